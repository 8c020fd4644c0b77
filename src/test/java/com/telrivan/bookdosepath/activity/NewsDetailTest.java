/*
 * Covers the news article screen: its body, reaction counts and attachment, sharing, posting a
 * comment, the love reaction, the guest view and an article the server cannot find. The screen
 * holds two rows in one RecyclerView, the article body first and the comment block second, and the
 * helpers pick them by position. Signed-in tests open the article by tapping a row of the news
 * feed. Guest tests pass through the splash screen and launch the article by its id extra.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.NewsFragment;

import org.junit.Test;

public class NewsDetailTest extends MediaTestBase {

    /** Opens the article at the feed's row as a tap does; waits for its body and comment rows. */
    private NewsDetailActivity openFromFeed(int row) {
        NewsFragment news = openNews();
        RecyclerView feed = news.getView().findViewById(R.id.recycler_view);
        // The feed is laid out before the tap, so that the requested row exists as a view.
        settle(feed);
        row(feed, row).performClick();
        NewsDetailActivity detail = (NewsDetailActivity) next();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitFor("the article", () -> rows.getAdapter().getItemCount() == 2);
        return detail;
    }

    private static View body(Activity detail) {
        return row(detail.findViewById(R.id.recycler_view), 0);
    }

    private static View comments(Activity detail) {
        return row(detail.findViewById(R.id.recycler_view), 1);
    }

    @Test
    public void articleShowsItsTextCountsAndAttachmentWhichOpensInTheBrowser() {
        NewsDetailActivity detail = openFromFeed(1);
        assertEquals("Reading week: talks, workshops and a book swap", text(detail.findViewById(R.id.toolbar), R.id.txtTitle));
        assertEquals("2", text(body(detail), R.id.txt_like));
        assertEquals("0 comments", text(comments(detail), R.id.txtTotalComments));
        RecyclerView attachments = body(detail).findViewById(R.id.recyclerView);
        assertEquals("programme.pdf", text(row(attachments, 0), R.id.txtTitle));
        row(attachments, 0).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Attachment links are built from the server's base URL plus the news files folder.
        assertEquals(server.getUrl() + "files/news/programme.pdf", view.getDataString());
    }

    @Test
    public void shareSendsTheArticleLink() {
        NewsDetailActivity detail = openFromFeed(0);
        menu(detail, R.id.action_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Sharing goes through a chooser, so the send intent itself is carried inside it as its
        // extra intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals("https://library.example/news/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void postedCommentAppearsUnderTheArticle() {
        NewsDetailActivity detail = openFromFeed(1);
        ((EditText) detail.findViewById(R.id.editext_comment_post)).setText("See you at the swap!");
        // The comment box is given focus, as it would have after typing, before the post button is
        // clicked.
        shadowOf(detail).setCurrentFocus(detail.findViewById(R.id.editext_comment_post));
        click(detail, R.id.btn_post);
        // The total is the count followed by the word comments, with no singular form, so one
        // comment reads "1 comments".
        waitFor("the new comment", () -> text(comments(detail), R.id.txtTotalComments).equals("1 comments"));
        View comment = row(comments(detail).findViewById(R.id.recyclerView), 0);
        assertEquals("See you at the swap!", text(comment, R.id.txtDetailComment));
        assertEquals("Anna Berg", text(comment, R.id.txtName));
        assertEquals("", ((EditText) detail.findViewById(R.id.editext_comment_post)).getText().toString());
    }

    @Test
    public void loveOnTheArticleTakesBackAnnasEarlierLove() {
        NewsDetailActivity detail = openFromFeed(1);
        // The seeded data already holds a love from the signed-in user on this article, so the tap
        // takes it back: 1 becomes 0 while the like count stays at 2.
        assertEquals("1", text(body(detail), R.id.txt_number_love));
        body(detail).findViewById(R.id.lin_icon_love).performClick();
        waitFor("the new count", () -> text(body(detail), R.id.txt_number_love).equals("0"));
        assertEquals("2", text(body(detail), R.id.txt_like));
    }

    @Test
    public void guestReadsWithoutCommentBoxOrReactions() {
        // The splash screen runs first, with no sign-in, before the article is opened directly by
        // its id extra.
        launch(SplashScreenActivity.class);
        next();
        NewsDetailActivity detail = launch(NewsDetailActivity.class,
                new Intent(app, NewsDetailActivity.class).putExtra("news_aid", 2));
        waitFor("the article", () -> ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_writecomment).getVisibility());
        // For a guest, the like and love icons carry no click listeners at all.
        assertFalse(body(detail).findViewById(R.id.icon_like).hasOnClickListeners());
        assertFalse(body(detail).findViewById(R.id.lin_icon_love).hasOnClickListeners());
    }

    @Test
    public void missingArticleShowsTheServersMessage() {
        launch(SplashScreenActivity.class);
        next();
        // Id 99 matches no article, so the server's error message must appear in a dialog.
        launch(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class).putExtra("news_aid", 99));
        assertEquals("This article is not there", text(dialog()));
    }
}
