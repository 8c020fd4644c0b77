/*
 * Builds the fragment for each tab position from the keyword given at construction. The tab count
 * is passed in separately and is not checked against the two positions handled here.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.SearchEpisodesFragment;
import com.telrivan.bookdosepath.fragment.SearchStationsFragment;

/**
 * The two podcast search tabs, Stations then Episodes, each searching the same keyword.
 */
public class SearchStationsPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mKeyword;

    /**
     * mKeyword is set only here, so searching a different keyword needs a new adapter.
     */
    public SearchStationsPagerAdapter(FragmentManager fm, int NumOfTabs, String keyword) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mKeyword = keyword;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each call returns a new fragment that carries its tab title and the keyword.
                return SearchStationsFragment.newInstance("Stations", mKeyword);
            case 1:
                return SearchEpisodesFragment.newInstance("Episodes", mKeyword);
            // Only positions 0 and 1 have pages, so a count above 2 makes the pager get null for
            // the extra tabs.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
