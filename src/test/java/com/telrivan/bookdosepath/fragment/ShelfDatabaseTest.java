/*
 * Covers the ebook tab of the shelf end to end against the test server. Tapping a PDF or EPUB row
 * downloads and decrypts it, then starts the matching reader with bytes equal to the server's
 * file. A web-only title opens the browser. A loan that ended blocks the download. A book already
 * on the device opens with the server stopped and no network.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.artifex.mupdflib.MuPDFActivity;
import com.google.gson.JsonObject;
import com.telrivan.bookdosepath.R;

import org.junit.Test;
import android.net.ConnectivityManager;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import androidx.recyclerview.widget.RecyclerView;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.epubtest.BookReadEpubActivity;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ShelfDatabaseTest extends ShelfTestBase {

    @Test
    public void tappingAPdfDownloadsDecryptsAndOpensItInTheReader() throws Exception {
        View shelf = openShelf().getView();
        ViewPager books = shelf.findViewById(R.id.tabanim_viewpager);
        // The reader intent's data is the decrypted file's path, which is compared byte for byte
        // with the server's copy below.
        Intent reader = tapToRead(row(list(books), 0));
        assertEquals(MuPDFActivity.class.getName(), reader.getComponent().getClassName());
        byte[] original = Files.readAllBytes(Paths.get("stubs/server/files/ebooks/3.pdf"));
        assertArrayEquals(original, Files.readAllBytes(new File(reader.getData().getPath()).toPath()));
    }

    @Test
    public void tappingAnEpubDownloadsDecryptsAndOpensItInFolioReader() throws Exception {
        // openShelf(2) first adds product 2 through the server, as another device would, so the
        // EPUB row is there to tap.
        View shelf = openShelf(2).getView();
        ViewPager books = shelf.findViewById(R.id.tabanim_viewpager);
        Intent intent = tapToRead(rowTitled(list(books), "Small Gardens, Big Harvests"));

        assertEquals(BookReadEpubActivity.class.getName(), intent.getComponent().getClassName());
        byte[] original = Files.readAllBytes(Paths.get("stubs/server/files/ebooks/2.epub"));
        assertArrayEquals(original, Files.readAllBytes(
                new File(StorageUtils.getCacheSubDirectory(app, "file"), "2.epub").toPath()));
        assertTrue(launch(BookReadEpubActivity.class, intent).isFinishing());
    }

    @Test
    public void onAShelfOfTwoEachRowActsOnItsOwnItem() throws Exception {
        // Clones the third product as id 20 with read_on_web set, and clones the first loan to
        // point at it, so the shelf shows a web-only item beside the lighthouse book.
        serveData(json -> {
            JsonObject web = json.getAsJsonArray("products").get(2).getAsJsonObject().deepCopy();
            web.addProperty("id", 20);
            web.addProperty("title", "Tide Tables Online");
            web.addProperty("read_on_web", true);
            json.getAsJsonArray("products").add(web);
            JsonObject loan = json.getAsJsonArray("loans").get(0).getAsJsonObject().deepCopy();
            loan.addProperty("id", 20);
            loan.addProperty("product_id", 20);
            loan.addProperty("product_copy_id", 20);
            loan.addProperty("loan_date", "+0");
            json.getAsJsonArray("loans").add(loan);
        });
        RecyclerView books = list((ViewPager) openShelf().getView().findViewById(R.id.tabanim_viewpager));
        Intent browser = tapToRead(rowTitled(books, "Tide Tables Online"));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The web item keeps the cloned product's file, so the browser gets the server URL of
        // 3.pdf.
        assertEquals(server.getUrl() + "files/ebooks/3.pdf", browser.getDataString());
        // The other row must act on its own item: it opens the download dialog and starts no
        // activity.
        rowTitled(books, "A Short History of Lighthouses").performClick();
        dialog();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLoanThatEndedAfterTheShelfWasShownCannotBeDownloaded() {
        View shelf = openShelf().getView();
        View row = rowTitled(list((ViewPager) shelf.findViewById(R.id.tabanim_viewpager)), "A Short History of Lighthouses");
        // Moves the server's clock past the due date after the row is already on screen, so the
        // row is out of date when tapped.
        server.passDays(10); // the loan was due in 9 days
        row.performClick();

        MaterialDialog download = dialog();
        TextView progress = download.getCustomView().findViewById(R.id.upload_count);
        // On failure the dialog's progress text becomes the no-internet message; no reader starts
        // and no pdf is left in the book's folder.
        waitFor("the download to fail", () -> progress.getText().toString().equals(app.getString(R.string.app_internet_no)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(MyDbHelper.getBookDirectory(), "3/pdf.pdf").exists());
    }

    @Test
    public void aDownloadedBookOpensFromTheShelfWithoutTheServer() {
        View shelf = openShelf().getView();
        ViewPager books = shelf.findViewById(R.id.tabanim_viewpager);
        tapToRead(rowTitled(list(books), "A Short History of Lighthouses"));

        // With the server stopped and no active network, re-tapping the ebook button reloads the
        // shelf; the reader must still open the file saved by the first read.
        server.stop();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        books = tapMediaType(shelf, R.id.layout_shelf_ebook, R.id.tabanim_viewpager);
        Intent reader = tapToRead(rowTitled(list(books), "A Short History of Lighthouses"));
        assertEquals(MuPDFActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(new File(reader.getData().getPath()).exists());
    }
}
