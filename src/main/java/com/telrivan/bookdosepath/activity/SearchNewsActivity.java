/*
 * Lets the user search news by keyword and shows the matching items in a vertical list; tapping an
 * item opens its detail screen. A search from the keyboard's search action, or from the retry
 * dialog, calls FeedData, which runs the request on a new thread and handles the reply on the main
 * thread. A successful reply replaces the contents of searchList, the same list the adapter draws,
 * and then notifies the adapter. FeedDataLoad makes the same request but appends its results and
 * calls setLoaded on the adapter. A server reply of "Invalid token" wipes local books, caches,
 * database rows and preferences, then restarts the app at the splash screen; other failures show
 * message dialogs.
 */
package com.telrivan.bookdosepath.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.telrivan.bookdosepath.adapter.SearchNewsAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.News;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;

public class SearchNewsActivity extends BaseActivity implements SearchNewsAdapter.OnItemClickListener, View.OnClickListener {

    private ImageButton btn_back, btn_search_normal;

    private MySharedPreferences prefs;
    private String Token, language;


    /**
     * This is the same list object handed to adapterSearch, so every change made here must be
     * followed by a notify call on the adapter before the list is drawn again.
     */
    private List<News.ResultBean> searchList = new ArrayList<>();
    private SearchNewsAdapter adapterSearch;


    private Runnable runnable;
    private Handler handler = new Handler();
    private EditText edtKeyword;

    private String typeDetail;
    private int Parent_aidDetail;
    /**
     * Non-cancelable spinner dialog, created near the end of onCreate; the reply and error paths
     * of both requests dismiss it.
     */
    private ProgressDialog mLoading;
    private RecyclerView recycler_view;


    /**
     * Reset to 1 before each fresh search and passed to FeedData as a string.
     */
    private int page;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoadMore = false;
    private MyDbHelper mHelper;

    private String mKeyword, mLimit_start, mNo_record;

    /**
     * Pads the view by the combined system-bar and display-cutout insets and paints the status bar
     * colour behind that padding. For example, a 63 px top inset gives 63 px of top padding.
     * Returning CONSUMED stops child views from receiving the same insets again.
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Static bridge that takes the activity explicitly, so code outside this class can reach the
     * private applyInsets.
     */
    public static WindowInsetsCompat applyWindowInsets(SearchNewsActivity activity, View v, WindowInsetsCompat insets) {
        return activity.applyInsets(v, insets);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the locale from localeManager before the activity attaches,
        // so resources resolve in the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");
        // Set before setContentView so the inflated views pick up this theme.
        setTheme(R.style.AppTheme_Cursor);
        setContentView(R.layout.activity_search_news);

        // Switches the status bar icons to their dark variant.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), new MultiCallbackAdapter(this, 26));

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // The token is read once here, and every request made by this activity uses this cached
        // value; it is an empty string if none is stored.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        // Used only on the invalid-token path, to clear database tables.
        mHelper = new MyDbHelper(activity);

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);

        adapterSearch = new SearchNewsAdapter(this, searchList);
        recycler_view.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener(this);

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        btn_search_normal = findViewById(R.id.btn_search_keyword);
        btn_search_normal.setOnClickListener(this);


