/*
 * Tests removing loans in the shelf's delete mode. Removing a downloaded book must delete both its
 * folder and its decrypted file, and the server must no longer list the loan. The `remove` helper
 * switches to a media type's shelf, turns on delete mode, taps the titled row and confirms. The
 * video and audiobook shelves show different confirmation texts.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.helper.MyDbHelper;

import org.junit.Test;

import java.io.File;

public class RemoveFromShelfTest extends ShelfTestBase {

    @Test
    public void removingADownloadedBookInDeleteModeGivesItBackAndDeletesItsFiles() {
        View shelf = openShelf().getView();
        ViewPager books = shelf.findViewById(R.id.tabanim_viewpager);
        // Tapping to read makes the decrypted copy whose path the returned intent carries, so the
        // file exists before the removal.
        File decrypted = new File(tapToRead(rowTitled(list(books), "A Short History of Lighthouses")).getData().getPath());
        // Folder "3", under the book directory, holds the downloaded files for this book.
        File folder = new File(MyDbHelper.getBookDirectory(), "3");
        assertTrue(decrypted.exists() && folder.isDirectory());

        menu(main, R.id.toolbar, R.id.action_bin);
        rowTitled(list(books), "A Short History of Lighthouses").performClick();
        MaterialDialog confirm = dialog();
        assertEquals(app.getString(R.string.txt_confirm_delete_book), text(confirm));
        press(confirm, DialogAction.POSITIVE);

        // The shelf held this one book, so an empty list shows it was removed.
        waitFor("the row to go", () -> list(books).getAdapter().getItemCount() == 0);
        assertFalse(folder.exists());
        assertFalse(decrypted.exists());
        // The server's borrowing list is empty too, so the removal reached the server and was not
        // only local.
        assertEquals(0, call("api/my/shelf/borrowing/list", "token", token()).getAsJsonArray("results").size());
    }

    /** In delete mode on the shelf of this media type, removes the item with this title. */
    private void remove(View shelf, int button, int pager, String title, String question) {
        ViewPager items = tapMediaType(shelf, button, pager);
        menu(main, R.id.toolbar, R.id.action_bin);
        // The list is taken once, after delete mode is on, and the wait below polls this same
        // adapter.
        RecyclerView list = list(items);
        rowTitled(list, title).performClick();
        MaterialDialog confirm = dialog();
        assertEquals(question, text(confirm));
        press(confirm, DialogAction.POSITIVE);
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void videosAndAudiobooksAreRemovedInTheirOwnDeleteMode() {
        // Items 6 and 5 are added so the video and audiobook shelves each have one loan to remove.
        View shelf = openShelf(6, 5).getView();
        remove(shelf, R.id.layout_shelf_btn_vdo, R.id.tabanim_viewpager_vdo, "Knots for Beginners",
                app.getString(R.string.txt_confirm_delete_video));
        // The audiobook shelf asks with the book wording, given here as literal text and not as a
        // resource.
        remove(shelf, R.id.layout_shelf_audio, R.id.tabanim_viewpager_audio, "Tales from the Harbour",
                "Please confirm to delete this book");
        // Each media type is checked on the server by its own product_main_slug filter.
        assertEquals(0, call("api/my/shelf/borrowing/list", "token", token(), "product_main_slug", "multimedia")
                .getAsJsonArray("results").size());
        assertEquals(0, call("api/my/shelf/borrowing/list", "token", token(), "product_main_slug", "audio-book")
                .getAsJsonArray("results").size());
    }
}
