/*
 * Checks the article tab of the signed-in shelf. A bookmarked article's row opens the news detail
 * screen with its id. Its bookmark button removes the article from the list and from the server's
 * bookshelf. A second test taps the bookmark twice while replies are slowed, then recreates the
 * main screen and expects no crash from the late replies.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;

import org.junit.Test;

import java.util.List;

public class ShelfArticleTest extends ShelfTestBase {

    @Test
    public void savedArticlesListTheBookmarksOpenOneAndUnsaveOne() {
        View shelf = openShelf().getView();
        // tapMediaType waits until the article pager has a new adapter, so list reads the pages
        // built by this tap rather than an earlier load.
        RecyclerView articles = list(tapMediaType(shelf, R.id.layout_shelf_article, R.id.tabanim_viewpager_article));
        View row = rowTitled(articles, "Longer opening hours from next month");

        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("news_aid", 0));

        row.findViewById(R.id.btnBookmark).performClick();
        waitFor("the article to leave the shelf", () -> articles.getAdapter().getItemCount() == 0);
        // Asks the server as well as the adapter, so the row must be gone from the stored shelf
        // and not only from the screen.
        assertEquals(0, call("api/news/get_mybookshelf", "token", token()).getAsJsonArray("result").size());
    }

    @Test
    public void turningThePhoneWhileTwoBookmarkChangesRunDropsBothReplies() throws InterruptedException {
        View shelf = openShelf().getView();
        slowDown("toggle_bookmark"); // the replies come after the turn
        RecyclerView articles = list(tapMediaType(shelf, R.id.layout_shelf_article, R.id.tabanim_viewpager_article));
        View bookmark = rowTitled(articles, "Longer opening hours from next month").findViewById(R.id.btnBookmark);
        bookmark.performClick();
        bookmark.performClick(); // a second tap before the first reply
        assertEquals(List.of(), crashesAfterATurn(main));
    }
}

