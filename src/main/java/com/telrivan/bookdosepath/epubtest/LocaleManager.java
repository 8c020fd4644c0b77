package com.telrivan.bookdosepath.epubtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the chosen UI language ("en" or "th") in its own preferences file, so clearing the
 * user's or the server's preferences does not reset it, and applies it to a context.
 */
public class LocaleManager {

    private static final String PREFS_NAME = "locale_prefs";
    private static final String LANGUAGE_KEY = "language";
    private static final String DEFAULT_LANGUAGE = "en";

    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a context whose resources use the stored language; meant for attachBaseContext.
     */
    public Context setLocale(Context context) {
        return updateResources(context, getLanguage());
    }

    /**
     * Stores the language. Screens made afterwards pick it up in attachBaseContext.
     */
    public Context setNewLocale(Context context, String language) {
        prefs.edit().putString(LANGUAGE_KEY, language).commit();
        return updateResources(context, language);
    }

    public String getLanguage() {
        return prefs.getString(LANGUAGE_KEY, DEFAULT_LANGUAGE);
    }

    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
