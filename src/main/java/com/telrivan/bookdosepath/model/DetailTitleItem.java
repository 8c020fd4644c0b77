/*
 * Carries one Detail plus a cover image string and a publish date string for a list row whose type
 * is fixed to ElibraryType.TYPE_DETAIL_TITLE when the object is built.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Detail;

public class DetailTitleItem extends BaseElibraryItem {

    public DetailTitleItem() {
        // list view type
        super(ElibraryType.TYPE_DETAIL_TITLE);
    }

    /**
     * Public and also exposed through getDetail and setDetail, so direct writes and setter calls
     * change the same reference; it stays null until assigned.
     */
    public Detail detail;
    private String cover_image;
    private String publish_date;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }
}
