/*
 * Wraps one Detail as a list item typed TYPE_DETAIL_COPYBOOK. The field is public and also has
 * accessors.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Detail;

public class DetailCopyBookItem extends BaseElibraryItem {
    public Detail detail;

    public DetailCopyBookItem() {
        super(ElibraryType.TYPE_DETAIL_COPYBOOK);
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
