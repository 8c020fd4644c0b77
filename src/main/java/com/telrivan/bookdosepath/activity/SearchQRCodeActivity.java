/*
 * Searches a remote catalogue by keyword and shows the matching products in a paged list. A
 * confirmed search calls FeedData, which replaces the list with the first page. Scrolling can make
 * the adapter fire its load-more listener, which appends a null placeholder row and one second
 * later calls loadNextPage; that drops the placeholder and calls FeedDataLoad to append rows
 * starting at the current list size. Both requests run on a new thread and deliver on the main
 * thread, sharing searchList, the adapter, the loading spinner and mKeyword. Errors open dialogs,
 * a timeout offers a retry of the first page, and an invalid-token reply erases local book data
 * and restarts at the splash screen.
 */
package com.telrivan.bookdosepath.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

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
import com.telrivan.bookdosepath.adapter.SearchQRCodeAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Product;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.JsonObject;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

@SuppressWarnings("deprecation")
public class SearchQRCodeActivity extends BaseActivity implements SearchQRCodeAdapter.OnItemClickListener, MaterialSearchBar.OnSearchActionListener {

    /**
     * Wraps the base context with the locale from the application's locale manager before any
     * resources are read, so strings and layouts follow that setting.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(context));
    }

    private MyDbHelper mHelper;
    private MaterialSearchBar searchBar;
    private SearchQRCodeAdapter adapterSearch;
    private RecyclerView recycler_view;
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call on
     * the adapter. While a page load is pending it ends with one null placeholder.
     */
    private List<Product.ResultBean> searchList = new ArrayList<>();
    /**
     * Created on the main thread, so runnables posted to it also run on the main thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoadMore = false;
    /**
     * mKeyword holds the last confirmed query and is reused by paging and by the retry dialog; it
     * stays null until a search is confirmed. Token and language are read from preferences in
     * onCreate.
     */
    private String Token, Parent_aidDetail, typeDetail, mKeyword, mLimit_start, mNo_record, language;
    private MySharedPreferences prefs;
    /**
     * Non-cancelable spinner that onLoadMore shows; the paging reply and error handlers dismiss
     * it.
     */
    private ProgressDialog mLoading;
    /**
     * Holds whichever dialog was built most recently, the suggestion prompt or the retry prompt.
     */
    private MaterialDialog dialog;

    /**
     * Pads the view by the combined system bar and display cutout insets and paints it with the
     * status bar colour, so content sits clear of those areas. Returning CONSUMED stops the insets
     * from being passed on to child views.
     */
    private WindowInsetsCompat applyInsetsToView(View v, WindowInsetsCompat insets) {
        // Lấy insets bao gồm cả thanh điều hướng và DisplayCutout
        Insets systemBarsInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
        );

