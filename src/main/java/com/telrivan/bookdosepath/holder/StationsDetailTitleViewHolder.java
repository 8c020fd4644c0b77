/*
 * Holds the header of a detail screen. It has name, creator, detail, see-more, date, update,
 * rating and episode-count texts, plus a rating bar, a follow button and a thumbnail. The
 * constructor finds each view by id once, and an adapter then sets values and click handlers on
 * bind.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class StationsDetailTitleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Eight text views in one declaration. Each is assigned in the constructor from the id with
     * the same name.
     */
    public TextView txtStationName, txtCreatorName,txtDetail,txtSeeMore,txtDate,txtUpdate,txt_rating,txtNumberEpisodse;
    public RatingBar ratingBar;
    public Button btnFollow;
    public ImageView imgThumb;

    public StationsDetailTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        txtStationName = itemView.findViewById(R.id.txtStationName);
        txtCreatorName = itemView.findViewById(R.id.txtCreatorName);
        // The rating is shown twice, once in ratingBar and once as text in txt_rating. Binding
        // code has to update both to keep them in step.
        ratingBar = itemView.findViewById(R.id.ratingBar);
        txtDetail = itemView.findViewById(R.id.txtDetail);
        txtSeeMore = itemView.findViewById(R.id.txtSeeMore);
        imgThumb = itemView.findViewById(R.id.imgThumb);
        // The follow button is a plain Button here. Any follow logic and changes to its label live
        // wherever the holder is bound.
        btnFollow = itemView.findViewById(R.id.btnFollow);
        txtDate = itemView.findViewById(R.id.txtDate);
        txtUpdate = itemView.findViewById(R.id.txtUpdate);
        txt_rating = itemView.findViewById(R.id.txt_rating);
        txtNumberEpisodse = itemView.findViewById(R.id.txtNumberEpisodse);
    }
}
