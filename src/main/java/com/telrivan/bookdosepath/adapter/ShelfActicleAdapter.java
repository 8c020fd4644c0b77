package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.ShelfArticleDatabaseFragment;

/**
 * Saved-articles pager: the Date tab sorted by date, the Title tab by name. The check does not
 * change which fragment is shown.
 */
public class ShelfActicleAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mJson,mCheck;

    public ShelfActicleAdapter(FragmentManager fm, int nTabs, String json, String keyCheck) {
        super(fm);
        this.mNumOfTabs = nTabs;
        this.mJson = json;
        this.mCheck = keyCheck;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ShelfArticleDatabaseFragment.newInstance(mJson, "date_d", "Date");
            case 1:
                return ShelfArticleDatabaseFragment.newInstance(mJson, "name_d", "Title");
            default:
                return null;
        }
    }
}
