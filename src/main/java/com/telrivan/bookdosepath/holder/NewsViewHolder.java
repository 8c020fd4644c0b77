/*
 * Holds the views for one news row in a feed. These are a title, a timestamp, a status line, a
 * body shown in a web view, a feed image, a share label, a total views row, a comment count and
 * four reaction groups. Each group pairs a tappable container, an icon and a count. The
 * constructor finds every view by id once, so binding only sets values and click handlers.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Every field is public and assigned once in the constructor. An adapter reads and writes them
     * directly when it binds a position.
     */
    public TextView timestamp;
    public TextView txtTitle;
    public TextView txtStatusMsg;
    public TextView txt_number_wow;
    public TextView txt_number_fun;
    public TextView txt_number_love;
    public TextView txt_number_comment;
    public TextView txt_total_view;
    public TextView txt_like;
    public TextView txt_share;
    public LinearLayout linearNews;
    public LinearLayout linear_totalview;
    /**
     * The reaction containers are LinearLayouts holding the matching img_icon_* image. A click set
     * on a container covers its whole area, not just the icon.
     */
    public LinearLayout icon_wow;
    public LinearLayout lin_icon_fun;
    public LinearLayout lin_icon_love;
    public LinearLayout icon_like;
    public ImageView img_icon_wow;
    public ImageView img_icon_fun;
    public ImageView img_icon_love;
    public ImageView img_icon_like;
    public ImageView feedImage;
    /**
     * Although it is named like a text view, this is a WebView. The body is loaded into it as web
     * content, not set as text.
     */
    public WebView txtMsg;

    public NewsViewHolder(View itemView) {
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

        // The ids used here must exist in every layout this holder is built from. Otherwise the
        // matching field stays null, and the first call on it during binding throws.
        linearNews = itemView.findViewById(R.id.linearNews);
        linear_totalview = itemView.findViewById(R.id.linear_totalview);
        txtMsg = itemView.findViewById(R.id.txtMsg);
        txt_share = itemView.findViewById(R.id.txt_share);

    }
}
