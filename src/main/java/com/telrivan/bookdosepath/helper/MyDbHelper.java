/*
 * Keeps a device-side shelf of books, audio books and videos in the SQLite file bc.sqlite, and
 * builds the storage folders their files go into. Insert methods write rows by column name, but
 * the select methods read them back by column position and give each position a map key, so each
 * table's column order must match those indexes. Books and audio books are keyed by copy_aid and
 * videos by parent_aid, and each kind has its own issue table that gains one row per call. The
 * static get methods first call an init method, which recomputes the shared TELRIVAN_MAIN_PATH and
 * makes folders, and then append a suffix to it. That field is therefore null until some init or
 * get method has run.
 */
package com.telrivan.bookdosepath.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.telrivan.bookdosepath.epubtest.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wraps the local database file bc.sqlite: the book, audio book and video detail tables and their
 * issue tables. It also holds static helpers that build the folder tree under TELRIVAN_MAIN_PATH.
 * Every query method opens the database, runs one statement, closes it again, and turns any
 * exception into -1 or null.
 */
public class MyDbHelper extends SQLiteOpenHelper {
    public static final String TELRIVAN_PW = "TELRIVAN_PASSWORD_PLACEHOLDER";
    /**
     * Final path segment of TELRIVAN_MAIN_PATH; each init method joins it to the chosen storage
     * root with a slash, e.g. a root of /storage/emulated/0 gives /storage/emulated/0/readdi.
     */
    public static final String TELRIVAN_MAIN_FOLDER_NAME = "readdi";
    /**
     * Suffix of the folder getEncryptDirectory creates and returns; no init method creates it, so
     * it exists only after that getter has run.
     */
    public static final String TELRIVAN_PATH_ENDSWITH_ENCRYPT = "/encrypt";
    /**
     * The preview getters return this suffix, but initPreviceSaveDirectory and
     * initPreviceSaveDirectoryVdo spell "/covers/" inline. Changing this value alone would
     * separate the returned folder from the per-line folders those init methods make.
     */
    public static final String TELRIVAN_PATH_ENDSWITH_COVER = "/covers";
    /**
     * Read only by getBookDirectory and initMainDirectory; getBookSaveDirectory and
     * initMainSaveDirectory write "/books" as a literal, so editing this constant moves only some
     * of the book paths.
     */
    public static final String TELRIVAN_PATH_ENDSWITH_BOOK = "/books";
    /**
     * Video folder suffix; initMainSaveDirectoryVdo nests per-line folders under it, while
     * getVdoDirectory and getVdoSaveDirectory return the folder itself.
     */
    public static final String TELRIVAN_PATH_ENDSWITH_VDO = "/vdo";
    /**
     * This is the same "/covers" as TELRIVAN_PATH_ENDSWITH_COVER, so video covers and book covers
     * go into one folder.
     */
    public static final String TELRIVAN_PATH_ENDSWITH_VDO_COVER = "/covers";
    /**
     * File name handed to SQLiteOpenHelper; a bare name like this is resolved inside the app's own
     * databases folder, not under TELRIVAN_MAIN_PATH.
     */
    private static final String DB_NAME = "bc.sqlite";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * this one is higher, so raising it to 2 would run the drop in onUpgrade once on each existing
     * install.
     */
    private static final int DB_VERSION = 1;

    /**
     * Within this class only onUpgrade refers to this table name; the shelf methods work on the
     * detail and issue tables below.
     */
    public static final String TABLE_NAME = "issue";
    public static final String TABLE_CART = "cart";
    public static final String TABLE_ADDRESS = "address";
    /**
     * SelectBookData and SelectBookDeleteData read rows here by positions 1 to 43, and SelectData
     * reads positions 38 and 39. Adding or reordering columns in this table therefore shifts every
     * map key those methods produce.
     */
    public static final String TABLE_NAME_BOOK = "book_detail";
    /**
     * Video rows are matched by parent_aid rather than copy_aid and are read by positions 1 to 26;
     * status and path sit at 23 and 24 instead of 38 and 39.
     */
    public static final String TABLE_NAME_VDO = "vdo_detail";
    /**
     * Issue rows for videos: inserted by InsertDataVdoIsuse, listed by SelectAllDataIsuseVdo and
     * wiped all at once by DeleteIsuseVdo.
     */
    public static final String TABLE_NAME_VDO_ISUSE = "vdo_issue";
    /**
     * Same positional layout as the book table up to index 41; the audio select methods stop
     * there, so positions 42 and 43 are never read for audio books.
     */
    public static final String TABLE_NAME_AUDIO_BOOK = "audio_book_detail";
    public static final String TABLE_NAME_BOOK_MARK = "book_mark";
    /**
     * Gains one row per InsertDataBookIsuse call and is listed per copy_aid by SelectAllDataIsuse,
     * while DeleteIsuse clears the rows of all copies together.
     */
    public static final String TABLE_NAME_BOOK_ISUSE = "book_issue";
    public static final String TABLE_NAME_AUDIO_BOOK_ISUSE = "audio_book_issue";

    public static final String ADDRESS_ID = "_id";
    public static final String ADDRESS_NAME = "_name";
    public static final String ADDRESS_ADDRESS = "_address";
    public static final String ADDRESS_PROVINCE_ID = "_province_id";
    public static final String ADDRESS_PROVINCE = "_province";
    public static final String ADDRESS_AMPHUR_ID = "_amphur_id";
    public static final String ADDRESS_DISTRICT = "_district";
    public static final String ADDRESS_POSTCODE = "_postcode";
    public static final String ADDRESS_PHONE = "_phone";

    public static final String CART_ID = "id";
    public static final String CART_TITLE = "title";
    public static final String CART_DETAIL = "detail";
    public static final String CART_PTA = "pta";
    public static final String CART_CID = "copy_cid";
    public static final String CART_TYPE = "copy_type";
    public static final String CART_TYPE_NAME = "copy_type_name";
    public static final String CART_UNIT = "copy_unit";
    public static final String CART_URL = "url";
    public static final String CART_STATUS = "copy_status";
    public static final String CART_EXPIRED_DATE = "copy_expired_date";
    public static final String CART_PUBLISH_DATE = "copy_publish_date";
    public static final String CART_PERCENT_DISCOUNT = "copy_percent_discount";
    public static final String CART_IS_BOOK_LICENSE = "copy_is_ebook_license";
    public static final String CART_TOTLA_QUEUE = "total_queue";
    public static final String CART_MY_QUEUE = "my_queue";
    public static final String CART_EBOOK_CONCURRENCE = "copy_ebook_concurrence";
    public static final String CART_PRICE_IOS = "copy_price_ios";
    public static final String CART_PRICE_ANDROID = "copy_price_android";
    public static final String CART_PRICE_WEB = "copy_price_web";
    public static final String CART_UPLOAD_PATH = "copy_upload_path";
    public static final String CART_DIGITAL_FILE_TYPE = "copy_digital_file_type";
    public static final String CART_NONCONSUME = "copy_nonconsume_identifier";
    public static final String CART_COPY_AID = "copy_aid";
    public static final String CART_DEVICE_SUPPORT = "device_support";
    public static final String CART_COVER_PRICE = "copy_cover_price";
    public static final String CART_USER = "user";
    public static final String CART_BARCODE = "copy_barcode";
    public static final String CART_FILE_UPLOAD = "copy_file_upload";

