package com.telrivan.bookdosepath.imageloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the camera ("image_picker_option" 0) or the gallery (1), crops it to the
 * aspect ratio aspect_ratio_x : aspect_ratio_Y when lock_aspect_ratio is set, shrinks it to fit
 * max_width x max_height when set_bitmap_max_width_height is set, and returns the JPEG file it
 * wrote as the Uri extra "path" with RESULT_OK. A cancelled or unreadable pick returns
 * RESULT_CANCELED. The files live in the app's Pictures/image_picker folder until clearCache.
 */
public class ImagePickerActivity extends AppCompatActivity {
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;
    private static final String FOLDER = "image_picker";

    private File cameraFile;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    /**
     * Asks whether to take a picture or choose one from the gallery, and tells the listener.
     */
    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        String[] options = {"Take a picture", "Choose from gallery"};
        new AlertDialog.Builder(context)
                .setTitle("Set profile image")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            listener.onTakeCameraSelected();
                        } else {
                            listener.onChooseGallerySelected();
                        }
                    }
                })
                .show();
    }

    /**
     * Deletes every picture this picker has written.
     */
    public static void clearCache(Context context) {
        File[] files = folder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File folder(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), FOLDER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("camera_file");
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (getIntent().getIntExtra("image_picker_option", -1) == REQUEST_IMAGE_CAPTURE) {
            takeCameraImage();
        } else {
            chooseImageFromGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    private void takeCameraImage() {
        File dir = folder(this);
        dir.mkdirs();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void chooseImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri source = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE && cameraFile != null) {
                source = Uri.fromFile(cameraFile);
            } else if (requestCode == REQUEST_GALLERY_IMAGE && data != null) {
                source = data.getData();
            }
        }
        Uri result = source == null ? null : process(source);
        if (result == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra("path", result));
        }
        finish();
    }

    /**
     * Crops and shrinks the picture as the extras ask and writes it as a new JPEG, or returns null
     * when it cannot be read or written.
     */
    private Uri process(Uri source) {
        Intent extras = getIntent();
        try {
            boolean limit = extras.getBooleanExtra("set_bitmap_max_width_height", false);
            Bitmap bitmap = decode(source, limit ? extras.getIntExtra("max_width", 0) : 0, limit ? extras.getIntExtra("max_height", 0) : 0);
            if (bitmap == null) {
                return null;
            }
            if (extras.getBooleanExtra("lock_aspect_ratio", false)) {
                bitmap = cropToRatio(bitmap, extras.getIntExtra("aspect_ratio_x", 1), extras.getIntExtra("aspect_ratio_Y", 1));
            }
            if (limit) {
                bitmap = fitInto(bitmap, extras.getIntExtra("max_width", bitmap.getWidth()), extras.getIntExtra("max_height", bitmap.getHeight()));
            }
            File dir = folder(this);
            dir.mkdirs();
            File out = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            return Uri.fromFile(out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the picture, read at a power-of-two reduction that still covers maxWidth x maxHeight
     * when those are above 0, so a camera photo is not decoded at full size only to be shrunk.
     */
    private Bitmap decode(Uri source, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxWidth > 0 && maxHeight > 0) {
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The largest centred part of the picture with the ratio x : y, e.g. 400x300 at 1:1 gives the
     * middle 300x300.
     */
    static Bitmap cropToRatio(Bitmap bitmap, int x, int y) {
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * y / x);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * x / y);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Shrinks the picture, keeping its shape, until it fits maxWidth x maxHeight; a picture that
     * already fits is kept as it is.
     */
    static Bitmap fitInto(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
