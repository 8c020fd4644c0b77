package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.CategoriesFragment;
import com.telrivan.bookdosepath.fragment.CategoriesVdoFragment;

/**
 * Three sort tabs (date, title, author) over one media type and category. Each tab gets the first
 * page already loaded for it and the sort column its fragment reloads with. Multimedia lists use
 * the video fragment, every other media type the product fragment.
 */
public class CategoriesPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mDate, mTitle, mAuthor;
    int mProduct_main_id;
    String mChamp_id;
    String mSlug;

    public CategoriesPagerAdapter(FragmentManager fm, int NumOfTabs, String date, String title, String author, int product_main_id, String champ_id, String slug) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mDate = date;
        this.mTitle = title;
        this.mAuthor = author;
        this.mProduct_main_id = product_main_id;
        this.mChamp_id = champ_id;
        this.mSlug = slug;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return newFragment(mDate, "date");
            case 1:
                return newFragment(mTitle, "title");
            case 2:
                return newFragment(mAuthor, "author");
            default:
                return null;
        }
    }

    private Fragment newFragment(String json, String order) {
        if ("multimedia".equals(mSlug)) {
            return CategoriesVdoFragment.newInstance(json, mProduct_main_id, order, mChamp_id);
        }
        return CategoriesFragment.newInstance(json, mProduct_main_id, order, mChamp_id);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
