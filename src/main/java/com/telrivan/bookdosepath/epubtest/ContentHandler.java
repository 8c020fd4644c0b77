/*
 * File-backed ContentListener that maps each path and fileName pair to path + "/" + fileName on
 * the file system. Any exception while opening a stream is swallowed and null is returned. A
 * missing file gives zero for both last-modified and length. isExists logs the requested file name
 * on every call.
 */
package com.telrivan.bookdosepath.epubtest;

import android.util.Log;

import com.syrevan.epub.ContentListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

class ContentHandler implements ContentListener {

	@Override
	public InputStream getInputStream(String path, String fileName) {
		
    	String fullpath = path + "/" + fileName;

		try {
			File f = new File(fullpath);
			return new FileInputStream(f);
		} catch (Exception e) {
		}
		return null;
	}
 
	@Override
	public long getLastModified(String path, String fileName) {
    	String fullpath = path + "/" + fileName;
		File f = new File(fullpath);
		// A zero result cannot be told apart from a real zero timestamp.
		if(f.exists()) return f.lastModified();
		else return 0;
	}

	@Override
	public long getLength(String path, String fileName) {
    	String fullpath = path + "/" + fileName;
		File f = new File(fullpath);
		if(f.exists()) return f.length();
		else return 0;
	}

	@Override
	public boolean isExists(String path, String fileName) {
    	
    	String fullpath = path + "/" + fileName;

		File f = new File(fullpath);
		Log.w("EPub",fileName);
		return f.exists();
	}

}
