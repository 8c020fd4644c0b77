/*
 * Checks the sample-page row of a book's detail screen and the full-screen preview it opens. For
 * an e-book the pages are fetched separately and their paths passed in the preview intent. For a
 * printed book the single page URL comes from the server. When the sample request fails, the
 * detail must still show its title.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The detail's sample pages, shown full screen. */
public class PreviewTest extends CatalogueTestBase {

    /** The thumbnails in the detail's preview row (the row before the reviews). */
    private static RecyclerView thumbnails(DetailActivity detail) {
        // The preview row is second from the end of the detail list, so at least three rows must
        // be bound before it can be found.
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitFor("the preview row", () -> rows.getAdapter().getItemCount() >= 3);
        return row(rows, rows.getAdapter().getItemCount() - 2).findViewById(R.id.recyclerView);
    }

    @Test
    public void eBooksSamplePagesAreFetchedAndOpenFullScreen() {
        launch(SplashScreenActivity.class);
        next();
        DetailActivity detail = openDetail(1);
        RecyclerView pages = thumbnails(detail);
        waitFor("three pages", () -> {
            // A layout is requested on each poll, so the thumbnail row is bound again once its
            // pages have arrived.
            detail.findViewById(R.id.recycler_view).requestLayout();
            return pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3;
        });
        row(pages, 0).performClick();
        Activity preview = next();
        assertTrue(preview instanceof PreviewActivity);
        // The is_digital extra is 1 for this e-book and 0 for the printed book in the last test.
        assertEquals(1, preview.getIntent().getIntExtra("is_digital", -1));
        List<String> names = new ArrayList<>();
        // Only the part after the last slash is kept and the names are sorted, so the comparison
        // does not depend on the storage folder or the order of the paths.
        for (String path : preview.getIntent().getStringArrayListExtra("covers")) {
            names.add(path.substring(path.lastIndexOf('/') + 1));
        }
        Collections.sort(names);
        assertEquals(List.of("page-1.png", "page-2.png", "page-3.png"), names);
        RecyclerView strip = preview.findViewById(R.id.recycler_view);
        assertEquals(3, strip.getAdapter().getItemCount());
        click(preview, R.id.txtClose);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void eBookWhoseSampleListCannotBeFetchedStillShowsItsDetail() {
        launch(SplashScreenActivity.class);
        next();
        // Only the sample download fails; every other request passes on to the test server.
        interceptRequests(chain -> { // the network is lost for the sample list
            if (chain.request().url().encodedPath().endsWith("borrowing/download")) throw new IOException("no network");
            return chain.proceed(chain.request());
        });
        RecyclerView rows = openDetail(1).findViewById(R.id.recycler_view);
        // Row 0 of the detail list is the title row, which still shows without the samples.
        assertEquals("The River Atlas", ((TextView) row(rows, 0).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void printedBooksSamplePageComesFromTheServer() {
        launch(SplashScreenActivity.class);
        next();
        RecyclerView pages = thumbnails(openDetail(7));
        View first = row(pages, 0);
        first.performClick();
        Activity preview = next();
        assertEquals(0, preview.getIntent().getIntExtra("is_digital", -1));
        // The printed book's preview list holds a single URL on the test server, not local files.
        assertEquals(List.of(server.getUrl() + "files/previews/7-1.png"), preview.getIntent().getStringArrayListExtra("covers"));
    }
}
