/*
 * Checks the loans-and-returns tab of the book-status screen for the signed-in reader. Returning
 * item 3 through the API first gives one loan a return date. The list must then hold three loans,
 * newest first: the returned one on top with today's return date, then an active loan with its
 * borrow and due dates and an 'On loan' badge.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.ShelfTestBase;

import org.junit.Test;

/** Book status, started directly (no menu row opens it): the loans and returns tab. */
public class BookStatusTest extends ShelfTestBase {

    @Test
    public void borrowAndReturnTabListsTheLoansNewestFirstWithTheirReturns() {
        signInAnna();
        call("api/my/shelf/borrowing/remove", "token", token(), "product_id", "3"); // given back today
        RecyclerView loans = listOfTab(launch(BookStatusActivity.class), "Borrow & Return");
        waitFor("the loans", () -> loans.getAdapter().getItemCount() == 3);
        assertEquals("A Short History of Lighthouses", text(row(loans, 0), R.id.booknameText));
        assertEquals("Returned " + day(0), text(row(loans, 0), R.id.detailText));
        assertEquals("The Quiet House", text(row(loans, 1), R.id.booknameText));
        assertEquals("Borrowed " + day(-10) + ", due " + day(4), text(row(loans, 1), R.id.detailText));
        assertEquals("On loan", text(row(loans, 1), R.id.btncancel));
    }
}
