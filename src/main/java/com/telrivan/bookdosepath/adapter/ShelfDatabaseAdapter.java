/*
 * Binds shelf book rows, each a string map, to RecyclerView views with a cover, title, optional
 * author and, for licensed items, an expiration label with a renew button. It also decides per row
 * whether to show a download menu, using the row's "copy_upload_path", its "status" and whether a
 * folder named by "path" exists under MyDbHelper.getBookDirectory(). The layout for all rows
 * follows the mode set by CheckViewLayout: "list" inflates list_shelf, anything else
 * list_shelf_data. Row taps go to a ClickListenerShelf, and renew taps go to an
 * OnItemClickListener with the row's "parent_aid".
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
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ResourceUtils;

public class ShelfDatabaseAdapter extends RecyclerView.Adapter<ShelfDatabaseAdapter.ViewHolder> {
    public Context mContext;
    /**
     * The caller's list of row maps; keys read include "copy_upload_path", "status", "path",
     * "cover_image", "title", "author", "is_license", "shelf_expiration_date" and "parent_aid".
     */
    private ArrayList<HashMap<String, String>> mPosts;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * Empty until CheckViewLayout runs, which means grid layout and no author text by default.
     */
    private String switchView = "";
    public ClickListenerShelf clicklistener = null;
    private MySharedPreferences prefs;
    private String language;
    private OnItemClickListener onItemClickListener;

    public ShelfDatabaseAdapter(Context context, ArrayList<HashMap<String, String>> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    /**
     * Caches the row's views and registers both the row and the renew-button listeners once per
     * holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imgThumb;
        public TextView txtTitle, txtAuthor;
        public RelativeLayout menu_download;
        public TextView txtExpiredDate;
        public Button btnRenew;

        public ViewHolder(@NonNull View v) {
            super(v);
            v.setOnClickListener(this);
            imgThumb = (ImageView)v.findViewById(R.id.imgThumb);
            txtTitle = (TextView)v.findViewById(R.id.txtTitle);
            txtAuthor = (TextView)v.findViewById(R.id.txtAuthor);
            menu_download = (RelativeLayout)v.findViewById(R.id.menu_download);
            txtExpiredDate = (TextView)v.findViewById(R.id.txtExpiredDate);
            btnRenew = (Button)v.findViewById(R.id.btnRenew);

            btnRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing listener or a row without an adapter position (during removal or a
                    // pending update) makes the tap do nothing, so mPosts is not read at -1.
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Hands the listener the row's "parent_aid" and its expiration TextView,
                        // so the label can be updated without a rebind.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),mPosts.get(getAdapterPosition()).get("parent_aid"), txtExpiredDate);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                // The listener receives the whole list and the position and looks up the row
                // itself.
                clicklistener.itemClicked(v, getAdapterPosition(), mPosts);
            }
        }

    }

    /**
     * Gives "1" only when the path is an existing directory and "0" for a missing path or a plain
     * file; onBindViewHolder uses it to find a downloaded book folder.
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
     * Records the layout mode and returns it unchanged; rows already on screen change layout only
     * when RecyclerView asks for their view types again.
     */
    public String CheckViewLayout(String CheckView) {
        switchView = CheckView;
        return CheckView;
    }


    @Override
    public int getItemViewType(int position) {
        // Exact match only: "list" is LIST_ITEM, and "grid", "List" or "" are GRID_ITEM.
        if(switchView.equals("list")){
            return LIST_ITEM;
        }else{
            return GRID_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recreated from the asset named by app_font on every bind.
        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.app_font));
        // An empty "copy_upload_path" sends the row through the status check below; any other
        // value hides the download menu outright.
        if(mPosts.get(position).get("copy_upload_path").equals(""))
        {
            /*
            show the download menu when the status is "0", or when it is "1" but the book folder is missing
             */
            if((mPosts.get(position).get("status").equals("0")) || (mPosts.get(position).get("status").equals("1") && chekPath(MyDbHelper.getBookDirectory() + "/" + mPosts.get(position).get("path")).equals("0"))){
                // Example: with "status" "1" and "path" "b1", the menu shows when
                // getBookDirectory() + "/b1" is not an existing directory (chekPath gives "0"). A
                // status of "0" always shows it, and any other status hides it.
                holder.menu_download.setVisibility(View.VISIBLE);
            }else{
                holder.menu_download.setVisibility(View.GONE);
            }

        }else{
            holder.menu_download.setVisibility(View.GONE);
        }

        if(mPosts.get(position).get("path").toString() != null)
        {
            // The cover URL comes from "cover_image"; "path" is only checked before loading it.
            String url = mPosts.get(position).get("cover_image");

            // DiskCacheStrategy.ALL keeps both the source and the decoded bitmap on disk, and
            // ic_book replaces a failed load.
            Glide.with(mContext).asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_book)
                    .into(holder.imgThumb);
        }
        holder.txtTitle.setTypeface(customFont);
        holder.txtTitle.setText(mPosts.get(position).get("title"));

        // Only "1" marks a licensed row; the label then reads txt_expiration, a space and the
        // stored expiration value.
        if(mPosts.get(position).get("is_license").equals("1"))
        {
            holder.txtExpiredDate.setVisibility(View.VISIBLE);
            holder.btnRenew.setVisibility(View.VISIBLE);
            holder.txtExpiredDate.setText(mContext.getString(R.string.txt_expiration) + " " + mPosts.get(position).get("shelf_expiration_date"));
        }else{
            // Hidden explicitly so a holder reused from a licensed row drops both views.
            holder.txtExpiredDate.setVisibility(View.GONE);
            holder.btnRenew.setVisibility(View.GONE);
        }

        // The author is set only in list mode; in grid mode txtAuthor is not written.
        if(switchView.equals("list")){
            holder.txtAuthor.setText(mPosts.get(position).get("author"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Loads the "language" preference, default empty, from my_user_prefs whenever a holder is
        // inflated.
        prefs =  MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language", "");
        if(viewType == LIST_ITEM)
        {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf, null);
            return new ViewHolder(view);
        }else {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf_data, null);
            return new ViewHolder(view);
        }
    }

    public void setClickListener( ClickListenerShelf mClicklistener) {
        this.clicklistener = mClicklistener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Renew callback; productId is the row's "parent_aid".
     */
    public interface OnItemClickListener {
        void onViewButtonClick(int position, String productId, TextView txtExpiredDate);
    }

}
