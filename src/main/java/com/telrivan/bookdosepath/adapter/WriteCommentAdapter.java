/*
 * Shows a list of reviews, each with the reviewer's display name, the comment rendered from HTML,
 * a star rating and the reviewer's avatar. Rows are inflated from view_review and bound by
 * position from the list handed to the constructor.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.WriteComment;
import com.bumptech.glide.Glide;

import java.util.List;

public class WriteCommentAdapter extends RecyclerView.Adapter<WriteCommentAdapter.ViewHolder> {

    public Context mContext;
    private List<WriteComment.ResultBean> mPosts;

    public WriteCommentAdapter(Context context, List<WriteComment.ResultBean> programList) {
        this.mContext = context;
        this.mPosts = programList;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return mPosts.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getCommented_by must return a non-null object for every entry, since both the name and
        // the avatar are read from it.
        holder.txtTitle.setText(mPosts.get(position).getCommented_by().getDisplay_name());

        // The Spanned result is set as it is, so supported tags in the comment show as styled text
        // instead of being stripped to plain text.
        holder.txtDetailComment.setText(Html.fromHtml(mPosts.get(position).getComment()));
        holder.ratingBar.setRating(mPosts.get(position).getRating_star());

        // Glide keeps its default caching here. ic_book is shown while the avatar loads and also
        // when the load fails.
        Glide.with(mContext).load(mPosts.get(position).getCommented_by().getAvatar_path()).error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(holder.imgThumb);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the RecyclerView's layout
        // params and the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_review, viewGroup, false);
        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imgThumb;
        protected TextView txtTitle;
        protected TextView txtDetailComment;
        protected RatingBar ratingBar;


        public ViewHolder(View itemView) {

            super(itemView);

            this.imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
            this.txtTitle = (TextView) itemView.findViewById(R.id.txtName);
            this.txtDetailComment = (TextView) itemView.findViewById(R.id.txtDetailComment);
            this.ratingBar=itemView.findViewById(R.id.ratingBar);

        }

    }

}
