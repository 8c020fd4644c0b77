/*
 * Binds each bookmarked article to its row and passes on two kinds of tap. A row tap reports the
 * position and the whole list. A bookmark tap reports that entry's aid and the button itself, so
 * the listener can act on that exact button. The list is held by reference, and the listener is
 * attached after construction through setOnItemClickListener.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrivan.bookdosepath.R;

import java.util.List;

/**
 * Adapter for the saved (bookmarked) articles, one list_shelf_article row each: cover, title,
 * publish date and the bookmark button.
 */
public class ShelfArticleDatabaseAdapter extends RecyclerView.Adapter<ShelfArticleDatabaseAdapter.ViewHolder> {

    public Context mContext;
    private OnItemClickListener onItemClickListener;
    List<NewsMyshelf.ResultBean> mPosts;
    String mCheck;

    public ShelfArticleDatabaseAdapter(Context context, List<NewsMyshelf.ResultBean> posts, String strCheck) {
        this.mContext = context;
        this.mPosts = posts;
        this.mCheck = strCheck;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ShelfArticleDatabaseAdapter.ViewHolder holder, final int position) {
        // The font is built from the asset path in R.string.app_font again on every bind, and both
        // text views share it.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
        holder.txtTitle.setTypeface(font);
        holder.txtDate.setTypeface(font);

        // The title is decoded from HTML into styled text. The date is shown as the entry already
        // formats it in its publish date text.
        holder.txtTitle.setText(Html.fromHtml(mPosts.get(position).getTitle()));
        holder.txtDate.setText(mPosts.get(position).getPublish_date_txt());

        // Glide's default caching applies here. ic_banner replaces a cover that fails to load.
        Glide.with(mContext)
                .load(mPosts.get(position).getThumbnail())
                .error(R.drawable.ic_banner)
                .into(holder.imgThumb);
    }

    @Override
    public ShelfArticleDatabaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_shelf_article, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle, txtDate;
        public ImageView imgThumb;
        public Button btnBookmarkNews;

        public ViewHolder(final View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
            btnBookmarkNews = (Button) itemView.findViewById(R.id.btnBookmark);

            // A row tap hands over the position and the list, which the fragment indexes for the
            // article id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }
                }
            });

            btnBookmarkNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is being removed
                    // or is not yet laid out. Checking for it keeps mPosts.get from being called
                    // with -1, which would throw.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The aid is read at tap time from the row's current position, so it
                        // follows the entries after inserts or removals that were notified.
                        onItemClickListener.onViewBookmarkNewsClick(mPosts.get(getAdapterPosition()).getAid(), btnBookmarkNews);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * newsMyshelfList is the adapter's own list, so the listener sees the same entries the
         * rows show.
         */
        void onViewButtonClick(int position, List<NewsMyshelf.ResultBean> newsMyshelfList);
        void onViewBookmarkNewsClick(String news_aid, Button btnBookmarkNews);
    }

    /**
     * Replaces any earlier listener; null turns off both kinds of tap.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
