/*
 * Drives the organisation look-up screen that the splash opens: each test types an e-mail, taps
 * request, and checks where the app goes next. The lookUp helper must run first because it
 * launches the splash and takes the screen the splash opens. After that the tests read the chosen
 * organisation from the user preferences through user(), and the signed-in account's id from the
 * app preferences. The cases are a single organisation going straight to sign-in, several
 * organisations showing a bottom-sheet picker, and an unknown address showing the server's message
 * without leaving the screen.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RequestLoginTest extends AccountTestBase {

    private Activity lookUp(String email) {
        // With no token stored, the splash opens the look-up screen, so next() yields the screen
        // this helper types into.
        launch(SplashScreenActivity.class);
        Activity lookUp = next();
        type(lookUp, R.id.edtEmail, email);
        click(lookUp, R.id.btn_request);
        return lookUp;
    }

    @Test
    public void oneOrganisationGoesOnToSignIn() {
        lookUp("anna@city.example");
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        // user_orgs_id holds the organisation the app picked for the address; 0 is only the
        // fallback when nothing was written.
        assertEquals(1, user().getInt("user_orgs_id", 0));
        assertEquals("anna@city.example", ((TextView) login.findViewById(R.id.edtEmail)).getText().toString());
    }

    @Test
    public void severalOrganisationsShowThePickerAndThePickedOneIsUsed() {
        lookUp("ben@uni.example");
        // The picker appears only after the server replies, so the test polls instead of reading
        // the latest dialog at once.
        waitFor("the picker", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rvSelectRankLevel);
        // A RecyclerView creates no view holders until it has been measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls; the size is
        // an ordinary phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("University Library", ((TextView) second.findViewById(R.id.txtTitle)).getText().toString());

        // Tapping the second row should store that organisation's id, 2, before the sign-in screen
        // opens.
        second.findViewById(R.id.layoutClick).performClick();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertEquals(2, user().getInt("user_orgs_id", 0));

        // Signing in there reaches the account in the picked organisation.
        type(login, R.id.edtPass, "uni-pass");
        click(login, R.id.btnLogin);
        assertTrue(next() instanceof MainActivity);
        // The stored account id shows that the sign-in reached the account in the picked
        // organisation and not the one in organisation 1.
        assertEquals("3", MyApplication.prefs(app).getString("id", ""));
    }

    @Test
    public void unknownEmailShowsTheServersMessage() {
        Activity lookUp = lookUp("nobody@city.example");
        TextView error = lookUp.findViewById(R.id.txtError);
        waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("No account was found for this e-mail", error.getText().toString());
        // peekNextStartedActivity leaves the queue untouched; null means the look-up screen
        // started nothing.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }
}
