/*
 * Binds reservation and borrow entries to rows with a cover, a title rendered from HTML, a queue
 * text and up to two action buttons. The mode string mCheck picks the button layout: the "book",
 * "magazine" and "cd-dvd" modes show only a cancel button. Other modes show confirm plus reject
 * when the entry is available now or has status 2, and only cancel otherwise. Taps on the row, the
 * confirm button and the cancel button go to the single OnItemClickListener with the adapter
 * position and the full list. The two buttons also pass mCheck, so one listener can serve every
 * mode.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.ReserveAndBorrowReturn;
import com.bumptech.glide.Glide;

import java.util.List;

public class ReserveAndBorrowReturnAdapter extends RecyclerView.Adapter<ReserveAndBorrowReturnAdapter.ViewHolder> {

    public Context mContext;
    private List<ReserveAndBorrowReturn.ResultBean> mPosts;
    private OnItemClickListener onItemClickListener;
    /**
     * Mode string compared in onBindViewHolder and forwarded to both button callbacks; it must be
     * non-null because equals is called on it.
     */
    public String mCheck;

    public ReserveAndBorrowReturnAdapter(Context context, List<ReserveAndBorrowReturn.ResultBean> posts, String check) {
        this.mContext = context;
        this.mPosts = posts;
        this.mCheck = check;

    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // The title is parsed as HTML, so tags and entities in it show as formatting rather than
        // raw markup.
        holder.itemTitle.setText(Html.fromHtml(mPosts.get(i).getTitle()));
        // In these three modes the row only offers cancelling, labelled with the entry's own
        // cancel text.
        if (mCheck.equals("book") || mCheck.equals("magazine") || mCheck.equals("cd-dvd")) {
            holder.itemAuthor.setText(mPosts.get(i).getQueue_text());
            holder.btncancel.setText(mPosts.get(i).getBtn_cancel());
            holder.btncancel.setBackgroundResource(R.drawable.bg_reserve_cancel);
            holder.btncancel.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            // Hidden explicitly because a recycled holder may still show the confirm button from
            // an available entry.
            holder.btnok.setVisibility(View.GONE);
        } else {
            // An entry is actionable when is_available_now is 1 or status is 2, and either alone
            // is enough, so an unavailable entry with status 2 still gets both buttons.
            if (mPosts.get(i).getIs_available_now() == 1 || mPosts.get(i).getStatus() == 2){
                holder.itemAuthor.setText(mPosts.get(i).getQueue_text());
                holder.btnok.setText(mPosts.get(i).getBtn_confirm());
                holder.btnok.setBackgroundResource(R.drawable.bg_reserve);
                holder.btnok.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.btnok.setVisibility(View.VISIBLE);
                holder.btncancel.setText(mPosts.get(i).getBtn_reject());
                holder.btncancel.setBackgroundResource(R.drawable.bg_reserve_cancel);
                holder.btncancel.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                // Only this branch sets the cancel button visible; the other branches leave its
                // visibility as the layout or an earlier bind left it.
                holder.btncancel.setVisibility(View.VISIBLE);
            }else {
                holder.itemAuthor.setText(mPosts.get(i).getQueue_text());
                holder.btncancel.setText(mPosts.get(i).getBtn_cancel());
                holder.btncancel.setBackgroundResource(R.drawable.bg_reserve_cancel);
                holder.btncancel.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                holder.btnok.setVisibility(View.GONE);
            }
        }

        // The cover shows ic_book while it loads and if the load fails.
        Glide.with(mContext)
                .load(mPosts.get(i).getCover_file_path())
                .error(R.drawable.ic_book)
                .placeholder(R.drawable.ic_book)
                .into(holder.itemImg);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_bookstatus, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected TextView itemAuthor;
        protected ImageView itemImg;
        protected Button btnok;
        protected Button btncancel;

        public ViewHolder(View view) {
            super(view);

            this.itemTitle = (TextView) view.findViewById(R.id.booknameText);
            this.itemAuthor = (TextView) view.findViewById(R.id.detailText);
            this.itemImg = (ImageView) view.findViewById(R.id.coverImage);
            this.btnok = (Button) view.findViewById(R.id.btnok);
            this.btncancel = (Button) view.findViewById(R.id.btncancel);

            // Both typefaces are created from assets once per holder, not once per bind, from font
            // paths kept in string resources.
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
            Typeface title = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font_header));
            this.itemTitle.setTypeface(title);
            this.btnok.setTypeface(font);
            this.btncancel.setTypeface(font);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no listener registered, all three taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }

                }
            });

            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {

                        // The button itself is passed so the listener can change its text or state
                        // after the action.
                        onItemClickListener.onOkButtonClick(getAdapterPosition(), mPosts, btnok, mCheck);
                    }

                }
            });

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCancelButtonClick(getAdapterPosition(), mPosts, mCheck);
                    }
                }
            });
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks receive the position from getAdapterPosition together with the whole backing list,
     * so implementations look up the entry themselves.
     */
    public interface OnItemClickListener {
        void onViewButtonClick(int pos, List<ReserveAndBorrowReturn.ResultBean> mPosts);

        void onOkButtonClick(int pos, List<ReserveAndBorrowReturn.ResultBean> mPosts, Button btnok, String mCheck);

        void onCancelButtonClick(int pos, List<ReserveAndBorrowReturn.ResultBean> mPosts, String mCheck);
    }


}
