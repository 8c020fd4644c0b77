package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

/**
 * A titled section with a horizontal row of covers and a "more" link. A layout without txtMore
 * leaves it null.
 */
public class NewsListViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle, txtMore;
    public RecyclerView recyclerView;

    public NewsListViewHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtMore = itemView.findViewById(R.id.txtMore);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }
}
