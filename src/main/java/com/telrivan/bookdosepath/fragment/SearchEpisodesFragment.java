/*
 * Runs a keyword search for episodes and shows the hits in a grid; tapping a hit opens its
 * station. onCreate reads the mode and keyword from the arguments, and the token and language from
 * stored preferences. The first load, pull-to-refresh and the timeout retry each start a search
 * only when the mode is exactly "Episodes". FeedDataEpisodes asks for results sorted by published
 * date, newest first. It turns the "result.episodes" array into string maps, puts them in the list
 * the adapter shares, and reports failures or non-success replies through dialogs. One
 * subscription field holds the current request; each new search drops the previous one, and
 * onDestroy drops the last.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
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
import com.telrivan.bookdosepath.adapter.SearchEpisodesApapter;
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
import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class SearchEpisodesFragment extends Fragment implements SearchEpisodesApapter.OnItemClickListener {

    /**
     * The mode string: only "Episodes" makes any request, so for any other value the grid stays
     * empty.
     */
    String mCheck;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    String Token;
    String mKeyword;
    String language;
    private AutofitRecyclerView recyclerView;
    private SearchEpisodesApapter mDataAdapter;
    /**
     * The adapter shares this list. Each row is a map with the keys aid, station_aid, title,
     * station_name, creator_name and cover_image_url, filled by FeedDataEpisodes.
     */
    private ArrayList<HashMap<String, String>> episodesList = new ArrayList<>();
    private Observable<Response<Object>> responseObservable;
    /**
     * The request now in flight; it is replaced on each search and cancelled in onDestroy.
     */
    private Subscription subscription;
    private MySharedPreferences prefs;

    /**
     * The mode and keyword go into the arguments bundle, so onCreate can read them back even after
     * the system re-creates the fragment.
     */
    public static SearchEpisodesFragment newInstance(String check, String keyword) {
        SearchEpisodesFragment frg = new SearchEpisodesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check", check);
        bundle.putString("keyword", keyword);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Each reply and error path calls this with false to hide the pull-to-refresh spinner.
     */
    private void onRefreshCompleted(boolean active) {
        mSwipeRefreshLayout.setRefreshing(active);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        // The token and language default to an empty string. The token goes into the search
        // request, while the language only picks which error text a failed search shows.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // Assumes creation through newInstance with a non-null mode; the mode.equals checks below
        // would throw on null.
        mCheck = getArguments().getString("check");
        mKeyword = getArguments().getString("keyword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_episodes, container, false);

        recyclerView = (AutofitRecyclerView) v.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter is built on episodesList itself, so updates clear and refill that list and
        // then notify the adapter.
        mDataAdapter = new SearchEpisodesApapter(getActivity(), episodesList);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (mCheck.equals("Episodes")) {
                    // skip is fixed at "0" and take is empty for every search.
                    FeedDataEpisodes("android", "0", "", mKeyword,Token);
                }
            }
        });

        // The same mode check as the refresh listener, so the first search and every later one go
        // out under the same condition.
        if (mCheck.equals("Episodes")) {
            FeedDataEpisodes("android", "0", "", mKeyword, Token);

        }

        return v;
    }

    @Override
    public void onViewButtonClick(int position, ArrayList<HashMap<String, String>> list) {
        // An episode hit opens its station.
        Intent intent = new Intent(getActivity(), StationDetailActivity.class);
        // The extra can be an empty string, because station_aid is read with optString when
        // parsed.
        intent.putExtra("station_aid", list.get(position).get("station_aid"));
        getActivity().startActivity(intent);
    }

    /**
     * Sends skip and take exactly as given, with a fixed newest-first sort and the keyword and
     * token. The call runs on a new thread, and its callbacks come back on the main thread.
     */
    public void FeedDataEpisodes(String platform, String skip, String take, String keyword, final String token) {
        final Retrofit retrofit = ApiClient.getClient(getActivity());
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        responseObservable = apiService
                .getSearchPodcast(platform, skip, take, "published_date DESC", keyword, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Cancelling the earlier search first keeps a slow, older reply from replacing newer
        // results.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onRefreshCompleted(false);
                        // A timeout offers the retry dialog; other errors show an OK dialog whose
                        // text depends on whether the device reports a connection.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(getActivity())) {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> mResponse) {
                        onRefreshCompleted(false);
                        if (mResponse.code() == 200) {
                            Gson gson = new Gson();
                            // The body becomes a Gson tree; the status key name and the success
                            // value come from string resources.
                            JsonObject jsonObj = MiscUtils.responseToJsonObject(mResponse, gson);
                            String status = jsonObj.get(getString(R.string.check_status)).getAsString();
                            if (status.equals(getString(R.string.check_success))) {
                                // Clearing before parsing means that if the result or episodes
                                // node is missing, the grid ends up empty rather than showing the
                                // previous search.
                                episodesList.clear();
                                JSONObject json = null;
                                JSONArray res = null;
                                try {
                                    // The Gson tree is re-read as org.json through its string form
                                    // to walk result → episodes. If either key is missing, the
                                    // exception is caught and res stays null.
                                    json = new JSONObject(jsonObj.toString());
                                    res = json.getJSONObject("result").getJSONArray("episodes");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Rows are collected into a separate list and added in one step
                                // once the loop ends.
                                ArrayList<HashMap<String, String>> source = new ArrayList<HashMap<String, String>>();
                                if (res != null) {
                                    for (int i = 0; i < res.length(); i++) {
                                        // Each episode is parsed in its own try, so an entry
                                        // missing a required field is skipped while the rest are
                                        // kept. Five episodes with one lacking a title give four
                                        // rows.
                                        try {
                                            JSONObject jRes = res.getJSONObject(i);
                                            String aid = jRes.getString("aid");
                                            // Only station_aid is optional: optString returns an
                                            // empty string when it is absent, while the other
                                            // fields use getString and throw on a missing key.
                                            String station_aid = jRes.optString("station_aid");
                                            String title = jRes.getString("title");
                                            String station_name = jRes.getString("station_name");
                                            String creator_name = jRes.getString("creator_name");
                                            String image = jRes.getString("cover_image_url");

                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("aid", aid);
                                            hashMap.put("station_aid", station_aid);
                                            hashMap.put("title", title);
                                            hashMap.put("station_name", station_name);
                                            hashMap.put("creator_name", creator_name);
                                            hashMap.put("cover_image_url", image);

                                            source.add(hashMap);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    episodesList.addAll(source);
                                }
                                // Runs even when res is null, so the cleared list is shown as
                                // empty.
                                mDataAdapter.notifyDataSetChanged();

                            } else {
                                // On a non-success status the list is emptied and the body is read
                                // as ErrorRequest. Its Thai message is shown when the stored
                                // language is "th", and its default message otherwise.
                                episodesList.clear();
                                mDataAdapter.notifyDataSetChanged();
                                ErrorRequest mErrorRequest = gson.fromJson(jsonObj, ErrorRequest.class);
                                if (language.equals("th")) {
                                    ProgressDialogBase.showDialog(getActivity(), mErrorRequest.getMsg_th(), getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(getActivity(), mErrorRequest.getMsg(), getString(R.string.app_ok));
                                }
                            }
                        } else {
                            new Throwable();
                            // Any HTTP code other than 200 takes this path, with the connection
                            // check choosing between the no-connection and server-error texts.
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending search with the fragment, so no callback touches views or shows
        // dialogs afterwards.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * Builds a retry dialog that cannot be cancelled. Its button repeats the search with skip "0"
     * and an empty take, but only in "Episodes" mode. It is recorded in ProgressDialogBase.mDialog
     * and sized from dimension resources before it is shown.
     */
    public void showDialogAgain(String ContentText, String ButtonText) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(ContentText)
                .cancelable(false)
                .positiveText(ButtonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mCheck.equals("Episodes")) {
                            FeedDataEpisodes("android", "0", "", mKeyword,Token);
                        }
                    }
                })
                .build();
        ProgressDialogBase.mDialog = materialDialog;
        materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        materialDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        materialDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        materialDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = materialDialog;
        materialDialog.show();
    }
}
