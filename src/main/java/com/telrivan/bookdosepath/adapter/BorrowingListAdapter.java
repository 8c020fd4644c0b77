/*
 * Shows the user's borrowed items in a RecyclerView, each row with a title, a cover and, for most
 * media types, an expiry date and a renew button. A tap on the row passes the position and the
 * whole list to the listener. A tap on renew passes the copy's product_copy_id and the row's
 * expiry text view, so the listener can change that text in place. The slug given at construction
 * decides, for every row, whether the expiry controls may appear.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.Borrowing;
import com.bumptech.glide.Glide;

import java.util.List;

public class BorrowingListAdapter extends RecyclerView.Adapter<BorrowingListAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; both click handlers then do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public Context mContext;
    private List<Borrowing.ResultBean> mPosts;
    /**
     * Must not be null, since onBindViewHolder calls equals on it.
     */
    private String mSlug;
    private String language;
    private MySharedPreferences prefs;

    public BorrowingListAdapter(Context mContext, List<Borrowing.ResultBean> mPosts, String slug) {
        this.mContext = mContext;
        this.mPosts = mPosts;
        this.mSlug = slug;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected TextView detailText;
        protected ImageView imgThumb;
        public TextView txtExpiredDate;
        public Button btnRenew;
        protected RelativeLayout bg;

        public ViewHolder(View v) {
            super(v);

            itemTitle = (TextView) v.findViewById(R.id.booknameText);
            detailText = (TextView) v.findViewById(R.id.detailText);
            imgThumb = (ImageView) v.findViewById(R.id.imgThumb);
            bg = (RelativeLayout) v.findViewById(R.id.linearBg);
            txtExpiredDate = (TextView) v.findViewById(R.id.txtExpiredDate);
            btnRenew = (Button) v.findViewById(R.id.btnRenew);

            // The typeface set here at creation is replaced on every bind by the app_font_header
            // one.
            Typeface myCustomFont = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
            itemTitle.setTypeface(myCustomFont);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null)
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                }
            });

            btnRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position check keeps mPosts.get from being called while the row has no
                    // adapter position.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onItemClickListener.onViewRenewClick(getAdapterPosition(), mPosts.get(getAdapterPosition()).getProduct_copy_id(), txtExpiredDate);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Typeface myCustomFont = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_header));
        holder.itemTitle.setTypeface(myCustomFont);

        // The title is parsed as HTML, so entities and tags in it are rendered rather than shown
        // raw.
        holder.itemTitle.setText(Html.fromHtml(mPosts.get(position).getTitle()));

        String cover_file = mPosts.get(position).getCover_file_path();

        // A null path, an empty path or the literal text "null" counts as no cover. In that case
        // Glide is given the copy id as an Integer instead, with the book icon as placeholder and
        // error image.
        if (cover_file != null && !cover_file.isEmpty() && !cover_file.equals("null")) {

            Glide.with(mContext)
                    .load(cover_file)
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);

        } else {
            Glide.with(mContext)
                    .load(Integer.valueOf(mPosts.get(position).getProduct_copy_id()))
                    .error(R.drawable.ic_book)
                    .placeholder(R.drawable.ic_book)
                    .into(holder.imgThumb);
        }

        /* Expired Date */
        holder.txtExpiredDate.setVisibility(View.GONE);
        // Both views are hidden first on each bind, since a recycled holder may still show them
        // from another row.
        holder.btnRenew.setVisibility(View.GONE);

        // Rows under the multimedia slug never show expiry or renew.
        if (!mSlug.equals("multimedia")) {

            // Example: a licensed digital item (is_licensed 1, is_digital 1) and any non-digital
            // item (is_digital 0) show them; an unlicensed digital item keeps them hidden.
            if (mPosts.get(position).getIs_licensed() == 1 || mPosts.get(position).getIs_digital() == 0) {
                holder.txtExpiredDate.setVisibility(View.VISIBLE);
                holder.btnRenew.setVisibility(View.VISIBLE);
                // The text is the txt_expiration string, a space, then the date exactly as
                // getExpired_date returns it.
                holder.txtExpiredDate.setText(mContext.getString(R.string.txt_expiration) + " " + mPosts.get(position).getExpired_date());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /* Language */
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language", "");

        // Rows are inflated without being attached to the parent, as RecyclerView attaches them
        // itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_borrowing, parent, false);
        return new ViewHolder(v);
    }

    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<Borrowing.ResultBean> mPosts);
        /**
         * Receives the row's expiry text view so the listener can change that row's text after a
         * renewal.
         */
        void onViewRenewClick(int position, int product_copy_id, TextView txtExpiredDate);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
