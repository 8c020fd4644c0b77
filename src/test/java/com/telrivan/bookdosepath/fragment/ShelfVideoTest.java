/*
 * Tests the video tab of the shelf. After product 6 is added, tapping its row starts the URL video
 * player with the file's server URL in the url extra. Launching the player with that same intent
 * shows the row's title as the activity title.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.UrlVideoActivity;

import org.junit.Test;

public class ShelfVideoTest extends ShelfTestBase {

    @Test
    public void tappingAVideoOnTheVideoShelfPlaysItsFile() {
        View shelf = openShelf(6).getView();
        // The video pager is only filled after this button is tapped.
        ViewPager videos = tapMediaType(shelf, R.id.layout_shelf_btn_vdo, R.id.tabanim_viewpager_vdo);
        rowTitled(list(videos), "Knots for Beginners").performClick();

        waitFor("the player", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UrlVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.getUrl() + "files/video/knots.mp4", intent.getStringExtra("url"));
        Activity player = launch(UrlVideoActivity.class, intent);
        assertEquals("Knots for Beginners", player.getTitle().toString());
    }
}
