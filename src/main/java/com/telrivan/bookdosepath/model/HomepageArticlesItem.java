/*
 * Carries the list of HomepageArticles.ResultBean entries for one row of type
 * ElibraryType.TYPE_HOMEPAGE_ARTICLES; it has no title or image field.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.HomepageArticles;

import java.util.List;

public class HomepageArticlesItem extends BaseElibraryItem {
    /**
     * Null until set; the setter stores the caller's list reference.
     */
    private List<HomepageArticles.ResultBean> resultBeen;

    public HomepageArticlesItem() {
        // list view type
        super(ElibraryType.TYPE_HOMEPAGE_ARTICLES);
    }

    public List<HomepageArticles.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<HomepageArticles.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
