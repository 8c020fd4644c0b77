/*
 * Tests the reviews screen opened from an item's detail: it lists the existing reviews and posts a
 * new rating with a comment. `openReviewsOf` goes through the detail screen the way a reader
 * would, and `stars` touches the rating bar at a computed spot. After each post, `newestReviewOf`
 * asks the server's review list what was stored. The tests check a signed-in post, the need for a
 * star rating, the stored text for an empty comment, and the message a guest gets.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrivan.bookdosepath.R;

import org.junit.Test;

/** Reading an item's reviews and posting one (stars and a comment). */
public class WriteCommentTest extends CatalogueTestBase {

    /** From the detail's review row, as the reader gets there. */
    private Activity openReviewsOf(int productId) {
        DetailActivity detail = openDetail(productId);
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // The comment icon sits in the detail list's last row, so the index comes from the adapter
        // count rather than a fixed position.
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.imgComment).performClick();
        return next();
    }

    /** Touches the rating bar on its n-th star. */
    private static void stars(Activity screen, int n) {
        View bar = screen.findViewById(R.id.rb);
        // `star` is taken as the width of one star slot in pixels, scaled by the screen density.
        float star = 38 * screen.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // The x of star * (n - 0.5) lands halfway into the n-th slot, away from its edges; for n =
        // 4 it is 3.5 slot widths from the left. The same point is used for down and up, so the
        // touch is a tap with no drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, star * (n - 0.5f), 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, star * (n - 0.5f), 5, 0));
    }

    private JsonObject newestReviewOf(int productId) {
        JsonArray all = call("api/product/review/list", "product_id", String.valueOf(productId)).getAsJsonArray("results");
        // Relies on the server listing reviews newest first, so element 0 is the review just
        // posted.
        return all.get(0).getAsJsonObject();
    }

    @Test
    public void readersSeeTheReviewsAndPostTheirs() {
        signInAs("anna@city.example", "secret1", 1);
        Activity reviews = openReviewsOf(9);
        assertTrue(reviews instanceof WriteCommentActivity);
        View first = row(reviews.findViewById(R.id.recycler_view), 0);
        assertEquals("Ben Carter", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Slow start, lovely ending.", ((TextView) first.findViewById(R.id.txtDetailComment)).getText().toString());
        stars(reviews, 4);
        ((EditText) reviews.findViewById(R.id.editext_comment)).setText("A quiet, moving book.");
        click(reviews, R.id.btnSubmit);
        // The screen finishing is the sign that the post went through; reading the server before
        // that could find the old list.
        waitFor("the screen to close", reviews::isFinishing);
        JsonObject mine = newestReviewOf(9);
        assertEquals(4, mine.get("rating_star").getAsInt());
        assertEquals("A quiet, moving book.", mine.get("comment").getAsString());
        assertEquals("Anna Berg", mine.getAsJsonObject("commented_by").get("display_name").getAsString());
    }

    @Test
    public void starsAreRequiredAndAnEmptyCommentIsSentAsNoComment() {
        signInAs("anna@city.example", "secret1", 1);
        Activity reviews = openReviewsOf(9);
        // This first submit has no stars yet, so it should only raise the rating dialog.
        click(reviews, R.id.btnSubmit);
        assertEquals("Please give a rating.", text(dialog()));
        // The dialog has to be dismissed before the bar can be touched again.
        dialog().dismiss();
        stars(reviews, 2);
        click(reviews, R.id.btnSubmit);
        waitFor("the screen to close", reviews::isFinishing);
        // Nothing was typed, so the stored comment is the fixed text "No comments yet" instead of
        // an empty string.
        assertEquals("No comments yet", newestReviewOf(9).get("comment").getAsString());
    }

    @Test
    public void guestsReviewIsRefusedWithTheServersMessage() {
        // The splash screen is passed with no sign-in, so the review screen is reached as a guest.
        launch(SplashScreenActivity.class);
        next();
        Activity reviews = openReviewsOf(9);
        stars(reviews, 5);
        click(reviews, R.id.btnSubmit);
        // The client lets the post go out, and the dialog shows the refusal text the server
        // returns.
        assertEquals("Please sign in first", text(dialog()));
    }
}
