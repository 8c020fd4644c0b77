/*
 * Shows search results with a loading row at the end and drives paging. A null entry in the list
 * marks the loading row: getItemViewType maps it to a progress-bar holder, and every other entry
 * becomes a result row with a cover, an HTML title and a product type label. The owner calls
 * scrollFunction from its scroll listener. Once the last visible row is within five of the end, it
 * fires OnLoadMoreListener once and blocks further requests until setLoaded is called. Creating a
 * result row also resets the activity's font scale to 1.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Product.ResultBean> mPosts;
    private OnItemClickListener onItemClickListener;

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * True from the moment a load is requested until setLoaded; keeps scrollFunction from firing
     * again and again while the same end stays in view.
     */
    private boolean isLoading;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int lastVisibleItem, totalItemCount;
    /**
     * Number of rows before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private Handler mHandler = new Handler();
    private FragmentActivity mActivity;
    LoadingViewHolder loadingViewHolder;
    public SearchAdapter(FragmentActivity activity, List<Product.ResultBean> posts) {

        this.mActivity = activity;
        this.mPosts = posts;
    }

    /**
     * Overwrites the configuration's font scale and recomputes scaledDensity as fontScale times
     * density, so density 3.0 at scale 1 gives 3.0. It then applies both to the activity's
     * resources, so text sized in sp renders with that scale.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        metrics.scaledDensity = configuration.fontScale * metrics.density;
        mActivity.getResources().updateConfiguration(configuration, metrics);

    }

    @Override
    public int getItemCount() {
        if (mPosts == null)
            return 0;
        return mPosts.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Any null entry, wherever it sits, is drawn as a loading row.
        return mPosts.get(i) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof SearchViewHolder) {

            // The header face is applied on every bind and replaces the face set in the holder
            // constructor.
            Typeface face = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_header));
            SearchViewHolder sHolder = (SearchViewHolder) holder;
            sHolder.itemTitle.setText(Html.fromHtml(mPosts.get(i).getTitle()));
            sHolder.itemTitle.setTypeface(face);
            Glide.with(mActivity)
                    .asBitmap()
                    .load(mPosts.get(i).getCover_file_path())
                    .error(R.drawable.ic_book)
                    .into(sHolder.imgThumb);

            sHolder.itemStatus.setText(mPosts.get(i).getProduct_main_name());
            sHolder.itemStatus.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_color_search));
            // These padding values are pixels, not dp.
            sHolder.itemStatus.setPadding(20, 0, 20, 0);


        } else if (holder instanceof LoadingViewHolder) {
            // The most recently bound loading holder is kept in a field.
            loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_ITEM) {
            // Runs before inflating, so the new row is laid out with the reset scale.
            adjustFontScale(mActivity.getResources().getConfiguration(), (float) 1);
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_search, viewGroup, false);
            return new SearchViewHolder(view);
        } else if (i == VIEW_TYPE_LOADING) {
            View view = ResourceUtils.inflateViewAttached(viewGroup, R.layout.loading_view, viewGroup, false);
            return new LoadingViewHolder(view);
        } else {
            // Only the two view types above are expected; any other value goes to the error helper
            // with a message naming the type.
            ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", i, " doesn't match with any existing order detail type"));
            return null;
        }
    }

    public void scrollFunction(LinearLayoutManager linearLayoutManager) {
        totalItemCount = linearLayoutManager.getItemCount();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Example: with 20 items and the last visible row at index 15, 20 <= 15 + 5, so a load
        // starts; with the last visible row at index 14 it waits.
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            // Set even when no listener is registered, so scrolling then stops triggering until
            // setLoaded is called.
            isLoading = true;
        }
    }

    /**
     * Must be called after each page has been added, or no further page is requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnItemClickListener {
        void onViewButtonClick(int pos, List<Product.ResultBean> mPosts);

    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout bg;
        public TextView itemTitle;
        public TextView itemAuthor;
        public TextView itemStatus;
        public ImageView imgThumb;

        public SearchViewHolder(View view) {
            super(view);

            this.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            this.itemTitle = (TextView) view.findViewById(R.id.booknameText);
            this.itemAuthor = (TextView) view.findViewById(R.id.detailText);
            this.itemStatus = (TextView) view.findViewById(R.id.txtStatus);
            this.bg = (RelativeLayout) view.findViewById(R.id.linearBg);

            Typeface font = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));
            this.itemTitle.setTypeface(font);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps pass the adapter position and the whole list; the loading row has no
                    // click handler.
                    if (onItemClickListener != null) {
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
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
