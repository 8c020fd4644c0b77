package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.Detail;

public class DetailPlaylistItem extends BaseElibraryItem {
    public Detail detail;

    /**
     * Type code 14. detail is public and null until set.
     */
    public DetailPlaylistItem() {
        super(14);
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
