/*
 * Pairs one station record with its list of episodes, both built from types nested in
 * StationDetail's result bean, under the TYPE_DETAIL_TITLE item type. The station getter and
 * setter have plural names but read and write the single station field.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.StationDetail;

import java.util.List;

public class StatoinsDetailTitleItem extends BaseElibraryItem {

    private StationDetail.ResultBean.Stations station;
    private List<StationDetail.ResultBean.Episodes> episodes;

    public StatoinsDetailTitleItem() {
        super(ElibraryType.TYPE_DETAIL_TITLE);
    }

    public List<StationDetail.ResultBean.Episodes> getEpisodes() {
        return episodes;
    }

    public StationDetail.ResultBean.Stations getStations() {
        return station;
    }


    public void setEpisodes(List<StationDetail.ResultBean.Episodes> episodes) {
        this.episodes = episodes;
    }

    public void setStations(StationDetail.ResultBean.Stations station) {
        this.station = station;
    }

}
