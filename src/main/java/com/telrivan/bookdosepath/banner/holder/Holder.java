/*
 * Contract for banner pages: build a view, then fill it per position.
 */
package com.telrivan.bookdosepath.banner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
  View createView(Context context);
  
  void UpdateUI(Context context, int position, T data);
}
