/*
 * Holds the views for a single news item shown in full. These are a title, a timestamp, a status
 * line, a body shown in a web view, a feed image, four reaction groups with counts, a comment
 * count, a total views row and a share label. It also has an attachment row and a vertical inner
 * list. The constructor finds every view by id once, so an adapter only fills values on bind. It
 * has the same fields as the news list row, plus the attachment views and the inner list.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class NewsDetailViewHolder extends RecyclerView.ViewHolder {

    public TextView timestamp;
    public TextView txtTitle;
    public TextView txtAttachment;
    public TextView txtStatusMsg;
    public TextView txt_number_wow;
    public TextView txt_number_fun;
    public TextView txt_number_love;
    public TextView txt_number_comment;
    public TextView txt_total_view;
    public TextView txt_like;
    public TextView txt_share;
    /**
     * Each reaction has a LinearLayout container, an ImageView icon and a TextView count, tied
     * together only by their names. This container holds the wow icon.
     */
    public LinearLayout icon_wow;
    public LinearLayout lin_icon_fun;
    public LinearLayout lin_icon_love;
    public LinearLayout icon_like;
    public LinearLayout linearNews;
    public LinearLayout linear_totalview;
    public LinearLayout linAttachment;
    /**
     * These icons sit inside the reaction containers above. Binding code can change each icon on
     * its own, apart from its container and its count.
     */
    public ImageView img_icon_wow;
    public ImageView img_icon_fun;
    public ImageView img_icon_love;
    public ImageView img_icon_like;
    public ImageView feedImage;
    /**
     * The message body is a WebView, despite the txt prefix. Content has to be loaded into it; it
     * cannot be given text with setText.
     */
    public WebView txtMsg;
    /**
     * The inner list that runs vertically. It is the only list on this holder, and its manager is
     * set in the constructor.
     */
    public RecyclerView recyclerView;

    public NewsDetailViewHolder(View itemView) {
        super(itemView);

        timestamp = itemView.findViewById(R.id.timestamp);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtStatusMsg = itemView.findViewById(R.id.txtStatusMsg);
        img_icon_wow = itemView.findViewById(R.id.img_icon_wow);
        img_icon_fun = itemView.findViewById(R.id.img_icon_fun);
        img_icon_love = itemView.findViewById(R.id.img_icon_love);
        img_icon_like = itemView.findViewById(R.id.img_icon_like);
        txt_number_wow = itemView.findViewById(R.id.txt_number_wow);
        txt_number_fun = itemView.findViewById(R.id.txt_number_fun);
        txt_number_love = itemView.findViewById(R.id.txt_number_love);
        txt_number_comment = itemView.findViewById(R.id.txt_number_comment);
        txt_total_view = itemView.findViewById(R.id.txt_total_view);
        txt_like = itemView.findViewById(R.id.txt_like);
        icon_wow = itemView.findViewById(R.id.icon_wow);
        lin_icon_fun = itemView.findViewById(R.id.lin_icon_fun);
        lin_icon_love = itemView.findViewById(R.id.lin_icon_love);
        icon_like = itemView.findViewById(R.id.icon_like);
        feedImage = itemView.findViewById(R.id.feedImage);

        // These lookups come after the reaction views. Order doesn't matter here, because each
        // findViewById only reads the already-inflated item view.
        linearNews = itemView.findViewById(R.id.linearNews);
        linear_totalview = itemView.findViewById(R.id.linear_totalview);
        txtMsg = itemView.findViewById(R.id.txtMsg);
        txt_share = itemView.findViewById(R.id.txt_share);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Only the layout manager is set for this list. Nested scrolling and variable size stay at
        // their RecyclerView defaults, unlike the section rows, so changes to its items may
        // re-measure the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        // The attachment label and its container are found last. Binding code can show or hide the
        // whole attachment row through linAttachment.
        txtAttachment = itemView.findViewById(R.id.txtAttachment);
        linAttachment = itemView.findViewById(R.id.linAttachment);

    }
}
