/*
 * A fragment that shows a list of stations, filled first from a JSON string passed in its
 * arguments and then refreshed or extended from the stations API. Swipe-to-refresh calls FeedData
 * for the first 40 records and replaces the list. Scrolling hands control to the adapter's
 * load-more listener, which appends a null placeholder row; after a one-second delay initial()
 * removes it and calls FeedDataLoad with an offset equal to the number of loaded rows, appending
 * the page it gets back. All loads write to stationsList, the list given to the adapter, then
 * notify the adapter. onCreate must run first, because the order, category, token and language it
 * reads pick the request parameters and the error text.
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
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.adapter.StationsAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Station;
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
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Item clicks reach this fragment through the adapter's OnItemClickListener, set in onCreateView,
 * and open the detail screen for the tapped station.
 */
public class StationListFragment extends Fragment implements StationsAdapter.OnItemClickListener {

    private AutofitRecyclerView recyclerView;
    private StationsAdapter mDataAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * A blocking spinner that cannot be cancelled. The load-more trigger shows it, and the request
     * callbacks dismiss it.
     */
    private ProgressDialog mLoading;

    /**
     * Each FeedData or FeedDataLoad call overwrites this with its new request, so it holds only
     * the latest one. Earlier requests stay tracked by subscription.
     */
    private Observable<Response<Object>> responseObservable;
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * During load more this list ends with a null entry that marks the loading row. initial()
     * removes that entry before it computes the next offset.
     */
    private List<Station.ResultBean> stationsList = new ArrayList<>();

    /**
     * This handler runs the delayed load-more step. runnable keeps the last task posted so that
     * the lifecycle methods can cancel it or post it again.
     */
    Handler handler = new Handler();
    Runnable runnable;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoadMore = false;

    /**
     * This is "0" until the first load-more trigger sets it to "1". While it is "0", onCreateView
     * parses the JSON argument into the list. After that, a recreated view keeps the rows already
     * paged in instead of going back to the first payload.
     */
    String status_loadmore = "0";

    String mJson;
    /**
     * Only "Date", "Title" and "Author" are matched when requests are built. Any other value means
     * refresh, retry and load more send nothing.
     */
    String mOrder;
    String mCategory;
    String Parent_aidDetail;
    String mAid;
    String Token;
    String mType;
    String typeDetail;
    String language;
    /**
     * initial() sets these two, as strings, before each load-more request: the offset and the page
     * size.
     */
    String mLimit_start;
    String mNo_record;
    String mShow_option;
    /**
     * This holds the retry dialog most recently built by showDialogAgain.
     */
    public MaterialDialog mDialog;
    /**
     * The three values go into the argument bundle under the keys onCreate reads back. The
     * category is stored as "category_aid". Arguments survive the fragment being recreated, so
     * this is the only way these values should be supplied.
     */
    public static StationListFragment newInstance(String json, String order, String category) {
        StationListFragment f = new StationListFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("order", order);
        args.putString("category_aid", category);
        f.setArguments(args);
        return f;
    }

    /**
     * The flag goes straight to setRefreshing. Every caller passes false, which stops the
     * pull-to-refresh spinner.
     */
    private void onRefreshCompleted(boolean isCompleted) {
        mSwipeRefreshLayout.setRefreshing(isCompleted);
    }

