/*
 * Holds a comment-writing row: a text input, a custom rating bar and two labels. The constructor
 * finds the views; reading the entered comment and rating is left to whatever owns the holder.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.utility.CustomRatingBar;

public class WriteCommentTabViewHolder extends RecyclerView.ViewHolder {
    public EditText editext_comment;
    /**
     * This field is typed as CustomRatingBar and found from id rb, so the view inflated with that
     * id must be that class.
     */
    public CustomRatingBar mRb;
    public TextView txtChooseRating,txtComment;

    public WriteCommentTabViewHolder(@NonNull View itemView) {
        super(itemView);
        editext_comment = itemView.findViewById(R.id.editext_comment);
        mRb = itemView.findViewById(R.id.rb);
        txtChooseRating = itemView.findViewById(R.id.txtChooseRating);
        // txtChooseRating and txtComment are the labels that go with the rating bar and the input
        // above.
        txtComment = itemView.findViewById(R.id.txtComment);
    }
}
