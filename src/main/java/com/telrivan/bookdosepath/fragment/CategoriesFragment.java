/*
 * Shows a product list in a RecyclerView that starts from a JSON reply passed in the arguments,
 * reloads page 1 on pull to refresh or retry, and appends later pages as the user scrolls.
 * doSomething fills the list from that JSON, FeedData replaces the list with one page, and
 * FeedDataLoad appends one. categoriesList is the same list the adapter shows, so each change is
 * followed by a notify call. Load more runs in steps: the adapter calls onLoadMore, which appends
 * a null placeholder row and posts a delayed runnable; initial then removes the placeholder and
 * asks for page + 1. The lifecycle methods cancel that runnable and post it again while the
 * placeholder row is still last.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.CategoriesAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Product;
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
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Acts as the adapter's item click listener, so taps on a product row come back to
 * onViewButtonClick.
 */
public class CategoriesFragment extends Fragment implements CategoriesAdapter.OnItemClickListener {
    int mAid;
    String mOrder;
    String mCategory;
    /**
     * Reply body given to newInstance; doSomething parses it to fill the first screen without a
     * network call.
     */
    String mJson;
    String mLimit_start;
    /**
     * Last page number asked for; initial advances it and a successful FeedData sets it to the
     * page just loaded.
     */
    int page;

