/*
 * Holds a comments section made of a total-comments label and an inner list. The inner list is set
 * to stack comments vertically once, when the holder is created.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class NewscommentHolder extends RecyclerView.ViewHolder {
    public TextView txtTotalComments;
    public RecyclerView recyclerView;

    public NewscommentHolder(View itemView) {
        super(itemView);
        txtTotalComments = itemView.findViewById(R.id.txtTotalComments);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Only the manager is set, so nested scrolling and size changes keep RecyclerView's
        // defaults.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
