/*
 * A list item typed TYPE_DETAIL_PREVIEW that holds a list of Detail preview entries and three int
 * values: licensed flag, digital flag and product id. All fields are public as well as exposed
 * through accessors.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Detail;

import java.util.List;

public class DetailPreviewItem extends BaseElibraryItem{
    public List<Detail.ResultBean.Preview> preview;
    /**
     * Primitive ints default to 0, so an item whose values were never copied in reads as
     * unlicensed and non-digital.
     */
    public int is_licensed;
    public int is_digital;
    /**
     * Like the two flags, this defaults to 0 until set.
     */
    public int product_id;

    public DetailPreviewItem() {
        super(ElibraryType.TYPE_DETAIL_PREVIEW);
    }

    public int getIs_digital() {
        return is_digital;
    }

    public int getIs_licensed() {
        return is_licensed;
    }

    public List<Detail.ResultBean.Preview> getPreview() {
        return preview;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setIs_digital(int is_digital) {
        this.is_digital = is_digital;
    }

    public void setIs_licensed(int is_licensed) {
        this.is_licensed = is_licensed;
    }

    public void setPreview(List<Detail.ResultBean.Preview> preview) {
        this.preview = preview;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
