/*
 * A RecyclerView that always installs a GridLayoutManager, starting with one span. If the layout
 * gives android:columnWidth, onMeasure recomputes the span count on every measure pass: the
 * measured width divided by that column width. All three constructors funnel through init, which
 * reads the attribute before the manager is created.
 */
package com.telrivan.bookdosepath.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {
    private GridLayoutManager manager;
    /**
     * -1 means no column width was given. In that case onMeasure never changes the span count, and
     * it stays at 1.
     */
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        // No attribute set is available here, so columnWidth stays -1 and the grid keeps a single
        // column.
        init(context, null);
    }
    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null)
        {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            // Resolves only android:columnWidth from the XML attributes. getDimensionPixelSize
            // returns the fallback -1 when the attribute is absent.
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            // TypedArray must be recycled after use, which is why the value is copied into the
            // field first.
            array.recycle();
        }
        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The superclass must measure first, so that getMeasuredWidth returns the new width.
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Integer division rounds down. A width of 1080 px with 300 px columns gives 3 spans.
            // A width of 200 px gives 0, which Math.max raises to 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }
}
