/*
 * Tests reserving one printed copy from the copies list that the detail's "Reserve a copy" opens.
 * Choosing a row and confirming reserves it, and the reloaded detail then offers to cancel.
 * Confirming with no copy chosen asks for one. A reservation refused by the server shows the
 * reason and closes the list.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;

import org.junit.Test;

/** Reserving one printed copy, from the detail's "Reserve a copy". */
public class BookListCopiesTest extends CatalogueTestBase {

    /**
     * Checks that the detail offers a reservation before tapping it; next() returns the screen
     * that tap starts.
     */
    private Activity openCopiesOf(int productId) {
        DetailActivity detail = openDetail(productId);
        assertEquals("Reserve a copy", ((TextView) detail.findViewById(R.id.btnDownload)).getText().toString());
        click(detail, R.id.linDownload);
        return next();
    }

    @Test
    public void choosingACopyReservesItAndTheDetailThenOffersToCancel() {
        signInAs("anna@city.example", "secret1", 1);
        Activity copies = openCopiesOf(7);
        assertTrue(copies instanceof BookListCopiesActivity);
        RecyclerView list = copies.findViewById(R.id.recycler_view);
        // Row 1 is the second copy, with barcode 31001002.
        assertEquals("31001002", ((TextView) row(list, 1).findViewById(R.id.txtBarcode)).getText().toString());
        row(list, 1).performClick();
        click(copies, R.id.bt_confirm);
        MaterialDialog done = dialog();
        assertEquals("Reserved. The copy is kept for you at 2nd floor, maps.", text(done));
        press(done, DialogAction.POSITIVE);
        // Dismissing the success dialog starts a detail screen. Its button changes to "Cancel
        // reservation" once its data has reloaded.
        Activity detail = next();
        waitFor("the new state", () -> ((TextView) detail.findViewById(R.id.btnDownload)).getText().toString()
                .equals("Cancel reservation"));
    }

    @Test
    public void confirmingWithNoCopyChosenAsksForOneAndTappingTheChosenCopyAgainUnchoosesIt() {
        signInAs("anna@city.example", "secret1", 1);
        Activity copies = openCopiesOf(7);
        RecyclerView list = copies.findViewById(R.id.recycler_view);
        // The first tap chooses row 0 and the second tap clears the choice, so confirm has no
        // copy.
        row(list, 0).performClick();
        row(list, 0).performClick();
        click(copies, R.id.bt_confirm);
        assertEquals("Please select a book.", text(dialog()));
    }

    @Test
    public void refusedReservationShowsWhyAndClosesTheList() {
        String anna = signInAs("anna@city.example", "secret1", 1);
        Activity copies = openCopiesOf(8);
        // Reserves copy 1003 through the API while the list is already open, so the list's own
        // confirm is refused as a duplicate.
        call("api/product/library/reserve/confirm", "token", anna, "product_copy_id", "1003");
        row(copies.findViewById(R.id.recycler_view), 0).performClick();
        click(copies, R.id.bt_confirm);
        MaterialDialog refused = dialog();
        assertEquals("You have already reserved this item", text(refused));
        press(refused, DialogAction.POSITIVE);
        assertTrue(copies.isFinishing());
    }
}
