/*
 * Groups a title string, an int image value and a list of HomepageRecommended.ResultBean entries
 * in a row whose type is ElibraryType.TYPE_RELEASES.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.HomepageRecommended;

import java.util.List;

public class HomepageRecommendedItem extends BaseElibraryItem {
    private String txtTitle;
    private int image;
    /**
     * Null until set; the setter stores the caller's list reference without copying.
     */
    private List<HomepageRecommended.ResultBean> resultBeen;

    /**
     * The row type is TYPE_RELEASES, so code that switches on type handles this item under that
     * constant.
     */
    public HomepageRecommendedItem() {
        // list view type
        super(ElibraryType.TYPE_RELEASES);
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

    public List<HomepageRecommended.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<HomepageRecommended.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
