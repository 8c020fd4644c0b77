/*
 * Feeds an array of outline entries to a list, two text lines per row in the platform's two-line
 * item layout: the indented heading on top and its page number below. The row count is always the
 * array's length.
 */
package com.artifex.mupdflib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the table of contents: the heading, indented by its level, and its page number
 * counted from 1.
 */
public class OutlineAdapter extends BaseAdapter {
    private final OutlineItem mItems[];
    private final LayoutInflater mInflater;

    public OutlineAdapter(LayoutInflater inflater, OutlineItem items[]) {
        mInflater = inflater;
        mItems = items;
    }

    public int getCount() {
        return mItems.length;
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // A recycled row is reused as it is; both texts are overwritten below, so nothing from its
        // previous entry remains.
        if (convertView == null) {
            v = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        } else {
            v = convertView;
        }
        // Three spaces per level: an entry at level 2 gets six spaces before its title, and level
        // 0 gets none. Pages are stored from 0, so page 0 shows as "1".
        StringBuilder space = new StringBuilder();
        for (int i = 0; i < mItems[position].level; i++)
            space.append("   ");
        ((TextView) v.findViewById(android.R.id.text1)).setText(space + mItems[position].title);
        ((TextView) v.findViewById(android.R.id.text2)).setText(String.valueOf(mItems[position].page + 1));
        return v;
    }
}
