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
     * The context argument is not read; the result depends only on the file.
     */
    public static final String getFilePath(Context context, File file){
        return file.getAbsolutePath();
    }

    /**
     * The buffer is sized from the file length and filled by a single read. A missing file has
     * length 0, so the result is an empty array.
     */
    public static byte[] readFile(String strPath) {
        File f = new File(strPath);

        byte[] bs = new byte[(int) f.length()];
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(f));
            bis.read(bs);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bs;
    }

    /**
     * Overwrites any existing file at the path. Failures are printed and never reach the caller.
     */
    public static void saveFile(byte[] data, String strPath) {
        try {
            File file = new File(strPath);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bos.write(data);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
