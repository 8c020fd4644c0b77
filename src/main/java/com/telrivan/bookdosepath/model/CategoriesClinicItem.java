/*
 * A list item typed TYPE_CATEGORIES that carries a list of CategoriesClinic.ResultBean entries.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.CategoriesClinic;

import java.util.List;

public class CategoriesClinicItem extends BaseElibraryItem {
    private List<CategoriesClinic.ResultBean> resultBeen;

    public CategoriesClinicItem() {
        // CategoriesPodcastItem uses the same type code. getType alone cannot tell the two classes
        // apart.
        super(ElibraryType.TYPE_CATEGORIES);
    }

    public List<CategoriesClinic.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<CategoriesClinic.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
