/*
 * Caches a detail row's nested list and two labels, and gives the list a vertical layout manager
 * at construction. The manager is attached before the labels are looked up, which has no effect on
 * the result.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetailMarViewHolder extends RecyclerView.ViewHolder{
    public RecyclerView recyclerView;
    public TextView txtMore, txtMarc21;

    public DetailMarViewHolder(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Vertical orientation stacks the list's items top to bottom.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        txtMore = view.findViewById(R.id.txtMore);
        txtMarc21 = view.findViewById(R.id.txtMarc21);
    }
}
