/*
 * Helpers for tests that drive the side menu and check the stored session. openMenu triggers the
 * toolbar's menu action and expects the next started activity to be the menu screen. entries and
 * pick then lay out the menu's list at a fixed size, so its rows have view holders before labels
 * are read or a row is clicked. user exposes the app's session preferences for assertions.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.AppTestBase;
import com.telrivan.bookdosepath.R;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the start and account tests. */
public abstract class AccountTestBase extends AppTestBase {

    /** Opens the side menu from the e-library tab's toolbar, as the user does. */
    protected Activity openMenu(Activity main) {
        // Pending main-thread work runs first, so the toolbar's menu is in place before the action
        // is performed.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_menu, 0);
        Activity menu = next();
        assertTrue(menu instanceof MenuActivity);
        return menu;
    }

    /** The labels of the menu's rows, in order. */
    protected static List<String> entries(Activity menu) {
        // Laying out first creates the view holders the loop reads; a row with no holder would
        // make the lookup return null.
        RecyclerView list = layOut(menu);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txttitle))
                    .getText().toString());
        }
        return out;
    }

    /** Taps the menu row with this label. */
    protected static void pick(Activity menu, String label) {
        RecyclerView list = layOut(menu);
        // The list is laid out again inside entries. indexOf takes the first row when two rows
        // share a label, and gives -1 when no row has it.
        int i = entries(menu).indexOf(label);
        assertTrue("no menu entry " + label, i >= 0);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * Measuring and laying out at 1080 by 4000 pixels creates holders only for the rows that fit
     * in that height. A row beyond it has no holder, and the lookups in entries and pick would
     * fail.
     */
    private static RecyclerView layOut(Activity menu) {
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The app's store of the user's session ("my_user_prefs"). */
    protected SharedPreferences user() {
        return app.getSharedPreferences("my_user_prefs", Context.MODE_PRIVATE);
    }
}
