/*
 * Shows the signed-in user's reservations for one product in an auto-fitting grid with
 * pull-to-refresh, and lets the user confirm, cancel or open each entry. onCreate reads the token
 * and language from shared preferences and the slug and product id from the arguments;
 * onCreateView binds the adapter to reserveList and starts the first FeedData load. The adapter's
 * button callbacks lead to FeedAdd, FeedCancel or DetailActivity, and a success dialog from
 * FeedAdd or FeedCancel reloads the list through FeedData when dismissed. Each request runs on a
 * new thread, delivers on the main thread, and is kept in one CompositeSubscription that onDestroy
 * unsubscribes.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.ReserveAndBorrowReturnAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.ReserveAndBorrowReturn;
import com.telrivan.bookdosepath.model.AutofitRecyclerView;
import com.telrivan.bookdosepath.model.MarginDecoration;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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
 * Implementing the adapter's OnItemClickListener lets onCreateView register this fragment, so the
 * confirm, cancel and view buttons in each row call back into the three on...ButtonClick methods
 * below.
 */
public class ReservingListFragment extends Fragment implements ReserveAndBorrowReturnAdapter.OnItemClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AutofitRecyclerView recyclerView;
    /**
     * The adapter is given this exact list instance in onCreateView, so FeedData changes it in
     * place with clear and addAll and then notifies; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ReserveAndBorrowReturn.ResultBean> reserveList = new ArrayList<>();
    private ReserveAndBorrowReturnAdapter mDataAdapter;
    /**
     * Final and shared by every request; once onDestroy unsubscribes it, RxJava 1 unsubscribes
     * anything added later at once, so a request started after that delivers nothing.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Holds the most recent success dialog built by FeedAdd or FeedCancel; each new one replaces
     * the reference.
     */
    private MaterialDialog mDialog;
    private Observable<Response<Object>> responseObservable;
    private Observable<Response<Object>> responseCheckMyshelf;
    private Observable<Response<Object>> responseDetail;
    /**
     * Read from the arguments in onCreate and handed unchanged to the adapter.
     */
    private String mSlug;
    /**
     * Read once in onCreate, and an empty string when the preferences hold no token; every request
     * and reload sends this value.
     */
    private String Token;
    private MySharedPreferences prefs;
    /**
     * Read in onCreate with an empty default; FeedCancel and FeedData send this field, while
     * FeedAdd receives it as a parameter.
     */
    private String language;
    /**
     * The id every list reload sends, whether from the first load, a swipe, the retry dialog or a
     * success dialog's OK button.
     */
    private int mProduct_main_id;


    /**
     * Android re-creates fragments through this no-argument constructor, so the slug and id travel
     * only in the arguments bundle set by newInstance.
     */
    public ReservingListFragment(){
    }

    /**
     * The keys "slug" and "product_main_id" written here are the keys onCreate reads back; a
     * change to one side has to be made on both.
     */
    public static ReservingListFragment newInstance(String slug, int product_main_id) {
        ReservingListFragment f = new ReservingListFragment();
        Bundle args = new Bundle();
        args.putString("slug", slug);
        args.putInt("product_main_id", product_main_id);
        f.setArguments(args);
        return f;
    }

    /**
     * All callers in this class pass false to stop the spinner once a response or error arrives;
     * the layout is assigned in onCreateView, so this relies on the view having been created.
     */
    private void onRefreshCompleted(boolean bool){
        mSwipeRefreshLayout.setRefreshing(bool);
    }

    /**
     * Confirms a reservation for one copy. Here language is the parameter, which shadows the field
     * of the same name. The call overwrites responseObservable, so that field only ever refers to
     * the most recently started request; subscription holds every request started.
     */
    public void FeedAdd(String token, int product_copy_id, final String language) {
        // A fresh service proxy is built from ApiClient with the activity on every call, so
        // nothing is cached between requests.
        ApiInterface mApiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        responseObservable = mApiService.getConfirmReserve(token, product_copy_id, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The connectivity check runs when the error arrives: with no connection
                        // the user sees app_internet_your, otherwise app_internet_server, each
                        // with only an OK button.
                        onRefreshCompleted(false);
                        if (!MyApplication.isInternetAvailable(getActivity())) {
                            ProgressDialogBase.showDialog(
                                    getActivity()
                                    , getString(R.string.app_internet_your)
                                    , getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(
                                    getActivity()
                                    , getString(R.string.app_internet_server)
                                    , getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        onRefreshCompleted(false);
                        JsonObject object ;
                        // Only HTTP 200 bodies are parsed; any other code skips parsing and falls
                        // through to the same connectivity-based dialogs used by onError.
                        if (objectResponse.code() == 200) {
                            Gson gson = new Gson();
                            // The body is turned into a JsonObject by MiscUtils, and the field
                            // whose name is the check_status string is compared with the
                            // check_success string to decide the branch.
                            object = MiscUtils.responseToJsonObject(objectResponse, gson);
                            if (object.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                // The dialog shows the server's "msg" field and cannot be
                                // cancelled, so OK is its only way out, and OK reloads the list
                                // with the fields Token and mProduct_main_id so the confirmed
                                // entry shows its new state.
                                MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(getActivity())
                                        .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                        .content(object.get("msg").getAsString())
                                        .cancelable(false)
                                        .positiveText(getString(R.string.app_ok))
                                        .theme(Theme.LIGHT)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                FeedData(Token, mProduct_main_id);
                                            }
                                        });
                                mDialog = materialDialog.build();
                                // The title takes the title dimension and the content and both
                                // action buttons take the content dimension; this must happen
                                // after build() because the views exist only in the built dialog.
                                TextView tv_title = mDialog.getTitleView();
                                TextView tv_body = mDialog.getContentView();
                                TextView btn_positive = mDialog.getActionButton(DialogAction.POSITIVE);
                                TextView btn_negative = mDialog.getActionButton(DialogAction.NEGATIVE);
                                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_title));
                                tv_body.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
                                btn_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
                                btn_negative.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
                                mDialog.show();
                            } else {
                                // On a non-success status the same JsonObject is mapped to
                                // ErrorRequest and its msg is shown in a simple OK dialog
                                // whichever language is set.
                                ErrorRequest objectError = gson.fromJson(object, ErrorRequest.class);
                                if (language.equals("th")) {
                                    ProgressDialogBase.showDialog(
                                            getActivity()
                                            , objectError.getMsg()
                                            , getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(
                                            getActivity()
                                            , objectError.getMsg()
                                            , getString(R.string.app_ok));
                                }
                            }
                        } else {
                            // A non-200 code gives no message from the body, so the dialog text
                            // depends only on whether a connection is available at that moment.
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_your)
                                        , getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_server)
                                        , getString(R.string.app_ok));
                            }
                        }
                    }
                }));
    }

    /**
     * Cancels the reservation for one product_id and sends the language field; its response
     * handling follows FeedAdd, so a success dialog's OK also reloads the list with FeedData.
     */
    public void FeedCancel(String token, int product_id) {
        ApiInterface mApiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        responseObservable = mApiService.getCancelReserve(token,product_id, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handled as in FeedAdd: the spinner stops and the message depends on the
                        // connectivity check made now.
                        onRefreshCompleted(false);
                        if (!MyApplication.isInternetAvailable(getActivity())) {
                            ProgressDialogBase.showDialog(
                                    getActivity()
                                    , getString(R.string.app_internet_your)
                                    , getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(
                                    getActivity()
                                    , getString(R.string.app_internet_server)
                                    , getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        onRefreshCompleted(false);
                        JsonObject object ;
                        if (objectResponse.code() == 200) {
                            Gson gson = new Gson();
                            object = MiscUtils.responseToJsonObject(objectResponse, gson);
                            // On success the server's msg is shown in a non-cancelable dialog
                            // whose OK triggers a fresh FeedData, so the cancelled entry leaves or
                            // changes in the grid.
                            if (object.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(getActivity())
                                        .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                        .content(object.get("msg").getAsString())
                                        .cancelable(false)
                                        .positiveText(getString(R.string.app_ok))
                                        .theme(Theme.LIGHT)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                FeedData(Token, mProduct_main_id);
                                            }
                                        });
                                mDialog = materialDialog.build();
                                TextView tv_title = mDialog.getTitleView();
                                TextView tv_body = mDialog.getContentView();
                                TextView btn_positive = mDialog.getActionButton(DialogAction.POSITIVE);
                                TextView btn_negative = mDialog.getActionButton(DialogAction.NEGATIVE);
                                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_title));
                                tv_body.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
                                btn_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
                                btn_negative.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
                                mDialog.show();
                            } else {
                                // A non-success status is mapped to ErrorRequest and its msg is
                                // shown with an OK button.
                                ErrorRequest objectError = gson.fromJson(object, ErrorRequest.class);
                                if (language.equals("th")) {
                                    ProgressDialogBase.showDialog(
                                            getActivity()
                                            , objectError.getMsg()
                                            , getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(
                                            getActivity()
                                            , objectError.getMsg()
                                            , getString(R.string.app_ok));
                                }
                            }
                        } else {
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_your)
                                        , getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_server)
                                        , getString(R.string.app_ok));
                            }
                        }
                    }
                }));
    }

    /**
     * Loads the reservation list for product_main_id and replaces reserveList's contents; it is
     * called on first view creation, on swipe, from the timeout retry dialog and after confirm or
     * cancel succeeds.
     */
    public void FeedData(String token, int product_main_id) {
        ApiInterface mApiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        responseObservable = mApiService.getReserveList(token, product_main_id, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onRefreshCompleted(false);
                        // Only a socket timeout gets a retry dialog, whose button calls FeedData
                        // again; other errors get an OK-only dialog chosen by the connectivity
                        // check.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(
                                    getString(R.string.app_internet_timeout)
                                    , getString(R.string.app_try_again));
                        } else {
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_your)
                                        , getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_server)
                                        , getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        onRefreshCompleted(false);
                        JsonObject object ;
                        if (objectResponse.code() == 200) {
                            Gson gson = new Gson();
                            object = MiscUtils.responseToJsonObject(objectResponse, gson);
                            // Clearing before addAll keeps a reload from appending: with 3 rows
                            // shown and 2 results returned, the grid ends with 2 rows rather than
                            // 5.
                            if (object.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                ReserveAndBorrowReturn rabr = gson.fromJson(object, ReserveAndBorrowReturn.class);
                                reserveList.clear();
                                reserveList.addAll(rabr.getResults());
                                mDataAdapter.notifyDataSetChanged();
                            } else {
                                // A non-success status empties the grid without a dialog, so no
                                // stale rows remain when the server reports nothing to show.
                                reserveList.clear();
                                mDataAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-200 code is treated like a network failure, and the dialog
                            // text depends on whether a connection is available.
                            Throwable throwable = new Throwable();
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_your)
                                        , getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(
                                        getActivity()
                                        , getString(R.string.app_internet_server)
                                        , getString(R.string.app_ok));
                            }
                        }
                    }
                }));
    }

    /**
     * getArguments() must be non-null here, which holds when the fragment is created through
     * newInstance; Token and language are read once and not refreshed while the fragment lives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mSlug = getArguments().getString("slug");
        mProduct_main_id = getArguments().getInt("product_main_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // reserveList outlives the view, so when the view is re-created the adapter first shows
        // the rows of the previous load until the new FeedData call replaces them.
        View rootView = inflater.inflate(R.layout.fragment_bookstatus, container, false);
        recyclerView = (AutofitRecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        mDataAdapter = new ReserveAndBorrowReturnAdapter(getActivity(), reserveList, mSlug);
        recyclerView.setAdapter(mDataAdapter);

        // Registers this fragment as the row listener, so the adapter's buttons reach
        // onCancelButtonClick, onOkButtonClick and onViewButtonClick.
        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // One color given three times, so the refresh spinner stays a single color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads with the same token and id read in onCreate.
                FeedData(Token, mProduct_main_id);
            }
        });
        // The first load starts each time the view is created; the spinner is not switched on for
        // it, only switched off when it ends.
        FeedData(Token, mProduct_main_id);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request started is unsubscribed here, which stops its callbacks from reaching
        // this fragment after it is destroyed.
        subscription.unsubscribe();
    }


    /**
     * The position indexes the list the adapter passes in, and cancelling sends that row's
     * product_id; statusBook is not used here.
     */
    @Override
    public void onCancelButtonClick(int position, List<ReserveAndBorrowReturn.ResultBean> reserveList,String statusBook) {
        FeedCancel(Token, reserveList.get(position).getProduct_id());
    }

    @Override
    public void onOkButtonClick(int position, List<ReserveAndBorrowReturn.ResultBean> reserveList,Button btnAddtoMyshelf,String statusBook) {
        if(statusBook.equals("book") && statusBook.equals("magazine") && statusBook.equals("cd-dvd")){

        }else {
            // Confirming sends the row's product_copy_id, not its product_id, and passes the
            // language field to FeedAdd explicitly.
            FeedAdd(Token, reserveList.get(position).getProduct_copy_id(), language);
        }
    }

    @Override
    public void onViewButtonClick(int position, List<ReserveAndBorrowReturn.ResultBean> reserveList) {
        // Opens the detail screen for the row's product_id with the extras "product_id" and
        // "Position" set to 1, started from the host activity.
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("product_id", reserveList.get(position).getProduct_id());
        intent.putExtra("Position", 1);
        getActivity().startActivity(intent);
    }


    /**
     * Builds the non-cancelable retry dialog used for timeouts; its button calls FeedData with the
     * stored token and id, and the dialog is also stored in ProgressDialogBase's static mDialog
     * field, shared with that class.
     */
    public void showDialogAgain(String text,String btn) {
        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(text)
                .cancelable(false)
                .positiveText(btn)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedData(Token, mProduct_main_id);
                    }
                });
        MaterialDialog dialog = materialDialog.build();
        ProgressDialogBase.mDialog = dialog;
        // As in the success dialogs, the title and body and both action buttons are resized from
        // dimension resources after build(), when these views exist, and before show.
        TextView tv_title = dialog.getTitleView();
        TextView tv_body = dialog.getContentView();
        TextView btn_positive = dialog.getActionButton(DialogAction.POSITIVE);
        TextView btn_negative = dialog.getActionButton(DialogAction.NEGATIVE);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_title));
        tv_body.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
        btn_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
        btn_negative.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = dialog;
        dialog.show();
    }
}
