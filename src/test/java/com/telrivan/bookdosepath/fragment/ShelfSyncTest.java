/*
 * Tests how the shelf follows the server. The audio tab lists audio loans and opens their detail
 * screen. A loan past its due date drops off the shelf together with its book folder and decrypted
 * file. A token the server no longer accepts empties the shelf and wipes downloaded books. The
 * last two tests share readTheLighthouseBook, which fills the shelf and decrypted fields that
 * their assertions use afterwards.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.helper.MyDbHelper;

import org.junit.Test;

import java.io.File;

public class ShelfSyncTest extends ShelfTestBase {

    @Test
    public void audioShelfShowsTheAudioLoansAndOpensTheirDetail() {
        // Product 5 is put on the shelf first, so the audio tab has the row under test.
        View shelf = openShelf(5).getView();
        RecyclerView audio = list(tapMediaType(shelf, R.id.layout_shelf_audio, R.id.tabanim_viewpager_audio));
        rowTitled(audio, "Tales from the Harbour").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("product_id", 0));
        assertEquals(1, audio.getAdapter().getItemCount());
    }

    /**
     * Set by readTheLighthouseBook and read after the server changes; JUnit makes a new instance
     * for each test, so the fields are not shared between tests.
     */
    private View shelf;
    private File decrypted;

    /** Opens the shelf, reads the lighthouse book once (download, decrypt, reader) and closes the reader. */
    private void readTheLighthouseBook(int... addToShelf) {
        shelf = openShelf(addToShelf).getView();
        decrypted = new File(tapToRead(rowTitled(list((ViewPager) shelf.findViewById(R.id.tabanim_viewpager)),
                "A Short History of Lighthouses")).getData().getPath());
        assertTrue(decrypted.exists() && new File(MyDbHelper.getBookDirectory(), "3").isDirectory());
    }

    @Test
    public void aLoanPastItsDueDateLeavesTheShelfWithItsFiles() {
        readTheLighthouseBook(1);
        server.passDays(10); // the lighthouse loan was due in 9 days, the atlas in 14

        // Re-tapping the ebook button makes the shelf set up its pager anew after the server's
        // clock has moved.
        RecyclerView books = list(tapMediaType(shelf, R.id.layout_shelf_ebook, R.id.tabanim_viewpager));
        waitFor("the ended loan to go", () -> books.getAdapter().getItemCount() == 1);
        assertEquals("The River Atlas", text(row(books, 0), R.id.txtTitle));
        assertFalse(new File(MyDbHelper.getBookDirectory(), "3").exists());
        assertFalse(decrypted.exists());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsWipesTheDownloadedBooks() {
        readTheLighthouseBook();
        call("auth/logout", "token", token()); // signed out on another device

        RecyclerView books = list(tapMediaType(shelf, R.id.layout_shelf_ebook, R.id.tabanim_viewpager));
        waitFor("the shelf to empty", () -> books.getAdapter().getItemCount() == 0);
        assertFalse(new File(MyDbHelper.getBookDirectory(), "3").exists());
        assertFalse(decrypted.exists());
    }
}
