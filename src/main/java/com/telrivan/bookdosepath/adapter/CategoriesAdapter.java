/*
 * Binds a list of products to a RecyclerView as rows with a cover, title and media type, plus a
 * spinner row for each null entry. The list is the caller's own reference, so rows the caller adds
 * or removes show once it notifies the adapter. Paging runs through the caller's scroll listener
 * calling scrollFunction, which fires the OnLoadMoreListener and then blocks further requests
 * until setLoaded. Row clicks hand the current position and the whole list to OnItemClickListener.
 */
package com.telrivan.bookdosepath.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.json.Product;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.MessageFormatter;
import unnamed.ResourceUtils;
import unnamed.ThrowingBundleCreator;

/**
 * Products of one media type in one sort order, with paging while scrolling. A null entry in
 * mPosts stands for the bottom loading row.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Product.ResultBean> mPosts;
    protected OnItemClickListener onItemClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    protected FragmentActivity mActivity;

    /**
     * VIEW_TYPE_ITEM is protected so a subclass can build its own item row, while the loading row
     * type stays with this class.
     */
    protected final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private boolean isLoading;
    /**
     * Rows left before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    /** The order and category are the fragment's; the list it hands in is already in that order. */
    public CategoriesAdapter(FragmentActivity activity, List<Product.ResultBean> posts, String order, int aid) {
        mActivity = activity;
        // Only the activity, used for fonts, strings and image loading, and the list are kept;
        // order and aid are not read here.
        mPosts = posts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoriesViewHolder) {
            CategoriesViewHolder viewHolder = (CategoriesViewHolder) holder;
            // Titles may carry HTML markup, so they go through Html.fromHtml instead of being
            // shown raw.
            viewHolder.txtTitle.setText(Html.fromHtml(mPosts.get(position).getTitle()));
            viewHolder.txtType.setText(mPosts.get(position).getProduct_main_name());
            // asBitmap loads a single still image; a cover that fails to load shows the book icon.
            Glide.with(mActivity)
                    .asBitmap()
                    .load(mPosts.get(position).getCover_file_path())
                    .error(R.drawable.ic_book)
                    .into(viewHolder.imgThumb);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows use the search row layout and null entries the loading layout; any other type
        // is reported with its number.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = ResourceUtils.inflateViewAttached(parent, R.layout.list_search, parent, false);
            return new CategoriesViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = ResourceUtils.inflateViewAttached(parent, R.layout.loading_view, parent, false);
            return new LoadingViewHolder(v);
        }
        ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", viewType, " doesn't match with any existing order detail type"));
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each null entry becomes a spinner row, every other entry a product row.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public class CategoriesViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public TextView txtTitle;
        public TextView txtType;

        public CategoriesViewHolder(View view) {
            super(view);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            txtTitle = (TextView) view.findViewById(R.id.booknameText);
            txtType = (TextView) view.findViewById(R.id.txtStatus);
            // The font is read from assets once per created holder, not on every bind.
            txtTitle.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font)));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, so it follows rows that moved since
                        // binding, and the listener gets the adapter's live list.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }
                }
            });
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<Product.ResultBean> items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Asks for the next page once the last visible row is within visibleThreshold of the end, at
     * most once until setLoaded() is called.
     */
    public void scrollFunction(LinearLayoutManager mLinearLayoutManager) {
        // With 20 rows and row 15 the last visible, 20 <= 15 + 5 holds and the next page is
        // requested; with row 14 last visible, 20 <= 19 fails and nothing happens.
        totalItemCount = mLinearLayoutManager.getItemCount();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            // The flag is set even when no listener is registered, so paging stays blocked until
            // setLoaded is called.
            isLoading = true;
        }
    }

    public void setLoaded() {
        // Call once the requested page has been added; until then scrollFunction asks for nothing
        // more.
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
}
