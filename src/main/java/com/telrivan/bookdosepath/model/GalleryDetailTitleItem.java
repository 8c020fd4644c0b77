/*
 * Holds a single GalleryDetail.ResultBean, not a list despite the plural field name, for a row
 * typed with the literal 30.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.GalleryDetail;

public class GalleryDetailTitleItem extends BaseElibraryItem {


    public GalleryDetailTitleItem() {
        // list view type
        super(30);
    }
    /**
     * Null until setResultBeans is called.
     */
    private GalleryDetail.ResultBean resultBeans;

    public GalleryDetail.ResultBean getResultBeans() {
        return resultBeans;

    }

    public void setResultBeans(GalleryDetail.ResultBean resultBeans) {
        this.resultBeans = resultBeans;
    }
}
