/*
 * Shows the catalogue search results for an ISBN passed in the launching intent under "ISBN",
 * fetched from the server when the screen is created. onCreate reads the token and language from
 * shared preferences, wires the toolbar, the RecyclerView with its SearchAdapter and a loading
 * dialog, then calls FeedDataSearchISBN. That method runs the request off the main thread and
 * handles the reply on it. Results refill the shared searchList, and an empty result or an error
 * status opens a dialog. An "Invalid token" status wipes local books, database rows and
 * preferences and restarts at the splash screen, and a timeout offers a retry through
 * showDialogAgain.
 */
package com.telrivan.bookdosepath.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.SearchAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Product;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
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
 * Implements SearchAdapter.OnItemClickListener so the adapter can report taps on a result back to
 * onViewButtonClick.
 */
public class SearchListQRcodeActivity extends BaseActivity implements SearchAdapter.OnItemClickListener {

    private RecyclerView recycler_view;
    private SearchAdapter adapterSearch;
    private MyDbHelper mHelper;
    /**
     * Handed to the adapter in onCreate; the search callback clears and refills this same list
     * object in place and then notifies the adapter, rather than assigning a new list.
     */
    private List<Product.ResultBean> searchList = new ArrayList<>();
    private int product_id;
    private MySharedPreferences prefs;
    /**
     * Token and language are read once in onCreate and reused for the first search and for every
     * retry started from showDialogAgain.
     */
    private String Token;
    private String language;
    /**
     * Holds the running search so onDestroy can unsubscribe; each call to FeedDataSearchISBN
     * overwrites it with the newest request.
     */
    private Subscription subscription;
    private Observable<Response<Object>> responseDetail;
    private ProgressDialog mLoading;
    private Observable<Response<Object>> responseCheckMyshelf;
    private Runnable runnable;
    private Handler handler = new Handler();
    private Bundle extras;
    /**
     * Scanned code from the intent, kept so a retry and the book request dialog can reuse it.
     */
    private String ISBN_code;
    private String mLimit_start;
    private String mNo_record;


    /**
     * The combined type mask yields, per side, the largest inset among the system bars and the
     * display cutout. For example, a 63 px status bar under an 80 px cutout gives a top padding of
     * 80 px, and a 126 px navigation bar gives a bottom padding of 126 px.
     */
    private WindowInsetsCompat applyInsetsToView(View view, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

        // 상태바 영역을 처리 (상태바 배경을 설정)
        view.setBackgroundColor(getResources().getColor(R.color.statusBarColor));  // 상태바 색상 설정

        // 시스템 바 영역을 처리
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);

