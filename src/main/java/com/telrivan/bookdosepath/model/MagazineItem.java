/*
 * Groups a title string, an int image value and a list of Product.ResultBean entries under the
 * list type ElibraryType.TYPE_MAGAZINE.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Product;

import java.util.List;

public class MagazineItem extends BaseElibraryItem {
    private String txtTitle;
    /**
     * A plain int that reads 0 until setImage is called.
     */
    private int image;
    /**
     * Null until set; setResultBeen stores the given list itself, not a copy, so the caller and
     * this item share it.
     */
    private List<Product.ResultBean> resultBeen;


    public MagazineItem() {
        // list view type
        super(ElibraryType.TYPE_MAGAZINE);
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

    public List<Product.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<Product.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
