/*
 * Shows a paged list of stations: each non-null entry is a row with a title and a cover, and each
 * null entry is a loading row with a spinner. The caller drives paging by passing its layout
 * manager to scrollFunction as the list scrolls. scrollFunction calls the load-more listener once
 * the end is near, then makes no further calls until setLoaded is called. The order string decides
 * whether a row shows the station name or the creator name. A tap hands the position and the whole
 * list to a listener.
 */
package com.telrivan.bookdosepath.adapter;

import android.os.Handler;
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
import com.telrivan.bookdosepath.json.Station;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.MessageFormatter;
import unnamed.ResourceUtils;
import unnamed.ThrowingBundleCreator;

public class StationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The view-type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM=0;
    private final int VIEW_TYPE_LOADING=1;

    /**
     * scrollFunction refreshes these on each call. isLoading stays true from the moment a load is
     * triggered until setLoaded is called.
     */
    private int lastVisibleItem,totalItemCount;
    private boolean isLoading;
    /**
     * A load starts once the last visible row is within this many rows of the end of the list.
     */
    private int visibleThreshold=5;

    private List<Station.ResultBean> mPosts;
    private FragmentActivity mActivity;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the most recently bound loading holder.
     */
    LoadingViewHolder loadingViewHolder;
    private Handler mHandler = new Handler();
    String mOrder;
    String mAid;


    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<Station.ResultBean> programList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public StationsAdapter(FragmentActivity activity,List<Station.ResultBean> resultBeen,String order) {
        this.mActivity=activity;
        this.mPosts = resultBeen;
        this.mOrder=order;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks where the loading row goes. This runs only for positions
        // below getItemCount, so a null mPosts never reaches it.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof CategoViewHolder) {

            CategoViewHolder userViewHolder = (CategoViewHolder) viewHolder;

            // Only the exact string "Author" shows the creator name; any other order, such as
            // "Date" or "Title", shows the station name. mOrder must not be null.
            if(!mOrder.equals("Author")) {
                userViewHolder.txtTitle.setText(mPosts.get(position).getStation_name());
            }else{

                // An empty creator name is shown as "-" so the title is not blank; getCreator_name
                // must not return null here.
                if(mPosts.get(position).getCreator_name().equals("")){
                    userViewHolder.txtTitle.setText("-");
                }else{
                    userViewHolder.txtTitle.setText(mPosts.get(position).getCreator_name());
                }
            }


            // Memory and disk caching are off, so each bind loads the cover again; a failed load
            // shows ic_episodes.
            Glide.with(mActivity).load(mPosts.get(position).getCover_image_url()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.ic_episodes).into(userViewHolder.imgThumb);


        } else if (viewHolder instanceof LoadingViewHolder) {
             loadingViewHolder = (LoadingViewHolder) viewHolder;
            // The spinner runs with no progress value for as long as the loading row is on screen.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = ResourceUtils.inflateViewAttached(parent, R.layout.view_stations, parent, false);
            vh = new CategoViewHolder(v);
        }else if (viewType == VIEW_TYPE_LOADING) {
            View v = ResourceUtils.inflateViewAttached(parent, R.layout.loading_view, parent, false);
            vh = new LoadingViewHolder(v);
        } else {
            // getItemViewType only ever returns 0 or 1, so this branch is reached only if that
            // method gains another value.
            ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", viewType, " doesn't match with any existing order detail type"));
            return null;
        }

        return vh;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public class CategoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public TextView txtTitle;

        public CategoViewHolder(View itemView) {
            super(itemView);
            this.imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
            this.txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener receives the adapter's own list, not a copy, and should
                        // check the position, which is NO_POSITION (-1) while a data change is
                        // still pending.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }
                }
            });

        }

    }





    /**
     * Fires a load when totalItemCount <= lastVisibleItem + visibleThreshold. With 20 items and
     * the last visible row at 15, 20 <= 20 triggers it; with the last visible row at 14, 20 <= 19
     * does not.
     */
    public void scrollFunction(final LinearLayoutManager layoutManager){

        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            // isLoading becomes true even when no listener is set, so no later call fires until
            // setLoaded is called.
            isLoading = true;
        }
    }

    /**
     * Must be called once a load has finished, whether it succeeded or failed; until then
     * scrollFunction never triggers another load.
     */
    public  void setLoaded() {
        isLoading = false;
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

}
