/*
 * Checks that the e-book tab of the returned list shows loans that were handed back, and that
 * tapping a row opens that item's detail screen with its product id.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.ShelfTestBase;

import org.junit.Test;

public class ReturnedListTest extends ShelfTestBase {

    @Test
    public void returnedListShowsTheLoansGivenBackAndOpensOne() {
        signInAnna();
        // Removing a borrowed item through the API puts it on the returned list before the screen
        // loads.
        call("api/my/shelf/borrowing/remove", "token", token(), "product_id", "3"); // given back today
        RecyclerView returned = listOfTab(openFromMenu(R.string.txt_returned_list), "E-book");
        rowTitled(returned, R.id.booknameText, "A Short History of Lighthouses");
        // The count of two includes the item just returned; the other row is the one opened below.
        assertEquals(2, returned.getAdapter().getItemCount());

        rowTitled(returned, R.id.booknameText, "Small Gardens, Big Harvests").performClick();
        // getNextStartedActivity removes the intent from the queue, and the detail's product id is
        // read from that intent.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("product_id", 0));
    }
}
