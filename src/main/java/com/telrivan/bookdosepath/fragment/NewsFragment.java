/*
 * Shows a paged news feed from the REST API, with a category filter, pull-to-refresh, endless
 * scrolling and retry dialogs. onCreateView binds the views, builds the adapter around the shared
 * newsList and requests page 1 with no category through FeedNewsList, which replaces the list.
 * Scrolling hands control to the adapter's load-more callback, which appends a null placeholder
 * and, one second later, has initial() remove it, advance page and call FeedDataLoad to append the
 * next page. The category toolbar item fetches categories once through FeedData, and picking one
 * resets page and reloads through FeedNewsList. page, category_aid and newsList are shared by all
 * of these paths, and only the latest request is kept in subscription.
 */
package com.telrivan.bookdosepath.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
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
import com.telrivan.bookdosepath.activity.MenuActivity;
import com.telrivan.bookdosepath.activity.PopularActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.SearchNewsActivity;
import com.telrivan.bookdosepath.activity.SplashScreenActivity;
import com.telrivan.bookdosepath.adapter.NewsAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.CategoriesNews;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.News;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Acts as its own toolbar menu listener, so onMenuItemClick at the end of the class handles the
 * category, popular, search and menu actions.
 */
public class NewsFragment extends Fragment implements Toolbar.OnMenuItemClickListener {
    MySharedPreferences prefs;
    String Token,language;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter holds this same list object, so every add, remove or clear here must be followed
     * by a notify call. A null entry is appended while a load-more is waiting and is removed again
     * in initial().
     */
    private List<News.ResultBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private TextView noResult;
    private ProgressDialog mLoading;

    /**
     * Each request method overwrites this field, so it only ever refers to the most recent
     * request.
     */
    private Subscription subscription;
    private Observable<Response<Object>> responseObservable;

    /**
     * 1-based page number sent to getNewsList. It is set to 1 on creation, on pull-to-refresh and
     * on each category pick, and only initial() raises it.
     */
    int page;
    /**
     * Holds the last picked category id as a string and is empty until one is picked. Load-more,
     * refresh and timeout retry read it.
     */
    String category_aid = "";

    /**
     * runnable keeps the pending delayed load-more, so onDestroyView can remove it from this
     * handler.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Used only on the invalid-token path in FeedNewsList, to empty the local database tables.
     */
    private MyDbHelper mHelper;
    /**
     * Stays null until FeedData gets a success response. While it is null, the category toolbar
     * item fetches categories instead of opening the popup.
     */
    private CategoriesNews categoriesNews;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        // Asks for dark status bar icons. Because the whole flag set is replaced with this single
        // flag, any other system UI visibility flags on the decor view are cleared.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewCompat.setOnApplyWindowInsetsListener(v.findViewById(R.id.main), this::applyInsetsToView);

        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");

        // Both values default to an empty string when nothing is stored, and the requests send
        // them unchanged.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        mHelper = new MyDbHelper(getActivity());
        // Must be set before the first FeedNewsList call below, which sends this page number.
        page = 1;

