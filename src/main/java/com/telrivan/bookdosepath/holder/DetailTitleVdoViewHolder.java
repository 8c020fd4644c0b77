/*
 * Caches the title block of a detail screen: a thumbnail, a status icon, five labels and an author
 * container, all found by id when the holder is built. It has no page-count views and no nested
 * list, so nothing beyond the lookups is set up.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetailTitleVdoViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgThumb, imgStatusUser;
    public TextView txtTitle, txtHeaderAuthor, txtAuthor, txtAvailable, txtStatus;
    /**
     * Wraps the author header and value, so binding code can hide both together.
     */
    public LinearLayout linAuthor;

    public DetailTitleVdoViewHolder(@NonNull View itemView) {
        super(itemView);
        imgThumb = itemView.findViewById(R.id.imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtHeaderAuthor = itemView.findViewById(R.id.txtHeaderAuthor);
        txtAuthor = itemView.findViewById(R.id.txtAuthor);
        txtAvailable = itemView.findViewById(R.id.txtAvailable);
        txtStatus = itemView.findViewById(R.id.txtStatus);
        imgStatusUser = itemView.findViewById(R.id.imgStatusUser);
        linAuthor = itemView.findViewById(R.id.linAuthor);
    }
}
