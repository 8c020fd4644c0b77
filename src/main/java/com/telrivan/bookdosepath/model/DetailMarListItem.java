/*
 * A list item typed TYPE_DETAIL_MAR that holds a Detail and a separate list of its Marc21 entries.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Detail;

import java.util.List;

public class DetailMarListItem extends BaseElibraryItem {
    public Detail detail;
    /**
     * This list is not derived from detail. It stays null until setMarc21 is called, even when
     * detail is already set.
     */
    private List<Detail.ResultBean.Marc21> marc21;

    public DetailMarListItem() {
        super(ElibraryType.TYPE_DETAIL_MAR);
    }

    public Detail getDetail() {
        return detail;
    }

    public List<Detail.ResultBean.Marc21> getMarc21() {
        return marc21;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setMarc21(List<Detail.ResultBean.Marc21> marc21) {
        this.marc21 = marc21;
    }
}
