/*
 * Keeps one detail row's image and its three text views, found once by id when the holder is
 * built. An adapter can then fill them on each bind without searching the view tree again.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetailViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgShow;
    public TextView txtDescription;
    public TextView txtDetail;
    public TextView txtAuthor;

    /**
     * The layout passed in must contain all four ids. findViewById returns null for any id it
     * can't find, and the first use of that field would then fail.
     */
    public DetailViewHolder(@NonNull View itemView) {
        super(itemView);
        txtDescription = itemView.findViewById(R.id.txtDescription);
        txtAuthor = itemView.findViewById(R.id.txtAuthor);
        txtDetail = itemView.findViewById(R.id.txtDetail);
        imgShow = itemView.findViewById(R.id.imgShow);
    }
}
