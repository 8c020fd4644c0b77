/*
 * A list item typed TYPE_CATEGORIES that carries a list of CategoriesPodcast.ResultBean entries.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.CategoriesPodcast;

import java.util.List;

public class CategoriesPodcastItem extends BaseElibraryItem {

    private List<CategoriesPodcast.ResultBean> resultBeen;

    public CategoriesPodcastItem() {
        // CategoriesClinicItem shares this code. Code that dispatches on getType needs an
        // instanceof check to tell the two apart.
        super(ElibraryType.TYPE_CATEGORIES);
    }

    public List<CategoriesPodcast.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<CategoriesPodcast.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
