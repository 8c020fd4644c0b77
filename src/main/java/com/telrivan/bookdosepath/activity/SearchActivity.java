/*
 * Runs a product search screen: a confirmed query in the search bar fetches a first page of 40
 * results through ApiInterface.getSearch, and scrolling toward the end fetches further pages of 40
 * that are appended. Both kinds of request run on a new thread and deliver on the main thread, and
 * both write to searchList, the list handed to the RecyclerView adapter, so that list is changed
 * in place and the adapter is notified after each change. Load more puts a null placeholder at the
 * end, waits one second on a Handler, then removes it and uses the list size as the next offset.
 * mKeyword, set on each confirmed search, is reused by paging and by the timeout retry dialog, and
 * tapping a result opens DetailActivity with its id.
 */
package com.telrivan.bookdosepath.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.SearchAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Product;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.JsonObject;
import com.mancj.materialsearchbar.MaterialSearchBar;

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
 * Registers itself in onCreate as the adapter's item click listener and as the search bar's action
 * listener.
 */
public class SearchActivity extends BaseActivity implements SearchAdapter.OnItemClickListener, MaterialSearchBar.OnSearchActionListener {

    private String language;
    /**
     * Show option sent with the first-page search; the type spinner sets it to "ebook" for
     * whichever item is chosen, while next pages and the retry dialog pass "ebook" directly.
     */
    private String show_option;
    /**
     * Read once from prefs in onCreate and sent with every search request; it is the empty string
     * when no token is stored.
     */
    private String Token;

    private RecyclerView recycler_view;
    private SearchAdapter adapterSearch;
    /**
     * Rows shown by adapterSearch, plus a trailing null while a next page is pending; FeedData
     * replaces the contents and FeedDataLoad appends to them.
     */
    private List<Product.ResultBean> searchList = new ArrayList<>();

    private MaterialSearchBar searchBar;
    private Spinner mSearchTypeSpinner;

    /**
     * Labels for the type spinner, filled by createSearchTypeData.
     */
    private ArrayList<String> mSearchTypes = new ArrayList<>();

    private MySharedPreferences prefs;
    /**
     * Non-cancelable spinner dialog; onLoadMore shows it, and FeedDataLoad dismisses it on every
     * outcome.
     */
    private ProgressDialog mLoading;

    /**
     * Offset and page size of the next-page request, kept as strings because getSearch takes
     * strings, and the text of the last confirmed search.
     */
    private String mLimit_start, mNo_record, mKeyword;
    /**
     * Subscription of the latest request; each FeedData or FeedDataLoad call overwrites it, and
     * onDestroy unsubscribes the current one.
     */
    private Subscription subscription;
    private OnLoadMoreListener mOnLoadMoreListener;

    private Observable<Response<Object>> responseDetail;
    private Observable<Response<Object>> responseCheckMyshelf;

    private int product_id;
    /**
     * runnable is the pending loadNextPage call, kept in a field so the lifecycle methods can
     * cancel or repost it on this handler.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    private boolean isLoadMore = false;

    /**
     * Appends to the list, so it must run only once, as onCreate does, or the spinner would show
     * each label twice.
     */
    private void createSearchTypeData() {
        mSearchTypes.add("Book");
        mSearchTypes.add("E-book");
    }

