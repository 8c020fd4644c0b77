/*
 * Holds an episode-group row: a tappable container, a thumbnail, a title, an episode count label
 * and an inner list that runs vertically. The inner list's layout is set once in the constructor,
 * so binding only has to give it data.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class EpisodesAllListViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public TextView txtNumberEpisodse,txtTitle;
    public LinearLayout layout_episodes;
    public ImageView imgThumb;

    public EpisodesAllListViewHolder(View itemView) {
        super(itemView);

        layout_episodes = itemView.findViewById(R.id.layout_episodes);
        imgThumb = itemView.findViewById(R.id.imgThumb);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtNumberEpisodse = itemView.findViewById(R.id.txtNumberEpisodse);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Unlike the sideways section rows, this inner list stacks its items top to bottom. Nested
        // scrolling is off, so the list doesn't take part in nested-scroll handling with its
        // parent. Fixed size stops adapter changes from re-measuring the list itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

    }
}
