package com.telrivan.bookdosepath.click;

import android.view.View;

import java.util.ArrayList;

/**
 * Click callback that passes the adapter's is_digital flag and its list of pages along with the
 * clicked position.
 */
public interface ClickListenerPreview {

    /**
     * Called when a view has been clicked.
     *
     * @param view     The view that was clicked.
     * @param position The position that was clicked.
     */
    void itemClicked(View view, int position, int is_digital, ArrayList<String> pages);

}
