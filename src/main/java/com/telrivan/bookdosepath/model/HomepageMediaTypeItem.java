/*
 * Describes one media-type entry in a row of type ElibraryType.TYPE_CATEGORIES: an image held both
 * as a string and as an int, a title, a second title in txtTitle_TH, a product main id, and a list
 * of HomepageMediaType.ResultBean entries. Each field is independent, so setting one changes no
 * other.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.HomepageMediaType;

import java.util.List;

public class HomepageMediaTypeItem extends BaseElibraryItem {


    public HomepageMediaTypeItem() {
        // list view type
        super(ElibraryType.TYPE_CATEGORIES);
    }

    /**
     * txtImage and image are separate fields with separate accessors; setting one leaves the other
     * at its default, null or 0.
     */
    private String txtImage;
    private int image;
    private String txtTitle;
    /**
     * Reads 0 until setProduct_main_id is called.
     */
    private int product_main_id;
    private String txtTitle_TH;

    public String getTxtTitle_TH() {
        return txtTitle_TH;
    }

    public void setTxtTitle_TH(String txtTitle_TH) {
        this.txtTitle_TH = txtTitle_TH;
    }

    /**
     * Declared after the accessors above but an ordinary instance field like the rest; null until
     * setResultBeen runs and then shared with the caller's list.
     */
    private List<HomepageMediaType.ResultBean> resultBeen;

    public String getTxtImage() {
        return txtImage;
    }

    public void setTxtImage(String txtImage) {
        this.txtImage = txtImage;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public int getProduct_main_id() {
        return product_main_id;
    }

    public void setProduct_main_id(int product_main_id) {
        this.product_main_id = product_main_id;
    }

    public List<HomepageMediaType.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<HomepageMediaType.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
