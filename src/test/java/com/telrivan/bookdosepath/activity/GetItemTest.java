/*
 * Tests the detail screen's action button, whose label and effect depend on the reader and on the
 * item's state. Readers sign in through signInAs with a chosen org. Some states are set up first
 * by direct API calls with a reader's token: reserving a copy, returning an item so the next
 * reader in the queue gets a turn, or another reader taking the last licence. Each test then taps
 * linDownload, answers the dialogs and checks the message shown or the intent started.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;

import org.junit.Test;

/** The detail's action button (add to shelf, reserve, cancel, my turn, go to shelf, open online). */
public class GetItemTest extends CatalogueTestBase {

    private static String button(Activity detail) {
        return ((TextView) detail.findViewById(R.id.btnDownload)).getText().toString();
    }

    @Test
    public void addToShelfLendsALicenceAndTheItemIsThenOnTheShelf() {
        signInAs("anna@city.example", "secret1", 1);
        DetailActivity detail = openDetail(1);
        click(detail, R.id.linDownload);
        MaterialDialog ask = dialog();
        assertEquals("Add to my shelf", ask.getTitleView().getText().toString());
        press(ask, DialogAction.POSITIVE);
        MaterialDialog done = dialog();
        assertTrue(text(done), text(done).startsWith("Added to your shelf until "));
        press(done, DialogAction.POSITIVE);
        // Confirming the success dialog leads to a new activity, whose button is polled until it
        // shows 'Go to my shelf'.
        Activity again = next();
        waitFor("the new state", () -> button(again).equals("Go to my shelf"));
    }

    @Test
    public void withNoFreeLicenceTheButtonReservesAPlaceInTheQueue() {
        // The same e-mail signs in to org 2 with a different password than to org 1; in org 2,
        // item 3 has no free licence and Ben holds no reservation yet.
        signInAs("ben@uni.example", "uni-pass", 2);
        DetailActivity detail = openDetail(3);
        assertEquals("Reserve", button(detail));
        click(detail, R.id.linDownload);
        assertEquals("Reserved. You are number 2 in the queue.", text(dialog()));
    }

    @Test
    public void cancellingAReservationAsksFirst() {
        // In org 1, Ben already holds a reservation of item 3, so the button offers to cancel it.
        signInAs("ben@uni.example", "city-pass", 1);
        DetailActivity detail = openDetail(3);
        assertEquals("Cancel reservation", button(detail));
        click(detail, R.id.linDownload);
        MaterialDialog ask = dialog();
        assertEquals("Cancel your reservation of \"A Short History of Lighthouses\"?", text(ask));
        press(ask, DialogAction.POSITIVE);
        assertEquals("Your reservation has been cancelled", text(dialog()));
    }

    @Test
    public void cancellingACopyReservationAsksFirst() {
        String anna = signInAs("anna@city.example", "secret1", 1);
        // Reserving copy 1003 through the API gives Anna a reservation on item 8 before the detail
        // opens.
        call("api/product/library/reserve/confirm", "token", anna, "product_copy_id", "1003");
        DetailActivity detail = openDetail(8);
        assertEquals("Cancel reservation", button(detail));
        click(detail, R.id.linDownload);
        press(dialog(), DialogAction.POSITIVE);
        assertEquals("Your reservation has been cancelled", text(dialog()));
    }

    /** Anna gives item 3 back, so it is the turn of Ben, who reserved it; gives his detail of it. */
    private DetailActivity detailOnBensTurn() {
        String anna = signInAs("anna@city.example", "secret1", 1);
        // Anna's return of item 3 hands the turn to Ben; signing in as Ben afterwards overwrites
        // Anna's stored session.
        call("api/my/shelf/borrowing/remove", "token", anna, "product_id", "3");
        signInAs("ben@uni.example", "city-pass", 1);
        return openDetail(3);
    }

    @Test
    public void onTheReadersTurnCancelPassesIt() {
        DetailActivity detail = detailOnBensTurn();
        assertEquals("Add to my shelf", button(detail));
        click(detail, R.id.linDownload);
        MaterialDialog ask = dialog();
        assertEquals("Do you want to add this item to your shelf?", text(ask));
        // On the reader's turn, NEGATIVE passes the turn; it does not just close the dialog.
        press(ask, DialogAction.NEGATIVE);
        assertEquals("You have passed your turn", text(dialog()));
    }

    @Test
    public void onTheReadersTurnConfirmLendsIt() {
        DetailActivity detail = detailOnBensTurn();
        click(detail, R.id.linDownload);
        press(dialog(), DialogAction.POSITIVE);
        assertTrue(text(dialog()).startsWith("Added to your shelf until "));
    }

    @Test
    public void whenTheLastLicenceWentMeanwhileTheServersRefusalIsShown() {
        signInAs("anna@city.example", "secret1", 1);
        DetailActivity detail = openDetail(12);
        // Ben's token comes from a bare login call, so the stored session stays Anna's while he
        // takes item 12's last licence.
        String ben = call("auth/login_ad", "username", "ben@uni.example", "password", "city-pass", "user_org_id", "1")
                .getAsJsonObject("result").get("token").getAsString();
        call("api/product/elibrary/add-to-shelf", "token", ben, "product_id", "12");
        click(detail, R.id.linDownload);
        press(dialog(), DialogAction.POSITIVE);
        assertEquals("All copies are on loan. Please reserve it.", text(dialog()));
        // The refusal leaves the detail open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void itemOnTheShelfGoesToMyShelfAtItsType() {
        signInAs("anna@city.example", "secret1", 1);
        DetailActivity detail = openDetail(3);
        assertEquals("Go to my shelf", button(detail));
        click(detail, R.id.linDownload);
        Intent shelf = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shelf.getComponent().getClassName());
        // Position 2 and type_shelf 'ebook' are the values the shelf is opened with for this
        // e-book.
        assertEquals(2, shelf.getIntExtra("Position", 0));
        assertEquals("ebook", shelf.getStringExtra("type_shelf"));
    }

    @Test
    public void onlineResourceOpensItsSite() {
        signInAs("anna@city.example", "secret1", 1);
        DetailActivity detail = openDetail(11);
        assertEquals("Open", button(detail));
        click(detail, R.id.linDownload);
        Intent site = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // An online resource's button opens its site with ACTION_VIEW instead of a shelf action.
        assertEquals("https://archive.library.example/", site.getDataString());
    }
}
