// Stand-in for the MuPDF page renderer (com.artifex.mupdflib.MuPDFThumb): it counts the pages of a PDF file and gives a blank page-sized thumbnail instead of a rendered one.
package com.artifex.mupdflib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFThumb {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGE_COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final int pageCount;

    /**
     * Reads the PDF at path. Throws when the file cannot be read.
     */
    public MuPDFThumb(Context context, String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int read = in.read(data, off, data.length - off);
                if (read < 0) {
                    break;
                }
                off += read;
            }
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher page = PAGE_OBJECT.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            // Page objects packed in compressed object streams are not visible as text; the page
            // tree's /Count still is in most files.
            Matcher count = PAGE_COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        pageCount = pages;
    }

    public int countPages() {
        return pageCount;
    }

    /**
     * A white bitmap of the asked size in place of the first page's picture.
     */
    public Bitmap thumbOfFirstPage(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
