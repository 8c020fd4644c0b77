/*
 * Pages through an album's photos in a ViewPager, one inflated image view per photo, each loaded
 * with Glide from the photo's file path. Tapping any page opens GallleryPreviewActivity for the
 * whole album.
 */
package com.telrivan.bookdosepath.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.GallleryPreviewActivity;
import com.telrivan.bookdosepath.json.GalleryDetail;
import com.bumptech.glide.Glide;

import java.util.List;

public class GalleryCustomAdapter extends PagerAdapter {

    private Activity activity;

    private int mAlbum_id;

    private List<GalleryDetail.ResultBean.Photos> mPosts;

    public GalleryCustomAdapter(Activity activity, List<GalleryDetail.ResultBean.Photos> mPosts, int album_id) {
        this.activity = activity;
        this.mPosts = mPosts;
        mAlbum_id = album_id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The photo list must not be null. Each photo is one page.
        return mPosts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.content_custom, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        String file_path = mPosts.get(position).getFile_path();
        // ic_book is shown both while the image loads and if the load fails.
        Glide.with(activity).asBitmap().load(file_path).error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(imageView);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "This page was clicked: " + position);
                Intent intent = new Intent(activity, GallleryPreviewActivity.class);
                // Only the album id under "album_id" goes to the preview screen. The tapped
                // position is only logged.
                intent.putExtra("album_id", mAlbum_id);
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
