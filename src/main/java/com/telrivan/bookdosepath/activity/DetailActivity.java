/*
 * Shows one catalogue item: it fetches the item's details, builds the rows of a list, styles a
 * single action bar from the item's availability flags, and sends the user's reserve, cancel or
 * add-to-shelf choice back to the server. FeedDetail starts every load and, by product type and
 * preview count, either calls setOrderDetail directly or first goes through FeedRequesData. That
 * second path lists the sample pages and starts one Download per page; each page is streamed to a
 * cache PDF by SaveFile and turned into a PNG thumbnail by renderThumb. Callbacks share state
 * through fields: status_preview must be set before setOrderDetail reads it, and SaveFile sets uri
 * and folderFile, which later decide whether cached previews are wiped on leaving. Successful
 * server actions reopen this screen, so the new availability state is loaded by a fresh
 * FeedDetail.
 */
package com.telrivan.bookdosepath.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.MuPDFThumb;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.DetailAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.epubtest.SkyUtility;
import com.telrivan.bookdosepath.fragment.MyShelfFragment;
import com.telrivan.bookdosepath.fragment.NewsFragment;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.Detail;
import com.telrivan.bookdosepath.json.Download;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.ElibraryConverter;
import com.google.gson.JsonObject;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;
import unnamed.PermissionCallback;
import unnamed.TextColorHelper;

/**
 * Detail screen built on BaseActivity, which supplies the activity, gson, mDialog, subscription
 * and responseObservable members and the dialog helpers used throughout; network callbacks update
 * the views bound here on the main thread.
 */