    /**
     * Spinner created in onCreateView; the request callbacks dismiss it, so they rely on the view
     * having been created first.
     */
    private ProgressDialog mLoading;
    int product_id;
    private AutofitRecyclerView recyclerView;
    private CategoriesAdapter mDataAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Shared by reference with the adapter; a null entry is the load more placeholder row, and
     * only initial removes it.
     */
    private List<Product.ResultBean> categoriesList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public MaterialDialog mDialog;
    /**
     * Overwritten by each FeedData or FeedDataLoad call; the subscriptions themselves are kept in
     * subscription.
     */
    private Observable<Response<Object>> responseObservable;
    Handler handler = new Handler();
    /**
     * The pending load more step; it is kept so the lifecycle methods can remove it and post it
     * again.
     */
    Runnable runnable;
    private boolean isLoadMore = false;
    private MySharedPreferences prefs;
    String Token;
    String language;
    /**
     * Stays "0" until the first load more; onCreateView only parses mJson while it is "0", so a
     * recreated view keeps the pages already loaded instead of going back to the first one.
     */
    String status_loadmore = "0";
    /**
     * Packs the values under the keys that onCreate reads back; arguments set this way are kept
     * when the fragment is recreated.
     */
    public static CategoriesFragment newInstance(String json, int aid, String order, String categories) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle b = new Bundle();
        b.putString("json", json);
        b.putInt("aid", aid);
        b.putString("order", order);
        b.putString("category", categories);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * Passing false stops the pull to refresh spinner; every reply and error path calls it with
     * false.
     */
    private void onRefreshCompleted(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }
    /**
     * Fetches one page and, on success, replaces the whole list with it. The refresh listener and
     * the retry dialog both call it with page 1.
     */
    public void FeedData(final String os_type, final String device_id, final String token, final int aid, final String order, final String category,final  int page) {
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // The request runs on a new thread, and results are delivered on the main thread because
        // the callbacks touch views and dialogs. Each call adds to subscription, so onDestroy
        // unsubscribes every request.
        responseObservable = apiService.getProductList(os_type, token, aid, order, category, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new rx.Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure closes the spinner and the refresh indicator before a message is
                // shown.
                mLoading.dismiss();
                onRefreshCompleted(false);
                // Only a timeout gets the retry dialog, whose button runs FeedData for page 1;
                // other errors show a plain message that depends on whether the device is online.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if(!MyApplication.isInternetAvailable(getActivity())){
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your),getString(R.string.app_ok));
                    }else {
                      ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server),getString(R.string.app_ok));
                    }

                }
            }

            @Override
            public void onNext(Response<Object> response) {
                onRefreshCompleted(false);

                // Only HTTP 200 replies are parsed; the status field is read under the key stored
                // in check_status and compared with check_success.
                if(response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject json = MiscUtils.responseToJsonObject(response, gson);
                    String status = json.get(getString(R.string.check_status)).getAsString();

                    if (status.equals(getString(R.string.check_success))) {
                        Product product = gson.fromJson(json , Product.class);

                        // The list is cleared before the page is added, so it holds only this
                        // page; for example, a refresh after page 3 was loaded leaves page at 1,
                        // and the next load more asks for page 2.
                        categoriesList.clear();
                        CategoriesFragment.this.page = page;
                        categoriesList.addAll(product.getResult());
                        mDataAdapter.notifyDataSetChanged();
                        // Clears the adapter's loading state so scrolling can start another load
                        // more.
                        mDataAdapter.setLoaded();
                    } else {
                        // A reply whose status is not success is read as an error body, and its
                        // Thai message is shown when the stored language is "th".
                        ErrorRequest error = gson.fromJson(json, ErrorRequest.class);
                        if(language.equals("th")) {
                            ProgressDialogBase.showDialog(getActivity(),error.getMsg_th(),getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(),error.getMsg(),getString(R.string.app_ok));
                        }
                    }
                } else {
                    // A non-200 reply closes the spinner and shows an offline or server message,
                    // chosen by checking the connection.
                    mLoading.dismiss();
                    Throwable error = new Throwable();
                    if(!MyApplication.isInternetAvailable(getActivity())){
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your),getString(R.string.app_ok));
                    }else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }
    /**
     * Fetches the page that initial has already chosen and appends it to the list. Unlike
     * FeedData, it neither clears the list nor changes page.
     */
    public void FeedDataLoad(final String os_type, final String device_id, final String token, final int aid, final String order, final String category, final int page) {
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        responseObservable = apiService.getProductList(os_type, token, aid, order, category, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new rx.Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();
                // The loading state is also cleared on error, so a later scroll can try again.
                mDataAdapter.setLoaded();
                onRefreshCompleted(false);

                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if(!MyApplication.isInternetAvailable(getActivity())){
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your),getString(R.string.app_ok));
                    }else {
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server),getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                onRefreshCompleted(false);
                // Every reply ends the load more: the spinner closes and the adapter may ask for
                // the next page.
                mLoading.dismiss();
                mDataAdapter.setLoaded();
                // A success reply with any other status adds nothing and shows no message.
                if(response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject json = MiscUtils.responseToJsonObject(response, gson);
                    String status = json.get(getString(R.string.check_status)).getAsString();

                    if (status.equals(getString(R.string.check_success))) {
                        Product product = gson.fromJson(json , Product.class);
                        // An empty page adds nothing.
                        if (product.getResult().size() > 0) {
                            categoriesList.addAll(product.getResult());
                            mDataAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // When the device is offline it shows the offline message; otherwise it logs
                    // the HTTP code and shows a server message.
                    if(!MyApplication.isInternetAvailable(getActivity())){
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your),getString(R.string.app_ok));
                    }else {
                        Throwable error = new Throwable();
                        Log.e("Test"," Load More Response Error " + String.valueOf(response.code()));
                        if(!MyApplication.isInternetAvailable(getActivity())){
                            showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                        }else {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                }
            }
        }));
    }

    /**
     * Parses mJson and, if its status is success, replaces the list with its results. No scheduler
     * is set, so the callback runs at once on the calling thread, inside onCreateView.
     */
    public void doSomething() {

        Observable.just(mJson)
                .subscribe(new rx.Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.dismiss();
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if(!MyApplication.isInternetAvailable(getActivity())){
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your),getString(R.string.app_ok));
                            }else {
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server),getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty string leaves the list as it is, so the screen stays empty
                        // until a refresh.
                        if(!s.equals("")){
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();
                            // The string must hold a JSON object; the cast fails for any other
                            // JSON value.
                            JsonObject json = (JsonObject) parser.parse(s);
                            String status = json.get(getString(R.string.check_status)).getAsString();
                            if (status.equals(getString(R.string.check_success))) {
                                Product product = gson.fromJson(json, Product.class);
                                categoriesList.clear();
                                categoriesList.addAll(product.getResult());
                                mDataAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    /**
     * Runs from the delayed runnable and needs the placeholder row to be last. For example, with
     * 20 items plus the placeholder (size 21), it removes index 20, and the new size of 20 is also
     * the index reported as removed.
     */
    public void initial() {
        Log.e("debug","Load More 2");
        categoriesList.remove(categoriesList.size() - 1);
        mDataAdapter.notifyItemRemoved(categoriesList.size());
        // page starts at 1 in onCreate, so the first load more asks for page 2. Each call moves it
        // one page further, and a successful FeedData (refresh or retry) sets it back to the page
        // it loaded.
        page = page + 1;
        FeedDataLoad("android", MyApplication.findDeviceID(getActivity()) , Token, mAid, mOrder, mCategory, page);
    }

    /**
     * Reads the saved token and language, defaulting to an empty string, then the arguments set by
     * newInstance; without those arguments getArguments returns null and these reads fail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        page = 1;
        super.onCreate(savedInstanceState);
        mJson = getArguments().getString("json");
        mAid = getArguments().getInt("aid");
        mOrder = getArguments().getString("order");
        mCategory = getArguments().getString("category");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_categories,container,false);
        recyclerView = (AutofitRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        // The row count changes often, but the RecyclerView's own size does not depend on it, so
        // it can skip a full layout pass.
        recyclerView.setHasFixedSize(true);
        // The adapter gets categoriesList itself, not a copy, which is why each change to the list
        // is followed by a notify call.
        mDataAdapter = new CategoriesAdapter(getActivity(), categoriesList, mOrder, mAid);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);
        // The spinner cannot be cancelled by the user; it stays up until a reply or error
        // dismisses it.
        mLoading = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));
        // The cast requires the AutofitRecyclerView to have a LinearLayoutManager (or a subclass)
        // already set; the adapter uses it on every scroll.
        final LinearLayoutManager mLayout = (LinearLayoutManager) recyclerView.getLayoutManager();
        final LinearLayoutManager linearLayoutManager = mLayout;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll lets the adapter check the position, and the adapter decides when to
                // call onLoadMore.
                mDataAdapter.scrollFunction(linearLayoutManager);
            }

        });
        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                    // Load more starts only once the list has at least 20 entries, placeholders
                    // included; for example, a first page of 12 products never asks for page 2.
                    if (categoriesList.size() >= 20) {
                        status_loadmore = "1";
                        Log.e("debug","Load More");
                        mLoading.show();
                        // The null entry is the placeholder row, inserted at the last index and
                        // removed again by initial before the next page is requested.
                        categoriesList.add(null);
                        mDataAdapter.notifyItemInserted(categoriesList.size() - 1);

                        runnable = new Runnable() {
                            public void run() {
                                initial();
                            }
                        };
                        // The next page is requested one second later. The runnable is removed in
                        // onPause, onStop and onDestroy, and posted again in onResume while the
                        // placeholder row is still last.
                        handler.postDelayed(runnable, 1000);
                }

            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads page 1 and, on success, replaces every loaded page.
                FeedData("android", MyApplication.findDeviceID(getActivity()) , Token, mAid, mOrder, mCategory, 1);
            }
        });
        // Only a view created before any load more is filled from mJson.
        if(status_loadmore.equals("0")){
            doSomething();
        }

        return view;
    }
    /**
     * Unsubscribing stops replies still in flight from reaching views and dialogs after destroy;
     * once unsubscribed, the CompositeSubscription also cancels anything added to it later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(subscription.hasSubscriptions()){
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            mDataAdapter.setLoaded();
        }
    }
    /**
     * Removes the pending load more step and clears the adapter's loading state; the placeholder
     * row stays, so onResume can post the step again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The step is posted again only while the placeholder is the last entry, which means
        // initial has not run yet.
        if (runnable != null && !categoriesList.isEmpty() && categoriesList.get(categoriesList.size() - 1) == null) {
            handler.postDelayed(runnable, 1000);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Does the same as onPause, so no load more step can run while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }
    /**
     * Opens the detail screen for the tapped product, passing its id and a fixed Position of 1.
     */
    @Override
    public void onViewButtonClick(int position, List<Product.ResultBean> mList) {
        product_id = mList.get(position).getId();
        Intent i = new Intent(getActivity(), DetailActivity.class);
        i.putExtra("product_id",product_id);
        i.putExtra("Position", 1);
        getActivity().startActivity(i);
    }
    /**
     * Builds a dialog the user cannot dismiss, whose only way out is the positive button, which
     * reloads page 1 through FeedData. The text sizes come from dimension resources, and the
     * dialog is stored in mDialog before it is shown.
     */
    public void showDialogAgain(String message, String positive) {
        mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(positive)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedData("android", MyApplication.findDeviceID(getActivity()) , Token, mAid, mOrder, mCategory, 1);
                    }
                }).build();
        MaterialDialog dialog = mDialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;
        dialog.show();
    }
}
