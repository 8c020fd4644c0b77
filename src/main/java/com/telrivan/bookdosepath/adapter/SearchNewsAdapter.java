/*
 * Binds news search results to a RecyclerView: a news card for each entry and a spinner row for
 * each null entry. A card shows the title, date, HTML excerpt and the counts of views, comments,
 * shares and reactions, with a cover image only when one is given. Clicks go to
 * OnItemClickListener with the current position and the whole list. scrollFunction and setLoaded
 * keep a loading flag for paging that the caller drives and reads.
 */
package com.telrivan.bookdosepath.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.holder.NewsViewHolder;
import com.telrivan.bookdosepath.json.News;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * News search results as news cards. A null entry in mPosts is the loading row.
 */
public class SearchNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private Activity mActivity;
    /**
     * The caller's list is held directly, so entries it adds or removes, the null loading entry
     * included, show once it notifies the adapter.
     */
    private List<News.ResultBean> mPosts;
    private OnItemClickListener onItemClickListener;
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 5;

    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<News.ResultBean> list);
    }

    public SearchNewsAdapter(Activity activity, List<News.ResultBean> posts) {
        this.mActivity = activity;
        this.mPosts = posts;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row; every other entry is a news card.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The loading type gets the spinner layout; any other type gets a news card.
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.loading_view, parent, false));
        }
        final NewsViewHolder holder = new NewsViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.list_news, parent, false));
        // The listener is attached once, when the holder is created, and reads
        // holder.getAdapterPosition() at click time, so a recycled or moved card reports its
        // current row.
        holder.linearNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onViewButtonClick(holder.getAdapterPosition(), mPosts);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
            // The spinner row has no data, so binding stops here.
            return;
        }
        NewsViewHolder holder = (NewsViewHolder) viewHolder;
        News.ResultBean news = mPosts.get(position);
        Typeface face_extra = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_header));
        Typeface face = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));

        holder.txtTitle.setTypeface(face_extra);
        holder.timestamp.setTypeface(face);
        holder.txtTitle.setText(news.getTitle());
        holder.timestamp.setText(news.getPosted_date());
        holder.txtStatusMsg.setText(Html.fromHtml(news.getExcerpt()));
        holder.txt_total_view.setText(String.valueOf(news.getTotal_view()));
        // A zero count shows the no-comment text; otherwise the number comes first, so 3 comments
        // show as "3 " followed by the comment label.
        if (news.getTotal_comment() != 0) {
            holder.txt_number_comment.setText(news.getTotal_comment() + " " + mActivity.getString(R.string.label_comment));
        } else {
            holder.txt_number_comment.setText(mActivity.getString(R.string.txt_no_comment));
        }
        holder.txt_share.setText(String.valueOf(news.getTotal_share()));
        holder.txt_number_wow.setText(String.valueOf(news.getTotal_wow()));
        holder.txt_number_fun.setText(String.valueOf(news.getTotal_fun()));
        holder.txt_number_love.setText(String.valueOf(news.getTotal_love()));
        holder.txt_like.setText(String.valueOf(news.getTotal_like()));

        // Visibility is set in both branches because holders are recycled: a card that hid its
        // image for one news item must show it again for the next item that has a cover.
        if (news.getCover_file_path() != null) {
            holder.feedImage.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(news.getCover_file_path()).error(R.drawable.ic_banner).into(holder.feedImage);
        } else {
            holder.feedImage.setVisibility(View.GONE);
        }
    }

    /**
     * Call from the list's scroll listener: once the last visible row is within visibleThreshold
     * rows of the end the adapter counts as loading until setLoaded.
     */
    public void scrollFunction(LinearLayoutManager layoutManager) {
        // With 30 rows and row 25 the last visible, 30 <= 25 + 5 holds and the flag is set; with
        // row 24 last visible, 30 <= 29 fails.
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            // Unlike CategoriesAdapter, no listener is called here; only the flag is set, and it
            // stays set until setLoaded.
            isLoading = true;
        }
    }

    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Holds the spinner of the loading row, which has no other data.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
