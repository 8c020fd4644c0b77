/*
 * Wraps a title, an image string and a list of HomepageChallenge.ResultBean entries as a
 * BaseElibraryItem. Its type is fixed to ElibraryType.TYPE_HOMEPAGE_CHALLENGE by the only
 * constructor.
 */
package com.telrivan.bookdosepath.json;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.model.BaseElibraryItem;

import java.util.List;

public class HomepageChallengeItem extends BaseElibraryItem {

    private String txtImage;
    private String txtTitle;
    /**
     * Holds the same entry type that HomepageChallenge returns, so that list can be stored here
     * without conversion.
     */
    private List<HomepageChallenge.ResultBean> resultBeen;

    public HomepageChallengeItem() {
        // item view type
        super(ElibraryType.TYPE_HOMEPAGE_CHALLENGE);
    }

    public String getTxtImage() {
        return txtImage;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public List<HomepageChallenge.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setTxtImage(String txtImage) {
        this.txtImage = txtImage;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public void setResultBeen(List<HomepageChallenge.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }

}
