/*
 * Shows stations as rows with a title and a cover image, and reports a tap on a row to a listener
 * along with that station's aid. Rows are inflated from view_stations and bound by position from
 * the list given to the constructor. That list is read again on every bind and click, so it must
 * stay in the same order as the rows the RecyclerView shows.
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
import com.telrivan.bookdosepath.imageloader.ImageLoader;
import com.telrivan.bookdosepath.json.Station;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.ResourceUtils;

public class StationImageAdapter extends RecyclerView.Adapter<StationImageAdapter.SingleItemRowHolder> {
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<Station.ResultBean> mResultBeen;
    ImageLoader imageLoader;
    public StationImageAdapter(Context context, List<Station.ResultBean> resultBeen) {
        this.mContext = context;
        this.mResultBeen = resultBeen;
        imageLoader=new ImageLoader(mContext);
    }

    /**
     * Converts density-independent pixels to pixels by multiplying by the display density, then
     * adds 0.5 before the int cast so the result rounds to the nearest pixel; 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView draws nothing and never calls
        // onBindViewHolder.
        return (null != mResultBeen ? mResultBeen.size() : 0);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {

        // The typeface is created from assets again on every bind, using the file name held in the
        // app_font string resource.
        Typeface mFontType = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
        holder.txtTitle.setTypeface(mFontType);
        // Html.fromHtml decodes entities and tags in the station name, and toString then drops any
        // styling, so the title gets plain text only.
        holder.txtTitle.setText(Html.fromHtml(mResultBeen.get(position).getStation_name()).toString());

        // Memory and disk caching are both turned off, so each bind loads the cover again; if the
        // load fails, the ic_episodes drawable is shown instead.
        Glide.with(mContext).load(mResultBeen.get(position).getCover_image_url()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.ic_episodes).into(holder.imgThumb);

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ResourceUtils.inflateView(viewGroup, R.layout.view_stations, null);
        return new SingleItemRowHolder(v);
    }


    /**
     * Receives the aid of the station whose row was tapped.
     */
    public interface OnItemClickListener {
        void onStationDetailViewClick(String aid);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder{
        protected TextView txtTitle;
        protected ImageView imgThumb;

        public SingleItemRowHolder(View view) {
            super(view);
            this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while a row is being removed or the
                    // data has changed before the next layout, so the check keeps the list lookup
                    // from using -1; with no listener set, taps are ignored.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onStationDetailViewClick(mResultBeen.get(getAdapterPosition()).getAid());
                    }
                }
            });

        }
    }


}
