/*
 * Covers the barcode path from the e-library home. scan opens the scanner for a result, hands a
 * code back to the home as if the camera had read it, and returns the list screen the home then
 * opens. A code the catalogue knows lists one book, and tapping it opens the book's detail. An
 * unknown code shows two dialogs, one saying the book is missing and one offering a request;
 * accepting opens the request form with the code filled in and closes the list.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Scanning a book's barcode from the e-library home to find it by ISBN. */
public class SearchListQRcodeTest extends CatalogueTestBase {

    /** Taps the home's scan button and hands the scanner's result back, as the camera screen would. */
    private Activity scan(String code) {
        MainActivity main = openHomeAsGuest();
        menu(main, R.id.toolbar, R.id.btSearch_QRcode);
        // The home uses startActivityForResult, so the intent comes from the for-result queue and
        // is reused as the key that receiveResult matches against.
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SearchScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The extras mirror what a barcode scanner returns: the decoded text and the name of its
        // format.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        Activity list = next();
        assertTrue(list instanceof SearchListQRcodeActivity);
        return list;
    }

    @Test
    public void scannedIsbnListsTheBookAndOpensIt() {
        Activity found = scan("9780000001080");
        RecyclerView list = found.findViewById(R.id.recycler_view);
        assertEquals("Northern Birds: A Field Guide", ((TextView) row(list, 0).findViewById(R.id.booknameText)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Activity detail = next();
        assertEquals(8, detail.getIntent().getIntExtra("product_id", 0));
    }

    @Test
    public void isbnTheLibraryLacksSaysSoAndOffersToRequestTheBook() {
        Activity found = scan("9781234567897");
        MaterialDialog offer = dialog();
        assertEquals("Do you want to take a photo of this book and request to our library?", text(offer));
        // The offer is the latest dialog and the reason was shown just before it, so it is taken
        // second from the end of the shown list.
        MaterialDialog why = (MaterialDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals("The library does not have this book", text(why));
        press(offer, DialogAction.POSITIVE);
        Activity request = next();
        assertTrue(request instanceof BookRequestActivity);
        assertEquals("9781234567897", ((TextView) request.findViewById(R.id.txt_isbn)).getText().toString());
        // The list closes itself when it hands over to the request form.
        assertTrue(found.isFinishing());
    }
}
