/*
 * Drives the barcode screen through a borrow and a return. Each pass launches the screen and taps
 * the scan button of the named fragment. It answers the scanner request with a barcode, confirms
 * the question dialog and waits for the screen to close. The shelf API is then queried to prove
 * that the loan list or the history changed.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.ShelfTestBase;

import org.junit.Test;

/** Self-service borrowing and returning by a copy's barcode, started directly (nothing opens it). */
public class QRCodeTest extends ShelfTestBase {

    /** Taps the fragment's scan button, hands it the scanner's reading and confirms the dialog. */
    private static void scanAndConfirm(QRCodeActivity screen, String fragmentTag, String barcode, String question) {
        screen.getSupportFragmentManager().findFragmentByTag(fragmentTag).getView()
                .findViewById(R.id.scan_from_fragment).performClick();
        // No scanner runs: the captured request is answered with the reading under the SCAN_RESULT
        // extra.
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
        MaterialDialog confirm = dialog();
        assertEquals(question, text(confirm));
        press(confirm, DialogAction.POSITIVE);
        waitFor("the screen to close", screen::isFinishing);
    }

    @Test
    public void scanningAFreeCopyBorrowsItAndScanningALoanReturnsIt() {
        signInAnna();
        scanAndConfirm(launch(QRCodeActivity.class), "scan_borrow", "31001003",
                "Do you want to borrow Northern Birds: A Field Guide ?");
        // The loan list is read from the server, because the screen has already closed.
        assertTrue(call("api/my/shelf/borrowing/list", "token", token(), "product_main_id", "1")
                .toString().contains("Northern Birds: A Field Guide"));

        scanAndConfirm(launch(QRCodeActivity.class), "scan_return", "31001004",
                "Do you want to return The Quiet House ?");
        assertTrue(call("api/my/shelf/history", "token", token(), "product_main_id", "1")
                .toString().contains("The Quiet House"));
    }
}
