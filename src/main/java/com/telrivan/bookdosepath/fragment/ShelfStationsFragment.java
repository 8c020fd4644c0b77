/*
 * Shows the user's stations in an auto-fitting grid with pull-to-refresh, loading them from a REST
 * API through RxJava. newInstance stores the order and check strings as arguments. onCreate reads
 * them, plus the token and language from shared preferences, and onCreateView builds the database
 * helper, adapter and swipe layout before starting the first load. Each load runs on a new thread
 * and delivers on the main thread; on success it refills stationList and notifies the adapter, and
 * on failure it shows a dialog chosen by connectivity. All pending requests live in one
 * CompositeSubscription, which onDestroyView clears while also closing the helper.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.adapter.ShelfStationsAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Station;
import com.telrivan.bookdosepath.model.AutofitRecyclerView;
import com.telrivan.bookdosepath.model.MarginDecoration;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class ShelfStationsFragment extends Fragment implements ShelfStationsAdapter.OnItemClickListener{
    /**
     * Changed only by the two feed methods, which clear it and add the new result, so the list
     * given to the adapter is refilled in place and never reassigned.
     */
    private List<Station.ResultBean> stationList = new ArrayList<>();
    /**
     * Read once in onCreate with an empty default; pull-to-refresh skips the request when it is
     * empty, but the first load in onCreateView sends it anyway.
     */
    String Token;
    private String mOrder;
    private String mCheck;
    private ShelfStationsAdapter mDataAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private SQLiteDatabase mDb;
    private MyDbHelper mHelper;
    /**
     * Each feed call overwrites this; only the subscription added to the composite keeps earlier
     * requests reachable for cancelling.
     */
    private Observable<Response<Object>> shelfObservable;
    private final CompositeSubscription subscription = new CompositeSubscription();
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;
    private int totalCounts;
    private int finalCounts;
    String language;
    private AutofitRecyclerView recyclerView;
    private MaterialDialog dialog;

    private static final DecimalFormat DFS = new DecimalFormat("0");
    private Boolean isExporting = false;
    private MySharedPreferences prefs;

    /**
     * Arguments are used instead of constructor parameters because the system recreates fragments
     * with the no-arg constructor and restores the bundle, which onCreate then reads.
     */
    public static ShelfStationsFragment newInstance(String order, String check) {
        ShelfStationsFragment frag = new ShelfStationsFragment();
        Bundle args = new Bundle();
        args.putString("order", order);
        args.putString("check", check);
        frag.setArguments(args);
        return frag;
    }

    /**
     * True shows the spinner and false hides it; mSwipeRefreshLayout is set only in onCreateView,
     * so this works only after that has run.
     */
    private void onRefreshCompleted(boolean status) {
        mSwipeRefreshLayout.setRefreshing(status);
    }

    /**
     * Fills the same list as FeedDataMyStations, so whichever response arrives last decides what
     * the grid shows; unlike that method it never shows or hides the refresh spinner.
     */
    public void FeedDataFavourites(String platform, String deviceId, String offset, String limit,
                              String order_by, String token) {
        // subscribeOn moves the network call to a fresh thread and observeOn brings the callbacks
        // back to the main thread, which the adapter and dialog calls need.
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getMyFavourites(platform, offset, limit, order_by, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Each call adds its request to the stored subscription, which holds them all.
        subscription.add(shelfObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure picks its message by connectivity: with no network
                        // the app_internet_your text is shown, otherwise app_internet_server.
                        if (!MyApplication.isInternetAvailable(getActivity())) {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your)
                                    , getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server)
                                    , getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        // Only HTTP 200 is parsed; any other code gets the same connectivity-based
                        // dialog as onError.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                            // The body's status field, under the key named by check_status, must
                            // equal check_success for the stations to be shown; any other value
                            // empties the grid.
                            String check = jsonObject.get(getString(R.string.check_status)).getAsString();
                            if (check.equals(getString(R.string.check_success))) {
                                Station station = gson.fromJson(jsonObject, Station.class);
                                // Clearing before addAll replaces the contents instead of
                                // appending, so repeated refreshes never duplicate stations.
                                stationList.clear();
                                stationList.addAll(station.getResult());
                                mDataAdapter.notifyDataSetChanged();
                            } else {
                                stationList.clear();
                                mDataAdapter.notifyDataSetChanged();
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                            }
                        } else {
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your)
                                        , getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server)
                                        , getString(R.string.app_ok));
                            }
                        }
                    }
                }));
    }

    /**
     * Main loader. It shows the spinner at once and hides it in both onNext and onError, so every
     * finished request stops the indicator; the offset, limit, order and category strings are
     * passed to getMyStations as given.
     */
    public void FeedDataMyStations(String platform, String deviceId, String offset, String limit,
                                   String order_by, String category_aid, String token) {
        onRefreshCompleted(true);
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getMyStations(platform, offset, limit, order_by, category_aid, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRefreshCompleted(false);
                        if (!MyApplication.isInternetAvailable(getActivity())) {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your)
                                    , getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server)
                                    , getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        // Hidden before the code is checked, so a failed status or a non-200
                        // response also stops the spinner.
                        onRefreshCompleted(false);
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                            String check = jsonObject.get(getString(R.string.check_status)).getAsString();
                            if (check.equals(getString(R.string.check_success))) {
                                Station station = gson.fromJson(jsonObject, Station.class);
                                stationList.clear();
                                stationList.addAll(station.getResult());
                                mDataAdapter.notifyDataSetChanged();
                            } else {
                                stationList.clear();
                                mDataAdapter.notifyDataSetChanged();
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);

                            }
                        } else {
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your)
                                        , getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server)
                                        , getString(R.string.app_ok));
                            }
                        }
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read here, before onCreateView, so Token is ready for the first load.
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // getArguments returns null unless the fragment came from newInstance or had arguments
        // set, so these reads rely on that.
        mOrder = (getArguments().getString("order"));
        mCheck = (getArguments().getString("check"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shelf_stations, container, false);

        // The helper opens a writable database for each created view and is closed again in
        // onDestroyView.
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();
        recyclerView = (AutofitRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter must exist before the FeedDataMyStations call below, because the request
        // callbacks notify mDataAdapter.
        mDataAdapter = new ShelfStationsAdapter(getActivity(), stationList, mCheck);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800,
                R.color.colorBlack_800);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // With no stored token the refresh ends at once without a request, hiding the
                // spinner that the gesture showed.
                if (!Token.equals("")) {
                    FeedDataMyStations("android", MyApplication.findDeviceID(getActivity()), "0", "",
                            "station_name ASC", "", Token);
                } else
                    onRefreshCompleted(false);
            }
        });
        // The first load runs every time the view is created, including when the fragment's view
        // is rebuilt, using whatever Token holds.
        FeedDataMyStations("android", MyApplication.findDeviceID(getActivity()), "0", "",
                "station_name ASC", "", Token);

        return view;
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes pending requests so that no callback touches the destroyed view;
        // unlike unsubscribe, it leaves the composite usable for the next onCreateView.
        subscription.clear();
        if (mHelper != null) {
            mHelper.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewButtonClick(int position, String id) {
        // The clicked station's id is sent to StationDetailActivity as the station_aid extra.
        Intent intent = new Intent(getActivity(), StationDetailActivity.class);
        intent.putExtra("station_aid", id);
        getActivity().startActivity(intent);
    }

    /**
     * Builds a dialog that cannot be cancelled; its single positive button retries
     * FeedDataMyStations with the same default arguments as the first load.
     */
    public void showDialogAgain(String message, String buttonText) {
        dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedDataMyStations("android", MyApplication.findDeviceID(getActivity()), "0", "",
                                "station_name ASC", "", Token);
                    }
                }).build();
        // Text sizes are set after build because the dialog's views exist only then; the same
        // MyApplication font fills both typeface slots passed to the builder.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

}
