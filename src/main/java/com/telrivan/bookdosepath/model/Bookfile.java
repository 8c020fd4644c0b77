/*
 * A list item typed TYPE_RECYCLER_AUDIO that holds a title string, an aide string and an int check
 * value.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;

public class Bookfile extends BaseElibraryItem {

    private String mTitle;
    private String mAide;
    private int mCheckBookfile;
    /**
     * The arguments are title, then aide, then check value. Note that the constructor assigns
     * mAide before mTitle, in a different order from the parameters.
     */
    public Bookfile(String title, String aide, int checkBookfile) {
        super(ElibraryType.TYPE_RECYCLER_AUDIO);
        this.mAide = aide;
        this.mTitle = title;
        this.mCheckBookfile = checkBookfile;
    }

    public String getmAide() {
        return mAide;
    }

    public int getmCheckBookfile() {
        return mCheckBookfile;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmAide(String mAide) {
        this.mAide = mAide;
    }

    public void setmCheckBookfile(int mCheckBookfile) {
        this.mCheckBookfile = mCheckBookfile;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
