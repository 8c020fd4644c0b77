/*
 * Finds a row's banner widget and configures it once, at construction: its match flag is flipped
 * and a depth page transformer is installed.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.banner.MaterialBanner;
import com.telrivan.bookdosepath.banner.holder.DepthPageTransformer;

public class BannerViewHolder extends RecyclerView.ViewHolder{
    public MaterialBanner materialBanner;
    public BannerViewHolder(View itemView) {
        super(itemView);
        materialBanner = itemView.findViewById(R.id.material_banner);

        //充满屏幕效果 Full screen effect
        materialBanner.setMatch(!materialBanner.isMatch());
        //深度变换效果 Depth conversion effect
        materialBanner.setTransformer(new DepthPageTransformer());
    }
}
