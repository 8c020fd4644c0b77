package com.syrevan.epub;

import java.io.InputStream;

/**
 * Supplies the files of a book to the reader: each call names the book's folder and a file in it.
 */
public interface ContentListener {

    InputStream getInputStream(String path, String fileName);

    long getLastModified(String path, String fileName);

    long getLength(String path, String fileName);

    boolean isExists(String path, String fileName);
}
