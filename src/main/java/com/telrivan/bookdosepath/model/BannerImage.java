/*
 * A list item typed TYPE_BANNER_IMAGE that holds a cover file path string and an int image value.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;

public class BannerImage extends BaseElibraryItem {
    private String Cover_file_path;
    private int image;
    public BannerImage() {
        super(ElibraryType.TYPE_BANNER_IMAGE);
    }

    public String getCover_file_path() {
        return Cover_file_path;
    }

    public int getImage() {
        return image;
    }

    public void setCover_file_path(String cover_file_path) {
        // The field name starts with a capital letter, so it differs from the parameter name and
        // the assignment needs no this prefix.
        Cover_file_path = cover_file_path;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
