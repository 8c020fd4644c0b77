/*
 * Holds a section row made of a title, an all-items label, a tappable thumbnail area and an inner
 * list. The constructor sets up the inner list once, so the adapter only has to give it items when
 * it binds a row.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class EbookViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle, txtAll;
    public RecyclerView recyclerView;
    public LinearLayout bt_imgThumb;

    public EbookViewHolder(View itemView) {
        super(itemView);

        bt_imgThumb = itemView.findViewById(R.id.bt_imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtAll = itemView.findViewById(R.id.txtAll);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        // The inner list runs sideways and never reverses. Because the manager is set here, each
        // recycled holder keeps it. Fixed size tells RecyclerView that changes to the adapter's
        // contents won't change the list's own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }
}
