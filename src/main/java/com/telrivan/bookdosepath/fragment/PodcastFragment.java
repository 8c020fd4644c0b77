/*
 * Shows the podcast home screen: a toolbar with menu and search actions above a pull-to-refresh
 * list built from four server requests. onCreateView reads the saved token, wires the views, then
 * calls FeedPodcast for the first page. Pull-to-refresh and the timeout dialog's button repeat
 * that call with identical arguments. FeedPodcast zips the four Retrofit streams into one
 * PodcastJson, turns each successful section into a BaseElibraryItem row and hands the list to
 * PodcastAdapter. The progress dialog and refresh spinner are hidden on both the success and error
 * paths, and the stored subscription is cancelled in onDestroy.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.MenuActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.SearchPodcastActivity;
import com.telrivan.bookdosepath.adapter.PodcastAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.CategoriesPodcast;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.FeaturedStations;
import com.telrivan.bookdosepath.json.NewEpisodes;
import com.telrivan.bookdosepath.json.PodcastJson;
import com.telrivan.bookdosepath.json.Station;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.ElibraryConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class PodcastFragment extends Fragment implements Toolbar.OnMenuItemClickListener, PodcastAdapter.OnItemClickListener {

    /**
     * Session token read from preferences in onCreateView and reused by every reload; it is the
     * empty string when none is saved.
     */
    String Token;
    /**
     * Per-section request streams, reassigned on each FeedPodcast call and combined there by zip.
     */
    private Observable<Response<Object>> responseCategories,responsefeaturedstations,responseNewEpisodes,responseStations;
    /**
     * Holds the latest zip subscription so onDestroy can cancel it; each FeedPodcast call replaces
     * it.
     */
    private Subscription subscription;
    private PodcastAdapter podcastAdapter;
    private RecyclerView recyclerView;
    private MySharedPreferences prefs;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Must run before setupView, which uses recyclerView, and before any load, since the result
     * callbacks call onRefreshCompleted on swipeRefreshLayout.
     */
    private void bindView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // Passing the same color three times gives the spinner one steady color.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the first-page request (start "0", count "20", empty search)
                // rather than loading more, so the list is rebuilt, not extended.
                FeedPodcast("android", MyApplication.findDeviceID(getActivity()), Token, "weight ASC, name ASC", "", "0", "20");
            }
        });
    }

    /**
     * The flag goes straight to setRefreshing; both result paths pass false, which stops the
     * spinner a pull started.
     */
    private void onRefreshCompleted(boolean isCompleted) {
        swipeRefreshLayout.setRefreshing(isCompleted);
    }

    /**
     * The adapter must exist before FeedPodcast's onNext calls setOrderItemList on it, so this
     * runs before the first load.
     */
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        podcastAdapter = new PodcastAdapter(getActivity());
        podcastAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(podcastAdapter);
    }

    public PodcastFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters: the token is read and bindView and setupView run before FeedPodcast, so the
     * request carries the token and the callbacks find the adapter and refresh view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcast, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        toolbar.inflateMenu(R.menu.menu_elibrary);
        toolbar.setOnMenuItemClickListener(this);
        // The title font is loaded from assets by the path held in the app_font string.
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.app_font));
        txtTitle.setText(getString(R.string.txt_podcast));
        txtTitle.setTypeface(bold);
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        bindView(view);
        setupView();
        FeedPodcast("android", MyApplication.findDeviceID(getActivity()), Token, "weight ASC, name ASC", "", "0", "20");
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps onNext and onError, which use getActivity() and getString, from running
        // after the fragment is destroyed.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids other than these two fall through and do nothing.
        switch (item.getItemId()) {
            case R.id.action_menu:
                startActivity(new Intent(this.getActivity(), MenuActivity.class));
                break;
            case R.id.action_search:
                startActivity(new Intent(this.getActivity(), SearchPodcastActivity.class));
                break;
        }
        // Returning false reports the click as unhandled even when an activity was started.
        return false;
    }

    /**
     * Left empty, so a category tap has no effect in this fragment.
     */
    @Override
    public void onCategoriesClick(String id, String title) {
    }

    /**
     * Loads all four podcast sections in parallel and replaces the adapter's list with the result.
     * issuestart and issuecount go unchanged to every request, so every section is paged alike;
     * callers pass "0" and "20". sort reaches only the categories request, and the other three use
     * fixed orders.
     */
    public void FeedPodcast(String platform, String deviceId, String token, String sort, String search_txt, String issuestart, String issuecount) {
        // The dialog shown here is hidden in both onNext and onError.
        ProgressDialogBase.showProgressDialog(getActivity());

        // A new service proxy is built on each call.
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // Each request subscribes on its own new thread and delivers on the main thread, so the
        // four calls run at the same time.
        responseCategories = apiService.getCategoriesPodcast(platform, issuestart, issuecount, sort)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responsefeaturedstations = apiService.getFeaturedStations(platform, issuestart, issuecount, "station_name ASC", search_txt, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseNewEpisodes = apiService.getNewEpisodes(platform, issuestart, issuecount, "published_date DESC", token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseStations = apiService.getStations(platform, issuestart, issuecount, "station_name ASC", search_txt, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip waits until each of the four streams has emitted once, then combines those responses
        // into one PodcastJson; if any request fails, zip ends with that error, onError runs and
        // no section is shown.
        subscription = Observable.zip(
                responseCategories, responsefeaturedstations,responseNewEpisodes,responseStations,
                new Func4<Response<Object>, Response<Object>, Response<Object>, Response<Object>, PodcastJson>() {
                    @Override
                    public PodcastJson call(Response<Object> responseCategories, Response<Object> responseFeaturedStations, Response<Object> responseNewEpisodes, Response<Object> responseStations) {
                        return new PodcastJson(responseCategories, responseFeaturedStations, responseNewEpisodes,responseStations);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PodcastJson>() {

                    // Nothing to do here; all handling is in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);

                        // Only a socket timeout offers a retry dialog; any other error gets a
                        // one-button message chosen by whether the device is online.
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

                    // Runs on the main thread once, with all four responses together.
                    @Override
                    public void onNext(PodcastJson apiResponse) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);

                        // A non-200 code from any one of the four discards every section and shows
                        // the same offline or server message as onError.
                        if (apiResponse.responseCategories.code() == 200 && apiResponse.responsefeaturedstations.code() == 200 && apiResponse.responseNewEpisodes.code() == 200 && apiResponse.responseStations.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject responseCategories = MiscUtils.responseToJsonObject(apiResponse.responseCategories, gson);
                            JsonObject responsefeaturedstations = MiscUtils.responseToJsonObject(apiResponse.responsefeaturedstations, gson);
                            JsonObject responseNewEpisodes = MiscUtils.responseToJsonObject(apiResponse.responseNewEpisodes, gson);
                            JsonObject responseStations = MiscUtils.responseToJsonObject(apiResponse.responseStations, gson);

                            // Rows are added in a fixed order, categories, featured stations, new
                            // episodes, all stations, so the adapter shows them in that order; a
                            // section whose status field is not the success value gets no row, and
                            // if all four fail the list is empty.
                            ArrayList<BaseElibraryItem> data = new ArrayList<>();

                            // The status key and success value both come from string resources, so
                            // each section is tested by the same rule.
                            if (responseCategories.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                CategoriesPodcast categoriesPodcast = gson.fromJson(responseCategories, CategoriesPodcast.class);
                                data.add(ElibraryConverter.createItemCategoriesPodcast(categoriesPodcast.getResult()));
                            }

                            if (responsefeaturedstations.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                FeaturedStations featuredStations = gson.fromJson(responsefeaturedstations, FeaturedStations.class);
                                data.add(ElibraryConverter.createFeaturedStations(featuredStations.getResult()));
                            } else if (!responsefeaturedstations.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                ErrorRequest error = gson.fromJson(responsefeaturedstations, ErrorRequest.class);
                            }

                            if (responseNewEpisodes.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                NewEpisodes newEpisodes = gson.fromJson(responseNewEpisodes, NewEpisodes.class);
                                // The section titles are fixed English text passed to the
                                // converter, not string resources.
                                data.add(ElibraryConverter.createEpisdesReleases("New Episodes",newEpisodes.getResult()));
                            } else if (!responseNewEpisodes.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                ErrorRequest error = gson.fromJson(responseNewEpisodes, ErrorRequest.class);
                            }

                            if (responseStations.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                Station station = gson.fromJson(responseStations, Station.class);
                                data.add(ElibraryConverter.createStationReleases("All Stations",station.getResult()));
                            } else if (!responseStations.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                ErrorRequest error = gson.fromJson(responseStations, ErrorRequest.class);
                            }

                            // The whole list is replaced and a full change notice issued, so a
                            // refresh redraws every row.
                            podcastAdapter.setOrderItemList(data);
                            podcastAdapter.notifyDataSetChanged();

                        } else {
                            Throwable t = new Throwable();
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap. Its one button re-runs
     * the first-page load. The dialog is stored in ProgressDialogBase.mDialog before it is shown.
     */
    public void showDialogAgain(String message , String buttonText){
        // The app font is set for both the title and the content.
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Retry uses the same first-page arguments as the initial load and
                        // pull-to-refresh, and FeedPodcast shows its own progress dialog again.
                        FeedPodcast("android", MyApplication.findDeviceID(getActivity()), Token, "weight ASC, name ASC", "", "0", "20");
                    }
                }).build();
        ProgressDialogBase.mDialog = materialDialog;

        // Text sizes are set after build(), since the title, content and button views exist only
        // on the built dialog.
        materialDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        materialDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        materialDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        materialDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = materialDialog;
        // Because the dialog is not cancelable, pressing its button is the only way to dismiss it.
        materialDialog.show();
    }
}
