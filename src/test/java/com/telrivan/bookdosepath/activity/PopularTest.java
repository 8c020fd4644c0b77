/*
 * Opens the popular-news screen as a guest from the toolbar menu of the news tab. It checks the
 * screen's single list, which holds its three sections in one adapter, then taps the first story.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivan.bookdosepath.R;

import org.junit.Test;

/** The popular, recommended and talked-about news, from the news tab. */
public class PopularTest extends CatalogueTestBase {

    @Test
    public void threeSectionsOfNewsAndATapOpensTheStory() {
        launch(SplashScreenActivity.class);
        next();
        // Position 0 opens main on the news tab, whose toolbar carries the popular action.
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Position", 0));
        menu(main, R.id.toolbar, R.id.action_popular);
        Activity popular = next();
        assertTrue(popular instanceof PopularActivity);
        ListView list = popular.findViewById(R.id.lsComposer);
        waitFor("the news", () -> list.getAdapter() != null);
        // The adapter count covers all sections together, nine items with the seeded data.
        assertEquals(9, list.getAdapter().getCount());
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("Reading week: talks, workshops and a book swap", ((TextView) top.findViewById(R.id.lName)).getText().toString());
        assertEquals("0", ((TextView) top.findViewById(R.id.txt_number_wow)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Longer opening hours from next month", ((TextView) second.findViewById(R.id.lName)).getText().toString());
        assertEquals("1", ((TextView) second.findViewById(R.id.txt_number_wow)).getText().toString());
        // Position 6 lies in a later section and shows the same story as position 1, so one story
        // can appear in more than one section.
        View talked = list.getAdapter().getView(6, null, list);
        assertEquals("Longer opening hours from next month", ((TextView) talked.findViewById(R.id.lName)).getText().toString());
        // Tapping a story starts the detail screen with that story's news id and also finishes the
        // popular screen.
        list.performItemClick(top, 0, 0);
        Activity story = next();
        assertTrue(story instanceof NewsDetailActivity);
        assertEquals(2, story.getIntent().getIntExtra("news_aid", 0));
        assertTrue(popular.isFinishing());
    }
}
