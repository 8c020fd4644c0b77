/*
 * Drives the sign-in screen through four outcomes: correct password, wrong password, blank fields
 * and guest entry. Each test opens the screen for a prefilled address, types into the fields and
 * clicks a button. It then inspects the next started activity, the shown dialog or toast, and the
 * stored preferences. A successful sign-in must leave the token, names, e-mail and interest flag
 * in the user store and the id in the application preferences. A wrong password and guest entry
 * must both leave the token empty.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AccountTestBase {

    @Test
    public void rightPasswordOpensMainWithTheUsersDataStored() {
        Activity login = loginScreen("anna@city.example");
        type(login, R.id.edtPass, "secret1");
        click(login, R.id.btnLogin);

        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // After sign-in, main must open at position 1, the same position the guest path checks.
        assertEquals(1, main.getIntent().getIntExtra("Position", -1));
        assertTrue(!user().getString("token", "").isEmpty());
        assertEquals("Anna", user().getString("first_name", ""));
        assertEquals("Berg", user().getString("last_name", ""));
        assertEquals("anna@city.example", user().getString("email", ""));
        assertEquals(1, user().getInt("interested", 0));
        assertEquals("1", MyApplication.prefs(app).getString("id", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = loginScreen("anna@city.example");
        type(login, R.id.edtPass, "wrong");
        click(login, R.id.btnLogin);

        assertEquals("Incorrect e-mail or password", text(dialog()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("", user().getString("token", ""));
    }

    @Test
    public void emptyFieldShowsErrorInputAndSendsNothing() {
        Activity login = loginScreen("anna@city.example");
        // The shown-dialog count is taken before any click, so the last check can prove that no
        // progress dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A password of spaces only must count as empty, so the field is filled with blanks rather
        // than left empty.
        type(login, R.id.edtPass, "   ");
        click(login, R.id.btnLogin);
        assertEquals(app.getString(R.string.error_input), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edtEmail, "");
        type(login, R.id.edtPass, "secret1");
        // Clearing the recorded toasts makes the next assertion see a toast from this click, not
        // the earlier one.
        ShadowToast.reset();
        click(login, R.id.btnLogin);
        assertEquals(app.getString(R.string.error_input), ShadowToast.getTextOfLatestToast());
        // No request went out: it would have shown the progress dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void continueAsGuestOpensMainWithoutToken() {
        Activity login = loginScreen("anna@city.example");
        click(login, R.id.btnSkip);

        Activity main = next();
        assertTrue(main instanceof MainActivity);
        assertEquals(1, main.getIntent().getIntExtra("Position", -1));
        assertEquals("", user().getString("token", ""));
    }
}
