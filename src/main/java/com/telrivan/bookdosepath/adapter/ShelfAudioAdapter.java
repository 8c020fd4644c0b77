/*
 * Picks the page fragment from the check given at construction and the tab position. Every page
 * gets the same JSON and view check, plus an SQL ORDER BY clause that sets its sort.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.ShelfAudioDatabaseFragment;
import com.telrivan.bookdosepath.fragment.ShelfAudioEditFragment;

/**
 * Audio-book shelf pager: the Date tab newest first, the Title tab by title. "shelf_audio" shows
 * ShelfAudioDatabaseFragment pages; any other check (the bin passes "") shows
 * ShelfAudioEditFragment pages.
 */
public class ShelfAudioAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mJson;
    String mCheck,mCheckView;

    /**
     * check decides which fragment class is shown; checkView is only passed through to each page.
     */
    public ShelfAudioAdapter(FragmentManager fm, int NumOfTabs, String json, String check,String checkView) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mJson = json;
        this.mCheck = check;
        this.mCheckView=checkView;
    }

    @Override
    public Fragment getItem(int position) {
        if(mCheck.equals("shelf_audio")) {
            switch (position) {
                case 0:
                    // The clause begins with a space, so it can be appended straight after query
                    // text without a separator.
                    return ShelfAudioDatabaseFragment.newInstance(mJson, " ORDER BY shelf_created_date DESC",mCheckView);
                case 1:
                    return ShelfAudioDatabaseFragment.newInstance(mJson, " ORDER BY title ASC",mCheckView);
                default:
                    // Positions beyond 1 have no page, so the tab count passed in should stay at 2
                    // or less.
                    return null;
            }
        }else{
            switch (position) {
                case 0:
                    // The same two sort clauses as in the shelf branch, so both modes list entries
                    // in the same order per tab.
                    return ShelfAudioEditFragment.newInstance(mJson, " ORDER BY shelf_created_date DESC",mCheckView);
                case 1:
                    return ShelfAudioEditFragment.newInstance(mJson, " ORDER BY title ASC",mCheckView);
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
