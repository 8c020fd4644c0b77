/*
 * Runs the app's main screen, with a bottom bar that swaps the news, e-library and shelf fragments
 * into one container. attachBaseContext applies the stored locale first. onCreate then reads the
 * token and language from user prefs and the push registration id from a separate prefs file, and
 * sends them in a Retrofit request run through RxJava. The subscription is kept in a field and
 * released in onDestroy. Leaving takes two back presses within two seconds, and onUpdateNeeded
 * shows a dialog that either opens the update link or closes the activity.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.ForceUpdateChecker;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.fragment.ElibraryFragment;
import com.telrivan.bookdosepath.fragment.MyShelfFragment;
import com.telrivan.bookdosepath.fragment.NewsFragment;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;

public class MainActivity
        extends BaseActivity
        implements ForceUpdateChecker.OnUpdateNeededListener {

    private static final String TAG = "MainActivity";
    private MaterialDialog dialog;
    /**
     * Set from the launch extras or by tab selection, and passed to MyShelfFragment when the shelf
     * tab opens.
     */
    private String type_shelf;
    /**
     * Read from the "token" preference in onCreate and sent with the push registration; empty
     * string when none is stored.
     */
    private String Token;
    private MySharedPreferences prefs;
    private String language;
    /**
     * Kept so onDestroy can unsubscribe from a request that is still running. Each
     * FeedRegisterPush call replaces it, so only the latest one is released.
     */
    private Subscription subscription;
    private Observable<Response<Object>> responseObservable;
    /**
     * Becomes true on the first back press and is cleared by a delayed Runnable 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Pads the view by the union of the system bars and the display cutout so content stays clear
     * of them. With a 24 px status bar and a 48 px navigation bar it gets top 24 and bottom 48.
     * Returning CONSUMED stops the insets from reaching child views again.
     */
    private WindowInsetsCompat applyStatusBarInsets(View view, WindowInsetsCompat insets) {

        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Static entry point that forwards to the private instance method, so inset handling can be
     * invoked with an explicit activity.
     */
    public static WindowInsetsCompat applyWindowInsets(MainActivity activity, View v, WindowInsetsCompat insets) {

        return activity.applyStatusBarInsets(v, insets);
    }


    private void redirectStore(String updateUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK makes the viewer open in its own task rather than on top of this activity's
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void FeedRegisterPush(String devicetype, String deviceid, String registrationid, String token){

        // The request runs on a new thread and results are delivered on the main thread, so the
        // Toast in onNext can touch the UI.
        responseObservable = ApiClient.getClientAuth(this)
                .create(ApiInterface.class)
                .getRegisterPush(devicetype, deviceid, registrationid, token, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            Gson gson = new Gson();
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                // Any transport or parsing failure is passed to MyApplication.isInternetAvailable
                // with this activity as context.
                MyApplication.isInternetAvailable(MainActivity.this);
            }

            @Override
            public void onNext(Response<Object> response) {
                // Only HTTP 200 bodies are parsed; any other code is handled the same way as an
                // error.
                if (response.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                    // Success means the status field named by the check_status string resource
                    // equals the check_success resource; that same text is shown as the toast.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString()
                            .equals(getString(R.string.check_success))) {
                        Toast.makeText(MainActivity.this,
                                getString(R.string.check_success), Toast.LENGTH_SHORT).show();
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                    }
                } else {
                    MyApplication.isInternetAvailable(MainActivity.this);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy running before onCreate has created a subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped before the base class sees it, so every resource lookup in this
        // activity uses the chosen locale.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        // Example: a press at 0 s shows this toast, a press at 1.5 s exits, and a press at 2.5 s
        // shows the toast again.
        Toast.makeText(this, "Press BACK again to exit the app.", Toast.LENGTH_SHORT).show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("");
        setContentView(R.layout.activity_main);

        // Requests dark status bar icons, which suits the light statusBarColor background set in
        // applyStatusBarInsets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View rootView = findViewById(R.id.activity_main);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new MultiCallbackAdapter(this, 11));
        Bundle bundle = getIntent().getExtras();
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        // The stored language is read and written back, so the key exists with at least an empty
        // string after the first launch.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        this.language =  prefs.getString("language", "");
        prefs.putString("language",language);
        prefs.commit();
        // The push registration id comes from a separate "ah_firebase" prefs file; it is empty if
        // none has been saved.
        SharedPreferences firebasePrefs = getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = firebasePrefs.getString("regId", "");

        // Registration is sent on every creation of this activity, including recreations.
        FeedRegisterPush("android", MyApplication.findDeviceID(this), regId, Token);

        // Extras exist only when the launcher supplied them; a missing "Position" key makes getInt
        // return 0, which selects the first tab.
        if (bundle != null) {
            int Position = bundle.getInt("Position");
            bottomBar.setDefaultTabPosition(Position);

            // A null or empty value, or the literal text "null", all fall back to "article".
            if (bundle.getString("type_shelf") == null || bundle.getString("type_shelf").isEmpty() || bundle.getString("type_shelf").equals("null")) {
                type_shelf = "article";
            } else {
                type_shelf = bundle.getString("type_shelf");
            }
        }

        // Each selection builds a new fragment and replaces whatever is in contentContainer, so
        // state is not kept between tab switches.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_news) {
                    type_shelf = "article";
                    type_shelf = "book";
                    NewsFragment newsFragment = new NewsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, newsFragment).commit();
                }
                if (tabId == R.id.tab_eLibrary) {
                    type_shelf = "book";
                    ElibraryFragment elibraryFragment = new ElibraryFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, elibraryFragment).commit();
                }
                if (tabId == R.id.tab_shelf) {
                    // The shelf always opens with "book", overriding any type_shelf value taken
                    // from the extras.
                    type_shelf = "book";
                    MyShelfFragment myShelfFragment = MyShelfFragment.newInstance(type_shelf);
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, myShelfFragment).commit();
                }
            }
        });

        // Tapping the current tab again does nothing.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
            }
        });
    }

    /**
     * Callback from ForceUpdateChecker; updateUrl is the address opened when the user accepts the
     * update.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // An activity context is needed to show a dialog window
        dialog = new MaterialDialog.Builder(MainActivity.this)
                .title("New version available")
                .typeface(MyApplication.font(MainActivity.this), MyApplication.font(MainActivity.this))
                .theme(Theme.LIGHT)
                .content("Please, update app to new version to continue reposting.")
                .positiveText("Update")
                .negativeText("No, thanks")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        redirectStore(updateUrl);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .cancelable(false)
                .build();
        // Text sizes are set after build() because the title, content and button views exist only
        // once the dialog is built.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        // Because the dialog is not cancelable, the user must choose between updating and closing
        // the activity.
        dialog.show();
    }
}
