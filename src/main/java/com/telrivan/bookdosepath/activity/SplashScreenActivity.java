/*
 * Runs the app's startup screen: it applies the saved locale, creates notification channels, waits
 * a short delay, gets the notification permission on API 33 and above or the storage permission
 * below it, then fetches a server script of configuration values. The fetched values go into the
 * app's preferences. When the server status allows, checkStart compares the installed version with
 * the server's and sends the user to an update prompt, the login screen or the main screen. A
 * Handler runnable drives the sequence: onResume posts it with the delay still left, and onPause
 * cancels it and records what remains. Failed fetches lead to retry dialogs, unless configuration
 * saved by an earlier fetch lets startup go on.
 */
package com.telrivan.bookdosepath.activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.Script;
import com.telrivan.bookdosepath.push.NotificationUtils;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.Utility;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.NotificationChannelFactory;

public class SplashScreenActivity extends BaseActivity {
    private Handler handler;
    private Runnable runnable;
    /**
     * Starts as the 2000 ms splash delay. While resumed it holds the resume timestamp, and while
     * paused it holds the delay still left, so its meaning changes at each lifecycle step.
     */
    private long time = 2000;
    /**
     * The delay the current posting was made with; onPause subtracts the time since resume from
     * it.
     */
    private long delay_time;
    private String Token, language;
    private MySharedPreferences prefs;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    public static final String CHANNEL_ID = "channel_id";
    public static final String PRIORITY_CHANNEL_ID = "pr_channel_id";

    /**
     * Request code that ties the pre-API-33 storage request to its case in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;

    public SplashScreenActivity() {
        // Registered in the constructor, so it is in place before the activity starts, as the
        // Activity Result API requires. The callback records the answer and calls FeedData either
        // way, so a denied notification permission does not stop startup.
        request_perssion_launcher_storage_notifications = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                Log.d(TAG, requierd_permissions[0] + "Garnted");
                is_storage_notifications_permitted = true;
            } else {
                Log.d(TAG, requierd_permissions[0] + "Not Garnted");
                is_storage_notifications_permitted = false;
            }
            FeedData();
        });
    }

    private String[] requierd_permissions = new String[]{
            Manifest.permission.POST_NOTIFICATIONS
    };
    /**
     * A cached result, not a live check: it is false for each new instance and is set only by the
     * launcher callback or by requierdPermissionStornageNotifications.
     */
    private boolean is_storage_notifications_permitted = false;
    /**
     * Set just before the prompt opens and cleared by the runnable on the next resume; this is how
     * that one resume is told apart from the others.
     */
    private boolean is_notifications_permission_requested = false;
    private String TAG = "Permission";
    private ActivityResultLauncher<String> request_perssion_launcher_storage_notifications;