    /**
     * Pads the container by the system bar and display cutout insets and gives it the status bar
     * color behind that padding; returning CONSUMED keeps child views from applying the same
     * insets a second time.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
        );

        view.setBackgroundColor(getResources().getColor(R.color.statusBarColor));

        // เพิ่ม padding ให้ RecyclerView หรือ View ของคุณ
        view.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
        );

        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Forwards to the instance method so code holding only an activity reference can apply the
     * same inset handling.
     */
    public static WindowInsetsCompat applyWindowInsets(SearchActivity activity, View view, WindowInsetsCompat insets) {
        return activity.applyWindowInsets(view, insets);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        setContentView(R.layout.activity_search);

        // Asks for dark status bar icons, to be readable over the status bar color that
        // applyWindowInsets paints.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // set padding to respect window insets
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.container),
                (view, insets) -> applyWindowInsets(view, insets)
        );

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);

        // use a linear layout manager
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        // data to populate the RecyclerView with
        adapterSearch = new SearchAdapter(this, searchList);

        // set the adapter
        recycler_view.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener(this);

        searchBar = findViewById(R.id.searchBar);
        searchBar.setOnSearchActionListener(this);
        searchBar.setText("");
        searchBar.setCardViewElevation(10);
        searchBar.enableSearch();

        // Built here but not shown; onLoadMore shows it while a next page is pending.
        mLoading = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        mSearchTypeSpinner = findViewById(R.id.thai_club);
        createSearchTypeData();
        ArrayAdapter<String> mSearchTypeAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_dropdown_item_1line, mSearchTypes);
        mSearchTypeSpinner.setAdapter(mSearchTypeAdapter);
        mSearchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 is the view showing the selected label; it is recolored white on each
                // selection.
                TextView tv = (TextView) parent.getChildAt(0);
                tv.setTextColor(Color.WHITE);
                show_option = "ebook";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Captured once and passed to scrollFunction on every scroll event, which is where the
        // adapter decides when to call onLoadMore.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                recycler_view.getLayoutManager();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adapterSearch.scrollFunction(linearLayoutManager);
            }
        });

        adapterSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                // A first page shorter than 40 rows never starts paging; with 40 rows the next
                // request asks for rows from offset 40.
                if (searchList.size() >= 40) {
                    mLoading.show();
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    searchList.add(null);
                    adapterSearch.notifyItemInserted(searchList.size() - 1);

                    // Stored in the field so onPause, onStop and onDestroy can remove it and
                    // onResume can post the same call again.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    };
                    // loadNextPage() runs one second later. onPause and onStop cancel it if the
                    // screen is left first, and onResume posts it again.
                    handler.postDelayed(runnable, 1000);
                }
            }
        });

    }

    /**
     * Runs on the main thread after the one-second delay. Example: 40 rows plus the placeholder
     * make 41 items; removing index 40 leaves 40, notifyItemRemoved(40) names the old index, and
     * the request uses offset "40" and count "40".
     */
    public void loadNextPage() {
        Log.e("haint", "Load More 2");
        //remove null in the list
        searchList.remove(searchList.size() - 1);
        adapterSearch.notifyItemRemoved(searchList.size());

        mLimit_start = Integer.toString(searchList.size());
        mNo_record = Integer.toString(40);
        Log.e("mLimit_start", mLimit_start);
        Log.e("mNo_record", mNo_record);

        // Spaces in the query become commas, as in the first search; this call searches in "all"
        // only, while the first page searches "all,title,author,publisher".
        FeedDataLoad("android", MyApplication.findDeviceID(activity), Token, mKeyword.replace(" ", ","), "all", "match", mLimit_start, mNo_record, "ebook");
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale from MyApplication.localeManager, so resources
        // loaded by this screen follow the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load more that was cancelled by onPause or onStop still has its placeholder at the
        // end of the list, so it is posted again.
        if (runnable != null && !searchList.isEmpty() && searchList.get(searchList.size() - 1) == null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Along with the call after each successful first page, this resets the adapter's load
        // state while the pending loadNextPage is removed.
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
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        mLoading.dismiss();
        mKeyword = text.toString();
        FeedData("android", MyApplication.findDeviceID(activity), Token, text.toString().replace(" ", ","), "all,title,author,publisher", "match", "0", "40", show_option);
    }

    @Override
    public void onButtonClicked(int buttonCode) {
        // Only button code 2 closes the screen; every other code is ignored.
        if (buttonCode != 2) {
            return;
        }
        finish();
    }

    @Override
    public void onViewButtonClick(int position, List<Product.ResultBean> content) {
        // content is the list the adapter passes back, and position indexes into it.
        product_id = content.get(position).getId();
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("Position", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler callback and adapter state are cleared only when at least one request was
        // made, since subscription stays null until then.
        if (subscription != null) {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            adapterSearch.setLoaded();
        }
    }

    /**
     * Loads the first page and replaces the current results with it.
     */
    public void FeedData(String platform, final String device_id, String Token, String search_text, String search_in, String match_type, String limit_start, String no_record, String show_option) {
        // Hidden again in both onNext and onError.
        showProgressDialog();
        responseObservable = ApiClient.getClient(this)
                .create(ApiInterface.class)
                .getSearch(platform, Token, search_text, search_in, match_type, limit_start, no_record, show_option)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   mLoading.dismiss();
                                   hideProgressDialog();
                                   // A timeout offers a retry that reruns the first-page search;
                                   // other errors show a message chosen by whether the device has
                                   // a connection.
                                   if (e instanceof SocketTimeoutException) {
                                       showDialogAgain(activity.getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                                   } else if (!MyApplication.isInternetAvailable(activity)) {
                                       ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                                   } else {
                                       ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                                   }
                               }

                               @Override
                               public void onNext(Response<Object> resp) {
                                   hideProgressDialog();
                                   // A 200 reply still carries its own status field, which decides
                                   // between results and an error message.
                                   if (resp.code() == 200) {
                                       JsonObject jsonObject = MiscUtils.responseToJsonObject(resp, gson);
                                       String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                                       if (status.equals(getString(R.string.check_success))) {
                                           Product data = gson.fromJson(jsonObject, Product.class);
                                           // Clearing first removes the previous query's rows and
                                           // any load-more placeholder before the new rows are
                                           // added.
                                           searchList.clear();
                                           searchList.addAll(data.getResult());
                                           adapterSearch.notifyDataSetChanged();
                                           adapterSearch.setLoaded();

                                       } else {
                                           // A non-success status empties the list and shows the
                                           // message from the reply body.
                                           mLoading.dismiss();
                                           searchList.clear();
                                           adapterSearch.notifyDataSetChanged();

                                           ErrorRequest error = gson.fromJson(jsonObject, ErrorRequest.class);
                                           showDialog(error.getMsg(), getString(R.string.app_ok));
                                       }
                                   } else {
                                       // Any status other than 200 is reported as either no
                                       // connection or a server problem.
                                       mLoading.dismiss();
                                       Throwable t = new Throwable();
                                       if (!MyApplication.isInternetAvailable(activity)) {
                                           ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                                       } else {
                                           ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                                       }
                                   }
                               }
                           }
                );
    }

    /**
     * Fetches the next page and appends it; unlike FeedData it shows no progress dialog of its
     * own, relying on mLoading shown by onLoadMore.
     */
    public void FeedDataLoad(String platform, final String device_id, String auth_code, String search_text, String search_in, String match_type, String limit_start, String no_record, String show_option) {
        responseObservable = ApiClient.getClient(this)
                .create(ApiInterface.class)
                .getSearch(platform, auth_code, search_text, search_in, match_type, limit_start, no_record, show_option)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   mLoading.dismiss();
                                   if (e instanceof SocketTimeoutException) {
                                       // The retry offered here reruns the first-page search, not
                                       // this next-page request.
                                       showDialogAgain(activity.getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                                   } else if (!MyApplication.isInternetAvailable(activity)) {
                                       ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                                   } else {
                                       ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                                   }
                               }

                               @Override
                               public void onNext(Response<Object> resp) {
                                   if (resp.code() == 200) {
                                       JsonObject jsonObject = MiscUtils.responseToJsonObject(resp, gson);
                                       String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                                       if (status.equals(getString(R.string.check_success))) {
                                           Product data = gson.fromJson(jsonObject, Product.class);
                                           // An empty page leaves the list and adapter untouched.
                                           if (data.getResult().size() > 0) {
                                               searchList.addAll(data.getResult());
                                               adapterSearch.notifyDataSetChanged();
                                           }
                                           mLoading.dismiss();
                                           adapterSearch.setLoaded();
                                       } else {
                                           // A non-success status only closes the spinner, and no
                                           // message is shown.
                                           mLoading.dismiss();
                                       }
                                   } else {
                                       mLoading.dismiss();
                                       Throwable t = new Throwable();
                                       if (!MyApplication.isInternetAvailable(activity)) {
                                           ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                                       } else {
                                           ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                                       }
                                   }
                               }
                           }
                );
    }

    /**
     * Shows a dialog with one positive button, used after a timeout to retry the search.
     */
    public void showDialogAgain(String Content, String BTN_Name) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface typeface = MyApplication.font(activity);
        mDialog = MiscUtils.configureDialog(activity, builder, typeface, Content, false)
                .positiveText(BTN_Name)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Reruns the first page for mKeyword with search_in "all" and show option
                        // "ebook", so the results are replaced rather than extended.
                        FeedData("android", MyApplication.findDeviceID(activity), Token, mKeyword.replace(" ", ","), "all", "match", "0", "40", "ebook");
                    }
                })
                .build();
        // Applies the dimension resources as text sizes to the title, the content and both action
        // buttons before showing the dialog.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

}
