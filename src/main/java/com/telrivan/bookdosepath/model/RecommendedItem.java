/*
 * Holds a title, an int image value and a list of product results for one row, tagged with
 * ElibraryType.TYPE_RECOMMEND through the base constructor. Every field stays null or 0 until its
 * setter runs.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Product;

import java.util.List;

public class RecommendedItem extends BaseElibraryItem {
    private String txtTitle;
    private int image;

    /**
     * Kept as the same list reference that was passed in, so later changes to that list show
     * through the getter.
     */
    private List<Product.ResultBean> resultBeen;

    public RecommendedItem() {
        super(ElibraryType.TYPE_RECOMMEND);
    }

    public int getImage() {
        return image;
    }

    public List<Product.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setResultBeen(List<Product.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }
}