        return WindowInsetsCompat.CONSUMED; // 인셋을 소비하여 더 이상 전파되지 않도록
    }

    /**
     * Static entry point that forwards to the instance method, so it gives the same result as the
     * method reference registered in onCreate.
     */
    public static WindowInsetsCompat applyWindowInsets(SearchListQRcodeActivity activity, View view, WindowInsetsCompat insets) {
        return activity.applyInsetsToView(view, insets);
    }


    /**
     * Wraps the base context with the locale from the application's locale manager before any
     * resource is loaded, so strings and layouts follow the chosen language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_search_list_qrcode);

        // Asks for dark status bar icons; setSystemUiVisibility replaces every other system UI
        // flag on the decor view with just this one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //시스템 바 인셋 처리
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), this::applyInsetsToView);

        // A missing token or language comes back as an empty string and is sent to the server as
        // it is.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        //local database helper
        mHelper = new MyDbHelper(activity);

        //set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.txtTitle);
        toolbar_title.setText(R.string.search_scanner);
        toolbar_title.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header)));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Tints the back arrow with the toolbar color; SRC_ATOP keeps the icon's shape and
        // replaces only its color.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        //set recyclerview
        recycler_view = findViewById(R.id.recycler_view);
        // Lets the RecyclerView skip re-measuring itself when the row count changes, since its
        // size comes from the layout, not its content.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        //set adapter
        adapterSearch = new SearchAdapter(SearchListQRcodeActivity.this, searchList);
        recycler_view.setAdapter(adapterSearch);

        adapterSearch.setOnItemClickListener(this);

        //set loading
        mLoading = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        // A search starts only when the intent carries extras and its ISBN string is non-empty;
        // otherwise the list stays empty.
        extras = getIntent().getExtras();
        if (extras != null) {
            ISBN_code = extras.getString("ISBN");
            if (!ISBN_code.isEmpty()) {
                mLoading.dismiss();
                FeedDataSearchISBN(Token, language, ISBN_code);
            }
        }

        // The cast holds because onCreate set a LinearLayoutManager above; the adapter's
        // scrollFunction receives it on every scroll event.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adapterSearch.scrollFunction(linearLayoutManager);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when a search was started: cancels its callbacks so they no longer touch this
        // destroyed activity, removes the pending runnable and calls the adapter's setLoaded.
        if (subscription != null) {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            adapterSearch.setLoaded();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to the previous one.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing repeats the onStop clean-up: calls setLoaded on the adapter and removes the
        // pending runnable from the handler.
        adapterSearch.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        adapterSearch.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onViewButtonClick(int position, List<Product.ResultBean> searchList) {
        // Reads the id from the list the adapter passes in, not from the field, then opens
        // DetailActivity with it under "product_id" and a fixed "Position" of 1.
        product_id = searchList.get(position).getId();
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("Position", 1);
        activity.startActivity(intent);
    }

    public void FeedDataSearchISBN(String Tokens, String language, String search) {

        showProgressDialog();
        // subscribeOn moves the network call to a new thread; observeOn delivers onNext and
        // onError on the main thread, which is needed because both update views and show dialogs.
        responseObservable = ApiClient.getClient(SearchListQRcodeActivity.this).create(ApiInterface.class)
                .getSearchISBN(Tokens, language, search)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Stored so onDestroy can cancel delivery; a retry replaces the earlier subscription with
        // this new one.
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();
                hideProgressDialog();
                // A timeout gets a dialog whose button repeats the search; any other failure shows
                // an offline message when no connection is found, else a server message, each with
                // only an OK button.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(activity)) {
                    ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> tResponse) {
                hideProgressDialog();
                mLoading.dismiss();
                // Only an HTTP 200 body is parsed; any other code falls to the connectivity
                // messages at the end.
                if (tResponse.code() == 200) {
                    JsonObject mResponse = MiscUtils.responseToJsonObject(tResponse, gson);
                    // The status field, named by a string resource, must equal the success string;
                    // any other value is handled as an error reply.
                    boolean CHECK_STATUS = mResponse.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                    if (CHECK_STATUS) {
                        Product mProduct = gson.fromJson(mResponse, Product.class);
                        // Non-empty result: the old rows are replaced in place, so results of a
                        // retry never stack on top of earlier ones.
                        if (mProduct.getResult().size() != 0) {
                            searchList.clear();
                            searchList.addAll(mProduct.getResult());
                            adapterSearch.notifyDataSetChanged();
                            adapterSearch.setLoaded();
                        } else {
                            mLoading.dismiss();
                            searchList.clear();
                            adapterSearch.notifyDataSetChanged();
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                                    .typeface(MyApplication.font(activity), MyApplication.font(activity))
                                    .content(getString(R.string.item_not_found))
                                    .cancelable(false)
                                    .positiveText(R.string.app_ok)
                                    .theme(Theme.LIGHT)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            finish();
                                        }
                                    });
                            mDialog = builder.build();
                            MaterialDialog dialog = mDialog;
                            dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                            dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                            dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                            dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                            mDialog = dialog;
                            mDialog.show();
                        }
                    } else {
                        mLoading.dismiss();
                        searchList.clear();
                        adapterSearch.notifyDataSetChanged();
                        // Error replies are parsed again as ErrorRequest so the server's message
                        // can be compared and shown.
                        ErrorRequest result = gson.fromJson(mResponse, ErrorRequest.class);
                        // Exact match on "Invalid token" signs the user out: downloaded book and
                        // encrypted folders, cached covers, files and previews, database rows,
                        // both preference stores and stored tokens are all removed before the
                        // splash screen starts.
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
                            Intent i = new Intent(activity, SplashScreenActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the task, so the
                            // splash screen starts alone; the return skips the book request dialog
                            // below.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            activity.finish();
                            return;
                        } else {
                            showDialog(result.getMsg(), getString(R.string.app_ok));
                        }

                        // Built after the else branch above, so it is shown for every non-success
                        // status but "Invalid token", which returns. OK hands the scanned ISBN to BookRequestActivity and closes this
                        // screen. Cancel just closes it.
                        MaterialDialog.Builder builder = MiscUtils.configureDialog(activity, new MaterialDialog.Builder(activity), MyApplication.font(activity), "Do you want to take a photo of this book and request to our library?", false)
                                .positiveText(R.string.app_ok)
                                .negativeText(R.string.app_cancel)
                                .theme(Theme.LIGHT)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        Intent i = new Intent(getApplication(), BookRequestActivity.class);
                                        // Forwards the scanned code under the same "ISBN" key,
                                        // then closes this screen so back returns past it.
                                        i.putExtra("ISBN", ISBN_code);
                                        startActivity(i);
                                        finish();
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        finish();
                                    }
                                });
                        mDialog = builder.build();
                        MaterialDialog dialog = mDialog;
                        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        mDialog = dialog;
                        mDialog.show();
                    }
                } else {
                    new Throwable();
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
     * Builds a one-button dialog with the given message and button text; pressing the button
     * starts the whole search again with the stored token, language and ISBN, which shows the
     * progress dialog and opens a new subscription.
     */
    public void showDialogAgain(String title, String text) {

        MaterialDialog.Builder builder = MiscUtils.configureDialog(activity, new MaterialDialog.Builder(activity), MyApplication.font(activity), title, false)
                .positiveText(text)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Reuses the fields set in onCreate, so the retry sends exactly the same
                        // request as the first attempt.
                        FeedDataSearchISBN(Token, language, ISBN_code);
                    }
                });

        mDialog = builder.build();
        MaterialDialog dialog = mDialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;
        mDialog.show();
    }

}
