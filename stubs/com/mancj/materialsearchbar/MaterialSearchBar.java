// Stand-in for the search bar library (com.mancj.materialsearchbar.MaterialSearchBar): a raised bar with a back button and a search field that reports its search and button events.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search field confirms with the keyboard's search action; the back button reports button
 * code 2 (BUTTON_NAVIGATION).
 */
public class MaterialSearchBar extends LinearLayout {
    private static final int BUTTON_NAVIGATION = 2;

    private final EditText searchEdit;
    private OnSearchActionListener onSearchActionListener;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(4);
        setPadding(pad, pad, pad, pad);

        ImageButton navButton = new ImageButton(context);
        navButton.setImageResource(android.R.drawable.ic_menu_revert);
        navButton.setBackgroundColor(Color.TRANSPARENT);
        navButton.setContentDescription("Back");
        navButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchActionListener != null) {
                    onSearchActionListener.onButtonClicked(BUTTON_NAVIGATION);
                }
            }
        });
        addView(navButton, new LayoutParams(dp(48), dp(48)));

        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setHint(android.R.string.search_go);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setEnabled(false);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (onSearchActionListener != null) {
                        onSearchActionListener.onSearchConfirmed(searchEdit.getText());
                    }
                    return true;
                }
                return false;
            }
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    public void setCardViewElevation(int elevation) {
        // This sets the elevation of the whole bar, while the library sets it on the card view
        // inside the bar.
        setElevation(elevation);
    }

    /**
     * Opens the field for typing, focuses it and shows the keyboard.
     */
    public void enableSearch() {
        searchEdit.setEnabled(true);
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(true);
        }
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
