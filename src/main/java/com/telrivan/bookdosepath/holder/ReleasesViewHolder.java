/*
 * Finds a section's title and cover row once, at creation, and sets the row to scroll sideways
 * inside the outer list without taking its scrolling.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

/**
 * A titled section with a horizontal row of covers.
 */
public class ReleasesViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public RecyclerView recyclerView;

    public ReleasesViewHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // With a fixed size, item changes do not make the list measure itself again; its size
        // comes from the row layout.
        recyclerView.setHasFixedSize(true);
    }
}
