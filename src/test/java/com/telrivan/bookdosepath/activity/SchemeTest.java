/*
 * Tests the app's custom-scheme links. Each URI is resolved through the package manager, the way a
 * browser's view intent would be, and the screen the manifest maps it to is launched. The link
 * helper asserts that resolution lands on SchemeActivity, so a change to the manifest filter fails
 * here first. The tests then check where each link leads: a news link opens its article, a link
 * with no type opens the main screen on tab 0, an item type opens the detail screen with its id,
 * and a link without an id starts nothing.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;

import org.junit.Test;

public class SchemeTest extends MediaTestBase {

    /** The link as a browser hands it over: the system finds the screen by the manifest's filter. */
    private Intent link(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);
        // setClassName pins the resolved component, so launch starts that exact activity with the
        // link's data.
        return view.setClassName(app, target.activityInfo.name);
    }

    @Test
    public void newsLinkOpensTheArticle() {
        // Passing through the splash first stores the server configuration before the link is
        // opened.
        launch(SplashScreenActivity.class);
        next();
        launch(SchemeActivity.class, link("bookdosepath://open?type=news&news_aid=3"));
        NewsDetailActivity article = (NewsDetailActivity) next();
        waitFor("the article", () -> text(article.findViewById(R.id.toolbar), R.id.txtTitle)
                .equals("How to renew your loans in the app"));
    }

    @Test
    public void linkWithoutTypeOpensTheNewsTabAndOtherTypesOpenTheItem() {
        launch(SchemeActivity.class, link("bookdosepath://open"));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default is -1, so a 0 here proves Position was set explicitly.
        assertEquals(0, main.getIntExtra("Position", -1));
        launch(SchemeActivity.class, link("bookdosepath://open?type=ebook&id=5"));
        Intent item = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(5, item.getIntExtra("product_id", 0));
    }

    @Test
    public void linkWithoutAnIdOpensNothing() {
        launch(SchemeActivity.class, link("bookdosepath://open?type=news"));
        launch(SchemeActivity.class, link("bookdosepath://open?type=ebook"));
        // Neither launch queued an activity, so the queue is still empty after both.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
