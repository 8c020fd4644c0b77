package com.artifex.mupdflib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Base64 AES key of EncryptDecryptUtils in the reader's preferences file.
 */
public class PrefUtils {
    private static final String SECRET_KEY = "secret_key";
    private static PrefUtils instance;
    private final SharedPreferences prefs;

    private PrefUtils(Context context) {
        prefs = context.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
    }

    public static PrefUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PrefUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * "" until a key has been saved.
     */
    public String getSecretKey() {
        return prefs.getString(SECRET_KEY, "");
    }

    public void saveSecretKey(String key) {
        prefs.edit().putString(SECRET_KEY, key).commit();
    }
}
