package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.AppTestBase;
import com.telrivan.bookdosepath.R;

import com.google.gson.JsonObject;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.epubtest.MyApplication;

/** Helpers for the catalogue tests: opening the home, rows of lists, the dialog on screen. */
public abstract class CatalogueTestBase extends AppTestBase {

    /** The e-library home as a guest: the splash loads the settings, then Skip opens Main at tab 1. */
    protected MainActivity openHomeAsGuest() {
        launch(SplashScreenActivity.class);
        next();
        return launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Position", 1));
    }

    /**
     * Signs in as LoginActivity does after the stand-in's login_ad reply: the splash loads the
     * settings, then the reply's fields go under the same keys in the same two stores.
     */
    protected String signInAs(String email, String password, int orgId) {
        launch(SplashScreenActivity.class);
        next();
        JsonObject result = call("auth/login_ad", "device", "android", "device_id", "test", "username", email,
                "password", password, "user_org_id", String.valueOf(orgId)).getAsJsonObject("result");
        MyApplication.prefs(app).edit().putString("id", result.get("id").getAsString())
                .putString("avatar_path", result.get("avatar_path").getAsString()).commit();
        MySharedPreferences user = MySharedPreferences.getInstance(app, "my_user_prefs");
        for (String key : new String[]{"username", "first_name", "last_name", "token", "email"}) {
            user.putString(key, result.get(key).getAsString());
        }
        user.putInt("interested", result.get("interested").getAsInt());
        user.putInt("user_orgs_id", orgId);
        user.commit();
        return result.get("token").getAsString();
    }

    /** Opens an item's detail as the lists do, and waits for its action button. */
    protected DetailActivity openDetail(int productId) {
        DetailActivity detail = launch(DetailActivity.class, new Intent(app, DetailActivity.class)
                .putExtra("product_id", productId).putExtra("Position", 1));
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitFor("the detail", () -> rows.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Runs the main looper for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    /** Lays the list out tall enough for all its rows and gives the row at the position. */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Picks an item of a toolbar's menu as a tap would. */
    protected static void menu(Activity activity, int toolbarId, int itemId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }
}
