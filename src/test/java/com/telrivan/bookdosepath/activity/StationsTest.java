/*
 * Checks the screen that lists every podcast station, reached through "More" under the home's "All
 * Stations" section. Each tab holds a StationListFragment keyed by its "order" argument, and
 * `find` returns a tab's grid only once that grid has rows, so `tab` keeps waiting until data has
 * actually arrived. The tests cover sorting by title and author, opening a station, loading a
 * second page when the last row is reached, and narrowing the list to one category from the
 * toolbar menu.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.StationListFragment;

import org.junit.Test;

public class StationsTest extends MediaTestBase {

    /** From the podcast home, "More" under "All Stations". */
    private StationsActivity openAllStations() {
        // The home's fourth section, at index 3, is the station row; its "More" link starts the
        // activity that `next()` hands back.
        RecyclerView sections = openPodcastHome().getView().findViewById(R.id.recycler_view);
        row(sections, 3).findViewById(R.id.txtMore).performClick();
        return (StationsActivity) next();
    }

    /** The station grid of the tab named Date, Title or Author. */
    private static RecyclerView tab(StationsActivity stations, String name) {
        waitFor("the " + name + " tab", () -> find(stations, name) != null);
        return find(stations, name);
    }

    /**
     * Returns null both when no fragment with this order is showing yet and when the matching grid
     * is still empty. This lets a caller poll until the rows exist. Only the first added fragment
     * with a view and a matching order is looked at.
     */
    private static RecyclerView find(StationsActivity stations, String name) {
        for (Fragment f : stations.getSupportFragmentManager().getFragments()) {
            if (f instanceof StationListFragment && f.isAdded() && f.getView() != null
                    && name.equals(f.getArguments().getString("order"))) {
                RecyclerView grid = f.getView().findViewById(R.id.recycler);
                // An empty grid counts as not found, so a fragment that is shown but still waiting
                // on the server is never returned.
                return grid.getAdapter().getItemCount() > 0 ? grid : null;
            }
        }
        return null;
    }

    @Test
    public void tabsListStationsByTitleAndByAuthor() {
        StationsActivity stations = openAllStations();
        RecyclerView byTitle = tab(stations, "Title");
        assertEquals("Old Streets", text(row(byTitle, 0), R.id.txtTitle));
        assertEquals("Shelf Talk", text(row(byTitle, 1), R.id.txtTitle));
        ((TabLayout) stations.findViewById(R.id.tabanim_tabs)).getTabAt(2).select();
        RecyclerView byAuthor = tab(stations, "Author");
        assertEquals("City Library", text(row(byAuthor, 0), R.id.txtTitle));
        assertEquals("Helen Okafor", text(row(byAuthor, 1), R.id.txtTitle));
        // The title grid stays attached after the switch to the author tab, so its second row,
        // Shelf Talk, can still be tapped.
        row(byTitle, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The station id travels as a String extra, so the comparison is with "1" and not with an
        // int.
        assertEquals("1", detail.getStringExtra("station_aid"));
    }

    @Test
    public void scrollingToTheEndLoadsTheStationsAfterTheFirstPage() throws Exception {
        // The names run from "Station 10" to "Station 49". Every suffix has two digits, so title
        // order matches number order, and with "Old Streets" and "Shelf Talk" ahead of them there
        // are 42 stations in all.
        serveData(json -> addAll(json, "stations", 40, i -> {
            JsonObject s = new JsonObject();
            s.addProperty("aid", 100 + i);
            s.addProperty("station_name", "Station " + (10 + i));
            s.addProperty("created_date", String.valueOf(-200 - i));
            s.add("episodes", new JsonArray());
            return s;
        }));
        RecyclerView byTitle = tab(openAllStations(), "Title");
        // The first page stops at 40 of the 42 stations.
        assertEquals(40, byTitle.getAdapter().getItemCount());
        // Binding the last row of the first page is what sets off the request for the next page.
        row(byTitle, 39);
        waitFor("the last two stations", () -> byTitle.getAdapter().getItemCount() == 42);
        // By title, "Station 49" is last of the 42, at index 41, so it can only appear if the
        // second page loaded.
        assertEquals("Station 49", text(row(byTitle, 41), R.id.txtTitle));
    }

    @Test
    public void pickedCategoryShowsOnlyItsStations() {
        StationsActivity stations = openAllStations();
        RecyclerView before = tab(stations, "Date");
        assertEquals(2, before.getAdapter().getItemCount());
        menu(stations, R.id.action_book);
        pickFromPopup("Local history");
        // `tab` returns null while the new grid is empty, so this wait ends only when a different,
        // filled grid has replaced the one checked before.
        waitFor("the category's stations", () -> tab(stations, "Date") != before);
        RecyclerView byDate = tab(stations, "Date");
        assertEquals(1, byDate.getAdapter().getItemCount());
        assertEquals("Old Streets", text(row(byDate, 0), R.id.txtTitle));
    }
}
