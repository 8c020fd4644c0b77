/*
 * Checks the side menu in its guest and signed-in forms. The guest form is reached by skipping
 * sign-in on the login screen, the signed-in form by a real sign-in. Tests read the menu entries,
 * pick or click them, then inspect the dialog, the started intent or the next activity. They also
 * check the stored user and application preferences for language and session state.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;

import org.junit.Test;

import java.util.Arrays;

public class MenuTest extends AccountTestBase {

    /**
     * Skipping sign-in reaches main with no token, so the menu opened from it is the guest
     * variant.
     */
    private Activity guestMenu() {
        Activity login = loginScreen("anna@city.example");
        click(login, R.id.btnSkip);
        return openMenu(next());
    }

    @Test
    public void guestMenuOffersSignInWebsiteAndHelp() {
        Activity menu = guestMenu();
        assertEquals(Arrays.asList("Login", "Website", "Help"), entries(menu));

        pick(menu, "Login");
        assertTrue(next() instanceof RequestLoginActivity);
    }

    @Test
    public void signedInMenuOffersTheAccountEntries() {
        Activity menu = openMenu(signIn("anna@city.example", "secret1"));
        assertEquals(Arrays.asList(app.getString(R.string.txt_my_profile), app.getString(R.string.txt_reserving_list),
                app.getString(R.string.txt_borrowing_list), app.getString(R.string.txt_returned_list),
                app.getString(R.string.txt_logout)), entries(menu));
        // In the signed-in menu, the header shows the account's e-mail.
        assertEquals("anna@city.example", ((TextView) menu.findViewById(R.id.txttitle)).getText().toString());
    }

    @Test
    public void websiteAndTermsLinksOpenTheirAddresses() {
        Activity menu = guestMenu();
        pick(menu, "Website");
        // The website entry opens a confirmation dialog first, and the view intent is checked only
        // after its positive button is pressed.
        shownDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://library.example/", web.getDataString());

        click(menu, R.id.txt_terms_of_use);
        // The terms and privacy links load URLs held in the application preferences, so the
        // expected values are read from there and not written into the test.
        assertEquals(MyApplication.prefs(app).getString("terms_and_conditions", ""), loadedUrl(next()));
        click(menu, R.id.txt_privacy_policy);
        assertEquals(MyApplication.prefs(app).getString("privacy_policy", ""), loadedUrl(next()));
    }

    /**
     * Asserts the screen is the terms activity, finds a WebView in its decor view and returns the
     * last URL its Robolectric shadow recorded.
     */
    private static String loadedUrl(Activity terms) {
        assertTrue(terms instanceof TermConditionActivity);
        WebView web = viewIn(terms.getWindow().getDecorView(), WebView.class);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void languageSwitchStoresThaiAndRestartsMain() {
        Activity menu = guestMenu();
        click(menu, R.id.btn_th);
        // Choosing Thai must reach both the stored user preference and the locale manager, then
        // restart main at position 1.
        assertEquals("th", user().getString("language", ""));
        assertEquals("th", MyApplication.localeManager.getLanguage());
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        assertEquals(1, main.getIntent().getIntExtra("Position", -1));

        Activity again = openMenu(main);
        // The active language button is drawn in the secondary colour, so the Thai button's text
        // colour shows the choice survived the restart.
        int selected = app.getColor(R.color.colorSecondary1);
        assertEquals(selected, ((TextView) again.findViewById(R.id.btn_th)).getCurrentTextColor());
        click(again, R.id.btn_en);
        assertEquals("en", MyApplication.localeManager.getLanguage());
    }

    @Test
    public void logOutEndsTheSessionAndWipesLocalData() throws Exception {
        Activity menu = openMenu(signIn("anna@city.example", "secret1"));
        // The token is saved before logging out, so the server can be asked afterwards whether it
        // still accepts it.
        String token = user().getString("token", "");

        pick(menu, app.getString(R.string.txt_logout));
        assertEquals(app.getString(R.string.txt_confirm_logout), text(dialog()));
        shownDialog().getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(next() instanceof SplashScreenActivity);
        assertEquals("", user().getString("token", ""));
        assertEquals("", MyApplication.prefs(app).getString("id", ""));
        // The profile endpoint rejects the old token, which proves the logout also ended the
        // session on the server, not only on the device.
        assertEquals("Invalid token", call("auth/my/profile", "device", "android", "token", token).get("msg").getAsString());
    }
}
