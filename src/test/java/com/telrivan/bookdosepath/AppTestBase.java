package com.telrivan.bookdosepath;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.SelfSigningClientBuilder;

import okhttp3.Interceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.LibraryServer;

/**
 * Runs the app in Robolectric against the library server stand-in. The stand-in takes a free port and
 * the app's setting (MyApplication.SCRIPT_URL, from R.string.script_url) is pointed at it, so test
 * runs don't share a port. Replies reach the screens from OkHttp's threads through the main looper,
 * so waitFor runs that looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LibraryServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start(0);
        app = RuntimeEnvironment.getApplication();
        MyApplication.SCRIPT_URL = server.getUrl();
        ApiClient.retrofit = ApiClient.retrofitPreview = null; // the app keeps its first root clients for the process
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No browser here to bind the Custom Tabs service that BaseWebview asks for.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // A phone has an ANDROID_ID (the app's device id); Robolectric's is unset.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "robolectric-device-1");
        // An installed app is signed; Robolectric's package has no signature (LoginActivity logs its hash).
        android.content.pm.PackageInfo info =
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the stand-in, on the same port, on a copy of its data that the edit has changed. */
    protected void serveData(Consumer<JsonObject> edit) throws IOException {
        JsonObject json;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/library-data.json"))) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        edit.accept(json);
        Path file = Files.createTempDirectory("library-data").resolve("library-data.json");
        Files.writeString(file, json.toString());
        int port = server.getPort();
        server.stop();
        System.setProperty("server.data", file.toString());
        try {
            server = LibraryServer.start(port);
        } finally {
            System.clearProperty("server.data");
        }
        MyApplication.SCRIPT_URL = server.getUrl();
    }

    /** Sends the app's root API requests through the interceptor, as a slow or lost network would. */
    protected void interceptRequests(Interceptor interceptor) {
        ApiClient.retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.prefs(app).getString("webservice_root_path", ""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().addInterceptor(interceptor).build())
                .build();
    }

    /** Holds each root API request whose path ends so for half a second, as a slow network would. */
    protected void slowDown(String pathEnd) {
        interceptRequests(chain -> {
            if (chain.request().url().encodedPath().endsWith(pathEnd)) LockSupport.parkNanos(500_000_000L);
            return chain.proceed(chain.request());
        });
    }

    /**
     * Turns the phone (the screen is made again) while requests run, waits for their replies and
     * gives what would end the app: RxAndroid hands it to the main thread's handler.
     */
    protected static List<Throwable> crashesAfterATurn(Activity screen) throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1500); // long enough for the replies of requests still running
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crashes;
    }

    /** Adds n objects to a list of the data, made by the function from their index. */
    protected static void addAll(JsonObject json, String list, int n, java.util.function.IntFunction<JsonObject> make) {
        JsonArray a = json.getAsJsonArray(list);
        for (int i = 0; i < n; i++) a.add(make.apply(i));
    }

    /** The first view of the type in the tree under v, v itself included, or null. */
    protected static <T extends View> T viewIn(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = viewIn(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper (and its delayed messages) until the condition holds, 15 s at most. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            looper.idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        looper.idle();
    }

    /** Starts an activity as the launcher would, through onResume. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** Waits for the app to start another screen, then starts it. */
    protected Activity next() {
        waitFor("a screen to start", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in as the app does: splash, the organisation look-up by e-mail, then the password on
     * LoginActivity. Returns the screen the app opens after signing in (MainActivity).
     */
    protected Activity signIn(String email, String password) {
        Activity login = loginScreen(email);
        ((android.widget.EditText) login.findViewById(R.id.edtPass)).setText(password);
        click(login, R.id.btnLogin);
        return next();
    }

    /** The sign-in screen as the app reaches it: splash, then the look-up of the e-mail. */
    protected Activity loginScreen(String email) {
        launch(com.telrivan.bookdosepath.activity.SplashScreenActivity.class);
        Activity lookUp = next();
        type(lookUp, R.id.edtEmail, email);
        click(lookUp, R.id.btn_request);
        return next();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /** The signed-in user's token, as the app stored it. */
    protected String token() {
        return MySharedPreferences.getInstance(app, "my_user_prefs").getString("token", "");
    }

    /** A request straight to the stand-in (path under its root, then name/value pairs), its JSON reply. */
    protected JsonObject call(String path, String... params) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path + "?" + query).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a dialog with buttons or text (not the progress spinner) and gives it. */
    protected static MaterialDialog dialog() {
        waitFor("a dialog", () -> shownDialog() != null);
        return shownDialog();
    }

    /** The message dialog on screen (not the progress spinner), or null. */
    protected static MaterialDialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof MaterialDialog) || !d.isShowing()) return null;
        MaterialDialog m = (MaterialDialog) d;
        return m.getProgressBar() != null ? null : m;
    }

    protected static String text(MaterialDialog d) {
        return d.getContentView() == null ? "" : d.getContentView().getText().toString();
    }

    protected static void press(MaterialDialog d, DialogAction which) {
        d.getActionButton(which).performClick();
    }
}
