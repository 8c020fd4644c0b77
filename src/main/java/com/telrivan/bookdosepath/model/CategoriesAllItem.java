/*
 * A list item with the literal type code 1. It carries a list of Product.ResultBean entries, a
 * title string, an int id and an image string.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.Product;

import java.util.List;

public class CategoriesAllItem extends BaseElibraryItem {


    private List<Product.ResultBean> resultBeen;
    private String txtTitle;
    /**
     * Despite the txt prefix in its name, this is an int and defaults to 0 when never set.
     */
    private int txtAid;
    /**
     * Here the image is a String, unlike the int image fields in the sibling item classes.
     */
    private String image;
    public CategoriesAllItem() {
        super(1);
    }

    public String getImage() {
        return image;
    }

    public List<Product.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public int getTxtAid() {
        return txtAid;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setResultBeen(List<Product.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }

    public void setTxtAid(int txtAid) {
        this.txtAid = txtAid;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }


}
