/*
 * Lets the user ask a library for a book. The ISBN comes from the launching intent, a camera photo
 * is optional, and the request goes out as an email share. onCreate reads the user preferences and
 * the "ISBN" extra. Tapping the image runs takePhoto, which creates a temp file through
 * createImageFile and starts the camera. When the camera returns, onActivityResult sets path and
 * shows a preview. Tapping send checks the text field, then shareEmail loads path as a bitmap,
 * saves it through getLocalBitmapUri and opens a chooser. The chooser's return brings control back
 * to onActivityResult, which closes the screen. mCurrentPhotoPath is written before the camera
 * starts and read after it returns.
 */
package com.telrivan.bookdosepath.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.MultiCallbackAdapter;
import unnamed.TextColorHelper;

public class BookRequestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the camera intent; onActivityResult handles it only together with
     * RESULT_OK.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Request code for the share chooser; any result with this code finishes the activity.
     */
    private static final int TAKE_SENT = 200;
    /**
     * Request code passed when asking for the camera permission.
     */
    public static final int TAKE_PHOTO = 100;
    /**
     * Static and rebuilt on every createImageFile call, so it holds the directory of the latest
     * photo.
     */
    private static String strSDCardPathName;
    private String ISBN_code, Token, path, language;
    /**
     * Stays null until createImageFile succeeds; onActivityResult builds both path and the preview
     * from it.
     */
    private String mCurrentPhotoPath = null;
    private ImageView img_take_photo;
    private TextView txt_isbn;
    private EditText etxt_info;
    private Button btn_sent;
    private Bundle extras;
    private MySharedPreferences prefs;

    private File createImageFile() throws IOException {
        // Gives a name precise to the second. File.createTempFile then inserts a generated part
        // between prefix and suffix, so two photos taken in the same second still get distinct
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = TextColorHelper.joinParts("JPEG_", timeStamp, "_");
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            // Apps targeting API 30 or higher write to their own external files directory, which
            // needs no storage permission. Lower targets, and a null context, use a folder under
            // the shared external storage root.
            if (context.getApplicationInfo().targetSdkVersion >= 30)
                strSDCardPathName = context.getExternalFilesDir(null) + "/" + "temp_picture" + "/";
            else
                strSDCardPathName = Environment.getExternalStorageDirectory() + "/" + "temp_picture" + "/";
        } else
            strSDCardPathName = Environment.getExternalStorageDirectory() + "/" + "temp_picture" + "/";

        File storageDir = new File(strSDCardPathName);
        if (!storageDir.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, createTempFile
            // throws IOException, which takePhoto catches before any camera launch.
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Pads the view by the combined system bar and display cutout insets and paints it in the
     * status bar color. Returning CONSUMED stops child views from receiving the same insets again.
     */
    private WindowInsetsCompat applyInsets(View view, final WindowInsetsCompat insets) {
        int types = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();

        Insets systemBarsAndCutout = insets.getInsets(types);

        view.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        view.setPadding(systemBarsAndCutout.left, systemBarsAndCutout.top, systemBarsAndCutout.right, systemBarsAndCutout.bottom);

        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Static entry point that takes the activity explicitly, so code outside this class can reach
     * the private applyInsets.
     */
    public static WindowInsetsCompat applyWindowInsets(BookRequestActivity activity,
                                                       View view,
                                                       final WindowInsetsCompat insets) {
        return activity.applyInsets(view, insets);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped by the locale manager before it is attached, so every resource
        // lookup in this activity resolves in the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    /**
     * Writes the bitmap as a PNG named by the current milliseconds into the app's Pictures folder,
     * then returns a FileProvider content URI under the authority packageName + ".provider".
     * Returns null if writing throws IOException.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    // Returns true when the field contains text
    public boolean hasText(EditText etText) {
        // TextUtils.isEmpty only checks length, so a field holding just spaces counts as having
        // text.
        return !TextUtils.isEmpty(etText.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera leaves path and the preview unchanged.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            path = "file://" + mCurrentPhotoPath;
            File photoFile = new File(mCurrentPhotoPath);
            if (photoFile.exists()) {
                // Both the memory cache and the disk cache are skipped, so the freshly written
                // file is decoded straight from storage.
                Glide.with(getApplication()).asBitmap()
                        .load(mCurrentPhotoPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.ic_banner).into(new BitmapImageViewTarget(img_take_photo) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        super.onResourceReady(bitmap, transition);
                        img_take_photo.setImageBitmap(bitmap);
                    }
                });
                return;
            }
        } else if (requestCode == TAKE_SENT) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sent:
                String infoText = etxt_info.getText().toString();
                // With empty info no share starts; the error shows on the field instead.
                if (hasText(etxt_info)) {
                    // path is still null if no photo has come back from the camera.
                    shareEmail("message/rfc822", path, infoText);
                } else {
                    etxt_info.setError(getString(R.string.error_input_book_info));
                }
                break;
            case R.id.img_take_photo:
                takePhoto();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_recomendation);
        // The fullscreen flag hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_content), new MultiCallbackAdapter(this, 3));
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title_toolbar);
        title.setText("Book Request");
        title.setTypeface(tf);
        title.setTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // SRC_ATOP recolors the back icon to color_toolbar while keeping its shape.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        img_take_photo = findViewById(R.id.img_take_photo);
        txt_isbn = findViewById(R.id.txt_isbn);
        etxt_info = findViewById(R.id.etxt_info);
        btn_sent = findViewById(R.id.btn_sent);
        btn_sent.setTypeface(tf);
        btn_sent.setOnClickListener(this);
        img_take_photo.setOnClickListener(this);
        extras = getIntent().getExtras();
        // Without extras, ISBN_code stays null and txt_isbn keeps its layout text.
        if (extras != null) {
            ISBN_code = extras.getString("ISBN");
            txt_isbn.setText(ISBN_code);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both Glide callbacks build the same ACTION_SEND intent. The subject is fixed, and the body
     * holds "Dear Librarian", the user's first and last name, the ISBN and the typed message on
     * separate lines. The attachment is the loaded bitmap, or the ic_book image when loading
     * fails. The recipient is the "email" preference.
     */
    public void shareEmail(String txtType, String uri, String txt_msg) {
        String first_name = prefs.getString("first_name", "");
        String last_name = prefs.getString("last_name", "");

        Glide.with(getApplicationContext()).asBitmap()
                .load(uri)
                .placeholder(R.drawable.ic_book)
                .error(R.drawable.ic_book)
                .into(new SimpleTarget<Bitmap>(250, 250) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Decodes ic_book so the request still carries an image when the photo
                        // cannot be loaded.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_book);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Request this book to our library");
                        share.putExtra(Intent.EXTRA_TEXT, "Dear Librarian \n"
                                + " I am " + first_name + " " + last_name + "\n"
                                + " I want to request the book ISBN No. " + ISBN_code + "\n" + txt_msg);
                        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                        share.putExtra(Intent.EXTRA_EMAIL, new String[]{MyApplication.prefs(activity).getString("email", "")});
                        share.setType(txtType);
                        // The TAKE_SENT code routes the chooser's return to onActivityResult,
                        // which finishes the activity.
                        startActivityForResult(Intent.createChooser(share, "Shared from " + getString(R.string.app_name)), TAKE_SENT);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Request this book to our library");
                        share.putExtra(Intent.EXTRA_TEXT, "Dear Librarian \n"
                                + " I am " + first_name + " " + last_name + "\n"
                                + " I want to request the book ISBN No. " + ISBN_code + "\n" + txt_msg);
                        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                        share.putExtra(Intent.EXTRA_EMAIL, new String[]{MyApplication.prefs(activity).getString("email", "")});
                        share.setType(txtType);
                        startActivityForResult(Intent.createChooser(share, "Shared from " + getString(R.string.app_name)), TAKE_SENT);
                    }
                });
    }

    public void takePhoto() {
        // Without the camera permission, the request is made with code TAKE_PHOTO and no camera
        // starts on this call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app can handle image capture; the method then
            // does nothing.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // photoFile is null only if createImageFile threw, and the camera is then not
                // started.
                if (photoFile != null) {
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            "com.roughike.bottombar.provider",
                            photoFile);
                    // EXTRA_OUTPUT makes the camera app write the full-size image into the temp
                    // file instead of returning a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO);
        }
    }
}
