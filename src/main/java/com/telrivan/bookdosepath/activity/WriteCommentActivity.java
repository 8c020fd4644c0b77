/*
 * Screen where the user gives a product a star rating and a comment, above a list of the product's
 * existing reviews. onCreate reads the token and language from preferences and the product id from
 * the intent extras, binds the views, attaches the adapter and loads the review list through
 * FeedReviewList. Pull-to-refresh and the timeout retry dialog call FeedReviewList again. The
 * submit button reads the rating set by onStarChange and posts it through FeedData, which closes
 * the screen on success. Both requests run on a new thread, deliver on the main thread and read a
 * status field from the JSON body.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.telrivan.bookdosepath.adapter.WriteCommentAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.WriteComment;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.CustomRatingBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Receives star changes from the rating bar as its listener; the chosen value is kept in rating
 * until submit reads it.
 */
public class WriteCommentActivity extends BaseActivity implements CustomRatingBar.OnStarChangeListener {
    public EditText editext_comment;
    public CustomRatingBar mRb;
    public TextView txtChooseRating;
    public TextView txtComment;
    /**
     * Stays 0 until a star is chosen; submit treats 0 as no rating given.
     */
    int rating = 0;
    private WriteCommentAdapter detailAdapter;
    /**
     * Holds a single space until a successful post sets it to "success".
     */
    private String status_summit = " ";
    private MySharedPreferences prefs;
    private String Token;
    private String language;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyDbHelper mHelper;
    private Button btnSubmit;
    private List<WriteComment.ResultBean> writeCommentList = new ArrayList<>();
    /**
     * Observable for the review-list request, rebuilt on each FeedReviewList call.
     */
    private Observable<Response<Object>> responseWrieComment;
    private Bundle extras;
    /**
     * Kept apart from the inherited list subscription so onDestroy can cancel an unfinished post.
     */
    private Subscription reviewPostSubscription;

    /**
     * Looks up every view the other methods use, so it must run before setupView and before any
     * request callback touches the list or the refresh spinner.
     */
    private void bindView() {
        editext_comment = (EditText) findViewById(R.id.editext_comment);
        mRb = (CustomRatingBar) findViewById(R.id.rb);
        txtChooseRating = (TextView) findViewById(R.id.txtChooseRating);
        txtComment = (TextView) findViewById(R.id.txtComment);

        editext_comment = (EditText) findViewById(R.id.editext_comment);
        mRb = (CustomRatingBar) findViewById(R.id.rb);
        txtChooseRating = (TextView) findViewById(R.id.txtChooseRating);
        txtComment = (TextView) findViewById(R.id.txtComment);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800,
                R.color.colorBlack_800,
                R.color.colorBlack_800);

