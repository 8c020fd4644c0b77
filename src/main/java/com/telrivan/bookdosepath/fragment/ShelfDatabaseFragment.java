/*
 * Shows the user's shelf of books from a local SQLite database and keeps it in step with the
 * server's shelf list. onCreate reads the token, language and arguments, onCreateView makes sure
 * the database file exists and wires the adapter to shelfList, and FeedData then rewrites the
 * local tables from the server result before readShelfBase reloads the list. A tap goes through
 * itemClicked to one of three paths: a browser tab, exportFile (decrypt a local copy and launch a
 * reader), or FeedRequesData followed by Download (stream, mark as downloaded, encrypt PDFs,
 * open). The fields dialog, uploadCount, progressBar, positive, result_book and subscription are
 * shared across these calls, so the dialog-building methods must run before the observers that
 * write to those views.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.EncryptDecryptUtils;
import com.artifex.mupdflib.FileUtils;
import com.artifex.mupdflib.MuPDFActivity;
import com.artifex.mupdflib.SharedLibrary;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.ShelfDatabaseAdapter;
import com.telrivan.bookdosepath.click.ClickListenerShelf;
import com.telrivan.bookdosepath.epubtest.BookReadEpubActivity;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.Download;
import com.telrivan.bookdosepath.json.MyShelf;
import com.telrivan.bookdosepath.json.Renew;
import com.telrivan.bookdosepath.reder.Cryptography;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.TextColorHelper;

/**
 * Acts as the row click handler and the renew-button handler for ShelfDatabaseAdapter, so every
 * tap on a shelf row comes back into this fragment.
 */
public class ShelfDatabaseFragment extends Fragment implements ClickListenerShelf, ShelfDatabaseAdapter.OnItemClickListener {

    /**
     * Backing list handed to the adapter by reference; readShelfBase clears and refills this same
     * instance, so notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private ArrayList<HashMap<String, String>> shelfList = new ArrayList<>();
    /**
     * Scratch copy of every local book row, reloaded inside the FeedData loop so expiration dates
     * can be compared against each server result.
     */
    private ArrayList<HashMap<String, String>> shelfListdata = new ArrayList<>();
    /**
     * Snapshot of the adapter's rows taken on each item click; Download and openBook search it by
     * copy_aid after the network call returns, when the adapter's list may have been reloaded.
     */
    private ArrayList<HashMap<String, String>> result_book = new ArrayList<>();
    private ShelfDatabaseAdapter mDataAdapter;
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    private RecyclerView recyclerView;
    private TextView noResult;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds only the most recent subscription from FeedData, FeedShelfRenew or Download, since
     * each assignment replaces the previous one; onDestroy and the download cancel button
     * unsubscribe whichever is current.
     */
    private Subscription subscription;
    private Observable<Response<Object>> shelfObservable;
    private Observable<Response<Download>> requestObservable;

    /**
     * An empty token means no signed-in user; the initial load, pull-to-refresh and update all
     * skip the network in that case.
     */
    private String Token;
    private String mJson;
    /**
     * Sort key passed to SelectBookData whenever local rows are read.
     */
    private String mOrder;
    /**
     * View mode from the arguments; readShelfBase uses it to pick 3 or 2 grid columns.
     */
    private String mCheckView;
    private Vector<String> m_vDownloadAid;
    private CustomTabsSession customTabsSession;
    private CustomTabsServiceConnection customTabsServiceConnection;

    /**
     * Shared slot for the latest dialog built here (renew confirmation, wait spinner or download
     * progress); FeedRequesData, Download and exportFile dismiss whatever it holds at that moment.
     */
    private MaterialDialog dialog;

    private MySharedPreferences prefs;
    private String language;
    /**
     * Pattern "0" prints no fraction digits, so a download ratio of 0.427 shows as 43 in the
     * progress text.
     */
    private static final DecimalFormat DFS = new DecimalFormat("0");
    /**
     * The download progress views (uploadCount, progressBar, positive) are filled by
     * showCustomViewDownloadProgress and later written by Download's observer and
     * writeResponseBodyToDisk, so the dialog must exist before any bytes arrive.
     */
    private TextView uploadCount;

    private ProgressBar progressBar;

    private TextView downloadMsgTv;

    private View positive;

    /**
     * Counters reset to zero on each item click; exportFile's completion increments finalCounts
     * once per finished export.
     */
    private int totalCounts;

    private int finalCounts;
    /**
     * Last successful server shelf; itemClicked reads use_reader from it by position and skips
     * that check while it is still null.
     */
    private MyShelf myShelf;
    private Observable<Response<ResponseBody>> downloadObservable;
    private TextView txtExpiredDate;
    /**
     * Cleared when an export finishes.
     */
    private Boolean isExporting = false;



