/*
 * Wraps a whole NewsDetail in a row of type ElibraryType.TYPE_NEWS, the same type value
 * NewsReleasesItem uses, so the type alone does not tell these two classes apart.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.NewsDetail;

public class NewsItem extends BaseElibraryItem {
    public NewsItem() {
        // list view type
        super(ElibraryType.TYPE_NEWS);
    }

    public NewsDetail newsDetail;

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }
}
