/*
 * Keeps CategoriesAdapter's list, paging, click listener and loading row, and swaps only the item
 * row for a gallery tile with a cover and a title. Null entries still become spinner rows through
 * the base class.
 */
package com.telrivan.bookdosepath.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.Product;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.ResourceUtils;

/**
 * Videos of one media type, shown as cover tiles with their titles: CategoriesAdapter's paging and
 * clicks, with the gallery tile for a row.
 */
public class CategoriesVdoAdapter extends CategoriesAdapter {

    public CategoriesVdoAdapter(FragmentActivity activity, List<Product.ResultBean> posts) {
        // No sort order or category is passed up; the base constructor keeps only the activity and
        // the list.
        super(activity, posts, null, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only gallery tiles are bound here; a loading row falls through to the base class, which
        // sets its spinner.
        if (holder instanceof VdoViewHolder) {
            VdoViewHolder viewHolder = (VdoViewHolder) holder;
            viewHolder.txtTitle.setText(Html.fromHtml(mPosts.get(position).getTitle()));
            // Unlike the base row, the cover is loaded without asBitmap, and a cover that fails to
            // load shows the video icon.
            Glide.with(mActivity)
                    .load(mPosts.get(position).getCover_file_path())
                    .error(R.drawable.ic_vdo)
                    .into(viewHolder.imgThumb);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows get the gallery layout; the loading type and any unknown type go to the base
        // class, which handles or reports them.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = ResourceUtils.inflateViewAttached(parent, R.layout.list_gallery, parent, false);
            return new VdoViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class VdoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public TextView txtTitle;

        public VdoViewHolder(View view) {
            super(view);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            // The font is read from assets once per created holder.
            txtTitle.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font)));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, and the listener gets the same
                        // arguments as for a base row.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }
                }
            });
        }
    }
}
