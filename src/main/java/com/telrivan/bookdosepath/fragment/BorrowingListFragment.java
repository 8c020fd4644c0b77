/*
 * Lists the user's current borrowings for one shelf and lets them renew a loan. onCreate reads the
 * token and language from shared preferences and the slug and main id from the arguments.
 * onCreateView gives the adapter the shared borrowingList and calls FeedDataBorrowing for page 1,
 * which swipe-to-refresh and the timeout retry dialog repeat. A renew tap stores the copy id and
 * the row's date TextView, then asks for confirmation. FeedShelfRenew then sends the request and
 * writes the new due date into that TextView. Both requests run on a new thread, deliver results
 * on the main thread, and keep their subscriptions in fields that onDestroy cancels.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.BorrowingListAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.Borrowing;
import com.telrivan.bookdosepath.json.Renew;
import com.telrivan.bookdosepath.model.AutofitRecyclerView;
import com.telrivan.bookdosepath.model.MarginDecoration;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class BorrowingListFragment extends Fragment  implements BorrowingListAdapter.OnItemClickListener {

    /**
     * Set from the arguments in onCreate and resent unchanged with every list fetch, together with
     * mSlug.
     */
    private int mProduct_main_id;
    private String mSlug;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BorrowingListAdapter mDataAdapter;
    private AutofitRecyclerView recyclerView;
    /**
     * The same list object the adapter displays. The fetch callbacks clear and refill it, then
     * notify the adapter.
     */
    private List<Borrowing.ResultBean> borrowingList = new ArrayList<>();
    /**
     * Read once in onCreate. It is an empty string when the preference key is missing, and it goes
     * with every request.
     */
    private String Token;
    private String language;
    private int product_id;
    /**
     * Copy id of the last row whose renew button was tapped. It is stored as a string so the
     * confirmation and the timeout retry resend the same value.
     */
    private String product_copy_id ="";
    /**
     * The renew confirmation dialog built in onViewRenewClick.
     */
    private MaterialDialog dialog;
    /**
     * The tapped row's expiry label. A successful renew rewrites it, including one started from
     * the retry dialog.
     */
    private TextView txtExpiredDate;
    private Observable<Response<Object>> renewObservable;
    private Observable<Response<Object>> responseObservable;
    private Subscription subscription;
    private Subscription renewSubscription;

    public BorrowingListFragment() {
        // Requires empty public constructor
    }

    /**
     * Creates a new instance of the fragment for the given shelf.
     *
     * @param slug    The slug of the shelf
     * @param product_main_id   The main product id of the shelf
     * @return A new instance of BorrowingListFragment with slug and product_main_id
     */
    public static BorrowingListFragment newInstance(String slug, int product_main_id) {
        final BorrowingListFragment f = new BorrowingListFragment();
        final Bundle args = new Bundle();
        args.putString("slug", slug);
        args.putInt("product_main_id", product_main_id);
        f.setArguments(args);
        return f;
    }

    /**
     * Passes the flag straight to the refresh spinner. Every call here passes false, so in
     * practice it only stops the spinner.
     */
    private void onRefreshCompleted(boolean isSwipeRefresh) {
        mSwipeRefreshLayout.setRefreshing(isSwipeRefresh);
    }


    /**
     * Every caller here passes an empty barcode and page 1, so each call reloads the first page of
     * the shelf in full.
     */
    public void FeedDataBorrowing(String token, int product_main_id, String slug, String barCode, String language, int page) {

        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getShelf(token, product_main_id, slug, barCode, language, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // This field holds only the latest list subscription; the renew request keeps its own.
        // onDestroy cancels both.
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {

            @Override
            public void onNext(Response<Object> message) {
                onRefreshCompleted(false);
                // Only HTTP 200 bodies are parsed. Any other code goes to the connectivity message
                // below.
                if (message.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(message, gson);

                    // The status field name and success value come from string resources. Any
                    // other status empties the list, so stale rows are not left on screen.
                    if (jsonObject.get(BorrowingListFragment.this.getString(R.string.check_status)).getAsString().equals(BorrowingListFragment.this.getString(R.string.check_success))) {
                        Borrowing data = gson.fromJson(jsonObject, Borrowing.class);
                        borrowingList.clear();
                        borrowingList.addAll(data.getResults());
                        mDataAdapter.notifyDataSetChanged();
                    } else {
                        borrowingList.clear();
                        mDataAdapter.notifyDataSetChanged();

                    }

                }else {
                    Throwable e =  new Throwable();
                    // Offline shows the device-connection message and online shows the server
                    // message. Neither dialog offers a retry.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    }else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onRefreshCompleted(false);

                // A socket timeout gets a non-cancelable retry dialog that reruns the page-1
                // fetch. Any other error gets a one-button message chosen by connectivity, as for
                // non-200 codes.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                }else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    }else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });

    }

    /**
     * The progress dialog opens first. Each callback path hides it before showing its result or
     * error dialog.
     */
    public void FeedShelfRenew(String token, String product_copy_id, String language, TextView txtExpiredDate) {
        ProgressDialogBase.showProgressDialog(getActivity());
        renewObservable = ApiClient.getClient(BorrowingListFragment.this.getActivity()).create(ApiInterface.class)
                .getShelfRenew(token, product_copy_id, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        renewSubscription = renewObservable.subscribe(new Observer<Response<Object>>() {

            @Override
            public void onNext(Response<Object> message) {
                ProgressDialogBase.hideProgressDialog();
                // Same handling as the list fetch: only a 200 body is parsed and checked against
                // the success status.
                if (message.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(message, gson);

                    if (jsonObject.get(BorrowingListFragment.this.getString(R.string.check_status)).getAsString().equals(BorrowingListFragment.this.getString(R.string.check_success))) {
                        Renew data = gson.fromJson(jsonObject, Renew.class);
                        Date date = null;
                        try {
                            // The server's due date is read as yyyy-MM-dd and shown as dd/MM/yyyy,
                            // so the year-month-day fields come back in day/month/year order.
                            date = new SimpleDateFormat("yyyy-MM-dd").parse(data.getResults().getDue_date());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                        // Writes into the label passed in from the row, so the new date appears
                        // without reloading the list.
                        txtExpiredDate.setText(BorrowingListFragment.this.getString(R.string.txt_expiration)+" "+formattedDate);

                        // Not cancelable, so the user must press OK to close the success notice
                        // that repeats the new due date.
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .title(R.string.txt_renew_success)
                                .content(BorrowingListFragment.this.getString(R.string.txt_due_date_renewed) + " " + formattedDate)
                                .positiveText(R.string.app_ok)
                                .theme(Theme.LIGHT)
                                .build();
                        // The built dialog is also stored in the static ProgressDialogBase.mDialog
                        // field before it is shown.
                        ProgressDialogBase.mDialog = dialog;
                        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = dialog;
                        dialog.show();

                    } else {

                        // A non-success status shows the server's "msg" text with a close button
                        // and leaves the row's date unchanged.
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .content(jsonObject.get("msg").getAsString())
                                .positiveText(R.string.app_close)
                                .theme(Theme.LIGHT)
                                .build();
                        ProgressDialogBase.mDialog = dialog;
                        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = dialog;
                        dialog.show();
                    }

                }else {
                    Throwable e =  new Throwable();
                    // A non-200 renew response chooses between the offline and server messages,
                    // like the list fetch does.
                    if (!MyApplication.isInternetAvailable(BorrowingListFragment.this.getActivity())) {
                        ProgressDialogBase.showDialog(BorrowingListFragment.this.getActivity(), BorrowingListFragment.this.getString(R.string.app_internet_your), BorrowingListFragment.this.getString(R.string.app_ok));
                    }else {
                        ProgressDialogBase.showDialog(BorrowingListFragment.this.getActivity(), BorrowingListFragment.this.getString(R.string.app_internet_server), BorrowingListFragment.this.getString(R.string.app_ok));
                    }
                }

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();

                // On timeout, the retry button calls FeedShelfRenew again with the copy id and
                // TextView stored by onViewRenewClick.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainRenew(BorrowingListFragment.this.getString(R.string.app_internet_timeout), BorrowingListFragment.this.getString(R.string.app_try_again));
                }else {
                    if (!MyApplication.isInternetAvailable(BorrowingListFragment.this.getActivity())) {
                        ProgressDialogBase.showDialog(BorrowingListFragment.this.getActivity(), BorrowingListFragment.this.getString(R.string.app_internet_your), BorrowingListFragment.this.getString(R.string.app_ok));
                    }else {
                        ProgressDialogBase.showDialog(BorrowingListFragment.this.getActivity(), BorrowingListFragment.this.getString(R.string.app_internet_server), BorrowingListFragment.this.getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys missing from "my_user_prefs" come back as empty strings and are sent that way.
        MySharedPreferences mySharedPreferences = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = mySharedPreferences.getString("token", "");
        language = mySharedPreferences.getString("language","");

        // Depends on arguments set by newInstance, which supplies both the slug and the product
        // main id.
        mSlug = getArguments().getString("slug");
        mProduct_main_id = getArguments().getInt("product_main_id");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bookstatus, container, false);
        recyclerView = rootView.findViewById(R.id.recycler);
        // Each item gets MarginDecoration spacing, and the list keeps a fixed size while its
        // contents change.
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The adapter shares borrowingList rather than a copy, which is why the feed callbacks
        // change it in place.
        mDataAdapter = new BorrowingListAdapter(getActivity(), borrowingList, mSlug);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);

        // Pulling down on this layout calls FeedDataBorrowing again. The callbacks turn the
        // spinner off when the request ends.
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh always reloads page 1 with no barcode filter, the same request as the
                // first load.
                FeedDataBorrowing(Token, mProduct_main_id, mSlug, "", language, 1);
            }
        });

        // The first load starts each time the view is created, so returning to the fragment
        // fetches the list again.
        FeedDataBorrowing(Token, mProduct_main_id, mSlug, "", language, 1);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending callbacks from touching the views or dialogs of a destroyed
        // fragment. The null checks cover a request that never started, such as a renew that was
        // never confirmed.
        if (subscription != null) subscription.unsubscribe();
        if (renewSubscription != null) renewSubscription.unsubscribe();
    }

    @Override
    public void onViewButtonClick(int position, List<Borrowing.ResultBean> reserveList) {
        // The position indexes the list handed over by the adapter.
        product_id = reserveList.get(position).getProduct_id();
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("Position", 1);
        getActivity().startActivity(intent);

    }

    @Override
    public void onViewRenewClick(int position, int id_product_copy, TextView txtExpiredDate) {

         // The copy id and label are saved in fields before the dialog appears. This way the
         // confirm button and a later timeout retry both act on the same row.
         product_copy_id = String.valueOf(id_product_copy);
         this.txtExpiredDate = txtExpiredDate;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));
        builder.theme(Theme.LIGHT);
        builder.title(R.string.txt_confirm_of_renew);
        builder.content(R.string.txt_content_renew);
        builder.positiveColor(getResources().getColor(R.color.colorBlack_800));
        builder.negativeColor(getResources().getColor(R.color.colorBlack_800));
        builder.positiveText(R.string.txt_confirm);
        builder.negativeText(R.string.app_close);
        // Only confirming sends the renew request. The close button just dismisses the dialog and
        // sends nothing.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                FeedShelfRenew(Token, product_copy_id, language, BorrowingListFragment.this.txtExpiredDate);

            }
        });

        // The dialog is built first so its title, content and both button views exist before their
        // text sizes are set.
        dialog = builder.build();
        MaterialDialog dialog = this.dialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        this.dialog = dialog;
        dialog.show();


    }

    /**
     * Retry prompt for a timed-out list fetch. It is not cancelable, so the user must press the
     * button, which restarts the page-1 fetch with the stored token, id, slug and language.
     */
    public void showDialogAgain(String message, String labelBtn){
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(labelBtn)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedDataBorrowing(Token, mProduct_main_id, mSlug, "", language, 1);
                    }
                })
                .build();

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        // The retry dialog is also stored in the static ProgressDialogBase.mDialog field.
        ProgressDialogBase.mDialog = dialog;
        dialog.show();
    }

    /**
     * Retry prompt for a timed-out renew. Its button resends using the product_copy_id and
     * txtExpiredDate fields last set by onViewRenewClick, not values captured when the dialog
     * opened.
     */
    public void showDialogAgainRenew(String message, String labelBtn){

        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(labelBtn)
                .widgetColorRes(R.color.colorBlack_800)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedShelfRenew(Token, product_copy_id, language, txtExpiredDate);
                    }
                })
                .build();

        ProgressDialogBase.mDialog = dialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = dialog;
        dialog.show();

    }


}