        Toolbar toolbar = v.findViewById(R.id.toolbar);
        TextView tTitle = toolbar.findViewById(R.id.txtTitle);
        tTitle.setText(getString(R.string.txt_news_bar));
        tTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.app_font_header)));
        toolbar.inflateMenu(R.menu.menu_news);
        toolbar.setOnMenuItemClickListener(this);

        // bindView must run first, because setupView configures the recyclerView and
        // swipeRefreshLayout that bindView looks up.
        bindView(v);
        setupView();

        // First load: unfiltered (empty category), page 1, with the blocking progress dialog shown
        // by FeedNewsList.
        FeedNewsList("android", MyApplication.findDeviceID(getActivity()),Token,"",page);


        return v;
    }

    @Override
    public void onDestroyView() {
        // Drops a load-more that is still waiting out its one-second delay, so initial() cannot
        // run against a destroyed view.
        handler.removeCallbacks(runnable);
        if (subscription != null) subscription.unsubscribe();
        // mLoading is created in setupView and shown only during load-more. Dismissing it here
        // keeps it from outliving the view.
        if (mLoading != null) mLoading.dismiss();
        super.onDestroyView();
    }

    /**
     * Reads the combined system-bar and display-cutout insets and pads the root view by them, so
     * content sits inside the safe area. The padded strip is filled with the status bar colour.
     * Returning CONSUMED stops child views from receiving the same insets again.
     */
    private WindowInsetsCompat applyInsetsToView(View v,
                                                 WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                        WindowInsetsCompat.Type.displayCutout());
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        v.setPadding(systemInsets.left, systemInsets.top,
                systemInsets.right, systemInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Static entry point that forwards to the private insets handler of the given fragment.
     */
    public static WindowInsetsCompat applyWindowInsets(NewsFragment fragment, View v, WindowInsetsCompat insets) {
        return fragment.applyInsetsToView(v, insets);
    }


    /**
     * Looks up the list, empty-state and refresh views. It also wires pull-to-refresh to reload
     * from page 1.
     */
    private void bindView(View v){
        noResult = v.findViewById(R.id.no_result);
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800,R.color.colorBlack_800,R.color.colorBlack_800);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current category_aid, so the feed reloads with the same
                // filter and FeedNewsList replaces the list instead of appending to it.
                page = 1 ;
                FeedNewsList("android", MyApplication.findDeviceID(getActivity()), Token,category_aid,page);
            }
        });
    }

    /**
     * Passes the flag straight to setRefreshing. Both callers pass false, which stops the
     * pull-to-refresh spinner once a response or error arrives.
     */
    private void onRefreshCompleted(boolean isResponseSuccess) {
        swipeRefreshLayout.setRefreshing(isResponseSuccess);
    }

    private void setupView(){


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the field list itself, not a copy, so FeedNewsList and FeedDataLoad
        // update what is shown by editing newsList and notifying.
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        recyclerView.setAdapter(newsAdapter);

        // Non-cancelable spinner used only by the load-more path. The first-page requests use
        // ProgressDialogBase's dialog instead.
        mLoading = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        //set load more listener for the RecyclerView adapter
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // On every scroll event the layout manager is handed to the adapter's scrollFunction. The
        // OnLoadMoreListener registered below is the callback for loading more.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                newsAdapter.scrollFunction(linearLayoutManager);
            }
        });
        newsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("newsdebug", "Load More");
                mLoading.show();
                // Appends a null placeholder at the end and notifies its position. For example,
                // with 10 items the placeholder goes to index 10 and the list size becomes 11.
                newsList.add(null);
                newsAdapter.notifyItemInserted(newsList.size() - 1);

                // Stored in the field so onDestroyView can cancel it. The fetch starts only after
                // the 1000 ms delay.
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
     * Removes the last entry, which is taken to be the placeholder, then requests the next page.
     * With 11 entries the removal leaves 10, and notifyItemRemoved(10) reports the placeholder's
     * old index.
     */
    public void initial(){
        Log.e("newsdebug", "Load More 2");
        //remove loading view
        newsList.remove(newsList.size() - 1);
        newsAdapter.notifyItemRemoved(newsList.size());

        // page is raised before the request and stays raised whether or not it succeeds. The
        // timeout retry in showDialogAgain sends this same page number again.
        page++;
        FeedDataLoad("android", MyApplication.findDeviceID(getActivity()),Token,category_aid,page);

    }

    /**
     * Fetches the news categories in the stored language, behind the shared progress dialog. A
     * success response is cached and shown as the popup, while a non-success status shows a popup
     * that offers only All. A timeout offers a retry of this same call, and other errors show a
     * message that depends on whether the device is online.
     */
    public void FeedData(String device, String deviceId, String tokens) {
        ProgressDialogBase.showProgressDialog(getActivity());
        subscription = (responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getNewsCategory(device,tokens,language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Response<Object>>() {
                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgainMenu(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        }
                        else {
                            if (!MyApplication.isInternetAvailable(getActivity()))
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onNext(Response<Object> response) {
                        ProgressDialogBase.hideProgressDialog();
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonData = MiscUtils.responseToJsonObject(response, gson);
                            // The status field is named by a string resource, and the response
                            // counts as a success only when it equals the check_success string.
                            if (!jsonData.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                PopupAllMenu();
                                return;
                            }
                            // Cached here, so later taps on the category item open the popup
                            // without another request.
                            categoriesNews = gson.fromJson(jsonData, CategoriesNews.class);
                            PopupMenu(categoriesNews);

                        }
                        else {
                            Throwable t = new Throwable();
                            if (!MyApplication.isInternetAvailable(getActivity()))
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                });
    }
    /**
     * Appends one more page for the current category. It uses mLoading rather than the shared
     * progress dialog. Every outcome (error, non-200, non-success status or data) dismisses
     * mLoading and calls setLoaded on the adapter, and only a timeout offers a retry.
     */
    public void FeedDataLoad(String device, String deviceId, String tokens,String category,int page) {

        subscription = (responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getNewsList(device,tokens,category,page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Response<Object>>() {
                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onError(Throwable e) {
                        mLoading.dismiss();
                        newsAdapter.setLoaded();
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        }
                        else {
                            if (!MyApplication.isInternetAvailable(getActivity()))
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onNext(Response<Object> response) {
                        Gson gson = new Gson();
                        if (response.code() == 200) {
                            JsonObject jsonData = MiscUtils.responseToJsonObject(response, gson);

                            // A non-success status marks the adapter as loaded and returns.
                            if (!jsonData.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                mLoading.dismiss();
                                newsAdapter.setLoaded();
                                return;
                            }

                            News news = gson.fromJson(jsonData, News.class);
                            // An empty page leaves the list untouched and skips the notify call.
                            if (news.getResult().size() > 0) {
                                newsList.addAll(news.getResult());
                                newsAdapter.notifyDataSetChanged();
                            }
                            mLoading.dismiss();
                            newsAdapter.setLoaded();
                        } else {
                            mLoading.dismiss();
                            newsAdapter.setLoaded();
                            Throwable t = new Throwable();
                            if (!MyApplication.isInternetAvailable(getActivity()))
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                });
    }

    /**
     * Loads the first page for a category and replaces the whole list. It is used by the first
     * load, pull-to-refresh, category picks and the page-1 timeout retry. A non-success status
     * either logs the user out or shows the server message, and in both cases it then empties the
     * list.
     */
    public void FeedNewsList(String device, String deviceId, String tokens,String category,int page) {
        ProgressDialogBase.showProgressDialog(getActivity());
        subscription = (responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getNewsList(device,tokens,category,page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Response<Object>>() {
                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        }
                        else {
                            if (!MyApplication.isInternetAvailable(getActivity()))
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onNext(Response<Object> response) {
                        // Stops the refresh spinner and hides the progress dialog before the
                        // status code is checked, so neither stays up on any response.
                        onRefreshCompleted(false);
                        ProgressDialogBase.hideProgressDialog();
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonData = MiscUtils.responseToJsonObject(response, gson);
                            if (!jsonData.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                // An invalid token clears local data and returns to the splash screen
                                ErrorRequest errorRequest = gson.fromJson(jsonData, ErrorRequest.class);
                                // Only this exact message triggers the logout path; any other
                                // message is shown in a dialog.
                                if (errorRequest.getMsg().equals("Invalid token")){
                                    // Deletes the book and encrypted-file directories, then the
                                    // covers, file and previews cache subdirectories.
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "covers").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "file").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "previews").getPath()));

                                    mHelper.DeleteAll();
                                    mHelper.DeleteIsuse();

                                    // Clears both preference stores and resets the stored tokens,
                                    // so the splash screen starts with no saved token.
                                    MyApplication.prefs(getActivity()).edit().clear().apply();
                                    prefs.clear();
                                    MyApplication.resetTokens(getActivity());

                                    Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                                    // These flags clear the task, so pressing back from the splash
                                    // screen cannot return to this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    getActivity().finish();
                                }else {
                                    ProgressDialogBase.showDialog(getActivity(),errorRequest.getMsg(),getString(R.string.app_ok));
                                }

                                // Runs after either branch, including after logout has started:
                                // the load-more spinner is dismissed and the list is emptied.
                                mLoading.dismiss();
                                newsList.clear();
                                newsAdapter.notifyDataSetChanged();

                                return;
                            }

                            News news = gson.fromJson(jsonData, News.class);
                            // Clear then addAll replaces the contents instead of appending.
                            // setLoaded then resets the adapter after a refresh or a category
                            // change.
                            newsList.clear();
                            newsList.addAll(news.getResult());
                            newsAdapter.notifyDataSetChanged();
                            newsAdapter.setLoaded();

                            // An empty result hides the list and shows the no-result text. Any
                            // other result does the opposite.
                            if (!news.getResult().isEmpty()){
                                recyclerView.setVisibility(View.VISIBLE);
                                noResult.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                noResult.setVisibility(View.VISIBLE);
                            }

                        }
                        else {
                            Throwable t = new Throwable();
                            if (!MyApplication.isInternetAvailable(getActivity()))
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                });
    }

    /**
     * Timeout dialog for the category request; its button reruns FeedData. The dialog is stored in
     * ProgressDialogBase.mDialog before it is shown.
     */
    public void showDialogAgainMenu(String message, String button) {
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()),MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedData("android", MyApplication.findDeviceID(getActivity()), Token);
                    }
                })
                .build();

        ProgressDialogBase.mDialog = mDialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        ProgressDialogBase.mDialog = mDialog;
        mDialog.show();
    }
    /**
     * Timeout dialog for news requests. Retry reruns the request with the stored category and the
     * current page. After a failed load-more, that page is requested again with FeedDataLoad.
     */
    public void showDialogAgain(String message, String button) {
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()),MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // page greater than 1 means the timeout came from load-more, because only
                        // initial() raises page. For example, if the request for page 3 times out,
                        // the retry asks for page 3 again through FeedDataLoad. With page 1, the
                        // first page is reloaded and the list is replaced.
                        if (page > 1)
                            FeedDataLoad("android", MyApplication.findDeviceID(getActivity()),Token,category_aid,page);
                        else
                            FeedNewsList("android", MyApplication.findDeviceID(getActivity()),Token,category_aid,page);

                    }
                })
                .build();

        ProgressDialogBase.mDialog = mDialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        ProgressDialogBase.mDialog = mDialog;
        mDialog.show();
    }
    /**
     * Builds the category popup anchored to the toolbar's category action. All gets item id 0, and
     * each category uses its own id as the item id, all in group 1 with order 0.
     */
    public void PopupMenu(CategoriesNews categoriesNews){
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper,getActivity().findViewById( R.id.action_category_news));
        popup.getMenu().add(1,0,0, "All");
        for(int i=0;i<categoriesNews.getResults().size();i++){
            popup.getMenu().add(1,categoriesNews.getResults().get(i).getId(),0, categoriesNews.getResults().get(i).getTitle());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                page = 1;
                // Id 0 requests news with an empty category and clears category_aid. Any other
                // id is stored in category_aid so load-more keeps the same filter.
                if(item.getItemId() == 0){
                    category_aid = "";
                    FeedNewsList("android", MyApplication.findDeviceID(getActivity()),Token,"",page);
                }else {
                    category_aid = item.getItemId()+"";
                    FeedNewsList("android", MyApplication.findDeviceID(getActivity()),Token,item.getItemId()+"",page);
                }
                return false;
            }
        });
        popup.show();
    }
    /**
     * Fallback popup shown when the category request returns a non-success status. It offers only
     * All, and clicking it resets page and reloads unfiltered news.
     */
    public void PopupAllMenu(){
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper,getActivity().findViewById( R.id.action_category_news));
        popup.getMenu().add(1,0,0, "All");


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                page = 1;
                FeedNewsList("android", MyApplication.findDeviceID(getActivity()),Token,"",page);
                return false;
            }
        });
        popup.show();
    }

    /**
     * Handles the toolbar items. The category item requests categories only while none are cached
     * and otherwise reopens the cached popup. The popular, search and menu items each open their
     * own activity.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_category_news:
                if (categoriesNews == null) {
                    FeedData("android", MyApplication.findDeviceID(getActivity()), Token);
                } else {
                    PopupMenu(categoriesNews);
                }
                break;
            case R.id.action_popular:
                startActivity(new Intent(getActivity(), PopularActivity.class));
                break;
            case R.id.action_search:
                startActivity(new Intent(getActivity(), SearchNewsActivity.class));
                break;
            case R.id.action_menu:
                startActivity(new Intent(getActivity(), MenuActivity.class));
                break;
            default:
                break;
        }
        return false;
    }
}
