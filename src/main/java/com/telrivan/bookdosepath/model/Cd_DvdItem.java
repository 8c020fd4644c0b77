/*
 * A list item typed TYPE_CD_DVD that carries a list of Product.ResultBean entries, a title string
 * and an int image value.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Product;

import java.util.List;

public class Cd_DvdItem extends BaseElibraryItem {
    /**
     * The setter stores the list reference it is given, and it does not copy the list.
     */
    private List<Product.ResultBean> resultBeen;
    private String txtTitle;
    private int image;
    public Cd_DvdItem() {
        super(ElibraryType.TYPE_CD_DVD);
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
