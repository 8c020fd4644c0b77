/*
 * Shows attachment titles from a news detail in a RecyclerView, one row per attachment inflated
 * from item_attachments. The adapter keeps the caller's list by reference. A tap on a row is
 * passed, with the row position and that same list, to the listener set through
 * setClickListenerAttachments.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.NewsDetail;

import java.util.ArrayList;

public class AttachmentsListAdapter extends RecyclerView.Adapter<AttachmentsListAdapter.ViewHolder> {

    public Context mContext;
    private ArrayList<NewsDetail.ResultBean.Attachments> mPosts;
    /**
     * Null until setClickListenerAttachments is called; taps before then do nothing.
     */
    private ClickListenerAttachmentsList clicklistener = null;

    public AttachmentsListAdapter(Context context, ArrayList<NewsDetail.ResultBean.Attachments> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtTitle;

        public ViewHolder(View v) {
            super(v);

            // The whole row is the click target, so a tap anywhere on it reaches onClick.
            v.setOnClickListener(this);
            txtTitle =  itemView.findViewById(R.id.txtTitle);
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                // The position is read at tap time, so it reflects the row's current place even
                // after the list has shifted.
                clicklistener.itemClickedAttachmentsList(v, getAdapterPosition(), mPosts);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        if(mPosts==null) return 0;
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The typeface is loaded on every bind from the asset path held in the app_font string
        // resource.
        Typeface myCustomFont = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
        holder.txtTitle.setTypeface(myCustomFont);

        holder.txtTitle.setText(mPosts.get(position).getTitle());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_attachments, parent, false);
        return new ViewHolder(v);
    }

    public interface ClickListenerAttachmentsList {
        void itemClickedAttachmentsList(View view, int position, ArrayList<NewsDetail.ResultBean.Attachments> mPosts);
    }

    public void setClickListenerAttachments(ClickListenerAttachmentsList itemClickListener) {
        this.clicklistener = itemClickListener;
    }


}
