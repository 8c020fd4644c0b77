/*
 * Caches the title block of a detail screen, with thumbnail, status icon, labels and containers
 * for author and page count, plus a nested list. Lookups run once at construction, and the nested
 * list is set up there to scroll sideways, so the binding code only fills views and attaches an
 * adapter.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetailTitleViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgThumb, imgStatusUser;
    /**
     * Each header label pairs with a value label: the author header with the author, the pages
     * header with the pages.
     */
    public TextView txtTitle, txtHeaderAuthor, txtAuthor, txtHeaderPages, txtPages, txtAvailable, txtStatus;
    /**
     * Wrap each header and value pair, so a missing author or page count can be hidden as one
     * unit.
     */
    public LinearLayout linAuthor, linPages;
    public RecyclerView recycler;

    public DetailTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        imgThumb = itemView.findViewById(R.id.imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtHeaderAuthor = itemView.findViewById(R.id.txtHeaderAuthor);
        txtAuthor = itemView.findViewById(R.id.txtAuthor);
        txtHeaderPages = itemView.findViewById(R.id.txtHeaderPages);
        txtPages = itemView.findViewById(R.id.txtPages);
        txtAvailable = itemView.findViewById(R.id.txtAvailable);
        txtStatus = itemView.findViewById(R.id.txtStatus);
        imgStatusUser = itemView.findViewById(R.id.imgStatusUser);
        linAuthor = itemView.findViewById(R.id.linAuthor);
        linPages = itemView.findViewById(R.id.linPages);
        recycler = itemView.findViewById(R.id.recycler);
        // The fixed-size hint is set before the layout manager; the order of these two calls does
        // not matter.
        recycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(mLayoutManager);
    }
}
