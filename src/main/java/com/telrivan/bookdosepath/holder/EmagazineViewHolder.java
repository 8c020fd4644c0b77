/*
 * Holds a section row with a title, an all-items label, a tappable thumbnail area and an inner
 * list that scrolls sideways. The inner list is set up once here, so an adapter only attaches
 * items when it binds the row.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class EmagazineViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle, txtAll;
    public RecyclerView recyclerView;
    public LinearLayout bt_imgThumb;

    public EmagazineViewHolder(View itemView) {
        super(itemView);

        bt_imgThumb = itemView.findViewById(R.id.bt_imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtAll = itemView.findViewById(R.id.txtAll);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        // The manager is set once per holder and survives recycling. Turning off nested scrolling
        // keeps the inner list out of nested-scroll handling with its parent. Fixed size skips
        // re-measuring the list when its items change.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }
}
