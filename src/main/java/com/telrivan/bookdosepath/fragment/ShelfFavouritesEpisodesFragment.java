/*
 * Shows the signed-in user's favourite episodes in a pull-to-refresh grid, loaded from the server
 * with Retrofit and RxJava. onCreate reads the stored token and the order and check arguments;
 * onCreateView builds the adapter over FavEpisodesList and starts the first load. A
 * favourite-button click sends a change request with status "0", and a success reply reloads the
 * whole list. Both request kinds run on a new thread, report on the main thread and are held in
 * one CompositeSubscription that onDestroyView clears. Failures show a message dialog, and a
 * timeout on the change request offers a retry that resends for the stored episode_aid.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.adapter.ShelfFavEpisodesAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.Download;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.FavouritesEpisodes;
import com.telrivan.bookdosepath.model.AutofitRecyclerView;
import com.telrivan.bookdosepath.model.MarginDecoration;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * The adapter is given this instance as its click listener in onCreateView, so item clicks arrive
 * at onViewBookmarkNewsClick and onViewButtonClick.
 */
public class ShelfFavouritesEpisodesFragment extends Fragment implements ShelfFavEpisodesAdapter.OnItemClickListener {
    public Observable<Response<Object>> responseObservable;
    String Token;
    String language;
    String episode_aid;
    /**
     * Handed to the adapter in onCreateView; loads clear and refill this same object instead of
     * assigning a new list, so the object passed in is never swapped for another.
     */
    private List<FavouritesEpisodes.ResultBean> FavEpisodesList = new ArrayList<FavouritesEpisodes.ResultBean>();
    Button btnFavourites_ep;
    private Boolean isExporting = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AutofitRecyclerView recyclerView;
    private ShelfFavEpisodesAdapter mDataAdapter;
    private String mOrder, mCheck;
    /**
     * Created once per fragment instance. onDestroyView calls clear(), which unsubscribes pending
     * requests but leaves the composite usable, so a recreated view can add new requests to it.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    private MaterialDialog dialog;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;
    private ProgressBar progressBar;
    private TextView downloadMsgTv, uploadCount;
    private View positive;
    private int totalCounts, finalCounts;
    private Observable<Response<ResponseBody>> downloadObservable;
    private static final DecimalFormat DFS = new DecimalFormat("0");
    private Observable<Response<Download>> requestObservable;
    private Observable<Response<Object>> shelfObservable;

    public ShelfFavouritesEpisodesFragment() {
    }

    /**
     * The values go in a Bundle rather than fields so the framework can restore them when it
     * recreates the fragment through the empty constructor; onCreate reads both keys back.
     */
    public static ShelfFavouritesEpisodesFragment newInstance(String order, String check) {

        ShelfFavouritesEpisodesFragment fragment = new ShelfFavouritesEpisodesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order", order);
        bundle.putString("check", check);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * true shows the swipe spinner and false hides it; the list load sets true before requesting
     * and false in both onNext and onError, so the spinner stops whatever the outcome.
     */
    private void onRefreshCompleted(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Sends a favourite change for one episode and, on a success status, reloads the full list
     * from the server instead of editing FavEpisodesList locally.
     */
    public void FeedDataFavEpisodes(final String platform, final String uniqueid, final String access_token,
                                    String episode_aid, final String status) {
        ApiInterface apiInterface = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        responseObservable = apiInterface.getFavEpisode(platform, access_token, episode_aid, status)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // The field holds every request started; each call adds its own.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                ProgressDialogBase.hideProgressDialog();
                // Timeout is tested before connectivity, so a timeout shows the retry dialog even
                // when the network is also down; any other error shows a plain message without
                // retry.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainBookmark(getActivity().getString(R.string.app_internet_timeout), getActivity().getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getActivity().getApplicationContext())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }

            }

            @Override
            public void onNext(Response<Object> objectResponse) {

                // Because the observable wraps Response, every HTTP code arrives in onNext. Only
                // 200 is parsed; a code such as 401 or 500 goes to the connectivity check below,
                // and with the network up shows the server message. A 200 whose status is not the
                // success string does nothing: no reload and no message.
                if (objectResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject responseObj = MiscUtils.
                            responseToJsonObject(objectResponse, gson);

                    // Reload the favourites list once the change is confirmed
                    if (responseObj.get(getActivity().getString(R.string.check_status))
                            .getAsString().equals(getActivity().getString(R.string.check_success))) {
                        // The argument order is platform, uniqueid, skip, take,
                        // order, token, so "0" goes in as skip and the stored user Token
                        // goes last. This is the same call the refresh paths use.
                        FeedDataFavourites("android", MyApplication.findDeviceID(getActivity()), "0",
                                "", "created_date DESC", Token);

                    }
                } else {

                    Throwable t = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity().getApplicationContext())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }


    /**
     * Fetches the favourites list and replaces the contents of FavEpisodesList with it. Each call
     * reassigns shelfObservable, so that field refers only to the latest request, while the
     * composite still holds them all. Every caller passes skip "0", take "" and order
     * "created_date DESC".
     */
    public void FeedDataFavourites(final String platform, final String uniqueid, final String skip, final String take,
                                   String order,final String token) {
        onRefreshCompleted(true);
        ApiInterface apiInterface = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        shelfObservable = apiInterface.getMyFavourites(platform, skip, take, order,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Also adds to the shared subscription field, beside any pending favourite-change
        // request.
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                onRefreshCompleted(false);
                // This path has no retry dialog, unlike the change request; the user can retry by
                // pulling to refresh.
                if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> objectResponse) {

                onRefreshCompleted(false);

                // As with the change request, a non-200 code only shows a message; the list and
                // adapter keep what they had.
                if (objectResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject responseObj = MiscUtils.
                            responseToJsonObject(objectResponse, gson);

                    if (responseObj.get(getString(R.string.check_status))
                            .getAsString().equals(getString(R.string.check_success))) {

                        // Gson maps the same JsonObject onto FavouritesEpisodes; clear then addAll
                        // keeps the server's order, which the callers request as created_date
                        // DESC, newest first.
                        FavouritesEpisodes myFavourites = gson.fromJson(responseObj, FavouritesEpisodes.class);
                        FavEpisodesList.clear();
                        FavEpisodesList.addAll(myFavourites.getResult());
                        mDataAdapter.notifyDataSetChanged();
                    } else {
                        // A 200 with a non-success status empties the shown list, so the grid
                        // shows no items rather than stale ones.
                        FavEpisodesList.clear();
                        mDataAdapter.notifyDataSetChanged();

                        ErrorRequest errorRequest = gson.fromJson(responseObj, ErrorRequest.class);
                    }
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySharedPreferences sharedPreferencesRead = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        // The default is "" when no token is stored. onRefresh compares against "" to decide
        // whether to request, while the first load in onCreateView runs either way.
        Token = sharedPreferencesRead.getString("token", "");
        language = sharedPreferencesRead.getString("language", "");
        // getArguments() is only non-null when the fragment was made through newInstance or had
        // arguments set; without them these reads throw.
        mOrder = getArguments().getString("order");
        mCheck = getArguments().getString("check");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_shelf_fav_episodes, parent, false);
        mHelper = new MyDbHelper(getActivity());
        // Opened on each view creation and paired with mHelper.close() in onDestroyView, so every
        // recreated view opens a fresh helper.
        mDb = mHelper.getWritableDatabase();

        recyclerView = (AutofitRecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // On first creation FavEpisodesList is empty, so the grid starts blank until the load
        // below fills it. When the view is recreated, the fragment still holds its earlier items
        // until the reload replaces them.
        mDataAdapter = new ShelfFavEpisodesAdapter(getActivity(), FavEpisodesList, mCheck);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no token the spinner the gesture started is turned off at once, since no
                // request will turn it off.
                if (!Token.equals("")) {
                    FeedDataFavourites("android", MyApplication.findDeviceID(getActivity()), "0",
                            "", "created_date DESC", Token);

                } else {
                    onRefreshCompleted(false);
                }
            }
        });

        // First load on every view creation, made without the token check that the refresh
        // listener applies.
        FeedDataFavourites("android", MyApplication.findDeviceID(getActivity()), "0",
                "", "created_date DESC", Token);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing both request kinds here stops their callbacks from reaching views that
        // belong to the destroyed layout.
        subscription.clear();
        if (mHelper != null) {
            mHelper.close();
        }
    }

    @Override
    public void onViewBookmarkNewsClick(String id, Button btnFavourites_ep) {

        // Stored in fields so the timeout retry in showDialogAgainBookmark can resend for the same
        // episode.
        this.episode_aid = id;
        this.btnFavourites_ep = btnFavourites_ep;

        // Unlike the list request, this passes the user Token as access_token and "0" as
        // status.
        FeedDataFavEpisodes("android", MyApplication.findDeviceID(getActivity()), Token, episode_aid, "0");
    }

    @Override
    public void onViewButtonClick(int position, String station_aid) {

        // Opens the station detail screen with station_aid as its only extra.
        Intent detailIntent = new Intent(getActivity(), StationDetailActivity.class);
        detailIntent.putExtra("station_aid", station_aid);
        getActivity().startActivity(detailIntent);
    }

    /**
     * Builds a non-cancelable light dialog whose single button reloads the list with the default
     * arguments; the built dialog is kept in this fragment's dialog field.
     */
    public void showDialogAgain(String content, String positive) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(content)
                .cancelable(false)
                .positiveText(positive)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedDataFavourites("android", MyApplication.findDeviceID(getActivity()), "0",
                                "", "created_date DESC", Token);
                    }
                });

        dialog = builder.build();
        TextView titleTextView = dialog.getTitleView();
        // Title, content and both action buttons get sizes from dimension resources, with
        // getDimension returning pixels that setTextSize then reads as sp.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        TextView contentTextView = dialog.getContentView();

        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }
    /**
     * Same layout as showDialogAgain, but the button resends the favourite change, and the dialog
     * goes into the static ProgressDialogBase.mDialog rather than this fragment's dialog field.
     */
    public void showDialogAgainBookmark(String content, String positive) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(content)
                .cancelable(false)
                .positiveText(positive)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Each retry creates a new request added to the same composite. A success
                        // reply reloads the list, and another timeout opens this dialog again.
                        FeedDataFavEpisodes("android", MyApplication.findDeviceID(getActivity()), Token, episode_aid, "0");
                    }
                });

        ProgressDialogBase.mDialog = builder.build();
        TextView titleTextView = ProgressDialogBase.mDialog.getTitleView();
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        TextView contentTextView = ProgressDialogBase.mDialog.getContentView();

        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.show();
    }


}
