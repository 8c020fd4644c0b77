/*
 * Keeps the banner image view, found by id once at construction, so an adapter can load images
 * into it.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class BannerImageHolder extends RecyclerView.ViewHolder{
    public ImageView bannerImage;
    public BannerImageHolder(View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(R.id.banner_image);
    }
}
