/*
 * Holds a row with a title, an author, a detail text and an image. The constructor looks them up
 * by id once, so the adapter can fill them on each bind.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class WriteCommentViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgShow;
    public TextView txtTitle;
    public TextView txtDetail;
    public TextView txtAuthor;

    /**
     * Has the same field set as the detail holder, except txtTitle comes from R.id.txtTitle in
     * place of a description view.
     */
    public WriteCommentViewHolder(@NonNull View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtAuthor = itemView.findViewById(R.id.txtAuthor);
        txtDetail = itemView.findViewById(R.id.txtDetail);
        imgShow = itemView.findViewById(R.id.imgShow);
    }
}
