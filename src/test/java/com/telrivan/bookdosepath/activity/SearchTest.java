/*
 * Opens the keyword search and the ISBN search screens directly after a splash run, types into
 * each search bar, and submits with the search key. Each test checks the first result's title and
 * that tapping it starts the detail with the item's product id.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

import org.junit.Test;

/** The quick keyword search and the typed ISBN search, each started directly (nothing opens them). */
public class SearchTest extends CatalogueTestBase {

    /** Types into the search bar and confirms with the keyboard's search key; gives the result list. */
    private Activity searchOn(Class<? extends Activity> screen, String text) {
        // The splash run stores the configuration the search screens use, and next() takes the
        // screen the splash opens off the queue.
        launch(SplashScreenActivity.class);
        next();
        Activity search = launch(screen);
        // The bar's editable field is its second child, so it is reached by index; moving it
        // within the bar would break this cast.
        EditText field = (EditText) ((ViewGroup) search.findViewById(R.id.searchBar)).getChildAt(1);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void keywordFindsTheEBookAndATapOpensIt() {
        RecyclerView results = searchOn(SearchActivity.class, "river atlas").findViewById(R.id.recycler_view);
        assertEquals("The River Atlas", ((TextView) row(results, 0).findViewById(R.id.booknameText)).getText().toString());
        row(results, 0).performClick();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("product_id", 0));
    }

    @Test
    public void isbnFindsThePrintedBookAndATapOpensIt() {
        // The typed ISBN keeps its hyphens, and the test expects the printed book to be found
        // anyway.
        RecyclerView results = searchOn(SearchQRCodeActivity.class, "978-0-00-000108-0").findViewById(R.id.recycler_view);
        assertEquals("Northern Birds: A Field Guide", ((TextView) row(results, 0).findViewById(R.id.booknameText)).getText().toString());
        row(results, 0).performClick();
        assertEquals(8, shadowOf(app).getNextStartedActivity().getIntExtra("product_id", 0));
    }
}
