package com.artifex.mupdflib;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The directory subDirectory below the app's cache directory, created when missing. The name
     * may hold several levels, such as "covers/12".
     */
    public static File getCacheSubDirectory(Context context, String subDirectory) {
        File directory = new File(context.getCacheDir(), subDirectory);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
