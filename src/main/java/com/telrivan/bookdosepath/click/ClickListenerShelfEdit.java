package com.telrivan.bookdosepath.click;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Same method shape as ClickListenerShelf but a separate type, so a listener for one is not
 * accepted where the other is required.
 */
public interface ClickListenerShelfEdit {

    /**
     * Called when a view has been clicked.
     *
     * @param view     The view that was clicked.
     * @param position The position that was clicked.
     */
    void itemClicked(View view, int position, ArrayList<HashMap<String, String>> book_detail);

}
