/*
 * Covers the item detail screen. It checks what the first and last list rows show a signed-in
 * reader and that the share button starts a chooser. It also covers three failure paths coming
 * from the server: an unknown product id, a token the server rejects, and a 500 reply injected by
 * an interceptor. Each test passes the splash first, directly or through signInAs, before the
 * detail is launched.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** An item's detail, and sharing its link. */
public class DetailTest extends CatalogueTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheItemItsStatusAndWhatTheReaderMayDo() {
        signInAs("anna@city.example", "secret1", 1);
        DetailActivity detail = openDetail(1);
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        View title = row(rows, 0);
        assertEquals("The River Atlas", text(title, R.id.txtTitle));
        assertEquals("Mira Solberg", text(title, R.id.txtAuthor));
        assertEquals("6", text(title, R.id.txtPages));
        assertEquals("Available", text(title, R.id.txtStatus));
        assertEquals("E-book Details", text(detail.findViewById(R.id.toolbar), R.id.txtTitle));
        assertEquals("Add to my shelf", text(detail.getWindow().getDecorView(), R.id.btnDownload));
        // Reviews are the last row, so their position comes from the adapter's count rather than a
        // fixed index.
        View reviews = row(rows, rows.getAdapter().getItemCount() - 1);
        assertEquals("(2)", text(reviews, R.id.txt_rating));
    }

    @Test
    public void shareSendsTheItemsLink() {
        launch(SplashScreenActivity.class);
        next();
        RecyclerView rows = openDetail(8).findViewById(R.id.recycler_view);
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.imgShare).performClick();
        // Share starts an ACTION_CHOOSER wrapping the ACTION_SEND intent, so the link is read from
        // the inner intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://library.example/item/8", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void itemTheLibraryDoesNotHaveShowsTheServersMessageAndTheScreenCanBeLeft() {
        launch(SplashScreenActivity.class);
        next();
        // Built with a controller rather than launch, so the screen can be taken through pause,
        // stop and destroy while the error dialog is up.
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("product_id", 999).putExtra("Position", 1)).setup();
        assertEquals("This item is not in the library", text(dialog()));
        screen.pause().stop().destroy();
    }

    @Test
    public void tokenTheServerNoLongerKnowsEndsTheSession() {
        signInAs("anna@city.example", "secret1", 1);
        MySharedPreferences prefs = MySharedPreferences.getInstance(app, "my_user_prefs");
        // Replacing the stored token with one the server does not know makes the detail's request
        // fail.
        prefs.putString("token", "expired");
        prefs.commit();
        launch(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("product_id", 1).putExtra("Position", 1));
        Activity next = next();
        assertTrue(next instanceof SplashScreenActivity);
        // Ending the session empties the stored token and sends the reader back to the splash.
        assertEquals("", MySharedPreferences.getInstance(app, "my_user_prefs").getString("token", ""));
    }

    @Test
    public void aServerErrorForTheItemIsShown() {
        launch(SplashScreenActivity.class);
        next();
        // Only the product/detail call becomes a 500; every other request passes unchanged, so
        // only the detail load fails.
        interceptRequests(chain -> chain.request().url().encodedPath().endsWith("product/detail")
                ? chain.proceed(chain.request()).newBuilder().code(500).build() : chain.proceed(chain.request()));
        launch(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("product_id", 1).putExtra("Position", 1));
        assertEquals(app.getString(R.string.app_internet_server), text(dialog()));
    }
}
