/*
 * Carries the list of HomepageKnowledgeTop5.ResultBean entries for one row of type
 * ElibraryType.TYPE_KNOWLEDGE_TOP.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.HomepageKnowledgeTop5;

import java.util.List;

public class KnowledgeTop5Item extends BaseElibraryItem {
    /**
     * Null until set; nothing here limits the list to five entries, so it holds whatever list the
     * caller passes.
     */
    private List<HomepageKnowledgeTop5.ResultBean> resultBeen;

    public KnowledgeTop5Item() {
        // list view type
        super(ElibraryType.TYPE_KNOWLEDGE_TOP);
    }

    public List<HomepageKnowledgeTop5.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<HomepageKnowledgeTop5.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
