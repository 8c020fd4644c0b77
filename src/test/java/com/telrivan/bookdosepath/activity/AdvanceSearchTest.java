/*
 * Covers the keyword search screen opened from the guest home. It checks that results list title
 * and format, that a tap opens the item's detail, and that the type, field and sort spinners
 * narrow and order the results. It also checks that a new search resets paging and that dialogs
 * refuse a short keyword or report no results. Each test opens the screen afresh, and titles reads
 * every row through row(), which scrolls each row into view as it goes.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;

import org.junit.Test;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Searching the catalogue by keyword, with type, field and sort filters. */
public class AdvanceSearchTest extends CatalogueTestBase {

    /** From the e-library home's search button. */
    private Activity openSearch() {
        // Opens the home as a guest, so no sign-in is needed to search.
        MainActivity main = openHomeAsGuest();
        menu(main, R.id.toolbar, R.id.action_search);
        Activity search = next();
        assertTrue(search instanceof AdvanceSearchActivity);
        Spinner types = search.findViewById(R.id.spItems_type);
        // The spinners only get adapters once the form's data has loaded; choosing before that
        // would find no labels.
        waitFor("the search form", () -> types.getAdapter() != null);
        return search;
    }

    private static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.edtKeyword)).setText(keyword);
        click(screen, R.id.btn_advance_search);
    }

    /**
     * Picks the first item whose label matches exactly, and fails if none does. The listener is
     * also called directly, so the screen takes the choice at once and does not wait for the
     * spinner's own selection callback.
     */
    private static void choose(Activity screen, int spinnerId, String label) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Each entry reads "title / status", for example "The River Atlas / E-book", in list order.
     */
    private static List<String> titles(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.booknameText)).getText().toString()
                    + " / " + ((TextView) row(list, i).findViewById(R.id.txtStatus)).getText());
        }
        return out;
    }

    @Test
    public void keywordsFindEveryFormatAndATapOpensTheItem() {
        Activity search = openSearch();
        search(search, "river atlas");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor("results", () -> list.getAdapter().getItemCount() > 0);
        // One title shows up twice, once per format, with the e-book first.
        assertEquals(List.of("The River Atlas / E-book", "The River Atlas / Book"), titles(search));
        row(list, 1).performClick();
        Activity detail = next();
        // The second row opens product 7. A missing extra reads as 0 and fails the check.
        assertEquals(7, detail.getIntent().getIntExtra("product_id", 0));
    }

    @Test
    public void filtersNarrowAndSortTheResults() {
        Activity search = openSearch();
        Spinner types = search.findViewById(R.id.spItems_type);
        assertEquals("All", types.getItemAtPosition(0).toString());
        assertEquals("E-book", types.getItemAtPosition(1).toString());
        // Filters are set before the keyword is sent, so the search request carries them. With
        // E-book, Author and a title sort, "en" gives two e-books in title order.
        choose(search, R.id.spItems_type, "E-book");
        choose(search, R.id.spItems_field, "Author");
        choose(search, R.id.spItems_sortby, "Title");
        search(search, "en");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor("results", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(List.of("A Short History of Lighthouses / E-book", "Northern Birds: A Field Guide / E-book"), titles(search));
    }

    @Test
    public void aNewSearchAfterPagingStartsFromTheFirstPage() throws Exception {
        // Adds 42 copies of the ninth product, with ids 100 to 141 and titles "Zephyr Notes 0" to
        // "Zephyr Notes 41", so "zephyr" matches 42 items.
        serveData(json -> addAll(json, "products", 42, i -> {
            JsonObject p = json.getAsJsonArray("products").get(8).getAsJsonObject().deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("title", "Zephyr Notes " + i);
            return p;
        }));
        Activity search = openSearch();
        search(search, "zephyr");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The first page holds 40 rows. Scrolling to row 39, the last one, asks for the next page,
        // which brings the total to 42.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 40);
        row(list, 39);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 42);
        search(search, "river atlas");
        // The new search must replace the 42 rows with 2, not add its results to them.
        waitFor("the new results", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("The River Atlas / E-book", "The River Atlas / Book"), titles(search));
    }

    @Test
    public void keywordOfFewerThanTwoLettersIsNotSent() {
        Activity search = openSearch();
        // One letter is below the two-letter minimum. The list stays empty after the dialog, so no
        // results arrived.
        search(search, "a");
        MaterialDialog refused = dialog();
        assertEquals("Keyword must contains at least 2 letters.", text(refused));
        press(refused, DialogAction.POSITIVE);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void searchWithNoResultsSaysSoAndClosesTheScreen() {
        Activity search = openSearch();
        // Nothing in the served data matches this keyword.
        search(search, "zebra");
        MaterialDialog none = dialog();
        assertEquals("Item not found.", text(none));
        press(none, DialogAction.POSITIVE);
        assertTrue(search.isFinishing());
    }
}
