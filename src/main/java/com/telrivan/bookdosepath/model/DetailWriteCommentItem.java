/*
 * Pairs a Detail with an integer product id for a list row of type ElibraryType.TYPE_DETAIL_WRITE.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Detail;

public class DetailWriteCommentItem extends BaseElibraryItem {

    public DetailWriteCommentItem() {
        // list view type
        super(ElibraryType.TYPE_DETAIL_WRITE);
    }

    /**
     * Both fields are public and also have accessors; product_id reads 0 and detail reads null
     * until values are set.
     */
    public int product_id;
    public Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

}