        // The listener only fires on a user pull, after onCreate has assigned extras, so reading
        // product_id here finds the bundle in place.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FeedReviewList(Token,extras.getInt("product_id"),language);
            }
        });
    }

    /**
     * Pads the root view by the system bar and display cutout insets so content is not drawn under
     * them, and paints that root with the status bar color so the padded strip matches.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                | WindowInsetsCompat.Type.displayCutout());

        //set color statusbar
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));

        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // Returning CONSUMED stops child views from receiving and applying the same insets a
        // second time.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * true shows the swipe spinner and false hides it; the list request sets it on start and
     * clears it in both callbacks.
     */
    private void onRefreshCompleted(boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(isRefresh);
    }

    /**
     * The adapter is given writeCommentList; FeedReviewList later refills that same list and
     * notifies detailAdapter, so this must run before the first FeedReviewList call.
     */
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new WriteCommentAdapter(this, writeCommentList);
        recyclerView.setAdapter(detailAdapter);
    }

    /**
     * Posts the rating and comment behind a progress dialog, which each callback hides first. A
     * 200 reply whose status matches the success string shows a toast and finishes the screen. Any
     * other status shows the server's error message, and a non-200 code or a thrown error shows a
     * connectivity or server message.
     */
    public void FeedData(String platform, String unique_code,String token,int product_id,int rating,String comment) {
       ProgressDialogBase.showProgressDialog(activity);
        ApiInterface mService = ApiClient.getClient(activity).create(ApiInterface.class);
        reviewPostSubscription = mService.getReview(platform, token, product_id, rating, comment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // The device's connectivity picks the message: offline shows app_internet_your,
                // otherwise app_internet_server.
                if (!MyApplication.isInternetAvailable(activity))
                    ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                else
                    ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));

            }

            @Override
            public void onNext(Response<Object> responseBodyResponse) {
                ProgressDialogBase.hideProgressDialog();
                if (responseBodyResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject convertedObject = MiscUtils.responseToJsonObject(responseBodyResponse, gson);
                    // Both the JSON key and the value that counts as success come from string
                    // resources, so changing either resource changes how replies are read.
                    if (convertedObject.get(activity.getString(R.string.check_status)).getAsString().equals(activity.getString(R.string.check_success))) {
                        Toast.makeText(activity, R.string.check_success, Toast.LENGTH_SHORT).show();
                        status_summit = "success";
                        finish();
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(convertedObject, ErrorRequest.class);
                        // language defaults to "" in onCreate, so only an exact "th" selects the
                        // Thai message and any other value, empty included, falls back to getMsg.
                        boolean checkLang = language.equals("th");
                        if (checkLang)
                            ProgressDialogBase.showDialog(activity, errorRequest.getMsg_th(), activity.getString(R.string.app_ok));
                        else
                            ProgressDialogBase.showDialog(activity, errorRequest.getMsg(), activity.getString(R.string.app_ok));

                    }
                } else {
                    if (!MyApplication.isInternetAvailable(activity))
                        ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));

                }
            }
        });
    }

    /**
     * Loads the product's reviews into the list while the refresh spinner shows. The language
     * parameter shadows the field of the same name, so the request uses the value passed in.
     */
    public void FeedReviewList(String token,int product_id, String language ) {
        onRefreshCompleted(true);
        ApiInterface mService = ApiClient.getClient(activity).create(ApiInterface.class);
        responseWrieComment = mService.getReviewList(token,product_id, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Stored in the subscription field inherited from the base class.
        subscription = responseWrieComment.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onRefreshCompleted(false);
                // Only a socket timeout gets the dialog whose button retries the request; every
                // other error gets a plain OK dialog.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(activity))
                        ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                }

            }

            @Override
            public void onNext(Response<Object> responseBodyResponse) {
                onRefreshCompleted(false);
                if (responseBodyResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject convertedObject = MiscUtils.responseToJsonObject(responseBodyResponse, gson);
                    if (convertedObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        WriteComment writeComment = gson.fromJson(convertedObject, WriteComment.class);
                        // Clearing before addAll makes each refresh replace the shown reviews
                        // rather than append a duplicate set.
                        writeCommentList.clear();
                        writeCommentList.addAll(writeComment.getResult());
                        detailAdapter.notifyDataSetChanged();
                    } else {
                        if (!convertedObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                            ErrorRequest errorRequest = gson.fromJson(convertedObject, ErrorRequest.class);
                            // An "Invalid token" message signs the user out: book, encrypted and
                            // cover, file and preview cache directories are deleted, the database
                            // tables and both preference stores are cleared and the tokens reset,
                            // all before the splash screen is started.
                            if (errorRequest.getMsg().equals("Invalid token")) {
                                MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));

                                mHelper.DeleteAll();
                                mHelper.DeleteIsuse();
                                MyApplication.prefs(activity).edit().clear().apply();

                                prefs.clear();
                                MyApplication.resetTokens(activity);

                                Intent intent = new Intent(activity, SplashScreenActivity.class);
                                // These flags start the splash screen in a new task and clear the
                                // old one, so Back cannot return to this screen or the screens
                                // before it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else
                                ProgressDialogBase.showDialogBook(activity, errorRequest.getMsg(), getString(R.string.app_ok));
                        }
                    }
                } else {
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(activity))
                        ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }
        });
    }

    /**
     * Sets the given font scale and recomputes scaledDensity as fontScale times density. For
     * example, density 2.0 with scale 1.15 gives 2.3, so 10sp text draws 23px tall. It then pushes
     * both into the base context's resources.
     */
    public void adjustFontScale(Configuration configuration, float FONT_SCALE) {
        configuration.fontScale = FONT_SCALE;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen by the app's locale manager before the
        // activity uses any resources.
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_writecomment);

        // The light-status-bar flag draws dark status bar icons over the light status bar color
        // set in applyWindowInsets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), this::applyWindowInsets);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // Missing keys default to an empty string, so the requests still run, with an empty token
        // or language.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView txtToolBar = (TextView) findViewById(R.id.txtTitle);
        Typeface myFont = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        txtToolBar.setTypeface(myFont);
        txtToolBar.setText(R.string.txt_write_a_comment);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // SRC_ATOP tints the back arrow's opaque pixels with the toolbar color and keeps its
        // shape.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Views are bound, the adapter attached and extras read before the first request, because
        // its callbacks use the adapter and the refresh listener reads extras.
        this.bindView();

        this.setupView();

        extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the intent carries no product_id, so the request then asks
        // for product 0.
        this.FeedReviewList(Token, extras.getInt("product_id"),language);

        Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.app_font));
        txtChooseRating.setTypeface(font);
        txtComment.setTypeface(font);
        mRb.setOnStarChangeListener(this);

        // The click listener is attached only while status_summit still holds its initial single
        // space.
        if (!status_summit.equals(" ")) {
            mRb.setMinStar(0);
            editext_comment.setText(" ");
        }
        else {
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String comments = editext_comment.getText().toString();
                    // rating 0 means no star was chosen and brings up the prompt. An empty comment
                    // is replaced by the no-comment text, but a comment of spaces only is sent as
                    // typed.
                    if (rating != 0) {
                        if (comments.equals("")){
                            comments  = getString(R.string.txt_no_comment);
                            FeedData("android", MyApplication.findDeviceID(activity),
                                    Token,extras.getInt("product_id"),rating,comments);

                        }else {
                            FeedData("android", MyApplication.findDeviceID(activity),
                                    Token,extras.getInt("product_id"),rating,comments);

                        }

                    } else {
                        ProgressDialogBase.showDialog(activity, activity.getString(R.string.please_give_rating), activity.getString(R.string.app_ok));
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps a post that finishes later from running its callbacks, which show
        // dialogs and call finish, on a destroyed activity.
        if (reviewPostSubscription != null && !reviewPostSubscription.isUnsubscribed()) {
            reviewPostSubscription.unsubscribe();
            // The post's callbacks would have hidden its spinner; they no longer run.
            ProgressDialogBase.hideProgressDialog();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen and reports the item handled; other items go to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStarChange(CustomRatingBar ratingBar, float value) {
        Log.d("WriteCommentActivity", "star:" + value);
        // The cast truncates the star value: 3.5 becomes 3, and 0.5 becomes 0, which submit treats
        // as no rating.
        rating = (int) value;
    }

    /**
     * Shows a light-themed dialog with one button that reloads the review list using the same
     * token, product id and language, so the user can retry after a timeout. The dialog is kept in
     * the inherited mDialog field.
     */
    public void showDialogAgain( String message,  String positiveText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface font = MyApplication.font(activity);
        builder = MiscUtils.configureDialog(activity, builder, font, message, false);
        mDialog = (builder.positiveText(positiveText).theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick( MaterialDialog dialog,  DialogAction which) {
                        FeedReviewList(Token,extras.getInt("product_id"),language);
                    }
                }))
                .build();
        mDialog.show();
    }
}
