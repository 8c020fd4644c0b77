/*
 * Shows an album's photos as a list of image cells. Each cell loads the photo's file path through
 * Glide and shows ic_book while loading and if the load fails. The language preference is read
 * when holders are created, and the adapter has no click handling.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.GalleryDetail;
import com.bumptech.glide.Glide;

import java.util.List;

public class GallleryPreviewAdapter extends RecyclerView.Adapter<GallleryPreviewAdapter.ViewHolder> {

    /**
     * Held by reference and must not be null, since getItemCount calls size on it directly.
     */
    private List<GalleryDetail.ResultBean.Photos> mPosts;
    public Context mContext;

    String language;
    MySharedPreferences prefs;

    public GallleryPreviewAdapter(Context context, List<GalleryDetail.ResultBean.Photos> photos) {
        this.mContext = context;
        this.mPosts = photos;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String file_path = mPosts.get(position).getFile_path();
        Glide.with(mContext).asBitmap().load(file_path).error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(holder.imgThumb);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Preferences are read each time a holder is created, with an empty string as the default
        // language.
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language", "");

        // Inflated with the parent for layout params but not attached, as RecyclerView requires.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_preview_gallery, parent, false);

        return new ViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imgThumb;

        public ViewHolder(final View view) {
            super(view);

            // The photo image view from item_preview_gallery.
            imgThumb = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
