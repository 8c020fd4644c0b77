/*
 * Holds only a list of FeaturedStations.ResultBean entries, for a row typed with the literal 2.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.FeaturedStations;

import java.util.List;

public class FeaturedStationsItem extends BaseElibraryItem {
    /**
     * Null until setResultBeen is called; stored by reference.
     */
    private List<FeaturedStations.ResultBean> resultBeen;

    public FeaturedStationsItem() {
        // list view type
        super(2);
    }

    public List<FeaturedStations.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<FeaturedStations.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
