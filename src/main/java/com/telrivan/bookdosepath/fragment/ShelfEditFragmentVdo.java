/*
 * Lists the video items saved in a local SQLite database and lets the user delete an item or renew
 * its loan through the server. onCreate reads the token and language from preferences and the sort
 * order and view mode from the arguments. onCreateView makes sure the database file exists, opens
 * it, binds the adapter and, when a token is present, requests the server shelf and loads the
 * local rows. A delete goes item click → confirmation → FeedDelete → clickdelete → readShelfBase,
 * and a renewal goes button click → confirmation → FeedShelfRenew → expiry text update. Each
 * request runs on a new thread, delivers results on the main thread and is held in one
 * CompositeSubscription.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.ShelfEditAdapterVdo;
import com.telrivan.bookdosepath.click.ClickListenerShelfEdit;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.MyShelfVideo;
import com.telrivan.bookdosepath.json.Renew;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class ShelfEditFragmentVdo extends Fragment implements ClickListenerShelfEdit, ShelfEditAdapterVdo.OnItemClickListener {
    /**
     * Session token from preferences. An empty value means no logged-in user, so onCreateView and
     * update skip all loading.
     */
    private String Token;
    private MySharedPreferences prefs;
    /**
     * Last parsed server shelf. It is used only to choose between the empty-state text and the
     * list.
     */
    private MyShelfVideo myShelfVideo;
    /**
     * Holds the most recent dialog built by showProgressDialog or onViewButtonClick. FeedDelete's
     * callbacks dismiss whatever is stored here, which they expect to be their own progress
     * dialog.
     */
    private MaterialDialog dialog;
    /**
     * Request code 124; onRequestPermissionsResult reacts only to this value.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;
    private RecyclerView recyclerView;
    private ShelfEditAdapterVdo mAdapter;
    /**
     * Reassigned on every request by FeedDataVdo, FeedDelete and FeedShelfRenew. Only the latest
     * observable is kept, but every subscription is still tracked in subscription.
     */
    private Observable<Response<Object>> shelfObservable, deleteObservable;
    private final CompositeSubscription subscription = new CompositeSubscription();
    private String language;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter keeps a reference to this same list instance, so readShelfBase refills it in
     * place rather than replacing it.
     */
    private ArrayList<HashMap<String, String>> shelfList = new ArrayList<>();
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    /**
     * Sort key passed unchanged to MyDbHelper.SelectVdoData when the rows are read.
     */
    private String mOrder;
    /**
     * View mode from the arguments. readShelfBase compares it with "list" to choose the grid
     * column count.
     */
    private String mCheckView;
    private TextView noResult;
    private String mJson;
    /**
     * Copy id and expiry TextView remembered from the latest renew click, so the timeout retry
     * dialog can resend the same renewal.
     */
    private String product_copy_id = "";
    private TextView txtExpiredDate;

    /**
     * Stores the three values in the arguments bundle, which onCreate reads back; arguments
     * survive the fragment being re-created by the system.
     */
    public static ShelfEditFragmentVdo newInstance(String arr, String order,String checkView) {
        ShelfEditFragmentVdo fragmentFirst = new ShelfEditFragmentVdo();
        Bundle args = new Bundle();
        args.putString("json", arr);
        args.putString("order",order);
        args.putString("checkView",checkView);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Starts or stops the swipe-refresh spinner; this class only ever passes false to stop it.
     */
    private void onRefreshCompleted(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Builds a non-cancelable indeterminate progress dialog and stores it in the dialog field so
     * FeedDelete's callbacks can dismiss it. Text sizes come from dimension resources.
     */
    private void showProgressDialog() {
        dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(R.string.app_please)
                .progress(true, 0).cancelable(false).theme(Theme.LIGHT).widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false).build();
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

    /**
     * Requests the "multimedia" shelf from the server. A successful reply only switches between
     * the empty-state text and the list, because the rows themselves come from the local database
     * through readShelfBase.
     */
    public void FeedDataVdo(String token, int product_main_id, String sort_column, String lang, int page) {
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        shelfObservable = apiService.getShelf(token, product_main_id, "multimedia", sort_column, lang, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Each request is added to this field, so onDestroy unsubscribes every call started.
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts are ignored silently
                if (!(e instanceof SocketTimeoutException)) {
                    // Connectivity is checked at the moment of failure to pick the message: no
                    // network gives the "your internet" text, otherwise the server error text is
                    // shown.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> mResponse) {
                // Only HTTP 200 is parsed. Any other code falls through to the same
                // connectivity-based message as a thrown error.
                if (mResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject response = MiscUtils.responseToJsonObject(mResponse, gson);
                    // The status key and the success value are both read from string resources. A
                    // non-success status changes nothing on screen.
                    String status = response.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success))) {
                        myShelfVideo = gson.fromJson(response, MyShelfVideo.class);
                        // An empty result hides the list and shows the server's own message in
                        // noResult instead.
                        if (myShelfVideo.getResults().size() == 0) {
                            noResult.setVisibility(View.VISIBLE);
                            noResult.setText(myShelfVideo.getMsg());
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Asks the server to remove the product first. Only when the server reports success does
     * clickdelete remove the local files and row, so the local copy stays whenever the server call
     * fails or is rejected.
     */
    public void FeedDelete(String token, final int product_id, String languages, final String path) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        deleteObservable = apiService.getDeleteShelf(token, product_id, languages)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(deleteObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The progress dialog from showProgressDialog is dismissed before any error dialog
                // appears, so the two never stack.
                dialog.dismiss();
                if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> mResponse) {
                // The progress dialog is dismissed first on every reply, whatever its code or
                // status.
                dialog.dismiss();
                if (mResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject response = MiscUtils.responseToJsonObject(mResponse, gson);
                    String status = response.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success))) {
                        // The id is converted back to text because local rows are looked up by the
                        // parent_aid string.
                        clickdelete(String.valueOf(product_id),path);
                    } else {
                        // On a failure status, the server's message is parsed as an ErrorRequest
                        // and shown as it stands.
                        ErrorRequest error = gson.fromJson(response, ErrorRequest.class);
                        if (language.equals("th")) {
                            ProgressDialogBase.showDialog(getActivity(), error.getMsg(), getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), error.getMsg(), getString(R.string.app_ok));
                        }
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

    /**
     * Uses ProgressDialogBase's shared progress dialog instead of this class's dialog field. The
     * language and txtExpiredDate parameters shadow the fields of the same names.
     */
    public void FeedShelfRenew(final String token, final String productCopyId, final String language, final TextView txtExpiredDate) {
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        shelfObservable = apiService.getShelfRenew(token, productCopyId, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // Unlike FeedDataVdo, a timeout here offers a retry dialog that resends the same
                // renewal.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainRenew(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> mResponse) {
                ProgressDialogBase.hideProgressDialog();
                if (mResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject response = MiscUtils.responseToJsonObject(mResponse, gson);
                    String status = response.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success))) {
                        Renew renew = gson.fromJson(response, Renew.class);
                        Date dueDate = null;
                        try {
                            // The due date arrives as year-month-day text. It is parsed here and
                            // then reformatted below as day/month/year for display.
                            dueDate = new SimpleDateFormat("yyyy-MM-dd").parse(renew.getResults().getDue_date());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sim = new SimpleDateFormat("dd/MM/yyyy");
                        String date = sim.format(dueDate);
                        // The expiry label on the clicked row is overwritten in place with the
                        // expiration text resource, a space and the new date.
                        txtExpiredDate.setText(getString(R.string.txt_expiration) + " " + date);
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .title(R.string.txt_renew_success)
                                .content(getString(R.string.txt_due_date_renewed) + " " + date)
                                .positiveText(R.string.app_ok)
                                .theme(Theme.LIGHT)
                                .build();
                        // The success dialog goes into ProgressDialogBase's static mDialog slot,
                        // replacing whatever dialog that slot held before.
                        ProgressDialogBase.mDialog = dialog;
                        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.show();
                    } else {
                        MaterialDialog dialog1 = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .content(response.get("msg").getAsString())
                                .positiveText(R.string.app_close)
                                .theme(Theme.LIGHT)
                                .build();
                        ProgressDialogBase.mDialog = dialog1;
                        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.show();
                    }
                } else {
                    Throwable throwable = new Throwable();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences come from the "my_user_prefs" file; missing keys read as empty strings.
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // The arguments are expected to come from newInstance; getArguments() returns null for a
        // fragment created any other way.
        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCheckView = getArguments().getString("checkView");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shelf_vdo_delete, container, false);
        // Runs before the helper below opens the database, so the bundled asset copy is in place
        // first.
        checkDatabase();
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();
        noResult = (TextView) rootView.findViewById(R.id.no_result);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // Pulling to refresh only stops the spinner; it does not reload from the server or the
        // database.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshCompleted(false);
            }
        });
        // The adapter receives the same shelfList instance that readShelfBase later refills.
        mAdapter = new ShelfEditAdapterVdo(getActivity(), shelfList);
        recyclerView.setAdapter(mAdapter);
        // The fragment registers itself for both the renew-button clicks and the item clicks.
        mAdapter.setClickListener(this);
        mAdapter.setOnItemClickListener(this);
        if (!Token.equals("")) {
            // product_main_id 0, an empty sort_column and page 1 are passed to the server as
            // they stand.
            FeedDataVdo(Token, 0, "", language, 1);
            // The local rows are shown at once; the server reply arrives later and only adjusts
            // visibility.
            readShelfBase();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still running. A CompositeSubscription that has been unsubscribed
        // also unsubscribes anything added to it afterwards.
        subscription.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper and database are closed on every pause and reopened only in onCreateView.
        mHelper.close();
        mDb.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 124 is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission denied: open the app's settings screen
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI naming this app makes the settings intent open this app's
                    // details page.
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
                return;
            }
        }
    }

    @Override
    public void onViewButtonClick(int position, String product_copy_id, TextView mExpiredDate) {
        // Kept in fields so the confirm button and the timeout retry dialog both resend the
        // renewal for this row.
        this.product_copy_id = product_copy_id;
        this.txtExpiredDate = mExpiredDate;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));
        builder.theme(Theme.LIGHT);
        builder.title(R.string.txt_confirm_of_renew);
        builder.content(R.string.txt_content_renew);
        builder.positiveColor(getResources().getColor(R.color.colorBlack_800));
        builder.negativeColor(getResources().getColor(R.color.colorBlack_800));
        builder.positiveText(R.string.txt_confirm);
        builder.negativeText(R.string.app_close);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Reads the field explicitly, so the request uses the copy id saved from the
                // latest click.
                FeedShelfRenew(Token, ShelfEditFragmentVdo.this.product_copy_id, language, txtExpiredDate);
            }
        });
        dialog = builder.build();
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

    /**
     * Public hook that reloads the list from the local database, but only when a token is present.
     */
    public void update() {
        if (!Token.equals("")) {
            readShelfBase();
        }
    }

    /**
     * Refills the shared list from the local database and picks a layout manager. When the
     * adapter's CheckViewLayout returns "list", a linear layout is used; otherwise it is a grid
     * with 3 columns if mCheckView is "list" and 2 columns if not. For example, mCheckView "grid"
     * with the adapter answering "grid" gives 2 columns.
     */
    public void readShelfBase() {
        shelfList.clear();
        shelfList.addAll(mHelper.SelectVdoData(mOrder));
        if (mCheckView.equals("list")) {
            String Layout = mAdapter.CheckViewLayout(mCheckView);
            RecyclerView.LayoutManager layoutManager = null;
            if (Layout.equals("list")) {
                layoutManager = new LinearLayoutManager(getActivity());
            } else {
                layoutManager = new GridLayoutManager(getActivity(),3);
            }
            recyclerView.setLayoutManager(layoutManager);
        } else {
            String Layout = mAdapter.CheckViewLayout(mCheckView);
            RecyclerView.LayoutManager layoutManager = null;
            if (Layout.equals("list")) {
                layoutManager = new LinearLayoutManager(getActivity());
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 2);
            }
            recyclerView.setLayoutManager(layoutManager);
        }
        // The adapter is notified after the layout manager is set, so the refilled rows are drawn
        // with the new layout.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(View view, int position, ArrayList<HashMap<String, String>> shelfList) {
        // Reads parent_aid and path from the list the adapter passes in, not from the field, and
        // asks for confirmation before anything is deleted.
        showDiage(getString(R.string.txt_confirm_delete_video),shelfList.get(position).get("parent_aid"),shelfList.get(position).get("path"));
    }

    /**
     * Copies the bundled bc.sqlite asset into the app's database path when no file exists there
     * yet; an existing file is never overwritten.
     */
    public void checkDatabase() {
        String destFile = getActivity().getDatabasePath("bc.sqlite").getPath();
        File f = new File(destFile);
        if (!f.exists()) {
            try {
                // Opening and closing a database through the helper first makes Android create the
                // app's databases directory, which FileOutputStream needs before it can write the
                // copied file.
                mHelper = new MyDbHelper(getActivity());
                mDb = mHelper.getWritableDatabase();
                mDb.close();
                mHelper.close();
                InputStream myInput = getActivity().getAssets().open("bc.sqlite");
                OutputStream myOutput = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myInput.close();
                myOutput.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void showDiage(String message, final String parent_aid, final String path) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.app_ok)
                .negativeText(R.string.app_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // parent_aid must be numeric text, or parseInt throws
                        // NumberFormatException before any request is made.
                        int ParentAid = Integer.parseInt(parent_aid);
                        FeedDelete(Token, ParentAid, language, path);
                    }
                }).build();
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

    /**
     * Removes one video locally. If column 23 of the stored row is "1", the folder under the video
     * directory named by path is deleted first. The database row is then deleted whether or not
     * the folder deletion succeeded, and a deleted row count above 0 shows a success toast and
     * reloads the list. When no row is found, nothing happens.
     */
    public void clickdelete(String parent_aid,String path) {
        String task[] = mHelper.SelectDataVdo(parent_aid);
        if (task != null) {
            if(task[23].equals("1")){
                 File folderLevel = new File(MyDbHelper.getVdoDirectory() + "/" + path);
                Boolean deleted = deleteRecursive(folderLevel);
                if (deleted) {
                    if (mHelper.DeleteDataVdo(parent_aid) > 0) {
                        Toast.makeText(getActivity(), "Delete Data Successfully", Toast.LENGTH_LONG).show();
                        readShelfBase();
                    } else {
                        Toast.makeText(getActivity(), "Delete Data Failed.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (mHelper.DeleteDataVdo(parent_aid) > 0) {
                        Toast.makeText(getActivity(), "Delete Data Successfully", Toast.LENGTH_LONG).show();
                        readShelfBase();
                    } else {
                        Toast.makeText(getActivity(), "Delete Data Failed.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (mHelper.DeleteDataVdo(parent_aid) > 0) {
                    Toast.makeText(getActivity(), "Delete Data Successfully", Toast.LENGTH_LONG).show();
                    readShelfBase();
                } else {
                    Toast.makeText(getActivity(), "Delete Data Failed.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Deletes depth-first, so each directory is already empty when its own delete runs. The
     * returned value reflects only the outermost delete.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        return fileOrDirectory.delete();
    }

    /**
     * Non-cancelable retry prompt. Its single button resends the renewal using the copy id and
     * TextView remembered from the latest click, and the dialog is stored in ProgressDialogBase's
     * shared mDialog slot.
     */
    public void showDialogAgainRenew(String message, String buttonCancel) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(buttonCancel)
                .widgetColorRes(R.color.colorBlack_800)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedShelfRenew(Token, product_copy_id, language, txtExpiredDate);
                    }
                })
                .build();
        ProgressDialogBase.mDialog = dialog;
        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.show();
    }
}
