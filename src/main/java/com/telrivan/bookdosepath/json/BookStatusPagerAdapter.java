package com.telrivan.bookdosepath.json;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrivan.bookdosepath.fragment.ReserveAndBorrowReturnFragment;

/**
 * The two tabs of the book status screen: the reservations ("reserve") and the loans with their
 * returns ("borrow_return"), each given the reply it starts from.
 */
public class BookStatusPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mReserve, mBorrowReturn;

    public BookStatusPagerAdapter(FragmentManager fm, int NumOfTabs, String reserve, String borrowReturn) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mReserve = reserve;
        this.mBorrowReturn = borrowReturn;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ReserveAndBorrowReturnFragment.newInstance(mReserve, "reserve");
            case 1:
                return ReserveAndBorrowReturnFragment.newInstance(mBorrowReturn, "borrow_return");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
