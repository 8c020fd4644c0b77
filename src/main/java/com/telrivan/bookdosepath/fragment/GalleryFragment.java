/*
 * Shows a paged grid of gallery albums. It first fills from the JSON string passed in the
 * arguments, then from the gallery API. Pull-to-refresh resets page to 1 and calls FeedData, which
 * replaces the list. When the adapter's scroll check fires onLoadMore, a null placeholder is
 * appended; a second later initial removes it, advances page and calls FeedDataLoad, which appends
 * that page. Both requests share page, isLoadMore, the spinner and one CompositeSubscription, and
 * show failures in dialogs. A timeout dialog's retry repeats whichever request ran last, and
 * lifecycle callbacks cancel or repost the pending load-more.
 */
package com.telrivan.bookdosepath.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.GalleryDetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.GalleryAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Gallery;
import com.telrivan.bookdosepath.model.AutofitRecyclerView;
import com.telrivan.bookdosepath.model.MarginDecoration;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class GalleryFragment extends Fragment implements GalleryAdapter.OnItemClickListener {

    private AutofitRecyclerView recyclerView;
    private GalleryAdapter mDataAdapter;
    private ProgressDialog mLoading;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Backing list handed by reference to the adapter and changed in place (cleared, appended,
     * placeholder added and removed), so replacing it with a new list would leave the adapter
     * showing the old one.
     */
    private List<Gallery.ResultBean> categoriesList = new ArrayList<>();

    /**
     * Token and language come from preferences in onCreate, mJson and mOrder from the arguments;
     * mLimit_start only records, as text, the page that initial asks for.
     */
    String language, Token, mJson, mOrder ,mLimit_start;
    /**
     * Last page requested: onCreate and pull-to-refresh set it to 1, and each initial call raises
     * it by one.
     */
    int mCategory, page;

    /**
     * The pending load-more step; null until the first onLoadMore creates it.
     */
    Runnable runnable;
    Handler handler = new Handler();
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Tells showDialogAgain's retry which request failed: true after FeedDataLoad starts, false
     * after FeedData starts.
     */
    private boolean isLoadMore = false;

    /**
     * Becomes "1" at the first load-more; while it is still "0", onCreateView fills the list from
     * mJson, so a view rebuilt after a load-more skips that.
     */
    String status_loadmore = "0";

    private MySharedPreferences prefs;
    /**
     * Id of the album last tapped, sent to the detail screen.
     */
    int album_id = 0;

    /**
     * Collects every request's subscription so onDestroy can cancel them together.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Replaced by each request and subscribed at once; it holds no state between calls.
     */
    private Observable<Response<Object>> responseObservable;

    /**
     * Each argument is stored under the key of its name; onCreate reads "order" and "category"
     * back into mOrder and mCategory.
     */
    public static GalleryFragment newInstance(String json, String order, int category) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("order", order);
        args.putInt("category", category);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate; a missing key gives an empty Token or
        // language.
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        page = 1;

        super.onCreate(savedInstanceState);

        // Needs arguments set by newInstance; without them getArguments returns null and these
        // reads throw. A missing category reads as 0.
        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCategory = getArguments().getInt("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);

        recyclerView = (AutofitRecyclerView) v.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);

        //Set adapter to RecyclerView
        mDataAdapter = new GalleryAdapter(getActivity(), categoriesList, mOrder);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);

        mLoading = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        // Not cancelable, so the spinner stays until a request callback dismisses it.
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        // The cast needs the view's layout manager to be a LinearLayoutManager or a subclass; any
        // other kind throws here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll hands the layout manager to the adapter, which decides when to call
                // the load-more listener set below.
                mDataAdapter.scrollFunction(linearLayoutManager);
            }
        });

        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only starts once the list holds at least 20 entries; a first page of
                // 15 items never pages further.
                if (categoriesList.size() >= 20) {
                    status_loadmore = "1";
                    Log.e("haint", "Load More");
                    mLoading.show();
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    categoriesList.add(null);
                    mDataAdapter.notifyItemInserted(categoriesList.size() - 1);

                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            initial();
                        }
                    };
                    // initial() runs one second later; onPause and onStop remove this runnable and
                    // onResume posts it again while the placeholder is still last; onDestroy
                    // removes it.
                    handler.postDelayed(runnable, 1000);
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts over from page 1, and FeedData replaces whatever pages
                // were loaded.
                page = 1;
                FeedData(Token, mCategory, mOrder, page);
            }
        });

        // doSomething fills the list synchronously from mJson before the view is returned.
        if (status_loadmore.equals("0")) {
            doSomething();
        }
        return v;
    }

    private void onRefreshCompleted(boolean isNetworkAvailable) {
        // Every caller passes false, so in practice this only stops the pull-to-refresh spinner.
        mSwipeRefreshLayout.setRefreshing(isNetworkAvailable);
    }

    public void FeedData(String Token, int category, String order, int page) {
        // Marks a full reload so that a timeout retry calls FeedData again.
        isLoadMore = false;
        // The request runs on a new thread and results come back on the main thread, so the
        // callbacks below can touch views and the adapter.
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getGalleryList(Token, category, order, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();
                onRefreshCompleted(false);
                // A timeout offers a retry; other errors show a plain message chosen by whether
                // the device has a connection.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> dataListResp) {
                onRefreshCompleted(false);

                // Only HTTP 200 bodies are parsed; any other code shows a connection or server
                // message.
                if (dataListResp.code() == 200) {
                    Gson mGson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(dataListResp, mGson);
                    // The body must contain the key named by check_status; only a value equal to
                    // check_success is treated as a gallery list, and anything else is read as an
                    // error.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Gallery galleryResponse = mGson.fromJson(jsonObject, Gallery.class);

                        // Cancels a pending load-more so initial cannot remove an item from the
                        // freshly replaced list.
                        handler.removeCallbacks(runnable);
                        mLoading.dismiss();
                        // Clearing also drops a null placeholder still in the list.
                        categoriesList.clear();
                        categoriesList.addAll(galleryResponse.getResults());
                        mDataAdapter.notifyDataSetChanged();
                        mDataAdapter.setLoaded();
                    } else {
                        ErrorRequest error = mGson.fromJson(jsonObject, ErrorRequest.class);
                        // The error text is shown in Thai only when the stored language is exactly
                        // "th".
                        if (language.equals("th")) {
                            ProgressDialogBase.showDialog(getActivity(), error.getMsg_th(), getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), error.getMsg(), getString(R.string.app_ok));
                        }
                    }
                } else {
                    mLoading.dismiss();
                    Throwable t = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    public void FeedDataLoad(String Token, int category, String order, int page) {
        // Marks a load-more so that a timeout retry calls FeedDataLoad with the same page.
        isLoadMore = true;
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getGalleryList(Token, category, order, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();
                // Clearing the adapter's loading state on failure lets a later scroll ask for more
                // again.
                mDataAdapter.setLoaded();
                onRefreshCompleted(false);
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> dataListResp) {
                onRefreshCompleted(false);
                // Every reply ends the load more: the spinner closes and the adapter may ask for
                // the next page.
                mLoading.dismiss();
                mDataAdapter.setLoaded();

                if (dataListResp.code() == 200) {
                    Gson mGson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(dataListResp, mGson);
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Gallery galleryResponse = mGson.fromJson(jsonObject, Gallery.class);

                        // Load-more appends instead of replacing; an empty page leaves the list
                        // unchanged.
                        if (galleryResponse.getResults().size() > 0) {
                            categoriesList.addAll(galleryResponse.getResults());
                            mDataAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Non-200 replies show the no-connection message when offline, otherwise a
                    // server message.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        Throwable t = new Throwable();
                        Log.e("Test", " Load More Response Error " + String.valueOf(dataListResp.code()));
                        if (!MyApplication.isInternetAvailable(getActivity())) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                }

            }

        }));
    }

    public void doSomething() {
        // just emits mJson at once on the calling thread; an exception thrown in onNext, such as
        // from malformed JSON or a null mJson, is routed to onError and shows a dialog.
        Observable.just(mJson)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.dismiss();
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        // An empty string leaves the list as it is, so the grid stays empty until
                        // a refresh.
                        if (!json.equals("")) {
                            Gson mGson = new Gson();
                            JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);

                            // A status other than success is ignored silently, unlike the network
                            // paths.
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                Gallery categories = mGson.fromJson(jsonObject, Gallery.class);
                                categoriesList.clear();
                                categoriesList.addAll(categories.getResults());
                                mDataAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    public void initial() {
        Log.e("haint", "Load More 2");
        // remove the null placeholder that showed the progress bar
        categoriesList.remove(categoriesList.size() - 1);
        // After removal, size equals the placeholder's old index: with 21 entries the null sat at
        // 20 and size is now 20.
        mDataAdapter.notifyItemRemoved(categoriesList.size());
        // Moves on to the next page; with page at 1, as onCreate sets it, the first load-more asks
        // for page 2 and mLimit_start becomes "2".
        int indexStart = ++page;
        mLimit_start = Integer.toString(indexStart);
        Log.e("mLimit_start", mLimit_start);
        // Appends the next page; isLoadMore becomes true, so a timeout retry repeats this page.
        FeedDataLoad(Token, mCategory, mOrder,indexStart);
    }

    @Override
    public void onViewButtonClick(int position, List<Gallery.ResultBean> mGallery) {
        // position indexes the list the adapter passes in, and its id travels as the album_id
        // extra.
        album_id = mGallery.get(position).getId();
        Intent intent = new Intent(getActivity(), GalleryDetailActivity.class);
        intent.putExtra("album_id", album_id);
        // The Position extra is always 1 from this screen.
        intent.putExtra("Position", 1);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runnable and adapter are reset only if at least one request was made. After
        // unsubscribe, any later add is unsubscribed at once, so this instance can issue no
        // further requests.
        if (subscription.hasSubscriptions()) {
            subscription.unsubscribe();

            handler.removeCallbacks(runnable);
            mDataAdapter.setLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the adapter's loading state and cancels the delayed step; the placeholder stays
        // in the list for onResume to find.
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reposts the step only while the placeholder is still last, meaning initial has not run
        // yet. This gives another one-second delay from the time of resuming.
        if (runnable != null && !categoriesList.isEmpty() && categoriesList.get(categoriesList.size() - 1) == null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Same reset as onPause, for when the fragment stops without only pausing.
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    /**
     * Shown only for timeouts (and one offline branch of FeedDataLoad); it cannot be dismissed
     * without pressing the button.
     */
    public void showDialogAgain(String content, String positive) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(content)
                .cancelable(false)
                .positiveText(positive)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Retry repeats the failed request: a load-more appends the same page
                        // again, otherwise a full refresh with page replaces the list.
                        if (isLoadMore) {
                            // page was already raised by initial, so a failed page 3 is asked for
                            // again as page 3.
                            FeedDataLoad(Token, mCategory, mOrder, page);
                        } else {
                            FeedData(Token, mCategory, mOrder, page);
                        }
                    }
                }).build();

        // Kept in the public mDialog field so code outside this method can reach the last dialog
        // shown.
        mDialog = dialog;
        // Title, content and both action buttons are resized from dimension resources before
        // showing.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        mDialog = dialog;
        mDialog.show();
    }

    /**
     * Last dialog built by showDialogAgain; null until the first one, then replaced by each later
     * one.
     */
    public MaterialDialog mDialog;
}
