/*
 * Binds a list of string maps, one per shelf item, to RecyclerView rows that show a Glide-loaded
 * cover, a title in the app font and, for licensed items, an expiration line with a renew button.
 * The layout is chosen for the whole adapter, not per row: CheckViewLayout stores a mode string,
 * getItemViewType maps "list" to LIST_ITEM and anything else to GRID_ITEM, and onCreateViewHolder
 * inflates list_shelf or list_shelf_data to match. Two listeners take taps: a ClickListenerShelf
 * for the whole row and an OnItemClickListener for the renew button. The constructor keeps the
 * caller's list itself, so later edits to it are what the adapter shows once it is notified.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.click.ClickListenerShelf;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ResourceUtils;

public class ShelfAudioDatabaseAdapter extends RecyclerView.Adapter<ShelfAudioDatabaseAdapter.ViewHolder>{
    public Context mContext;
    /**
     * One map per row; the keys read here are "path", "cover_image", "title", "is_license",
     * "shelf_expiration_date" and "parent_aid".
     */
    private ArrayList<HashMap<String, String>> mPosts;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * Stays empty until CheckViewLayout is called, so rows use the grid layout by default.
     */
    private String switchView = "";
    public ClickListenerShelf clicklistener = null;
    private MySharedPreferences prefs;
    private String language;
    private ShelfAudioDatabaseAdapter.OnItemClickListener onItemClickListener;

    public ShelfAudioDatabaseAdapter(Context context, ArrayList<HashMap<String, String>> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    /**
     * Looks up the row's child views once and wires both click paths in the constructor, so a
     * recycled holder keeps its listeners across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imgThumb;
        public TextView txtTitle;
        public RelativeLayout menu_download;
        public TextView txtExpiredDate;
        public Button btnRenew;

        public ViewHolder(@NonNull View v) {
            super(v);
            v.setOnClickListener(this);
            imgThumb = (ImageView)v.findViewById(R.id.imgThumb);
            txtTitle = (TextView)v.findViewById(R.id.txtTitle);
            menu_download = (RelativeLayout)v.findViewById(R.id.menu_download);
            txtExpiredDate = (TextView)v.findViewById(R.id.txtExpiredDate);
            btnRenew = (Button)v.findViewById(R.id.btnRenew);

            btnRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored until setOnItemClickListener has been called, and while
                    // the row has no adapter position (NO_POSITION during removal or a pending
                    // change), which keeps -1 from being used as an index into mPosts.
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Passing txtExpiredDate lets the listener change the shown expiration
                        // text in place, keyed by the row's "parent_aid" value.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),mPosts.get(getAdapterPosition()).get("parent_aid"), txtExpiredDate);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                clicklistener.itemClicked(v, getAdapterPosition(), mPosts);
            }
        }

    }

    /**
     * Returns "1" only when myPath names an existing directory; a missing path or a regular file
     * gives "0".
     */
    public static String chekPath(String myPath) {
        String value = "0";
        File file = new File(myPath);
        if(file.isDirectory()) {
            value = "1";
        }
        return value;
    }

    /**
     * Sets the mode read by getItemViewType and returns the argument unchanged; rows already laid
     * out keep their layout until RecyclerView asks for their view types again.
     */
    public String CheckViewLayout(String CheckView) {
        switchView = CheckView;
        return CheckView;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the exact string "list" gives LIST_ITEM; for example "grid", "List" or "" all give
        // GRID_ITEM.
        if(switchView.equals("list")){
            return LIST_ITEM;
        }else{
            return GRID_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShelfAudioDatabaseAdapter.ViewHolder holder, int position) {
        // The font is created from assets on every bind, using the asset path held in the app_font
        // string resource.
        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.app_font));
        // The cover is loaded only when the row has a "path" value; otherwise nothing here touches
        // imgThumb, so a reused holder keeps the previous row's image.
        if(mPosts.get(position).get("path") != null)
        {
            String url = mPosts.get(position).get("cover_image");

            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded bitmap on disk;
            // ic_book is shown if the load fails.
            Glide.with(mContext).asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_book)
                    .into(holder.imgThumb);
        }
        holder.txtTitle.setTypeface(customFont);
        holder.txtTitle.setText(mPosts.get(position).get("title"));

        /* for audio */
        if(mPosts.get(position).get("is_license").equals("1"))
        {
            // For a licensed row the label reads the txt_expiration string, a space, then the raw
            // "shelf_expiration_date" value.
            holder.txtExpiredDate.setVisibility(View.VISIBLE);
            holder.btnRenew.setVisibility(View.VISIBLE);
            holder.txtExpiredDate.setText(mContext.getString(R.string.txt_expiration) + " " + mPosts.get(position).get("shelf_expiration_date"));
        }else{
            // Both views are hidden explicitly because a reused holder may still show them from a
            // licensed row.
            holder.txtExpiredDate.setVisibility(View.GONE);
            holder.btnRenew.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ShelfAudioDatabaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The "language" preference is read from the my_user_prefs store each time a holder is
        // created, defaulting to an empty string.
        prefs =  MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language", "");
        if(viewType == LIST_ITEM)
        {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf, null);
            return new ShelfAudioDatabaseAdapter.ViewHolder(view);
        }else {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf_data, null);
            return new ShelfAudioDatabaseAdapter.ViewHolder(view);
        }
    }

    public void setClickListener( ClickListenerShelf mClicklistener) {
        this.clicklistener = mClicklistener;
    }

    public void setOnItemClickListener(ShelfAudioDatabaseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Callback for the renew button; productId receives the row's "parent_aid" value.
     */
    public interface OnItemClickListener {
        void onViewButtonClick(int position, String productId, TextView txtExpiredDate);
    }

}
