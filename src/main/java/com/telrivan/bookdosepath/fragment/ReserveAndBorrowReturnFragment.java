/*
 * Shows a refreshable grid of book entries fetched from the borrow/return endpoint, or leaves it
 * empty when the "check" argument is "reserve". newInstance stores the json and check strings as
 * arguments, onCreate reads them along with the saved token, and onCreateView binds the adapter to
 * reserveList and starts the first load. FeedBorrow_ReturnData runs the request off the main
 * thread, then refills reserveList in place and notifies the adapter, or shows a dialog on
 * failure. Pull-to-refresh and the timeout dialog's button both rerun that same load, and tapping
 * an entry's view button opens the detail screen for its product.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class ReserveAndBorrowReturnFragment extends Fragment implements ReserveAndBorrowReturnAdapter.OnItemClickListener {

    private AutofitRecyclerView recyclerView;
    /**
     * Passed to the adapter once, then cleared and refilled in place on every load rather than
     * reassigned.
     */
    private List<ReserveAndBorrowReturn.ResultBean> reserveList = new ArrayList<>();
    private ReserveAndBorrowReturnAdapter mDataAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both are read once in onCreate from "my_user_prefs" and default to an empty string when
     * absent.
     */
    String Token, language;

    /**
     * Only mJson and mCheck are assigned here; mCheck equal to "reserve" suppresses every network
     * load in this class.
     */
    String mAid, mCheck, mJson, mOrder, mCategory, mShow_option, mType;

    private Observable<Response<Object>> responseObservable;
    private Observable<Response<Object>> responseDetail;
    private Observable<Response<Object>> responseCheckMyshelf;

    /**
     * Null until the first load, and afterwards the most recent request only.
     */
    private Subscription subscription;

    /**
     * Putting the values in the arguments Bundle lets Android restore them when it recreates the
     * fragment; onCreate reads them back.
     */
    public static ReserveAndBorrowReturnFragment newInstance(String json, String check) {

        ReserveAndBorrowReturnFragment fragment = new ReserveAndBorrowReturnFragment();

        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("check", check);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag goes straight to setRefreshing, so the callers pass false to hide the spinner.
     */
    private void onRefreshCompleted(boolean check) {
        mSwipeRefreshLayout.setRefreshing(check);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MySharedPreferences mPref = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = mPref.getString("token", "");
        language = mPref.getString("language", "");

        // Requires creation through newInstance, because getArguments() is null otherwise and this
        // line throws; a null "check" would also break the later mCheck.equals calls.
        mJson = getArguments().getString("json");
        mCheck = getArguments().getString("check");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_bookstatus, container, false);

        recyclerView = (AutofitRecyclerView) v.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);

        mDataAdapter = new ReserveAndBorrowReturnAdapter(getActivity(), reserveList, mCheck);

        recyclerView.setAdapter(mDataAdapter);

        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = v.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCheck.equals("reserve")) {
                    return;
                } else {
                    FeedBorrow_ReturnData("android", MyApplication.findDeviceID(getActivity()), Token);
                }
            }
        });

        // Only non-reserve mode loads data when the view is created; reserve mode keeps the grid
        // empty.
        if (mCheck.equals("reserve")) {
            return v;
        } else {
            FeedBorrow_ReturnData("android", MyApplication.findDeviceID(getActivity()), Token);
        }

        return v;
    }

    public void FeedBorrow_ReturnData(String platform, String device_id, String mytoken) {

        // A fresh service proxy is built on each call from the client that ApiClient returns.
        ApiInterface api = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        // The request runs on a new background thread and its callbacks come back on the main
        // thread, so they can update the views and the adapter.
        responseObservable = api.getBorrow_Return(platform, mytoken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Each call cancels the previous request before overwriting this field, so onDestroy
        // cancels the one still running.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // The spinner is stopped before a dialog is chosen, so a failed pull-to-refresh
                // does not keep spinning.
                onRefreshCompleted(false);

                // A timeout gets the retry dialog, while other errors get a single OK dialog whose
                // message depends on whether the device is online.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> objectResponse) {

                onRefreshCompleted(false);

                // Only HTTP 200 is parsed; any other code falls through to the connectivity-based
                // dialog below.
                if (objectResponse.code() == 200) {

                    Gson gson = new Gson();

                    JsonObject json = MiscUtils.responseToJsonObject(objectResponse, gson);

                    // The member name and the success value both come from string resources; the
                    // body must contain that member, because JsonObject.get returns null for a
                    // missing one.
                    String status = json.get(getString(R.string.check_status)).getAsString();

                    if (status.equals(getString(R.string.check_success))) {
                        ReserveAndBorrowReturn borrow_return = gson.fromJson(json, ReserveAndBorrowReturn.class);

                        // Clearing before addAll replaces the old entries instead of appending, so
                        // three results shown earlier and two returned now leave exactly two.
                        reserveList.clear();
                        reserveList.addAll(borrow_return.getResults());
                        mDataAdapter.notifyDataSetChanged();
                    } else {
                        // A non-success status empties the grid instead of keeping stale entries.
                        reserveList.clear();
                        mDataAdapter.notifyDataSetChanged();
                    }

                } else {
                    new Throwable();
                    // The non-200 message is chosen the same way as in onError: no connection
                    // first, otherwise a server problem.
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

        // This cancels the request still in flight, so its callbacks cannot reach a destroyed
        // fragment.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Builds a non-cancelable dialog whose only action, labelled leftText, retries the load unless
     * the fragment is in reserve mode.
     */
    public void showDialogAgain(String message, String leftText) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(leftText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mCheck.equals("reserve")) {
                            return;
                        } else {
                            FeedBorrow_ReturnData("android", MyApplication.findDeviceID(getActivity()), Token);
                        }
                    }
                });

        MaterialDialog mDialog = builder.build();
        // The dialog is published through ProgressDialogBase's static mDialog field, which other
        // code can read.
        ProgressDialogBase.mDialog = mDialog;
        // The title, content and button text sizes all come from dimen resources.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = mDialog;
        mDialog.show();
    }

    /**
     * The position indexes the list the adapter passes in, and that entry's product_id goes to
     * DetailActivity together with a fixed Position of 1.
     */
    @Override
    public void onViewButtonClick(int position, List<ReserveAndBorrowReturn.ResultBean> latestBookList) {

        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("product_id", latestBookList.get(position).getProduct_id());
        intent.putExtra("Position", 1);
        getActivity().startActivity(intent);

    }

    @Override
    public void onCancelButtonClick(int position, List<ReserveAndBorrowReturn.ResultBean> latestBookList, String ID) {

    }

    /**
     * Receives the tapped button and the entry's ID from the adapter, and only reads the button's
     * current label.
     */
    @Override
    public void onOkButtonClick(int position, List<ReserveAndBorrowReturn.ResultBean> latestBookList, Button textview, String ID) {
        String text = textview.getText().toString();

        text.equals("Cancel reserve");
    }
}
