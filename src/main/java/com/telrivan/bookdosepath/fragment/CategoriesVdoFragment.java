/*
 * Shows a scrolling list of products for one category and sort order. The list is first filled
 * from a JSON string passed in the arguments, then refreshed and extended page by page from the
 * product-list API. onCreate reads the token, language and arguments; onCreateView builds the
 * list, its adapter and the swipe and load more listeners, and fills the list from that JSON
 * unless a load more has already happened. A swipe or the retry dialog calls FeedData for page 1,
 * which replaces the list; a load more adds a placeholder row, waits a second, then initial
 * removes it and FeedDataLoad appends the next page. Both requests are held in one subscription
 * that onDestroy cancels along with pending handler posts.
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
import com.telrivan.bookdosepath.adapter.CategoriesVdoAdapter;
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
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Receives item taps from the adapter through OnItemClickListener and turns each into a
 * DetailActivity launch.
 */
public class CategoriesVdoFragment extends Fragment implements CategoriesVdoAdapter.OnItemClickListener {

    private AutofitRecyclerView recyclerView;

    private CategoriesVdoAdapter mDataAdapter;

    /**
     * Rows handed to the adapter; every change made here is followed by an adapter notification.
     * During a load more it briefly ends with a null placeholder row.
     */
    private List<Product.ResultBean> categoriesList = new ArrayList<>();

    /**
     * Spinner shown only while a load more is pending; it cannot be cancelled by the user, so it
     * closes only when dismiss is called.
     */
    private ProgressDialog mLoading;

    /**
     * Collects the FeedData and FeedDataLoad subscriptions so onDestroy can end them together.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    private Observable<Response<Object>> responseObservable;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the most recent retry dialog built by showDialogAgain.
     */
    public MaterialDialog mDialog;

    String mJson, mOrder, mCategory, mLimit_start;
    int mAid;
    private MySharedPreferences prefs;
    String Token,language;
    /**
     * Number of the last page requested. It is set to 1 on create, swipe and retry, and raised by
     * one for each load more.
     */
    int page;
    /**
     * Created with the fragment, so delayed load more runs are posted back to that thread and can
     * be cleared in onDestroy.
     */
    Handler handler = new Handler();

    Runnable runnable;
    private boolean isLoadMore = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private Observable<Response<Object>> responseCheckMyshelf;
    private Observable<Response<Object>> responseDetail;
    /**
     * "0" until the first load more, then "1". onCreateView reads it to decide whether to refill
     * the list from mJson.
     */
    String status_loadmore = "0";

    public CategoriesVdoFragment() {
    }

