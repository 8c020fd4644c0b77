/*
 * Builds one BorrowingListFragment per tab of a fragment pager, passing it the slug and id of the
 * media type at the same position.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.BorrowingListFragment;
import com.telrivan.bookdosepath.json.HomepageMediaType;

import java.util.List;

public class BorrowingAdapter extends FragmentStatePagerAdapter {
    /**
     * getCount returns this value, not the list size, so when a list is given this value must not
     * exceed the list's size.
     */
    int mNumOfTabs;
    String mEBook, mBook, mEMagazine, mMagazine, mAudiobook;
    List<HomepageMediaType.ResultBean> mediaTypeList;
    public BorrowingAdapter(FragmentManager fm, int NoOfTabs, List<HomepageMediaType.ResultBean> bookList) {
        super(fm);
        this.mNumOfTabs = NoOfTabs;
        this.mediaTypeList = bookList;
    }

    @Override
    public Fragment getItem(int position) {

        String slug = "";
        int id = 0;

        if(mediaTypeList!=null)
        {
            // When a list is given, each position must be below its size. Without a list, every
            // tab gets an empty slug and id 0.
            id = mediaTypeList.get(position).getId();
            slug = mediaTypeList.get(position).getSlug();
        }

        // Example: a list whose second item has id 4 and slug book gives position 1
        // newInstance("book", 4).
        return BorrowingListFragment.newInstance(slug, id);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
