package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

/**
 * A titled section whose cards are listed one under another. The inner list does not scroll on
 * its own: the home list around it does.
 */
public class CategoriesVerticalViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public RecyclerView recyclerView;

    public CategoriesVerticalViewHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }
}
