/*
 * Pairs a label with a value as a BaseElibraryItem. The constructor passes
 * ElibraryType.TYPE_RECYCLER_MAR to the base class, so the item type is fixed at creation while
 * both strings stay settable.
 */
package com.telrivan.bookdosepath.json;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.model.BaseElibraryItem;

public class Marc21 extends BaseElibraryItem {
    private String mLabel;
    private String mValue;

    public Marc21(String mLabel, String mValue) {
        super(ElibraryType.TYPE_RECYCLER_MAR);
        this.mLabel = mLabel;
        this.mValue = mValue;
    }

    public String getmLabel() {
        return mLabel;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }
}
