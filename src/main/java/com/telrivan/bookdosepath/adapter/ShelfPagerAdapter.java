/*
 * A tabbed pager with nTabs pages, where each page is a shelf fragment built from the same JSON
 * string, sort clause and view mode. keyCheck "shelf" gives ShelfDatabaseFragment pages; any other
 * value gives ShelfEditFragment pages. Pages 0 and 1 get identical arguments, and any position
 * from 2 up returns null.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.ShelfDatabaseFragment;
import com.telrivan.bookdosepath.fragment.ShelfEditFragment;

public class ShelfPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * mCheck chooses the fragment class, and mCheckView is passed through to every page.
     */
    int mNumOfTabs;String mCheck;
    String mCheckView,mJson;
    public ShelfPagerAdapter(FragmentManager fm, int nTabs,String jsonStr,String keyCheck,String keyCheckView) {
        super(fm);
        this.mNumOfTabs = nTabs;
        this.mJson = jsonStr;
        this.mCheck = keyCheck;
        this.mCheckView =keyCheckView;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position)
    {
        // keyCheck must not be null, since equals is called on it; for example "shelf" gives
        // database pages and "edit" gives edit pages.
        if (mCheck.equals("shelf"))
        {
            switch (position) {
                case 0:
                    // The sort clause begins with a space and is passed as is to the fragment.
                    return ShelfDatabaseFragment.newInstance(mJson," ORDER BY title ASC",mCheckView);
                case 1:
                    return ShelfDatabaseFragment.newInstance(mJson," ORDER BY title ASC",mCheckView);
                default:
                    return null;
            }
        }
        else
        {
            switch (position) {
                case 0:
                    return ShelfEditFragment.newInstance(mJson," ORDER BY title ASC",mCheckView);
                case 1:
                    return ShelfEditFragment.newInstance(mJson," ORDER BY title ASC",mCheckView);
                default:
                    return null;
            }
        }

    }
}
