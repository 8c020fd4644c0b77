package com.telrivan.bookdosepath.click;

import android.view.View;

import java.util.ArrayList;

/**
 * Click callback that passes the item's group and a list of detail strings along with its
 * position.
 */
public interface ClickListenerPreview {

    /**
     * Called when a view has been clicked.
     *
     * @param view     The view that was clicked.
     * @param position The position that was clicked.
     */
    void itemClicked(View view, int position, int group, ArrayList<String> details);

}
