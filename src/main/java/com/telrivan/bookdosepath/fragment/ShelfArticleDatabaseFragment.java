/*
 * Shows the user's shelf of saved news articles from the server in a swipe-to-refresh list, and
 * lets a row send a bookmark change for its article. onCreate reads the token and language from
 * "my_user_prefs" and the check from the arguments. onCreateView opens a database through
 * MyDbHelper, wires the adapter to newsMyshelfList and loads the shelf, sorted "date_d" when check
 * is "Date" and "name_d" otherwise. FeedDataArticle replaces newsMyshelfList from the response.
 * FeedDataBookmarkNews sends a bookmark toggle and, on success with a stored token, reloads the
 * shelf in the same order. Both requests join one CompositeSubscription that onDestroyView clears
 * before closing the database helper.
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
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.NewsMyshelf;
import com.telrivan.bookdosepath.adapter.ShelfArticleDatabaseAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.model.AutofitRecyclerView;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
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

public class ShelfArticleDatabaseFragment extends Fragment implements ShelfArticleDatabaseAdapter.OnItemClickListener{
    private TextView downloadMsgTv , uploadCount;
    /**
     * The adapter holds this same instance, so FeedDataArticle clears and refills it instead of
     * assigning a new list.
     */
    private List<NewsMyshelf.ResultBean> newsMyshelfList = new ArrayList<NewsMyshelf.ResultBean>();
    private AutofitRecyclerView recyclerView;
    private ShelfArticleDatabaseAdapter mDataAdapter;
    private String mCheck;
    private static final DecimalFormat DFS = new DecimalFormat("0");
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Boolean isExporting = false;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;
    private MaterialDialog dialog;
    String Token;
    String check_status ="0";
    /**
     * Holds both the shelf request and the bookmark request. clear() in onDestroyView cancels them
     * but leaves the composite usable for the next view. unsubscribe() would instead make every
     * later add cancel at once.
     */
    public final CompositeSubscription subscription = new CompositeSubscription();
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    private MySharedPreferences prefs;
    private Observable<Response<Object>> shelfObservable;
    public Observable<Response<Object>> responseObservable;
    private android.widget.ProgressBar progressBar;
    /**
     * news_aid and btnBookmarkNews are saved by onViewBookmarkNewsClick so that showDialogAgain's
     * button can resend for the same article.
     */
    String news_aid , language;
    Button btnBookmarkNews;

    /**
     * Only order and check are stored; json is not used. A "check" of "Date" selects date order;
     * anything else selects name order.
     */
    public static ShelfArticleDatabaseFragment newInstance(String json, String order, String check)
    {
        ShelfArticleDatabaseFragment fragment = new ShelfArticleDatabaseFragment();
        Bundle args = new Bundle();
        args.putString("order", order);
        args.putString("check", check);
        fragment.setArguments(args);
        return fragment;
    }

    public ShelfArticleDatabaseFragment() {
        // Required empty public constructor
    }

    /**
     * true starts the swipe spinner and false stops it.
     */
    private void onRefreshCompleted(boolean requestStatus) {
        mSwipeRefreshLayout.setRefreshing(requestStatus);
    }

    public void FeedDataArticle(String devicetype, final String deviceId, String order , String token)
    {
        // Turning the spinner on here makes the first load and reloads after a bookmark change
        // show it, not only a manual pull.
        onRefreshCompleted(true);

        // The order values used in this class are "date_d" and "name_d", chosen from mCheck.
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class).getNewsMyShelf(devicetype , order , token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());


        // subscription holds this request and FeedDataBookmarkNews's alike, so onDestroyView
        // stops both.
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // There is no timeout case here: any failure stops the spinner and shows an OK
                // dialog chosen by connectivity.
                onRefreshCompleted(false);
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

            @Override
            public void onNext(Response<Object> listResponse) {
                onRefreshCompleted(false);

                if (listResponse.code()  == 200) {
                    Gson gson = new Gson();
                    JsonObject responseObj;

                    responseObj = MiscUtils.responseToJsonObject(listResponse, gson);

                    // On success Gson maps the whole body into NewsMyshelf, and its result list
                    // replaces the shelf contents.
                    if (responseObj.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        NewsMyshelf jsonResponse = gson.fromJson(responseObj, NewsMyshelf.class);
                        newsMyshelfList.clear();
                        newsMyshelfList.addAll(jsonResponse.getResult());
                        mDataAdapter.notifyDataSetChanged();

                    } else {
                        // On an error status the shelf is emptied and no message is shown.
                        newsMyshelfList.clear();
                        mDataAdapter.notifyDataSetChanged();

                        ErrorRequest jsonErrorResponse = gson.fromJson(responseObj, ErrorRequest.class);

                    }
                } else {

                    // Codes other than 200 get the same connectivity-based dialog as onError.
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
        }));
    }

    /**
     * Sends the is_bookmark value for one article. Only a 200 response with the success status
     * leads to a shelf reload; other outcomes change nothing on screen.
     */
    public void FeedDataBookmarkNews(String devicetype, final String deviceId, String Token , String news_aid ,
                                     String is_bookmark , final Button btnBookmarkNews) {

        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getToggleBookmark(devicetype,Token,news_aid,is_bookmark)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Added to the same composite as the shelf requests, so onDestroyView also cancels a
        // pending bookmark change.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Hides any progress dialog shown through ProgressDialogBase; a timeout then
                // returns with no message.
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    return;
                } else {
                    MyApplication.isInternetAvailable(getActivity().getApplicationContext());
                }
            }

            @Override
            public void onNext(Response<Object> listResponse) {

                if (listResponse.code()  == 200) {
                    Gson gson = new Gson();
                    JsonObject responseObj;

                    responseObj = MiscUtils.responseToJsonObject(listResponse, gson);

                    // An error status returns at once and leaves the shelf as it was.
                    if (!responseObj.get(getActivity().getString(R.string.check_status)).getAsString().equals(getActivity().getString(R.string.check_success))) {
                        return;
                    } else {
                        // The Token parameter shadows the field, so the outer field is named
                        // explicitly; no reload happens when no token is stored.
                        if (!ShelfArticleDatabaseFragment.this.Token.equals("")) {

                            // Uses the same order choice as the first load, so the reloaded shelf
                            // keeps its sort.
                            if (mCheck.equals("Date")) {
                                FeedDataArticle("android",
                                        MyApplication.findDeviceID(getActivity()),
                                        "date_d",
                                        ShelfArticleDatabaseFragment.this.Token);
                            } else {
                                FeedDataArticle("android",
                                        MyApplication.findDeviceID(getActivity()),
                                        "name_d",
                                        ShelfArticleDatabaseFragment.this.Token);
                            }
                        }

                    }

                } else {

                    Throwable jErr = new Throwable();
                    MyApplication.isInternetAvailable(getActivity().getApplicationContext());
                }
            }

        }));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = MySharedPreferences.getInstance(this.getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // mCheck picks the sort order and is also given to the adapter.
        mCheck = getArguments().getString("check");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_article, container, false);

        // The helper and a writable database are opened for each view; onDestroyView closes the
        // helper.
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();

        recyclerView = rootView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        mDataAdapter = new ShelfArticleDatabaseAdapter(getActivity(), newsMyshelfList , mCheck);
        recyclerView.setAdapter(mDataAdapter);

        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        // With no stored token a pull only stops the spinner, while the first load below sends the
        // request whatever the token is.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Token.equals("")) {
                    if (mCheck.equals("Date")) {
                        FeedDataArticle("android",
                                MyApplication.findDeviceID(getActivity()),
                                "date_d",
                                Token);
                    } else {
                        FeedDataArticle("android",
                                MyApplication.findDeviceID(getActivity()),
                                "name_d",
                                Token);
                    }
                } else {
                    onRefreshCompleted(false);
                }


            }
        });

        // The first load runs on every view creation; "Date" gives "date_d", any other check gives
        // "name_d".
        if (mCheck.equals("Date")) {
            FeedDataArticle("android", MyApplication.findDeviceID(getActivity()), "date_d", Token);
        } else {
            FeedDataArticle("android", MyApplication.findDeviceID(getActivity()), "name_d", Token);
        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both kinds of pending request before the views go away, then closes the database
        // helper.
        subscription.clear();
        if (mHelper != null) {
            mHelper.close();
        }
    }

    @Override
    public void onViewBookmarkNewsClick(String news_aid, Button btnBookmarkNews) {
        // Saved so that showDialogAgain can repeat the request for this article.
        this.news_aid = news_aid;
        this.btnBookmarkNews = btnBookmarkNews;

        // A row's bookmark button sends is_bookmark "0" for its article.
        FeedDataBookmarkNews("android",
                MyApplication.findDeviceID(getActivity()),
                Token,
                news_aid,
                "0",
                btnBookmarkNews);
    }

    @Override
    public void onViewButtonClick(int position , List<NewsMyshelf.ResultBean> newsMyshelfList) {

        Intent in = new Intent(getActivity(), NewsDetailActivity.class);

        // The aid string is parsed to an int extra, so a non-numeric aid throws
        // NumberFormatException here.
        in.putExtra("news_aid", Integer.parseInt(newsMyshelfList.get(position).getAid()));

        getActivity().startActivity(in);
    }

    /**
     * Builds a dialog that can't be cancelled; its button resends the bookmark request for the
     * saved article with is_bookmark "1".
     */
    public void showDialogAgain(String text , String buttonText) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(text)
                .cancelable(false)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Uses news_aid and btnBookmarkNews saved by onViewBookmarkNewsClick, so
                        // it refers to the last article whose button was pressed.
                        FeedDataBookmarkNews("android",
                                MyApplication.findDeviceID(getActivity()),
                                Token,
                                news_aid,
                                "1",
                                btnBookmarkNews);

                    }

                })
                .build();

        // The text sizes from dimension resources are applied and the dialog is handed to
        // ProgressDialogBase before it is shown.
        ProgressDialogBase.mDialog = dialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = dialog;
        dialog.show();
    }
}
