/*
 * Holds one KnowledgeDetailOverview.ResultBean for a row typed with the literal 5.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.KnowledgeDetailOverview;

public class KnowledgeDetailOverviewItem extends BaseElibraryItem {
    public KnowledgeDetailOverviewItem() {
        // list view type
        super(5);
    }
    /**
     * Public and also reached through the accessors, so both paths share one reference; null until
     * assigned.
     */
    public KnowledgeDetailOverview.ResultBean resultBean;

    public KnowledgeDetailOverview.ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(KnowledgeDetailOverview.ResultBean resultBean) {
        this.resultBean = resultBean;
    }
}