    private static final String PUBLISH_DATE = "publish_date";
    private static final String PUBLISH_MONTH = "publish_month";

    private static final String COVER_IMAGE = "cover_image";
    private static final String DESCRIPTION = "description";
    private static final String AUTHOR = "author";
    private static final String USER = "user";
    private static final String CATEGORY_ID = "category_aid";
    private static final String CATEGORY_NAME = "category_name";
    private static final String ISSUE_ID = "issue_aid";
    private static final String ISSUE = "issue";
    private static final String VOL = "vol";
    private static final String EXP = "exp";
    private static final String SECRET_KEY = "random_secret_key";

    /**
     * Written by UpdateData and UpdateDataVdo. It is read back at index 38 for books and audio
     * books and at index 23 for videos, which is why SelectData and SelectDataVdo fill those
     * slots.
     */
    private static final String STATUS = "status";
    private static final String CHECK = "check";
    private static final String PATH = "path";
    private static final String HAVE_FILE = "have_file";
    private static final String LIMIT_DAY = "license_limit_time_day";
    private static final String LICENSE = "is_license";
    private static final String FULL_PATH = "full_path";

    private static final String IS_GENERATE_CONTENT = "is_generate_content";
    private static final String CONTENT_ID = "content_aid";
    private static final String CONTENT_NAME = "content_name";
    private static final String CONTENT_TYPE = "content_type";
    private static final String CONTENT_FILE = "content_file_type_name";
    private static final String FILE_SIZE = "file_size";

    private static final String ISSUE_ELSE = "issue_else";
    /**
     * Not final, and shared by all callers: each init method assigns it again from the same
     * formula, so it holds whatever the latest init call computed. Reading it before any init or
     * get method has run gives null.
     */
    public static String TELRIVAN_MAIN_PATH;

