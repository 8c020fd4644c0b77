/*
 * Drives the screen for browsing one media type, reached from a card on the guest e-library home.
 * openMediaType finds the card by its title and takes the next started activity. tab lays out the
 * ViewPager and gets the page fragment at a position to reach its list, and titles reads the rows
 * in adapter order. The category drop-down sits in a window of its own, so popupList finds it by
 * reflecting over the window manager's root views. The tests check the date and title orders,
 * narrowing by category, and the grid used for videos.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Browsing one media type, sorted by date, title or author, and by category. */
public class CategoriesTest extends CatalogueTestBase {

    /** Taps the media-type card with this name on the e-library home. */
    private Activity openMediaType(String name) {
        MainActivity main = openHomeAsGuest();
        RecyclerView sections = main.findViewById(R.id.recycler_view);
        // The media-type cards are the nested list inside the home's third section row (position
        // 2).
        RecyclerView types = row(sections, 2).findViewById(R.id.recyclerView);
        // There is no upper bound: row waits for each position to exist, so a name that is missing
        // fails in that wait instead of running past the end.
        for (int i = 0; ; i++) {
            View card = row(types, i);
            if (((TextView) card.findViewById(R.id.txtTitle)).getText().toString().equals(name)) {
                card.performClick();
                return next();
            }
        }
    }

    /** The list on one tab of the pager, once loaded. */
    private static RecyclerView tab(Activity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.tabanim_viewpager_categories);
        waitFor("the lists", () -> pager.getAdapter() != null);
        // The pager is measured and laid out in a 1080 by 1920 frame first, so the page fragment
        // reached through instantiateItem has a view to search.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // instantiateItem returns the fragment already held for that position, or creates it, so
        // repeated calls reach the same live page.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return page.getView().findViewById(R.id.recycler);
    }

    private static List<String> titles(RecyclerView list, int titleId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(titleId)).getText().toString());
        }
        return out;
    }

    /** The list of the drop-down menu on screen (a popup window of its own). */
    private static ListView popupList() {
        ListView[] found = new ListView[1];
        waitFor("a drop-down menu", () -> {
            try {
                // WindowManagerGlobal is reached by name through reflection; its mViews field
                // lists the root view of every window, the popup's included.
                Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
                views.setAccessible(true);
                for (Object root : (List<?>) views.get(global)) {
                    // Each shown root overwrites found[0], so the last shown root in the list
                    // decides the result.
                    if (root instanceof ViewGroup && ((View) root).isShown()) found[0] = viewIn((ViewGroup) root, ListView.class);
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure ends the test as an assertion error instead of being polled
                // again.
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void mediaTypeCardListsItsItemsByDateAndByTitleAndOpensOne() {
        Activity books = openMediaType("Book");
        assertTrue(books instanceof CategoriesActivity);
        assertEquals("Book", ((TextView) books.findViewById(R.id.toolbar).findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView byDate = tab(books, 0);
        waitFor("the books", () -> byDate.getAdapter().getItemCount() == 3);
        // Tab 0 is newest first and tab 1 is by title, A to Z, as the two expected orders show.
        assertEquals(List.of("The Quiet House", "Northern Birds: A Field Guide", "The River Atlas"), titles(byDate, R.id.booknameText));
        RecyclerView byTitle = tab(books, 1);
        assertEquals(List.of("Northern Birds: A Field Guide", "The Quiet House", "The River Atlas"), titles(byTitle, R.id.booknameText));
        row(byTitle, 0).performClick();
        Activity detail = next();
        assertTrue(detail instanceof DetailActivity);
        // Row 0 of the title tab is 'Northern Birds: A Field Guide', so its detail must carry
        // product id 8.
        assertEquals(8, detail.getIntent().getIntExtra("product_id", 0));
    }

    @Test
    public void pickingACategoryNarrowsTheLists() {
        Activity books = openMediaType("Book");
        tab(books, 0);
        shadowOf(books).clickMenuItem(R.id.action_book);
        ListView popup = popupList();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) names.add(popup.getAdapter().getItem(i).toString());
        // 'All' comes after the categories, so position 1, picked below, is Fiction.
        assertEquals(List.of("Nature", "Fiction", "All"), names);
        popup.performItemClick(null, 1, 0);
        RecyclerView[] list = new RecyclerView[1];
        // tab is called again on each poll, because picking a category may replace the page's
        // list; the array carries the latest list out of the lambda.
        waitFor("the fiction list", () -> (list[0] = tab(books, 0)).getAdapter().getItemCount() == 1);
        assertEquals(List.of("The Quiet House"), titles(list[0], R.id.booknameText));
    }

    @Test
    public void videosAreListedInTheVideoGrid() {
        Activity videos = openMediaType("Video");
        RecyclerView byDate = tab(videos, 0);
        waitFor("the videos", () -> byDate.getAdapter().getItemCount() == 1);
        // Video rows put their title in txtTitle rather than booknameText.
        assertEquals(List.of("Knots for Beginners"), titles(byDate, R.id.txtTitle));
    }
}
