package com.telrivan.bookdosepath.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter of an AmazingListView: rows grouped in sections, the first row of each section showing
 * the section header, and a request for the next page when the last row is shown.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    private int page = 1;
    private boolean nextPageRequested;

    /**
     * Called once when the last row is shown. A notifyDataSetChanged after it counts the page as
     * loaded, so the next request asks for the page after it.
     */
    public abstract void onNextPageRequested(int page);

    /**
     * Shows or hides the header inside the row at position; it is shown on a section's first row.
     */
    public abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    /**
     * Fills the pinned header for the section of position. alpha runs from 255 down to 0 while the
     * next section's header pushes it out.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View res = getAmazingView(position, convertView, parent);
        if (position == getCount() - 1 && !nextPageRequested) {
            nextPageRequested = true;
            onNextPageRequested(page + 1);
        }
        bindSectionHeader(res, position, position == getPositionForSection(getSectionForPosition(position)));
        return res;
    }

    @Override
    public void notifyDataSetChanged() {
        if (nextPageRequested) {
            page++;
            nextPageRequested = false;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
