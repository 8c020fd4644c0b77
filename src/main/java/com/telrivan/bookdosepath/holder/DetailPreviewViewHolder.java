/*
 * Holds a preview label and a nested list found by id, and makes the list scroll horizontally at
 * construction. The list gets no fixed-size hint, so it remeasures when its adapter changes.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetailPreviewViewHolder extends RecyclerView.ViewHolder {
    public TextView txtPreview;
    public RecyclerView recyclerView;

    public DetailPreviewViewHolder(@NonNull View itemView) {
        super(itemView);
        txtPreview = itemView.findViewById(R.id.txtPreview);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Items run left to right, since the third argument is false.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }
}
