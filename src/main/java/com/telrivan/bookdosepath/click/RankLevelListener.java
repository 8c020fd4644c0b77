package com.telrivan.bookdosepath.click;

import android.view.View;

/**
 * Click callback passing the level's name and point value with its position.
 */
public interface RankLevelListener {

    /**
     * Called when a view has been clicked.
     *
     * @param view     The view that was clicked.
     * @param position The position that was clicked.
     */
    void itemClicked(View view, int position, String level_name, int level_point);
}
