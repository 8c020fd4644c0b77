/*
 * Builds one banner page and fills it with a cover image loaded by Glide. The banner code calls
 * createView first, and that call stores the image and progress views in fields. UpdateUI then
 * uses those fields, so calling it before createView would hit null fields.
 */
package com.telrivan.bookdosepath.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.banner.holder.Holder;
import com.telrivan.bookdosepath.json.BannerData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class PreviewViewHolder implements Holder<BannerData> {
    private ImageView imageView;
    private ProgressBar progressBar;

    @Override
    public void UpdateUI(Context context, int position, BannerData data) {
        // Glide loads the cover as a Bitmap into a target wrapped around imageView. The bitmap
        // arrives later, on the main thread, after this method has already returned.
        Glide.with(context).asBitmap().load(data.getCover_image_actual()).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The progress bar is hidden only when a bitmap arrives. If the load never
                // completes, it keeps spinning.
                super.onResourceReady(bitmap, transition);
                progressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public View createView(Context context) {
        // The layout is inflated with a null parent, so the root's layout parameters are not
        // applied. The caller decides how the page fits into the banner.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, null);
        imageView = view.findViewById(R.id.imageView);
        progressBar = view.findViewById(R.id.progress);
        return view;
    }
}
