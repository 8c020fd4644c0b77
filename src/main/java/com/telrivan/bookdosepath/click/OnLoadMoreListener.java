/*
 * Callback interface invoked when a list needs more items loaded.
 */
package com.telrivan.bookdosepath.click;

public interface OnLoadMoreListener {
    void onLoadMore();
}
