package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.Detail;

public class DetailCopyBookItem extends BaseElibraryItem {
    public Detail detail;

    /**
     * Type code 12, the same one DetailCopylistBook uses.
     */
    public DetailCopyBookItem() {
        super(12);
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
