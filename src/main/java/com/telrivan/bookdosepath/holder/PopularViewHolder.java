/*
 * Holds a popular-items row that has a title, a tappable thumbnail area and an inner list that
 * scrolls sideways. Unlike the other section rows, it has no all-items label.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class PopularViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public LinearLayout bt_imgThumb;
    public RecyclerView recyclerView;

    public PopularViewHolder(View itemView) {
        super(itemView);

        bt_imgThumb = itemView.findViewById(R.id.bt_imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        // The inner list is set once per holder. It scrolls sideways, doesn't take part in
        // nested-scroll handling with its parent, and isn't re-measured when its items change.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

    }
}
