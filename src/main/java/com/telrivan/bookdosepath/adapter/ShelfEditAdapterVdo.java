/*
 * Shows video shelf items, each a map of string fields, in either a list or a grid layout, picked
 * by a mode string set through CheckViewLayout. The view type is the same for every row and only
 * selects which video layout gets inflated. Binding sets the cover (the video icon if loading
 * fails), the title and, in list mode, the author. Expiration and renew views are looked up but
 * never shown or hidden here, so their visibility comes from the layouts. A row tap goes to
 * ClickListenerShelfEdit with the whole list. A renew tap goes to OnItemClickListener with the
 * row's "shelf_created_date" and its expiration TextView.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.click.ClickListenerShelfEdit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ResourceUtils;

public class ShelfEditAdapterVdo extends RecyclerView.Adapter<ShelfEditAdapterVdo.ViewHolder>{

    private MySharedPreferences prefs;
    private String language;
    private ClickListenerShelfEdit clicklistener = null;
    private Context mContext;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * The constructor keeps the caller's list itself. Each map is read by "path", "cover_image",
     * "title", "author" and "shelf_created_date".
     */
    private ArrayList<HashMap<String, String>> mPosts;
    private OnItemClickListener onItemClickListener;
    /**
     * "list" picks the list layout; every other value, including "", picks the grid.
     */
    private String switchView = "";
    public ShelfEditAdapterVdo(Context context, ArrayList<HashMap<String, String>> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    /**
     * The new mode only affects view types asked for from now on; rows already bound keep their
     * layout until the list is refreshed.
     */
    public String CheckViewLayout(String mCheck) {
        switchView = mCheck;
        return switchView;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, mode "list" gives 0 at every position, and "" gives 1.
        if (switchView.equals("list")) {
            return LIST_ITEM;

        }
        return GRID_ITEM;

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Typeface font = Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.app_font));
        // A non-null "path" value is required, since toString runs on it before the check.
        if (mPosts.get(position).get("path").toString() != null) {
            // The bitmap is cached on disk in all forms, and the video icon is the fallback.
            Glide.with(mContext)
                    .asBitmap()
                    .load(mPosts.get(position).get("cover_image"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_vdo)
                    .into(holder.imgThumb);
            holder.txtTitle.setTypeface(font);
            holder.txtTitle.setText(mPosts.get(position).get("title"));

            // The author is bound only in list mode; in grid mode that view is left alone.
            if (switchView.equals("list")) {
                holder.txtAuthor.setText(mPosts.get(position).get("author"));
            }


        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view;
        // The preferences are read again on every holder creation.
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language","");
        // LIST_ITEM inflates list_shelf_vdo_edit; any other type inflates
        // list_shelf_vdo_edit_data.
        if (viewType == LIST_ITEM) {
            view = ResourceUtils.inflateView(parent, R.layout.list_shelf_vdo_edit, null);
            viewHolder = new ViewHolder(view);
        } else {
            view = ResourceUtils.inflateView(parent, R.layout.list_shelf_vdo_edit_data, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;



    }
    public void setClickListener(ClickListenerShelfEdit clicklistener) {
        this.clicklistener = clicklistener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public ImageView imgThumb;
        public TextView txtAuthor,txtTitle;
        public Button btnRenew;
        public TextView txtExpiredDate;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtAuthor = itemView.findViewById(R.id.txtAuthor);
            txtExpiredDate  = itemView.findViewById(R.id.txtExpiredDate);
            btnRenew  = itemView.findViewById(R.id.btnRenew);
            btnRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is called three times, so the guard and the lookup below
                    // use the position as it stands at click time. NO_POSITION drops the click.
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        // A created date is sent to the listener here, not an id.
                        String shelf_created_date= mPosts.get(getAdapterPosition()).get("shelf_created_date");
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),shelf_created_date, txtExpiredDate);
                    }
                }
            });

        }
        @Override
        public void onClick(View view) {
            if(clicklistener != null)
            {
                // The position is not checked, so the listener may get NO_POSITION.
                clicklistener.itemClicked(view,getAdapterPosition(), mPosts);
            }
        }
    }
    public interface OnItemClickListener{
        void onViewButtonClick(int position, String shelf_created_date, TextView expiredDate);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
