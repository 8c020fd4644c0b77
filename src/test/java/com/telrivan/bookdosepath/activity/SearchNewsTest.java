/*
 * Tests the news search reached from the toolbar of the news tab: search opens the search screen
 * and submits a keyword the way the keyboard's search key does. A hit lists the matching article,
 * which opens in place of the search screen. No match shows a not-found dialog whose OK button
 * closes the search.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.NewsFragment;

import org.junit.Test;

public class SearchNewsTest extends MediaTestBase {

    /** Opens the search from the news tab's toolbar and searches as the keyboard's search key does. */
    private SearchNewsActivity search(String keyword) {
        NewsFragment news = openNews();
        // The news list is settled before the toolbar is used, so the tab has finished loading
        // first.
        settle(news.getView().findViewById(R.id.recycler_view));
        ((Toolbar) news.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchNewsActivity search = (SearchNewsActivity) next();
        EditText field = search.findViewById(R.id.edtKeyword);
        field.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener, the same
        // path a keyboard's search key takes.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void keywordFindsTheArticleWhichOpensInPlaceOfTheSearch() {
        SearchNewsActivity search = search("renew");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        assertEquals("How to renew your loans in the app", text(row(results, 0), R.id.txtTitle));
        assertEquals(1, results.getAdapter().getItemCount());
        row(results, 0).performClick();
        NewsDetailActivity detail = (NewsDetailActivity) next();
        // The article's id reaches the detail screen as the news_aid extra.
        assertEquals(3, detail.getIntent().getIntExtra("news_aid", 0));
        assertTrue(search.isFinishing());
    }

    @Test
    public void noMatchSaysNotFoundAndOkClosesTheSearch() {
        SearchNewsActivity search = search("zeppelin");
        MaterialDialog notFound = dialog();
        assertEquals(search.getString(R.string.item_not_found), text(notFound));
        // The positive button is clicked directly instead of through press, and the screen must
        // finish in response.
        notFound.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(search.isFinishing());
    }
}
