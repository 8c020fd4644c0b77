/*
 * A two-tab pager for podcasts. Page 0 lists stations sorted by "station_name ASC"; page 1 lists
 * favourite episodes sorted by "created_date DESC". Any other position returns null, so nTabs
 * above 2 yields null pages.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.ShelfFavouritesEpisodesFragment;
import com.telrivan.bookdosepath.fragment.ShelfStationsFragment;

public class ShelfPodcastAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mCheck;
    public ShelfPodcastAdapter(FragmentManager fm, int nTabs,String keyCheck) {
        super(fm);
        this.mNumOfTabs = nTabs;
        this.mCheck = keyCheck;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Each fragment receives a sort clause and a title string.
        switch (position) {
            case 0:
                return ShelfStationsFragment.newInstance("station_name ASC","My Stations");
            case 1:
                return ShelfFavouritesEpisodesFragment.newInstance("created_date DESC","My Favourites");
            default:
                return null;
        }

    }
}
