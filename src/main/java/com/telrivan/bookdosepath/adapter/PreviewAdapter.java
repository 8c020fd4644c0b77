/*
 * Shows up to ten preview page images for a book in a RecyclerView. Each row builds its image name
 * from the text before the first '-' in its own entry plus a page number taken from its position,
 * so the rest of the entry is ignored. Rows from the eleventh on show the book drawable. A tap on
 * a row hands its position, the is_digital flag and the full list to the ClickListenerPreview set
 * through setClickListener.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.click.ClickListenerPreview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import unnamed.ResourceUtils;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.SingleItemRowHolder> {

    private ArrayList<String> mResultBeen;
    private Context mContext;
    /**
     * Passed on unchanged to the click listener; it does not affect what is drawn.
     */
    private int mIs_digital;

    private ClickListenerPreview clicklistener = null;

    public PreviewAdapter(Context context, int is_digital, ArrayList<String> mResultBeen) {
        this.mContext = context;
        this.mResultBeen = mResultBeen;
        this.mIs_digital = is_digital;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ResourceUtils.inflateView(viewGroup, R.layout.list_preview, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        // Keeps everything before the first '-', so "abc-7.png" gives "abc". An entry without '-'
        // makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException, even
        // for rows that only show the placeholder.
        String strPrepend = mResultBeen.get(i).substring(0, mResultBeen.get(i).indexOf("-"));
        // Logs the prefix at error level on every bind.
        Log.e("Preview - ", strPrepend);

        // The page number is the position plus one: position 0 loads "abc-1.png" and position 9
        // loads "abc-10.png". Positions 10 and above show the book placeholder image.
        if (i == 0) {
            String Preview = strPrepend.concat("-1.png");
            RequestManager requestManager = Glide.with(mContext);
            // Glide shows ic_book while the page loads and again if the load fails.
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);

        } else if (i == 1) {
            String Preview = strPrepend.concat("-2.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 2) {
            String Preview = strPrepend.concat("-3.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 3) {
            String Preview = strPrepend.concat("-4.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 4) {
            String Preview = strPrepend.concat("-5.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 5) {
            String Preview = strPrepend.concat("-6.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 6) {
            String Preview = strPrepend.concat("-7.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 7) {
            String Preview = strPrepend.concat("-8.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 8) {
            String Preview = strPrepend.concat("-9.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else if (i == 9) {
            String Preview = strPrepend.concat("-10.png");
            RequestManager requestManager = Glide.with(mContext);
            requestManager.load(Preview)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        } else {
            // From the eleventh row on, the entry's prefix is not used for the image, and only
            // ic_book is loaded.
            Glide.with(mContext).load(R.drawable.ic_book).into(holder.imgThumb);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return (null != mResultBeen ? mResultBeen.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView imgThumb;

        public SingleItemRowHolder(View view) {
            super(view);
            // The whole row reacts to taps, not only the image.
            view.setOnClickListener(this);
            this.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until a listener is set. getAdapterPosition() can be
            // RecyclerView.NO_POSITION (-1) while the adapter's data is changing, and that value
            // is passed on as is.
            if (clicklistener != null) {
                clicklistener.itemClicked(v, getAdapterPosition(), mIs_digital, mResultBeen);
            }
        }
    }

    /**
     * Passing null stops taps from being forwarded.
     */
    public void setClickListener(ClickListenerPreview clicklistener) {
        this.clicklistener = clicklistener;
    }
}
