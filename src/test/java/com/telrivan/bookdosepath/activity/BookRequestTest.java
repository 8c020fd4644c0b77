/*
 * Checks the book-request screen, which is opened with an ISBN extra. With details typed in, Send
 * starts a chooser that wraps an e-mail intent; the test checks that intent's address, body and
 * attached picture, then the screen finishes once the chooser returns OK. With the details left
 * empty, the field shows an error and no chooser ever starts. openRequest builds the same intent
 * for both tests, so the ISBN checked in the body comes from that extra. The first test signs in
 * so the body can name the reader; the second only passes the splash as a guest.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.telrivan.bookdosepath.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Asking the library to get a book it lacks, by e-mail with a picture. */
public class BookRequestTest extends CatalogueTestBase {

    private BookRequestActivity openRequest() {
        return launch(BookRequestActivity.class, new Intent(app, BookRequestActivity.class).putExtra("ISBN", "9781234567897"));
    }

    @Test
    public void requestIsMailedToTheLibraryWithTheReadersNameAndTheIsbn() {
        signInAs("anna@city.example", "secret1", 1);
        BookRequestActivity request = openRequest();
        ((EditText) request.findViewById(R.id.etxt_info)).setText("The Long Coast, by Ines Vale");
        click(request, R.id.btn_sent);
        // The chooser is polled for rather than read at once; peek leaves it in place for the get
        // on the next line.
        waitFor("the mail app chooser", () -> shadowOf(request).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(request).getNextStartedActivityForResult();
        // The chooser carries the mail intent inside EXTRA_INTENT, and message/rfc822 is the usual
        // MIME type for e-mail.
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"help@library.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("I am Anna Berg"));
        assertTrue(body, body.contains("ISBN No. 9781234567897"));
        // endsWith, not contains: the typed details must come last in the body, after the reader's
        // name and the ISBN.
        assertTrue(body, body.endsWith("The Long Coast, by Ines Vale"));
        Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is sent as a content URI under the app's own file-provider authority, not as
        // a file path.
        assertEquals("com.telrivan.bookdosepath.provider", picture.getAuthority());
        // Returning RESULT_OK for the chooser's intent is what makes the screen finish.
        shadowOf(request).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(request.isFinishing());
    }

    @Test
    public void requestWithoutDetailsIsNotSent() {
        launch(SplashScreenActivity.class);
        next();
        BookRequestActivity request = openRequest();
        click(request, R.id.btn_sent);
        EditText info = request.findViewById(R.id.etxt_info);
        assertEquals(request.getString(R.string.error_input_book_info), String.valueOf(info.getError()));
        // A refused request must not be sent later either. So the looper runs for 1.5 s, then
        // every started-for-result activity is drained and none may be a chooser; an empty queue
        // passes at once.
        settle(1500);
        for (ShadowActivity.IntentForResult started; (started = shadowOf(request).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        }
    }
}
