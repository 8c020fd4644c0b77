/*
 * Holds a section row that has a title, an all-items label, a tappable thumbnail area and a
 * sideways inner list. The constructor sets up the inner list, so each bind only supplies its
 * items.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class InformationViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle, txtAll;
    public LinearLayout bt_imgThumb;
    public RecyclerView recyclerView;

    public InformationViewHolder(View itemView) {
        super(itemView);

        bt_imgThumb = itemView.findViewById(R.id.bt_imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtAll = itemView.findViewById(R.id.txtAll);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        // The horizontal manager and flags are set once per holder and stay in place across
        // recycling. Fixed size means the list's own size is not re-measured when the adapter's
        // contents change.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }
}