    /**
     * Creates the default and priority channels and asks for nothing; the notification prompt is
     * launched from requierdPermissionStornageNotifications.
     */
    private void askNotificationPermission() {
        // Notification channels are created on API level 33 (TIRAMISU) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationChannel defaultChannel = NotificationChannelFactory.createDefaultChannel();
            NotificationChannel priorityChannel = NotificationChannelFactory.createPriorityChannel();

            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            // Creating a channel whose ID already exists adds no second channel, so calling this
            // on every onCreate does not pile up channels.
            notificationManager.createNotificationChannel(defaultChannel);
            notificationManager.createNotificationChannel(priorityChannel);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with the chosen locale before super receives it, so
        // resources this activity loads resolve in that language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
        Log.d(TAG, "attachBaseContext");
    }


    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        TextUtils.isEmpty(regId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature has to come before setContentView; the platform rejects it once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        // The stored language is read before the next step overwrites it with the locale manager's
        // language; checkStart writes this saved value back for a user who has a token.
        language = prefs.getString("language", "");

        Utility.resetActivityTitle(this);
        prefs.putString("language", MyApplication.localeManager.getLanguage());
        prefs.commit();

        this.askNotificationPermission();

        // Registered for both actions in onResume and dropped in onPause; only
        // registrationComplete leads to any work.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration completed
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                }
            }
        };

        displayFirebaseRegId();

        // The runnable is posted from onResume rather than here, so the delay only counts down
        // while the screen is visible.
        handler = new Handler();
        // Every resume reposts this runnable, so the permission check and FeedData run again each
        // time the screen comes back, except right after the notification prompt, whose answer
        // the launcher callback handles. After a permission dialog, the left-over delay is zero or
        // negative, which makes it run at once.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (is_notifications_permission_requested) {
                        // The launcher callback runs FeedData for the prompt's answer; only the
                        // resume right after the prompt is skipped.
                        is_notifications_permission_requested = false;
                    } else if (!allPermissionResultCheck()) {
                        // This branch is reached on the first run of each new instance, because
                        // the cached flag starts false. The request method then checks the real
                        // grant and calls FeedData at once if the permission is already held.
                        requierdPermissionStornageNotifications();
                    } else {
                        FeedData();
                    }
                } else {// Check permission first
                    // Before API 33 the storage permission gates startup. A request made here
                    // never calls FeedData itself. The resume after the dialog reposts this
                    // runnable, which then finds the grant and calls FeedData.
                    if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(SplashScreenActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);

                        } else {
                            ActivityCompat.requestPermissions(SplashScreenActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                        }
                    } else {
                        FeedData();
                    }
                }



            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(runnable, delay_time = time);
        time = System.currentTimeMillis();
        // One receiver is registered under two filters; LocalBroadcastManager's unregisterReceiver
        // in onPause removes it from both in one call.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("message");
                Log.d("receiver", "Got message: " + message);
            }
        };
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling keeps the runnable from firing while another screen is in front. With
        // delay_time 2000 and a pause 500 ms after resume, the delay left is 1500. A pause 2600 ms
        // after resume leaves -600, so the next resume runs the runnable at once.
        handler.removeCallbacks(runnable);
        //calculate the remaining delay
        time = delay_time - (System.currentTimeMillis() - time);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // An empty grantResults, as from a cancelled request, counts as a denial. Either
                // way the app's system settings page opens so the permission can be granted there.
                // A grant needs no action here, because the next resume reruns the runnable.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Fetches the server script and picks the next step from the result. It can run several times:
     * from the launcher callback, the runnable or a retry button. Each call shows the progress
     * dialog again.
     */
    public void FeedData() {
        showProgressDialog();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The request runs on a new thread, and its callbacks come back on the main thread because
        // each of them changes dialogs or starts activities.
        responseObservable = apiService.getScript()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        // Dropping the previous subscription means an older response that arrives late is ignored,
        // and only the newest request is handled.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // With no root path saved by an earlier successful fetch there is nothing to fall
                // back on, so only a retry is offered. Otherwise startup goes on with the
                // configuration saved before.
                if (MyApplication.prefs(activity).getString("webservice_root_path", "").equals("")) {
                    showDialogAgain(getString(R.string.app_internet_server), getString(R.string.app_again));
                } else {
                    checkStart();
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                hideProgressDialog();
                // Only status 200 is parsed; any other status leaves the stored configuration with
                // its earlier values.
                if (response.code() == 200) {/* Success Code */
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);

                    Script script = SplashScreenActivity.this.gson.fromJson(jsonObject, Script.class);

                    // checkStart later reads version_android and updateUrl from these entries.
                    // updateUrl and the two document links are fixed values, not taken from the
                    // script.
                    MyApplication.prefs(activity).edit()
                            .putString("webservice_root_path", script.getWEBSERVICE_ROOT_PATH())
                            .putString("forgot_password_path", script.getFORGOT_PASSWORD_PATH())
                            .putString("root_http_url_path", script.getROOT_HTTP_URL_PATH())
                            .putString("root_url", script.getROOT_URL())
                            .putString("skyepub_licebse_code", script.getSKYEPUB_LICEBSE_CODE())
                            .putString("server_msg", script.getSERVER_MSG())
                            .putString("server_status", script.getSERVER_STATUS())
                            .putString("version_android", script.getVERSION_ANDROID())
                            .putString("updateUrl", "https://play.google.com/store/apps/details?id=com.example.app")
                            .putString("email", script.getEMAIL())
                            .putString("api_key_translate", script.getAPI_KEY_TRANSLATE())
                            .putString("webservice_auth_root_path", script.getWEBSERVICE_AUTH_PATH())
                            .putString("terms_and_conditions", "https://app.example/docs/terms-and-conditions")
                            .putString("privacy_policy", "https://app.example/docs/privacy-and-policy")
                            .apply();

                    // Only status "1" with an empty message continues. A status of "1" with a
                    // message, or any other status, shows the message through showDialog, which
                    // attaches no callback that goes on.
                    if (script.getSERVER_STATUS().equals("1") && script.getSERVER_MSG().equals("")) {
                        //Ok to go
                        checkStart();
                    } else if (script.getSERVER_STATUS().equals("1") && !script.getSERVER_MSG().equals("")) {
                        showDialog(script.getSERVER_MSG(), getString(R.string.app_close), script.getSERVER_STATUS());
                    } else {
                        showDialog(script.getSERVER_MSG(), getString(R.string.app_close), script.getSERVER_STATUS());
                    }
                } else {
                    // Both dialogs offer a retry through showDialogAgain; only the message and the
                    // button text differ between being offline and a server-side failure.
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialogAgain(getString(R.string.app_internet_your), getString(R.string.app_again));
                    } else {
                        showDialogAgain(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });


    }

    // Packs the bytes of a version string into an int for comparison
    public int convertByteToInt(byte[] ipAddr) {
        // Each byte is shifted in from the right, most significant first, so {1, 2} gives 258.
        // Only the last four bytes survive the shifts, and a negative byte is sign-extended by the
        // OR, which sets every higher bit.
        int addr = 0;
        for (int i = 0; i < ipAddr.length; i++) {
            addr = addr << 8;
            addr |= ipAddr[i];
        }
        return addr;
    }

    /**
     * Returns a negative, zero or positive value like compareTo and stops at the first part that
     * differs. Example: "1.2.3" against "1.10" compares 1 with 1, then 2 with 10, and returns a
     * negative value. "2.0" against "2" compares 0 with a missing part, which counts as 0, and
     * returns 0.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = versionPart(i < pa.length ? pa[i] : "").compareTo(versionPart(i < pb.length ? pb[i] : ""));
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Parts are compared as numbers, not as text. Non-digits are removed, so "3b" counts as 3 and
     * a part with no digits counts as 0; BigInteger keeps long digit runs from overflowing.
     */
    private static BigInteger versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
    }

    /**
     * Shows the server message with a single button and no callbacks, so startup goes no further
     * from this dialog.
     */
    public void showDialog(String server_msg, String text_button, String statuscode) {
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .content(server_msg)
                .positiveText(text_button)
                .theme(Theme.LIGHT)
                .build();
        mDialog.show();
    }

    /**
     * The positive button calls FeedData again, which shows the progress dialog and replaces the
     * pending request; the negative callback finishes the activity.
     */
    public void showDialogAgain(String server_msg, String text_button) {
        mDialog = MiscUtils.configureDialog(activity, new MaterialDialog.Builder(activity),
                        MyApplication.font(activity), server_msg, false)
                .positiveText(text_button)
                .theme(Theme.LIGHT)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedData();
                    }
                })
                .build();
        mDialog.show();
    }

    /**
     * Routes the user once configuration is available, using the installed version, the stored
     * version_android and the token read in onCreate.
     */
    public void checkStart() {
        String UPDATE_URL = MyApplication.prefs(activity).getString("updateUrl", "");
        String version_web = MyApplication.prefs(activity).getString("version_android", "");
        // Both versions are compared as dotted numbers, part by part; a missing part counts as
        // zero. For example, "1.10" is greater than "1.9".
        int version_cmp = compareVersions(MyApplication.getVersion(this), version_web);

        // An empty version_web splits into one empty part, which counts as 0, so with no server
        // version stored any installed version passes. Installed "1.4" against "1.4.0" gives 0 and
        // also passes.
        if (version_cmp >= 0) {
            if (Token.equals("")) {
                Intent intent = new Intent(getApplication(), RequestLoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts the target as the only activity in a fresh task,
                // so Back does not return to this splash screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                finish();
            } else {
                // Puts back the language read in onCreate, undoing the overwrite made there, but
                // only for a user with a token.
                prefs.putString("language", language);
                prefs.commit();
                // The two MainActivity launches differ only in the Position extra: 2 when offline
                // and 1 when online.
                if (!MyApplication.isInternetAvailable(this)) {
                    Intent intent = new Intent(getApplication(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Position", 2);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(getApplication(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Position", 1);
                    startActivity(intent);
                    finish();
                }
            }
        } else if (version_cmp < 0) {
            // Not cancelable, so Back or a tap outside cannot dismiss it; the user has to pick one
            // of the two buttons.
            new MaterialDialog.Builder(this)
                    .title("New version available")
                    .typeface(MyApplication.font(this), MyApplication.font(this))
                    .theme(Theme.LIGHT)
                    .content("Please, update app to new version to continue reposting.")
                    .positiveText("Update")
                    .negativeText("No, thanks")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // An empty stored updateUrl leads to showUpdateDialog instead of
                            // opening a link, and in that case the activity stays open.
                            if (UPDATE_URL != null && !UPDATE_URL.isEmpty() && !UPDATE_URL.equals(null)) {
                                redirectStore(UPDATE_URL);
                                finish();
                            } else {
                                showUpdateDialog("Sorry. Don't have url link for update.", getString(R.string.app_ok));
                            }

                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .cancelable(false)
                    .build()
                    .show();
        }
    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK lets the viewer open in its own task, since the caller finishes this activity
        // right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public boolean allPermissionResultCheck() {
        // Only the cached flag is read, so a permission granted elsewhere goes unnoticed until
        // requierdPermissionStornageNotifications checks the real state.
        return this.is_storage_notifications_permitted;
    }

    public void requierdPermissionStornageNotifications() {
        // The live grant is checked first: if it is already held, the result is cached and
        // FeedData runs at once. Otherwise the request is marked and the prompt opens; the
        // launcher callback then calls FeedData, and the runnable skips the resume that follows.
        if (ContextCompat.checkSelfPermission(this, requierd_permissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, requierd_permissions[0] + "Garnted");
            this.is_storage_notifications_permitted = true;
            FeedData();
        } else {
            is_notifications_permission_requested = true;
            request_perssion_launcher_storage_notifications.launch(requierd_permissions[0]);
        }
    }
}
