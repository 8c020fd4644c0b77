/*
 * Shows the signed-in user's history as a pull-to-refresh list. onCreate reads the saved token,
 * builds the toolbar, then calls bindView, setupView and FeedData in that order. FeedData requests
 * the history off the main thread and handles the result on it. A successful reply refills the
 * list shared with the adapter. Failures open a dialog, and a timeout dialog offers a retry that
 * calls FeedData again. Tapping an item opens DetailActivity for that product, and onDestroy
 * cancels the pending request.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.HistoryAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.History;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.JsonObject;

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

public class HistoryActivity extends BaseActivity implements HistoryAdapter.OnItemClickListener {

    /**
     * Token is read once in onCreate and is an empty string when no token is saved; every FeedData
     * call sends this value.
     */
    private String Token,language;
    /**
     * The same list object goes to the adapter in setupView, so onNext refills it in place with
     * clear and addAll instead of assigning a new list.
     */
    private List<History.ResultBean> historyList = new ArrayList<>();
    private RecyclerView recycler_view;
    private HistoryAdapter historyAdapter;
    private Observable<Response<Object>> responseDetail, responseCheckMyshelf;
    /**
     * Holds only the latest request, because each FeedData call overwrites it, so onDestroy can
     * cancel that one alone.
     */
    private Subscription subscription;
    private MySharedPreferences prefs;
    private SwipeRefreshLayout swipeRefreshLayout;

    private int product_id;

    /**
     * Must run before setupView and FeedData, because both use the views it looks up.
     */
    private void bindView() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-down fetches the whole history again with the stored token, and the
                // spinner stays until onNext or onError clears it.
                FeedData("android", MyApplication.findDeviceID(activity), Token);
            }
        });
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
    }

    /**
     * Passing true shows the refresh spinner and false hides it. FeedData turns it on first, and
     * each outcome turns it off.
     */
    private void onRefreshCompleted(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    private void setupView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
        historyAdapter = new HistoryAdapter(HistoryActivity.this, historyList);
        historyAdapter.setOnItemClickListener(this);
        recycler_view.setAdapter(historyAdapter);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * On success the list shows the reply's results in place of the old rows. If the status field
     * does not match the success string, the server's message is shown in a dialog instead.
     */
    public void FeedData(final String device, String deviceId, String token) {
        onRefreshCompleted(true);
        final ApiInterface apiService =
                ApiClient.getClient(HistoryActivity.this).create(ApiInterface.class);

        // The request runs on a new thread, and callbacks return on the main thread so they can
        // update the adapter and show dialogs.
        responseObservable =
                apiService.getHistory(device, token)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                onRefreshCompleted(false);

                // A timeout gets the dialog with a retry button. Other errors get a plain dialog,
                // worded as a connection problem when no network is available and otherwise as a
                // server problem.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }


            }

            @Override
            public void onNext(Response<Object> objectResponse) {

                onRefreshCompleted(false);

                // Only HTTP 200 is parsed as JSON; any other code gets the same
                // connection-or-server dialog as onError.
                if (objectResponse.code() == 200) {

                    JsonObject jsonObject = MiscUtils.responseToJsonObject(objectResponse, gson);
                    boolean success = jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                    if (success) {
                        // Only this branch replaces the rows, so an error reply leaves the
                        // previous list on screen.
                        History history = gson.fromJson(jsonObject, History.class);
                        historyList.clear();
                        historyList.addAll(history.getResults());
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                    }
                } else {
                    Throwable err = new Throwable();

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
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_history);
        // Token and language come from the "my_user_prefs" store, each with an empty string as its
        // default.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token","");
        language = prefs.getString("language","");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        mTitle.setText("History");

        Typeface typeCache = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));
        mTitle.setTypeface(typeCache);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Tints the back arrow with the toolbar color before it is set as the up indicator.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        bindView();
        setupView();
        // Starts the first load as soon as the views and adapter exist.
        FeedData("android", MyApplication.findDeviceID(activity), Token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewButtonClick(int position, List<History.ResultBean> result) {
        // Reads the product id from the tapped row of the list the adapter passes in, not from
        // historyList.
        product_id = result.get(position).getProduct_id();

        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("product_id", product_id);
        // Sends a fixed Position extra of 1 along with the product id to DetailActivity.
        intent.putExtra("Position", 1);
        activity.startActivity(intent);

    }

    /**
     * Builds a single-button dialog whose button retries the history request. Text sizes are set
     * after build() because the title, content and button views exist only then.
     */
    public void showDialogAgain(String aStatus, String aButtonTitle) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface typeface = MyApplication.font(activity);
        MaterialDialog dialog = MiscUtils.configureDialog(activity, builder, typeface, aStatus, false)
                .positiveText(aButtonTitle)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The retry reuses the stored token, so it repeats the original request
                        // and shows the spinner again.
                        FeedData("android", MyApplication.findDeviceID(activity), Token);
                    }
                })
                .build();

        mDialog = dialog;
        // Applies the dimension resources as sp sizes to the title, content and both action
        // buttons.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;
        dialog.show();

    }
}
