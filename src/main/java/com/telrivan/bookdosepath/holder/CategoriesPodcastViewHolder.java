/*
 * Holds the single inner list of a podcast categories row. The constructor finds it in the row
 * layout, which must contain R.id.recyclerView, and sets it up to scroll sideways.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

/**
 * The podcast home's row of categories: one horizontal inner list.
 */
public class CategoriesPodcastViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerViewCategories;

    public CategoriesPodcastViewHolder(View itemView) {
        super(itemView);
        recyclerViewCategories = itemView.findViewById(R.id.recyclerView);
        // The false keeps items in order from the start edge instead of reversed.
        recyclerViewCategories.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCategories.setNestedScrollingEnabled(false);
    }
}
