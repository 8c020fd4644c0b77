/*
 * Exercises the photo gallery, reached from a 'Gallery' tile on the e-library home after signing
 * in. openGallery looks through the home's section rows for a nested list whose adapter is the
 * media-type tile adapter, taps the tile with that title and takes the next activity. tab and find
 * pick out each GalleryFragment by its 'order' argument, 'date_d' or 'title_a', once it is added
 * and has a view. The tests check both orders, the reload after a category pick, paging while
 * scrolling, and an album's photo pager leading to the preview strip.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.ImageAdapter_categories_vertical;
import com.telrivan.bookdosepath.fragment.GalleryFragment;

import org.junit.Test;

public class GalleryTest extends MediaTestBase {

    /** Signs in and taps the "Gallery" tile among the e-library home's media types. */
    private GalleryActivity openGallery() {
        FragmentActivity main = (FragmentActivity) signIn(ANNA, ANNA_PASSWORD);
        waitForNoDialog();
        RecyclerView sections = shown(main).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            RecyclerView tiles = row(sections, i).findViewById(R.id.recyclerView);
            // A section is skipped if it has no nested list or if its nested list is not the
            // media-type tile adapter.
            if (tiles == null || !(tiles.getAdapter() instanceof ImageAdapter_categories_vertical)) continue;
            for (int j = 0; j < tiles.getAdapter().getItemCount(); j++) {
                if (text(row(tiles, j), R.id.txtTitle).equals("Gallery")) {
                    row(tiles, j).performClick();
                    return (GalleryActivity) next();
                }
            }
        }
        // Reached only when no section holds a tile titled 'Gallery'.
        throw new AssertionError("no Gallery tile");
    }

    /** The album list of the tab sorted by "date_d" or "title_a". */
    private static RecyclerView tab(GalleryActivity gallery, String order) {
        // find returns null until a matching fragment is added and has a view, so tab polls for it
        // and then looks it up once more.
        waitFor("the " + order + " tab", () -> find(gallery, order) != null);
        return find(gallery, order);
    }

    private static RecyclerView find(GalleryActivity gallery, String order) {
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            // Only fragments that are added and have a view count; the 'order' argument tells the
            // two tabs apart.
            if (f instanceof GalleryFragment && f.isAdded() && f.getView() != null
                    && order.equals(f.getArguments().getString("order"))) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        return null;
    }

    private static String title(RecyclerView albums, int position) {
        return text(row(albums, position), R.id.txtTitle);
    }

    @Test
    public void galleryTileShowsAlbumsNewestFirstAndByTitle() {
        GalleryActivity gallery = openGallery();
        assertEquals("Gallery", text(gallery.findViewById(R.id.toolbar), R.id.txtTitle));
        RecyclerView byDate = tab(gallery, "date_d");
        // With three albums, position 2 is the last: the oldest by date, or the last from A to Z
        // by title.
        assertEquals("Winter lights", title(byDate, 0));
        assertEquals("The main hall", title(byDate, 2));
        RecyclerView byTitle = tab(gallery, "title_a");
        assertEquals("Book swap", title(byTitle, 0));
        assertEquals("Winter lights", title(byTitle, 2));
    }

    @Test
    public void categoryChoiceReloadsBothTabsWithItsAlbums() {
        GalleryActivity gallery = openGallery();
        RecyclerView before = tab(gallery, "date_d");
        // Waiting for row 2 makes sure the first load is done, so the check below sees the
        // category's reload and not this load.
        row(before, 2);
        menu(gallery, R.id.action_book);
        pickFromPopup("Our buildings");
        // The list instance must change as well as the count: the new tab list holds the one album
        // of the chosen category.
        waitFor("the category's albums", () -> tab(gallery, "date_d") != before
                && tab(gallery, "date_d").getAdapter().getItemCount() == 1);
        assertEquals("The main hall", title(tab(gallery, "date_d"), 0));
        assertEquals(1, tab(gallery, "title_a").getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndOfEachPageLoadsTheNextOne() throws Exception {
        // Adds 42 albums to the served data, making 45 with the 3 already there. Their created
        // dates are negative and fall as i grows, so they sort after the others by date.
        serveData(json -> addAll(json, "albums", 42, i -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", 100 + i);
            a.addProperty("category_id", 1);
            a.addProperty("title", "Archive " + (10 + i));
            a.addProperty("created_date", String.valueOf(-100 - i));
            a.add("photos", new JsonArray());
            return a;
        }));
        RecyclerView byDate = tab(openGallery(), "date_d");
        // Pages hold 20 albums, so the counts go 20, then 40, then 45 once the last 5 arrive.
        waitFor("the first page", () -> byDate.getAdapter().getItemCount() == 20);
        // Laying out up to row 19 reaches the end of the loaded page, which loads the next one.
        row(byDate, 19);
        waitFor("the second page", () -> byDate.getAdapter().getItemCount() == 40);
        row(byDate, 39);
        waitFor("the third page", () -> byDate.getAdapter().getItemCount() == 45);
        // Position 44 is i = 41, the oldest created date, so its title is 'Archive ' + (10 + 41).
        assertEquals("Archive 51", title(byDate, 44));
    }

    @Test
    public void albumShowsItsPhotosAndTitleAndAPhotoOpensTheStrip() {
        RecyclerView byDate = tab(openGallery(), "date_d");
        row(byDate, 1).performClick();
        GalleryDetailActivity album = (GalleryDetailActivity) next();
        // The second album by date must open with album id 1.
        assertEquals(1, album.getIntent().getIntExtra("album_id", 0));
        RecyclerView rows = album.findViewById(R.id.recycler_view);
        View title = row(rows, 1);
        assertEquals("Book swap", text(title, R.id.txtTitle));
        assertEquals("Readers swapping books in the main hall.", text(title, R.id.txtDescription));
        // Row 0 of the album is the photo pager, with one dot per photo; row 1 holds the title and
        // description.
        ViewPager photos = row(rows, 0).findViewById(R.id.viewpager);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) row(rows, 0).findViewById(R.id.SliderDots)).getChildCount());
        // Tapping the pager's first page opens the preview strip, which lists all three photos.
        photos.getChildAt(0).performClick();
        GallleryPreviewActivity strip = (GallleryPreviewActivity) next();
        RecyclerView preview = strip.findViewById(R.id.recycler_view);
        waitFor("the strip", () -> preview.getAdapter().getItemCount() == 3);
    }
}
