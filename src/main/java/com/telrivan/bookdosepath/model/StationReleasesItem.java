/*
 * Holds a title, an int image value and a list of station results for one row. It passes the
 * literal type code 24 to the base constructor rather than a named ElibraryType constant.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.Station;

import java.util.List;

public class StationReleasesItem extends BaseElibraryItem {
    private String txtTitle;
    private int image;

    /**
     * Stored by reference as passed to the setter, and null until that setter runs.
     */
    private List<Station.ResultBean> resultBeen;

    public StationReleasesItem() {
        super(24);
    }

    public int getImage() {
        return image;
    }

    public List<Station.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setResultBeen(List<Station.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }
}
