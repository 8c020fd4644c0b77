/*
 * Supplies the pages of a two-tab pager of shelf video lists: page 0 is sorted by shelf creation
 * date with the newest first, and page 1 by title from A to Z. mCheck picks which fragment class
 * builds both pages, either ShelfDatabaseFragmentVdo or ShelfEditFragmentVdo. Every page gets the
 * same json and view-mode strings.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.ShelfDatabaseFragmentVdo;
import com.telrivan.bookdosepath.fragment.ShelfEditFragmentVdo;

public class ShelfVideoAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mJson;
    String mCheck,mCheckView;

    public ShelfVideoAdapter(FragmentManager fm, int NumOfTabs, String json, String check,String checkView) {
        super(fm);

        this.mNumOfTabs = NumOfTabs;
        this.mJson = json;
        this.mCheck = check;
        this.mCheckView=checkView;
    }

    @Override
    public Fragment getItem(int position) {
        // mCheck must not be null, and only the exact string "shelf_vdo" selects the database
        // fragments; any other value selects the edit fragments.
        if(mCheck.equals("shelf_vdo")) {
            switch (position) {
                case 0:
                    return ShelfDatabaseFragmentVdo.newInstance(mJson, " ORDER BY shelf_created_date DESC",mCheckView);
                case 1:
                    return ShelfDatabaseFragmentVdo.newInstance(mJson, " ORDER BY title ASC",mCheckView);
                // mNumOfTabs should be 2 or less, because any position above 1 returns null here.
                default:
                    return null;
            }
        }else{
            switch (position) {
                case 0:
                    return ShelfEditFragmentVdo.newInstance(mJson, " ORDER BY shelf_created_date DESC",mCheckView);
                case 1:
                    return ShelfEditFragmentVdo.newInstance(mJson, " ORDER BY title ASC",mCheckView);
                default:
                    return null;
            }
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
