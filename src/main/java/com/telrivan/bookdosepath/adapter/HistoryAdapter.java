/*
 * Shows history entries as rows with an HTML-parsed title and a cover image. Any tap reports the
 * tapped position and the whole list to the click listener. Holders are built from list_history
 * and set the title font once, when each holder is created. Each bind picks the cover source: the
 * entry's cover path if it has a usable one, otherwise the product copy id.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.History;
import com.bumptech.glide.Glide;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Used as given. It must not be null, since getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<History.ResultBean> mPosts;
    public Context mContext;
    private OnItemClickListener onItemClickListener;

    public HistoryAdapter(Context context, List<History.ResultBean> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemTitle.setText(Html.fromHtml(mPosts.get(position).getTitle()));
        String cover_path = mPosts.get(position).getCover_file_path();
        // A cover path counts as missing when it is null, empty, or the literal text "null".
        if (cover_path == null || cover_path.isEmpty() || cover_path.equals("null")) {
            // Glide takes an Integer argument as a resource id. If it cannot load it, ic_book is
            // shown.
            Glide.with(mContext).load(Integer.valueOf(mPosts.get(position).getProduct_copy_id())).error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(holder.imgThumb);
        } else {
            // A usable cover path is loaded directly, with ic_book shown while loading and on
            // failure.
            Glide.with(mContext).load(cover_path).error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(holder.imgThumb);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, as RecyclerView requires.
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_history, parent, false);

        return new ViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected TextView itemAuthor;
        protected ImageView imgThumb;
        protected RelativeLayout bg;

        public ViewHolder(final View view) {
            super(view);

            itemTitle = (TextView) view.findViewById(R.id.booknameText);
            itemAuthor = (TextView) view.findViewById(R.id.detailText);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            bg = (RelativeLayout) view.findViewById(R.id.linearBg);

            // The font comes from the asset path in app_font and is set once per holder, not on
            // every bind.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
            itemTitle.setTypeface(typeface);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be unset, so taps are ignored until setOnItemClickListener
                    // is called. getAdapterPosition gives the row's position at tap time.
                    if (onItemClickListener != null) {
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }
                }
            });
        }
    }

    ////callback interface when an item is clicked it will reflect current item's position and its corresponding list clicked
    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<History.ResultBean> items);
    }

    ///setter onItemClickListener
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Can be set or replaced at any time, because holders read the field when a tap happens.
        this.onItemClickListener = onItemClickListener;
    }

}
