/*
 * Checks the e-library home screen as a guest. Its outer list holds one section per row, and each
 * section has an inner horizontal list of cards. The tests tap a card to open an item's detail,
 * trigger a pull-to-refresh after the served data changes, and open the gallery from the
 * media-type card that has no id.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.CatalogueTestBase;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.GalleryActivity;
import com.telrivan.bookdosepath.activity.MainActivity;

import org.junit.Test;

import java.lang.reflect.Field;

public class ElibraryHomeTest extends CatalogueTestBase {

    @Test
    public void homeShowsNewestFirstAndOpensTheTappedItem() {
        MainActivity main = openHomeAsGuest();
        RecyclerView sections = main.findViewById(R.id.recycler_view);
        // Section 0 holds the newest items; its cards live in the row's own inner RecyclerView.
        RecyclerView newest = row(sections, 0).findViewById(R.id.recyclerView);
        assertEquals("The River Atlas", ((TextView) row(newest, 0).findViewById(R.id.txtTitle)).getText().toString());
        row(newest, 1).performClick();
        Activity detail = next();
        assertTrue(detail instanceof DetailActivity);
        // The second card carries product id 12; 0 is only the fallback for a missing extra.
        assertEquals(12, detail.getIntent().getIntExtra("product_id", 0));
    }

    @Test
    public void aRefreshAfterTheLibraryDropsABannerShowsTheNewSections() throws Exception {
        MainActivity main = openHomeAsGuest();
        RecyclerView sections = main.findViewById(R.id.recycler_view);
        // Binds the first section before the served data changes, so the screen has already shown
        // the old data when the refresh runs.
        row(sections, 0);
        serveData(json -> {
            // Removing the second banner changes the shape of the home data, so the refresh has to
            // rebuild its sections, not just update them.
            json.getAsJsonArray("banners").remove(1);
            json.getAsJsonArray("products").get(0).getAsJsonObject().addProperty("title", "The River Atlas, 2nd edition");
        });
        // The pull's listener, as the swipe that the layout detects would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is private, so reflection is the only way to reach it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh))).onRefresh();
        // The inner list is looked up again on every poll, because the refresh may rebind section
        // 0 to a new view.
        waitFor("the new sections", () -> "The River Atlas, 2nd edition".equals(((TextView) row(
                row(sections, 0).findViewById(R.id.recyclerView), 0).findViewById(R.id.txtTitle)).getText().toString()));
    }

    @Test
    public void mediaTypeCardWithoutAnIdOpensTheGallery() {
        MainActivity main = openHomeAsGuest();
        // Section index 2 lists the media types.
        RecyclerView types = row(main.findViewById(R.id.recycler_view), 2).findViewById(R.id.recyclerView);
        View last = row(types, types.getAdapter().getItemCount() - 1);
        assertEquals("Gallery", ((TextView) last.findViewById(R.id.txtTitle)).getText().toString());
        last.performClick();
        Activity gallery = next();
        assertTrue(gallery instanceof GalleryActivity);
        assertEquals("Gallery", gallery.getIntent().getStringExtra("Title"));
    }
}
