/*
 * Shows the user's interests as a paged list filtered by the three Watch, Read and Listen toggles,
 * with search and menu entries on the toolbar. onCreateView binds the views, wires the adapter,
 * then loads page 1 of all three types through FeedMyInterestsList, which replaces the list.
 * Tapping a toggle flips its status flag, rebuilds the comma-separated type in checkType and
 * reloads from page 1, while scrolling leads the adapter to fire onLoadMore, which waits a second
 * and then appends the next page through FeedDataLoad. Both loaders subscribe on a new thread,
 * handle results on the main thread and share the list, the page counter and the subscription set.
 */
package com.telrivan.bookdosepath.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.AdvanceSearchActivity;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.MenuActivity;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.SplashScreenActivity;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.adapter.MyInterestsAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.MyInerests;
import com.telrivan.bookdosepath.model.MarginDecoration;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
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
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class MyInterestsFragment extends Fragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, MyInterestsAdapter.OnItemClickListener {
    /**
     * The same list instance is handed to the adapter in setupView, so every add, remove or clear
     * here must be followed by a matching notify call on mDataAdapter.
     */
    private List<MyInerests.ResultBean> interestsListr = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyInterestsAdapter mDataAdapter;
    private final CompositeSubscription subscription = new CompositeSubscription();
    private Observable<Response<Object>> responseObservable;
    private MySharedPreferences prefs;
    private ProgressDialog mLoading;
    private String Token;
    /**
     * Page number sent to the server: set to 1 in onCreateView and on every toggle tap, and raised
     * by one in initial before each load-more request.
     */
    private int page;
    private String language;
    private MyDbHelper mHelper;
    private Handler handler = new Handler();
    private Runnable runnable;
    private ImageView imgWatch;
    private ImageView imgRead;
    private ImageView imgListen;
    /**
     * Each status flag is 1 while its type is included in the request and 0 while it is left out;
     * all three start included.
     */
    private int statusWatch = 1;
    private int statusRead = 1;
    private int statusListen = 1;
    /**
     * Comma-separated list of included types as built by checkType, for example "watch,listen"; it
     * is empty when all three toggles are off.
     */
    private String type;

    /**
     * Must run before setupView, which reads imgWatch, imgRead, imgListen and recyclerView.
     */
    private void bindView(View view) {
        imgWatch = (ImageView) view.findViewById(R.id.imgWatch);
        imgRead = (ImageView) view.findViewById(R.id.imgRead);
        imgListen = (ImageView) view.findViewById(R.id.imgListen);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds the adapter on the shared list and sets up the fragment-owned spinner that
     * FeedDataLoad dismisses.
     */
    private void setupView() {
        mDataAdapter = new MyInterestsAdapter(getActivity(), interestsListr);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);
        imgWatch.setOnClickListener(this);
        imgRead.setOnClickListener(this);
        imgListen.setOnClickListener(this);
        mLoading = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));
        // No layout manager is set in code, so the RecyclerView must get a LinearLayoutManager
        // from its layout XML or this cast fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter receives the layout manager on every scroll event.
                mDataAdapter.scrollFunction(linearLayoutManager);
            }
        });

        // Load more adds a null row to mark a pending page, then waits one second before calling
        // initial; the runnable is kept in a field so onDestroyView can cancel it.
        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                mLoading.show();
                // The null entry is the placeholder that initial later removes, so it must stay
                // the last element until then.
                interestsListr.add(null);
                mDataAdapter.notifyItemInserted(interestsListr.size() - 1);
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        initial();
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    /**
     * Appends the next page to the list. Every outcome, whether success, non-success status,
     * non-200 code or exception, ends with mLoading.dismiss and mDataAdapter.setLoaded.
     */
    public void FeedDataLoad(final String device, String deviceId, final String token, String type, int page) {
        ApiInterface api = ApiClient.getClientAuth(getActivity()).create(ApiInterface.class);
        // The request runs on a fresh thread, and its callbacks run on the main thread, which
        // makes touching the list and views in them allowed.
        responseObservable = api.getInerests(device, token, type, page).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        // Every request's Subscription is kept in this field.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();
                mDataAdapter.setLoaded();
                // A timeout offers a retry dialog; other errors show a plain message chosen by
                // whether the device is online.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> objectResponse) {
                Gson gson = new Gson();
                // Only HTTP 200 is parsed; the body's status field, read with the key in
                // R.string.check_status, must equal R.string.check_success for the results to be
                // used.
                if (objectResponse.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(objectResponse, gson);
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        MyInerests inerests = gson.fromJson(jsonObject, MyInerests.class);
                        // An empty page adds nothing and leaves the current rows unchanged.
                        if (inerests.getResults().size() > 0) {
                            interestsListr.addAll(inerests.getResults());
                            mDataAdapter.notifyDataSetChanged();
                        }

                        mLoading.dismiss();
                        mDataAdapter.setLoaded();
                    } else {
                        // A non-success status here closes the spinner and ends loading, and shows no message.
                        mLoading.dismiss();
                        mDataAdapter.setLoaded();
                    }

                } else {
                    // For a non-200 code the message again depends on connectivity: with no
                    // network the user is told to check their connection, otherwise a server error
                    // is shown.
                    mLoading.dismiss();
                    mDataAdapter.setLoaded();
                    Throwable throwable = new Throwable();

                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Loads a page and replaces the whole list with it; used on first display, after a toggle tap
     * and by the retry dialog. Progress uses the shared spinner in ProgressDialogBase rather than
     * mLoading.
     */
    public void FeedMyInterestsList(final String device, String deviceId, final String token, final String type, int page) {
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface api = ApiClient.getClientAuth(getActivity()).create(ApiInterface.class);
        responseObservable = api.getInerests(device, token, type, page).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> objectResponse) {
                // The shared spinner is hidden before any branch runs, so it closes for every
                // response code.
                ProgressDialogBase.hideProgressDialog();
                if (objectResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(objectResponse, gson);
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        MyInerests inerests = gson.fromJson(jsonObject, MyInerests.class);

                        // Clearing before adding makes this a full replacement; with type "" and
                        // page 1, for instance, the list ends up holding only what the server
                        // returns for that query.
                        interestsListr.clear();
                        interestsListr.addAll(inerests.getResults());
                        mDataAdapter.notifyDataSetChanged();

                        mDataAdapter.setLoaded();

                    } else {
                        // On a non-success status the body is read again as an ErrorRequest so its
                        // msg can choose the branch.
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);

                        switch (errorRequest.getMsg()) {
                            case "Invalid token":
                                // An "Invalid token" message wipes the local session: book and
                                // encrypted directories, the covers, file and previews cache
                                // folders, the database rows removed by DeleteAll and DeleteIsuse,
                                // both preference stores, and the saved tokens.
                                MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "covers").getPath()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "file").getPath()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "previews").getPath()));
                                mHelper.DeleteAll();
                                mHelper.DeleteIsuse();
                                MyApplication.prefs(getActivity()).edit().clear().apply();
                                prefs.clear();
                                MyApplication.resetTokens(getActivity());
                                // These flags start the splash screen as the root of a new task
                                // and drop the current back stack, so back cannot return to the
                                // signed-out screens.
                                Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                                break;
                            default:
                                ProgressDialogBase.showDialog(getActivity(), errorRequest.getMsg(), getString(R.string.app_ok));
                                break;
                        }

                        // This still runs after the token branch has finished the activity, and
                        // leaves the list empty for any error message.
                        mLoading.dismiss();

                        interestsListr.clear();
                        mDataAdapter.notifyDataSetChanged();

                    }

                } else {
                    Throwable throwable = new Throwable();

                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Maps the eight on and off combinations of the three flags to a type string, and marks a
     * toggle selected when its type is left out. For example, from all on, tapping Read gives
     * "watch,listen" with only imgRead selected, and then tapping Watch gives "listen".
     */
    public void checkType() {
        if (statusWatch == 1 && statusRead == 1 && statusListen == 1) {
            type = "watch,read,listen";
            imgWatch.setSelected(false);
            imgRead.setSelected(false);
            imgListen.setSelected(false);
        } else if (statusWatch == 1 && statusRead == 1 && statusListen == 0) {
            type = "watch,read";
            imgWatch.setSelected(false);
            imgRead.setSelected(false);
            imgListen.setSelected(true);
        } else if (statusWatch == 1 && statusRead == 0 && statusListen == 1) {
            type = "watch,listen";
            imgWatch.setSelected(false);
            imgRead.setSelected(true);
            imgListen.setSelected(false);
        } else if (statusWatch == 0 && statusRead == 1 && statusListen == 1) {
            type = "read,listen";
            imgWatch.setSelected(true);
            imgRead.setSelected(false);
            imgListen.setSelected(false);
        } else if (statusWatch == 1 && statusRead == 0 && statusListen == 0) {
            type = "watch";
            imgWatch.setSelected(false);
            imgRead.setSelected(true);
            imgListen.setSelected(true);
        } else if (statusWatch == 0 && statusRead == 0 && statusListen == 1) {
            type = "listen";
            imgWatch.setSelected(true);
            imgRead.setSelected(true);
            imgListen.setSelected(false);
        } else if (statusWatch == 0 && statusRead == 1 && statusListen == 0) {
            type = "read";
            imgWatch.setSelected(true);
            imgRead.setSelected(false);
            imgListen.setSelected(true);
        } else if (statusWatch == 0 && statusRead == 0 && statusListen == 0) {
            // With all three off the type is sent as an empty string rather than skipping the
            // request.
            type = "";
            imgWatch.setSelected(true);
            imgRead.setSelected(true);
            imgListen.setSelected(true);
        }
        // Every call ends by reloading from the page onClick has just reset, so a toggle always
        // replaces the list.
        FeedMyInterestsList("android", MyApplication.findDeviceID(getActivity()), Token, type, page);
    }

    /**
     * Runs one second after onLoadMore and expects the null placeholder to still be the last
     * element.
     */
    public void initial() {
        Log.e("haint", "Load More 2");

        //remove loading progress view
        interestsListr.remove(interestsListr.size() - 1);
        // After the removal the list size equals the index the placeholder had, so that index is
        // the one reported as removed.
        mDataAdapter.notifyItemRemoved(interestsListr.size());
        //load next page
        page++;
        // The page was raised just above, so with page 1 showing this requests page 2 and appends
        // it.
        FeedDataLoad("android", MyApplication.findDeviceID(getActivity()), Token, type, page);
    }

    /**
     * The page is reset before the switch, so even a click with an unknown id leaves page at 1
     * without fetching.
     */
    @Override
    public void onClick(View v) {
        page = 1;
        switch (v.getId()) {
            case R.id.imgWatch:
                if (statusWatch == 0) {
                    statusWatch = 1;
                } else {
                    statusWatch = 0;
                }
                checkType();
                break;
            case R.id.imgRead:
                if (statusRead == 0) {
                    statusRead = 1;
                } else {
                    statusRead = 0;
                }
                checkType();
                break;
            case R.id.imgListen:
                if (statusListen == 0) {
                    statusListen = 1;
                } else {
                    statusListen = 0;
                }
                checkType();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: prefs, Token and mHelper are set before any request can use them,
        // and bindView runs before setupView.
        View view = inflater.inflate(R.layout.fragment_my_inerests, container, false);
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        // Token falls back to an empty string when none is stored, and that value is still sent
        // with the request.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(getActivity());
        page = 1;
        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.menu_elearning);
        mToolbar.setOnMenuItemClickListener(this);
        bindView(view);
        setupView();

        // The first load asks for all three types, matching the initial status flags of 1.
        type = "watch,read,listen";
        FeedMyInterestsList("android", MyApplication.findDeviceID(getActivity()), Token, type, page);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the pending runnable stops initial from touching the list after the view is
        // gone, and dismissing mLoading keeps the dialog from outliving the view.
        handler.removeCallbacks(runnable);
        if (mLoading != null) mLoading.dismiss();
        // clear unsubscribes from every pending request but leaves the final CompositeSubscription
        // usable when the view is created again.
        subscription.clear();
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(getActivity(), AdvanceSearchActivity.class));
                break;
            case R.id.action_menu:
                startActivity(new Intent(getActivity(), MenuActivity.class));
                break;
        }
        // Returning false reports the click as not consumed, after any activity has already been
        // started.
        return false;
    }

    /**
     * Chooses the screen from the item's product_main_slug; a slug not listed here does nothing.
     */
    @Override
    public void onViewButtonClick(int position, List<MyInerests.ResultBean> results) {
        if (results.get(position).getProduct_main_slug().equals("podcast")) {
            Intent intent = new Intent(getActivity(), StationDetailActivity.class);
            // The podcast id is sent as a String under "station_aid", while the article id goes
            // under "news_aid" in the type getId returns.
            intent.putExtra("station_aid", String.valueOf(results.get(position).getId()));
            getActivity().startActivity(intent);
        } else if (results.get(position).getProduct_main_slug().equals("article")) {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("news_aid", results.get(position).getId());
            getActivity().startActivity(intent);
        } else if (results.get(position).getProduct_main_slug().equals("course")) {
            // courses open nothing here
        } else if (results.get(position).getProduct_main_slug().equals("multimedia")) {
            // Multimedia, ebook, emagazine and audio-book all open DetailActivity with Position 1.
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("product_id", results.get(position).getId());
            intent.putExtra("Position", 1);
            getActivity().startActivity(intent);
        } else if (results.get(position).getProduct_main_slug().equals("ebook")) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("product_id", results.get(position).getId());
            intent.putExtra("Position", 1);
            getActivity().startActivity(intent);
        } else if (results.get(position).getProduct_main_slug().equals("emagazine")) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("product_id", results.get(position).getId());
            intent.putExtra("Position", 1);
            getActivity().startActivity(intent);
        } else if (results.get(position).getProduct_main_slug().equals("audio-book")) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("product_id", results.get(position).getId());
            intent.putExtra("Position", 1);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Builds a dialog that cannot be dismissed and offers a single button that retries
     * FeedMyInterestsList with the current type and page.
     */
    public void showDialogAgain(String content, String posi) {
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(content)
                .cancelable(false)
                .positiveText(posi)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The retry always goes through the replacing loader, so a timeout during
                        // load-more reloads the list with only the page held in page.
                        FeedMyInterestsList("android", MyApplication.findDeviceID(getActivity()), Token, type, page);
                    }
                })
                .build();
        // The dialog is stored in the static ProgressDialogBase.mDialog before its title, content
        // and button text sizes are set and it is shown.
        ProgressDialogBase.mDialog = mDialog;
        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = mDialog;
        ProgressDialogBase.mDialog.show();
    }

}
