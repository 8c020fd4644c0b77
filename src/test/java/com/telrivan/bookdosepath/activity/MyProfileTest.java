/*
 * Exercises the profile screen in four ways. Tests show and save the user's details, replace the
 * avatar through the image picker, delete the account, and handle a session the server no longer
 * accepts. Most tests reach the screen through the menu of a signed-in main screen kept in a
 * field, so a second visit in one test reuses the same main. Saves and deletions are confirmed on
 * screen and also by calling the server's endpoints directly. Local wiping is checked through the
 * user preferences and a file placed in the book directory.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.imageloader.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class MyProfileTest extends AccountTestBase {

    /**
     * Holds the main screen from the test's first sign-in. profile() reuses it so a second visit
     * does not sign in again, and the session test sets it itself.
     */
    private Activity main;

    /** Signs in, then opens My profile from the menu and waits for it to load. */
    private MyProfileActivity profile() {
        if (main == null) main = signIn("anna@city.example", "secret1");
        pick(openMenu(main), app.getString(R.string.txt_my_profile));
        MyProfileActivity profile = (MyProfileActivity) next();
        // The e-mail field is used as the signal that the profile request has answered and the
        // fields are filled.
        waitFor("the profile", () -> !text(profile, R.id.edtEmail).isEmpty());
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void viewEditAndSaveTheProfile() {
        MyProfileActivity profile = profile();
        assertEquals("anna@city.example", text(profile, R.id.edtEmail));
        // The first-name field shows the first and last name together.
        assertEquals("Anna Berg", text(profile, R.id.edtFirst));
        assertEquals("C-1001", text(profile, R.id.edtEmployeeID));
        assertEquals("Lending", text(profile, R.id.edtDepartment));
        assertEquals("0812345678", text(profile, R.id.edtPhone));
        assertEquals("14/03/1990", text(profile, R.id.txtDateOfBirth));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.imgStatusFemale).getVisibility());

        type(profile, R.id.edtDepartment, "Reference");
        type(profile, R.id.edtPhone, "0899999999");
        click(profile, R.id.layoutMaleGender);
        click(profile, R.id.btnUpdate);
        assertEquals("แก้ไขข้อมูลเสร็จ", text(dialog()));
        shownDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the success dialog closes the screen, so only a fresh visit can show what the
        // server stored.
        assertTrue(profile.isFinishing());

        // What was sent was stored: the profile opened again shows it.
        MyProfileActivity again = profile();
        assertEquals("Reference", text(again, R.id.edtDepartment));
        assertEquals("0899999999", text(again, R.id.edtPhone));
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgStatusMale).getVisibility());
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        MyProfileActivity profile = profile();
        click(profile, R.id.img_profile);
        waitFor("the picker options", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the options dialog is the gallery choice, which starts the image picker
        // activity.
        shadowOf(options).clickOnItem(1); // from the gallery

        Intent pickerIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // The picker is launched by hand with the captured intent, so its own gallery request can
        // be answered next.
        ImagePickerActivity picker = launch(ImagePickerActivity.class, pickerIntent);
        Intent gallery = shadowOf(app).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 PNG is written so that the picker has a decodable file behind the
            // returned Uri.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent goes back to the profile as the answer to the request that
        // started the picker.
        shadowOf(profile).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The encoded picture lives in a private field, so reflection reads it and the test waits
        // until it is non-empty before saving.
        Field avatar = MyProfileActivity.class.getDeclaredField("avatar");
        avatar.setAccessible(true);
        waitFor("the picture encoded", () -> {
            try {
                return !((String) avatar.get(profile)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(profile, R.id.btnUpdate);
        text(dialog());

        JsonObject stored = call("auth/my/profile", "device", "android", "token", user().getString("token", ""));
        String path = stored.getAsJsonObject("result").get("avatar_path").getAsString();
        // The stored avatar path must lie under the server's avatar folder, which shows the
        // picture was uploaded.
        assertTrue(path, path.startsWith(server.getUrl() + "files/avatars/"));
    }

    @Test
    public void deleteMyAccountNeedsTheTermsThenWipesAndReturnsToStart() throws Exception {
        MyProfileActivity profile = profile();
        // An empty file placed in the book directory lets the test check that deleting the account
        // removes local book files.
        File book = new File(com.telrivan.bookdosepath.helper.MyDbHelper.getBookDirectoryAll(), "kept.epub");
        assertTrue(book.createNewFile());

        click(profile, R.id.btnDeleteAccount);
        // With the terms box unticked, the delete button gives a toast asking to accept the terms.
        assertEquals(app.getString(R.string.please_accept_the_terms_and_conditions), ShadowToast.getTextOfLatestToast());

        ((CheckBox) profile.findViewById(R.id.cbAccepCondition)).setChecked(true);
        click(profile, R.id.btnDeleteAccount);
        assertEquals(app.getString(R.string.txt_if_you_delete_your_account), text(dialog()));
        shownDialog().getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(next() instanceof SplashScreenActivity);
        assertEquals("", user().getString("token", ""));
        assertFalse(book.exists());
        // The server now refuses a login request for the same address, which shows the account is
        // gone there too.
        assertEquals("fail", call("auth/request/login", "username", "anna@city.example").get("status").getAsString());
    }

    @Test
    public void sessionEndedElsewhereWipesLocalDataOnOpeningTheProfile() throws Exception {
        main = signIn("anna@city.example", "secret1");
        Activity menu = openMenu(main);
        File book = new File(com.telrivan.bookdosepath.helper.MyDbHelper.getBookDirectoryAll(), "kept.epub");
        assertTrue(book.createNewFile());
        // The server no longer knows the stored token.
        call("auth/logout", "device", "android", "token", user().getString("token", ""));

        pick(menu, app.getString(R.string.txt_my_profile));
        // The first started activity is the profile itself; the splash screen follows after the
        // refusal.
        next();
        assertTrue(next() instanceof SplashScreenActivity);
        assertEquals("", user().getString("token", ""));
        // Besides the token, the web service root path is cleared from the application
        // preferences.
        assertEquals("", MyApplication.prefs(app).getString("webservice_root_path", ""));
        assertFalse(book.exists());
    }
}
