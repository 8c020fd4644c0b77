/*
 * Shows shelf items as editable RecyclerView rows, each a string map, using list_shelf_edit or
 * list_shelf_edit_data depending on the mode set through CheckViewLayout. Unlike the other shelf
 * adapters, the cover, title and license views are all bound only when the row has a "path" value.
 * A row without one keeps whatever a reused holder last showed. Whole-row taps go to a
 * ClickListenerShelfEdit with the full list, and renew-button taps go to an OnItemClickListener
 * with the row's "parent_aid" and its expiration TextView.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.click.ClickListenerShelfEdit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ResourceUtils;

public class ShelfAudioEditAdapter extends RecyclerView.Adapter<ShelfAudioEditAdapter.ViewHolder>{
    private Context mContext;
    /**
     * The caller's list, not a copy; each map is one row, read by key in onBindViewHolder and the
     * click handlers.
     */
    private ArrayList<HashMap<String, String>> mPosts;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * Empty until CheckViewLayout sets it, which makes every row a GRID_ITEM by default.
     */
    private String switchView = "";
    private ClickListenerShelfEdit clicklistener = null;
    private MySharedPreferences prefs;
    private String language;
    private OnItemClickListener onItemClickListener;

    public ShelfAudioEditAdapter(Context context, ArrayList<HashMap<String, String>> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    /**
     * Holds the row's views and attaches both listeners once, in the constructor, so rebinding a
     * recycled holder does not add listeners again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imgThumb;
        public TextView txtTitle;
        public TextView txtExpiredDate;
        public Button btnRenew;

        public ViewHolder(@NonNull View v) {
            super(v);
            v.setOnClickListener(this);
            imgThumb = (ImageView)v.findViewById(R.id.imgThumb);
            txtTitle = (TextView)v.findViewById(R.id.txtTitle);
            txtExpiredDate = (TextView)v.findViewById(R.id.txtExpiredDate);
            btnRenew = (Button)v.findViewById(R.id.btnRenew);

            btnRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips the tap when no listener is set or the row has no adapter position,
                    // for example while it is being removed, so mPosts is never indexed with -1.
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The listener gets the position, the row's "parent_aid" and the
                        // expiration TextView, so it can rewrite that label directly.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),mPosts.get(getAdapterPosition()).get("parent_aid"), txtExpiredDate);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                // The whole list is handed over with the position, leaving the listener to pick
                // out the row's map.
                clicklistener.itemClicked(v, getAdapterPosition(), mPosts);
            }
        }

    }

    /**
     * Stores the mode for getItemViewType and returns the same string; existing rows switch layout
     * only when RecyclerView asks for their view types again.
     */
    public String CheckViewLayout(String CheckView) {
        switchView = CheckView;
        return CheckView;
    }

    @Override
    public int getItemViewType(int position) {
        // Case-sensitive: "list" selects list_shelf_edit, and every other value, including an
        // empty string, selects list_shelf_edit_data.
        if(switchView.equals("list")){
            return LIST_ITEM;
        }else{
            return GRID_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The typeface is rebuilt from the asset named by the app_font string on each bind, even
        // for rows whose views are left untouched below.
        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.app_font));
        // Everything below depends on this check; a row whose "path" is null leaves the title,
        // cover and license views exactly as the previous occupant of the holder set them.
        if(mPosts.get(position).get("path") != null)
        {
            String url = mPosts.get(position).get("cover_image");

            // Glide caches the download and the decoded bitmap on disk and falls back to ic_book
            // when loading fails.
            Glide.with(mContext).asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_book)
                    .into(holder.imgThumb);
            holder.txtTitle.setTypeface(customFont);
            holder.txtTitle.setText(mPosts.get(position).get("title"));

            // Only the string "1" counts as licensed; any other value hides the label and the
            // renew button.
            if(mPosts.get(position).get("is_license").equals("1"))
            {
                holder.txtExpiredDate.setVisibility(View.VISIBLE);
                holder.btnRenew.setVisibility(View.VISIBLE);
                // Builds the label from the txt_expiration string, one space and the stored
                // "shelf_expiration_date" text as is.
                holder.txtExpiredDate.setText(mContext.getString(R.string.txt_expiration) + " " + mPosts.get(position).get("shelf_expiration_date"));
            }else{
                // Hidden explicitly so a holder reused from a licensed row does not keep showing
                // them.
                holder.txtExpiredDate.setVisibility(View.GONE);
                holder.btnRenew.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reads the "language" preference from my_user_prefs, empty by default, whenever a new
        // holder is created.
        prefs =  MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language", "");
        if(viewType == LIST_ITEM)
        {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf_edit, null);
            return new ViewHolder(view);
        }else {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf_edit_data, null);
            return new ViewHolder(view);
        }
    }

    public void setClickListener( ClickListenerShelfEdit mClicklistener) {
        this.clicklistener = mClicklistener;
    }

    public void setOnItemClickListener(ShelfAudioEditAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Renew-button callback; the productId argument is filled from the row's "parent_aid" value.
     */
    public interface OnItemClickListener {
        void onViewButtonClick(int position, String productId, TextView txtExpiredDate);
    }


}
