/*
 * Holds a rating and actions row: a rating bar with its number as text, a review label, a share
 * label, and tappable comment and share areas. It only looks the views up; the binding code
 * supplies values and click handlers.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class WriteCommentDownloadViewHolder extends RecyclerView.ViewHolder {
    public TextView txt_rating,txtReview,txtShare;
    public RatingBar ratingBar;
    /**
     * The comment and share targets are LinearLayouts, despite the img prefix. A click set on them
     * covers the whole area, including any label inside.
     */
    public LinearLayout imgComment,imgShare;

    public WriteCommentDownloadViewHolder(@NonNull View itemView) {
        super(itemView);

        imgComment = itemView.findViewById(R.id.imgComment);
        imgShare = itemView.findViewById(R.id.imgShare);
        // The bar and txt_rating both show the rating, so binding code sets both.
        ratingBar = itemView.findViewById(R.id.ratingBar);
        txt_rating = itemView.findViewById(R.id.txt_rating);
        txtReview = itemView.findViewById(R.id.txtReview);
        txtShare = itemView.findViewById(R.id.txtShare);
    }
}
