/*
 * Finds the row's inner list and sets it up once, when the row is created, so binding the row
 * needs no layout setup.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

/**
 * A horizontal row of media type tiles, without a title.
 */
public class CategoriesViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public CategoriesViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // With a fixed size, item changes do not make the list measure itself again; its size
        // comes from the row layout, not from its items.
        recyclerView.setHasFixedSize(true);
    }
}
