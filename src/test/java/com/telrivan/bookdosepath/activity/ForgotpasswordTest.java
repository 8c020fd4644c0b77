/*
 * Tests the forgot-password flow and the change-password dialog that uses the mailed code.
 * forgotScreen goes from login to the forgot screen. The server's mail log shows whether a code
 * was sent, and the six-digit code found in it is fed to the dialog that LoginActivity shows
 * through showCustomPasswordView. passwordDialog fills that dialog in. Bad fields are refused in
 * the app and shown as toasts, while a code the server did not send is refused by the server and
 * shown in a dialog.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Forgot password (a code by e-mail) and changing the password with that code. */
public class ForgotpasswordTest extends AccountTestBase {

    private Activity forgotScreen(Activity login) {
        click(login, R.id.btnForgot);
        Activity forgot = next();
        assertTrue(forgot instanceof ForgotpasswordActivity);
        return forgot;
    }

    @Test
    public void forgotPasswordMailsACode() {
        Activity forgot = forgotScreen(loginScreen("anna@city.example"));
        type(forgot, R.id.edtEmail, "anna@city");
        click(forgot, R.id.btn_request);
        assertEquals(app.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());
        // The malformed 'anna@city' is refused before any request, so no mail reaches the account.
        assertNull(server.lastMailTo("anna@city.example"));

        type(forgot, R.id.edtEmail, "anna@city.example");
        click(forgot, R.id.btn_request);
        assertEquals("We have sent a code to set a new password to anna@city.example", text(dialog()));
        assertNotNull(server.lastMailTo("anna@city.example"));
    }

    /** Opens the change-password dialog as the code would and fills it in. */
    private static View passwordDialog(LoginActivity login, String email, String code, String pwd, String again) {
        login.showCustomPasswordView();
        View v = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        ((EditText) v.findViewById(R.id.emailTxt)).setText(email);
        ((EditText) v.findViewById(R.id.codeTxt)).setText(code);
        ((EditText) v.findViewById(R.id.pwdTxt)).setText(pwd);
        ((EditText) v.findViewById(R.id.pwdAgainTxt)).setText(again);
        return v;
    }

    @Test
    public void changePasswordWithTheMailedCode() {
        LoginActivity login = (LoginActivity) loginScreen("anna@city.example");
        Activity forgot = forgotScreen(login);
        type(forgot, R.id.edtEmail, "anna@city.example");
        click(forgot, R.id.btn_request);
        // The confirmation dialog is read only so that the request has finished before the mail
        // log is searched.
        text(dialog());
        // The code is the first run of six digits in the mailed text.
        Matcher m = Pattern.compile("\\d{6}").matcher(server.lastMailTo("anna@city.example"));
        assertTrue(m.find());

        passwordDialog(login, "anna@city.example", m.group(), "newpass1", "newpass1")
                .findViewById(R.id.btn_change).performClick();
        assertEquals("You have successfully changed your password. Please use your new login password.",
                text(dialog()));

        // Signing in with the new password shows the server stored it.
        assertTrue(signIn("anna@city.example", "newpass1") instanceof MainActivity);
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheCode() {
        LoginActivity login = (LoginActivity) loginScreen("anna@city.example");
        // Each case holds email, code, password, repeat and the expected toast; each case breaks
        // one rule and keeps the other fields valid.
        String[][] cases = {
                {"", "123456", "newpass1", "newpass1", app.getString(R.string.error_invalid_email)},
                {"anna@city.example", "", "newpass1", "newpass1", app.getString(R.string.error_code)},
                {"anna@city.example", "123456", "new1", "new1", app.getString(R.string.error_invalid_password)},
                {"anna@city.example", "123456", "newpass1", "newpass2", app.getString(R.string.error_notmatch_password)},
        };
        // The baseline count covers dialogs left over from earlier steps, so only the dialogs
        // opened in the loop are compared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (String[] c : cases) {
            passwordDialog(login, c[0], c[1], c[2], c[3]).findViewById(R.id.btn_change).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // Each dialog is dismissed so the next case opens a fresh one and getLatestDialog
            // finds it.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None was sent (a request shows the progress dialog): only the four password dialogs.
        assertEquals(dialogs + cases.length, ShadowDialog.getShownDialogs().size());

        // A code the server did not mail is refused with its message.
        passwordDialog(login, "anna@city.example", "000000", "newpass1", "newpass1")
                .findViewById(R.id.btn_change).performClick();
        assertEquals("The e-mail or code is not correct", text(dialog()));
    }
}