        edtKeyword = findViewById(R.id.edtKeyword);
        edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action starts a query; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    mLoading.dismiss();
                    page = 1;
                    // Only a trailing loading row (null) is removed before the new query; real
                    // results stay until the response replaces or clears them.
                    if (!searchList.isEmpty() && searchList.get(searchList.size() - 1) == null) {
                        searchList.remove(searchList.size() - 1);
                        adapterSearch.notifyItemRemoved(searchList.size());
                        // Spaces are stripped from the keyword, so "new york" is sent as
                        // "newyork"; the page is "1" and the limit is "40".
                        FeedData(Token, edtKeyword.getText().toString().replace(" ", ""), Integer.toString(page), "40");

                    } else {
                        FeedData(Token, edtKeyword.getText().toString().replace(" ", ""), Integer.toString(page), "40");

                    }
                    return true;
                }
                return false;
            }
        });

        mLoading = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        // The cast holds because the manager set above is a LinearLayoutManager; it is final so
        // the scroll listener can capture it.
        final LinearLayoutManager finalLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Every scroll event hands the layout manager to the adapter, which decides from
                // it whether more rows are needed.
                adapterSearch.scrollFunction(finalLayoutManager);

            }
        });

    }

    /**
     * Shows the progress dialog, builds the API service and requests the search list using the
     * token and the keyword. Subscribing on a new thread and observing on the main thread lets the
     * callbacks touch views directly. The subscription is kept so onDestroy can cancel it.
     */
    public void FeedData(String token, String search, String page, String limit) {
        showProgressDialog();
        final ApiInterface mApiService = ApiClient.getClient(SearchNewsActivity.this).create(ApiInterface.class);
        responseObservable = mApiService.getSearchNewsList(token, search).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                mLoading.dismiss();
                hideProgressDialog();
                // A timeout gets a retry dialog that reruns FeedData from page 1. Any other error
                // checks connectivity to choose between the no-internet message and the
                // server-error message.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));

                } else {
                    boolean connected = MyApplication.isInternetAvailable(getApplication());

                    if (!connected) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> r) {
                hideProgressDialog();
                // An HTTP 200 response can still carry a failure: the body's status field, whose
                // key and success value come from string resources, decides which branch runs.
                if (r.code() == HttpURLConnection.HTTP_OK) {
                    JsonObject jsonResponse = MiscUtils.responseToJsonObject(r, gson);
                    if (jsonResponse.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        News mList = gson.fromJson(jsonResponse, News.class);
                        // A non-empty result replaces the whole list. An empty result clears the
                        // list and shows a not-found dialog whose OK button closes this activity.
                        if (mList.getResult().size() != 0) {
                            searchList.clear();
                            searchList.addAll(mList.getResult());
                            adapterSearch.notifyDataSetChanged();
                            mLoading.dismiss();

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
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            finish();
                                        }
                                    });
                            mDialog = builder.build();

                            // Sizes the dialog's title, content and both action buttons from
                            // dimension resources before it is shown.
                            mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                            mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                            mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                            mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

                            mDialog.show();
                        }


                    } else {
                        // Any failure status first empties the list, so stale results never stay
                        // on screen beside the error.
                        mLoading.dismiss();
                        searchList.clear();
                        adapterSearch.notifyDataSetChanged();
                        ErrorRequest mErrorRequest = gson.fromJson(jsonResponse, ErrorRequest.class);
                        // An exact "Invalid token" message triggers a full local reset. Book
                        // files, encrypted files and the cover, file and preview caches are
                        // deleted first, then database rows, both preference stores and the stored
                        // tokens, and finally the splash screen is started.
                        if (mErrorRequest.getMsg().equals("Invalid token")) {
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

                            Intent mIntent = new Intent(activity, SplashScreenActivity.class);
                            // NEW_TASK together with CLEAR_TASK starts the splash screen as the
                            // root of a fresh task, so Back cannot return to this or any earlier
                            // screen.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mIntent);
                            activity.finish();
                        } else {
                            // Any other server message is shown verbatim in an OK dialog.
                            showDialog(mErrorRequest.getMsg(), getString(R.string.app_ok));
                        }
                    }

                } else {
                    // A non-200 code, such as 500, reports through the same connectivity check
                    // used in onError.
                    mLoading.dismiss();
                    new Throwable();

                    boolean connected = MyApplication.isInternetAvailable(getApplication());

                    if (!connected) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });

    }

    /**
     * Paging variant of FeedData: it shows no progress dialog and appends to searchList instead of
     * replacing it. A success status calls setLoaded whether or not new items arrived. A
     * non-success status only dismisses the spinner, and transport failures show the same dialogs
     * as FeedData.
     */
    public void FeedDataLoad(String token, String search) {
        final ApiInterface mApiService = ApiClient.getClient(SearchNewsActivity.this).create(ApiInterface.class);
        responseObservable = mApiService.getSearchNewsList(token, search).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));

                } else {
                    boolean connected = MyApplication.isInternetAvailable(getApplication());

                    if (!connected) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> r) {
                if (r.code() == HttpURLConnection.HTTP_OK) {
                    JsonObject jsonResponse = MiscUtils.responseToJsonObject(r, gson);
                    if (jsonResponse.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        News mList = gson.fromJson(jsonResponse, News.class);
                        if (mList.getResult().size() > 0) {
                            // The new results are appended after the existing ones; for example,
                            // 40 existing rows plus 20 new ones give 60.
                            searchList.addAll(mList.getResult());
                            adapterSearch.notifyDataSetChanged();

                        }
                        mLoading.dismiss();
                        adapterSearch.setLoaded();


                    } else {
                        mLoading.dismiss();

                    }

                } else {
                    mLoading.dismiss();
                    new Throwable();

                    boolean connected = MyApplication.isInternetAvailable(getApplication());

                    if (!connected) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the same setLoaded call used after a page is appended, and drops any pending
        // runnable from the handler.
        adapterSearch.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapterSearch.setLoaded();
        handler.removeCallbacks(runnable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when a request was started: unsubscribing stops callbacks from reaching views after
        // the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            adapterSearch.setLoaded();
        }
    }

    @Override
    public void onViewButtonClick(int position, List<News.ResultBean> list) {
        // Only the item id is passed on, as the "news_aid" extra. Finishing here means Back from
        // the detail screen skips these results.
        Parent_aidDetail = list.get(position).getId();
        Intent mIntent = new Intent(activity, NewsDetailActivity.class);
        mIntent.putExtra("news_aid", list.get(position).getId());
        startActivity(mIntent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search_keyword:
                // This button clears the keyword instead of searching; searching is triggered only
                // from the keyboard action.
                mLoading.dismiss();
                edtKeyword.setText("");
                break;
        }
    }

    /**
     * Builds the timeout dialog through the shared configureDialog helper. Its positive button
     * resets page to 1 and reruns FeedData with the current keyword, spaces removed.
     */
    public void showDialogAgain(String msg, String positive) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface mTypeface = MyApplication.font(activity);
        mDialog = MiscUtils.configureDialog(activity, builder, mTypeface, msg, false)
                .positiveText(positive)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        page = 1;
                        FeedData(Token, edtKeyword.getText().toString().replace(" ", ""), Integer.toString(page), "40");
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
