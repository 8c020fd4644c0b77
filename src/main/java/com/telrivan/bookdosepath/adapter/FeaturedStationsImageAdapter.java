/*
 * Shows featured stations as rows with name, creator, follower count and cover image, and reports
 * taps to a listener by station aid. onCreateViewHolder inflates view_featured_stations through
 * ResourceUtils, and onBindViewHolder fills the texts and starts the cover load. The holder's
 * click listener looks up the tapped row's aid. The listener can be set at any time with
 * setOnItemClickListener, and taps made before then are ignored.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.FeaturedStations;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.ResourceUtils;

public class FeaturedStationsImageAdapter extends RecyclerView.Adapter<FeaturedStationsImageAdapter.SingleItemRowHolder> {
    private Context mContext;
    private List<FeaturedStations.ResultBean> mResultBeen;
    private OnItemClickListener onItemClickListener;

    public FeaturedStationsImageAdapter(Context context, List<FeaturedStations.ResultBean> feedList) {
        this.mContext = context;
        mResultBeen = feedList;
    }

    /**
     * Converts dp to whole pixels. It scales by screen density and adds 0.5 so that the int cast
     * rounds to the nearest value. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    @Override
    public FeaturedStationsImageAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ResourceUtils.inflateView(viewGroup, R.layout.view_featured_stations, null);

        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(FeaturedStationsImageAdapter.SingleItemRowHolder singleItemRowHolder, int i) {
        // Set item views based on your views and data model
        Typeface fontNormal = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
        // The typeface is loaded from assets on every bind and applied to all five text views,
        // including txt_time and txt_play_view, which get no text here.
        singleItemRowHolder.txtTitle.setTypeface(fontNormal);
        singleItemRowHolder.txtTitleEp.setTypeface(fontNormal);
        singleItemRowHolder.txt_time.setTypeface(fontNormal);
        singleItemRowHolder.txt_play_view.setTypeface(fontNormal);
        singleItemRowHolder.txt_followers_view.setTypeface(fontNormal);
        // Name and creator pass through fromHtml and then toString, which decodes entities and
        // drops markup.
        singleItemRowHolder.txtTitle.setText(Html.fromHtml(mResultBeen.get(i).getStation_name()).toString());
        singleItemRowHolder.txtTitleEp.setText(Html.fromHtml(mResultBeen.get(i).getCreator_name()).toString());
        // The follower count is shown with " Followers" appended, so "120" becomes "120
        // Followers".
        singleItemRowHolder.txt_followers_view.setText(Html.fromHtml(mResultBeen.get(i).getTotal_followers()).toString() + " Followers");
        // Both caches are off, so the cover reloads on each bind, and ic_vdo is shown if loading
        // fails.
        Glide.with(mContext).load(mResultBeen.get(i).getCover_image_url())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_vdo)
                .into(singleItemRowHolder.feedImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return (null != mResultBeen ? mResultBeen.size() : 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onFeaturedStationsViewClick(String aid);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtTitle;
        protected TextView txtTitleEp;
        protected ImageView feedImage;
        protected TextView txt_play_view;
        protected TextView txt_time;
        protected TextView txt_followers_view;

        public SingleItemRowHolder(final View view) {
            super(view);
            this.feedImage = view.findViewById(R.id.feedImage);
            this.txtTitle = view.findViewById(R.id.txtTitle);
            this.txtTitleEp = view.findViewById(R.id.txtTitleEp);
            this.txt_play_view = itemView.findViewById(R.id.txt_play_view);
            this.txt_time = itemView.findViewById(R.id.txt_time);
            this.txt_followers_view = itemView.findViewById(R.id.txt_followers_view);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time. NO_POSITION means the row is being removed
                    // or the data changed before layout, and such taps are dropped.
                    int position = getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onFeaturedStationsViewClick(mResultBeen.get(position).getAid());
                    }
                }
            });

        }
    }


}
