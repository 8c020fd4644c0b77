/*
 * Wraps a heading string and a list of NewEpisodes.ResultBean entries as one row of type
 * ElibraryType.TYPE_NEW_EPISODES.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.NewEpisodes;

import java.util.List;

public class EpisodesReleasesItem extends BaseElibraryItem {
    private String txtTitle;
    /**
     * Null until set; the setter keeps the passed list itself rather than a copy, so the caller
     * and this item share it.
     */
    private List<NewEpisodes.ResultBean> resultBeen;

    public EpisodesReleasesItem() {
        // list view type
        super(ElibraryType.TYPE_NEW_EPISODES);
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public List<NewEpisodes.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<NewEpisodes.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
