/*
 * Groups a title string, an int image value and a list of News.ResultBean entries in a row of type
 * ElibraryType.TYPE_NEWS.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.News;

import java.util.List;

public class NewsReleasesItem extends BaseElibraryItem {
    private String txtTitle;
    private int image;
    /**
     * Null until set; the setter keeps the caller's list reference, so later edits to that list
     * show through getResultBeen.
     */
    private List<News.ResultBean> resultBeen;


    /**
     * NewsItem passes the same TYPE_NEWS value, so anything keyed only on the type sees both
     * classes as one kind.
     */
    public NewsReleasesItem() {
        // list view type
        super(ElibraryType.TYPE_NEWS);
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public List<News.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<News.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