public class DetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout linBottom;
    private LinearLayout miniPlay;
    private LinearLayout linDownload;
    private TextView btnDownload;
    private ImageView iconStatus;
    private TextView name_mini;
    private TextView txtspeed_bottom;
    private SeekBar seekbar_speed;
    private ImageView bt_prev_buttom;
    private ImageView bt_next_buttom;
    private ImageView bt_play_buttom;
    private TextView txt_speed_slow;
    private TextView txt_speed;
    private TextView txt_speed_fast;
    private SeekBar seekbar;
    private TextView currentPosition;
    private TextView totalDuration;
    private ImageView imgClose;
    private DetailAdapter detailAdapter;
    /**
     * product_id comes from the launching intent and keys every request; product_main_id is filled
     * from the preview response and passed along to each page download.
     */
    private int product_id,product_main_id;
    private TextView txtTitle;
    private Typeface fontHeader, font;
    private Detail mDetail;
    /**
     * Token and language are read once from preferences in onCreate and reused by every request
     * and by the retry dialog.
     */
    private String Token;
    private String language;
    private Bundle extras;
    /**
     * folderFile and uri stay null until SaveFile writes a page; the cleanup branches delete
     * cached previews only when both are set.
     */
    private Uri folderFile;
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    private MySharedPreferences prefs;
    private Uri uri;
    /**
     * Compared in renderThumb to decide when the whole list is refreshed and the progress dialog
     * hidden.
     */
    private int totalCounts = 0;
    private int finalCounts = 0;
    private ArrayList mPath = new ArrayList();
    private String status_type;
    /**
     * Holds "have file", "no files" or its initial empty value; setOrderDetail only tests for "no
     * files", so the initial value takes the same branches as "have file".
     */
    private String status_preview = "";
    /**
     * Reassigned by every Download call, so it only ever refers to the most recent page request.
     */
    private Observable<Response<ResponseBody>> downloadObservable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flags below need the content view in place; the insets listener pads the main
        // layout through the static applyWindowInsets bridge.
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_detail);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Asks for dark status bar icons so they stay readable on a light bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View mainLayout = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new MultiCallbackAdapter(this, 7));
        // load saved preference
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // Token and language are needed before FeedDetail runs at the end of this method.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        fontHeader = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        font = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));
        txtTitle.setTypeface(fontHeader);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The back arrow is tinted with the toolbar colour using SRC_ATOP, so its shape is kept
        // and its colour replaced.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        BottomBar bottomBar = findViewById(R.id.bottomBar);
        extras = getIntent().getExtras();
        // Without extras, product_id stays 0 and the bottom bar keeps its default tab;
        // Bundle.getInt also gives 0 for a missing key.
        if (extras != null) {
            int Position = extras.getInt("Position");
            bottomBar.setDefaultTabPosition(Position);
            product_id = extras.getInt("product_id");

        }

        // Shelf and news tabs swap a fragment into the container, hide the player panel and
        // release the adapter's player, so the adapter must already exist when those tabs are
        // chosen.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_eLibrary:
                        // Selecting the library tab only installs a click listener; the jump to
                        // MainActivity happens on a later click on that tab, which clears the task
                        // and opens MainActivity at position 1.
                        findViewById(R.id.tab_eLibrary).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("Position", 1);
                                startActivity(intent);
                                finish();
                            }
                        });
                        break;
                    case R.id.tab_shelf:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MyShelfFragment()).commit();
                        linBottom.setVisibility(View.GONE);
                        detailAdapter.releasePlayer();
                        break;
                    case R.id.tab_news:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NewsFragment()).commit();
                        linBottom.setVisibility(View.GONE);
                        detailAdapter.releasePlayer();
                        break;
                }
            }
        });

        // Reselecting the current tab is handled as a no-op.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

            }
        });

        // Order matters: bindView fills the fields that setupView hands to the adapter, and
        // FeedDetail's callbacks use both the adapter and the download bar.
        bindView();
        setupView();
        FeedDetail(Token, product_id, language);

    }

    /**
     * Receives the notification-permission outcome through onPermissionResult and does nothing
     * with it, so a refusal does not change this screen.
     */
    private static void handlePermissionResult(Boolean isGranted) {

    }


    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires; setOrderDetail launches it for audio books.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionCallback(17));


    /**
     * Plain view lookups; they must run after setContentView, and every later step relies on these
     * fields being non-null.
     */
    private void bindView() {
        recyclerView = findViewById(R.id.recycler_view);
        linBottom = findViewById(R.id.linBottom);
        miniPlay = findViewById(R.id.miniPlay);

        linDownload = findViewById(R.id.linDownload);
        btnDownload = findViewById(R.id.btnDownload);
        iconStatus = findViewById(R.id.iconStatus);

        name_mini = findViewById(R.id.name_mini);
        txtspeed_bottom = findViewById(R.id.txtspeed_bottom);
        seekbar_speed = findViewById(R.id.seekbar_speed);
        bt_prev_buttom = findViewById(R.id.bt_prev_buttom);
        bt_next_buttom = findViewById(R.id.bt_next_buttom);
        bt_play_buttom = findViewById(R.id.bt_play_buttom);
        txt_speed_slow = findViewById(R.id.txt_speed_slow);
        txt_speed = findViewById(R.id.txt_speed);
        txt_speed_fast = findViewById(R.id.txt_speed_fast);
        seekbar = findViewById(R.id.seekbar);
        currentPosition = findViewById(R.id.currentPosition);
        totalDuration = findViewById(R.id.totalDuration);
        imgClose = findViewById(R.id.imgClose);
    }

    /**
     * The adapter receives the mini-player controls so it can drive playback UI from inside list
     * rows; the close icon only hides the panel, and the player itself is released on tab changes
     * and in onDestroy.
     */
    private void setupView() {

        btnDownload.setTypeface(font);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new DetailAdapter(this, product_id,miniPlay,name_mini,seekbar_speed,bt_prev_buttom,bt_next_buttom,bt_play_buttom,txtspeed_bottom,txt_speed_slow,txt_speed,txt_speed_fast,seekbar,currentPosition,totalDuration);
        recyclerView.setAdapter(detailAdapter);


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miniPlay.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Scales text by setting fontScale and recomputing scaledDensity as fontScale times density;
     * for example density 2.0 with value 1.2 gives scaledDensity 2.4, then the base context's
     * resources are updated with the new configuration.
     */
    public void adjustFontScale(Configuration configuration, float value) {
        configuration.fontScale = value;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        finish();

    }

    /**
     * Loads the item and decides the next step; the request runs on a new thread and its callbacks
     * run on the main thread, so they may touch views directly. The inherited responseObservable
     * and subscription are overwritten on each call.
     */
    public void FeedDetail(String accessToken, final int product_id, String pageLanguage) {

        ProgressDialogBase.showProgressDialog(activity);
        ApiInterface mAPIService = ApiClient.getClient(this).create(ApiInterface.class);
        responseObservable =
                mAPIService.getDetail(accessToken, product_id, pageLanguage)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // A timeout offers a retry dialog that re-runs FeedDetail; other errors only show
                // a message, choosing between a no-internet and a server text by checking
                // connectivity.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    boolean internet = MyApplication.isInternetAvailable(getApplication());
                    if (!internet) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                int responseCode = response.code();
                // Only HTTP 200 bodies are parsed; the status field's key and the success value
                // both come from string resources, so they must match what the server sends.
                if (responseCode == 200) {
                    JsonObject responseObj = MiscUtils.responseToJsonObject(response, gson);
                    String status = responseObj.get(getString(R.string.check_status)).getAsString();
                    boolean isSuccess = status.equals(getString(R.string.check_success));
                    if (isSuccess) {
                        final Detail result1 = gson.fromJson(responseObj, Detail.class);
                        // For Thai the fixed title word comes first, otherwise after the label;
                        // both read entry 0 of related_product_main, so the response is expected
                        // to carry at least one.
                        if (language.equals("th")) {
                            txtTitle.setText(getString(R.string.txt_title_detail) + " " + result1.getResult().getRelated_product_main().get(0).getLabel());
                        } else {
                            txtTitle.setText(result1.getResult().getRelated_product_main().get(0).getLabel() + " " + getString(R.string.txt_title_detail));
                        }
                        // Digital audio books, multimedia and online resources go straight to
                        // setOrderDetail without touching status_preview; other digital items with
                        // previews first fetch page data, which calls setOrderDetail itself; no
                        // previews means "no files".
                        if (result1.getResult().getIs_digital() == 1) {
                            if (result1.getResult().getProduct_type().equals("audio-book") || result1.getResult().getProduct_type().equals("multimedia")
                                    || result1.getResult().getProduct_type().equals("online-resources")) {
                                setOrderDetail( product_id,result1);
                            }else{
                                if (result1.getResult().getPreview().size() != 0) {
                                    FeedRequesData(Token, product_id, language,result1);
                                }else {
                                    status_preview = "no files";
                                    setOrderDetail( product_id,result1);
                                }
                            }

                        } else {
                            // Physical items never download pages; the flag just records whether
                            // the preview list has entries.
                            if (result1.getResult().getPreview().size() != 0) {
                                status_preview = "have file";
                                setOrderDetail( product_id,result1);
                            } else {
                                status_preview = "no files";
                                setOrderDetail( product_id,result1);
                            }
                        }

                    } else {
                        ErrorRequest result = gson.fromJson(responseObj, ErrorRequest.class);
                        // An invalid token wipes every local trace of the session: book, encrypted
                        // and cache folders, the database rows, both preference stores and the
                        // tokens; then the app restarts at the splash screen in a fresh task.
                        if (result.getMsg().equals("Invalid token")) {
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
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            activity.finish();

                        } else {
                            // Any other server error message is shown to the user as received.
                            showDialog(result.getMsg(), getString(R.string.app_ok));
                        }

                    }

                } else {
                    Throwable e = new Throwable();
                    // A non-200 reply gets the same connectivity check as onError, so the user
                    // sees an offline text only when the device reports no network.
                    boolean internet = MyApplication.isInternetAvailable(getApplication());
                    if (!internet) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });

    }
    /**
     * Fetches the item's sample-page list; on success with pages the list is built at once and
     * page downloads start, and the progress dialog shown here is left for the download callbacks
     * to hide.
     */
    public void FeedRequesData(String accessToken, final int product_id, String pageLanguage, final Detail result1) {

        showProgressDialog();
        ApiInterface mAPIService = ApiClient.getClient(activity).create(ApiInterface.class);
        responseObservable =
                mAPIService.getRequestPreview(accessToken, product_id,pageLanguage)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // A failed page request still gets a usable screen.
                hideProgressDialog();
                // The detail still shows, without the sample pages, as when the server refuses them.
                status_preview = "no files";
                setOrderDetail(product_id,result1);
            }
            @Override
            public void onNext(Response<Object> response) {
                // The with-pages path does not hide the progress dialog here; each Download
                // callback hides it when its page returns or fails.
                int responseCode = response.code();
                if (responseCode == 200) {
                    JsonObject responseObj = MiscUtils.responseToJsonObject(response, gson);
                    String status = responseObj.get(getString(R.string.check_status)).getAsString();
                    boolean isSuccess = status.equals(getString(R.string.check_success));
                    if (isSuccess) {
                        Download result = gson.fromJson(responseObj, Download.class);
                        // Kept in a field and passed to every page download below.
                        product_main_id  = result.getResults().getProduct_main_id();
                        // status_preview is set before setOrderDetail so the preview row is added
                        // for these pages.
                        if (result.getResults().getPages().size() != 0) {
                            status_preview = "have file";
                            setOrderDetail( product_id,result1);
                            String page_name = null;
                            int length;
                            // at most the first 10 preview pages are fetched
                            if (result.getResults().getPages().size() >= 10) {
                                length = 10;
                            } else {
                                length = result.getResults().getPages().size();
                            }
                            // Page numbers are 1-based: with 25 pages listed, pages 1 to 10 are
                            // requested; with 4 pages, pages 1 to 4.
                            for (int i = 0; i < length; i++) {
                                if ((i + 1) == 10) {
                                    page_name = TextColorHelper.appendNumber((i + 1), "page-");
                                } else {
                                    page_name = TextColorHelper.appendNumber((i + 1), "page-");
                                }
                                // Each call subscribes on its own, so pages can finish in any
                                // order and only the last subscription stays in the shared field.
                                Download( accessToken,i + 1,page_name,product_id,product_main_id,result1.getResult().getIs_licensed());

                            }

                        }else {
                            hideProgressDialog();
                            status_preview = "no files";
                            setOrderDetail(product_id,result1);
                        }
                    } else {
                        // A non-success status is treated like an empty page list: the detail
                        // shows without the preview row.
                        hideProgressDialog();
                        ErrorRequest result = gson.fromJson(responseObj, ErrorRequest.class);
                        status_preview = "no files";
                        setOrderDetail(product_id,result1);

                    }

                } else {
                    // A non-200 reply only shows a connectivity message; setOrderDetail is not
                    // called, so the list stays empty for this load.
                    hideProgressDialog();
                    boolean internet = MyApplication.isInternetAvailable(getApplication());
                    if (!internet) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });

    }

    /**
     * Builds the rows in a fixed order: title (a video variant for multimedia), description, MARC
     * records if any, an optional preview row, a playlist for audio books, and a comment row last.
     * It also sets the download bar's visibility, which setupDownload may then restyle or hide.
     */
    private void setOrderDetail(int product_id,final Detail result1) {
        mDetail = result1;
        ArrayList<BaseElibraryItem> items = new ArrayList<>();
        if (result1.getResult().getProduct_type().equals("multimedia")) {
            items.add(ElibraryConverter.createTitleVdo(result1.getResult().getCover_file_path(), result1));
        } else {
            items.add(ElibraryConverter.createTitle(result1.getResult().getCover_file_path(), result1));
        }
        // The description row takes a label text from the response's label block plus the author
        // and description from the result.
        items.add(ElibraryConverter.createDetail(result1.getLabel().getDescription(), result1.getResult().getAuthor(), result1.getResult().getDescription()));
        if (result1.getResult().getMarc21().size() != 0){
            items.add(ElibraryConverter.createMarList(result1.getResult().getMarc21(), result1));
        }

        if (result1.getResult().getIs_digital() == 1) {
            if (result1.getResult().getProduct_type().equals("audio-book") || result1.getResult().getProduct_type().equals("multimedia")
                    || result1.getResult().getProduct_type().equals("online-resources") || result1.getResult().getProduct_type().equals("digital-file")
                    || result1.getResult().getProduct_type().equals("digitalfile") || result1.getResult().getProduct_type().equals("information")) {
                // Within the digital group, audio books, multimedia and online resources always
                // show the bar; information and digital-file types show it only when
                // copy_file_type is not the empty string.
                if (!result1.getResult().getProduct_type().equals("information") && !result1.getResult().getProduct_type().equals("digital-file")
                        && !result1.getResult().getProduct_type().equals("digitalfile")) {
                    linDownload.setVisibility(View.VISIBLE);
                } else {
                    boolean noCopyFileType = result1.getResult().getCopy_file_type().equals("");
                    if (!noCopyFileType) {
                        linDownload.setVisibility(View.VISIBLE);
                    } else {
                        linDownload.setVisibility(View.GONE);
                    }
                }
            } else {
                // Other digital types, for example e-books, get the preview row unless
                // status_preview is "no files"; without previews the bar is shown only for epub
                // copies.
                if (!status_preview.equals("no files")) {
                    items.add(ElibraryConverter.createPreviewBook(product_id, result1.getResult().getIs_digital(), result1.getResult().getPreview()));
                    linDownload.setVisibility(View.VISIBLE);
                } else {
                    boolean isEpub = result1.getResult().getCopy_file_type().equals("epub");
                    if (isEpub) {
                        linDownload.setVisibility(View.VISIBLE);
                    } else {
                        linDownload.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // For physical items the bar is always visible; only the preview row depends on the
            // flag.
            if (status_preview.equals("no files")) {
                linDownload.setVisibility(View.VISIBLE);
            } else {
                items.add(ElibraryConverter.createPreviewBook(product_id, result1.getResult().getIs_digital(), result1.getResult().getPreview()));
                linDownload.setVisibility(View.VISIBLE);
            }

        }

        if (result1.getResult().getProduct_type().equals("audio-book")) {
            items.add(ElibraryConverter.createPlaylist(result1));
            // POST_NOTIFICATIONS is a runtime permission from Android 13 (API 33), so earlier
            // versions skip the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }

        }

        items.add(ElibraryConverter.createWriteComment(product_id, result1));

        // The adapter is given the product type along with the rows, then redraws everything since
        // the whole list is replaced.
        detailAdapter.setOrderItemList(items,result1.getResult().getProduct_type());
        detailAdapter.notifyDataSetChanged();

        // Runs last so its styling, including hiding the bar for an audio book already on the
        // shelf, overrides the visibility chosen above.
        setupDownload(product_id, result1);

    }

    /**
     * Styles the bar from availability flags checked in a fixed order, where the first flag equal
     * to 1 wins; for example add_to_shelf 1 and reserve 1 give the add-to-shelf look. If no flag
     * is 1 the button keeps its layout defaults.
     */
    private void setupDownload(final int product_id, final Detail result1) {
        if (result1.getResult().getIs_digital() == 0) {
            // Physical items only offer reserve or cancel reservation; reserve uses the accent
            // colour with the shelf icon, cancel uses grey with the icon hidden.
            if (result1.getResult().getAvailability().getStatus_btn_reserve() == 1) {
                btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                btnDownload.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                iconStatus.setBackgroundResource(R.drawable.ic_add_to_myshelf);
                iconStatus.setVisibility(View.VISIBLE);
            } else if (result1.getResult().getAvailability().getStatus_btn_cancel_reserve() == 1) {
                btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                btnDownload.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                iconStatus.setVisibility(View.GONE);
            }
        } else {
            // Audio books differ in one case: when already on the shelf the whole bar is hidden
            // instead of shown in grey.
            if (result1.getResult().getProduct_type().equals("audio-book")) {
                if (result1.getResult().getAvailability().getStatus_btn_add_to_shelf() == 1) {
                    btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                    btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                    linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                    btnDownload.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                    iconStatus.setBackgroundResource(R.drawable.ic_add_to_myshelf);
                    iconStatus.setVisibility(View.VISIBLE);
                } else if (result1.getResult().getAvailability().getStatus_btn_go_to_shelf() == 1) {
                    linDownload.setVisibility(View.GONE);
                } else if (result1.getResult().getAvailability().getStatus_btn_reserve() == 1) {
                    btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                    btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                    linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                    btnDownload.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                    iconStatus.setBackgroundResource(R.drawable.ic_add_to_myshelf);
                    iconStatus.setVisibility(View.VISIBLE);
                } else if (result1.getResult().getAvailability().getStatus_btn_cancel_reserve() == 1) {
                    btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                    btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                    linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                    btnDownload.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                    iconStatus.setVisibility(View.GONE);
                }
            } else {
                if (result1.getResult().getAvailability().getStatus_btn_add_to_shelf() == 1) {
                    // Online resources use the access icon instead of the shelf icon, matching the
                    // click handler, which opens their external link.
                    if (result1.getResult().getProduct_type().equals("online-resources")) {
                        btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                        btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                        linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                        btnDownload.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                        iconStatus.setBackgroundResource(R.drawable.ic_access);
                        iconStatus.setVisibility(View.VISIBLE);
                    } else {
                        btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                        btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                        linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                        btnDownload.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                        iconStatus.setBackgroundResource(R.drawable.ic_add_to_myshelf);
                        iconStatus.setVisibility(View.VISIBLE);
                    }
                } else if (result1.getResult().getAvailability().getStatus_btn_go_to_shelf() == 1) {
                    btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                    btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                    linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                    btnDownload.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                    iconStatus.setBackgroundResource(R.drawable.ic_add_to_myshelf_act);
                    iconStatus.setVisibility(View.GONE);

                } else if (result1.getResult().getAvailability().getStatus_btn_reserve() == 1) {
                    btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                    btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                    linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondary1));
                    btnDownload.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                    iconStatus.setBackgroundResource(R.drawable.ic_add_to_myshelf);
                    iconStatus.setVisibility(View.VISIBLE);
                } else if (result1.getResult().getAvailability().getStatus_btn_cancel_reserve() == 1) {
                    btnDownload.setText(result1.getResult().getAvailability().getBtn_text());
                    btnDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                    linDownload.setBackgroundColor(activity.getResources().getColor(R.color.colorGreyLight));
                    btnDownload.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                    iconStatus.setVisibility(View.GONE);
                }
            }

        }

        // The listener is set on each call and captures this call's result1 and product_id, so a
        // click always acts on the latest loaded detail.
        linDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onDownloadButtonClick(linDownload, btnDownload, iconStatus, result1, product_id);
            }
        });
    }

    /**
     * Mirrors setupDownload's flag order so the action matches the label shown. Physical items
     * open the copies list or confirm a cancellation; digital items open an external link, go to
     * the shelf, confirm adding (accept or reject when is_my_turn is 1), reserve at once, or
     * confirm a cancellation.
     */
    public void onDownloadButtonClick(LinearLayout linDownload, final TextView btnDownload, final ImageView iconStatus, final Detail result1, final int product_id) {

        if (result1.getResult().getIs_digital() == 0) {
            if (result1.getResult().getAvailability().getStatus_btn_reserve() == 1) {
                // Cached covers and previews are deleted only when a preview page was saved during
                // this visit, which SaveFile marks by setting both fields.
                if (uri != null && folderFile != null) {
                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getApplication(), "covers").getPath()));
                    MyApplication.deleteRecursive(new File(MyDbHelper.getPreviwewDirectory()));
                }
                Intent intent = new Intent(activity, BookListCopiesActivity.class);
                intent.putExtra("product_id", product_id);
                // The copies screen opens on top of this one; NEW_TASK with CLEAR_TOP lets an
                // existing copy of it be reused.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else if (result1.getResult().getAvailability().getStatus_btn_cancel_reserve() == 1) {
                // Not cancelable, so the user must press a button; only the positive one sends the
                // cancellation request.
                mDialog = new MaterialDialog.Builder(activity)
                        .typeface(MyApplication.font(activity), MyApplication.font(activity))
                        .title(R.string.btn_cancel_reserve)
                        .content(result1.getMsg().getConfirm_reserve_cancel())
                        .cancelable(false)
                        .negativeText(getString(R.string.txt_cancle))
                        .positiveText(getString(R.string.txt_confirm))
                        .theme(Theme.LIGHT)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                FeedData(CancelReserveBook(Token, product_id, language), result1, btnDownload, linDownload, iconStatus);
                            }
                        })
                        .build();
                // Title, content and both action buttons get their sizes from dimension resources
                // after build, since the views exist only then.
                mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                mDialog.show();
            }

        } else {
            // Online resources open their external URL whatever their availability flags say.
            if (result1.getResult().getProduct_type().equals("online-resources")) {
                openCustomTabs(result1.getResult().getExternal_url());
            } else {
                if (result1.getResult().getAvailability().getStatus_btn_go_to_shelf() == 1) {
                    if (uri != null && folderFile != null) {
                        MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getApplication(), "covers").getPath()));
                        MyApplication.deleteRecursive(new File(MyDbHelper.getPreviwewDirectory()));
                    }

                    // Opens MainActivity in a cleared task at position 2 and passes the product
                    // type so that screen can pick the matching shelf.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Position", 2);
                    intent.putExtra("type_shelf", result1.getResult().getProduct_type());
                    startActivity(intent);
                } else if (result1.getResult().getAvailability().getStatus_btn_add_to_shelf() == 1) {
                    // When is_my_turn is 1 the dialog's negative button declines the held item
                    // through RejectReserved; otherwise the negative button just closes the
                    // dialog.
                    if (result1.getResult().getAvailability().getIs_my_turn() == 1) {
                        mDialog = new MaterialDialog.Builder(activity)
                                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                                .title(R.string.txt_add_to_my_shelf)
                                .content(R.string.txt_content_myshelf)
                                .cancelable(false)
                                .positiveText(getString(R.string.txt_confirm))
                                .negativeText(getString(R.string.txt_cancle))
                                .theme(Theme.LIGHT)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        FeedData(ConfirmReserved(Token, product_id, language), result1, btnDownload, linDownload, iconStatus);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        FeedData(RejectReserved(Token, product_id, language), result1, btnDownload, linDownload, iconStatus);
                                    }
                                })
                                .build();
                        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.show();
                    } else {
                        mDialog = new MaterialDialog.Builder(activity)
                                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                                .title(R.string.txt_add_to_my_shelf)
                                .content(R.string.txt_content_myshelf)
                                .cancelable(false)
                                .positiveText(getString(R.string.txt_confirm))
                                .negativeText(getString(R.string.txt_cancle))
                                .theme(Theme.LIGHT)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        FeedData(AddShelf(Token, product_id, language), result1, btnDownload, linDownload, iconStatus);
                                    }
                                })
                                .build();
                        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.show();
                    }

                } else if (result1.getResult().getAvailability().getStatus_btn_reserve() == 1) {
                    // Reserving needs no confirmation; the request is sent straight away.
                    FeedData(Reserve(Token, product_id, language), result1, btnDownload, linDownload, iconStatus);
                } else if (result1.getResult().getAvailability().getStatus_btn_cancel_reserve() == 1) {
                    mDialog = new MaterialDialog.Builder(activity)
                            .typeface(MyApplication.font(activity), MyApplication.font(activity))
                            .title(R.string.btn_cancel_reserve)
                            .content(result1.getMsg().getConfirm_reserve_cancel())
                            .cancelable(false)
                            .positiveText(getString(R.string.txt_confirm))
                            .negativeText(getString(R.string.txt_cancle))
                            .theme(Theme.LIGHT)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    FeedData(CancelReserve(Token, product_id, language), result1, btnDownload, linDownload, iconStatus);
                                }
                            })
                            .build();
                    mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                    mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mDialog.show();
                }
            }

        }

    }
    /**
     * Each of these builders returns a cold Retrofit observable: no request is made until FeedData
     * subscribes, and the reply arrives on the main thread.
     */
    public Observable<Response<Object>> CancelReserveBook(final String token, int Product_id, final String Language) {
        // prepare call in Retrofit
        final ApiInterface mAPIService = ApiClient.getClient(this).create(ApiInterface.class);
        return mAPIService.getCancelReserveBook(token, Product_id, Language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Response<Object>> CancelReserve(final String token, int Product_id, final String Language) {
        // prepare call in Retrofit
        final ApiInterface mAPIService = ApiClient.getClient(this).create(ApiInterface.class);
        return mAPIService.getCancelReserve(token, Product_id, Language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response<Object>> ConfirmReserved(final String token, int Product_id, final String Language) {
        // prepare call in Retrofit
        final ApiInterface mAPIService = ApiClient.getClient(this).create(ApiInterface.class);
        return mAPIService.getConfirmReserve(token, Product_id, Language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response<Object>> RejectReserved(final String token, int Product_id, final String Language) {
        // prepare call in Retrofit
        final ApiInterface mAPIService = ApiClient.getClient(this).create(ApiInterface.class);
        return mAPIService.getRejectReserve(token, Product_id, Language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response<Object>> Reserve(final String token, int Product_id, final String Language) {
        // prepare call in Retrofit
        final ApiInterface mAPIService = ApiClient.getClient(this).create(ApiInterface.class);
        return mAPIService.getReserve(token, Product_id, Language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Response<Object>> AddShelf(final String token, int Product_id, final String Language) {
        // prepare call in Retrofit
        final ApiInterface mAPIService = ApiClient.getClient(this).create(ApiInterface.class);
        return mAPIService.getAddShelf(token, Product_id, Language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs one of the action requests; on success it shows the server's msg and, once
     * acknowledged, reopens this screen. Failures show either the server's error text or a
     * connectivity message, and the current screen stays as it was.
     */
    public void FeedData(Observable<Response<Object>> responseObservable, final Detail result, final TextView btnDownload, final LinearLayout linDownload, final ImageView iconStatus) {
        showProgressDialog();
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                boolean internet = MyApplication.isInternetAvailable(getApplication());
                if (!internet) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                hideProgressDialog();
                int responseCode = response.code();
                if (responseCode == 200) {
                    JsonObject responseObj = MiscUtils.responseToJsonObject(response, gson);
                    // The same resource-based status check as the detail load decides between the
                    // success dialog and the error text.
                    String status = responseObj.get(getString(R.string.check_status)).getAsString();
                    boolean isSuccess = status.equals(getString(R.string.check_success));
                    if (isSuccess) {
                        mDialog = new MaterialDialog.Builder(activity)
                                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                                .content(responseObj.get("msg").getAsString())
                                .cancelable(false)
                                .positiveText(getString(R.string.app_ok))
                                .theme(Theme.LIGHT)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // reopen this screen so the new availability state is loaded
                                        Intent intent = new Intent(activity, DetailActivity.class);
                                        // Uses the field product_id, since this method takes no
                                        // product argument.
                                        intent.putExtra("product_id", product_id);
                                        intent.putExtra("Position", 1);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The current instance is finished so the back stack holds
                                        // only the refreshed copy of this screen.
                                        finish();
                                        activity.startActivity(intent);

                                    }
                                })
                                .build();
                        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog.show();
                    } else {
                        // Error replies are parsed into ErrorRequest and their message is shown
                        // unchanged.
                        ErrorRequest result = gson.fromJson(responseObj, ErrorRequest.class);
                        showDialog(result.getMsg(), getString(R.string.app_ok));

                    }

                } else {
                    boolean internet = MyApplication.isInternetAvailable(getApplication());
                    if (!internet) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });

    }

    /**
     * Streams a page body in 4096-byte chunks into the cache folder covers/<product_id>, named
     * <filename>.pdf, and returns that path, or null after any IOException. For product 42 and
     * name X the file is covers/42/X.pdf.
     */
    private String SaveFile(@NonNull ResponseBody body, int product_id, String filename, int product_mail_id) {
        InputStream is = null;
        OutputStream os = null;
        try {
            try {
                // folderFile is a side effect used only as a saved-page marker by the cleanup
                // branches.
                folderFile = Uri.parse(MyDbHelper.getBookSavePreviewDirectory(String.valueOf(product_id)) + "/" + product_id);
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                is = body.byteStream();

                String filePathDefault = MyDbHelper.getBookSavePreviewDirectory(String.valueOf(product_id)) + "/" + product_id;
                // Only getName is taken from the preview-directory path, so the file always lands
                // in the cache subfolder rather than that directory.
                os = new FileOutputStream(new File(StorageUtils.getCacheSubDirectory(activity, "covers/" + product_id), new File(filePathDefault + "/" + filename + ".pdf").getName()));

                // read returns -1 at end of stream; each chunk writes exactly the bytes read, so a
                // short final read is not padded.
                while (true) {
                    int read = is.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    os.write(fileReader, 0, read);
                }
                os.flush();

                String filePattern = StorageUtils.getCacheSubDirectory(activity, "covers/" + product_id + "/" + filename + ".pdf").getPath();

                // uri points at the item's cache folder and, with folderFile, enables the cleanup
                // on leaving.
                uri = Uri.parse(StorageUtils.getCacheSubDirectory(activity, "covers/" + product_id).getPath());

                return filePattern;
            } finally {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            }

        } catch (IOException e) {

            return null;
        }

    }
    /**
     * Requests one page stream; on success the page is written by SaveFile and turned into a
     * thumbnail, and both success and failure hide the progress dialog.
     */
    public void Download(String token, int page_number, String page_name, int product_id, int product_main_id, int is_licensed) {


        // prepare call in Retrofit
        final ApiInterface mAPIService = ApiClient.getClient(activity).create(ApiInterface.class);
        downloadObservable =
                mAPIService.getRequestPreviewStream(token, product_id, page_number, language)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());

        subscription = downloadObservable.subscribe(new Observer<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // The page name becomes the file name; is_licensed goes in as SaveFile's last
                    // argument.
                    String pattern = SaveFile(response.body(), product_id, page_name, is_licensed);
                    if (pattern != null) {
                        File file = new File(pattern);
                        String thumpPath = file.getPath();

                        renderThumb(thumpPath);
                    }

                }

            }


        });


    }
    /**
     * Renders the first page of the saved PDF to a 300 by 405 bitmap, writes it as a PNG beside
     * the PDF and deletes the PDF; covers/42/X.pdf becomes covers/42/X.png. Any exception is
     * printed and swallowed, leaving that page's PDF in place and no PNG.
     */
    public void renderThumb(String path) {

        try {
            MuPDFThumb core = new MuPDFThumb(getApplication(), path);
            // A document with no pages produces no thumbnail and is not deleted.
            if (core.countPages() > 0) {
                Bitmap bitmap = core.thumbOfFirstPage(300, 405);
                int startIndex = path.lastIndexOf('/');
                String fileName = path.substring(startIndex + 1);
                ByteArrayOutputStream bs0 = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bs0);
                byte[] byteArray = bs0.toByteArray();
                // The thumbnail path swaps the extension through SkyUtility.removeExtention.
                String filePath = SkyUtility.removeExtention(path) + ".png";
                FileOutputStream fos = new FileOutputStream(new File(filePath));
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                bos.write(byteArray, 0, byteArray.length);
                bos.flush();
                bos.close();
                File file = new File(path);
                boolean isDeleted = file.delete();

                // When the counters match, the list is redrawn so the preview row can pick up the
                // new PNG files.
                if (totalCounts == finalCounts) {
                    detailAdapter.notifyDataSetChanged();
                    hideProgressDialog();
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads a whole file into an array sized by available(), using a single read call; any
     * exception, including a missing file, gives null.
     */
    public byte[] getBytesFromInputStream(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            return data;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * AES/CBC with PKCS5 padding; the key is the UTF-8 bytes of Key, so it must be 16, 24 or 32
     * bytes long for AES to accept it. The IV is a fixed array built inline. Any failure, such as
     * a bad key length or bad padding, prints the stack trace and returns null.
     */
    public static byte[] decrypt(byte[] input, String Key) {
        IvParameterSpec ivSpec;
        ivSpec = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,});
        SecretKeySpec key;
        try {

            key = new SecretKeySpec(Key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            byte[] decrypted = cipher.doFinal(input);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;


    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow does the same cache cleanup as the shelf and copies buttons
            // before closing.
            case android.R.id.home:
                if (uri != null && folderFile != null) {
                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getApplication(), "covers").getPath()));
                    MyApplication.deleteRecursive(new File(MyDbHelper.getPreviwewDirectory()));
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's player is released when the screen is destroyed, whichever way the user
        // left.
        detailAdapter.releasePlayer();
    }

    /**
     * Retry dialog for timeouts; its positive button re-runs FeedDetail with the stored token,
     * product_id and language.
     */
    public void showDialogAgain(String content, String positiveText) {
        mDialog = MiscUtils.configureDialog(activity, new MaterialDialog.Builder(activity), MyApplication.font(activity), content, false)
                .positiveText(positiveText)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedDetail(Token, product_id, language);
                    }
                }).build();
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();

    }

    // entry point for the permission callback registered above
    public static void onPermissionResult(Boolean isGranted) {
        // Static entry point that passes the permission result on to handlePermissionResult.
        handlePermissionResult(isGranted);
    }

    /**
     * Pads the view by the larger of system bar and display cutout insets on each side, fills the
     * padded area with the status bar colour, and returns CONSUMED so child views do not apply the
     * same insets again.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    // entry point for the insets listener installed in onCreate
    public static WindowInsetsCompat applyWindowInsets(DetailActivity activity, View v, WindowInsetsCompat insets) {
        // Static bridge that lets a callback holding only the activity reach the private instance
        // method.
        return activity.applyWindowInsets(v, insets);
    }


}
