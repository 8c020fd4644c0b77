package com.telrivan.bookdosepath.imageloader;

import android.content.Context;

/**
 * Image loader of the podcast image rows; it keeps the application context it loads with.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
