/*
 * Feeds a RecyclerView of preview thumbnails from a list of strings, one row per entry, each row
 * an item_preview layout whose imgThumb is filled by Glide. A flag given at construction chooses
 * between loading each entry as it is and loading a numbered .png page built from the entry's
 * prefix. Both paths show ic_book while loading and on error.
 */
package com.telrivan.bookdosepath.banner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import unnamed.ResourceUtils;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.SingleItemRowHolder> {
    private Context mContext;
    private ArrayList<String> mResultBeen;
    /**
     * Zero loads entries directly; any other value takes the numbered-page path.
     */
    private int mIs_digital;

    public PreviewAdapter(Context context, ArrayList<String> resultBeen, int is_digital) {
        this.mContext = context;
        this.mResultBeen = resultBeen;
        this.mIs_digital = is_digital;
    }

    public int getItemCount() {
        ArrayList<String> arrayList = this.mResultBeen;
        // A null list yields zero rows instead of a crash.
        return (arrayList != null) ? arrayList.size() : 0;
    }

    /**
     * In the digital path, an entry with no '-' makes indexOf return -1, so substring throws;
     * every entry must contain one.
     */
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {
        if (mIs_digital == 0) {
            Glide.with(this.mContext).asBitmap().load(mResultBeen.get(position)).error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(holder.imgThumb);
        } else {
            // Digital previews are numbered pages derived from the part of the URL before the first '-'
            String bookUniqueName = mResultBeen.get(position).substring(0, mResultBeen.get(position).indexOf("-"));
            Log.e("Preview - ",bookUniqueName);
            // The page number is position + 1, and only the entry at this position supplies the
            // prefix. For example, entry "abc-x.jpg" at position 2 loads "abc-3.png".
            Glide.with(this.mContext).asBitmap().load(bookUniqueName + "-" + (position + 1) + ".png").error(R.drawable.ic_book).placeholder(R.drawable.ic_book).into(holder.imgThumb);
        }
    }

    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ResourceUtils.inflateView(parent, R.layout.item_preview, null);
        return new SingleItemRowHolder(view);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected ImageView imgThumb;

        public SingleItemRowHolder(View view) {
            super(view);
            // Looked up once here so each bind reuses the reference.
            this.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        }
    }
}
