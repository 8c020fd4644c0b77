/*
 * Searches stations by the keyword from the arguments and shows the results in a swipe-to-refresh
 * grid; tapping an item opens StationDetailActivity for that item's "aid". onCreate reads the
 * token and language from the "my_user_prefs" preferences and the check and keyword from the
 * arguments. onCreateView builds the grid, wires the adapter and refresh listener, then starts the
 * first search when check is "Stations". FeedDataStations is the one request path: the first load,
 * pull-to-refresh and the retry dialog all call it with skip "0" and an empty take. Its result is
 * written into stationsList, which the adapter holds by reference, so refilling that list and
 * calling notifyDataSetChanged redraws the grid.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.adapter.SearchStationsApapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.model.AutofitRecyclerView;
import com.telrivan.bookdosepath.model.MarginDecoration;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class SearchStationsFragment extends Fragment implements SearchStationsApapter.OnItemClickListener {
    /**
     * onCreate sets Token and language from preferences (empty string when absent) and mCheck and
     * mKeyword from the arguments.
     */
    String Token , language , mCheck , mKeyword , Parent_aidDetail , typeDetail , mJson , mNode_id;
    /**
     * The adapter holds this same instance, so it is changed in place and never reassigned. Each
     * map has the keys "aid", "station_name", "creator_name" and "cover_image_url", which the
     * click handler and adapter read back.
     */
    private ArrayList<HashMap<String, String>> stationsList = new ArrayList<HashMap<String, String>>();
    private Observable<Response<Object>> responseObservable;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AutofitRecyclerView recyclerView;
    private SearchStationsApapter mDataAdapter;
    /**
     * Holds the search request now in flight; FeedDataStations replaces it and onDestroy cancels
     * it.
     */
    private Subscription subscription;

    /**
     * check becomes the "check" mode and keyword the keyword sent with every search. Both travel
     * in the argument bundle, so they survive the system recreating the fragment.
     */
    public static SearchStationsFragment newInstance(String check, String keyword) {
        SearchStationsFragment fragment = new SearchStationsFragment();
        Bundle args = new Bundle();
        args.putString("check", check);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchStationsFragment() {
        // Required empty public constructor
    }

    /**
     * Both search callbacks call this with false as their first step, so the spinner stops on
     * success, on an error status and on a failed request alike.
     */
    private void onRefreshCompleted(boolean requestStatus) {
        mSwipeRefreshLayout.setRefreshing(requestStatus);
    }

    /**
     * Sends one search request, then on the main thread either replaces stationsList with the
     * returned stations or shows a dialog. Callers in this class pass "android", skip "0" and an
     * empty take.
     */
    public void FeedDataStations(String devicetype, final String deviceId, String skip ,
                                 String take , String keyword , String token) {

        // The request runs on a new background thread and results arrive on the main thread,
        // because the callbacks below touch views and the adapter. The sort sent is always
        // "published_date DESC"; skip and take are sent as given.
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getSearchPodcast(devicetype,skip,take,"published_date DESC", keyword , token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Each call unsubscribes the previous search request before storing the new one, so
        // onDestroy only needs to unsubscribe the most recent search request.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves stationsList as it was, so the previous results stay on
                // screen under the dialog.
                onRefreshCompleted(false);

                // Only a timeout gets the retry dialog, whose button runs the same search again;
                // other failures get a plain OK dialog.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout) ,
                            getString(R.string.app_try_again));

                } else {
                    // The connectivity check picks between the no-network message and the
                    // server-error message.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(),
                                getString(R.string.app_internet_your),
                                getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(),
                                getString(R.string.app_internet_server),
                                getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> listResponse) {
                onRefreshCompleted(false);

                // Only HTTP 200 is parsed. Other codes get the same connectivity-based dialog as
                // onError, without a retry button.
                if (listResponse.code()  == 200) {
                    Gson gson = new Gson();
                    JsonObject responseObj;

                    responseObj = MiscUtils.responseToJsonObject(listResponse, gson);

                    // Both the status key and the expected success value come from string
                    // resources; any other value takes the error-message branch below.
                    if (responseObj.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                        // Cleared before parsing, so a response with zero stations leaves the grid
                        // empty rather than showing the old results.
                        stationsList.clear();

                        JSONObject jsonRootObject= null;
                        JSONArray jsonArray = null;

                        // The Gson tree is turned back into text and reparsed with org.json to
                        // reach the "stations" array inside "result".
                        try {
                            jsonRootObject   = new JSONObject(responseObj.toString());
                            JSONObject jobj = jsonRootObject.getJSONObject("result");
                            jsonArray = jobj.getJSONArray("stations");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
                        // With an empty array nothing is added, but the adapter is still notified
                        // below so the cleared grid is redrawn.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = null;
                                // The try is per item, so a station missing any of the four keys
                                // is skipped while the others are kept. For example, five stations
                                // where the third lacks "cover_image_url" give four rows.
                                try {
                                    obj = jsonArray.getJSONObject(i);

                                    String aid = obj.getString("aid");
                                    String station_name = obj.getString("station_name");
                                    String creator_name = obj.getString("creator_name");
                                    String url_image = obj.getString("cover_image_url");
                                    HashMap<String, String> json = new HashMap<String, String>();
                                    json.put("aid", aid);
                                    json.put("station_name", station_name);
                                    json.put("creator_name", creator_name);
                                    json.put("cover_image_url", url_image);
                                    arraylist.add(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Items are gathered in a local list and added in one call after the
                            // loop.
                            stationsList.addAll(arraylist);
                        }

                        mDataAdapter.notifyDataSetChanged();
                    } else {

                        // On an error status the grid is emptied before the server's message is
                        // shown.
                        stationsList.clear();
                        mDataAdapter.notifyDataSetChanged();

                        // The body is mapped to ErrorRequest. A language of "th" shows getMsg_th;
                        // any other value, including the empty default, shows getMsg.
                        ErrorRequest jsonErrorResponse = gson.fromJson(responseObj, ErrorRequest.class);

                        if(language.equals("th")) {
                            ProgressDialogBase.showDialog(
                                    getActivity(),
                                    jsonErrorResponse.getMsg_th(),
                                    getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(
                                    getActivity(),
                                    jsonErrorResponse.getMsg(),
                                    getString(R.string.app_ok));
                        }
                    }
                } else {
                    Throwable jErr = new Throwable();

                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(),
                                getString(R.string.app_internet_your),
                                getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(),
                                getString(R.string.app_internet_server),
                                getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both reads default to an empty string, so a signed-out user sends an empty token.
        MySharedPreferences prefs = MySharedPreferences.getInstance(this.getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // The arguments come from newInstance; mCheck is later compared with equals in several
        // places.
        mCheck = getArguments().getString("check");
        mKeyword = getArguments().getString("keyword");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_search_stations, container, false);

        recyclerView = rootView.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter is given stationsList itself, which is why FeedDataStations clears and
        // refills that list instead of assigning a new one.
        mDataAdapter = new SearchStationsApapter(getActivity(), stationsList);
        recyclerView.setAdapter(mDataAdapter);

        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        // Pull-to-refresh runs the same search as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh restarts from skip "0" with the same keyword.
                if (mCheck.equals("Stations")) {
                    FeedDataStations("android" ,
                            MyApplication.findDeviceID(getActivity()) ,
                            "0" ,
                            "" ,
                            mKeyword ,
                            Token);
                }
            }
        });

        // The first search runs only when check is "Stations"; any other value leaves the grid
        // empty.
        if (mCheck.equals("Stations")) {
            FeedDataStations("android" ,
                    MyApplication.findDeviceID(getActivity()) ,
                    "0" ,
                    "" ,
                    mKeyword ,
                    Token);
        }

        return rootView;
    }

    @Override
    public void onViewButtonClick(int position, ArrayList<HashMap<String, String>> list) {
        // Reads "aid" from the list the adapter passes in and sends it as the "station_aid" extra.
        Intent intent = new Intent(getActivity(), StationDetailActivity.class);
        intent.putExtra("station_aid", list.get(position).get("aid"));
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the last search so its callbacks, which touch views and call getString, do not
        // run after the fragment is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * This dialog cannot be dismissed without its button, which repeats the station search from
     * skip "0".
     */
    public void showDialogAgain(String text , String buttonText) {
        // A new dialog is built on each call, with the app font set as both the medium and regular
        // typeface.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(text)
                .cancelable(false)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mCheck.equals("Stations")) {
                            FeedDataStations("android" ,
                                    MyApplication.findDeviceID(getActivity()) ,
                                    "0" ,
                                    "" ,
                                    mKeyword ,
                                    Token);
                        }
                    }
                })
                .build();

        // Handing the dialog to ProgressDialogBase lets that class refer to it.
        ProgressDialogBase.mDialog = dialog;
        // Title, content and action button text sizes come from dimension resources and are
        // applied before show.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = dialog;
        dialog.show();
    }
}
