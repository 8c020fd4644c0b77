/*
 * Keeps bookmark rows in the book_mark table of a SQLite database opened through SQLiteOpenHelper.
 * It offers lookups by type with a page or a content id, an insert, and a delete by id. Each
 * method opens the database itself and turns any exception into a null or -1 result instead of
 * throwing. Rows are read by column position: column 0 is taken as the id, and columns 1 to 5 as
 * type, content id, path, status and page. onCreate runs no SQL.
 */
package com.artifex.mupdflib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDbHelper extends SQLiteOpenHelper {

    // The database file name
    private static final String DB_NAME = "bookmark.sqlite";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * file, which discards every saved bookmark.
     */
    private static final int DB_VERSION = 2;
    public static final String TABLE_NAME_BOOK_MARK = "book_mark";

    public MyDbHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows; the onCreate that follows runs no
        // SQL, so nothing is recreated here.
        db.execSQL("DROP TABLE IF EXISTS book_mark");

        onCreate(db);
    }

    // Selects the ids of the bookmarks of a type on a page
    public String[][] SelectDataBookmark(String type,String page) {
        try{

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME_BOOK_MARK + " WHERE _type=? AND _page=?",
                    new String[]{String.valueOf(type), String.valueOf(page)});

            // Stays null when nothing matches, so no match and a caught exception both give the
            // caller null.
            String[][] result = null;
            if (cursor != null && cursor.moveToFirst()) {
                // One row per match and one column per table column, but only column 0 is filled.
                // Two matches in a six-column table give a 2x6 array with only result[0][0] and
                // result[1][0] set; the rest are null.
                result = new String[cursor.getCount()][cursor.getColumnCount()];
                int i = 0;
                do {
                    result[i][0] = cursor.getString(0);
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            return result;
        } catch(Exception ex) {
            return null;
        }
    }

    /**
     * curpages is not part of the query. Returns an empty list when nothing matches and null on
     * any exception.
     */
    public List<sBookmark> SelectAllDataBookmark(String type,String content_aid,int curpages) {
        try{
            List<sBookmark> sbookmarks = new ArrayList<sBookmark>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME_BOOK_MARK + " WHERE _type=? AND _content_aid=?",
                    new String[]{String.valueOf(type), String.valueOf(content_aid)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    sBookmark sbooks = new sBookmark();
                    // The page comes back as a string, even though InsertDataBookmark stores it as
                    // an int.
                    sbooks.stype(cursor.getString(1));
                    sbooks.scontent_aid(cursor.getString(2));
                    sbooks.spath(cursor.getString(3));
                    sbooks.sstatus(cursor.getString(4));
                    sbooks.spage(cursor.getString(5));
                    sbookmarks.add(sbooks);
                } while (cursor.moveToNext());
            }
            // closing connection
            cursor.close();
            db.close();
            return sbookmarks;
        } catch(Exception ex) {
            return null;
        }
    }

    // Inserting(Creating) data
    public long InsertDataBookmark(String type,String content_aid,String path,String status,int page) {
        // Returns the new row id from SQLiteDatabase.insert, which reports a failed insert as -1;
        // the catch maps thrown exceptions to -1 as well.
        try{

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("_type", type);
            values.put("_content_aid", content_aid);
            values.put("_path", path);
            values.put("_status", status);
            values.put("_page", page);

            // Inserting Row
            long result = db.insert(TABLE_NAME_BOOK_MARK, null, values);
            db.close(); // Closing database connection

            return result;
        } catch(Exception ex) {
            return -1;
        }
    }

    // Deleting single bookmark by id
    public long DeleteDataBookmark(String id) {
        // The id is matched against _id as a bound argument, so it is never spliced into the SQL
        // text.
        try{

            SQLiteDatabase db = this.getWritableDatabase();
            // Returns the number of rows deleted, or -1 on exception.
            long result= db.delete(TABLE_NAME_BOOK_MARK, "_id = ?",
                    new String[]{String.valueOf(id)});
            db.close();

            return result;
        } catch(Exception ex) {
            return -1;
        }
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing MyDbHelper;
     * SelectAllDataBookmark builds them through this. Fields are set through the s-prefixed
     * methods and read through the g-prefixed ones.
     */
    public class sBookmark {
        String _type;
        String _content_aid;
        String _path;
        String _status;
        String _page;
        public sBookmark()
        {
        }
        //---------------------------------------------------------------------
        // g,s_type
        public void stype(String value) { _type = value; }
        public String gtype() {return _type; }

        public void scontent_aid(String value) { _content_aid = value; }
        public String gcontent_aid() {return _content_aid; }

        public void spath(String value) { _path = value; }
        public String gpath() {return _path; }

        public void sstatus(String value) { _status = value; }
        public String gstatus() {return _status; }

        public void spage(String value) { _page = value; }
        public String gpage() {return _page; }
    }
}
