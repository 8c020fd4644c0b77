/*
 * Signs in, gives one borrowed item back through the shelf API, then opens the history list
 * directly. It checks the list's rows, and that tapping a row starts the next screen with that
 * item's product id.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.ShelfTestBase;

import org.junit.Test;

/** The loan history of every media type, started directly (nothing opens it). */
public class HistoryTest extends ShelfTestBase {

    @Test
    public void historyListsTheReturnedLoansAndATapOpensOne() {
        signInAnna();
        // The return goes through the API before the screen launches, so the history already holds
        // it when the list loads.
        call("api/my/shelf/borrowing/remove", "token", token(), "product_id", "3"); // given back today
        RecyclerView returned = launch(HistoryActivity.class).findViewById(R.id.recycler_view);
        rowTitled(returned, R.id.booknameText, "A Short History of Lighthouses");
        assertEquals(2, returned.getAdapter().getItemCount());
        rowTitled(returned, R.id.booknameText, "Small Gardens, Big Harvests").performClick();
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("product_id", 0));
    }
}
