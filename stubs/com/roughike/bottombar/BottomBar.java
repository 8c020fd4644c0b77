// Stand-in for the bottom-bar library (com.roughike.bottombar.BottomBar): a row of tabs read from the XML resource named by app:bb_tabXmlResource, one selected at a time.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivan.bookdosepath.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The tabs come from a res/xml file of the form
 * {@code <tabs><tab id="@+id/tab_x" icon="@drawable/..." title="..."/>...</tabs>}; each tab is a
 * view with the tab's id, so screens can find it with findViewById. Tapping another tab selects
 * it and tells the OnTabSelectListener; tapping the selected one tells the OnTabReselectListener.
 * Setting the select listener tells it the tab selected at that moment.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {
    private static final float INACTIVE_ALPHA = 0.6f;

    private final List<View> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int xmlRes = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
            xmlRes = array.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
            array.recycle();
        }
        if (xmlRes != 0) {
            readTabs(xmlRes);
        }
        updateSelection();
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Only the id, icon and title attributes are read. Other tab attributes the
                // library accepts, such as activeColor or barColorWhenSelected, have no effect
                // here.
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int id = parser.getAttributeResourceValue(null, "id", View.NO_ID);
                    int icon = parser.getAttributeResourceValue(null, "icon", 0);
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    String title = titleRes != 0 ? getResources().getString(titleRes) : parser.getAttributeValue(null, "title");
                    addTab(id, icon, title);
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read the bottom bar tabs", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(int id, int icon, String title) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setClickable(true);
        tab.setOnClickListener(this);
        if (icon != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            tab.addView(iconView, new LayoutParams(size, size));
        }
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabs.add(tab);
    }

    /**
     * Selects the tab at this position without telling the select listener.
     */
    public void setDefaultTabPosition(int position) {
        // A position outside the tabs is ignored here, while the library throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        currentPosition = position;
        updateSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(tabs.get(currentPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = tabs.indexOf(v);
        if (position < 0) {
            return;
        }
        if (position == currentPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(v.getId());
            }
            return;
        }
        currentPosition = position;
        updateSelection();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(v.getId());
        }
    }

    private void updateSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            boolean selected = i == currentPosition;
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : INACTIVE_ALPHA);
        }
    }
}
