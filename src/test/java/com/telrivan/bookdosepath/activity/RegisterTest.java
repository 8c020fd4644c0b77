/*
 * Tests the registration form, reached from the login screen. One test fills every field, accepts
 * the terms and then signs in with the new account. The other feeds invalid forms one at a time
 * and checks each refusal message, then the unticked terms box. It ends by asking the server to
 * confirm that no account was created.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.R;

import org.junit.Test;

public class RegisterTest extends AccountTestBase {

    private Activity registerScreen() {
        Activity login = loginScreen("anna@city.example");
        click(login, R.id.btnRegister);
        Activity register = next();
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    /**
     * Sets the six fields that the cases vary; phone, department and gender keep whatever they
     * already hold.
     */
    private static void fill(Activity r, String memberId, String email, String password, String confirm,
                             String first, String last) {
        type(r, R.id.edtMemberID, memberId);
        type(r, R.id.edtEmail, email);
        type(r, R.id.edtPass, password);
        type(r, R.id.edtConfirmPass, confirm);
        type(r, R.id.edtFirst, first);
        type(r, R.id.edtLast, last);
    }

    @Test
    public void newAccountIsCreatedAndCanSignIn() {
        Activity register = registerScreen();
        fill(register, "C-2001", "cara@city.example", "garden7", "garden7", "Cara", "Diaz");
        type(register, R.id.edtPhone, "0891112222");
        type(register, R.id.edtDepartment, "Lending");
        click(register, R.id.layoutFemaleGender);
        ((CheckBox) register.findViewById(R.id.cbAccepCondition)).setChecked(true);
        click(register, R.id.btnRegister);

        assertEquals("Your account is ready. Please sign in with your e-mail and password.", text(dialog()));
        shownDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(register.isFinishing());

        assertTrue(signIn("cara@city.example", "garden7") instanceof MainActivity);
        assertEquals("Cara", user().getString("first_name", ""));
    }

    /** Clicks Register and gives the text of the dialog it shows, closing it. */
    private static String refused(Activity register) {
        // The refusal text is read from the dialog's content view, and the dialog is dismissed so
        // the next attempt finds its own dialog.
        click(register, R.id.btnRegister);
        MaterialDialog d = shownDialog();
        String text = d.getContentView().getText().toString();
        d.dismiss();
        return text;
    }

    @Test
    public void checksStopTheFormBeforeSending() throws Exception {
        Activity register = registerScreen();
        ((CheckBox) register.findViewById(R.id.cbAccepCondition)).setChecked(true);
        String required = app.getString(R.string.error_register);
        String badPassword = app.getString(R.string.alert_hasSpecial);

        // A member id of a single space counts as missing.
        fill(register, " ", "cara@city.example", "garden7", "garden7", "Cara", "Diaz");
        assertEquals(required, refused(register));
        // A password and confirmation that differ get the required-fields message, not the
        // password alert.
        fill(register, "C-2001", "cara@city.example", "garden7", "garden8", "Cara", "Diaz");
        assertEquals(required, refused(register));
        // Both a five-character password and a seven-character one containing a slash get the
        // password alert.
        fill(register, "C-2001", "cara@city.example", "gard7", "gard7", "Cara", "Diaz");
        assertEquals(badPassword, refused(register));
        fill(register, "C-2001", "cara@city.example", "garden/7", "garden/7", "Cara", "Diaz");
        assertEquals(badPassword, refused(register));

        fill(register, "C-2001", "cara@city.example", "garden7", "garden7", "Cara", "Diaz");
        ((CheckBox) register.findViewById(R.id.cbAccepCondition)).setChecked(false);
        click(register, R.id.btnRegister);
        assertEquals(View.VISIBLE, register.findViewById(R.id.tvPleaseAccept).getVisibility());

        // The server still refuses a login request for the address, which proves none of these
        // attempts created the account.
        assertEquals("fail", call("auth/request/login", "username", "cara@city.example").get("status").getAsString());
    }
}
