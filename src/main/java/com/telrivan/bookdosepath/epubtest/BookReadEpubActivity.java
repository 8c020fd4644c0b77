/*
 * Opens an EPUB in the FolioReader library and then finishes itself at once. onCreate reads the
 * intent extras and resolves the file: a non-empty full path is used first, otherwise a named file
 * in a cache subdirectory. It then configures a vertical-only reader, restores the last saved
 * ReadLocator for the book and opens the book. ReadLocatorSaver writes locators back under the
 * same key, so loadReadLocator and saveReadLocator share one SharedPreferences file keyed by the
 * string form of the book code. HighlightLogger only logs highlight events.
 */
package com.telrivan.bookdosepath.epubtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.artifex.mupdflib.StorageUtils;
import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.model.HighLight;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;

import java.io.File;

public class BookReadEpubActivity extends AppCompatActivity {

    private static final String TAG = "BookViewActivity";

    /**
     * Shared by ReadLocatorSaver and loadReadLocator; each key is a book id string and each value
     * is that book's locator as JSON.
     */
    private static final String PREFS_NAME = "book_read_locators";
    private static final String CACHE_SUBDIR = "file"; // โฟลเดอร์ cache
    public static final String EXTRA_FILEPATH = "FILEPATH";
    public static final String EXTRA_BOOKNAME = "BOOKNAME";
    public static final String EXTRA_BOOKCODE = "BOOKCODE";
    public static final String EXTRA_AUTHOR = "AUTHOR";
    public static final String EXTRA_TITLE = "TITLE";

    public static final String EXTRA_GLOBALPAGINATION = "GLOBALPAGINATION"; // รับไว้แต่ไม่ได้ใช้

    public static final class HighlightLogger implements OnHighlightListener {
        /**
         * The private constructor lets only the enclosing activity create this stateless logger.
         */
        private HighlightLogger() {}

        @Override
        public void onHighlight(HighLight highlight, HighLight.HighLightAction type) {
            Log.d(TAG, "onHighlight: " + type + " -> " + highlight.getContent());
        }
    }

    /** เก็บ ReadLocator ไว้ใน SharedPreferences ต่อเล่ม */
    public static final class ReadLocatorSaver implements ReadLocatorListener {
        /**
         * Holds the application context passed in by onCreate rather than the activity, which
         * finishes right after opening the book.
         */
        private final Context appContext;
        private final String bookId;

        public ReadLocatorSaver(Context appContext, String bookId) {
            this.appContext = appContext;
            this.bookId = bookId;
        }

        @Override
        public void saveReadLocator(ReadLocator locator) {
            // A null locator is ignored, so the previously saved position stays in place.
            if (locator == null) return;
            Log.d(TAG, "saveReadLocator: " + locator.toJson());
            // apply() writes asynchronously, and each save for the same bookId replaces the
            // earlier JSON.
            appContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                    .edit()
                    .putString(bookId, locator.toJson())
                    .apply();
        }
    }

    private FolioReader folioReader;
    private String bookId;

    // ดึง ReadLocator ล่าสุดของเล่มนี้
    private ReadLocator loadReadLocator(String bookId) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both a missing key and unparsable JSON end in null, and the caller then skips
        // setReadLocator.
        String json = prefs.getString(bookId, null);
        if (json == null) return null;
        try {
            return ReadLocator.fromJson(json);
        } catch (Exception e) {
            Log.w(TAG, "loadReadLocator: invalid saved json", e);
            return null;
        }
    }

    // หา path ของ epub: ถ้า EXTRA_FILEPATH ว่าง จะลองใช้ BOOKNAME ในโฟลเดอร์ cache
    private String resolveEpubPath(String filePath, String bookName) {
        // A non-empty full path is returned without checking that the file exists; only the cache
        // fallback checks existence.
        if (filePath != null && !filePath.isEmpty()) {
            return filePath;
        }
        // ลอง map ไปที่ cache directory
        if (bookName != null && !bookName.isEmpty()) {
            // For example, bookName "a.epub" resolves to a.epub inside the "file" cache
            // subdirectory, returned as an absolute path.
            File cacheDir = StorageUtils.getCacheSubDirectory(this, CACHE_SUBDIR);
            File candidate = new File(cacheDir, bookName);
            if (candidate.exists()) {
                return candidate.getAbsolutePath();
            } else {
                Log.w(TAG, "resolveEpubPath: not found -> " + candidate.getAbsolutePath());
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ---- intent inputs ----
        String title    = getIntent().getStringExtra(EXTRA_TITLE);
        String author   = getIntent().getStringExtra(EXTRA_AUTHOR);
        String bookName = getIntent().getStringExtra(EXTRA_BOOKNAME);  // ชื่อไฟล์ใน cache (fallback)
        String filePath = getIntent().getStringExtra(EXTRA_FILEPATH);  // path เต็ม (ถ้ามี)
        // A missing BOOKCODE defaults to 0, so all such books share bookId "0" and its saved
        // position.
        int    bookCode = getIntent().getIntExtra(EXTRA_BOOKCODE, 0);
        boolean globalPagination = getIntent().getBooleanExtra(EXTRA_GLOBALPAGINATION, false);

        // ---- resolve epub path ----
        final String epubPath = resolveEpubPath(filePath, bookName);
        // Null means neither the full path nor the cache file gave a file, so the activity
        // finishes before any reader setup.
        if (epubPath == null) {
            Toast.makeText(this, "ไม่พบไฟล์ epub ที่จะเปิด", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // One string serves as both the SharedPreferences key and the id passed to openBook.
        bookId = String.valueOf(bookCode);
        Log.d(TAG, "opening epub -> path=" + epubPath
                + " title=" + title + " author=" + author + " bookCode=" + bookCode
                + " globalPagination(ignored)=" + globalPagination);

        // ---- init reader ----
        folioReader = FolioReader.get()
                .setOnHighlightListener(new HighlightLogger())
                .setReadLocatorListener(new ReadLocatorSaver(getApplicationContext(), bookId));

        // การตั้งค่า reader
        Config cfg = new Config();
        cfg.setDirection(Config.Direction.VERTICAL);
        cfg.setAllowedDirection(Config.AllowedDirection.ONLY_VERTICAL);
        cfg.setNightMode(false);
        cfg.setShowTts(false);
        folioReader.setConfig(cfg, true);

        // เซ็น locator เก่า (ถ้ามี) ให้รีดเดอร์เปิดตรงที่เคยอ่าน
        ReadLocator last = loadReadLocator(bookId);
        // This must run before openBook, otherwise the reader would not start at the restored
        // position.
        if (last != null) {
            folioReader.setReadLocator(last);
        }

        // เปิดหนังสือ
        folioReader.openBook(epubPath, bookId);

        // ปิด activity นี้ทันที
        finish();
    }
}
