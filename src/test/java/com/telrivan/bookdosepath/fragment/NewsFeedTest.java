/*
 * Tests the news tab. It checks the first rows and their counts, opening an article, loading a
 * second page of 10 + 2, filtering by category and going back to "All", and the wow reaction with
 * its icon after a rebind. `pickCategory` opens the category menu from the fragment's toolbar and
 * chooses from the popup. The last test plants an unknown token in the user preferences to check
 * that the app wipes it and goes back to the splash screen.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;
import com.telrivan.bookdosepath.activity.SplashScreenActivity;

import org.junit.Test;

public class NewsFeedTest extends MediaTestBase {

    /** Eight older notices of the "Library news" category, so the feed has two pages (10 + 2). */
    private void serveTwelveNews() throws Exception {
        // The posted dates -30 to -37 put these notices after the four served ones, with "Notice
        // 7" oldest at index 11.
        serveData(json -> addAll(json, "news", 8, i -> {
            JsonObject n = new JsonObject();
            n.addProperty("id", 100 + i);
            n.addProperty("category_id", 1);
            n.addProperty("title", "Notice " + i);
            n.addProperty("posted_date", String.valueOf(-30 - i));
            n.addProperty("excerpt", "An older notice.");
            return n;
        }));
    }

    private static RecyclerView list(NewsFragment news) {
        return news.getView().findViewById(R.id.recycler_view);
    }

    private static void pickCategory(NewsFragment news, String title) {
        Toolbar toolbar = news.getView().findViewById(R.id.toolbar);
        // Runs the toolbar's category action directly, without opening the overflow menu, which
        // brings up the popup that `pickFromPopup` chooses from.
        toolbar.getMenu().performIdentifierAction(R.id.action_category_news, 0);
        pickFromPopup(title);
    }

    @Test
    public void newsTabListsNewestFirstAndRowOpensTheArticle() {
        NewsFragment news = openNews();
        RecyclerView list = list(news);
        assertEquals("Longer opening hours from next month", text(row(list, 0), R.id.txtTitle));
        assertEquals("1 comments", text(row(list, 0), R.id.txt_number_comment));
        assertEquals("New e-books on local history", text(row(list, 3), R.id.txtTitle));
        row(list, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The news id is an int extra, unlike the stations' String ids.
        assertEquals(2, detail.getIntExtra("news_aid", 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        serveTwelveNews();
        RecyclerView list = list(openNews());
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the first page's last row is what requests page two.
        list.scrollToPosition(9);
        // The count can reach 12 before row 11 is laid out, so the wait also needs that row to
        // exist before its text is read.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12 && row(list, 11) != null);
        assertEquals("Notice 7", text(row(list, 11), R.id.txtTitle));
    }

    @Test
    public void categoryFilterShowsOnlyThatCategory() {
        NewsFragment news = openNews();
        RecyclerView list = list(news);
        // Lets the list finish binding its first page before the filter changes it.
        settle(list);
        pickCategory(news, "Events");
        // Only one served notice is in Events.
        waitFor("the filtered list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Reading week: talks, workshops and a book swap", text(row(list, 0), R.id.txtTitle));
    }

    @Test
    public void choosingAllAfterACategoryLoadsLaterPagesUnfiltered() throws Exception {
        serveTwelveNews();
        NewsFragment news = openNews();
        RecyclerView list = list(news);
        settle(list);
        pickCategory(news, "Events");
        waitFor("the filtered list", () -> list.getAdapter().getItemCount() == 1);
        settle(list);
        pickCategory(news, "All");
        // The twelve notices don't fit one page, so "All" first shows 10.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // The filtered feed held a single row, so reaching 12 shows the second page was fetched
        // across all categories.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("Notice 7", text(row(list, 11), R.id.txtTitle));
    }

    @Test
    public void wowOnARowSendsTheReactionAndShowsTheNewCount() {
        RecyclerView list = list(openNews());
        settle(list);
        assertEquals("1", text(row(list, 0), R.id.txt_number_wow));
        row(list, 0).findViewById(R.id.icon_wow).performClick();
        waitFor("the new count", () -> text(row(list, 0), R.id.txt_number_wow).equals("2"));
        // Rebinding forces the count and icon to be drawn again from the adapter's data, so the
        // test checks what was stored, not just what the click changed on screen.
        list.getAdapter().notifyItemChanged(0); // as scrolling away and back binds the row again
        settle(list);
        assertEquals("2", text(row(list, 0), R.id.txt_number_wow));
        // The drawables are compared by the resource id each was created from, which Robolectric's
        // shadow records.
        assertEquals(shadowOf(app.getDrawable(R.drawable.ic_wow_active)).getCreatedFromResId(), wowIcon(row(list, 0)));
        // The holder, recycled for a row without a reaction, shows no active icon.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, 0));
        // Binds this holder as position 3, a row without a reaction, to check that it resets the
        // icon it showed for row 0.
        list.getAdapter().onBindViewHolder(holder, 3);
        assertEquals(shadowOf(app.getDrawable(R.drawable.ic_wow_normal)).getCreatedFromResId(), wowIcon(holder.itemView));
    }

    /**
     * Gives the resource id of the drawable now on the row's wow icon.
     */
    private static int wowIcon(android.view.View row) {
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.img_icon_wow)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTokenTheServerNoLongerKnowsWipesTheUserAndRestartsAtSplash() {
        androidx.fragment.app.FragmentActivity main =
                (androidx.fragment.app.FragmentActivity) signIn(ANNA, ANNA_PASSWORD);
        MySharedPreferences prefs = MySharedPreferences.getInstance(app, "my_user_prefs");
        // A token the server does not accept; commit writes it before the next request reads it.
        prefs.putString("token", "revoked");
        prefs.commit();
        click(main, R.id.tab_news);
        waitFor("the splash screen", () -> {
            // Peek leaves the started intent in the queue, so polling does not use it up.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && SplashScreenActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // getString falls back to the same empty default, so this holds whether the token was
        // removed or blanked.
        assertEquals("", MySharedPreferences.getInstance(app, "my_user_prefs").getString("token", ""));
        assertTrue(main.isFinishing());
    }
}
