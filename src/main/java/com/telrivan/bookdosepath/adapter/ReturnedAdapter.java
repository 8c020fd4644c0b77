/*
 * Supplies one ReturnedListFragment per pager tab, using the id and slug of the media type at that
 * position. getCount returns the constructor's tab count rather than the list size, so a non-null
 * list must hold at least that many entries.
 */
package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.ReturnedListFragment;
import com.telrivan.bookdosepath.json.HomepageMediaType;

import java.util.List;

public class ReturnedAdapter extends FragmentStatePagerAdapter {

    String mBook, mMagazine, mEBook, mEMagazine, mAudiobook;
    int mNumOfTabs;
    List<HomepageMediaType.ResultBean> mediaTypeList;

    public ReturnedAdapter(FragmentManager fm, int NumOfTabs, List<HomepageMediaType.ResultBean> mediaTypeList) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mediaTypeList = mediaTypeList;

    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        int id =0;
        String slug = "";

        // A null list gives every tab id 0 and an empty slug.
        if (mediaTypeList != null){
            id = mediaTypeList.get(position).getId();
            slug = mediaTypeList.get(position).getSlug();
        }

        return ReturnedListFragment.newInstance(slug,id);
    }
}
