/*
 * Wraps one named private preferences file: reads go straight to the file, while writes collect in
 * the single editor this instance made. getInstance builds a new wrapper on every call, so values
 * put on one instance are written only when that same instance commits.
 */
package com.telrivan.bookdosepath;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file with one pending editor: put* calls are written by commit(), while
 * clear() empties the file at once.
 */
public class MySharedPreferences {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private MySharedPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static MySharedPreferences getInstance(Context context, String name) {
        return new MySharedPreferences(context, name);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void commit() {
        editor.commit();
    }

    /**
     * Android applies an editor's clear before its puts when committing, so any put* still pending
     * on this instance is written into the emptied file.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }
}
