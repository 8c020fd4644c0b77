/*
 * Holds a label and a nested list for one detail row, both found once at construction. The nested
 * list gets a layout manager here so it can show items as soon as an adapter is set.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetaiPlaylistViewHolder extends RecyclerView.ViewHolder {
    public TextView txtAllAudiobook;
    public RecyclerView list;

    public DetaiPlaylistViewHolder(@NonNull View itemView) {
        super(itemView);
        txtAllAudiobook = itemView.findViewById(R.id.txtAllAudiobook);
        list = itemView.findViewById(R.id.list);
        // Vertical, unlike the sideways strips in the other holders, and with no fixed-size hint.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(mLayoutManager);
    }
}
