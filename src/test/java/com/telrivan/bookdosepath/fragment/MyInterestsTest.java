/*
 * Tests the "my interests" feed: rows of several kinds that load a page at a time, filter buttons,
 * and opening items from the feed. `open` signs in and puts the fragment straight into the main
 * screen's content area. It only returns after the first 10 rows are in, so every test starts from
 * a loaded first page. The tests check each row kind's thumbnail shape and detail screen, and the
 * listen filter that shows stations and their episodes.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.StationDetailActivity;

import org.junit.Test;

import java.util.Set;

/** My interests: the feed, its filters, and a station opened from it. */
public class MyInterestsTest extends MediaTestBase {

    /** Signs in and shows my interests; gives its view once the first page is in. */
    private View open() {
        FragmentActivity main = (FragmentActivity) signIn(ANNA, ANNA_PASSWORD);
        // Waits for any sign-in dialog to close before the fragment swap.
        waitForNoDialog();
        // No screen of the app hosts the fragment: it takes the main screen's content area.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentContainer, new MyInterestsFragment()).commitNow();
        View view = shown(main).getView();
        RecyclerView feed = view.findViewById(R.id.recycler_view);
        waitFor("the feed", () -> feed.getAdapter().getItemCount() == 10);
        return view;
    }

    @Test
    public void everyPagedRowHasItsOwnKindsLayoutAndAnEbookOpensItsDetail() throws Exception {
        // Eight extra news notices take the feed to 26 rows, which loads as pages of 10, 10 and 6.
        serveData(json -> addAll(json, "news", 8, i -> {
            JsonObject n = new JsonObject();
            n.addProperty("id", 100 + i);
            n.addProperty("title", "Notice " + i);
            n.addProperty("excerpt", "Opening times this week.");
            n.addProperty("posted_date", String.valueOf(-3 * i));
            return n;
        }));
        View view = open();
        RecyclerView feed = view.findViewById(R.id.recycler_view);
        // Binding row 9, the last of the first page, requests the second page.
        row(feed, 9);
        waitFor("the second page", () -> feed.getAdapter().getItemCount() == 20);
        row(feed, 19);
        // 26 rows means the third page brought only 6, and the feed stops there.
        waitFor("the last page", () -> feed.getAdapter().getItemCount() == 26);
        for (int i = 0; i < 26; i++) {
            View row = row(feed, i);
            String kind = text(row, R.id.txtSourceForm);
            ImageView thumb = row.findViewById(R.id.imgThumb);
            // A thumbnail counts as wide when its layout width is greater than its height.
            boolean wide = thumb.getLayoutParams().width > thumb.getLayoutParams().height;
            // Podcasts, courses, multimedia and articles must have a wide thumbnail and every
            // other kind a narrow one. The row's kind is the failure message, so a failure names
            // the kind at fault.
            assertEquals(kind, Set.of("podcast", "course", "multimedia", "article").contains(kind), wide);
        }
        // Searching by kind text finds an ebook row whatever its position in the mixed feed.
        View ebook = rowWithText(view, R.id.recycler_view, R.id.txtSourceForm, "ebook");
        String title = text(ebook, R.id.txtTitle);
        ebook.performClick();
        RecyclerView detail = next().findViewById(R.id.recycler_view);
        // The detail list's first row shows the same title as the tapped feed row.
        assertEquals(title, text(row(detail, 0), R.id.txtTitle));
    }

    @Test
    public void listenFilterShowsStationsAndAStationOpensWithItsEpisodes() {
        View view = open();
        RecyclerView feed = view.findViewById(R.id.recycler_view);
        // Tapping the watch and read buttons leaves listening as the filter in force; each tap can
        // raise a loading dialog, which must close before the next tap.
        view.findViewById(R.id.imgWatch).performClick();
        waitForNoDialog();
        view.findViewById(R.id.imgRead).performClick();
        waitForNoDialog();
        // With only listening selected, the feed holds the 3 stations.
        waitFor("the stations", () -> feed.getAdapter().getItemCount() == 3);

        // Binding the music service comes before opening a station, since the station screen's
        // episode list is checked right after.
        bindMusicService();
        rowWithText(view, R.id.recycler_view, R.id.txtTitle, "Shelf Talk").performClick();
        StationDetailActivity station = (StationDetailActivity) next();
        RecyclerView episodes = station.findViewById(R.id.recycler_view);
        waitFor("the episodes", () -> episodes.getAdapter().getItemCount() == 3);
        assertEquals("Shelf Talk", text(row(episodes, 0), R.id.txtStationName));
    }
}
