/*
 * Tests playing the audiobook tracks of product 5 from its detail screen. The track list sits
 * inside one of the detail's rows, and tracks() finds it there. When a signed-in user has the item
 * on their shelf, a tapped track shows the mini player and a notification, and "next" moves from
 * the tapped track to the first one. Without the shelf entry, tapping a track leaves the mini
 * player hidden.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Listening to an audiobook's tracks from its detail, with the mini player and notification. */
public class AudiobookTest extends CatalogueTestBase {

    @Before
    public void everyTrackLastsAMinute() {
        // Robolectric's MediaPlayer plays nothing itself: it is told how long each source is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Checks the detail's rows in order until one holds a nested list. row() waits for each row,
     * so if no row has one, the loop ends when row()'s wait fails.
     */
    private static RecyclerView tracks(DetailActivity detail) {
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        for (int i = 0; ; i++) {
            RecyclerView list = row(rows, i).findViewById(R.id.list);
            if (list != null) return list;
        }
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void onTheShelfATappedTrackPlaysAndNextWrapsToTheFirst() {
        String anna = signInAs("anna@city.example", "secret1", 1);
        // Shelves the item through the API before the detail opens, so the detail loads in the
        // shelved state.
        call("api/product/elibrary/add-to-shelf", "token", anna, "product_id", "5");
        DetailActivity detail = openDetail(5);
        // Row 1 is the second track, "Chapter 2".
        row(tracks(detail), 1).performClick();
        // The track is prepared asynchronously; playback starts once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.miniPlay).getVisibility());
        assertEquals("Chapter 2: The late ferry", text(detail, R.id.name_mini));
        assertEquals("1:00", text(detail, R.id.totalDuration));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Only the first posted notification is checked; it must carry the title of the playing
        // track.
        Notification playing = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Chapter 2: The late ferry", playing.extras.getString(Notification.EXTRA_TITLE));
        click(detail, R.id.bt_next_buttom);
        shadowOf(Looper.getMainLooper()).idle();
        // After the second track, "next" goes to the first track.
        assertEquals("Chapter 1: The fog", text(detail, R.id.name_mini));
    }

    @Test
    public void notOnTheShelfTracksDoNotPlay() {
        signInAs("anna@city.example", "secret1", 1);
        DetailActivity detail = openDetail(5);
        // The button label confirms the item is not on the shelf before a track is tapped.
        assertEquals("Add to my shelf", text(detail, R.id.btnDownload));
        row(tracks(detail), 0).performClick();
        // The mini player stays GONE, so nothing started playing.
        assertEquals(View.GONE, detail.findViewById(R.id.miniPlay).getVisibility());
    }
}
