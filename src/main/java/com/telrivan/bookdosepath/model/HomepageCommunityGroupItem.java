/*
 * Carries the list of HomepageCommunityGroup.ResultBean entries for one row of type
 * ElibraryType.TYPE_COMMUNITY_GROUP, with no title or image field.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.HomepageCommunityGroup;

import java.util.List;

public class HomepageCommunityGroupItem extends BaseElibraryItem {
    /**
     * Null until set; the setter stores the caller's list by reference.
     */
    private List<HomepageCommunityGroup.ResultBean> resultBeen;

    public HomepageCommunityGroupItem() {
        // list view type
        super(ElibraryType.TYPE_COMMUNITY_GROUP);
    }

    public List<HomepageCommunityGroup.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<HomepageCommunityGroup.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }
}
