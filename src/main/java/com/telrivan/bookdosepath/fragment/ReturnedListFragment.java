/*
 * Loads one product's history from the server and shows it in a grid. It loads when the view is
 * created, on each pull-to-refresh and on each timeout retry. onCreate reads the product id from
 * the arguments set by newInstance, plus the stored token and language. FeedData requests the
 * history on a new thread and handles the reply on the main thread. A 200 reply whose status
 * matches the success string replaces the rows of the list the adapter shares; any other status
 * empties it, and errors end in a dialog. The current request is held in one subscription field,
 * which is replaced per request and dropped in onDestroy.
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
import com.telrivan.bookdosepath.adapter.HistoryAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.History;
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
import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class ReturnedListFragment extends Fragment implements HistoryAdapter.OnItemClickListener {

    private String mSlug;
    private int mProduct_main_id;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String Token;
    private String language;
    private HistoryAdapter mDataAdapter;
    private AutofitRecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so replies are applied by clearing and
     * refilling it in place and then notifying the adapter. Assigning a new list here would leave
     * the adapter showing the old one.
     */
    private List<History.ResultBean> historyList = new ArrayList<>();
    private Observable<Response<Object>> responseObservable;
    /**
     * Holds the request now in flight. FeedData cancels it before starting another, and onDestroy
     * cancels the last one.
     */
    private Subscription subscription;

    /**
     * The slug and product id go into the arguments bundle rather than fields, so they are still
     * there when the system re-creates the fragment and onCreate reads them back.
     */
    public static ReturnedListFragment newInstance(String slug, int mProduct_main_id) {
        ReturnedListFragment frg = new ReturnedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("slug", slug);
        bundle.putInt("product_main_id", mProduct_main_id);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Every result path, success or error, calls this with false to hide the pull-to-refresh
     * spinner.
     */
    private void onRefreshCompleted(boolean active) {
        mSwipeRefreshLayout.setRefreshing(active);
    }

    public void onCancelButtonClick(int position, List<History.ResultBean> list) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySharedPreferences prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        // Both values default to an empty string when nothing is stored; the token and language
        // are then sent as-is with each history request.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // Assumes the fragment was made through newInstance; without arguments, getArguments
        // returns null and this line throws.
        mSlug = getArguments().getString("slug");
        mProduct_main_id = getArguments().getInt("product_main_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bookstatus, container, false);

        recyclerView = (AutofitRecyclerView) v.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter keeps a reference to historyList, which is why later updates only need
        // notifyDataSetChanged.
        mDataAdapter = new HistoryAdapter(getActivity(), historyList);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        // A pull repeats exactly the first load, with the same token and product id.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FeedData("android", MyApplication.findDeviceID(getActivity()), Token, mProduct_main_id);
            }
        });

        // Starts the first load each time the view is created, so coming back to this fragment
        // refetches the list.
        FeedData("android", MyApplication.findDeviceID(getActivity()), Token, mProduct_main_id);

        return v;
    }

    /**
     * Builds the service from the shared client and asks for the history by platform, token,
     * product id and the stored language. The request runs on a fresh thread and its callbacks are
     * moved to the main thread, so they may touch the views.
     */
    public void FeedData(String platform, final String deviceId, final String token, int productMainId) {
        Retrofit retrofit = ApiClient.getClient(getActivity());
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        responseObservable = apiService
                .getHistory(platform, token, productMainId, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Dropping the earlier subscription first means a slow reply from an earlier refresh
        // cannot overwrite the list after a newer one arrives.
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
                        // The spinner is hidden before any dialog, so it never keeps spinning
                        // behind one.
                        onRefreshCompleted(false);
                        // A timeout gets the retry dialog, whose button calls FeedData again.
                        // Other errors get a plain OK dialog, and the device's connection check
                        // decides between the no-connection text and the server-error text.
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
                            // The body is turned into a Gson tree; the name of the status key and
                            // the success value both come from string resources.
                            JsonObject jsonObj = MiscUtils.responseToJsonObject(mResponse, gson);
                            String status = jsonObj.get(getString(R.string.check_status)).getAsString();

                            // On success the whole object is mapped to History and its results
                            // replace the rows: a list of 5 with a reply of 3 ends with exactly
                            // those 3.
                            if (status.equals(getString(R.string.check_success))) {
                                History mHistory = gson.fromJson(jsonObj, History.class);
                                historyList.clear();
                                historyList.addAll(mHistory.getResults());
                                mDataAdapter.notifyDataSetChanged();

                            } else {
                                // A non-success status empties the grid without a dialog, so stale
                                // rows from an earlier load do not stay on screen.
                                historyList.clear();
                                mDataAdapter.notifyDataSetChanged();
                            }
                        } else {
                            new Throwable();
                            // Any HTTP code other than 200 is treated like a transport error, and
                            // the connection check again picks the message.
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
        // Ends the request with the fragment, so a late reply does not update views or open
        // dialogs for an activity that is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void onOkButtonClick(int position, List<History.ResultBean> list, Button btnOK) {
        btnOK.getText().toString().equals(R.string.btn_cancel_reserve);
    }

    /**
     * Opens the detail screen for the tapped row's product id, with the fixed extra Position set
     * to 1.
     */
    @Override
    public void onViewButtonClick(int position, List<History.ResultBean> list) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("product_id", list.get(position).getProduct_id());
        intent.putExtra("Position", 1);
        getActivity().startActivity(intent);
    }

    /**
     * Builds a dialog that cannot be cancelled, so its only way out is the positive button, which
     * reruns FeedData with the same arguments. It is recorded in ProgressDialogBase.mDialog, then
     * its title, content and both action buttons get sizes from dimension resources before it is
     * shown.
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
                        FeedData("android", MyApplication.findDeviceID(getActivity()), Token, mProduct_main_id);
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
