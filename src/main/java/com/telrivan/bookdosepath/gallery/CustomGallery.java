/*
 * Mutable record pairing a selection flag, false until set, with a storage path string.
 */
package com.telrivan.bookdosepath.gallery;

public class CustomGallery {
    public boolean isSeleted = false;
    public String sdcardPath;

    public CustomGallery() {
    }
}
