/*
 * A list item typed TYPE_AUDIOBOOK that carries a list of Product.ResultBean entries, a title
 * string and an int image value, all set after construction.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Product;

import java.util.List;

public class AudioBookItem extends BaseElibraryItem {
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through this item.
     */
    private List<Product.ResultBean> resultBeen;
    private String txtTitle;
    private int image;
    public AudioBookItem() {
        super(ElibraryType.TYPE_AUDIOBOOK);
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
