/*
 * Resolves a row's container, title, all-label and nested list once, at creation, and prepares
 * that list as a horizontal strip. Without a layout manager the nested list would lay out no items
 * at all.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class BookViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout bt_imgThumb;
    public TextView txtTitle, txtAll;
    public RecyclerView recyclerView;

    public BookViewHolder(View view) {
        super(view);
        bt_imgThumb = view.findViewById(R.id.bt_imgThumb);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtAll = view.findViewById(R.id.txtAll);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Keeps the inner strip from joining the outer list's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // Tells the list that adapter changes never change its own size, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);
    }
}
