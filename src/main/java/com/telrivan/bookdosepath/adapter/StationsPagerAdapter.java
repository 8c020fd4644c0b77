/*
 * Supplies up to three station-list pages for a tabbed pager. Each page is a StationListFragment
 * for the same category aid, paired with one value and an order name: the date value with "Date",
 * the title value with "Title" and the author value with "Author". The tab count comes from the
 * caller.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.StationListFragment;

public class StationsPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mDate;
    String mTile, mAuthor, mCategory_aid;

    public StationsPagerAdapter(FragmentManager fm, int NumOfTabs, String date, String tile, String author, String category_aid) {
        super(fm);

        this.mNumOfTabs = NumOfTabs;
        this.mDate = date;
        this.mTile = tile;
        this.mAuthor = author;
        this.mCategory_aid = category_aid;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return StationListFragment.newInstance(mDate, "Date", mCategory_aid);
            case 1:
                return StationListFragment.newInstance(mTile, "Title", mCategory_aid);
            case 2:
                return StationListFragment.newInstance(mAuthor, "Author", mCategory_aid);
            // mNumOfTabs should be 3 or less, because any position above 2 returns null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }


}
