/*
 * Wraps one ArticleDetail as a list item, passing the literal type code 5 to the base class.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.ArticleDetail;

public class ArticleDetailItem extends BaseElibraryItem {
    public ArticleDetail articleDetail;

    public ArticleDetailItem() {
        super(5);
    }

    public ArticleDetail getArticleDetail() {
        return articleDetail;
    }

    public void setArticleDetail(ArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }
}
