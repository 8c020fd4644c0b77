/*
 * Tests a podcast station's screen. Opened from the podcast home, it shows a header row followed
 * by one row per episode, plays a tapped episode through the bound MusicService, and sends follow
 * and favourite changes to the server. The @Before method binds the service and registers each
 * episode's audio URL with ShadowMediaPlayer, so playback can prepare without real media.
 * openShelfTalk then waits for three rows, the header plus two episodes. The player field lets
 * tests read which track index the service is on, and direct API calls check the server state.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.play.model.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class StationDetailTest extends MediaTestBase {

    private MusicService player;

    @Before
    public void episodesPlayTenMinutes() {
        player = bindMusicService();
        for (String file : new String[]{"ep11.wav", "ep12.wav", "ep21.wav"}) {
            // MediaInfo(600000, 0) gives each file a duration of 600000 ms, ten minutes, and no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(server.getUrl() + "files/audio/" + file)),
                    new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
    }

    /** From the podcast home, taps Shelf Talk under "All Stations"; waits for its two episodes. */
    private StationDetailActivity openShelfTalk() {
        RecyclerView sections = openPodcastHome().getView().findViewById(R.id.recycler_view);
        // Section index 3 of the home lists the stations; rowWithText finds the station's tile
        // inside that section's nested list.
        rowWithText(row(sections, 3), R.id.recyclerView, R.id.txtTitle, "Shelf Talk").performClick();
        StationDetailActivity station = (StationDetailActivity) next();
        RecyclerView rows = station.findViewById(R.id.recycler_view);
        // Position 0 is the station header, and positions 1 and 2 are its episodes.
        waitFor("the episodes", () -> rows.getAdapter().getItemCount() == 3);
        return station;
    }

    private static View row(StationDetailActivity station, int position) {
        return row((RecyclerView) station.findViewById(R.id.recycler_view), position);
    }

    @Test
    public void stationShowsItsHeaderAndEpisodes() {
        StationDetailActivity station = openShelfTalk();
        assertEquals("Shelf Talk", text(row(station, 0), R.id.txtStationName));
        assertEquals("City Library", text(row(station, 0), R.id.txtCreatorName));
        assertEquals("(2 Episodes)", text(row(station, 0), R.id.txtNumberEpisodse));
        assertEquals("Why we still love maps", text(row(station, 1), R.id.txtNameStation));
        assertEquals("0:03", text(row(station, 2), R.id.txt_time));
    }

    @Test
    public void tappedEpisodePlaysInTheMiniPlayerAndNextPlaysTheFollowingOne() {
        StationDetailActivity station = openShelfTalk();
        row(station, 1).performClick();
        waitFor("the episode to play", () -> station.musicPlaying);
        assertEquals(View.VISIBLE, station.findViewById(R.id.song_list_card).getVisibility());
        assertEquals("Why we still love maps", text(station.getWindow().getDecorView(), R.id.name_mini));
        // Adapter row 1 is the first episode, which the service holds at index 0, so row positions
        // run one ahead of track indexes.
        assertEquals(0, player.getCurrentIndex());
        // Next moves the service to the following episode; the mini player's name changes before
        // playback resumes, so both are waited for.
        click(station, R.id.next_mini);
        waitFor("the next episode", () -> text(station.getWindow().getDecorView(), R.id.name_mini).equals("Reading with children"));
        waitFor("it to play", () -> station.musicPlaying);
        assertEquals(1, player.getCurrentIndex());
        click(station, R.id.play_pause_mini);
        // Play-pause stops playback at once, so no wait is needed before checking.
        assertFalse(station.musicPlaying);
    }

    @Test
    public void thePlayingEpisodeIsNotifiedAndItsStopActionClosesTheStation() throws Exception {
        StationDetailActivity station = openShelfTalk();
        row(station, 1).performClick();
        waitFor("the episode to play", () -> station.musicPlaying);
        // The first notification belongs to the playing episode; action 0 is Pause and action 1 is
        // the one whose pending intent closes the station.
        Notification playing = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Why we still love maps", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pause", playing.actions[0].title.toString());
        // send() fires the pending intent as tapping the action would; the station finishes
        // asynchronously, hence the wait.
        playing.actions[1].actionIntent.send();
        waitFor("the station to close", station::isFinishing);
    }

    @Test
    public void unfollowAndFavouriteReachTheServer() {
        StationDetailActivity station = openShelfTalk();
        View header = row(station, 0);
        // The station starts out followed, so the button offers Unfollow.
        assertEquals("Unfollow", text(header, R.id.btnFollow));
        header.findViewById(R.id.btnFollow).performClick();
        // The label changes at once, before the server's reply is known.
        assertEquals("Follow", text(header, R.id.btnFollow));
        // Fetching the station from the server confirms that is_fav dropped to 0, which is how the
        // server stores the follow.
        waitFor("the server to drop the follow", () -> call("api/podcast/get_one_station", "station_aid", "1", "token", token())
                .getAsJsonObject("result").getAsJsonObject("station").get("is_fav").getAsInt() == 0);
        RecyclerView rows = station.findViewById(R.id.recycler_view);
        rows.getAdapter().notifyItemChanged(0); // as scrolling the header away and back binds it again
        // The rebind happens on the next layout pass, so once no layout is pending the header
        // shows its new binding.
        waitFor("the header to be bound again", () -> !rows.isLayoutRequested());
        // A fresh bind still shows Follow, so the change outlives the view that made it.
        assertEquals("Follow", text(row(station, 0), R.id.btnFollow));
        // Row 2 is the second episode, the one whose aid 12 is looked for below.
        row(station, 2).findViewById(R.id.btnFavourites).performClick();
        waitFor("the server to keep the favourite", () -> {
            for (JsonElement e : call("api/podcast/get_my_fav_episodes", "token", token()).getAsJsonArray("result")) {
                // The aid is compared as a string, so the reply can carry it as a number or as
                // text.
                if (e.getAsJsonObject().get("aid").getAsString().equals("12")) return true;
            }
            return false;
        });
    }
}
