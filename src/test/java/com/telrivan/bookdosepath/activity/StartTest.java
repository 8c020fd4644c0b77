/*
 * Tests what the splash screen does on start: it loads the server's configuration, checks the app
 * version, and routes by the stored token and the network state. With no token it opens the
 * organisation look-up. With a token it opens the main screen on the e-library tab when online and
 * on the shelf tab when offline. A newer server version stops it at an update dialog.
 * serverWithAppVersion starts a second LibraryServer from edited data and repoints
 * MyApplication.SCRIPT_URL, which the splash uses, so each test that calls it must stop that
 * server. Other tests cover leaving and returning during a stalled config load, and a token the
 * server rejects, which wipes local data and goes back to the splash.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.fragment.ElibraryFragment;
import com.telrivan.bookdosepath.fragment.MyShelfFragment;
import com.telrivan.bookdosepath.helper.MyDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import server.LibraryServer;

public class StartTest extends AccountTestBase {

    @Test
    public void withoutTokenSplashLoadsConfigAndOpensOrganisationLookUp() {
        launch(SplashScreenActivity.class);
        Activity next = next();
        assertTrue(next instanceof RequestLoginActivity);
        // The splash stored the server's config: the API bases point back at the stand-in.
        assertEquals(server.getUrl() + "auth/",
                MyApplication.prefs(app).getString("webservice_auth_root_path", ""));
    }

    /** A stand-in whose settings give this Android version as the latest; the splash asks it. */
    private static LibraryServer serverWithAppVersion(String version) throws Exception {
        // The usual data file is read and only settings.version_android is changed, so every other
        // answer matches the default server.
        JsonObject data = JsonParser.parseString(
                Files.readString(Paths.get("stubs/server/library-data.json"))).getAsJsonObject();
        data.getAsJsonObject("settings").addProperty("version_android", version);
        // A temp file holds the edited data, and the server.data property points the server at it
        // while it starts.
        Path file = Files.createTempFile("library-data", ".json");
        Files.writeString(file, data.toString());
        System.setProperty("server.data", file.toString());
        try {
            // Port 0 lets the OS choose a free port, so this server can run beside the one the
            // base class uses.
            LibraryServer server = LibraryServer.start(0);
            // Setting SCRIPT_URL makes the splash ask this server instead of the default one.
            MyApplication.SCRIPT_URL = server.getUrl();
            return server;
        } finally {
            // The property only has to be set while start reads it; clearing it in finally lets
            // later servers in the same JVM read the default data again.
            System.clearProperty("server.data");
        }
    }

    @Test
    public void appOlderThanTheServersVersionAsksForAnUpdateAndGoesNoFurther() throws Exception {
        // A server version above the app's own stops the splash at the update dialog.
        LibraryServer newer = serverWithAppVersion("1.1");
        try {
            launch(SplashScreenActivity.class);
            waitFor("the update dialog", () -> shownDialog() != null);
            assertEquals("New version available", shownDialog().getTitleView().getText().toString());
            // Nothing was started, so the splash went no further than the dialog.
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            // Stopping the extra server in finally frees its port even when an assertion fails.
            newer.stop();
        }
    }

    @Test
    public void versionsCompareByTheirNumbersSo0Point10IsOlderThanTheApps1Point0() throws Exception {
        // Comparing the numeric parts, 0 against 1 in the first place, makes 0.10 the older
        // version, so no update dialog appears and the splash moves on to the look-up screen.
        LibraryServer older = serverWithAppVersion("0.10");
        try {
            launch(SplashScreenActivity.class);
            assertTrue(next() instanceof RequestLoginActivity);
        } finally {
            older.stop();
        }
    }

    @Test
    public void leavingAndComingBackWhileTheConfigLoadsLeavesNoSpinnerUp() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) { // takes the first request and never answers
            // A socket that accepts but never answers keeps the config request pending, so the
            // loading spinner stays up.
            MyApplication.SCRIPT_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
            // Two seconds of main-looper time let the splash show its spinner while no reply
            // arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Dialog first = ShadowDialog.getLatestDialog();
            assertTrue(first.isShowing());
            // Restoring the working server before the pause and resume lets the load after resume
            // succeed.
            MyApplication.SCRIPT_URL = server.getUrl();
            // Pausing and resuming mimics leaving and coming back; the first spinner must then be
            // dismissed instead of left up behind the finished load.
            splash.pause().resume();
            assertTrue(next() instanceof RequestLoginActivity);
            assertFalse(first.isShowing());
        }
    }

    @Test
    public void withStoredTokenOnlineOpensELibraryTabAndRegistersTheDevice() {
        signIn("anna@city.example", "secret1");
        // Sign-in itself registers the device and shows a toast; waiting for that toast and
        // resetting the count keeps it from being taken for the splash's registration below.
        waitFor("the sign-in's device registration", () -> ShadowToast.shownToastCount() > 0);
        ShadowToast.reset();

        launch(SplashScreenActivity.class);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // Position 1 selects the e-library tab; -1 would mean the extra was absent.
        assertEquals(1, main.getIntent().getIntExtra("Position", -1));
        assertTrue(shownFragment(main) instanceof ElibraryFragment);
        // device/register answered success for the stored token.
        waitFor("device registered", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.check_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withStoredTokenOfflineOpensMyShelfTab() {
        signIn("anna@city.example", "secret1");
        // A null active network makes the app see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        launch(SplashScreenActivity.class);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // Offline, the splash asks for position 2, the shelf tab.
        assertEquals(2, main.getIntent().getIntExtra("Position", -1));
        assertTrue(shownFragment(main) instanceof MyShelfFragment);
    }

    @Test
    public void aTokenTheServerDidNotIssueWipesLocalDataAndReturnsToSplash() throws Exception {
        // Running the splash once first stores the configuration that the wipe later clears.
        launch(SplashScreenActivity.class);
        next();
        // A file in the book directory marks whether local books get deleted.
        File book = new File(MyDbHelper.getBookDirectoryAll(), "kept.epub");
        assertTrue(book.createNewFile());
        // commit writes synchronously, so the unissued token is in place before the splash reads
        // it.
        app.getSharedPreferences("my_user_prefs", Context.MODE_PRIVATE).edit().putString("token", "not-issued").commit();

        launch(SplashScreenActivity.class);
        assertTrue(next() instanceof MainActivity);
        // The e-library's first call answers "Invalid token".
        assertTrue(next() instanceof SplashScreenActivity);
        // Both the token and the stored config end up empty, so the local data was wiped and not
        // just the session.
        assertEquals("", app.getSharedPreferences("my_user_prefs", Context.MODE_PRIVATE).getString("token", ""));
        assertEquals("", MyApplication.prefs(app).getString("webservice_root_path", ""));
        assertFalse(book.exists());
    }

    private static Fragment shownFragment(Activity main) {
        // Idling the main looper runs pending fragment transactions, so the container holds the
        // fragment the main screen chose.
        shadowOf(Looper.getMainLooper()).idle();
        return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }
}
