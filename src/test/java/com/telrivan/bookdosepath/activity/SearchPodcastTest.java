/*
 * Tests podcast search. A keyword submitted from the toolbar of the podcast home fills a stations
 * tab and an episodes tab, each a fragment with its own grid. results waits until find sees the
 * wanted fragment with a non-empty list, because fragments attach and results arrive
 * asynchronously; selecting the second tab brings up the episodes fragment. Tapping a station
 * starts its screen with the station's id, and tapping an episode opens the episode's station.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.PodcastFragment;
import com.telrivan.bookdosepath.fragment.SearchEpisodesFragment;
import com.telrivan.bookdosepath.fragment.SearchStationsFragment;

import org.junit.Test;

public class SearchPodcastTest extends MediaTestBase {

    private static RecyclerView results(SearchPodcastActivity search, Class<? extends Fragment> tab) {
        waitFor(tab.getSimpleName(), () -> find(search, tab) != null);
        return find(search, tab);
    }

    /**
     * Returns the grid of the first fragment of the given class that has a view. A grid with no
     * adapter or no items yields null, so waitFor keeps polling until data arrives.
     */
    private static RecyclerView find(SearchPodcastActivity search, Class<? extends Fragment> tab) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                RecyclerView grid = f.getView().findViewById(R.id.recycler);
                // Only the first matching fragment is examined; the loop stops there even if that
                // fragment's grid is still empty.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 ? grid : null;
            }
        }
        return null;
    }

    @Test
    public void keywordFindsStationsAndEpisodesInTheirTabsAndEachHitOpensItsStation() {
        PodcastFragment home = openPodcastHome();
        ((Toolbar) home.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchPodcastActivity search = (SearchPodcastActivity) next();
        EditText field = search.findViewById(R.id.edtKeyword);
        field.setText("talk");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView stations = results(search, SearchStationsFragment.class);
        assertEquals(1, stations.getAdapter().getItemCount());
        assertEquals("Shelf Talk", text(row(stations, 0), R.id.txtTitle));
        row(stations, 0).performClick();
        // station_aid is sent as a string extra, hence the comparison with "1".
        assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("station_aid"));
        ((TabLayout) search.findViewById(R.id.tabanim_tabs)).getTabAt(1).select();
        RecyclerView episodes = results(search, SearchEpisodesFragment.class);
        assertEquals("Why we still love maps", text(row(episodes, 0), R.id.txtTitle));

        // The episode's own aid is 11; its station's is 1.
        row(episodes, 0).performClick();
        bindMusicService();
        StationDetailActivity station = (StationDetailActivity) next();
        RecyclerView list = station.findViewById(R.id.recycler_view);
        waitFor("the episodes", () -> list.getAdapter().getItemCount() > 0);
        // Row 0 of the station screen is the header, so its name shows which station the tapped
        // episode opened.
        assertEquals("Shelf Talk", text(row(list, 0), R.id.txtStationName));
    }
}
