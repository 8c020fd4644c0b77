/*
 * A plain title row with a text and an int image value under the TYPE_TITLE item type; both stay
 * null and 0 until their setters run.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;

public class TitleItem extends BaseElibraryItem {
    private String txtTitle;
    private int image;

    public TitleItem() {
        super(ElibraryType.TYPE_TITLE);
    }

    public int getImage() {
        return image;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }
}
