/*
 * Shows shelf items, each a map of string fields, as rows in either a list or a grid layout,
 * picked by a mode string set through CheckViewLayout. getItemViewType turns that mode into one
 * view type for every row, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills in the cover, the title, the author (list mode only) and, for licensed items, the
 * expiration text and renew button. A tap on a row goes to ClickListenerShelfEdit along with the
 * whole list. A tap on renew goes to OnItemClickListener with the row's "parent_aid" and its
 * expiration TextView.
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

public class ShelfEditAdapter extends RecyclerView.Adapter<ShelfEditAdapter.ViewHolder>{

    /**
     * prefs and language are loaded from the "my_user_prefs" store each time a holder is created.
     */
    private MySharedPreferences prefs;
    private String language;
    /**
     * Receives taps on a whole row; while it is null, row taps do nothing.
     */
    private ClickListenerShelfEdit clicklistener = null;
    private Context mContext;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * Each map is one shelf item, keyed by "path", "cover_image", "title", "author", "is_license",
     * "shelf_expiration_date" and "parent_aid". The constructor keeps the caller's list itself, so
     * later changes to it show up in getItemCount and binding.
     */
    private ArrayList<HashMap<String, String>> mPosts;
    private OnItemClickListener onItemClickListener;
    /**
     * The value "list" selects the list layout; any other value, including this starting empty
     * string, selects the grid.
     */
    private String switchView = "";
    public ShelfEditAdapter(Context context, ArrayList<HashMap<String, String>> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    /**
     * Only rows whose view type is asked for after this call use the new mode, so the list has to
     * be refreshed for rows already on screen to change layout. A null argument makes
     * getItemViewType throw.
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
        // Every row gets the same type: mode "list" gives 0 at each position, and "grid" or ""
        // gives 1.
        if (switchView.equals("list")) {
            return LIST_ITEM;

        }
        return GRID_ITEM;

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new Typeface is built on every bind from the asset path stored in R.string.app_font.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(),mContext.getResources().getString(R.string.app_font));
        // Each item needs a non-null "path" entry, because toString is called on it before any
        // field is bound.
        if (mPosts.get(position).get("path").toString() != null) {
            // The cover is decoded as a bitmap and cached on disk in all forms; if loading fails,
            // the book icon is shown.
            Glide.with(mContext)
                    .asBitmap()
                    .load(mPosts.get(position).get("cover_image"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_book)
                    .into(holder.imgThumb);
            holder.txtTitle.setTypeface(font);
            holder.txtTitle.setText(mPosts.get(position).get("title"));
            // licensed items show their expiration date and a renew button
            if (mPosts.get(position).get("is_license").equals("1"))
            {
                holder.txtExpiredDate.setVisibility(View.VISIBLE);
                holder.btnRenew.setVisibility(View.VISIBLE);
                // The text is the localized expiration label, a space, then the item's
                // "shelf_expiration_date" value.
                holder.txtExpiredDate.setText(mContext.getString(R.string.txt_expiration)+" "+mPosts.get(position).get("shelf_expiration_date"));
            }
            else
            {
                // Both views have to be hidden again here because holders are recycled; a holder
                // that last showed a licensed item would otherwise keep its renew button.
                holder.txtExpiredDate.setVisibility(View.GONE);
                holder.btnRenew.setVisibility(View.GONE);
            }

            // In grid mode the author view is not touched.
            if (switchView.equals("list")) {
                holder.txtAuthor.setText(mPosts.get(position).get("author"));
            }


        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view;
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language","");
        // The layout follows the view type: list_shelf_edit for LIST_ITEM, list_shelf_edit_data
        // for anything else.
        if (viewType == LIST_ITEM) {
            view = ResourceUtils.inflateView(parent, R.layout.list_shelf_edit, null);
            viewHolder = new ViewHolder(view);
        } else {
            view = ResourceUtils.inflateView(parent, R.layout.list_shelf_edit_data, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;



    }
    public void setClickListener(ClickListenerShelfEdit clicklistener) {
        this.clicklistener = clicklistener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        ImageView imgThumb;
        TextView txtAuthor,txtTitle;
        public TextView txtExpiredDate;
        public Button btnRenew;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtAuthor = itemView.findViewById(R.id.txtAuthor);

            txtExpiredDate  = itemView.findViewById(R.id.txtExpiredDate);
            btnRenew  = itemView.findViewById(R.id.btnRenew);
            // The position is read when the click happens, not when the row was bound, because a
            // row can move after binding. NO_POSITION means the holder is no longer laid out, and
            // the click is dropped.
            btnRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if(onItemClickListener != null && pos != RecyclerView.NO_POSITION){
                        onItemClickListener.onViewButtonClick(pos,mPosts.get(pos).get("parent_aid"), txtExpiredDate);
                    }
                }
            });

        }
        @Override
        public void onClick(View view) {
            if(clicklistener != null)
            {
                // The position is passed without checking, so the listener can receive NO_POSITION
                // and has to look the item up in the list it is given.
                clicklistener.itemClicked(view,getAdapterPosition(), mPosts);
            }
        }
    }
    /**
     * The TextView lets the receiver update the expiration label of that row directly.
     */
    public interface OnItemClickListener{
        void onViewButtonClick(int position, String parent_aid, TextView expiredDate);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