    //Call api refresh page
    public void FeedData(String mPlatform, String deviceId, String mToken_id, String mOrder, String mCategory, String startLimit, String mlimit) {

        // A new service is built through ApiClient on every call. The request runs on a new thread
        // and its callbacks come back on the main thread, so they can touch the adapter and
        // dialogs directly.
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // getStations takes its arguments in the order platform, start, limit, order, category,
        // token, which differs from this method's own parameter order.
        responseObservable = apiService.getStations(mPlatform, startLimit, mlimit, mOrder, mCategory, mToken_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The field keeps every request started; onDestroy unsubscribes them all.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog is dismissed and the refresh spinner stopped first. A socket
                // timeout then offers a retry dialog. Any other error shows a no-internet or a
                // server-error message, depending on the current connectivity.
                mLoading.dismiss();
                onRefreshCompleted(false);
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(StationListFragment.this.getActivity())) {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                // The spinner is stopped before the response is looked at, so it stops whatever
                // the outcome.
                onRefreshCompleted(false);
                // Only HTTP 200 bodies are parsed. Success also needs the body's status field,
                // whose key comes from a string resource, to equal the success string resource.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject mJsonObject = MiscUtils.responseToJsonObject(response,gson);
                    String check_status = mJsonObject.get(getString(R.string.check_status)).getAsString();
                    if (check_status.equals(getString(R.string.check_success))) {
                        Station mObjJson = gson.fromJson(mJsonObject, Station.class);
                        // A refresh replaces the whole list with one fresh page. For example, 80
                        // rows loaded by scrolling become the first 40 again. setLoaded is then
                        // called on the adapter, as every successful load does.
                        stationsList.clear();
                        stationsList.addAll(mObjJson.getResult());
                        mDataAdapter.notifyDataSetChanged();
                        mDataAdapter.setLoaded();
                    } else {
                        ErrorRequest mObjError = gson.fromJson(mJsonObject, ErrorRequest.class);
                        // A language preference of "th" shows the server's Thai message field. Any
                        // other value, including the default, shows the plain message field.
                        if (language.equals("th")) {
                            ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), mObjError.getMsg_th(), getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), mObjError.getMsg(), getString(R.string.app_ok));
                        }
                    }
                } else {
                    // For a non-200 status the spinner is dismissed, and the message shown depends
                    // on whether the device has a connection.
                    mLoading.dismiss();
                    Throwable mThrowable = new Throwable();
                    if (!MyApplication.isInternetAvailable(StationListFragment.this.getActivity())) {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }

            }
        }));
    }

    //Call api Load more page
    public void FeedDataLoad(String mPlatform, String deviceId, String mToken_id, String mOrder, String mCategory, String startLimit, String mlimit) {

        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // This builds the same request as FeedData, but its success path appends to the list
        // instead of replacing it.
        responseObservable = apiService.getStations(mPlatform, startLimit, mlimit, mOrder, mCategory, mToken_id)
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
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(StationListFragment.this.getActivity())) {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                onRefreshCompleted(false);
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject mJsonObject = MiscUtils.responseToJsonObject(response,gson);
                    String check_status = mJsonObject.get(getString(R.string.check_status)).getAsString();
                    if (check_status.equals(getString(R.string.check_success))) {
                        Station mObjJson = gson.fromJson(mJsonObject, Station.class);
                        // An empty page leaves the list and adapter untouched, but the spinner is
                        // still dismissed and setLoaded still called. Example: 40 rows plus a page
                        // of 15 gives 55, so the next load-more offset is "55".
                        if(mObjJson.getResult().size()>0) {
                            stationsList.addAll(mObjJson.getResult());
                            mDataAdapter.notifyDataSetChanged();
                        }
                        mLoading.dismiss();
                        mDataAdapter.setLoaded();
                    } else {
                        // Unlike FeedData, a non-success status here only dismisses the spinner
                        // and shows no message.
                        mLoading.dismiss();
                    }
                } else {
                    // For a non-200 status with no connection, the no-internet dialog is shown.
                    // Otherwise the code is logged and a server-error dialog follows.
                    if (!MyApplication.isInternetAvailable(StationListFragment.this.getActivity())) {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        mLoading.dismiss();
                        Throwable mThrowable = new Throwable();
                        Log.e("Test", " Load More Response Error " + String.valueOf(response.code()));
                        if (!MyApplication.isInternetAvailable(StationListFragment.this.getActivity())) {
                            showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                        } else {
                            ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                }

            }
        }));
    }

    //Get data here
    public void doSomething() {
        // Observable.just emits mJson at once on the calling thread. This parse therefore fills
        // the list before onCreateView returns and needs no network.
        Subscription subscription = Observable.just(mJson).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(StationListFragment.this.getActivity())) {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(StationListFragment.this.getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(String response) {
                if(!response.equals("")){
                    Gson gson = new Gson();
                    // The string is parsed directly, not through MiscUtils. On the success status
                    // the list is replaced. Any other status is ignored and leaves the list
                    // unchanged.
                    JsonObject mJsonObject = (JsonObject) new JsonParser().parse(response);
                    String check_status = mJsonObject.get(getString(R.string.check_status)).getAsString();
                    if (check_status.equals(getString(R.string.check_success))) {
                        Station mObjJson = gson.fromJson(mJsonObject, Station.class);
                        stationsList.clear();
                        stationsList.addAll(mObjJson.getResult());
                        mDataAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The token and language come from the "my_user_prefs" store. Both are read here, in
        // onCreate, so they are ready before any request is built.
        MySharedPreferences preferences = MySharedPreferences.getInstance(getContext(),"my_user_prefs");
        Token = preferences.getString("token","");
        language = preferences.getString("language","");
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCategory = getArguments().getString("category_aid");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_station, container, false);
        recyclerView = (AutofitRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter is given the same list object that every load mutates, along with the order
        // mode.
        mDataAdapter = new StationsAdapter(getActivity(), stationsList, mOrder);
        recyclerView.setAdapter(mDataAdapter);

        mDataAdapter.setOnItemClickListener(this);

        //Loading form
        mLoading = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        // Because the dialog cannot be cancelled, it blocks the screen until a load callback
        // dismisses it.
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));


        // This cast requires the layout manager used by AutofitRecyclerView to be a
        // LinearLayoutManager or a subclass of it. Otherwise a ClassCastException is thrown here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager is handed to the adapter on every scroll event.
                mDataAdapter.scrollFunction(linearLayoutManager);
            }
        });

        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging starts only once the list holds at least 20 entries. A first payload of
                // 12 stations never asks for more.
                if (stationsList.size() >= 20) {
                    status_loadmore = "1";
                    Log.e("StationList", "Load More");
                    mLoading.show();
                    // The null entry is inserted at the end, at index size - 1. Example: with 40
                    // rows it lands at index 40, and the adapter is told about that one inserted
                    // row.
                    stationsList.add(null);
                    mDataAdapter.notifyItemInserted(stationsList.size() - 1);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            initial();
                        }
                    };
                    // initial() runs one second later on the main thread. onPause, onStop and
                    // onDestroy remove this runnable, and onResume posts it again while the
                    // placeholder is still last.
                    handler.postDelayed(runnable, 1000);
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // All three colours of the refresh spinner use the same resource.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // "Date" sends an empty order, "Title" sorts by station name and "Author" by creator
                // name. Any other mOrder value sends no request. Each call asks for 40 records starting
                // at "0".
                if(mOrder.equals("Date")) {
                    FeedData("android", MyApplication.findDeviceID(getActivity()), Token, "", mCategory, "0", "40");
                }else if(mOrder.equals("Title")){
                    FeedData("android", MyApplication.findDeviceID(getActivity()), Token, "station_name ASC", mCategory, "0", "40");
                }else if(mOrder.equals("Author")){
                    FeedData("android", MyApplication.findDeviceID(getActivity()), Token, "creator_name ASC", mCategory, "0", "40");
                }
            }
        });

        // This stays false once load more has started, so a recreated view keeps the accumulated
        // rows.
        if (status_loadmore.equals("0")) {
            doSomething();
        }

        return view;
    }

    /**
     * Called one second after the load-more trigger. It assumes the last entry is the null
     * placeholder. After the removal, the old placeholder index equals the new size, so
     * notifyItemRemoved(size) targets it. Example: 41 entries become 40, row 40 is removed, and
     * the request asks for 40 records starting at "40".
     */
    public void initial() {
        Log.e("StationList", "Load More 2");
        stationsList.remove(stationsList.size() - 1);
        mDataAdapter.notifyItemRemoved(stationsList.size());

        // The offset is the count of real rows already loaded, so each page continues where the
        // list ends.
        mLimit_start = Integer.toString(stationsList.size());
        mNo_record = Integer.toString(40);

        Log.e("mLimit_start", mLimit_start);
        Log.e("mNo_record", mNo_record);

        // The same order-to-sort mapping as swipe refresh, but through FeedDataLoad, so the
        // results are appended.
        if(mOrder.equals("Date")) {
            FeedDataLoad("android", MyApplication.findDeviceID(getActivity()), Token, "", mCategory, mLimit_start, mNo_record);
        }else if(mOrder.equals("Title")){
            FeedDataLoad("android", MyApplication.findDeviceID(getActivity()), Token, "station_name ASC", mCategory, mLimit_start, mNo_record);
        }else if(mOrder.equals("Author")){
            FeedDataLoad("android", MyApplication.findDeviceID(getActivity()), Token, "creator_name ASC", mCategory, mLimit_start, mNo_record);
        }
    }

    @Override
    public void onViewButtonClick(int position, List<Station.ResultBean> stationsLists) {
        Intent intent = new Intent(this.getActivity(), StationDetailActivity.class);
        // The station id sent to the detail screen is read from the list the adapter passes in, at
        // the clicked position.
        intent.putExtra("station_aid", stationsLists.get(position).getAid());
        this.getActivity().startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup happens only if at least one API request was added. Unsubscribing a
        // CompositeSubscription also makes it unsubscribe anything added to it later. onStop has
        // already removed the pending load-more task.
        if (subscription.hasSubscriptions()) {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            mDataAdapter.setLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending load-more task is cancelled so initial() cannot run while the fragment is
        // paused. onResume posts it again if it is still needed.
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The task is posted again only if one was created and the list still ends with the
        // placeholder, meaning initial() never ran. Removing it first keeps two copies from being
        // queued, and the full one-second delay starts over.
        if (runnable != null && !stationsList.isEmpty() && stationsList.get(stationsList.size() - 1) == null) {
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
        // This is the same cleanup as onPause, in case the fragment stops without a matching
        // resume.
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    /**
     * A retry dialog that cannot be cancelled. Its positive button reloads the first 40 records
     * with the same order mapping as swipe refresh. A timeout during load more therefore retries
     * from offset "0" and replaces the list.
     */
    public void showDialogAgain(String mContent, String okNotice) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.getActivity())
                .typeface(MyApplication.font(this.getActivity()), MyApplication.font(this.getActivity()))
                .content(mContent)
                .cancelable(false)
                .positiveText(okNotice)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if(mOrder.equals("Date")) {
                            FeedData("android", MyApplication.findDeviceID(getActivity()), Token, "", mCategory, "0", "40");
                        }else if(mOrder.equals("Title")){
                            FeedData("android", MyApplication.findDeviceID(getActivity()), Token, "station_name ASC", mCategory, "0", "40");
                        }else if(mOrder.equals("Author")){
                            FeedData("android", MyApplication.findDeviceID(getActivity()), Token, "creator_name ASC", mCategory, "0", "40");
                        }
                    }
                });
        // The dialog is built before it is shown, so the title, content and button text sizes can
        // be set from dimension resources.
        mDialog = builder.build();
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        // The dialog is shown only after all the text sizes have been applied.
        mDialog.show();
    }
}
