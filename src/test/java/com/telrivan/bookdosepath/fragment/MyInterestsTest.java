package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.StationDetailActivity;

import org.junit.Test;

/** My interests: the feed, its filters, and a station opened from it. */
public class MyInterestsTest extends MediaTestBase {

    @Test
    public void listenFilterShowsStationsAndAStationOpensWithItsEpisodes() {
        FragmentActivity main = (FragmentActivity) signIn(ANNA, ANNA_PASSWORD);
        waitForNoDialog();
        // No screen of the app hosts the fragment: it takes the main screen's content area.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentContainer, new MyInterestsFragment()).commitNow();
        View view = shown(main).getView();
        RecyclerView feed = view.findViewById(R.id.recycler_view);
        waitFor("the feed", () -> feed.getAdapter().getItemCount() == 10);
        view.findViewById(R.id.imgWatch).performClick();
        waitForNoDialog();
        view.findViewById(R.id.imgRead).performClick();
        waitForNoDialog();
        waitFor("the stations", () -> feed.getAdapter().getItemCount() == 3);

        bindMusicService();
        rowWithText(view, R.id.recycler_view, R.id.txtTitle, "Shelf Talk").performClick();
        StationDetailActivity station = (StationDetailActivity) next();
        RecyclerView episodes = station.findViewById(R.id.recycler_view);
        waitFor("the episodes", () -> episodes.getAdapter().getItemCount() == 3);
        assertEquals("Shelf Talk", text(row(episodes, 0), R.id.txtStationName));
    }
}
