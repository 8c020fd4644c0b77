/*
 * Tests the podcast tab of the shelf. Followed stations open the station screen. A favourite
 * episode's button removes it from the list and from the server. The third test sends an
 * unfavourite, recreates the main screen and waits for the server to apply it. It then drains the
 * main looper so the late reply runs after the turn, and any exception sent to the thread's
 * uncaught handler fails the test.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.StationDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ShelfPodcastTest extends ShelfTestBase {

    /**
     * Returns the whole shelf view rather than the list, so tests can reach the tab layout as well
     * as the podcast pager.
     */
    private View podcastShelf() {
        View shelf = openShelf().getView();
        tapMediaType(shelf, R.id.layout_shelf_podcast, R.id.tabanim_viewpager_podcast);
        return shelf;
    }

    @Test
    public void myStationsListTheFollowedStationsAndOpenOne() {
        RecyclerView stations = list((ViewPager) podcastShelf().findViewById(R.id.tabanim_viewpager_podcast));
        rowTitled(stations, "Shelf Talk").performClick();
        Intent station = shadowOf(app).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
        // The station id arrives as a string extra, where the article test reads news_aid as an
        // int.
        assertEquals("1", station.getStringExtra("station_aid"));
        assertEquals(1, stations.getAdapter().getItemCount());
    }

    @Test
    public void myFavouritesListTheFavouriteEpisodesAndUnfavouriteOne() {
        View shelf = podcastShelf();
        ((TabLayout) shelf.findViewById(R.id.tabanim_tabs)).getTabAt(1).select();
        ViewPager pager = shelf.findViewById(R.id.tabanim_viewpager_podcast);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView episodes = list(pager);
        rowTitled(episodes, "Why we still love maps").findViewById(R.id.btnFavourites).performClick();
        waitFor("the episode to leave the list", () -> episodes.getAdapter().getItemCount() == 0);
        assertEquals(0, call("api/podcast/get_my_fav_episodes", "token", token()).getAsJsonArray("result").size());
    }

    @Test
    public void turningThePhoneWhileAnUnfavouriteIsSentDropsItsReply() throws InterruptedException {
        View shelf = podcastShelf();
        ((TabLayout) shelf.findViewById(R.id.tabanim_tabs)).getTabAt(1).select();
        rowTitled(list((ViewPager) shelf.findViewById(R.id.tabanim_viewpager_podcast)), "Why we still love maps")
                .findViewById(R.id.btnFavourites).performClick();
        List<Throwable> crashes = new ArrayList<>(); // what would end the app: RxAndroid hands them to this handler
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            main.recreate(); // as a turn of the phone does
            waitFor("the server to take the change", () ->
                    call("api/podcast/get_my_fav_episodes", "token", token()).getAsJsonArray("result").size() == 0);
            Thread.sleep(300); // the reply reaches the main looper just after the server's change
            // Runs the queued reply now, while the collecting handler is still set; the finally
            // block then clears the handler again.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(List.of(), crashes);
    }
}
