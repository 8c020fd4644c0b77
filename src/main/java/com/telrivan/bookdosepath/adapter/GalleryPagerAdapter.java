/*
 * Supplies two gallery tabs that share one category. Tab 0 builds a GalleryFragment with the date
 * argument and "date_d". Tab 1 uses the title argument and "title_a".
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.GalleryFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    String mDate, mTile;
    int mCategory;

    public GalleryPagerAdapter(FragmentManager fm, int NumOfTabs, String date, String title, int category) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        mDate = date;
        mTile = title;
        mCategory = category;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                return GalleryFragment.newInstance(mDate, "date_d", mCategory);

            case 1:
                return GalleryFragment.newInstance(mTile, "title_a", mCategory);

            default:
                // Only positions 0 and 1 build a fragment, so a tab count above 2 would return
                // null here.
                return null;
        }
    }

    @Override
    public int getCount() {
        // The tab count comes straight from the constructor.
        return mNumOfTabs;
    }

}
