/*
 * Holds a section row made of a title, an all-items label, a tappable thumbnail area and an inner
 * list that scrolls sideways. All the lookups and the list setup happen once per holder, when it
 * is created.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class MagazineViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle, txtAll;
    public LinearLayout bt_imgThumb;
    public RecyclerView recyclerView;

    public MagazineViewHolder(View itemView) {
        super(itemView);

        bt_imgThumb = itemView.findViewById(R.id.bt_imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtAll = itemView.findViewById(R.id.txtAll);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Nested scrolling is disabled, so this inner list doesn't take part in nested-scroll
        // handling with its parent. Fixed size skips re-measuring the list whenever its items
        // change.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }
}
