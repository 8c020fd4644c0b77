/*
 * Checks the podcast home. It has four sections in order: categories, featured stations, new
 * episodes from followed stations, and all stations. The tests also cover where taps lead: a
 * station opens its detail, "More" opens every station with no category, and a category opens its
 * own stations.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.activity.StationsActivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class PodcastHomeTest extends MediaTestBase {

    @Test
    public void homeShowsCategoriesFeaturedNewEpisodesAndStations() {
        RecyclerView sections = openPodcastHome().getView().findViewById(R.id.recycler_view);
        assertEquals(4, sections.getAdapter().getItemCount());
        // Finding these titles is the check, since the lookup fails when no row has the text.
        rowWithText(row(sections, 0), R.id.recyclerView, R.id.txtTitle, "Local history");
        rowWithText(row(sections, 1), R.id.recyclerView, R.id.txtTitle, "Shelf Talk");
        // Anna follows Shelf Talk, so her new episodes are that station's, newest first.
        View episodes = row(sections, 2);
        assertEquals("Why we still love maps",
                text(row(episodes.findViewById(R.id.recyclerView), 0), R.id.txtNameStation));
        // Only Shelf Talk's two episodes show, since Anna follows that station alone.
        assertEquals(2, ((RecyclerView) episodes.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Old Streets",
                text(row(row(sections, 3).findViewById(R.id.recyclerView), 0), R.id.txtTitle));
    }

    @Test
    public void stationOpensItsDetailAndMoreOpensAllStations() {
        RecyclerView sections = openPodcastHome().getView().findViewById(R.id.recycler_view);
        View stations = row(sections, 3);
        rowWithText(stations, R.id.recyclerView, R.id.txtTitle, "Old Streets").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Old Streets goes out as station id "2", a String extra.
        assertEquals("2", detail.getStringExtra("station_aid"));
        stations.findViewById(R.id.txtMore).performClick();
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(StationsActivity.class.getName(), all.getComponent().getClassName());
        // "More" sends an empty category id, while the category tap in the next test sends "2".
        assertEquals("", all.getStringExtra("category_aid"));
    }

    @Test
    public void categoryOpensTheStationsOfThatCategory() {
        RecyclerView sections = openPodcastHome().getView().findViewById(R.id.recycler_view);
        rowWithText(row(sections, 0), R.id.recyclerView, R.id.txtTitle, "Local history").performClick();
        Intent stations = shadowOf(app).getNextStartedActivity();
        assertEquals(StationsActivity.class.getName(), stations.getComponent().getClassName());
        assertEquals("2", stations.getStringExtra("category_aid"));
    }
}
