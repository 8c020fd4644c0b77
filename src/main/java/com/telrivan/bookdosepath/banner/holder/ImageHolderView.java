/*
 * Renders one banner page: createView inflates item_banner and keeps its image, title and progress
 * views in fields, and UpdateUI later loads the banner's cover into the image. UpdateUI relies on
 * those fields, so createView must run first on the same instance. The progress bar is visible
 * during each load and is hidden by either Glide callback.
 */
package com.telrivan.bookdosepath.banner.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.BannerData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageHolderView implements Holder<BannerData> {
    /**
     * Mode 1 switches the image to CENTER_CROP; other values keep the layout's scale type.
     */
    private int mMode;
    private ProgressBar progressBar;
    private ImageView imgThumb;
    private TextView txtTitle;

    public ImageHolderView(int mode) {
        this.mMode = mode;
    }

    public void UpdateUI(Context context, int position, final BannerData bannerData) {
        progressBar.setVisibility(View.VISIBLE);
        // Uses cover_image_actual when it is non-null, else cover_image, and skips both caches so
        // each bind fetches the image again.
        Glide.with(context).asBitmap().load(bannerData.getCover_image_actual() == null ? bannerData.getCover_image() : bannerData.getCover_image_actual()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.ic_banner).into(new BitmapImageViewTarget(imgThumb) {
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                super.onResourceReady(bitmap, transition);
                progressBar.setVisibility(View.GONE);
                imgThumb.setImageBitmap(bitmap);
            }

            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The base class shows ic_banner; this override only hides the spinner.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        if (mMode == 1) {
            imgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return view;
    }
}
