package com.telrivan.bookdosepath.click;

import android.view.View;

/**
 * Click callback passing the organisation's name and id with its position.
 */
public interface RankLevelListener {

    /**
     * Called when a view has been clicked.
     *
     * @param view     The view that was clicked.
     * @param position The position that was clicked.
     */
    void itemClicked(View view, int position, String org_name, int org_id);
}
