/*
 * Exercises the e-book tab of the reserving list. Each test builds a queue on the server with
 * direct API calls, then opens the screen from the menu and presses a button on the row.
 * annaQueuesBehindBen must run before the screen opens, because the list is read from the server
 * when it loads. Whether the other borrower has given the book back decides whether the row offers
 * confirm or only cancel. Each action ends in a MaterialDialog whose positive button dismisses it;
 * the row then leaves the list, and another API call checks the server state. The last test taps
 * cancel twice while replies are delayed, turns the screen, and expects no crash.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.ShelfTestBase;

import org.junit.Test;

import java.util.List;

public class ReservingListTest extends ShelfTestBase {

    private static final String FIELD_GUIDE = "Northern Birds: A Field Guide";

    /** Ben has the only licence of the e-book field guide (product 12) and anna queues for it; gives Ben's token. */
    private String annaQueuesBehindBen() {
        signInAnna();
        // The second account signs in through the same login endpoint the app uses, in
        // organisation 1, so its token can act on the server without touching the app's stored
        // session.
        String ben = call("auth/login_ad", "username", "ben@uni.example", "password", "city-pass", "user_org_id", "1")
                .getAsJsonObject("result").get("token").getAsString();
        // Order matters: the other account must take the only licence first, so the reservation
        // made next with the app's token joins the queue instead of lending the book at once.
        call("api/product/elibrary/add-to-shelf", "token", ben, "product_id", "12");
        call("api/product/elibrary/reserve", "token", token(), "product_id", "12");
        return ben;
    }

    private RecyclerView reservedEBooks() {
        return listOfTab(openFromMenu(R.string.txt_reserving_list), "E-book");
    }

    @Test
    public void whenItIsYourTurnConfirmPutsTheItemOnYourShelf() {
        String ben = annaQueuesBehindBen();
        // Giving the book back frees the licence, which makes it the queued reservation's turn
        // before the screen loads.
        call("api/my/shelf/borrowing/remove", "token", ben, "product_id", "12");
        RecyclerView reserved = reservedEBooks();
        View row = rowTitled(reserved, R.id.booknameText, FIELD_GUIDE);
        assertEquals("It is your turn", text(row, R.id.detailText));
        assertEquals("Pass", text(row, R.id.btncancel));
        assertEquals("Add to my shelf", text(row, R.id.btnok));

        row.findViewById(R.id.btnok).performClick();
        MaterialDialog answer = dialog();
        // The dialog text is passed as the failure message so a mismatch shows what was said; only
        // the prefix is compared because the text goes on past it.
        assertTrue(text(answer), text(answer).startsWith("Added to your shelf until"));
        press(answer, DialogAction.POSITIVE);
        waitFor("the list to empty", () -> reserved.getAdapter().getItemCount() == 0);
        // Confirming must create a loan on the server, so the borrowing list for this token then
        // contains product 12.
        assertTrue(call("api/my/shelf/borrowing/list", "token", token()).toString().contains("\"product_id\":12,"));
    }

    @Test
    public void whileQueuedOnlyCancelIsOfferedAndItLeavesTheQueue() {
        annaQueuesBehindBen();
        RecyclerView reserved = reservedEBooks();
        View row = rowTitled(reserved, R.id.booknameText, FIELD_GUIDE);
        assertEquals("Number 1 in the queue", text(row, R.id.detailText));
        // While the reservation is still queued the confirm button is hidden, which leaves cancel
        // as the row's only action.
        assertEquals(View.GONE, row.findViewById(R.id.btnok).getVisibility());
        assertEquals("Cancel reservation", text(row, R.id.btncancel));

        row.findViewById(R.id.btncancel).performClick();
        MaterialDialog answer = dialog();
        assertEquals("Your reservation has been cancelled", text(answer));
        press(answer, DialogAction.POSITIVE);
        waitFor("the list to empty", () -> reserved.getAdapter().getItemCount() == 0);
        // The reserved list filtered by product_main_id 4 comes back empty once the cancel has
        // reached the server.
        assertEquals(0, call("api/my/shelf/reserved/list", "token", token(), "product_main_id", "4").getAsJsonArray("results").size());
    }

    @Test
    public void turningThePhoneWhileTwoRequestsRunDropsBothReplies() throws InterruptedException {
        annaQueuesBehindBen();
        // Delaying the server's cancel replies keeps both requests in flight when
        // crashesAfterATurn turns the screen.
        slowDown("reserved/cancel"); // the replies come after the turn
        Activity screen = openFromMenu(R.string.txt_reserving_list);
        View cancel = rowTitled(listOfTab(screen, "E-book"), R.id.booknameText, FIELD_GUIDE).findViewById(R.id.btncancel);
        cancel.performClick();
        cancel.performClick(); // a second tap before the first reply
        // An empty list means neither late reply threw after the activity was recreated.
        assertEquals(List.of(), crashesAfterATurn(screen));
    }
}