    /**
     * Packs the initial JSON, aid, order and category into the arguments bundle, where onCreate
     * reads them back under the same keys.
     */
    public static CategoriesVdoFragment newInstance(String json, int aid, String order, String category) {
        CategoriesVdoFragment fragment = new CategoriesVdoFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putInt("aid", aid);
        args.putString("order", order);
        args.putString("category", category);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passing false stops the swipe spinner; every request callback calls it with false.
     */
    private void onRefreshCompleted(boolean isRefresh) {
        mSwipeRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token and language read here are fixed for the fragment's life. A missing value
        // becomes an empty string, which makes the language checks fall to the non-Thai message.
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        page = 1;
        // getArguments must be non-null here, so the fragment has to be built through newInstance
        // or given the same keys.
        mJson = getArguments().getString("json");
        mAid = getArguments().getInt("aid");
        mOrder = getArguments().getString("order");
        mCategory = getArguments().getString("category");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_categories_vdo, container, false);

        recyclerView = (AutofitRecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        // The adapter is created with categoriesList, and onLoadMore and initial later add and
        // remove rows in that same list.
        recyclerView.setHasFixedSize(true);

        mDataAdapter = new CategoriesVdoAdapter(getActivity(), categoriesList);
        recyclerView.setAdapter(mDataAdapter);

        mDataAdapter.setOnItemClickListener(this);

        mLoading = new ProgressDialog(getActivity(),
                R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        // The cast requires the recycler's layout manager to be a LinearLayoutManager; any other
        // kind throws ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter inspects the layout manager on every scroll and decides itself when
                // to fire onLoadMore.
                mDataAdapter.scrollFunction(linearLayoutManager);

            }

        });

        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Only a list of at least 20 rows asks for more; for example, 12 rows from the
                // first response never lead to a request for page 2.
                if (categoriesList.size() >= 20) {
                    status_loadmore = "1";
                    Log.e("haint", "Load More");
                    mLoading.show();

                    //Add the Loading View
                    categoriesList.add(null);
                    // The null row sits at index size - 1, for example index 20 after 20 products,
                    // and the adapter is told about that position only.
                    mDataAdapter.notifyItemInserted(categoriesList.size() - 1);

                    //Load data
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            initial();
                        }
                    };
                    // The request starts one second later, and onDestroy drops it if the fragment
                    // goes away first.
                    handler.postDelayed(runnable, 1000);
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page means the next load more asks for page 2 again, matching the
                // freshly replaced list.
                page = 1;
                FeedData("android", MyApplication.findDeviceID(getActivity()),
                        Token, mAid, mOrder, mCategory, 1);
            }
        });

        // After a load more the fragment keeps its appended rows, so a rebuilt view does not
        // replace them with the items from mJson.
        if(status_loadmore.equals("0")) {
            doSomething();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable, including a delayed initial call that would
        // otherwise touch the list after destroy.
        handler.removeCallbacksAndMessages(null);
        // Every request is held in subscription, so all are cancelled here.
        subscription.unsubscribe();
    }

    @Override
    public void onViewButtonClick(int position, List<Product.ResultBean> resultBeanList) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // The id comes from the list passed in by the adapter at the tapped position. Position is
        // always sent as 1.
        intent.putExtra("product_id", resultBeanList.get(position).getId());
        intent.putExtra("Position", 1);
        getActivity().startActivity(intent);
    }

    /**
     * Fetches one page and replaces the whole list with it. The callers in this class always pass
     * page 1.
     */
    public void FeedData(String platform, String device_id, String token, int aid, String order, String category, int page) {
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getProductList(platform, token, aid, order, category, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The request runs on a new thread, and its callbacks arrive on the main thread where the
        // views are changed.
        subscription.add(responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The swipe spinner is stopped before any dialog is shown.
                        onRefreshCompleted(false);
                        // Only a timeout offers the retry dialog; other failures show a
                        // single-button message.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            // Any other failure shows the server message when the device is
                            // online, and the no-connection message otherwise.
                            if (MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_server),
                                        getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_your),
                                        getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        onRefreshCompleted(false);
                        // A 200 reply is parsed further; any other code is treated like a network
                        // failure.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject json = MiscUtils.responseToJsonObject(response, gson);
                            // The reply's status field is compared with the success string
                            // resource; other statuses are read as an ErrorRequest.
                            if (json.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                Product product = gson.fromJson(json, Product.class);
                                // Clearing before adding makes a refresh replace rows rather than
                                // append duplicates.
                                categoriesList.clear();
                                categoriesList.addAll(product.getResult());
                                mDataAdapter.notifyDataSetChanged();
                                // setLoaded lets the adapter fire onLoadMore again after a
                                // refresh.
                                mDataAdapter.setLoaded();

                            } else {
                                ErrorRequest error = gson.fromJson(json, ErrorRequest.class);
                                // Only the language value "th" selects the Thai message; every
                                // other value, including empty, gets the default message.
                                if (language.equals("th")) {
                                    ProgressDialogBase.showDialog(getActivity(), error.getMsg_th(), getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(getActivity(), error.getMsg(), getString(R.string.app_ok));
                                }
                            }
                        } else {
                            // The load more spinner is closed here in case this refresh arrived
                            // while it was showing.
                            mLoading.dismiss();
                            Throwable e = new Throwable();

                            if (MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_server),
                                        getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_your),
                                        getString(R.string.app_ok));
                            }
                        }

                    }

                }));

    }

    /**
     * Fills the list from the JSON string given at creation, without a network call.
     */
    public void doSomething() {
        // Observable.just emits mJson once on the calling thread, so the rows are in place before
        // onCreateView returns.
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
                            if (MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_server),
                                        getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_your),
                                        getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {

                        // An empty string leaves the list empty, so the first rows then come from
                        // a swipe refresh.
                        if (!s.equals("")) {
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();
                            // The string must hold a JSON object; the cast fails for an array or
                            // any other JSON value.
                            JsonObject json = (JsonObject) parser.parse(s);

                            // When the status is not success, nothing is shown and the list stays
                            // as it is.
                            if (json.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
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
     * Runs on the handler thread one second after onLoadMore, when the null row is still the last
     * element.
     */
    public void initial() {
        Log.e("haint", "Load More 2");
        //Remove loading item
        categoriesList.remove(categoriesList.size() - 1);
        // After removal the size equals the old index of the null row; for example, with 20 items
        // plus the placeholder, index 20 is removed and 20 is notified.
        mDataAdapter.notifyItemRemoved(categoriesList.size());

        //Load data
        page++;
        // Because page starts at 1, the first load more asks for page 2, the next for page 3, and
        // so on.
        FeedDataLoad("android", MyApplication.findDeviceID(getActivity()), Token, mAid, mOrder, mCategory, page);
    }

    /**
     * Fetches one page and appends it to the list. Only initial calls it, with the page number
     * already raised.
     */
    public void FeedDataLoad(String platform, String device_id, String token, int aid, String order, String category, int page) {
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getProductList(platform, token, aid, order, category, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription.add(responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page closes the spinner and re-enables load more, so the next
                        // scroll can try again; page keeps its raised value.
                        mLoading.dismiss();
                        mDataAdapter.setLoaded();
                        onRefreshCompleted(false);
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if (MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_server),
                                        getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_your),
                                        getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        onRefreshCompleted(false);
                        // Every reply ends the load more: the spinner closes and the adapter may
                        // ask for the next page.
                        mLoading.dismiss();
                        mDataAdapter.setLoaded();
                        // A status other than success on a 200 reply leaves the list untouched and
                        // shows nothing.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject json = MiscUtils.responseToJsonObject(response, gson);
                            if (json.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                Product product = gson.fromJson(json, Product.class);
                                // An empty page adds nothing.
                                if (product.getResult().size() > 0) {
                                    categoriesList.addAll(product.getResult());
                                    mDataAdapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            // For a non-200 code while online, the code is logged and the server
                            // message is shown; when offline, the no-connection message is shown.
                            if (MyApplication.isInternetAvailable(getActivity())) {
                                Throwable e = new Throwable();
                                Log.e("Test", " Load More Response Error " + String.valueOf(response.code()));
                                if (!MyApplication.isInternetAvailable(getActivity())) {
                                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                                } else {
                                    ProgressDialogBase.showDialog(getActivity(),
                                            getString(R.string.app_internet_server),
                                            getString(R.string.app_ok));
                                }
                            } else {
                                ProgressDialogBase.showDialog(getActivity(),
                                        getString(R.string.app_internet_your),
                                        getString(R.string.app_ok));
                            }
                        }

                    }

                }));

    }

    /**
     * Builds a dialog that cannot be dismissed without pressing its button; that button reloads
     * page 1 through FeedData.
     */
    public void showDialogAgain(String message, String button) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    // Retrying restarts from page 1 whatever page failed, so the list is replaced
                    // rather than extended.
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        page = 1;
                        FeedData("android", MyApplication.findDeviceID(getActivity()),
                                Token, mAid, mOrder, mCategory, 1);
                    }
                }).build();
        (mDialog = dialog).getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        (dialog).getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        (dialog).getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        (dialog).getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        // mDialog keeps only the latest dialog; an earlier one stays open but is no longer
        // referenced here.
        mDialog = dialog;
        dialog.show();
    }

}
