/*
 * Static helpers that read a whole file into a byte array and write a byte array to a path. Both
 * print I/O errors as stack traces and carry on instead of throwing, so a caller sees a failure
 * only as an empty result or not at all.
 */
package com.artifex.mupdflib;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * The context is not used; the result is just the file's absolute path.
     */
    public static final String getFilePath(Context context, File file){
        return file.getAbsolutePath();
    }

    /**
     * The buffer is sized from the file length and filled by a single read. A missing or unreadable
     * file gives an empty array.
     */
    public static byte[] readFile(String strPath) {
        File f = new File(strPath);

        byte[] bs = new byte[(int) f.length()];
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(f));
            try {
                bis.read(bs);
            } finally {
                // Closing in finally frees the file handle even when read throws; that IOException
                // then reaches the catch below and yields an empty array.
                bis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new byte[0];
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
        return bs;
    }

    public static void saveFile(byte[] data, String strPath) {
        try {
            File file = new File(strPath);
            // FileOutputStream creates the file, or truncates an existing one, before any byte is
            // written.
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bos.write(data);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