        // Đặt màu nền cho v dựa trên statusBarColor
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        // Áp dụng padding cho v
        v.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top, // Add padding for the top
                systemBarsInsets.right,
                systemBarsInsets.bottom
        );

        return WindowInsetsCompat.CONSUMED; // Consume the insets
    }

    /**
     * Static entry point to the same inset handling, for callers that hold a reference to this
     * activity.
     */
    public static WindowInsetsCompat applyWindowInsets(SearchQRCodeActivity activity, View view, WindowInsetsCompat insets) {
        return activity.applyInsetsToView(view, insets);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_search_qrcode);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Áp dụng logic insets vào container
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), this::applyInsetsToView);

        // Token and language fall back to empty strings when they are not stored in this
        // preferences file.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(activity);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(SearchQRCodeActivity.this));
        // The adapter receives the searchList field itself, so later clear and addAll calls on the
        // field change what the adapter shows.
        adapterSearch = new SearchQRCodeAdapter(SearchQRCodeActivity.this, searchList);
        recycler_view.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener(this);

        searchBar = findViewById(R.id.searchBar);
        searchBar.setOnSearchActionListener(this);
        searchBar.setText("");
        searchBar.setCardViewElevation(10);
        // The search bar starts opened, so the user can type at once.
        searchBar.enableSearch();

        mLoading = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        // The layout manager is fetched once and handed to the adapter's scrollFunction on every
        // scroll event; the adapter then decides whether to call its load-more listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adapterSearch.scrollFunction(linearLayoutManager);
            }
        });

        // Runs on the main thread when the adapter asks for more rows; it must leave the
        // placeholder as the last element, because loadNextPage removes the last element.
        adapterSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                //add null , so the adapter will check view_type and show progress bar at bottom
                mLoading.show();
                // The null entry is a placeholder row: the adapter shows a progress bar for it at
                // the bottom. loadNextPage() removes the last element of searchList, so nothing
                // may be appended between this line and that call.
                searchList.add(null);
                adapterSearch.notifyItemInserted(searchList.size() - 1);
                runnable = new Runnable() {
                    public void run() {
                        //   remove progress item
                        loadNextPage();
                    }
                };
                // The next page is requested one second later, on the main thread, through
                // loadNextPage().
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    /**
     * Removes the placeholder, then requests rows from an offset equal to the current size. For
     * example, 30 results plus the placeholder leaves size 30, so limit_start is "30" and the call
     * asks for 40 records. Spaces in the keyword become commas. It needs mKeyword set by
     * onSearchConfirmed and the placeholder still in place.
     */
    public void loadNextPage() {
        Log.e("haint", "Load More 2");
        //   remove progress item
        searchList.remove(searchList.size() - 1);
        // After the removal, the old last index equals the new size, which is the position
        // reported as removed.
        adapterSearch.notifyItemRemoved(searchList.size());
        mLimit_start = Integer.toString(searchList.size());
        mNo_record = Integer.toString(30);
        Log.e("mLimit_start", mLimit_start);
        Log.e("mNo_record", mNo_record);
        FeedDataLoad("android", MyApplication.findDeviceID(activity), Token, mKeyword.replace(" ", ","), mLimit_start, "40");
    }

    /**
     * Requests the first page for a query and, on success, replaces searchList with the result,
     * then calls setLoaded so the adapter may ask for another page.
     */
    public void FeedData(String os_type, String device_id, String token, String keywords, String limit_start, String no_record) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient(SearchQRCodeActivity.this).create(ApiInterface.class);
        // subscribeOn runs the call on a fresh thread and observeOn delivers onNext and onError on
        // the main thread, so the handlers can touch views and searchList directly. The observable
        // and subscription are kept in fields inherited from the base class.
        responseObservable = apiService.getSearchQRCode(os_type, token, keywords, limit_start, no_record)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                mLoading.dismiss();
                hideProgressDialog();
                // Only a socket timeout offers a retry. Other failures are split by whether the
                // device reports a connection, which tells offline apart from a server failure.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> responseBodyResponse) {
                hideProgressDialog();
                // An HTTP 200 still needs the body's status field to match the success value; both
                // the key and that value come from string resources.
                if (responseBodyResponse.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(responseBodyResponse, gson);
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Product product = gson.fromJson(jsonObject, Product.class);
                        searchList.clear();
                        searchList.addAll(product.getResult());
                        adapterSearch.notifyDataSetChanged();
                        adapterSearch.setLoaded();
                    } else {
                        // A non-success status empties the list and offers the suggestion screen,
                        // whatever the message is, unless the token is invalid.
                        mLoading.dismiss();
                        searchList.clear();
                        adapterSearch.notifyDataSetChanged();
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                        if (errorRequest.getMsg().equals("Invalid token")) {
                            // An invalid token clears local user data: the book and encrypted
                            // directories, the covers, file and previews caches, the database rows
                            // and both preference stores. Tokens are then reset and the splash
                            // screen starts in a fresh task with the back stack cleared.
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
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Two dialogs are opened here: the suggestion prompt and a plain
                            // message with the server's own text.
                            diageSuggestion("Not ebook");
                            showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                        }
                    }
                } else {
                    // Any HTTP code other than 200 is reported like a network failure, based on
                    // the device's connection state.
                    mLoading.dismiss();
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    /**
     * Requests a later page and appends it without clearing. An empty page adds nothing but still
     * calls setLoaded, so scrolling can ask again. A non-success status only dismisses the spinner
     * and does not call setLoaded.
     */
    public void FeedDataLoad(String os_type, String device_id, String token, String keywords, String limit_start, String no_record) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient(SearchQRCodeActivity.this).create(ApiInterface.class);
        responseObservable = apiService.getSearchQRCode(os_type, token, keywords, limit_start, no_record)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                mLoading.dismiss();
                hideProgressDialog();
                // The retry offered here calls FeedData, which starts again from offset 0 and
                // replaces the whole list.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> responseBodyResponse) {
                hideProgressDialog();
                if (responseBodyResponse.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(responseBodyResponse, gson);
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Product product = gson.fromJson(jsonObject, Product.class);
                        if (product.getResult().size() > 0) {
                            searchList.addAll(product.getResult());
                            adapterSearch.notifyDataSetChanged();
                        }
                        mLoading.dismiss();
                        adapterSearch.setLoaded();
                    } else {
                        mLoading.dismiss();
                    }
                } else {
                    mLoading.dismiss();
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    /**
     * Opens the detail screen for the tapped row, passing its product id and a fixed Position
     * extra of 1.
     */
    @Override
    public void onViewButtonClick(final int position, final List<Product.ResultBean> response) {
        final Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("product_id", response.get(position).getId());
        intent.putExtra("Position", 1);
        activity.startActivity(intent);
    }

    /**
     * Opening or closing the search bar needs no reaction here.
     */
    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    /**
     * Stores the query for paging and retries, then asks for 30 rows from offset 0. Unlike paging
     * and retry, this first request sends the keyword as typed.
     */
    @Override
    public void onSearchConfirmed(CharSequence text) {
        mLoading.dismiss();
        mKeyword = text.toString();
        FeedData("android", MyApplication.findDeviceID(activity), Token, text.toString(), "0", "30");
    }

    @Override
    public void onButtonClicked(int buttonCode) {
        // Only button code 2 is handled, and it closes the screen; any other code is ignored.
        switch (buttonCode) {
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-button dialog with the given text. The positive button opens the suggestion
     * screen and closes this one, while the negative button only dismisses the dialog.
     */
    public void diageSuggestion(String response) {
        // A dialog needs an activity context to get a window token
        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .content(response)
                .positiveText(R.string.btn_suggestion)
                .negativeText(R.string.app_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(SearchQRCodeActivity.this.getApplication(), SuggestionActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        dialog = materialDialog.build();
        // Text sizes are set on the views of the built dialog, so build() must come before these
        // calls.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }
    /**
     * Retry prompt with one button, which reruns the first-page search from offset 0 for 40 rows
     * with commas in place of spaces. It relies on mKeyword having been set by an earlier
     * confirmed search.
     */
    public void showDialogAgain(String mess, String str_btn) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        dialog = MiscUtils.configureDialog(activity,builder,MyApplication.font(activity),mess,false)
                .positiveText(str_btn)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedData("android", MyApplication.findDeviceID(activity), Token, mKeyword.replace(" ", ","), "0", "40");
                    }
                }).build();
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }
}
