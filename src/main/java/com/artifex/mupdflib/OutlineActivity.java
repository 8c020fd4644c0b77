/*
 * Lists the outline items held in OutlineActivityData, scrolled to the saved position. It returns
 * the tapped item's page number as the activity's result code, which stays -1 if no row is tapped.
 */
package com.artifex.mupdflib;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class OutlineActivity extends ListActivity {
    OutlineItem [] mItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = OutlineActivityData.get().items;
        setListAdapter(new OutlineAdapter(getLayoutInflater(), mItems));
        getListView().setSelection(OutlineActivityData.get().position);
        getListView().setDividerHeight(0);
        setResult(-1);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Saved so that the next opening scrolls back to the same rows.
        OutlineActivityData.get().position = getListView().getFirstVisiblePosition();
        setResult(mItems[position].page);
        finish();
    }

}