    /**
     * The database file is not opened here; SQLiteOpenHelper opens or creates it on the first
     * getReadableDatabase or getWritableDatabase call made by the methods below.
     */
    public MyDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called when bc.sqlite has no schema version yet. It creates no tables, so the book, video
     * and issue tables must already be in the file; otherwise every query method falls into its
     * catch block and returns -1 or null.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Runs when DB_VERSION exceeds the version stored in the file. It drops only the table named
     * by TABLE_NAME and then calls onCreate, which adds nothing back, so the detail and issue
     * tables used by the other methods keep their rows across an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * Empties book_detail alone; audio_book_detail, vdo_detail and the three issue tables keep
     * their rows, so a full reset also needs the other Delete methods. Any exception, such as a
     * missing table, yields -1 instead of a row count.
     */
    public long DeleteAll() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            long r = sqLiteDatabase.delete(MyDbHelper.TABLE_NAME_BOOK, null, null);
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Counterpart of DeleteAll for audio_book_detail; book rows, video rows and audio issue rows
     * are untouched.
     */
    public long DeleteAllAudioBook() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            long r = sqLiteDatabase.delete(MyDbHelper.TABLE_NAME_AUDIO_BOOK, null, null);
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Removes every video row whatever its parent_aid; the vdo_issue rows for those videos stay
     * until DeleteIsuseVdo runs.
     */
    public long DeleteAllVdo() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            long r = sqLiteDatabase.delete(MyDbHelper.TABLE_NAME_VDO, null, null);
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Clears book_issue for all copies at once, because no where clause is passed.
     */
    public long DeleteIsuse() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            long r = sqLiteDatabase.delete(MyDbHelper.TABLE_NAME_BOOK_ISUSE, null, null);
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Clears vdo_issue for all videos; DeleteAllVdo does not touch this table, so the two must be
     * called separately.
     */
    public long DeleteIsuseVdo() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            long r = sqLiteDatabase.delete(MyDbHelper.TABLE_NAME_VDO_ISUSE, null, null);
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Clears audio_book_issue for all copies; it pairs with DeleteAllAudioBook, which leaves this
     * table alone.
     */
    public long DeleteAudioBookIsuse() {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            long r = sqLiteDatabase.delete(MyDbHelper.TABLE_NAME_AUDIO_BOOK_ISUSE, null, null);
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Removes all book rows with this copy_aid, so a copy inserted twice goes in one call and the
     * result counts both rows; 0 means nothing matched. The copy's rows in book_issue are not
     * removed here.
     */
    public long DeleteData(String copy_aid) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // String.valueOf on a null copy_aid yields the text "null", so a null id matches only
            // rows whose copy_aid holds that literal text, and the call does not throw.
            long r = sqLiteDatabase.delete(TABLE_NAME_BOOK, "copy_aid=?", new String[]{String.valueOf(copy_aid)});
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The argument is compared with the copy_aid column, the same key DeleteData uses for books.
     */
    public long DeleteDataAudioBook(String copy_aid) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // An id with no audio row gives 0 rather than -1; -1 comes only from an exception.
            long r = sqLiteDatabase.delete(TABLE_NAME_AUDIO_BOOK, "copy_aid=?", new String[]{String.valueOf(copy_aid)});
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * InsertDataVdo writes no copy_aid, so removal goes by parent_aid, and every row sharing that
     * parent_aid is deleted.
     */
    public long DeleteDataVdo(String parent_aid) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            long r = sqLiteDatabase.delete(MyDbHelper.TABLE_NAME_VDO, "parent_aid=?", new String[]{String.valueOf(parent_aid)});
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Overwrites status on every book row with this copy_aid and returns how many rows changed, 0
     * when the copy is unknown; the new value is what SelectData later returns in slot 38.
     */
    public long UpdateData(String copy_aid, String status) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            long r = sqLiteDatabase.update(TABLE_NAME_BOOK, values, "copy_aid=?", new String[]{String.valueOf(copy_aid)});
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Writes shelf_expiration_date exactly as given, with no format check; SelectBookData returns
     * it under the same key from index 13, so readers get back whatever string was passed here.
     */
    public long UpdateDataExpirationDate(String copy_aid, String expiration_date) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("shelf_expiration_date", expiration_date);
            long r = sqLiteDatabase.update(TABLE_NAME_BOOK, values, "copy_aid=?", new String[]{String.valueOf(copy_aid)});
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Same as UpdateDataExpirationDate but on audio_book_detail; a copy_aid present only in the
     * book table updates 0 rows here.
     */
    public long UpdateDataExpirationDateAudio(String copy_aid, String expiration_date) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("shelf_expiration_date", expiration_date);
            long r = sqLiteDatabase.update(TABLE_NAME_AUDIO_BOOK, values, "copy_aid=?", new String[]{String.valueOf(copy_aid)});
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Sets status on all video rows sharing this parent_aid; SelectDataVdo reads it back from
     * index 23.
     */
    public long UpdateDataVdo(String parent_aid, String status) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            long r = sqLiteDatabase.update(TABLE_NAME_VDO, values, "parent_aid=?", new String[]{String.valueOf(parent_aid)});
            sqLiteDatabase.close();
            return r;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The where text is appended right after the table name with no space, so it must begin with
     * one. For example, " WHERE status = '1'" gives SELECT * FROM book_detail WHERE status = '1',
     * and "" lists every row. A null where produces the table name book_detailnull, the query
     * throws, and the method returns null.
     */
    public ArrayList<HashMap<String, String>> SelectBookData(String where) {
        try {
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_BOOK + where, null);
            // No matching rows gives an empty list, not null; null is returned only after an
            // exception, so callers can tell an empty shelf from a failed query.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    // Positions start at 1 because no select method here reads column 0. getString
                    // returns null for a NULL cell and that null is stored under its key, so a key
                    // can be present with a null value.
                    hashMap.put("type", cursor.getString(1));
                    hashMap.put("title", cursor.getString(2));
                    hashMap.put("author", cursor.getString(3));
                    hashMap.put("description", cursor.getString(4));
                    hashMap.put("cover_image", cursor.getString(5));
                    hashMap.put("is_license", cursor.getString(6));
                    hashMap.put("ebook_concurrence", cursor.getString(7));
                    hashMap.put("rental_period", cursor.getString(8));
                    hashMap.put("welcome_msg", cursor.getString(9));
                    hashMap.put("user_aid", cursor.getString(10));
                    hashMap.put("shelf_created_date", cursor.getString(11));
                    hashMap.put("shelf_updated_date", cursor.getString(12));
                    hashMap.put("shelf_expiration_date", cursor.getString(13));
                    hashMap.put("copy_aid", cursor.getString(14));
                    hashMap.put("copy_cid", cursor.getString(15));
                    hashMap.put("copy_barcode", cursor.getString(16));
                    hashMap.put("copy_upload_path", cursor.getString(17));
                    hashMap.put("copy_file_upload", cursor.getString(18));
                    hashMap.put("copy_publish_date", cursor.getString(19));
                    hashMap.put("copy_publish_day", cursor.getString(20));
                    hashMap.put("copy_publish_month", cursor.getString(21));
                    hashMap.put("copy_publish_year", cursor.getString(22));
                    hashMap.put("copy_updated_date", cursor.getString(23));
                    hashMap.put("copy_updated_day", cursor.getString(24));
                    hashMap.put("copy_updated_month", cursor.getString(25));
                    hashMap.put("copy_updated_year", cursor.getString(26));
                    hashMap.put("parent_aid", cursor.getString(27));
                    hashMap.put("parent_publish_date", cursor.getString(28));
                    hashMap.put("parent_publish_day", cursor.getString(29));
                    hashMap.put("parent_publish_month", cursor.getString(30));
                    hashMap.put("parent_publish_year", cursor.getString(31));
                    hashMap.put("parent_updated_date", cursor.getString(32));
                    hashMap.put("parent_updated_day", cursor.getString(33));
                    hashMap.put("parent_updated_month", cursor.getString(34));
                    hashMap.put("parent_updated_year", cursor.getString(35));
                    hashMap.put("magazine_main_name", cursor.getString(36));
                    hashMap.put("exp", cursor.getString(37));
                    hashMap.put("status", cursor.getString(38));
                    hashMap.put("path", cursor.getString(39));
                    hashMap.put("main_aid", cursor.getString(40));
                    // InsertDataBook never writes check, so for rows it made this key holds the
                    // column default, which is null unless the table defines one.
                    hashMap.put("check", cursor.getString(41));
                    // These two keys exist only in book maps; the audio book methods stop at index
                    // 41 and never set them.
                    hashMap.put("product_id_cc", cursor.getString(42));
                    hashMap.put("transfer_from_cc", cursor.getString(43));
                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
            // The strings in the maps do not depend on the cursor, so the list stays usable after
            // the cursor and the database are closed.
            cursor.close();
            db.close();
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The where text needs the same leading space as in SelectBookData; the filter runs against
     * vdo_detail columns, which include parent_aid and url but no copy_aid.
     */
    public ArrayList<HashMap<String, String>> SelectVdoData(String where) {
        try {
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_VDO + where, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    // The video layout differs from the book layout from index 6 on: user_aid is
                    // at 6, status at 23, path at 24 and check at 26.
                    hashMap.put("type", cursor.getString(1));
                    hashMap.put("title", cursor.getString(2));
                    hashMap.put("author", cursor.getString(3));
                    hashMap.put("description", cursor.getString(4));
                    hashMap.put("cover_image", cursor.getString(5));
                    hashMap.put("user_aid", cursor.getString(6));
                    hashMap.put("shelf_created_date", cursor.getString(7));
                    hashMap.put("shelf_updated_date", cursor.getString(8));
                    hashMap.put("shelf_expiration_date", cursor.getString(9));
                    hashMap.put("url", cursor.getString(10));
                    hashMap.put("link_youtube", cursor.getString(11));
                    hashMap.put("parent_aid", cursor.getString(12));
                    hashMap.put("parent_publish_date", cursor.getString(13));
                    hashMap.put("parent_publish_day", cursor.getString(14));
                    hashMap.put("parent_publish_month", cursor.getString(15));
                    hashMap.put("parent_publish_year", cursor.getString(16));
                    hashMap.put("parent_updated_date", cursor.getString(17));
                    hashMap.put("parent_updated_day", cursor.getString(18));
                    hashMap.put("parent_updated_month", cursor.getString(19));
                    hashMap.put("parent_updated_year", cursor.getString(20));
                    // InsertDataVdo writes neither magazine_main_name nor check, so for rows it
                    // made these two keys carry the column default, which is null unless the table
                    // sets one.
                    hashMap.put("magazine_main_name", cursor.getString(21));
                    hashMap.put("exp", cursor.getString(22));
                    hashMap.put("status", cursor.getString(23));
                    hashMap.put("path", cursor.getString(24));
                    hashMap.put("main_aid", cursor.getString(25));
                    hashMap.put("check", cursor.getString(26));

                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The where text needs the same leading space as in SelectBookData, and the query runs on
     * audio_book_detail.
     */
    public ArrayList<HashMap<String, String>> SelectAudioBookData(String where) {
        try {
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_AUDIO_BOOK + where, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("type", cursor.getString(1));
                    hashMap.put("title", cursor.getString(2));
                    hashMap.put("author", cursor.getString(3));
                    hashMap.put("description", cursor.getString(4));
                    hashMap.put("cover_image", cursor.getString(5));
                    // Indexes 1 to 41 line up with the book table, so one map reader can handle
                    // both kinds; only product_id_cc and transfer_from_cc are absent here.
                    hashMap.put("is_license", cursor.getString(6));
                    hashMap.put("ebook_concurrence", cursor.getString(7));
                    hashMap.put("rental_period", cursor.getString(8));
                    hashMap.put("welcome_msg", cursor.getString(9));
                    hashMap.put("user_aid", cursor.getString(10));
                    hashMap.put("shelf_created_date", cursor.getString(11));
                    hashMap.put("shelf_updated_date", cursor.getString(12));
                    hashMap.put("shelf_expiration_date", cursor.getString(13));
                    hashMap.put("copy_aid", cursor.getString(14));
                    hashMap.put("copy_cid", cursor.getString(15));
                    hashMap.put("copy_barcode", cursor.getString(16));
                    hashMap.put("copy_upload_path", cursor.getString(17));
                    hashMap.put("copy_file_upload", cursor.getString(18));
                    hashMap.put("copy_publish_date", cursor.getString(19));
                    hashMap.put("copy_publish_day", cursor.getString(20));
                    hashMap.put("copy_publish_month", cursor.getString(21));
                    hashMap.put("copy_publish_year", cursor.getString(22));
                    hashMap.put("copy_updated_date", cursor.getString(23));
                    hashMap.put("copy_updated_day", cursor.getString(24));
                    hashMap.put("copy_updated_month", cursor.getString(25));
                    hashMap.put("copy_updated_year", cursor.getString(26));
                    hashMap.put("parent_aid", cursor.getString(27));
                    hashMap.put("parent_publish_date", cursor.getString(28));
                    hashMap.put("parent_publish_day", cursor.getString(29));
                    hashMap.put("parent_publish_month", cursor.getString(30));
                    hashMap.put("parent_publish_year", cursor.getString(31));
                    hashMap.put("parent_updated_date", cursor.getString(32));
                    hashMap.put("parent_updated_day", cursor.getString(33));
                    hashMap.put("parent_updated_month", cursor.getString(34));
                    hashMap.put("parent_updated_year", cursor.getString(35));
                    hashMap.put("magazine_main_name", cursor.getString(36));
                    hashMap.put("exp", cursor.getString(37));
                    hashMap.put("status", cursor.getString(38));
                    hashMap.put("path", cursor.getString(39));
                    hashMap.put("main_aid", cursor.getString(40));
                    // InsertDataAudioBook never writes check, so rows it made come back with the
                    // column default in this key.
                    hashMap.put("check", cursor.getString(41));
                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives the same rows and keys as SelectBookData(""): there is no filter and no ORDER BY, so
     * rows come in whatever order SQLite returns them.
     */
    public ArrayList<HashMap<String, String>> SelectBookDeleteData() {
        try {
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_BOOK, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("type", cursor.getString(1));
                    hashMap.put("title", cursor.getString(2));
                    hashMap.put("author", cursor.getString(3));
                    hashMap.put("description", cursor.getString(4));
                    hashMap.put("cover_image", cursor.getString(5));
                    hashMap.put("is_license", cursor.getString(6));
                    hashMap.put("ebook_concurrence", cursor.getString(7));
                    hashMap.put("rental_period", cursor.getString(8));
                    hashMap.put("welcome_msg", cursor.getString(9));
                    hashMap.put("user_aid", cursor.getString(10));
                    hashMap.put("shelf_created_date", cursor.getString(11));
                    hashMap.put("shelf_updated_date", cursor.getString(12));
                    hashMap.put("shelf_expiration_date", cursor.getString(13));
                    hashMap.put("copy_aid", cursor.getString(14));
                    hashMap.put("copy_cid", cursor.getString(15));
                    hashMap.put("copy_barcode", cursor.getString(16));
                    hashMap.put("copy_upload_path", cursor.getString(17));
                    hashMap.put("copy_file_upload", cursor.getString(18));
                    hashMap.put("copy_publish_date", cursor.getString(19));
                    hashMap.put("copy_publish_day", cursor.getString(20));
                    hashMap.put("copy_publish_month", cursor.getString(21));
                    hashMap.put("copy_publish_year", cursor.getString(22));
                    hashMap.put("copy_updated_date", cursor.getString(23));
                    hashMap.put("copy_updated_day", cursor.getString(24));
                    hashMap.put("copy_updated_month", cursor.getString(25));
                    hashMap.put("copy_updated_year", cursor.getString(26));
                    hashMap.put("parent_aid", cursor.getString(27));
                    hashMap.put("parent_publish_date", cursor.getString(28));
                    hashMap.put("parent_publish_day", cursor.getString(29));
                    hashMap.put("parent_publish_month", cursor.getString(30));
                    hashMap.put("parent_publish_year", cursor.getString(31));
                    hashMap.put("parent_updated_date", cursor.getString(32));
                    hashMap.put("parent_updated_day", cursor.getString(33));
                    hashMap.put("parent_updated_month", cursor.getString(34));
                    hashMap.put("parent_updated_year", cursor.getString(35));
                    hashMap.put("magazine_main_name", cursor.getString(36));
                    hashMap.put("exp", cursor.getString(37));
                    hashMap.put("status", cursor.getString(38));
                    hashMap.put("path", cursor.getString(39));
                    hashMap.put("main_aid", cursor.getString(40));
                    hashMap.put("check", cursor.getString(41));
                    hashMap.put("product_id_cc", cursor.getString(42));
                    hashMap.put("transfer_from_cc", cursor.getString(43));
                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every vdo_detail row, the same as SelectVdoData(""), with the same keys and positions.
     */
    public ArrayList<HashMap<String, String>> SelectVdoDeleteData() {
        try {
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_VDO, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("type", cursor.getString(1));
                    hashMap.put("title", cursor.getString(2));
                    hashMap.put("author", cursor.getString(3));
                    hashMap.put("description", cursor.getString(4));
                    hashMap.put("cover_image", cursor.getString(5));
                    hashMap.put("user_aid", cursor.getString(6));
                    hashMap.put("shelf_created_date", cursor.getString(7));
                    hashMap.put("shelf_updated_date", cursor.getString(8));
                    hashMap.put("shelf_expiration_date", cursor.getString(9));
                    hashMap.put("url", cursor.getString(10));
                    hashMap.put("link_youtube", cursor.getString(11));
                    hashMap.put("parent_aid", cursor.getString(12));
                    hashMap.put("parent_publish_date", cursor.getString(13));
                    hashMap.put("parent_publish_day", cursor.getString(14));
                    hashMap.put("parent_publish_month", cursor.getString(15));
                    hashMap.put("parent_publish_year", cursor.getString(16));
                    hashMap.put("parent_updated_date", cursor.getString(17));
                    hashMap.put("parent_updated_day", cursor.getString(18));
                    hashMap.put("parent_updated_month", cursor.getString(19));
                    hashMap.put("parent_updated_year", cursor.getString(20));
                    hashMap.put("magazine_main_name", cursor.getString(21));
                    hashMap.put("exp", cursor.getString(22));
                    hashMap.put("status", cursor.getString(23));
                    hashMap.put("path", cursor.getString(24));
                    hashMap.put("main_aid", cursor.getString(25));
                    hashMap.put("check", cursor.getString(26));

                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return arrayList;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every audio_book_detail row, the same as SelectAudioBookData(""), with no product_id_cc or
     * transfer_from_cc keys.
     */
    public ArrayList<HashMap<String, String>> SelectAudioBookDeleteData() {
        try {
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_AUDIO_BOOK, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("type", cursor.getString(1));
                    hashMap.put("title", cursor.getString(2));
                    hashMap.put("author", cursor.getString(3));
                    hashMap.put("description", cursor.getString(4));
                    hashMap.put("cover_image", cursor.getString(5));
                    hashMap.put("is_license", cursor.getString(6));
                    hashMap.put("ebook_concurrence", cursor.getString(7));
                    hashMap.put("rental_period", cursor.getString(8));
                    hashMap.put("welcome_msg", cursor.getString(9));
                    hashMap.put("user_aid", cursor.getString(10));
                    hashMap.put("shelf_created_date", cursor.getString(11));
                    hashMap.put("shelf_updated_date", cursor.getString(12));
                    hashMap.put("shelf_expiration_date", cursor.getString(13));
                    hashMap.put("copy_aid", cursor.getString(14));
                    hashMap.put("copy_cid", cursor.getString(15));
                    hashMap.put("copy_barcode", cursor.getString(16));
                    hashMap.put("copy_upload_path", cursor.getString(17));
                    hashMap.put("copy_file_upload", cursor.getString(18));
                    hashMap.put("copy_publish_date", cursor.getString(19));
                    hashMap.put("copy_publish_day", cursor.getString(20));
                    hashMap.put("copy_publish_month", cursor.getString(21));
                    hashMap.put("copy_publish_year", cursor.getString(22));
                    hashMap.put("copy_updated_date", cursor.getString(23));
                    hashMap.put("copy_updated_day", cursor.getString(24));
                    hashMap.put("copy_updated_month", cursor.getString(25));
                    hashMap.put("copy_updated_year", cursor.getString(26));
                    hashMap.put("parent_aid", cursor.getString(27));
                    hashMap.put("parent_publish_date", cursor.getString(28));
                    hashMap.put("parent_publish_day", cursor.getString(29));
                    hashMap.put("parent_publish_month", cursor.getString(30));
                    hashMap.put("parent_publish_year", cursor.getString(31));
                    hashMap.put("parent_updated_date", cursor.getString(32));
                    hashMap.put("parent_updated_day", cursor.getString(33));
                    hashMap.put("parent_updated_month", cursor.getString(34));
                    hashMap.put("parent_updated_year", cursor.getString(35));
                    hashMap.put("magazine_main_name", cursor.getString(36));
                    hashMap.put("exp", cursor.getString(37));
                    hashMap.put("status", cursor.getString(38));
                    hashMap.put("path", cursor.getString(39));
                    hashMap.put("main_aid", cursor.getString(40));
                    hashMap.put("check", cursor.getString(41));
                    arrayList.add(hashMap);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks up one book by copy_aid and returns an array as wide as the table, with only slot 38
     * (status) and slot 39 (path) filled and every other slot null. With several matches only the
     * first row is used; with none the result is null.
     */
    public String[] SelectData(String copy_aid) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The projection {"*"} selects every column, which is what makes positions 38 and 39
            // line up with status and path as SelectBookData reads them.
            Cursor cursor = db.query(TABLE_NAME_BOOK, new String[]{"*"}, "copy_aid=?", new String[]{String.valueOf(copy_aid)}, null, null, null, null);

            String[] arrayString = null;
            if (cursor != null && cursor.moveToFirst()) {
                arrayString = new String[cursor.getColumnCount()];
                // For a 44-column table the array has length 44, and a caller reads result[38] for
                // status and result[39] for path.
                arrayString[38] = cursor.getString(38);
                arrayString[39] = cursor.getString(39);
            }

            cursor.close();
            db.close();
            return arrayString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Audio counterpart of SelectData: it fills the same slots 38 and 39 from audio_book_detail by
     * copy_aid and returns null when the copy is not there.
     */
    public String[] SelectDataAudioBook(String copy_aid) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME_AUDIO_BOOK, new String[]{"*"}, "copy_aid=?", new String[]{String.valueOf(copy_aid)}, null, null, null, null);

            String[] arrayString = null;
            if (cursor != null && cursor.moveToFirst()) {
                arrayString = new String[cursor.getColumnCount()];
                arrayString[38] = cursor.getString(38);
                arrayString[39] = cursor.getString(39);
            }

            cursor.close();
            db.close();
            return arrayString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Video version keyed by parent_aid. Status and path sit at 23 and 24, so only those two slots
     * are filled and the rest of the array is null.
     */
    public String[] SelectDataVdo(String parent_aid) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME_VDO, new String[]{"*"}, "parent_aid=?", new String[]{String.valueOf(parent_aid)}, null, null, null, null);

            String[] arrayString = null;
            if (cursor != null && cursor.moveToFirst()) {
                arrayString = new String[cursor.getColumnCount()];
                arrayString[23] = cursor.getString(23);
                arrayString[24] = cursor.getString(24);
            }

            cursor.close();
            db.close();
            return arrayString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lists the issue rows of one book copy as a matrix with one row per match and one column per
     * table column, of which only columns 1 and 2 are copied. The copy_aid is bound as a
     * parameter, unlike the where text of SelectBookData. No match gives null rather than an empty
     * array.
     */
    public String[][] SelectAllDataIsuse(String copy_aid) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT  * FROM " + MyDbHelper.TABLE_NAME_BOOK_ISUSE + " WHERE copy_aid=?", new String[]{String.valueOf(copy_aid)});
            String arrayString[][] = null;
            if (cursor != null && cursor.moveToFirst()) {
                // The matrix is sized from getCount before the loop, so i runs from 0 to count-1
                // in step with the cursor. For example, three matches on a three-column table give
                // String[3][3], with column 0 left null in each row.
                arrayString = new String[cursor.getCount()][cursor.getColumnCount()];
                int i = 0;
                do {
                    arrayString[i][1] = cursor.getString(1);
                    arrayString[i][2] = cursor.getString(2);
                    i++;
                } while (cursor.moveToNext());
            }

            cursor.close();
            return arrayString;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Audio issue lookup with the same matrix shape and the same null result on no match as
     * SelectAllDataIsuse.
     */
    public String[][] SelectAllDataIsuseAudioBook(String copy_aid) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT  * FROM " + MyDbHelper.TABLE_NAME_AUDIO_BOOK_ISUSE + " WHERE copy_aid=?", new String[]{String.valueOf(copy_aid)});
            String arrayString[][] = null;
            if (cursor != null && cursor.moveToFirst()) {
                arrayString = new String[cursor.getCount()][cursor.getColumnCount()];
                int i = 0;
                do {
                    arrayString[i][1] = cursor.getString(1);
                    arrayString[i][2] = cursor.getString(2);
                    i++;
                } while (cursor.moveToNext());
            }

            cursor.close();
            return arrayString;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Video issue lookup keyed by parent_aid, the column InsertDataVdoIsuse fills alongside type.
     */
    public String[][] SelectAllDataIsuseVdo(String parent_aid) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT  * FROM " + MyDbHelper.TABLE_NAME_VDO_ISUSE + " WHERE parent_aid=?", new String[]{String.valueOf(parent_aid)});
            String arrayString[][] = null;
            if (cursor != null && cursor.moveToFirst()) {
                arrayString = new String[cursor.getCount()][cursor.getColumnCount()];
                int i = 0;
                do {
                    arrayString[i][1] = cursor.getString(1);
                    arrayString[i][2] = cursor.getString(2);
                    i++;
                } while (cursor.moveToNext());
            }

            cursor.close();
            return arrayString;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes one book row by column name and returns the new row id, or -1 when the insert fails
     * or throws. Nothing checks for an existing copy_aid, so calling it twice adds a second row;
     * DeleteData then removes both, and SelectData uses only the first one it reads.
     */
    public long InsertDataBook(String type, String title, String author, String description, String cover_image,
                               String is_license, String ebook_concurrence, String rental_period, String welcome_msg,
                               String user_aid, String shelf_created_date, String shelf_updated_date,
                               String shelf_expiration_date, String copy_aid, String copy_cid, String copy_barcode,
                               String copy_upload_path, String copy_file_upload, String copy_publish_date,
                               String copy_publish_day, String copy_publish_month, String copy_publish_year,
                               String copy_updated_date, String copy_updated_day, String copy_updated_month,
                               String copy_updated_year, String parent_aid, String parent_publish_date,
                               String parent_publish_day, String parent_publish_month, String parent_publish_year,
                               String parent_updated_date, String parent_updated_day, String parent_updated_month,
                               String parent_updated_year, String magazine_main_name, String exp, String status,
                               String path, String main_aid,
                               String product_id_cc,String transfer_from_cc) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The trailing numbers are the positions SelectBookData reads each column from.
            // ContentValues is a keyed map, so the order of these put calls has no effect on where
            // a value lands.
            values.put("type", type);// 1
            values.put("title", title);//2
            values.put("author", author);//3
            values.put("description", description);//4
            values.put("cover_image", cover_image); //5
            values.put("is_license", is_license); //6
            values.put("ebook_concurrence", ebook_concurrence); //7
            values.put("rental_period", rental_period); //8
            values.put("welcome_msg", welcome_msg); //9
            values.put("user_aid", user_aid); //10
            values.put("shelf_created_date", shelf_created_date); //11
            values.put("shelf_updated_date", shelf_updated_date); //12
            values.put("shelf_expiration_date", shelf_expiration_date); //13
            values.put("copy_aid", copy_aid); //14
            values.put("copy_cid", copy_cid); //15
            values.put("copy_barcode", copy_barcode); //16
            values.put("copy_upload_path", copy_upload_path); //17
            values.put("copy_file_upload", copy_file_upload); //18
            values.put("copy_publish_date", copy_publish_date); //19
            values.put("copy_publish_day", copy_publish_day); //20
            values.put("copy_publish_month", copy_publish_month); //21
            values.put("copy_publish_year", copy_publish_year); //22
            // Although it is put before copy_updated_date, this value still lands in its own
            // column at position 24, because the table fixes positions and the call order does
            // not.
            values.put("copy_updated_day", copy_updated_day); //24
            values.put("copy_updated_date", copy_updated_date); //23
            values.put("copy_updated_month", copy_updated_month); //25
            values.put("copy_updated_year", copy_updated_year); //26
            values.put("parent_aid", parent_aid); //27
            values.put("parent_publish_date", parent_publish_date); //28
            values.put("parent_publish_day", parent_publish_day); //29
            values.put("parent_publish_month", parent_publish_month); //30
            values.put("parent_publish_year", parent_publish_year); //31
            values.put("parent_updated_date", parent_updated_date); //32
            values.put("parent_updated_day", parent_updated_day); //33
            values.put("parent_updated_month", parent_updated_month); //34
            values.put("parent_updated_year", parent_updated_year); //35
            values.put("magazine_main_name", magazine_main_name); //36
            values.put("exp", exp); //37
            values.put("status", status); //38
            values.put("path", path); //39
            // Position 41, check, has no parameter feeding it, so new rows leave it at the column
            // default.
            values.put("main_aid", main_aid); //40
            values.put("product_id_cc", product_id_cc); //42
            values.put("transfer_from_cc", transfer_from_cc); //43

            // insert reports a rejected row by returning -1 rather than throwing, so -1 here can
            // mean either a rejected row or a caught exception.
            long id = db.insert(TABLE_NAME_BOOK, null, values);
            db.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Writes one video row keyed by parent_aid; like InsertDataBook, it adds duplicates freely and
     * returns the row id or -1.
     */
    public long InsertDataVdo(String type, String title, String author, String description, String cover_image,
                              String user_aid, String shelf_created_date, String shelf_updated_date,
                              String shelf_expiration_date, String url, String link_youtube, String parent_aid, String parent_publish_date,
                              String parent_publish_day, String parent_publish_month, String parent_publish_year, String parent_updated_date,
                              String parent_updated_day, String parent_updated_month, String parent_updated_year, String exp, String status,
                              String path, String main_aid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type", type);// 1
            values.put("title", title);//2
            values.put("author", author);//3
            values.put("description", description);//4
            values.put("cover_image", cover_image); //5
            values.put("user_aid", user_aid); //6
            values.put("shelf_created_date", shelf_created_date); //7
            values.put("shelf_updated_date", shelf_updated_date); //8
            values.put("shelf_expiration_date", shelf_expiration_date); //9
            values.put("url", url); //10
            values.put("link_youtube", link_youtube); //11
            values.put("parent_aid", parent_aid); //12
            values.put("parent_publish_date", parent_publish_date); //13
            values.put("parent_publish_day", parent_publish_day); //14
            values.put("parent_publish_month", parent_publish_month); //15
            values.put("parent_publish_year", parent_publish_year); //16
            values.put("parent_updated_date", parent_updated_date); //17
            values.put("parent_updated_day", parent_updated_day); //18
            values.put("parent_updated_month", parent_updated_month); //19
            values.put("parent_updated_year", parent_updated_year); //20
            // Position 21, magazine_main_name, has no parameter here, which is why the numbering
            // jumps from 20 to 22.
            values.put("exp", exp); //22
            values.put("status", status); //23
            values.put("path", path); //24
            // Position 26, check, is not written either; SelectVdoData reads it at that index and
            // gets the column default.
            values.put("main_aid", main_aid); //25

            long id = db.insert(TABLE_NAME_VDO, null, values);
            db.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Writes the same columns as InsertDataBook, except product_id_cc and transfer_from_cc, into
     * audio_book_detail; duplicates are added freely.
     */
    public long InsertDataAudioBook(String type, String title, String author, String description, String cover_image,
                                    String is_license, String ebook_concurrence, String rental_period, String welcome_msg,
                                    String user_aid, String shelf_created_date, String shelf_updated_date,
                                    String shelf_expiration_date, String copy_aid, String copy_cid, String copy_barcode,
                                    String copy_upload_path, String copy_file_upload, String copy_publish_date,
                                    String copy_publish_day, String copy_publish_month, String copy_publish_year,
                                    String copy_updated_date, String copy_updated_day, String copy_updated_month,
                                    String copy_updated_year, String parent_aid, String parent_publish_date,
                                    String parent_publish_day, String parent_publish_month, String parent_publish_year,
                                    String parent_updated_date, String parent_updated_day, String parent_updated_month,
                                    String parent_updated_year, String magazine_main_name, String exp, String status,
                                    String path, String main_aid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type", type);// 1
            values.put("title", title);//2
            values.put("author", author);//3
            values.put("description", description);//4
            values.put("cover_image", cover_image); //5
            values.put("is_license", is_license); //6
            values.put("ebook_concurrence", ebook_concurrence); //7
            values.put("rental_period", rental_period); //8
            values.put("welcome_msg", welcome_msg); //9
            values.put("user_aid", user_aid); //10
            values.put("shelf_created_date", shelf_created_date); //11
            values.put("shelf_updated_date", shelf_updated_date); //12
            values.put("shelf_expiration_date", shelf_expiration_date); //13
            values.put("copy_aid", copy_aid); //14
            values.put("copy_cid", copy_cid); //15
            values.put("copy_barcode", copy_barcode); //16
            values.put("copy_upload_path", copy_upload_path); //17
            values.put("copy_file_upload", copy_file_upload); //18
            values.put("copy_publish_date", copy_publish_date); //19
            values.put("copy_publish_day", copy_publish_day); //20
            values.put("copy_publish_month", copy_publish_month); //21
            values.put("copy_publish_year", copy_publish_year); //22
            values.put("copy_updated_day", copy_updated_day); //24
            values.put("copy_updated_date", copy_updated_date); //23
            values.put("copy_updated_month", copy_updated_month); //25
            values.put("copy_updated_year", copy_updated_year); //26
            values.put("parent_aid", parent_aid); //27
            values.put("parent_publish_date", parent_publish_date); //28
            values.put("parent_publish_day", parent_publish_day); //29
            values.put("parent_publish_month", parent_publish_month); //30
            values.put("parent_publish_year", parent_publish_year); //31
            values.put("parent_updated_date", parent_updated_date); //32
            values.put("parent_updated_day", parent_updated_day); //33
            values.put("parent_updated_month", parent_updated_month); //34
            values.put("parent_updated_year", parent_updated_year); //35
            values.put("magazine_main_name", magazine_main_name); //36
            values.put("exp", exp); //37
            values.put("status", status); //38
            values.put("path", path); //39
            // Nothing is put for position 41, so check starts at the column default.
            values.put("main_aid", main_aid); //40

            long id = db.insert(TABLE_NAME_AUDIO_BOOK, null, values);
            db.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Creates <main>/books/<line> through initMainSaveDirectory but returns <main>/books, so line
     * must be appended to the result to reach that folder. For line "42" it makes
     * .../readdi/books/42 and returns .../readdi/books.
     */
    public static String getBookSaveDirectory(String line) {
        initMainSaveDirectory(line);
        File dir = new File(TELRIVAN_MAIN_PATH + "/books");
        // This second mkdirs covers the case where init skipped its subfolder because the main
        // folder could not be made.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + "/books");
    }

    /**
     * Makes <main>/covers/<line> through initPreviceSaveDirectory and returns <main>/covers
     * without the line segment.
     */
    public static String getBookSavePreviewDirectory(String line) {
        initPreviceSaveDirectory(line);
        File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
    }

    /**
     * initMainDirectory already creates <main>/books, so this check normally finds the folder
     * present; the mkdirs here repeats the attempt when init could not make the main folder.
     */
    public static String getBookDirectory() {
        initMainDirectory();
        File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_BOOK);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_BOOK);
    }

    /**
     * Returns the main folder itself; as a side effect of initMainDirectory, the books subfolder
     * is created too.
     */
    public static String getBookDirectoryAll() {
        initMainDirectory();
        File dir = new File(TELRIVAN_MAIN_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH);
    }

    /**
     * initMainDirectory runs first to set TELRIVAN_MAIN_PATH, and it also makes books as a side
     * effect; the encrypt folder itself is made here and by no init method.
     */
    public static String getEncryptDirectory() {
        initMainDirectory();
        File file_encrypt = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_ENCRYPT);
        if (!file_encrypt.exists()) {
            file_encrypt.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_ENCRYPT);
    }

    /**
     * Returns the same path as getBookSavePreviewDirectory, but without making any per-line
     * subfolder.
     */
    public static String getPreviwewDirectory() {
        initPreveiwDirectory();
        File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
    }

    /**
     * Rebuilds TELRIVAN_MAIN_PATH and creates <main>/books/<line>. An existing main folder counts
     * as success. If mkdirs on the main folder fails, the subfolder step is skipped silently and
     * nothing is reported.
     */
    public static void initMainSaveDirectory(String line) {
        boolean flag;
        // When no context is available, the shared external storage root is used instead.
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            // The test reads the app's declared targetSdkVersion, not the running device's API
            // level, so one build uses one root on every device. A target of API 30 (Android 11)
            // or higher selects the app-specific folder from getExternalFilesDir(null); a lower
            // target selects the public storage root.
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        if (flag) {
            // line is joined as it stands, so a value containing slashes makes nested folders:
            // "a/b" gives books/a/b, and mkdirs builds every missing level.
            File dir = new File(TELRIVAN_MAIN_PATH + "/books/" + line);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Same steps as initMainSaveDirectory, but the per-line folder is nested under the vdo suffix,
     * e.g. line "7" yields <main>/vdo/7.
     */
    public static void initMainSaveDirectoryVdo(String line) {
        boolean flag;
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        // mkdirs returns false when the folder already exists, so the exists check is what stops
        // an existing main folder from blocking the vdo subfolder.
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        if (flag) {
            File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_VDO + "/" + line);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Rebuilds TELRIVAN_MAIN_PATH and makes sure <main>/books exists. The subfolder is skipped
     * when the main folder could not be created.
     */
    public static void initMainDirectory() {
        boolean flag;
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        // Unlike initMainSaveDirectory, this method makes no per-line folder.
        if (flag) {
            File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_BOOK);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Despite the name, the subfolder made here is <main>/covers, because
     * TELRIVAN_PATH_ENDSWITH_VDO_COVER is "/covers". The vdo folder itself is made by the get
     * methods that call this.
     */
    public static void initMainDirectoryVdo() {
        boolean flag;
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        if (flag) {
            File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_VDO_COVER);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Rebuilds TELRIVAN_MAIN_PATH and makes sure <main>/covers exists.
     */
    public static void initPreveiwDirectory() {
        boolean flag;
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        if (flag) {
            // Per-line cover folders are made by initPreviceSaveDirectory, not by this method.
            File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Makes <main>/covers/<line>, using a literal "/covers/" rather than
     * TELRIVAN_PATH_ENDSWITH_COVER; for line "42" the result is .../readdi/covers/42.
     */
    public static void initPreviceSaveDirectory(String line) {
        boolean flag;
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        if (flag) {
            File dir = new File(TELRIVAN_MAIN_PATH + "/covers/" + line);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Produces the same folder as initPreveiwDirectory, since TELRIVAN_PATH_ENDSWITH_VDO_COVER
     * equals TELRIVAN_PATH_ENDSWITH_COVER, so either method can be called.
     */
    public static void initPreveiwDirectoryVdo() {
        boolean flag;
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        if (flag) {
            File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_VDO_COVER);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * initMainDirectoryVdo makes only the covers folder, so the vdo folder is created by the
     * mkdirs here.
     */
    public static String getVdoDirectory() {
        initMainDirectoryVdo();
        File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_VDO);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_VDO);
    }

    /**
     * Creates <main>/vdo/<line> through initMainSaveDirectoryVdo and returns <main>/vdo without
     * the line; for line "7" it returns .../readdi/vdo.
     */
    public static String getVdoSaveDirectory(String line) {
        initMainSaveDirectoryVdo(line);
        File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_VDO);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_VDO);
    }

    /**
     * Book and video previews share <main>/covers, so a book and a video saved with the same line
     * value share one covers/<line> folder.
     */
    public static String getVdoSavePreviewDirectory(String line) {
        initPreviceSaveDirectoryVdo(line);
        File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
    }

    /**
     * Returns the main folder and, through initMainDirectoryVdo, also creates <main>/covers; it
     * does not create the vdo folder.
     */
    public static String getVdoDirectoryAll() {
        initMainDirectoryVdo();
        File dir = new File(TELRIVAN_MAIN_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH);
    }

    /**
     * Returns the same <main>/covers path as getPreviwewDirectory.
     */
    public static String getPreviwewDirectoryVdo() {
        initPreveiwDirectoryVdo();
        File dir = new File(TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (TELRIVAN_MAIN_PATH + TELRIVAN_PATH_ENDSWITH_COVER);
    }

    /**
     * Same effect as initPreviceSaveDirectory: it builds <main>/covers/<line> with the same
     * literal, not a folder reserved for videos.
     */
    public static void initPreviceSaveDirectoryVdo(String line) {
        boolean flag;
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 30) {
                TELRIVAN_MAIN_PATH = context.getExternalFilesDir(null) + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            } else {
                TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
            }
        } else {
            TELRIVAN_MAIN_PATH = Environment.getExternalStorageDirectory() + "/" + TELRIVAN_MAIN_FOLDER_NAME;
        }
        File file = new File(TELRIVAN_MAIN_PATH);
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }
        if (flag) {
            File dir = new File(TELRIVAN_MAIN_PATH + "/covers/" + line);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Adds one book_issue row holding type and copy_aid per call and returns its row id or -1.
     * Repeating a call adds another row, which then appears as an extra matrix row in
     * SelectAllDataIsuse.
     */
    public long InsertDataBookIsuse(String copy_aid, String type) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("copy_aid", copy_aid);

            long id = db.insert(TABLE_NAME_BOOK_ISUSE, null, values);
            db.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Audio counterpart of InsertDataBookIsuse, writing to audio_book_issue; those rows are
     * removed only in bulk, by DeleteAudioBookIsuse.
     */
    public long InsertDataAudioBookIsuse(String copy_aid, String type) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("copy_aid", copy_aid);

            long id = db.insert(TABLE_NAME_AUDIO_BOOK_ISUSE, null, values);
            db.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Keys the video issue row by parent_aid, the column SelectAllDataIsuseVdo filters on.
     */
    public long InsertDataVdoIsuse(String parent_aid, String type) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("parent_aid", parent_aid);

            long id = db.insert(TABLE_NAME_VDO_ISUSE, null, values);
            db.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }
}
