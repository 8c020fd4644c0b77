/*
 * Looks up the title, the "more" link and the inner list of a new-episodes row once, when the row
 * is created, and makes the inner list a sideways, non-reversed row.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

/**
 * The podcast home's new-episodes row: a title, a "more" link and a horizontal inner list.
 */
public class NewEpisodesListViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public TextView txtMore;
    public RecyclerView recyclerView;

    public NewEpisodesListViewHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtMore = itemView.findViewById(R.id.txtMore);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Turning nested scrolling off hands drags to the outer list, so this row does not catch
        // them.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
