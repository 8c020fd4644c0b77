/*
 * Shows one news item with its comments and lets a signed-in user post a new comment. onCreate
 * reads the item id and type from the intent, and the token and language from prefs. It builds the
 * list and adapter, then calls FeedNewsDetail, which fetches the item on a new thread and hands
 * the response to the main thread. A good response fills the adapter and stores newsDetail, which
 * the share menu reads. Pull-to-refresh, the timeout retry button and a successful
 * FeedAddCommentNews all call FeedNewsDetail again, and each request replaces the Subscription
 * that onDestroy cancels.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.NewsDetailAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.NewsDetail;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.ElibraryConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class NewsDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private Configuration config;
    private NewsDetailAdapter detailAdapter;
    /**
     * titleType is passed to the adapter. An empty Token means no signed-in user, and onCreate
     * then hides the comment form.
     */
    private String titleType, Token, language, check_status = "0";
    /**
     * Holds only the most recent request, because FeedNewsDetail and FeedAddCommentNews each
     * overwrite it.
     */
    private Subscription subscription;
    private Toolbar toolbar;
    private TextView txtTitle;
    private Bundle extras;
    /**
     * Stays null until the first successful FeedNewsDetail response, so shareIt returns early
     * before then.
     */
    private NewsDetail newsDetail;
    /**
     * Id of the news item sent with every request. Bundle.getInt gives 0 when the "news_aid" key
     * is absent.
     */
    private int news_aid;
    private Observable<Response<Object>> responseNewsDetail, responseWriteComment;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MySharedPreferences prefs;
    private MyDbHelper mHelper;

    /**
     * Wraps the incoming context with the locale chosen by localeManager before the activity reads
     * any resource, so strings resolve in that language from the first layout inflation.
     */
    @Override
    public void attachBaseContext(Context base) {
        // Load the selected locale and apply it in the Base context
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    /**
     * Sets the font scale and recomputes scaledDensity from it, then pushes both the configuration
     * and the metrics into the base context's resources.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // For example, a scale of 1.2 on a screen with density 2.0 gives a scaledDensity of 2.4,
        // so 10sp text draws at 24 pixels.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    private int totalCounts = 0, finalCounts = 0;
    private ArrayList mPath = new ArrayList();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_newsdetail);
        // The light-status-bar flag makes the system draw dark status icons, which suits the light
        // bar color painted in applyWindowInsets.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Every inset pass goes through applyWindowInsets, which pads the root view so content
        // stays clear of the system bars and cutouts.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> applyWindowInsets(NewsDetailActivity.this, v, windowInsets));

        extras = getIntent().getExtras();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        // The header typeface is loaded from an asset path kept in a string resource and applied
        // only to the toolbar title.
        Typeface font = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        txtTitle.setTypeface(font);
        titleType = extras.getString("type");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP keeps the arrow's shape and alpha but replaces its color with the toolbar
        // color.
        upArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
        // Token and language are read with empty defaults, so a fresh install has no token and
        // falls into the English branch below.
        prefs = MySharedPreferences.getInstance(this.getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(activity);
        config = new Configuration();
        // Any stored value other than "th", empty included, selects English and writes "en" back.
        // After this block the stored language is therefore always "th" or "en".
        if (language.equals("th")) {
            config.locale = new Locale("th");
            prefs.putString("language", "th");
            prefs.commit();
            getResources().updateConfiguration(config, null);
        } else {
            config.locale = Locale.ENGLISH;
            prefs.putString("language", "en");
            prefs.commit();
            getResources().updateConfiguration(config, null);
        }

        // news_aid is read only when extras exist. It must be set before setupView and
        // FeedNewsDetail, which both use it.
        if (extras != null) {
            titleType = extras.getString("type");
            news_aid = extras.getInt("news_aid");
        }
        // Without a token the comment box and post button are hidden, so FeedAddCommentNews cannot
        // be triggered from this screen.
        if (Token.equals("")) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.layout_writecomment);
            frameLayout.setVisibility(View.GONE);
        }
        // bindView must run before setupView because setupView uses the recyclerView it finds.
        // Both must run before FeedNewsDetail, whose callbacks use detailAdapter and
        // swipeRefreshLayout.
        bindView();
        setupView();
        FeedNewsDetail("android", MyApplication.findDeviceID(activity), Token, news_aid);
        final EditText comment = (EditText) findViewById(R.id.editext_comment_post);
        final View btn_post = findViewById(R.id.btn_post);
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input_comment = comment.getText().toString();
                // An empty box is ignored. Text is not trimmed, so whitespace-only input is still
                // sent.
                if (!input_comment.equals("")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(NewsDetailActivity.this.getCurrentFocus().getWindowToken(), 0);
                    // The box is cleared before the request. FeedAddCommentNews puts the text back
                    // if the server reports a non-success status.
                    comment.setText("");
                    FeedAddCommentNews("android", MyApplication.findDeviceID(activity), Token, news_aid, input_comment);
                }
            }
        });
    }

    private void bindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The refresh spinner is turned off in every response and error callback through
        // onRefreshCompleted(false).
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800,
                R.color.colorBlack_800);
        // Pull-to-refresh reloads the same item with the same token as the first load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FeedNewsDetail("android", MyApplication.findDeviceID(activity), Token, news_aid);
            }
        });
    }

    /**
     * Passing true shows the refresh spinner and false hides it. Both feed methods use this.
     */
    private void onRefreshCompleted(boolean mUpdating) {
        swipeRefreshLayout.setRefreshing(mUpdating);
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no items. It is filled only when FeedNewsDetail succeeds and
        // calls setOrderItemList.
        detailAdapter = new NewsDetailAdapter(this, titleType, news_aid);
        recyclerView.setAdapter(detailAdapter);
    }

    @Override
    public void onDestroy() {
        // Cancels the request held in subscription so its callbacks do not run against a destroyed
        // activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // up button closes this screen
                finish();
                return true;
            // Sharing does nothing until the detail has loaded, because shareIt checks newsDetail
            // first.
            case R.id.action_share:
                shareIt();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing until a successful load has filled newsDetail. The fixed text goes in as the
     * subject and the share URL as the body.
     */
    private void shareIt() {
        if (newsDetail == null) {
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        String shareSubject = "Shared from Reader App";
        String shareUrl = newsDetail.getResult().getShare_url();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    /**
     * The inset mask combines system bars with the display cutout, so padding covers status bar,
     * navigation bar and notch alike.
     */
    public static WindowInsetsCompat applyWindowInsets(NewsDetailActivity activity, View view, WindowInsetsCompat insets) {
        Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                | WindowInsetsCompat.Type.displayCutout());
        // Set padding so the View respects the system insets
        view.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));
        view.setPadding(statusBar.left, statusBar.top, statusBar.right, statusBar.bottom);
        // Returning CONSUMED stops the insets from reaching child views, which keeps the padding
        // from being applied twice.
        return WindowInsetsCompat.CONSUMED;
    }

    //send comment
    public void FeedAddCommentNews(String type, String deviceId, String token, int aid, String comment) {
        onRefreshCompleted(true);
        responseWriteComment = ApiClient.getClient(activity).create(ApiInterface.class)
                .getAddCommentNews(type, token, aid, comment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseWriteComment
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is not retried. The message depends on the device's
                        // connectivity: without internet the user sees app_internet_your,
                        // otherwise app_internet_server.
                        onRefreshCompleted(false);
                        if (!MyApplication.isInternetAvailable(getApplication())) {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        onRefreshCompleted(false);
                        // Only HTTP 200 is parsed. The body's own status field must then equal the
                        // check_success string before the detail is reloaded; any other status
                        // puts the comment back in the box and shows the server's msg.
                        if (response.code() == 200) {
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, new Gson());
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                FeedNewsDetail("android", MyApplication.findDeviceID(activity), Token, aid);
                            } else {
                                ((EditText) findViewById(R.id.editext_comment_post)).setText(comment);
                                showDialog(new Gson().fromJson(jsonObject, ErrorRequest.class).getMsg(), getString(R.string.app_ok));
                            }
                        } else {
                            // A non-200 HTTP code is handled like a transport error, with the
                            // message chosen by connectivity.
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    //news detail
    public void FeedNewsDetail(String type, String deviceId, String token, int aid) {
        // The progress dialog shown here is hidden in both onError and onNext, so any finished
        // request removes it.
        ProgressDialogBase.showProgressDialog(activity);
        responseObservable = ApiClient.getClient(activity).create(ApiInterface.class)
                .getNewsDetail(type, token, aid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Replaces any earlier subscription, including a pending comment post, as the one
        // onDestroy will cancel.
        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);
                        // A socket timeout gets a dialog whose button retries the load. Other
                        // errors get a dialog with a plain OK button.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if (!MyApplication.isInternetAvailable(activity)) {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        onRefreshCompleted(false);
                        ProgressDialogBase.hideProgressDialog();
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                            // A 200 response still counts as success only when the check_status
                            // field equals the check_success string.
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                // The adapter list always holds exactly two entries on success:
                                // the detail at index 0 and its comments at index 1.
                                ArrayList<BaseElibraryItem> items = new ArrayList<>();
                                newsDetail = gson.fromJson(jsonObject, NewsDetail.class);
                                // The toolbar title is filled from the server response, not from
                                // the intent extras.
                                txtTitle.setText(newsDetail.getResult().getTitle());
                                items.add(ElibraryConverter.createNewsDetail(newsDetail));
                                items.add(ElibraryConverter.createNewsComment(newsDetail.getResult()));
                                detailAdapter.setOrderItemList(items);
                                detailAdapter.notifyDataSetChanged();
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                // Only the exact message "Invalid token" triggers a full sign-out.
                                // Any other message is shown to the user in a dialog.
                                if (errorRequest.getMsg().equals("Invalid token")) {
                                    // The sign-out deletes the book and encrypted directories and
                                    // the covers, file and previews caches, then clears the
                                    // database tables and both preference stores and resets the
                                    // tokens.
                                    MyApplication.deleteRecursive(new File(mHelper.getBookDirectoryAll()));
                                    MyApplication.deleteRecursive(new File(mHelper.getEncryptDirectory()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));
                                    mHelper.DeleteAll();
                                    mHelper.DeleteIsuse();
                                    MyApplication.prefs(activity).edit().clear().apply();
                                    prefs.clear();
                                    MyApplication.resetTokens(activity);
                                    Intent mainIntent = new Intent(activity, SplashScreenActivity.class);
                                    // These flags start SplashScreenActivity as the root of a
                                    // fresh task and drop the old back stack, so Back cannot
                                    // return to this signed-out screen.
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(mainIntent);
                                    finish();
                                } else {
                                    showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                }
                            }
                        } else {
                            Throwable c = new Throwable();
                            // A non-200 code uses the same connectivity-based messages as onError,
                            // shown through ProgressDialogBase.
                            if (!MyApplication.isInternetAvailable(activity)) {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Builds a light-themed dialog whose positive button calls FeedNewsDetail again with the
     * stored news_aid and Token.
     */
    public void showDialogAgain(String message, String confirm) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        mDialog = MiscUtils.configureDialog(activity, builder, MyApplication.font(activity), message, false)
                .positiveText(confirm)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        FeedNewsDetail("android", MyApplication.findDeviceID(activity), Token, news_aid);
                    }
                }).build();
        // The title, content and button text sizes come from dimension resources and are applied
        // after build, because the views exist only after the dialog is built.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getResources().getDimension(R.dimen.text_dialog_content));
        // The dialog is kept in mDialog as well as shown.
        mDialog.show();
    }
}
