/*
 * Wraps one Detail as a list item typed TYPE_DETAIL_PLAYLIST. The field is public and also has
 * accessors.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Detail;

public class DetailPlaylistItem extends BaseElibraryItem {
    public Detail detail;

    public DetailPlaylistItem() {
        super(ElibraryType.TYPE_DETAIL_PLAYLIST);
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
