/*
 * Holds one Detail and a cover image string for a list row typed ElibraryType.TYPE_TITLE_VDO at
 * construction.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Detail;

public class DetailTitleVdoItem extends BaseElibraryItem {
    public DetailTitleVdoItem() {
        // list view type
        super(ElibraryType.TYPE_TITLE_VDO);
    }

    /**
     * Public and also reached through the accessors; both paths share one reference, which is null
     * until assigned.
     */
    public Detail detail;
    private String cover_image;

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
}
