/*
 * Holds one NewsDetail.ResultBean for a row typed with the literal 0.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.NewsDetail;

public class NewCommemtItem extends BaseElibraryItem {
    public NewCommemtItem() {
        // list view type
        super(0);
    }

    /**
     * Public and also reachable through the accessors; null until assigned.
     */
    public NewsDetail.ResultBean resultBean;

    public NewsDetail.ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(NewsDetail.ResultBean resultBean) {
        this.resultBean = resultBean;
    }
}
