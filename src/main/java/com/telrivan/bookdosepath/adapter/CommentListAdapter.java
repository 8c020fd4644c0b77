/*
 * Binds a list of news comments to a RecyclerView, one row per entry, with no loading row and no
 * paging. Each bind sets the fonts, texts and avatar afresh, so a recycled row carries nothing
 * over from its previous comment.
 */
package com.telrivan.bookdosepath.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.NewsDetail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Comment rows under a news article: author avatar and name, date and the comment text.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

    private FragmentActivity mActivity;
    private ArrayList<NewsDetail.ResultBean.Comments> mPosts;

    public CommentListAdapter(FragmentActivity activity, ArrayList<NewsDetail.ResultBean.Comments> posts) {
        this.mActivity = activity;
        this.mPosts = posts;
    }

    @Override
    public int getItemCount() {
        // Unlike the paging adapters there is no null check here, so the list handed in must not
        // be null.
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both typefaces are created from assets on every bind: the header font for the name, the
        // body font for the date and the comment text.
        Typeface font_header = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_header));
        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));
        holder.txtName.setTypeface(font_header);
        holder.timestamp.setTypeface(font);
        holder.txtDetailComment.setTypeface(font);

        NewsDetail.ResultBean.Comments comment = mPosts.get(position);
        // Every comment must carry commented_by, since both the name and the avatar are read
        // through it.
        holder.txtName.setText(comment.getCommented_by().getDisplay_name());
        holder.timestamp.setText(comment.getCommented_date());
        // Comment text may hold HTML markup and is rendered through Html.fromHtml.
        holder.txtDetailComment.setText(Html.fromHtml(comment.getComment()));
        // The book icon shows while the avatar loads and stays if loading fails.
        Glide.with(mActivity).load(comment.getCommented_by().getAvatar_path()).error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(holder.imgThumb);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching it, so the row takes its layout parameters
        // from the RecyclerView.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.list_comment_news, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the four views once per row, so binding does no findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imgThumb;
        protected TextView txtName;
        protected TextView timestamp;
        protected TextView txtDetailComment;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
            this.txtName = (TextView) itemView.findViewById(R.id.txtName);
            this.timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            this.txtDetailComment = (TextView) itemView.findViewById(R.id.txtDetailComment);
        }
    }
}
