// Stand-in for the base64 image library's encode request (com.nekoloop.base64image.RequestEncode): compresses the bitmap as JPEG off the main thread and hands the base64 text back on the main thread.
package com.nekoloop.base64image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class RequestEncode {
    private final Bitmap bitmap;

    RequestEncode(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Encodes on a background thread; onSuccess gets the base64 text (no line breaks), onFailure
     * is called when the bitmap cannot be compressed.
     */
    public void into(final Encode encode) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                final boolean done = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                final String text = done ? Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            encode.onSuccess(text);
                        } else {
                            encode.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    public interface Encode {
        void onSuccess(String encode);

        void onFailure();
    }
}
