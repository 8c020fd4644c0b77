package com.telrivan.bookdosepath.click;

/**
 * Reports the chosen option's position together with its genre_type.
 */
public interface OnOptionSelected {
    /**
     * Called when an item is clicked.
     *
     * @param position   The position that was clicked.
     */

    void onOptionSelected(int genre_type, int position);

}
