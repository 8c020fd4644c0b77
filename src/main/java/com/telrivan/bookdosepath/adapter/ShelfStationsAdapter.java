/*
 * Lists podcast stations from Station results in a single row layout. Each row shows the station
 * name rendered from HTML and a cover that is loaded without caching. A tap on the row reports the
 * position and the station's aid to OnItemClickListener.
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

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.click.ClickListenerShelf;
import com.telrivan.bookdosepath.json.Station;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ShelfStationsAdapter extends RecyclerView.Adapter<ShelfStationsAdapter.ViewHolder> {

    public ClickListenerShelf clicklistener = null;
    public Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * The constructor keeps the caller's list itself, so later changes are seen by getItemCount
     * and the click handler.
     */
    List<Station.ResultBean> mPosts;
    String mCheck;
    public ShelfStationsAdapter(Context context, List<Station.ResultBean> posts,String strCheck) {
        this.mContext = context;
        this.mPosts = posts;
        this.mCheck = strCheck;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ShelfStationsAdapter.ViewHolder holder, final int position) {
        // The typeface is rebuilt on every bind from the asset path in R.string.app_font.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(),mContext.getString(R.string.app_font));

        holder.txtTitle.setTypeface(font);
        // Html.fromHtml renders tags and entities in the station name.
        holder.txtTitle.setText(Html.fromHtml(mPosts.get(position).getStation_name()));

        // Memory and disk caches are both skipped, so every bind fetches the cover again; if it
        // fails, the episodes icon is shown.
        Glide.with(mContext)
                .load(mPosts.get(position).getCover_image_url())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_episodes)
                .into(holder.imgThumb);

    }

    @Override
    public ShelfStationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is used for layout params without attaching the row, which the RecyclerView
        // does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_stations, parent, false);
        return new ViewHolder(view);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public ImageView imgThumb;
        public Button btnBookmark;
        public ViewHolder(final View itemView) {
            super(itemView);
            txtTitle  = (TextView) itemView.findViewById(R.id.txtTitle);
            imgThumb =  itemView.findViewById(R.id.imgThumb);
            btnBookmark = (Button) itemView.findViewById(R.id.btnBookmark);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time; NO_POSITION, which a holder has while it
                    // is being removed, drops the tap.
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),getAdapter().mPosts.get(getAdapterPosition()).getAid());
                    }
                }
            });
        }
        /**
         * Gives the click handler access to the enclosing adapter's mPosts.
         */
        final ShelfStationsAdapter getAdapter(){
            return ShelfStationsAdapter.this;
        }
    }
    /**
     * Receives the tapped row's position and that station's aid.
     */
    public interface OnItemClickListener {
        void onViewButtonClick(int position, String aid);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
