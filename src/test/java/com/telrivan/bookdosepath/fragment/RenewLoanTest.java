/*
 * Tests renewing a loan from its shelf row. `renew` taps Renew, accepts the confirmation and
 * returns whichever dialog replaces it. The first test checks that the new due date shows in the
 * answer, on the row and on the server. The second checks that a second renewal is refused, and
 * that a renewal is refused while another reader is queued for the item.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;

import org.junit.Test;

public class RenewLoanTest extends ShelfTestBase {

    private RecyclerView books(int... addToShelf) {
        View shelf = openShelf(addToShelf).getView();
        // The books pager's list; extra item ids given here are added to the shelf before it
        // opens.
        return list((ViewPager) shelf.findViewById(R.id.tabanim_viewpager));
    }

    /** Taps Renew on the row and confirms; gives the dialog that answers. */
    private MaterialDialog renew(View row) {
        row.findViewById(R.id.btnRenew).performClick();
        MaterialDialog confirm = dialog();
        assertEquals(app.getString(R.string.txt_content_renew), text(confirm));
        press(confirm, DialogAction.POSITIVE);
        // The answer is a new dialog, so the wait holds until the current dialog is no longer the
        // confirmation.
        waitFor("the answer", () -> dialog() != confirm);
        return dialog();
    }

    @Test
    public void renewOnAShelfRowExtendsTheLoanAndShowsTheNewDueDate() {
        View row = rowTitled(books(2), "Small Gardens, Big Harvests");
        // A new loan runs 14 days.
        assertEquals(app.getString(R.string.txt_expiration) + " " + day(14), text(row, R.id.txtExpiredDate));

        MaterialDialog answer = renew(row);
        // A renewal moves the due date to day 28, adding another 14 days.
        assertEquals(app.getString(R.string.txt_due_date_renewed) + " " + day(28), text(answer));
        assertEquals(app.getString(R.string.txt_expiration) + " " + day(28), text(row, R.id.txtExpiredDate));
        // The renewed loan is second in the server's list, behind the lighthouse book already on
        // the shelf.
        assertEquals(day(28), call("api/my/shelf/borrowing/list", "token", token())
                .getAsJsonArray("results").get(1).getAsJsonObject().get("expired_date").getAsString());
    }

    @Test
    public void renewIsRefusedOnceUsedUpOrWhileAnotherReaderWaits() {
        RecyclerView books = books(2);
        View row = rowTitled(books, "Small Gardens, Big Harvests");
        renew(row).dismiss();
        // The first renewal was used up just above, so the second gets the refusal text.
        assertEquals("This loan cannot be renewed again", text(renew(row)));
        dialog().dismiss();
        // Ben is in the queue for the lighthouse book.
        assertEquals("Another reader is waiting for this item",
                text(renew(rowTitled(books, "A Short History of Lighthouses"))));
    }
}
