/*
 * Holds a row whose only content is an inner list that scrolls sideways. The list is set up once
 * in the constructor, so an adapter only has to give it items.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class ReleasesStationsViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public ReleasesStationsViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Nested scrolling is off and fixed size is on. Adapter changes won't re-measure this
        // list, and the list doesn't take part in nested-scroll handling with its parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

    }
}
