/*
 * Keeps per-user reading state in one private SharedPreferences file: a note and an only-note flag
 * per document page, plus a bookmark string, a highlight string and a page number per name. Each
 * getter builds its key from an Enum.PREFS_KEY prefix, a colon and the name or document, with the
 * user name appended. Every commit method except commitNote concatenates the same layout. Absent
 * keys read back as "", false or 0. Every write uses commit, which blocks until the value is
 * stored.
 */
package com.artifex.mupdflib;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.TextColorHelper;

public abstract class SharedLibrary {
    public static String getNote(Context pContext,String nDocName, int nPage, String userName){
        SharedPreferences prefs = pContext.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        String key;
        // Example: document "book", page 3 and user "u1" give the note prefix followed by
        // ":book:3u1", with no separator between page and user.
        key = Enum.PREFS_KEY.TELRIVAN_NOTE.getValue()+":"+nDocName+":"+nPage+userName;
        return prefs.getString(key,"");
    }

    public static boolean getIsOnlyNote(Context pContext,String nDocName, int nPage, String userName){
        SharedPreferences prefs = pContext.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        String key;
        key = Enum.PREFS_KEY.TELRIVAN_ISONLYNOTE.getValue() + ":" + nDocName + ":" + nPage + userName;
        // false when the flag was never stored.
        return prefs.getBoolean(key,false);
    }

    public static void commitNote(Context pContext,String nDocName, int nPage, String userName,String newNote){
        SharedPreferences prefs = pContext.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder number;
        // Holds the prefix, a colon, the document and a colon; this is passed with the page and
        // user name to TextColorHelper.buildKey, whose result is the key.
        number = new StringBuilder().append(Enum.PREFS_KEY.TELRIVAN_NOTE.getValue()).append(":").append(nDocName).append(":");
        // The note is trimmed before storing, so leading and trailing spaces are not kept.
        editor.putString(TextColorHelper.buildKey(number,nPage,userName), newNote.trim());
        // commit returns whether the write succeeded; that result is dropped here.
        editor.commit();
    }

    public static void commitIsOnlyNote(Context context,String nDocName, int nPage, String userName,boolean onlyNote){
        SharedPreferences prefs = context.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key;
        key = Enum.PREFS_KEY.TELRIVAN_ISONLYNOTE.getValue()+":" + nDocName + ":" + nPage + userName;
        editor.putBoolean(key, onlyNote);
        editor.commit();
    }

    public static boolean containsNote(Context context,String nDocName, int nPage, String userName){
        SharedPreferences prefs = context.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        // The same key as getNote's and commitNote's.
        return prefs.contains(Enum.PREFS_KEY.TELRIVAN_NOTE.getValue()+":"+nDocName+":"+nPage+userName);
    }

    public static String getBookmark(Context context,String name,String userName){
        SharedPreferences prefs = context.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        String key;
        // Example: name "book" and user "u1" give the bookmark prefix followed by ":booku1".
        key = name+userName;
        key = Enum.PREFS_KEY.TELRIVAN_BOOKMARK.getValue()+":"+key;
        return prefs.getString(key, "");
    }

    /**
     * Takes the same name as getBookmark, so both build the same key.
     */
    public static void commitBookmark(Context pContext,String name,String userName, String bookMark){
        SharedPreferences prefs = pContext.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = name;
        key += userName;
        key = Enum.PREFS_KEY.TELRIVAN_BOOKMARK.getValue()+":"+key;
        editor.putString(key, bookMark);
        editor.commit();
    }

    public static String getHilight(Context context,String name,String userName){
        SharedPreferences prefs = context.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        String key;
        key = name+userName;
        key = Enum.PREFS_KEY.TELRIVAN_HILIGHT.getValue()+":"+key;
        return prefs.getString(key, "");
    }

    /**
     * The string stored is the bookMark argument, written under the highlight key that getHilight
     * reads.
     */
    public static void commitHilight(Context pContext,String name,String userName, String bookMark){
        SharedPreferences prefs = pContext.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = name;
        key += userName;
        key = Enum.PREFS_KEY.TELRIVAN_HILIGHT.getValue()+":"+key;
        editor.putString(key, bookMark);
        editor.commit();
    }

    public static int getPage(Context context,String name,String userName){
        SharedPreferences prefs = context.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        String key;
        key = name+userName;
        key = Enum.PREFS_KEY.TELRIVAN_PAGE.getValue()+":"+key;
        // 0 when no page was saved for this name and user.
        return prefs.getInt(key, 0);
    }

    public static void commitPage(Context pContext,String name,String userName, int pageNumber){
        SharedPreferences prefs = pContext.getSharedPreferences(Enum.PREFS_KEY.TELRIVAN_PREFERENCE.getValue(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = name;
        key += userName;
        key = Enum.PREFS_KEY.TELRIVAN_PAGE.getValue()+":"+key;
        // Stored as an int, so reading this key with getString would throw ClassCastException.
        editor.putInt(key, pageNumber);
        editor.commit();
    }

}
