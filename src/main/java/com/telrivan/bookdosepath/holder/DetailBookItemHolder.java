/*
 * Wraps a single nested list in a detail row and fits it with a horizontal layout manager at
 * construction. No other views are looked up, so binding code only sets the list's adapter.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetailBookItemHolder extends RecyclerView.ViewHolder{
    public RecyclerView recyclerView;

    public DetailBookItemHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }
}
