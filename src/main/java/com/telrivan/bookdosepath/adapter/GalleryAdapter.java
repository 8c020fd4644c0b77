/*
 * Shows gallery albums as rows with a title and a cover image, and draws a bottom loading spinner
 * for any null entry in the post list. For paging, the caller runs scrollFunction from its scroll
 * listener. When the end of the list is near and no load is running, it fires the load-more
 * listener and sets isLoading. The caller must call setLoaded after the fetch finishes, or no
 * further load will fire. A tap on a row passes the tapped position and the whole list to the
 * click listener.
 */
package com.telrivan.bookdosepath.adapter;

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
import com.telrivan.bookdosepath.json.Gallery;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.MessageFormatter;
import unnamed.ResourceUtils;
import unnamed.ThrowingBundleCreator;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list belongs to the caller and is read in place. A null element marks the loading row,
     * not an album.
     */
    private List<Gallery.ResultBean> mPosts;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    private FragmentActivity mActivity;

    String mOrder;

    /**
     * View-type constants that getItemViewType returns and onCreateViewHolder switches on.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * True from the moment a load is requested until setLoaded is called, so scrolling cannot
     * request the same page twice.
     */
    private boolean isLoading;
    /**
     * With 20 items, a last visible position of 15 triggers a load, since 20 <= 15 + 5. A last
     * visible position of 14 does not, since 20 > 19.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    /**
     * Holds the loading holder bound most recently.
     */
    LoadingViewHolder loadingViewHolder;

    public GalleryAdapter(FragmentActivity activity, List<Gallery.ResultBean> posts, String order) {
        mActivity = activity;
        mPosts = posts;
        mOrder = order;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class matches the view type that getItemViewType chose for this position.
        if (holder instanceof GalleryViewHolder) {
            GalleryViewHolder viewHolder = (GalleryViewHolder) holder;

            viewHolder.txtTitle.setText(mPosts.get(position).getTitle());
            // Glide loads the cover URL and shows ic_vdo if the load fails.
            Glide.with(mActivity).load(mPosts.get(position).getAlbum_cover()).error(R.drawable.ic_vdo).into(viewHolder.imgThumb);

        } else if (holder instanceof LoadingViewHolder) {
            loadingViewHolder = (LoadingViewHolder)holder;
            // Indeterminate because the adapter has no progress value to show.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) { //layout for a single gallery item
            View v = ResourceUtils.inflateViewAttached(parent, R.layout.list_gallery, parent, false);
            vh = new GalleryViewHolder(v);
        } else if(viewType == VIEW_TYPE_LOADING){////layout for loader to show bottom loading progressbar
            View v = ResourceUtils.inflateViewAttached(parent, R.layout.loading_view, parent, false);
            vh = new LoadingViewHolder(v);
        } else {
            // Assigned only so vh is definitely assigned before the return. The unknown view type
            // is passed on to ThrowingBundleCreator.throwNullPointer.
            vh = null;
            ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", viewType, " doesn't match with any existing order detail type"));
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemViewType is never called on it.
        return mPosts == null ? 0 : mPosts.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgThumb;
        public ImageView imgCover;
        public TextView txtTitle;

        public GalleryViewHolder(View view) {
            super(view);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            imgCover = (ImageView) view.findViewById(R.id.imgCover);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition reads the row's position at tap time, so it stays
                        // correct after inserts or removals above the row.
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

    ////callback interface  when an item is clicked it will reflect current item's position and its corresponding list clicked
    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<Gallery.ResultBean> items);
    }

    ///setter onItemClickListener
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, such as a placeholder appended while a page loads, becomes the spinner
        // row.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    ///on scrolling down search will load more data
    public void scrollFunction(LinearLayoutManager mLinearLayoutManager) {
        // These values come from the layout manager, so the count includes any loading row.
        totalItemCount = mLinearLayoutManager.getItemCount();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            // isLoading is set even when no listener is attached, so later scrolls stay blocked
            // until setLoaded.
            isLoading = true;
        }
    }

    ///boolean set to loading to avoid api calling twice
    public void setLoaded() {
        // Call this when the requested page has arrived or failed, so the next scroll near the end
        // can load again.
        isLoading = false;
    }

    ///setter onLoadMoreListener set on scrolling down
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
}
