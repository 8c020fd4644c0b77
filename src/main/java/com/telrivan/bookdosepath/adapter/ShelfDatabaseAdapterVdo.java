/*
 * Binds video shelf rows, each a string map, to RecyclerView views showing a Glide-loaded cover, a
 * title in the app font and, in list mode, the author. The layout for the whole adapter follows
 * the mode stored by CheckViewLayout: "list" inflates list_shelf_vdo, any other value
 * list_shelf_vdo_data. Row taps go to a ClickListenerShelf with the full list. Renew-button taps
 * go to an OnItemClickListener, which here receives the row's "shelf_created_date" rather than a
 * product key. Binding never sets the expiration label or the renew button, so their visibility is
 * whatever the inflated layout gives them.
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

public class ShelfDatabaseAdapterVdo extends RecyclerView.Adapter<ShelfDatabaseAdapterVdo.ViewHolder>{
    public Context mContext;
    /**
     * The caller's list itself; each map is a row, read by keys such as "status", "path",
     * "cover_image", "title", "author" and "shelf_created_date".
     */
    private ArrayList<HashMap<String, String>> mPosts;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * Empty until CheckViewLayout is called, so rows start in the grid layout with no author text.
     */
    private String switchView = "";
    public ClickListenerShelf clicklistener = null;
    private MySharedPreferences prefs;
    private String language;
    private ShelfDatabaseAdapterVdo.OnItemClickListener onItemClickListener;

    public ShelfDatabaseAdapterVdo(Context context, ArrayList<HashMap<String, String>> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    /**
     * Finds the row's views once and sets both click listeners in the constructor, so they survive
     * recycling.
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
                    // The renew tap is dropped when no listener is registered or the row has no
                    // adapter position, for example mid-removal, which keeps mPosts from being
                    // read at -1.
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The value sent as productId is the row's "shelf_created_date"; a row
                        // without that key passes null.
                        String shelfCreatedDate = mPosts.get(getAdapterPosition()).get("shelf_created_date");
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),shelfCreatedDate, txtExpiredDate);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                // Passes the full list and the position; the listener reads the row from the list
                // itself.
                clicklistener.itemClicked(v, getAdapterPosition(), mPosts);
            }
        }

    }

    /**
     * "1" only when the path is an existing directory, "0" when it is missing or a regular file.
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
     * Saves the mode for getItemViewType and returns it unchanged; on-screen rows relayout only
     * once RecyclerView asks for their view types again.
     */
    public String CheckViewLayout(String CheckView) {
        switchView = CheckView;
        return CheckView;
    }


    @Override
    public int getItemViewType(int position) {
        // Matches the exact string "list"; any other value, including "", selects GRID_ITEM.
        if(switchView.equals("list")){
            return LIST_ITEM;
        }else{
            return GRID_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShelfDatabaseAdapterVdo.ViewHolder holder, int position) {
        // Built from the asset named by the app_font string on every bind.
        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.app_font));

        // the folder check result is not used
        if(!mPosts.get(position).get("status").equals("0") && mPosts.get(position).get("status").equals("1")){
            // Runs only for rows whose "status" is "1", checking for a folder named by "path"
            // under MyDbHelper.getVdoDirectory().
            chekPath(MyDbHelper.getVdoDirectory() + "/" + mPosts.get(position).get("path")).equals("0");
        }

        if(mPosts.get(position).get("path").toString() != null)
        {
            // The cover URL comes from "cover_image", while the check above reads "path".
            String url = mPosts.get(position).get("cover_image");

            // Glide caches the source and the decoded bitmap on disk and shows ic_book if the load
            // fails.
            Glide.with(mContext).asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_book)
                    .into(holder.imgThumb);
        }
        holder.txtTitle.setTypeface(customFont);
        holder.txtTitle.setText(mPosts.get(position).get("title"));

        // Only list mode writes the author; grid rows leave txtAuthor unset.
        if(switchView.equals("list")){
            holder.txtAuthor.setText(mPosts.get(position).get("author"));
        }
    }

    @NonNull
    @Override
    public ShelfDatabaseAdapterVdo.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        prefs =  MySharedPreferences.getInstance(mContext, "my_user_prefs");
        // Reads the "language" preference from my_user_prefs, defaulting to empty, each time a
        // holder is created.
        language = prefs.getString("language", "");
        if(viewType == LIST_ITEM)
        {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf_vdo, null);
            return new ShelfDatabaseAdapterVdo.ViewHolder(view);
        }else {
            View view= ResourceUtils.inflateView(parent, R.layout.list_shelf_vdo_data, null);
            return new ShelfDatabaseAdapterVdo.ViewHolder(view);
        }
    }

    public void setClickListener( ClickListenerShelf mClicklistener) {
        this.clicklistener = mClicklistener;
    }

    public void setOnItemClickListener(ShelfDatabaseAdapterVdo.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Renew callback; in this adapter productId is filled with "shelf_created_date".
     */
    public interface OnItemClickListener {
        void onViewButtonClick(int position, String productId, TextView txtExpiredDate);
    }

}
