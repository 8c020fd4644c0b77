/*
 * Backs a gallery detail screen that mixes two row kinds, chosen by each item's type: 29 for a
 * photo slider and 30 for a title and description block. A photo row gets a GalleryCustomAdapter
 * in its ViewPager, a row of dot indicators, and a timer that moves to the next page every five
 * seconds. The dots, dot count, current page and timer are adapter fields, so the photo row bound
 * most recently owns them. The timer is cancelled when the adapter leaves its RecyclerView.
 */
package com.telrivan.bookdosepath.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.model.GalleryDetailImageItem;
import com.telrivan.bookdosepath.model.GalleryDetailTitleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.MessageFormatter;
import unnamed.ResourceUtils;
import unnamed.ThrowingBundleCreator;

public class GalleryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setOrderItemList is called.
     */
    private List<BaseElibraryItem> baseDetailItems = new ArrayList<>();
    private Context mContext;

    /**
     * The page-change listener and the auto-advance runnable read these, so they refer to the
     * latest setupImage call.
     */
    private int dotscount;
    private ImageView[] dots;
    String Token;

    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 5000; // time in milliseconds between successive task executions.

    /**
     * Index of the next page the auto-advance will show. It is kept across binds.
     */
    int currentPage = 0;

    private MySharedPreferences prefs;
    String language;

    public GalleryDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type must be 29 or 30, or onCreateViewHolder rejects it.
        return baseDetailItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return baseDetailItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseElibraryItem baseDetailItem = baseDetailItems.get(position);

        if (holder instanceof ImageViewHolder) {
            // The casts assume type 29 items are GalleryDetailImageItem and type 30 items are
            // GalleryDetailTitleItem. Any other pairing throws ClassCastException.
            setupImage((ImageViewHolder) holder, (GalleryDetailImageItem) baseDetailItem);
        }else if (holder instanceof GalleryTitleViewHolder) {
            setupGalleryTitle((GalleryTitleViewHolder) holder, (GalleryDetailTitleItem) baseDetailItem);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Reads the token and language from "my_user_prefs" each time a holder is created, with
        // empty strings as defaults.
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        // 29 inflates the photo slider row and 30 the title row. Any other type is handed to
        // ThrowingBundleCreator with a message.
        if (viewType == 29) {
            View viewImage = ResourceUtils.inflateViewAttached(parent, R.layout.view_image, parent, false);
            holder = new ImageViewHolder(viewImage);

        } else if (viewType == 30) {
            View viewGalleryTitle = ResourceUtils.inflateViewAttached(parent, R.layout.view_gallery_detail_title, parent, false);
            holder = new GalleryTitleViewHolder(viewGalleryTitle);

        } else {
            holder = null;
            ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", viewType, " doesn't match with any existing order detail type"));

        }
        return holder;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        protected ViewPager viewPager;
        protected LinearLayout sliderDotspanel;

        public ImageViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewpager);
            sliderDotspanel = itemView.findViewById(R.id.SliderDots);
        }
    }

    public class GalleryTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        public TextView txtDetail;
        public TextView txtDescription;

        public GalleryTitleViewHolder(View v) {
            super(v);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDetail = (TextView) itemView.findViewById(R.id.txtDetail);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
        }
    }

    private void setupGalleryTitle(GalleryTitleViewHolder viewHolder, GalleryDetailTitleItem baseDetailItem) {

        // The font path comes from a string resource, and the typeface is built again on every
        // bind.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font_header));

        viewHolder.txtTitle.setTypeface(typeface);
        // The title is parsed as HTML. The description below is set as plain text.
        viewHolder.txtTitle.setText(Html.fromHtml(baseDetailItem.getResultBeans().getTitle()));

        viewHolder.txtDetail.setTypeface(typeface);
        viewHolder.txtDetail.setText(mContext.getString(R.string.txt_description_gallery));

        viewHolder.txtDescription.setTypeface(typeface);
        viewHolder.txtDescription.setText(baseDetailItem.getResultBeans().getDescription());

    }

    private void setupImage(ImageViewHolder imageViewHolder, GalleryDetailImageItem baseDetailItem) {

        // The context passed to the constructor must be an Activity, or this cast fails.
        GalleryCustomAdapter galleryCustomAdapter = new GalleryCustomAdapter((Activity) mContext, baseDetailItem.getPhotosList(), baseDetailItem.getAlbum_id());
        imageViewHolder.viewPager.setAdapter(galleryCustomAdapter);

        // One dot per photo page, so onPageSelected can index dots by page position.
        dotscount = galleryCustomAdapter.getCount();
        dots = new ImageView[dotscount];
        // A recycled holder still holds the dots from its last bind, so they are cleared before
        // new ones are added.
        imageViewHolder.sliderDotspanel.removeAllViews();

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(mContext);
            dots[i].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so this is 8 px on each side, not 8 dp.
            params.setMargins(8, 0, 8, 0);

            imageViewHolder.sliderDotspanel.addView(dots[i], params);

        }

        // an album without photos has no dot to highlight
        if (dotscount > 0) {
            dots[0].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.active_dot));
        }

        // On page change every dot is reset to inactive and only the selected page's dot is marked
        // active.
        imageViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Created on the binding thread, which is the UI thread, so the posted runnable can touch
        // the ViewPager. The Timer's own thread cannot do that.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Pages cycle through the album's dotscount pages and then back to 0. The value is
                // used first and then incremented, so after the last page is shown it resets.
                if (currentPage >= dotscount)
                    currentPage = 0;
                // With 3 photos the pages go 0, 1, 2, then currentPage reaches 3 and is reset to
                // 0.
                imageViewHolder.viewPager.setCurrentItem(currentPage++, true);

            }
        };
        // Cancels the timer from an earlier bind, so only one auto-advance runs at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick after 500 ms, then one every 5000 ms. Each tick only posts Update to the UI
        // handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the ticks once the list is gone, and clears the field so the next setupImage
        // starts a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOrderItemList(List<BaseElibraryItem> newList) {
        // Replaces the list reference without any notify call, so callers must tell the
        // RecyclerView about the change.
        baseDetailItems = newList;
    }
}
