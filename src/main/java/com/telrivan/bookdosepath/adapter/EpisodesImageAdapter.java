/*
 * Shows a list of episodes as rows with an HTML-stripped title, a length, a play count and a cover
 * image, and reports a tap as the tapped episode's station id. The list is kept as passed in, and
 * a null list counts as empty.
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
import com.telrivan.bookdosepath.json.NewEpisodes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.ResourceUtils;

public class EpisodesImageAdapter extends RecyclerView.Adapter<EpisodesImageAdapter.SingleItemRowHolder> {

    private Context mContext;
    private List<NewEpisodes.ResultBean> mResultBeen;
    ImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;

    /**
     * May be set at any time: the click handler reads this field when the tap happens, and a null
     * listener makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onEpisodesViewClick(String station_aid);
    }

    public EpisodesImageAdapter(Context context, List<NewEpisodes.ResultBean> mResultBeen) {
        this.mContext = context;
        this.mResultBeen = mResultBeen;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 before the int cast so the result rounds
     * to nearest. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which casts to 5.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        return (null != mResultBeen ? mResultBeen.size() : 0);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {

        // The typeface is created from assets again on every bind.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(),mContext.getString(R.string.app_font));
        // Html.fromHtml turns markup and entities into styled text, and toString keeps only the
        // plain characters.
        holder.txtNameStation.setText(Html.fromHtml(mResultBeen.get(position).getTitle()).toString());
        holder.txt_time.setText(mResultBeen.get(position).getLength());
        holder.txt_total_play.setText(mResultBeen.get(position).getTotal_plays());
        holder.txt_time.setTypeface(font);
        holder.txt_total_play.setTypeface(font);

        // Both the memory and disk caches are skipped, so the cover is fetched again on every
        // bind; the episode icon shows if loading fails.
        Glide.with(mContext)
                .load(mResultBeen.get(position).getCover_image_url())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_episodes)
                .into(holder.imgThumb);

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = ResourceUtils.inflateView(viewGroup, R.layout.list_episodes, null);
        return new SingleItemRowHolder(v);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView txtNameStation;
        protected TextView txtNameEpisodes;
        protected TextView txt_time;
        protected TextView txt_total_play;
        protected ImageView imgThumb;

        public SingleItemRowHolder(View view) {
            super(view);
            txtNameStation = view.findViewById(R.id.txtNameStation);
            txtNameEpisodes = view.findViewById(R.id.txtNameEpisodes);
            txt_time = view.findViewById(R.id.txt_time);
            txt_total_play = (TextView) view.findViewById(R.id.txt_total_play);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION while the row is being removed or before
                    // layout, so it is checked before the list is indexed.
                    int position = SingleItemRowHolder.this.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onEpisodesViewClick(mResultBeen.get(position).getStation_aid());
                    }
                }
            });
        }
    }

}
