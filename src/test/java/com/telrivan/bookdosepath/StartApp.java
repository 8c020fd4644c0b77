/*
 * Runs the whole app in Robolectric against a local library server and records which screen it
 * ends on. The test starts the server, launches the splash screen, then keeps polling for
 * activities the app starts, building each one in turn, until no new screen has appeared for a
 * while. It then draws the last screen's window into a PNG file. The server is stopped in a
 * finally block, so it is stopped even when a step throws.
 */
package com.telrivan.bookdosepath;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telrivan.bookdosepath.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.LibraryServer;

/**
 * Starts the program: the library server stand-in on the port of the app's setting (script_url),
 * then the app in Robolectric from its launcher screen. It follows the screens the app opens, prints
 * which one shows, and saves a picture of it as target/screen.png.
 * Run: mvn -f build/pom.xml test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any screen is built, so it is already listening when the first screen
        // runs.
        LibraryServer server = LibraryServer.start(LibraryServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            // Robolectric then makes bindService fail for this action, so the app finds no
            // custom-tabs provider to bind.
            shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
            Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            // The deadline starts 15 s after launch, and each new screen moves it to 5 s after
            // that screen appeared. For example, a screen started at 2 s moves the end to 7 s, and
            // the loop stops 5 s after the last screen change.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
                // Runs the main-looper tasks that fall due within the next 100 ms of simulated
                // time, so delayed posts such as a splash timer fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(app).getNextStartedActivity();
                // An intent with no explicit component is skipped, since there is no class to
                // build from it.
                if (next != null && next.getComponent() != null) {
                    // The intent is passed on so the new screen sees the extras its caller set;
                    // setup takes it through create, start and resume until it is visible.
                    screen = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                    System.out.println("Screen: " + screen.getClass().getSimpleName());
                    end = System.currentTimeMillis() + 5000;
                }
                // A real sleep gives background threads, such as calls to the server, time to
                // finish and post their results, which the next idle then runs.
                Thread.sleep(20);
            }
            // Native graphics mode is what makes this draw produce real pixels rather than an
            // empty bitmap.
            View root = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative to the working directory, so a target folder must exist there
            // or FileOutputStream throws.
            File file = new File(System.getProperty("user.dir"), "target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Shows " + screen.getClass().getSimpleName() + "; picture: " + file);
        } finally {
            server.stop();
        }
    }
}
