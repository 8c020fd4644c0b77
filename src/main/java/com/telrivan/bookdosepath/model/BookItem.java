/*
 * A list item typed TYPE_BOOK that carries a list of Product.ResultBean entries, a title string
 * and an int image value.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Product;

import java.util.List;

public class BookItem extends BaseElibraryItem {

    /**
     * The setter keeps the caller's list reference, so any change made to that list later shows
     * through this item.
     */
    private List<Product.ResultBean> resultBeen;
    private String txtTitle;
    private int image;
    public BookItem() {
        super(ElibraryType.TYPE_BOOK);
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
