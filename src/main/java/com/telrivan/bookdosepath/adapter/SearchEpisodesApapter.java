/*
 * Lists episode search results held as string maps, showing each entry's "title" value as HTML
 * text and its "cover_image_url" value as a thumbnail. Row taps go to the registered
 * OnItemClickListener with the position and the full list.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchEpisodesApapter extends RecyclerView.Adapter<SearchEpisodesApapter.ViewHolder> {

    public Context mContext;
    /**
     * The empty list created here is replaced by the constructor argument, so the rows are exactly
     * the caller's list.
     */
    ArrayList<HashMap<String, String>> mPosts = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SearchEpisodesApapter(Context context, ArrayList<HashMap<String, String>> posts) {
        this.mContext = context;
        this.mPosts = posts;

    }

    @Override
    public int getItemCount() {
        // Each map in the list is one row.
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // The typeface is built from assets on every bind rather than once per holder.
        Typeface app_letter = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
        holder.txtTitle.setTypeface(app_letter);
        holder.txtTitle.setText(Html.fromHtml(mPosts.get(i).get("title")));


        // Both Glide caches are bypassed, so every bind fetches the cover again from its source;
        // ic_episodes appears only when loading fails, and nothing is shown while it loads.
        Glide.with(mContext).load(mPosts.get(i).get("cover_image_url"))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_episodes)
                .into(holder.imgThumb);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.view_episodes, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public ImageView imgThumb;

        public ViewHolder(View view) {
            super(view);
            this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps are ignored until a listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }

                }
            });

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onViewButtonClick(int pos, ArrayList<HashMap<String, String>> mPosts);

    }

}
