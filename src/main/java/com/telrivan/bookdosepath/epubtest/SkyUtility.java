package com.telrivan.bookdosepath.epubtest;

/**
 * File name helpers of the e-book reader.
 */
public class SkyUtility {

    /**
     * The path without its extension, e.g. "/covers/12/page-1.pdf" gives "/covers/12/page-1". A
     * dot in a folder name is not an extension, so a name without a dot comes back unchanged.
     */
    public static String removeExtention(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot <= slash + 1) {
            return path;
        }
        return path.substring(0, dot);
    }
}
