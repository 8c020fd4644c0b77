/*
 * Tests the home-screen widget with the music service bound. Playing an episode from a station
 * puts its title on the widget. The widget's next button sends the service a next action, which
 * moves playback and the widget to the following episode.
 */
package com.telrivan.bookdosepath.play.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.play.model.MusicService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class StandardWidgetTest extends MediaTestBase {

    @Test
    public void widgetShowsThePlayingEpisodeAndItsNextButtonSkipsOn() {
        MusicService player = bindMusicService();
        // Registers both episode URLs with ShadowMediaPlayer, each with a 600000 ms duration and
        // no preparation delay.
        for (String file : new String[]{"ep11.wav", "ep12.wav"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(server.getUrl() + "files/audio/" + file)),
                    new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(StandardWidget.class, R.layout.widget_standard);

        RecyclerView sections = openPodcastHome().getView().findViewById(R.id.recycler_view);
        // Row 3 of the podcast home is a section whose inner list holds the station rows.
        rowWithText(row(sections, 3), R.id.recyclerView, R.id.txtTitle, "Shelf Talk").performClick();
        StationDetailActivity station = (StationDetailActivity) next();
        RecyclerView episodes = station.findViewById(R.id.recycler_view);
        row(episodes, 1).performClick();
        waitFor("the widget to show the episode",
                () -> text(widgets.getViewFor(id), R.id.textView_title).equals("Why we still love maps"));

        widgets.getViewFor(id).findViewById(R.id.image_next).performClick();
        // Other services may have been started on the way, so the loop skips ahead to the intent
        // with ACTION_NEXT. Robolectric only records the started service, so the test passes the
        // intent to the bound service itself.
        Intent next = shadowOf(app).getNextStartedService();
        while (next != null && !MusicService.ACTION_NEXT.equals(next.getAction())) next = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), next.getComponent().getClassName());
        player.onStartCommand(next, 0, 1);
        waitFor("the widget to show the next episode",
                () -> text(widgets.getViewFor(id), R.id.textView_title).equals("Reading with children"));
        assertEquals(1, player.getCurrentIndex());
    }
}
