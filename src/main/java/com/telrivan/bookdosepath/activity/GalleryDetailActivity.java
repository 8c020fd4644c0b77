/*
 * Shows the details of one photo album. onCreate reads the saved token and language and the album
 * id from the launching intent, builds the toolbar and bottom tab bar, then wires the list and
 * requests the album from the server. On the main thread, a success status becomes two list items
 * for the adapter; any other status either shows the server's message or, for an invalid token,
 * wipes local books, caches, database rows and preferences and restarts at the splash screen.
 * Network failures and non-200 codes end in a message dialog. bindView must run before setupView,
 * and setupView before FeedDetail, because each step uses what the previous one set.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.GalleryDetailAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.fragment.MyShelfFragment;
import com.telrivan.bookdosepath.fragment.NewsFragment;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.GalleryDetail;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.ElibraryConverter;
import com.google.gson.JsonObject;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class GalleryDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private GalleryDetailAdapter detailAdapter;
    /**
     * Only cleared here; the detail adapter gets its rows through setOrderItemList, not from this
     * list.
     */
    private List<GalleryDetail.ResultBean.Photos> photosList = new ArrayList<>();
    private TextView txtDetail, txtTitle;
    private MySharedPreferences prefs;
    private String Token, language;
    private Bundle extras;
    /**
     * Stays 0 when the activity is started without extras, and that 0 is still sent to the server.
     */
    private int album_id;
    private MyDbHelper mHelper;


    /**
     * Builds a two-entry list in fixed order, the album image item first and the title item
     * second, so the adapter shows photos above the title. The adapter's whole list is replaced
     * and fully redrawn, so a second call overwrites the first rather than appending.
     */
    private void setOrderDetail(GalleryDetail orderDetail) {
        ArrayList<BaseElibraryItem> orderItemList = new ArrayList<>();

        BaseElibraryItem galleryDetailImage = ElibraryConverter.createGalleryDetailImage(album_id, orderDetail.getResults().getPhotos());
        orderItemList.add(galleryDetailImage);
        BaseElibraryItem galleryDetailTitle = ElibraryConverter.createDetailTitle(orderDetail.getResults());
        orderItemList.add(galleryDetailTitle);

        detailAdapter.setOrderItemList(orderItemList);
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * Needs bindView to have run first, or recyclerView is still null; the layout manager stacks
     * rows vertically.
     */
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        detailAdapter = new GalleryDetailAdapter(this);
        recyclerView.setAdapter(detailAdapter);


    }


    private void bindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }


    /**
     * Shows a spinner, then builds the album request from ApiInterface, runs it on a new thread
     * and delivers results on the main thread so the callbacks can touch views. The observable and
     * its subscription go into inherited fields, so a later call replaces the earlier ones.
     */
    public void FeedDetail(final String token, final int albumId, final String lang) {
        ProgressDialogBase.showProgressDialog(activity);
        responseObservable = ApiClient.getClient(this).create(ApiInterface.class)
                .getGalleryDetail(token, albumId, lang)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {


            @Override
            public void onCompleted() {

            }

            // The spinner is hidden before any dialog. A timeout gets the dialog from
            // showDialogAgain; otherwise the connectivity check picks between the offline message
            // and the server message.
            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }


            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                // Only HTTP 200 bodies are parsed. The body is turned into a JsonObject and its
                // status field, whose key and success value both come from string resources,
                // decides the branch.
                if (response.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);

                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        GalleryDetail resp = gson.fromJson(jsonObject, GalleryDetail.class);
                        setOrderDetail(resp);

                    } else {
                        photosList.clear();
                        detailAdapter.notifyDataSetChanged();
                        ErrorRequest errResp = gson.fromJson(jsonObject, ErrorRequest.class);
                        // Only an exact "Invalid token" message triggers the full logout; any
                        // other message is simply shown to the user.
                        if (errResp.getMsg().equals("Invalid token")) {

                            //Delete downloaded books
                            MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));

                            //Delete encrypted books
                            MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));

                            //Delete Book at Folder Covers
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));

                            //Delete Book at Folder Files
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));

                            //Delete Book at Folder Previews
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));


                            //Delete Book at Database
                            mHelper.DeleteAll();
                            // Files on disk are removed first, then the book and issue rows in the
                            // database, so no stored record points at a deleted file.
                            mHelper.DeleteIsuse();


                            // Both preference stores are emptied and the tokens reset, so the
                            // splash screen starts with no saved login.
                            MyApplication.prefs(activity).edit().clear().apply();
                            prefs.clear();
                            MyApplication.resetTokens(activity);
                            // The three flags start a fresh task and drop the existing back stack,
                            // so Back cannot return to this screen with the old session.
                            Intent i = new Intent(activity, SplashScreenActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            activity.finish();
                        } else {
                            showDialog(errResp.getMsg(), getString(R.string.app_ok));
                        }

                    }
                } else {
                    Throwable t = new Throwable();
                    // A non-200 response shows the offline message when the device is offline,
                    // and the server message otherwise.
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }


                }
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale manager, so every getString in this screen uses
        // the saved language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        // Queues one pop for each fragment on the back stack, then closes the activity. Fragments
        // opened from the bottom tabs therefore never stay behind on Back.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_detail_gallery);
        // Blocks screenshots and hides the screen's content in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // A missing token or language is read as an empty string and sent to the server unchanged.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        mHelper = new MyDbHelper(activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.txt_title_detail));
        txtTitle.setTypeface(tf);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The back arrow is tinted with the toolbar colour before it becomes the Up indicator.
        Drawable dw = getResources().getDrawable(R.drawable.ic_back);
        dw.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(dw);

        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        extras = getIntent().getExtras();
        if (extras != null) {
            // The caller's "Position" extra picks the highlighted tab; a missing key reads as 0,
            // the first tab.
            bottomBar.setDefaultTabPosition(extras.getInt("Position"));
            album_id = extras.getInt("album_id");
        }

        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @SuppressWarnings("StatementWithEmptyBody")
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    // Selecting this tab only attaches a click listener to it; returning to
                    // MainActivity happens on a later click of the tab.
                    case R.id.tab_eLibrary: {
                        // Clicking the e-library tab returns to the main screen
                        findViewById(R.id.tab_eLibrary).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // MainActivity is opened on position 1 in a cleared task, and this
                                // screen is closed.
                                Intent i = new Intent(activity, MainActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.putExtra("Position", 1);
                                startActivity(i);
                                finish();
                            }
                        });
                    }
                    break;
                    case R.id.tab_news: {
                        // Each selection of News or Shelf puts a new fragment into the container,
                        // replacing whatever it held.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new NewsFragment())
                                .commit();
                    }
                    break;
                    case R.id.tab_shelf: {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new MyShelfFragment())
                                .commit();
                    }
                    break;
                }
            }
        });
        // Reselecting a tab has no effect.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_eLibrary:
                        break;
                }
            }
        });

        // Views are found, then the adapter is attached, and only then is the request sent,
        // because the response callbacks need the adapter.
        bindView();
        setupView();
        FeedDetail(Token, album_id, language);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Taking the adapter off the list stops its slide timer.
        recyclerView.setAdapter(null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a one-button dialog in the app font through MiscUtils.configureDialog. The positive
     * button's callback is empty. The built dialog goes into the inherited mDialog field, and the
     * title, content and button text sizes are set from dimension resources before it is shown.
     */
    public void showDialogAgain(String msg, String positive) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);

        // Read Custom Font
        Typeface oFont = MyApplication.font(activity);

        // Configure Dialog
        builder = MiscUtils.configureDialog(activity, builder, oFont, msg, false);

        MaterialDialog dialog = builder.positiveText(positive)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build();
        mDialog = dialog;

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;

        // Show Dialog
        mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
