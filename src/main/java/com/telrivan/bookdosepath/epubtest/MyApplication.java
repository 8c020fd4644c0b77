package com.telrivan.bookdosepath.epubtest;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.LruCache;
import android.webkit.CookieManager;

import androidx.browser.customtabs.CustomTabsSession;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.helper.MyDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.github.inflationx.viewpump.ViewPump;

/**
 * The application: holds the process-wide state (locale, Custom Tabs session, server address) and
 * the static helpers every screen uses.
 */
public class MyApplication extends Application {

    /**
     * Base URL of the server that serves the start-up script. Read from R.string.script_url in
     * onCreate, so it is set before any activity asks for it.
     */
    public static String SCRIPT_URL;
    public static LocaleManager localeManager;
    /**
     * Shared by every screen that opens a link in a Custom Tab; null until a Custom Tabs service
     * has been bound.
     */
    public static CustomTabsSession customTabsSession;

    private static MyApplication mInstance;
    private ImageLoader mImageLoader;

    @Override
    protected void attachBaseContext(Context base) {
        // Made here rather than in onCreate, because the locale wraps the application's own base
        // context and every activity's attachBaseContext reads it.
        localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SCRIPT_URL = getString(R.string.script_url);
        ViewPump.init(ViewPump.builder().build());
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Image loader for Volley's NetworkImageView lists, made on first use with an in-memory cache.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /**
     * The application's default preferences: the server configuration the start-up script
     * delivers, plus the signed-in user's id and avatar.
     */
    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The body font; R.string.app_font holds its path under assets/.
     */
    public static Typeface font(Context context) {
        return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.app_font));
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String findDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The versionName from the manifest.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Deletes a file, or a directory with everything below it.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Removes every WebView cookie, so no web session outlives the app's own.
     */
    public static void resetTokens(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Copies the bundled bc.sqlite from the assets on first run. An existing database is never
     * overwritten. Opening and closing the helper first creates the databases directory.
     */
    public static void checkDatabase(Context context) {
        File destPath = context.getDatabasePath("bc.sqlite");
        if (!destPath.exists()) {
            try {
                MyDbHelper helper = new MyDbHelper(context);
                helper.getWritableDatabase().close();
                helper.close();
                try (InputStream in = context.getAssets().open("bc.sqlite");
                     OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                destPath.delete();
            }
        }
    }

    /**
     * AES/CBC/PKCS5Padding with the UTF-8 bytes of key (32 characters: AES-256) and iv (16
     * characters). Returns null when the data cannot be encrypted.
     */
    public static byte[] encrypt(byte[] input, String iv, String key) {
        return crypt(Cipher.ENCRYPT_MODE, input, iv, key);
    }

    /**
     * Reverses encrypt with the same key and iv. Returns null when the data does not decrypt.
     */
    public static byte[] decrypt(byte[] input, String iv, String key) {
        return crypt(Cipher.DECRYPT_MODE, input, iv, key);
    }

    private static byte[] crypt(int mode, byte[] input, String iv, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, keySpec, ivSpec);
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
