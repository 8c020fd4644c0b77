/*
 * Holds a section row with a title, an all-items label, a tappable thumbnail area and an inner
 * list that scrolls sideways. The constructor finds each view and sets up the inner list once, so
 * an adapter only attaches items when binding.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class MultimediaViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle, txtAll;
    public LinearLayout bt_imgThumb;
    public RecyclerView recyclerView;

    public MultimediaViewHolder(View itemView) {
        super(itemView);

        bt_imgThumb = itemView.findViewById(R.id.bt_imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtAll = itemView.findViewById(R.id.txtAll);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        // The manager, nested-scrolling flag and fixed-size flag are all set once here and stay
        // with the holder while it is recycled, so binding code must not set them again.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

    }
}
