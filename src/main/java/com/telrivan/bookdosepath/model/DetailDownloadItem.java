/*
 * A list item typed TYPE_DETAIL_DOWNLOAD that pairs a CheckMyshelfLicense result with a Detail.
 * Both fields are public and also have accessors, and each is null until set.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.CheckMyshelfLicense;
import com.telrivan.bookdosepath.json.Detail;

public class DetailDownloadItem extends BaseElibraryItem {
    /**
     * Set independently of detail, so either field can be present without the other.
     */
    public CheckMyshelfLicense checkMyshelfLicense;
    public Detail detail;

    public DetailDownloadItem() {
        super(ElibraryType.TYPE_DETAIL_DOWNLOAD);
    }

    public CheckMyshelfLicense getCheckMyshelfLicense() {
        return checkMyshelfLicense;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setCheckMyshelfLicense(CheckMyshelfLicense checkMyshelfLicense) {
        this.checkMyshelfLicense = checkMyshelfLicense;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
