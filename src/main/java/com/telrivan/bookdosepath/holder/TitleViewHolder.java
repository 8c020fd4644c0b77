/*
 * Keeps the title view of a header row, so binding sets its text without looking the view up
 * again.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

/**
 * A section header row: its title text only.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;

    public TitleViewHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txtTitle);
    }
}
