/*
 * Shows each list entry as an image in a RecyclerView, loaded by Glide with ic_book as both
 * placeholder and error image. Row taps are forwarded with the position, the is_digital flag and
 * the whole list to a ClickListenerPreview. Unlike PreviewAdapter, the full entry is the image
 * source, and every row gets its own image regardless of count.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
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

public class PreviewBookAdapter extends RecyclerView.Adapter<PreviewBookAdapter.SingleItemRowHolder> {

    private ArrayList<String> mResultBeen;
    private Context mContext;
    private ClickListenerPreview clicklistener = null;
    private int mIs_digital;

    public PreviewBookAdapter(Context context, int is_digital, ArrayList<String> resultBeen) {
        this.mContext = context;
        this.mResultBeen = resultBeen;
        this.mIs_digital = is_digital;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = ResourceUtils.inflateView(viewGroup, R.layout.list_preview, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        RequestManager requestManager = Glide.with(mContext);
        // The entry is handed to Glide as is, so it must be something Glide can load, such as a
        // URL. If the load fails, ic_book is shown.
        requestManager.load(mResultBeen.get(i))
                .error(R.drawable.ic_book)
                .placeholder(R.drawable.ic_book)
                .into(holder.imgThumb);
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
            view.setOnClickListener(this);
            this.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped until setClickListener has been given a listener. The position may
            // be RecyclerView.NO_POSITION while the data is changing.
            if (clicklistener != null) {
                clicklistener.itemClicked(view, getAdapterPosition(), mIs_digital, mResultBeen);
            }
        }

    }
    public void setClickListener(ClickListenerPreview clicklistener) {
        this.clicklistener = clicklistener;
    }
}
