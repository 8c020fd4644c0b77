package com.telrivan.bookdosepath.click;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click callback that hands over the whole book detail list, each entry a map with string keys and
 * values.
 */
public interface ClickListenerShelf {

    /**
     * Called when a view has been clicked.
     *
     * @param view     The view that was clicked.
     * @param position The position that was clicked.
     */
    void itemClicked(View view, int position, ArrayList<HashMap<String, String>> book_detail);

}
