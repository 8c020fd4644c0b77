/*
 * Groups a title string, an int image value and a list of HomepageNewArrivals.ResultBean entries
 * in a row of type ElibraryType.TYPE_NEW_ARRIVALS.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.HomepageNewArrivals;

import java.util.List;

public class HomepageNewArrivalsItem extends BaseElibraryItem {
    private String txtTitle;
    /**
     * A plain int that reads 0 until setImage is called.
     */
    private int image;
    /**
     * Null until set; setResultBeen keeps the given list itself, so changes made by the caller
     * appear through getResultBeen.
     */
    private List<HomepageNewArrivals.ResultBean> resultBeen;

    public HomepageNewArrivalsItem() {
        // list view type
        super(ElibraryType.TYPE_NEW_ARRIVALS);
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


    public List<HomepageNewArrivals.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<HomepageNewArrivals.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