    /**
     * Packs the three values into the arguments bundle that onCreate reads back, so the fragment
     * has to be created through this factory for onCreate to find its arguments.
     */
    public static ShelfDatabaseFragment newInstance(String strArg, String order, String checkView) {
        ShelfDatabaseFragment fragment = new ShelfDatabaseFragment();
        Bundle args = new Bundle();
        args.putString("json", strArg);
        args.putString("order", order);
        args.putString("checkView", checkView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Token and language default to empty strings when the preferences hold no value, which
        // the token checks below treat as signed out.
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCheckView = getArguments().getString("checkView");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_shelf, container, false);

        // Runs before the helper is created so that, on first launch, the bundled database has
        // already been copied into place when the helper opens it.
        checkDatabase();

        mHelper = new MyDbHelper(getActivity());
        // Kept open only so onPause can close it together with the helper.
        mDb = mHelper.getWritableDatabase();
        m_vDownloadAid = new Vector<>();

        noResult = (TextView) view.findViewById(R.id.no_result);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        // Initial linear layout; readShelfBase swaps in the layout manager that matches the chosen
        // view mode on every reload.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        mDataAdapter = new ShelfDatabaseAdapter(getActivity(), shelfList);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setClickListener(this);
        mDataAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        // Pull-to-refresh fetches page 1 again for a signed-in user; without a token it only stops
        // the spinner, because nothing would be fetched.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Token.equals("")) {
                    FeedData(Token, 0, "", language, 1);

                }else {
                    onRefreshCompleted(false);
                }
            }
        });
        // Starts the spinner and the first sync; readShelfBase stops the spinner once local rows
        // are reloaded. Without a token nothing is loaded here and the list stays empty.
        if (!Token.equals("")) {
            onRefreshCompleted(true);
            FeedData(Token, 0, "", language, 1);
        }


        return view;
    }

    /**
     * True shows the refresh spinner, false hides it.
     */
    private void onRefreshCompleted(boolean mStatus) {
        mSwipeRefreshLayout.setRefreshing(mStatus);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closed on every pause; onCreateView reopens them only when the view is created again.
        mHelper.close();
        mDb.close();

    }

    /**
     * Emits the stored json argument once, synchronously, and on either onNext or onError stops
     * the spinner and reloads the list from the local database; the emitted value itself is not
     * read.
     */
    public void doSomething() {

        Observable.just(mJson).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onRefreshCompleted(false);
                readShelfBase();
            }

            @Override
            public void onNext(String deptJson) {

                onRefreshCompleted(false);
                readShelfBase();
            }
        });
    }

    /**
     * Fetches one page of the shelf and reconciles it into the local tables. Every call shown
     * passes 0 for product_main_id, an empty sort column and page 1. The request runs on a new
     * thread, and callbacks arrive on the main thread so they can touch views directly.
     */
    public void FeedData(String token, int product_main_id, String sort_column, String lang, int page) {

        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getShelf(token, product_main_id, "", sort_column, lang, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Reloads the cached shelf first so an offline user still sees local books, then
                // picks the message: a timeout offers a retry that calls FeedData again, no
                // connectivity gives the device message, and anything else the server message.
                readShelfBase();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                }else if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }

            }

            @Override
            public void onNext(Response<Object> stringResponse) {

                // Only HTTP 200 is parsed; every other code falls through to the connectivity
                // messages below.
                if (stringResponse.code() == 200) {

                    Gson gson = new Gson();
                    JsonObject object = MiscUtils.responseToJsonObject(stringResponse, gson);

                    // Both the key of the status field and the success value come from string
                    // resources, so the server's wording must match those resources exactly.
                    String check_status = object.get(getString(R.string.check_status)).getAsString();

                    if (check_status.equals(getString(R.string.check_success))) {

                        myShelf = gson.fromJson(object, MyShelf.class);

                        myShelfList.clear();
                        myShelfList.addAll(myShelf.getResults());

                        // The issue table is emptied and rebuilt from the server list on every
                        // successful sync, so it always mirrors the latest server shelf.
                        mHelper.DeleteIsuse();

                        if (myShelf.getResults().size() != 0) {

                            for (int i=0; i<myShelf.getResults().size(); i++) {

                                MyShelf.ResultBean feedData = myShelf.getResults().get(i);

                                mHelper.InsertDataBookIsuse(
                                        String.valueOf(feedData.getProduct_id()),
                                        String.valueOf(feedData.getProduct_main_id())
                                );
                            }

                            // Each local book whose copy_aid no longer appears in the rebuilt
                            // issue table is removed, files included, through clickdelete. This
                            // pruning runs only when the server returned at least one book; an
                            // empty shelf is wiped wholesale further down.
                            ArrayList<HashMap<String, String>> arrayList = mHelper.SelectBookDeleteData();

                            if (arrayList.size() > 0) {
                                for (int i = 0; i <= arrayList.size() - 1; i++) {

                                    String[][] CheckData = mHelper.SelectAllDataIsuse(arrayList.get(i).get("copy_aid"));

                                    if (CheckData == null) {
                                        clickdelete(arrayList.get(i).get("copy_aid"),
                                                arrayList.get(i).get("path"));
                                    }
                                }
                            }

                        }

                        // Upserts each server book. The local rows are reread on every pass so
                        // they include books inserted earlier in the same loop.
                        for (int i=0; i<myShelf.getResults().size(); i++) {

                            MyShelf.ResultBean feedData = myShelf.getResults().get(i);

                            shelfListdata.clear();
                            shelfListdata.addAll(mHelper.SelectBookData(mOrder));

                            // Rows are matched by product id, so a book already stored is not
                            // inserted a second time on later syncs.
                            String[] CheckData = mHelper.SelectData(String.valueOf(feedData.getProduct_id()));

                            if (CheckData == null) {
                                // New rows take the server's metadata and fill every column the
                                // server does not supply with an empty string or "0".
                                mHelper.InsertDataBook(
                                        String.valueOf(feedData.getProduct_main_id()),
                                        feedData.getTitle(),
                                        feedData.getAuthor(),
                                        feedData.getDescription(),
                                        feedData.getCover_file_path(),
                                        String.valueOf(feedData.getIs_licensed()),
                                        "",
                                        "",
                                        feedData.getShare_url(),
                                        "",
                                        feedData.getCreated_by(),
                                        feedData.getUpdated_by(),
                                        feedData.getExpired_date(),
                                        String.valueOf(feedData.getProduct_id()),
                                        "",
                                        "",
                                        feedData.getFile_path(),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        String.valueOf(feedData.getProduct_copy_id()),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        feedData.getFile_type(),
                                        "",
                                        "0",
                                        String.valueOf(feedData.getProduct_id()),
                                        feedData.getProduct_type_aid(),
                                        feedData.getProduct_id_cc(),
                                        feedData.getTransfer_from_cc()
                                );
                            }else {

                                // For an existing book, each local row is compared with the server
                                // date, and any mismatch issues an update keyed by this book's
                                // product id; repeated updates write the same date, so the outcome
                                // matches a single update.
                                if (shelfListdata.size() != 0) {
                                    for (int j = 0; j < shelfListdata.size(); ++j) {
                                        String expiredDate = shelfListdata.get(j).get("shelf_expiration_date");
                                        if (!expiredDate.equals(feedData.getExpired_date())) {
                                            mHelper.UpdateDataExpirationDate(
                                                    String.valueOf(feedData.getProduct_id()),
                                                    feedData.getExpired_date()
                                            );
                                        }
                                    }
                                }

                            }
                        }

                        // An empty server shelf means the user owns nothing: the server message is
                        // shown and every downloaded book file, every encrypted copy and every row
                        // is removed.
                        if (myShelf.getResults().size() != 0) {
                            noResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResult.setVisibility(View.VISIBLE);
                            noResult.setText(myShelf.getMsg());
                            recyclerView.setVisibility(View.GONE);
                            deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                            deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                            mHelper.DeleteAll();

                        }
                    } else {
                        // A non-success status triggers the same full wipe, without a message.
                        deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                        deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                        mHelper.DeleteAll();
                        noResult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    new Throwable();
                    // Non-200 answers are reported by connectivity: the device message if offline,
                    // otherwise the server message.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }

                // Runs after every branch of onNext, so the list always reflects the database
                // state the sync left behind.
                readShelfBase();
            }
        });

    }

    /**
     * Copy of the latest server results, replaced on each successful sync.
     */
    private List<MyShelf.ResultBean> myShelfList = new ArrayList<>();

    /**
     * Asks for confirmation before renewing a loan. The copy id and the expiration TextView are
     * stored in fields so the positive button, and later the timeout retry in
     * showDialogAgainRenew, can repeat the same renewal.
     */
    @Override
    public void onViewButtonClick(int position, String product_copy_id, TextView txt) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));

        builder.theme(Theme.LIGHT);

        builder.title(R.string.txt_confirm_of_renew);
        builder.content(R.string.txt_content_renew);

        builder.positiveColor(getResources().getColor(R.color.colorBlack_800));
        builder.negativeColor(getResources().getColor(R.color.colorBlack_800));

        builder.positiveText(R.string.txt_confirm);
        builder.negativeText(R.string.app_close);

        this.product_copy_id = product_copy_id;
        this.txtExpiredDate = txt;

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Reads the field rather than the parameter, so it renews whichever copy was
                // stored last.
                FeedShelfRenew(Token, ShelfDatabaseFragment.this.product_copy_id, language, txtExpiredDate);
            }
        });

        MaterialDialog dialog = builder.build();

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        // Replaces the shared dialog slot, which download and export code later dismiss.
        this.dialog = dialog;

        dialog.show();

    }

    /**
     * Copy id of the last renewal the user confirmed; showDialogAgainRenew reuses it.
     */
    private String product_copy_id = "";

    /**
     * Sends the renew request behind a progress dialog. On success it rewrites the row's
     * expiration text in place and shows the new due date; a non-success status shows the server's
     * msg text.
     */
    public void FeedShelfRenew(String token, String copyId, String lang, TextView txtExpiredDate) {
        ProgressDialogBase.showProgressDialog(getActivity());
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getShelfRenew(token, copyId, lang)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The progress dialog is hidden before any outcome dialog; a timeout offers a
                // retry through showDialogAgainRenew.
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainRenew(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                }else if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }

            }

            @Override
            public void onNext(Response<Object> renew) {

                ProgressDialogBase.hideProgressDialog();

                if (renew.code() == 200) {

                    Gson gson = new Gson();
                    JsonObject object = MiscUtils.responseToJsonObject(renew, gson);

                    String check_status = object.get(getString(R.string.check_status)).getAsString();

                    if (check_status.equals(getString(R.string.check_success))) {

                        Renew myRenew = gson.fromJson(object, Renew.class);

                        // The server sends due_date as year-month-day; it is shown to the user as
                        // day/month/year, both in the row text and in the success dialog.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = inputFormat.parse(myRenew.getResults().getDue_date());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                        String dateRenew = outputFormat.format(date);

                        txtExpiredDate.setText(getString(R.string.txt_expiration) + " " + dateRenew);

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

                        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));

                        builder.title(R.string.txt_renew_success);
                        builder.content(getString(R.string.txt_due_date_renewed) + " " + dateRenew);

                        builder.theme(Theme.LIGHT);

                        // Non-cancelable, so the user must tap OK to leave the dialog.
                        builder.cancelable(false);
                        builder.positiveText(R.string.app_ok);

                        MaterialDialog dialog = builder.build();

                        ProgressDialogBase.mDialog = dialog;

                        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = dialog;

                        dialog.show();
                    } else {
                        // A non-success status shows the server's msg field in a dialog that only
                        // the close button dismisses.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

                        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));

                        builder.cancelable(false);

                        builder.content(object.get("msg").getAsString());
                        builder.positiveText(R.string.app_close);
                        builder.theme(Theme.LIGHT);

                        MaterialDialog dialog = builder.build();

                        ProgressDialogBase.mDialog = dialog;

                        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = dialog;

                        dialog.show();

                    }
                } else {
                    // Non-200 answers are reported as either a device connectivity problem or a
                    // server problem.
                    new Throwable();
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
     * Handles request code 124. An empty or denied result sends the user to this app's system
     * details screen so the permission can be granted there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    myAppSettings.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(myAppSettings);
                }
                break;
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;

    /**
     * Opens, or first downloads, the tapped book. The counters and the result_book snapshot are
     * reset here because Download and openBook later look the book up in that snapshot by
     * copy_aid.
     */
    @Override
    public void itemClicked(View view, int position, ArrayList<HashMap<String, String>> mOptions) {
        totalCounts = 0;
        finalCounts = 0;
        result_book.clear();
        result_book.addAll(mOptions);
        HashMap<String, String> map = mOptions.get(position);
        String path = mOptions.get(position).get("path");
        String checkpath = chekPath(MyDbHelper.getBookDirectory() + "/" + path);
        String status = mOptions.get(position).get("status");

        // When the server marks the entry at this position with use_reader 0, the book opens in a
        // browser tab instead of the in-app reader: PDFs load the upload path directly, other
        // types go through a web document viewer. The same position indexes both the server
        // results and the local list.
        if (myShelf != null && myShelf.getResults().get(position).getUse_reader() == 0) {
            if (mOptions.get(position).get("magazine_main_name").equals("pdf")) {
                openCustomTabs(mOptions.get(position).get("copy_upload_path"));
            } else {
                openCustomTabs("https://docs.google.com/viewer?url=" + mOptions.get(position).get("copy_upload_path"));
            }
        } else {
            // Status "1" together with an existing book directory means a local copy is present,
            // so it is decrypted and opened through exportFile with no network call.
            if (mOptions.get(position).get("status").equals("1") && chekPath(MyDbHelper.getBookDirectory() + "/" + mOptions.get(position).get("path")).equals("1")) {
                if (mOptions.get(position).get("magazine_main_name").equals("epub")) {

                    // EPUB copies are read from the epub.epub file inside the book's path
                    // directory.
                    exportFile(getActivity(),
                            TextColorHelper.buildPath(new StringBuilder().append(MyDbHelper.getBookDirectory()).append("/"),
                                    mOptions.get(position).get("path"), "/epub.epub"),
                            map.get("parent_aid"),map.get("main_aid"),
                            map.get("type") ,map.get("copy_barcode"),map.get("path"),
                            map.get("cover_image"),map.get("title"),map.get("magazine_main_name"),
                            map.get("user_aid"),"",
                            mOptions.get(position).get("copy_aid"),
                            mOptions.get(position).get("product_id_cc"),
                            mOptions.get(position).get("transfer_from_cc"),
                            0,
                            0,
                            mOptions.get(position).get("is_license"),
                            mOptions.get(position).get("welcome_msg"));


                } else {

                    // Other types use the first entry listed in the directory named by copy_aid;
                    // its file name and the entry count go to exportFile. An empty directory gives
                    // an empty list.
                    ArrayList<String> list;
                    list = getListFiles(new File(MyDbHelper.getBookDirectory() + "/"
                            + mOptions.get(position).get("copy_aid")));

                    exportFile(getActivity(),
                            list.get(0),
                            map.get("parent_aid"),map.get("main_aid"),
                            map.get("type") ,map.get("copy_barcode"),map.get("path"),
                            map.get("cover_image"),map.get("title"),map.get("magazine_main_name"),
                            map.get("user_aid"),
                            list.get(0).substring(list.get(0).lastIndexOf("/") + 1),
                            mOptions.get(position).get("copy_aid"),
                            mOptions.get(position).get("product_id_cc"),
                            mOptions.get(position).get("transfer_from_cc"),
                            list.size(),
                            0,
                            mOptions.get(position).get("is_license"),
                            mOptions.get(position).get("welcome_msg"));
                }
            } else if (mOptions.get(position).get("status").equals("1") && chekPath(MyDbHelper.getBookDirectory() + "/" + mOptions.get(position).get("path")).equals("0")) {
                // Status "1" but no directory on disk: the files are gone, so they are requested
                // again.
                FeedRequesData("android",
                        MyApplication.findDeviceID(getActivity()),
                Token,
                mOptions.get(position).get("copy_aid"),
                mOptions.get(position).get("type"),
                mOptions.get(position).get("path"),
                mOptions.get(position).get("title"),
                mOptions.get(position).get("is_license"), map);
            } else {
                // Status "0" also triggers a download request; any other status does nothing.
                if (mOptions.get(position).get("status").equals("0")) {
                    FeedRequesData("android",
                            MyApplication.findDeviceID(getActivity()),
                            Token,
                            mOptions.get(position).get("copy_aid"),
                            mOptions.get(position).get("type"),
                            mOptions.get(position).get("path"),
                            mOptions.get(position).get("title"),
                            mOptions.get(position).get("is_license"), map);
                }
            }
        }
    }

    /**
     * Asks the preview client for the file's details before downloading. Only the token and copy
     * id go into the request; value becomes the reader's TYPE extra. The copy id must parse as an
     * integer.
     */
    public void FeedRequesData(String os_type, String device_id, String const_auth, String content, String value, String path, String title,
                               String is_license, HashMap<String, String> map) {
        // Fills the shared dialog slot with a wait spinner, which both callbacks dismiss.
        showIndeterminateProgressDialog(false);
        requestObservable = ApiClient.getClientPreview(getActivity()).create(ApiInterface.class)
                .getShelfRequest(const_auth, Integer.parseInt(content), language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        requestObservable.subscribe(new Observer<Response<Download>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ProgressDialogBase.hideProgressDialog();

                // A JsonSyntaxException means the body could not be parsed as file details,
                // reported as no file; other errors use the usual connectivity messages.
                if (e instanceof JsonSyntaxException) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.no_file), getString(R.string.app_ok));

                } else if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Download> stringResponse) {

                dialog.dismiss();

                if (stringResponse.body().getStatus().equals("success")) {

                    String file_type = stringResponse.body().getResults().getContent_type();
                    // Content type "EPUB" downloads to epub.epub; every other type downloads to
                    // pdf.pdf.
                    if (file_type.equals("EPUB")) {

                        // With no local row, the EPUB is downloaded right away.
                        String[] CheckData = mHelper.SelectData(content);
                        if (CheckData == null) {
                            Download(Token, path, title, stringResponse.body().getResults().getFull_file_size(), content, "epub.epub", is_license, map);
                            return;
                        }
                        // Index 38 of the row is compared with "1", the same value Download stores
                        // through UpdateData after a successful write. When it is set and the
                        // directory exists, the book opens in MuPDFActivity without downloading
                        // again.
                        String downloadepub = CheckData[38];
                        String checkpath = chekPath(MyDbHelper.getBookDirectory() + "/" + path);

                        if (downloadepub.equals("1") && checkpath.equals("1")) {

                            Intent intent = new Intent(getActivity(), MuPDFActivity.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.fromFile(new File(MyDbHelper.getBookDirectory() + "/" + path)));
                            intent.putExtra("TYPE",value);
                            intent.putExtra("USERAID", MyApplication.prefs(getActivity()).getString("id",""));
                            intent.putExtra("AID", content);
                            intent.putExtra("STATUS", "");
                            intent.putExtra("API_KEY_TRANSLATE", MyApplication.prefs(getActivity()).getString("api_key_translate",""));
                            startActivity(intent);

                        } else {
                            Download(Token, path, title, stringResponse.body().getResults().getFull_file_size(), content, "epub.epub", is_license, map);
                        }
                    } else {

                        // With no local row, a non-EPUB request ends here; the wait dialog has
                        // already been dismissed and nothing else is shown.
                        String[] CheckData = mHelper.SelectData(content);
                        if (CheckData == null) {
                            return;
                        }

                        String downloadpdf = CheckData[38];
                        String checkpath = chekPath(MyDbHelper.getBookDirectory() + "/" + path);

                        // Same rule as the EPUB branch: a set flag plus an existing directory
                        // opens the copy, otherwise it is downloaded.
                        if (downloadpdf.equals("1") && checkpath.equals("1")) {

                            Intent intent = new Intent(getActivity(), MuPDFActivity.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.fromFile(new File(MyDbHelper.getBookDirectory() + "/" + path)));
                            intent.putExtra("TYPE",value);
                            intent.putExtra("USERAID", MyApplication.prefs(getActivity()).getString("id",""));
                            intent.putExtra("AID", content);
                            intent.putExtra("STATUS", "");
                            intent.putExtra("API_KEY_TRANSLATE", MyApplication.prefs(getActivity()).getString("api_key_translate",""));
                            startActivity(intent);

                        } else {
                            Download(Token, path, title, stringResponse.body().getResults().getFull_file_size(), content, "pdf.pdf", is_license, map);
                        }
                    }
                } else {
                    // A non-success status is reported as a device or server connectivity problem.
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
     * Streams a book file to disk and then opens it. The progress dialog is built first because
     * the observer below writes into its views; its save path (book directory / path / fileName)
     * is what the retry and cancel buttons delete.
     */
    public void Download(String token, String path, String title, int size, String copyAid, String fileName, String is_license, HashMap<String, String> map) {
            showCustomViewDownloadProgress(
                    token,
                    path,
                    title,
                    size,
                    MyDbHelper.getBookDirectory()+"/" + path + "/" + fileName,
                    copyAid,
                    fileName,
                    is_license, map
            );

        downloadObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getShelfRequestStream(token, Integer.parseInt(copyAid), language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Callbacks are observed on the main thread, so writeResponseBodyToDisk reads the body
        // there and can update the progress views directly.
        subscription = downloadObservable.subscribe(new Observer<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the retry button is enabled and the determinate bar takes
                // over from the spinner, so the user can restart the download.
                positive.setEnabled(true);
                uploadCount.setText(R.string.app_internet_server);
                progressBar.setIndeterminate(false);

            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The size reported by FeedRequesData is passed as a string and used as the
                    // 100% mark of the progress display.
                    boolean result = writeResponseBodyToDisk(response.body(), path, String.valueOf(size), fileName, copyAid);
                    if (result) {
                        // Marks the copy as downloaded; a result above zero means a row was
                        // changed.
                        long isupdate = mHelper.UpdateData(copyAid, "1");

                        if(isupdate > 0) {
                            // Reloads the list first so the row reflects its new status before the
                            // book opens.
                            readShelfBase();

                            if (dialog.isShowing())
                                dialog.dismiss();

                                ArrayList<String> list;
                                list = getListFiles(new File(MyDbHelper.getBookDirectory() + "/"
                                        + copyAid));
                                // Runs only for PDF downloads, and only for the snapshot row with
                                // this copy_aid; EPUB files are left as written.
                                for (int i = 0; i< result_book.size(); i++) {
                                    if (!fileName.equals("pdf.pdf") || !result_book.get(i).get("copy_aid").equals(copyAid)) continue;
                                    try {
                                        String password = "YOUR_FILE_ENCRYPTION_PASSWORD";
                                        // Key and IV are prefixes of the same SHA-256 hex string:
                                        // of its 64 hex characters the key takes the first 32 and
                                        // the IV the first 16, so the IV equals the first half of
                                        // the key. exportFile derives them the same way to
                                        // decrypt.
                                        String secretKey = Cryptography.sha256ToHexString(password).substring(0, 32);
                                        String filePath = list.get(0);
                                        String iv = Cryptography.sha256ToHexString(password).substring(0, 16);
                                        // The first file listed in the copy's directory is read as
                                        // the plaintext; a null result skips encryption.
                                        byte[] inputBytes = getBytesFromInputStream(filePath);
                                        if (inputBytes != null) {
                                            byte[] encryptedData = MyApplication.encrypt(inputBytes, iv, secretKey);
                                            // The encrypted bytes go to <copy_aid>.pdf inside the
                                            // copy_aid directory; getName keeps only that last
                                            // path segment of the longer path.
                                            FileOutputStream fileOutputStream = new FileOutputStream(new File(MyDbHelper.getBookDirectory() + "/" +
                                                    result_book.get(i).get("copy_aid"), new File(MyDbHelper.getBookDirectory() + "/" + result_book.get(i).get("path") + "/" +
                                                    result_book.get(i).get("copy_aid") + ".pdf").getName()));
                                            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                                            bos.write(encryptedData, 0, encryptedData.length);
                                            bos.flush();
                                            bos.close();

                                            String pdfFilePath = MyDbHelper.getBookDirectory() + "/" + result_book.get(i).get("path") + "/pdf.pdf";
                                            // The plaintext pdf.pdf is removed once the encrypted
                                            // copy is written.
                                            MyApplication.deleteRecursive(new File(pdfFilePath));
                                        }
                                    }catch(Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            Toast.makeText(getActivity(), "Update Data Successfully", Toast.LENGTH_LONG).show();
                            // Opens the freshly stored copy through the same export path a later
                            // tap would use.
                            openBook(copyAid, is_license);

                        }else{

                            // If no row was updated, the file stays on disk but the user only sees
                            // a failure toast.
                            if (dialog.isShowing())
                                dialog.dismiss();

                            Toast.makeText(getActivity(), "Update Data Failed.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // A failed disk write and a non-2xx response both enable retry and show
                        // the no-internet message.
                        positive.setEnabled(true);
                        uploadCount.setText(R.string.app_internet_no);
                        progressBar.setIndeterminate(false);
                    }
                }else{
                    positive.setEnabled(true);
                    uploadCount.setText(R.string.app_internet_no);
                    progressBar.setIndeterminate(false);
                }

            }
        });


    }

    /**
     * Settings.System.canWrite is available from API 23; exportFile uses it to choose between
     * opening the EPUB reader and sending the user to the write-settings screen.
     */
    private boolean checkSystemWritePermission() {
        return Settings.System.canWrite(getActivity());
    }

    /**
     * Seeds the app database from the bundled bc.sqlite asset on first run. The helper is opened
     * and closed first, then the asset is copied over the file in 1024-byte chunks, so the copied
     * data replaces whatever the helper created. IO errors are only logged.
     */
    public void checkDatabase() {

        String path = getActivity().getDatabasePath("bc.sqlite").getPath();

        boolean checkdb = new File(path).exists();

        if (!checkdb) {
            try {
                mHelper = new MyDbHelper(getActivity());
                mDb = mHelper.getWritableDatabase();
                mDb.close();
                mHelper.close();

                InputStream inputStream = getActivity().getAssets().open("bc.sqlite");
                OutputStream outputStream = new FileOutputStream(path);
                byte[] buff = new byte[1024];
                int length;
                while ((length = inputStream.read(buff)) > 0) {
                    outputStream.write(buff, 0, length);
                }
                inputStream.close();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens every snapshot row whose copy_aid matches, using the first file listed in the copy's
     * directory and the number of files in it.
     */
    public void openBook(String copyAid, String isLicensed) {
        ArrayList<String> list = getListFiles(new File(MyDbHelper.getBookDirectory() + "/" + copyAid));
        for (int i = 0; i < result_book.size(); i++) {
            if (result_book.get(i).get("copy_aid").equals(copyAid)) {
                exportFile(getActivity(),
                        list.get(0),
                        result_book.get(i).get("parent_aid"), result_book.get(i).get("main_aid"),
                        result_book.get(i).get("type"), result_book.get(i).get("copy_barcode"), result_book.get(i).get("path"),
                        result_book.get(i).get("cover_image"), result_book.get(i).get("title"), result_book.get(i).get("magazine_main_name"),
                        result_book.get(i).get("user_aid"),
                        list.get(0).substring(list.get(0).lastIndexOf("/") + 1),
                        result_book.get(i).get("copy_aid"),
                        result_book.get(i).get("product_id_cc"),
                        result_book.get(i).get("transfer_from_cc"),
                        list.size(),
                        0,
                        isLicensed,
                        result_book.get(i).get("welcome_msg"));
            }
        }
    }

    /**
     * Launches the URL in a Custom Tab with the title hidden and a white toolbar.
     */
    public void openCustomTabs(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
        builder.setShowTitle(false);
        builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

        CustomTabsIntent customTabsIntent = builder.build();

        customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
    }

    /**
     * Reloads all local rows into the adapter's list in mOrder, picks the layout manager and stops
     * the refresh spinner. It runs after every sync outcome and after each successful download.
     */
    public void readShelfBase() {

        shelfList.clear();
        shelfList.addAll(mHelper.SelectBookData(mOrder));

        // When the adapter's CheckViewLayout answer is "list" the layout is linear; otherwise it
        // is a grid of 3 columns if the mode argument was "list", and 2 columns if not.
        if (mCheckView.equals("list")) {
            String layout = mDataAdapter.CheckViewLayout(mCheckView);

            if (layout.equals("list")) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            }
        } else {
            String layout = mDataAdapter.CheckViewLayout(mCheckView);

            if (layout.equals("list")) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            }
        }
        mDataAdapter.notifyDataSetChanged();

        onRefreshCompleted(false);
    }

    /**
     * Returns "1" only when the path is an existing directory; a missing path or a plain file both
     * give "0".
     */
    public String chekPath(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Deletes one stored book by copy id. A downloaded book (index 38 equal to "1") loses its row
     * only if its directory, named by index 39, was deleted; a book not downloaded loses its row
     * at once.
     */
    public void deletebook(String copyAid) {

        String[] CheckData = mHelper.SelectData(copyAid);

        if (CheckData != null) {

            String downloadpdf = CheckData[38];

            if (downloadpdf.equals("1")) {

                boolean deleted = deleteRecursive(new File(MyDbHelper.getBookDirectory() + "/" + CheckData[39]));

                if (deleted) {
                    mHelper.DeleteData(copyAid);
                }
            } else {
                mHelper.DeleteData(copyAid);
            }
        }
    }

    /**
     * Deletes one stored book during sync pruning, using the path given by the caller. After a
     * successful directory delete it also removes the encrypted <path>.pdf and calls commitPage
     * with 0 for that file name and the user id. The row is deleted whenever it is found, even if
     * the directory could not be removed.
     */
    public void clickdelete(String copyAid, String path) {
        String[] CheckData = mHelper.SelectData(copyAid);
        if (CheckData != null) {

            String downloadpdf = CheckData[38];

            if (downloadpdf.equals("1")) {

                boolean deleted = deleteRecursive(new File(MyDbHelper.getBookDirectory() + "/" + path));

                if (deleted) {

                    deleteRecursive(new File(MyDbHelper.getEncryptDirectory() + "/" + path + ".pdf"));
                    SharedLibrary.commitPage(getActivity(), MiscUtils.concatStrings(path, ".pdf"),
                            MyApplication.prefs(getActivity()).getString("id",""), 0);

                    mHelper.DeleteData(copyAid);
                    return;
                }
                mHelper.DeleteData(copyAid);
            } else {
                mHelper.DeleteData(copyAid);
            }
        }
    }

    /**
     * Deletes children before their parent because File.delete only removes empty directories; the
     * returned value reports only whether the top-level entry was deleted.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        return fileOrDirectory.delete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest stored subscription is cancelled; earlier ones, and the unstored request
        // in FeedRequesData, keep running.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Builds a non-cancelable indeterminate wait dialog, circular when horizontal is false, and
     * stores it in the shared slot that FeedRequesData and exportFile later dismiss.
     */
    private void showIndeterminateProgressDialog(boolean horizontal) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(R.string.app_please)
                .progress(true, 0)
                .widgetColorRes(R.color.colorBlack_800)
                .cancelable(false)
                .progressIndeterminateStyle(horizontal);

        MaterialDialog dialog = builder.build();

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        this.dialog = dialog;

        dialog.show();
    }

    /**
     * Copies the response body to book save directory / path / type in 4096-byte blocks, updating
     * the progress text and bar after each block. values is the expected total size as a string
     * and must parse as a number. Any IOException, including one from closing the streams, returns
     * false, which makes Download offer a retry.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String path, String values, String type, String directory) {
        try {
            File Downloadfile = new File(MyDbHelper.getBookSaveDirectory(path) + "/" + path + "/" + type);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(Downloadfile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // Ratio of bytes so far to the expected size; for example 1,536,000 of
                    // 2,048,000 bytes gives 0.75, shown as "75 / 100%".
                    float value = fileSizeDownloaded / Float.parseFloat(values);
                    uploadCount.setText(DFS.format(value * 100) + " / " + "100" +"%");
                    // The bar's maximum is the expected size and its progress the raw byte count,
                    // so both use the same unit.
                    progressBar.setMax(Integer.parseInt(values));
                    progressBar.setProgress(Integer.parseInt(fileSizeDownloaded + ""));

                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Gives the EPUB reader a numeric BOOKCODE: a numeric copy id is used as is ("1234" gives
     * 1234), a value that does not fit an int, such as "12345678901", falls back to the absolute
     * hash code, and null or empty gives 0.
     */
    private int getBookCode(String copyAid) {
        int code = 0;
        if (copyAid != null && !copyAid.isEmpty()) {
            try {
                code = Integer.parseInt(copyAid);
            } catch (NumberFormatException e) {
                code = Math.abs(copyAid.hashCode());
            }
        }

        return code;
    }

    /**
     * Lists the immediate children of the directory as full path strings, in the order listFiles
     * returns them; callers take entry 0 as the book file.
     */
    private ArrayList<String> getListFiles(File parentDir) {

        ArrayList<String> inFiles = new ArrayList<String>();
        File[] files = parentDir.listFiles();

        for (File file : files) {
            inFiles.add(file.getPath());
        }

        return inFiles;
    }

    /**
     * Builds a non-cancelable progress dialog like showCustomViewDownloadProgress but with buttons
     * that do nothing, storing its views in the shared fields with retry disabled.
     */
    public void showCustomViewDownloadProgressDoc(String const_auth, String content, String directory,
                                                  String title, String path, String value, String is_license, String file_type) {

        dialog = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.app_download) + " " + title)
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .cancelable(false)
                .customView(R.layout.dialog_progress, true)
                .positiveText(R.string.app_again)
                .widgetColorRes(R.color.colorBlack_800)
                .negativeText(R.string.app_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build();

        dialog.show();

        positive = dialog.getActionButton(DialogAction.POSITIVE);

        uploadCount = (TextView) dialog.getCustomView().findViewById(R.id.upload_count);
        downloadMsgTv = (TextView) dialog.getCustomView().findViewById(R.id.download_msg_tv);

        uploadCount.setText(R.string.app_please);

        progressBar = (ProgressBar) dialog.getCustomView().findViewById(R.id.progress);
        progressBar.setIndeterminate(true);
        progressBar.setProgress(0);
        positive.setEnabled(false);

        dialog.show();

    }

    /**
     * Builds the download progress dialog and stores its retry button, text views and bar in
     * fields for Download's observer. Retry deletes the partial file and calls Download again,
     * which builds a fresh dialog; cancel deletes the partial file and unsubscribes the current
     * stream. Retry starts disabled and is enabled only by Download's failure paths.
     */
    public void showCustomViewDownloadProgress(String token, String path, String content, int size,
                                               String savepath, String copy_aid, String content_type, String is_licensed, HashMap<String, String> hashMap) {

        dialog = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.app_download) + " " + content)
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .cancelable(false)
                .customView(R.layout.dialog_progress, true)
                .positiveText(R.string.app_again)
                .negativeText(R.string.app_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The partial file is removed first so the new stream writes a fresh file.
                        new File(savepath).delete();
                        Download(token, path, content, size, copy_aid, content_type, is_licensed, hashMap);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        new File(savepath).delete();
                        subscription.unsubscribe();
                    }
                })
                .build();

        dialog.show();

        positive = dialog.getActionButton(DialogAction.POSITIVE);

        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        this.uploadCount = (TextView) dialog.getCustomView().findViewById(R.id.upload_count);
        this.downloadMsgTv = (TextView) dialog.getCustomView().findViewById(R.id.download_msg_tv);

        uploadCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        this.downloadMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));

        this.uploadCount.setText(R.string.app_please);
        progressBar = (ProgressBar) dialog.getCustomView().findViewById(R.id.progress);
        progressBar.setIndeterminate(true);
        progressBar.setProgress(0);
        positive.setEnabled(false);
    }

    /**
     * Non-cancelable message whose only button repeats the page-1 shelf sync, used after a
     * timeout.
     */
    public void showDialogAgain(String message, String buttonText) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));

        builder.content(message);
        builder.positiveText(buttonText);
        builder.cancelable(false);
        builder.widgetColorRes(R.color.colorBlack_800);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                FeedData(Token, 0, "", language, 1);
            }
        });

        MaterialDialog dialog = builder.build();

        ProgressDialogBase.mDialog = dialog;

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        ProgressDialogBase.mDialog = dialog;

        dialog.show();
    }

    /**
     * Non-cancelable message whose button repeats the last confirmed renewal, using the stored
     * copy id and TextView.
     */
    public void showDialogAgainRenew(String message, String buttonText) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));

        builder.content(message);
        builder.positiveText(buttonText);
        builder.cancelable(false);
        builder.widgetColorRes(R.color.colorBlack_800);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                FeedShelfRenew(Token, product_copy_id, language, txtExpiredDate);
            }
        });

        MaterialDialog dialog = builder.build();

        ProgressDialogBase.mDialog = dialog;

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        ProgressDialogBase.mDialog = dialog;

        dialog.show();
    }

    /**
     * Decrypts a stored book off the main thread and launches a reader. onPreExecute shows the
     * wait spinner, doInBackground writes a readable copy, and onPostExecute dismisses the spinner
     * and starts the activity. filename carries the book type and selects the EPUB or PDF branch.
     */
    public void exportFile(Context context,
                           String path, String parent_aid,String main_aid,
                           String type,String copy_barcode, String mpath,
                           String cover_image, String title, String filename, String userAid, String file, String copy_aid,
                           String product_id_cc, String transfer_from_cc,
                           int want, int have, String is_licensed, String url) {
        new AsyncTask<Void, Integer, Void>(){

            @Override
            protected Void doInBackground(Void... arg0) {
                try{
                    // EPUBs are decrypted with the SHA-256-derived key and IV into <copy_aid>.epub
                    // in the "file" cache subdirectory, where the reader looks it up by BOOKNAME.
                    if (filename.equals("epub")){
                        String password = "YOUR_FILE_ENCRYPTION_PASSWORD";
                        String secretKey = Cryptography.sha256ToHexString(password).substring(0, 32);
                        String iv = Cryptography.sha256ToHexString(password).substring(0, 16);
                        MyDbHelper.getBookDirectory();
                        byte[] inputBytes = getBytesFromInputStream(path);

                        if (inputBytes != null) {
                            byte[] decrytedData = MyApplication.decrypt(inputBytes, iv, secretKey);
                            FileOutputStream fileOutputStream = new FileOutputStream(new File(StorageUtils.getCacheSubDirectory(context, "file"), new File(MyDbHelper.getBookDirectory() + "/" + mpath + "/" + copy_aid + ".epub").getName()));
                            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                            bos.write(decrytedData, 0, decrytedData.length);

                            bos.flush();
                            bos.close();
                        }
                    } else {
                        // For PDFs, an existing <copy_aid>.pdf in the encrypt directory is decoded
                        // in place with decryptFile; otherwise the stored file is decrypted with
                        // the derived key and written there. Either way the reader opens that
                        // encrypt-directory file.
                        File file = (new File(MyDbHelper.getEncryptDirectory(), new File(MyDbHelper.getBookDirectory() + "/" + mpath + "/" + copy_aid + ".pdf").getName()));
                        if (file.exists()) {
                            Uri decodedPdfUri = Uri.fromFile(new File(MyDbHelper.getEncryptDirectory(),
                                    new File(MyDbHelper.getBookDirectory() + "/" + mpath + "/" + copy_aid + ".pdf").getName()));
                            Log.d("checkfile", file.getPath());
                            decryptFile(decodedPdfUri);
                        } else {
                            String password = "YOUR_FILE_ENCRYPTION_PASSWORD";
                            String secretKey = Cryptography.sha256ToHexString(password).substring(0, 32);
                            String iv = Cryptography.sha256ToHexString(password).substring(0, 16);
                            MyDbHelper.getBookDirectory();
                            byte[] inputBytes = getBytesFromInputStream(path);

                            if (inputBytes != null) {
                                byte[] decrytedData = MyApplication.decrypt(inputBytes, iv, secretKey);
                                FileOutputStream fileOutputStream = new FileOutputStream(new File(MyDbHelper.getEncryptDirectory(), new File(MyDbHelper.getBookDirectory() + "/" + mpath + "/" + copy_aid + ".pdf").getName()));
                                BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                                bos.write(decrytedData, 0, decrytedData.length);

                                bos.flush();
                                bos.close();
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                isExporting = false;
                finalCounts++;

                // The EPUB reader starts only when the app may write system settings; otherwise
                // the user is sent to that permission screen and the book is not opened.
                if(filename.equals("epub")) {
                    dialog.dismiss();
                    if(checkSystemWritePermission()) {
                        Intent intent = new Intent(getActivity(), BookReadEpubActivity.class);
                        intent.putExtra("TITLE", title);
                        intent.putExtra("AUTHOR", "");
                        intent.putExtra("BOOKNAME", copy_aid + ".epub");
                        intent.putExtra("FILEPATH", "");
                        // getBookCode turns the copy id into the integer the reader expects.
                        intent.putExtra("BOOKCODE", getBookCode(copy_aid));
                        intent.putExtra("GLOBALPAGINATION", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    }

                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), MuPDFActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    // Points MuPDFActivity at <copy_aid>.pdf in the encrypt directory, the same
                    // file the background step wrote or decoded.
                    intent.setData(Uri.fromFile(new File(MyDbHelper.getEncryptDirectory(), new File(TextColorHelper.buildPath(new StringBuilder().append(MyDbHelper.getBookDirectory()).append("/").append(mpath).append("/"), copy_aid, ".pdf")).getName())));
                    intent.putExtra("USERAID", MyApplication.prefs(getActivity()).getString("id",""));
                    intent.putExtra("IMAGE", cover_image);
                    intent.putExtra("TITLE",title);
                    intent.putExtra("URL",url);
                    intent.putExtra("API_KEY_TRANSLATE", MyApplication.prefs(getActivity()).getString("api_key_translate",""));
                    startActivity(intent);
                }
            }

            @Override
            protected void onPreExecute() {
                showIndeterminateProgressDialog(false);
            }

            protected void onProgressUpdate(Integer... values) {
                }
            }.execute();
    }

    /**
     * Reads a whole file into memory, sizing the buffer from available() and filling it with a
     * single read. Any exception returns null, which callers treat as "skip this step".
     */
    public byte[] getBytesFromInputStream(String file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            return buffer;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Decodes a file with the secret key from EncryptDecryptUtils and overwrites the same file
     * with the decoded bytes. It returns the decoded bytes, or null after logging a failure;
     * exportFile calls it only for the rewritten file.
     */
    private byte[] decryptFile(Uri fileDecoded) {
        File src = new File(fileDecoded.getPath());
        try {
            byte[] fileData = FileUtils.readFile(FileUtils.getFilePath(getActivity(), src));
            byte[] filedecode = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(getActivity()).getSecretKey(), fileData);
            FileOutputStream fileOutputStream = new FileOutputStream(FileUtils.getFilePath(getActivity(), src));
            fileOutputStream.write(filedecode);
            fileOutputStream.close();
            return filedecode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reloads the list from the local database, without a network call, when a user is signed in.
     */
    public void update () {
        if (!Token.equals("")) {
            readShelfBase();
        }
    }

}
