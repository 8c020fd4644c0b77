/*
 * Groups a title string, an int image value and a list of Product.ResultBean entries under the
 * list type ElibraryType.TYPE_EBOOK.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Product;

import java.util.List;

public class EbookItem extends BaseElibraryItem {
    private String txtTitle;
    /**
     * A plain int that reads 0 until setImage is called.
     */
    private int image;
    /**
     * Null until setResultBeen runs; the setter keeps the caller's list reference, so later
     * changes to that list show through getResultBeen.
     */
    private List<Product.ResultBean> resultBeen;


    public EbookItem() {
        // list view type
        super(ElibraryType.TYPE_EBOOK);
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
