/*
 * Keeps a section header pinned at the top of the list and slides it out as the next section
 * arrives. setAdapter makes the AmazingAdapter the scroll listener, so each scroll calls
 * configureHeaderView with the first visible row, as onLayout also does. configureHeaderView picks
 * the header's offset and alpha, and dispatchDraw draws it over the rows only while it is marked
 * visible.
 */
package com.telrivan.bookdosepath.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for an AmazingAdapter: the header of the section at the top stays pinned above the
 * rows, and the next section's header pushes it up as it arrives.
 */
public class AmazingListView extends ListView {
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    private AmazingAdapter adapter;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // The pinned header is drawn over the rows, so the fading edge would show through it.
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be an AmazingAdapter, or this cast throws; it also replaces any scroll
        // listener set earlier.
        this.adapter = (AmazingAdapter) adapter;
        setOnScrollListener(this.adapter);
        super.setAdapter(adapter);
    }

    /**
     * Places the pinned header for the row at the top of the list.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || adapter == null) {
            return;
        }
        // An empty adapter has no valid position, so the header stays hidden.
        if (position < 0 || position >= adapter.getCount()) {
            mHeaderViewVisible = false;
            return;
        }
        int section = adapter.getSectionForPosition(position);
        int nextSectionPosition = adapter.getPositionForSection(section + 1);
        int y = 0;
        int alpha = 255;
        View firstView = getChildAt(0);
        // Only the last row of a section moves the header, and only once that row's bottom has
        // risen above the header's height.
        if (position == nextSectionPosition - 1 && firstView != null && firstView.getBottom() < mHeaderViewHeight) {
            y = firstView.getBottom() - mHeaderViewHeight;
            // The alpha works out to 255 times bottom over height: with a header 60 high and a
            // bottom at 30, y is -30 and the alpha is 127.
            alpha = 255 * (mHeaderViewHeight + y) / mHeaderViewHeight;
        }
        adapter.configurePinnedHeader(mHeaderView, position, alpha);
        // This runs on every scroll, so the header is laid out again only when its offset has
        // changed.
        if (mHeaderView.getTop() != y) {
            mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
        }
        mHeaderViewVisible = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, and its size is kept for the
            // layout calls.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // The header is drawn after the rows, so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
