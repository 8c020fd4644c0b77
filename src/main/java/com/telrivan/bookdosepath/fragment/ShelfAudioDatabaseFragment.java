/*
 * Shows the signed-in user's audio-book shelf in a swipe-to-refresh RecyclerView that is always
 * drawn from a local SQLite database, never straight from the network. onCreateView runs
 * checkDatabase, which copies the bundled bc.sqlite asset into place when no file exists yet, then
 * opens the helper. If a token is stored, it starts FeedData. FeedData fetches the shelf with
 * Retrofit and RxJava, brings the local rows and downloaded files in line with the response, and
 * then calls readShelfBase to reload shelfList and redraw the list. A row's button opens a renew
 * confirmation that runs FeedShelfRenew, which writes the new due date into that row's text view;
 * tapping a row opens DetailActivity.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.ShelfAudioDatabaseAdapter;
import com.telrivan.bookdosepath.click.ClickListenerShelf;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.MyShelfAudioBook;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Registered with the adapter as both the shelf click listener and the item click listener, so
 * renew-button presses and row taps both come back into this fragment.
 */
public class ShelfAudioDatabaseFragment extends Fragment implements ClickListenerShelf, ShelfAudioDatabaseAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ShelfAudioDatabaseAdapter mDataAdapter;
    private MaterialDialog dialog;
    private TextView noResult,uploadCount,txtExpiredDate,downloadMsgTv;
    private ProgressBar progressBar;
    private Observable<Response<Object>> shelfObservable;
    private Subscription subscription;
    private Subscription renewSubscription;
    /**
     * mJson, mOrder and mCheckView come from the arguments bundle, and Token and language from
     * preferences, all read in onCreate. An empty Token turns off every network fetch in this
     * class.
     */
    private String mJson,mOrder,mCheckView,language,Token;
    private int totalCounts, finalCounts;
    /**
     * The adapter keeps a reference to this same list instance. readShelfBase clears and refills
     * it in place instead of replacing it, so the adapter always sees the current rows.
     */
    private ArrayList<HashMap<String, String>> shelfList = new ArrayList<>();
    /**
     * A scratch copy of the stored audio-book rows, reloaded inside FeedData only to compare
     * stored expiry dates against the server's.
     */
    private ArrayList<HashMap<String, String>> shelfListdata = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private static final DecimalFormat DFS = new DecimalFormat("0");
    private MySharedPreferences prefs;
    private SQLiteDatabase mDb;
    private MyDbHelper mHelper;
    private Boolean isExporting = false;
    /**
     * The request code that onRequestPermissionsResult matches; results with any other code are
     * ignored.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;
    /**
     * The copy id of the row whose renew was last requested. The confirm callback and the timeout
     * retry dialog both read it from here, not from a parameter.
     */
    private String product_copy_id = "";

    public ShelfAudioDatabaseFragment() {
        // Empty required constructor
    }

    /**
     * Puts the three strings in the arguments bundle so they survive recreation by the framework.
     * onCreate reads them back under the same keys "json", "order" and "checkView", so the
     * fragment must be created through this method.
     */
    public static ShelfAudioDatabaseFragment newInstance(String json, String order, String checkView) {
        ShelfAudioDatabaseFragment fragment = new ShelfAudioDatabaseFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("order", order);
        args.putString("checkView", checkView);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the flag straight to setRefreshing: true shows the spinner and false hides it.
     */
    private void onRefreshCompleted(boolean refreshCompleted) {
        mSwipeRefreshLayout.setRefreshing(refreshCompleted);
    }

    /**
     * Fetches the audio-book shelf, rebuilds the local tables from it and redraws the list from
     * the database. Every path, including errors, ends in readShelfBase, so the list and spinner
     * settle even when the request fails. Callers here always pass product_main_id 0, an empty
     * sort_column and page 1.
     */
    public void FeedData(final String token, final int product_main_id, final String sort_column, final String lang, int page) {
        // The type is fixed, so this request only ever asks for audio-book entries.
        String type = "audio-book";
        // The request runs on a new thread, and its callbacks come back on the main thread, so the
        // observer below can touch views and the database helper directly.
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class).getShelf(token, product_main_id, type, sort_column, lang, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Each call overwrites this field, so only the latest shelf request can be unsubscribed in
        // onDestroy.
        subscription = shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Redraws from the database first, so whatever was stored earlier stays visible
                // even though the fetch failed.
                readShelfBase();
                // A timeout offers a retry dialog that runs FeedData again. Any other error shows
                // an OK dialog whose message depends on whether the device has an internet
                // connection.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity()))
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                // Only HTTP 200 is parsed. Any other code shows the same connectivity-based dialog
                // as onError and then still reaches readShelfBase at the end.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                    // The field named by R.string.check_status is compared with
                    // R.string.check_success. Any other status falls to the else branch, which
                    // deletes the book directory and every audio-book row.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        MyShelfAudioBook audioBook = gson.fromJson(jsonObject, MyShelfAudioBook.class);
                        //*** Reset Issue Book Shelf
                        mHelper.DeleteAudioBookIsuse();
                        //*** Process Insert ***
                        if (audioBook.getResults().size() != 0) {
                            // DeleteAudioBookIsuse runs just before this loop, so after it the
                            // InsertDataAudioBookIsuse rows hold exactly the product id and main
                            // id pairs from this response.
                            for (int a = 0; a < audioBook.getResults().size(); a++) {
                                MyShelfAudioBook.ResultBean resultBean = audioBook.getResults().get(a);
                                mHelper.InsertDataAudioBookIsuse(String.valueOf(resultBean.getProduct_id()), String.valueOf(resultBean.getProduct_main_id()));
                            }
                            ArrayList<HashMap<String, String>> maplist2;
                            // Each row from SelectAudioBookDeleteData whose copy_aid gets null
                            // from SelectAllDataIsuseAudioBook is not in the new response, so
                            // clickdelete removes it along with its files. This only runs when the
                            // response has results; an empty response goes through the wipe branch
                            // below instead.
                            maplist2 = mHelper.SelectAudioBookDeleteData();
                            if (maplist2.size() > 0) {
                                for (int b = 0; b <= maplist2.size() - 1; b++) {
                                    if (mHelper.SelectAllDataIsuseAudioBook(maplist2.get(b).get("copy_aid")) == null) {
                                        clickdelete(maplist2.get(b).get("copy_aid"), maplist2.get(b).get("path"));
                                    }
                                }
                            }
                        }
                        // A second pass over the results: it inserts entries not stored yet and
                        // refreshes expiry dates for entries that are already stored.
                        for (int i = 0; i <= audioBook.getResults().size() - 1; i++) {
                            MyShelfAudioBook.ResultBean mGet = audioBook.getResults().get(i);
                            // Reloaded on every iteration, so the list also includes rows inserted
                            // by earlier iterations of this loop.
                            shelfListdata.clear();
                            shelfListdata.addAll(mHelper.SelectAudioBookData(mOrder));
                            // Looks up the stored row by product id; null means this result has
                            // not been stored yet.
                            String[] row = mHelper.SelectDataAudioBook(String.valueOf(mGet.getProduct_id()));
                            if (row == null) {
                                // A new row takes its fields from the response, with the fixed
                                // values "", "", "" and "0" in the positions the response does not
                                // fill, and the product id and main id repeated at the end.
                                mHelper.InsertDataAudioBook(String.valueOf(mGet.getProduct_main_id()), mGet.getTitle(),mGet.getAuthor(),
                                        mGet.getDescription(),mGet.getCover_file_path(), String.valueOf(mGet.getIs_licensed()),
                                        "","",mGet.getWelcome_msg(),mGet.getUser_aid(),
                                        mGet.getShelf_created_date(), mGet.getShelf_updated_date(), mGet.getExpired_date(),
                                        String.valueOf(mGet.getProduct_id()),mGet.getCopy_cid(),mGet.getCopy_barcode(),
                                        mGet.getCopy_upload_path(),mGet.getCopy_file_upload(),mGet.getCopy_publish_date(),
                                        mGet.getCopy_publish_day(),mGet.getCopy_publish_month(),mGet.getCopy_publish_year(),
                                        mGet.getCopy_updated_date(),mGet.getCopy_updated_day(),mGet.getCopy_updated_month(),
                                        mGet.getCopy_updated_year(), String.valueOf(mGet.getProduct_copy_id()),mGet.getParent_publish_date(),
                                        mGet.getParent_publish_day(),mGet.getParent_publish_month(),mGet.getParent_publish_year(),
                                        mGet.getParent_updated_date(),mGet.getParent_updated_day(),mGet.getParent_updated_month(),
                                        mGet.getParent_updated_year(),mGet.getCopy_digital_file_type(),"", "0",
                                        String.valueOf(mGet.getProduct_id()), String.valueOf(mGet.getProduct_main_id()));
                            } else if (shelfListdata.size() != 0) {
                                // Compares every stored row's shelf_expiration_date with this
                                // result's expired date. Whenever they differ, the new date is
                                // written for this result's product id.
                                for (int j = 0; j <= shelfListdata.size() - 1; j++) {
                                    if (!shelfListdata.get(j).get("shelf_expiration_date").equals(mGet.getExpired_date())) {
                                        mHelper.UpdateDataExpirationDateAudio(String.valueOf(mGet.getProduct_id()), mGet.getExpired_date());
                                    }
                                }
                            }
                        }
                        // When there are results the list is shown. When there are none, the
                        // server's msg is shown, and the whole book directory and every audio-book
                        // row are deleted.
                        if (audioBook.getResults().size() != 0) {
                            noResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResult.setVisibility(View.VISIBLE);
                            noResult.setText(audioBook.getMsg());
                            recyclerView.setVisibility(View.GONE);
                            // deleteRecursive is given the root directory, so the directory itself
                            // is removed as well as its contents.
                            deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                            mHelper.DeleteAllAudioBook();
                        }
                    } else {
                        // The same wipe as the empty-results case, but noResult's text is not set
                        // here, so it keeps whatever text it last showed.
                        deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                        mHelper.DeleteAllAudioBook();
                        noResult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Throwable e = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity()))
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
                // Runs after every branch of onNext: it reloads the list from the database and
                // stops the refresh spinner.
                readShelfBase();
            }
        });
    }

    /**
     * Shows a progress dialog, and both callbacks hide it before doing anything else.
     * txtExpiredDate is the row's own view and receives the new due date.
     */
    public void FeedShelfRenew(String token, String product_copy_id, String language, TextView txtExpiredDate) {
        ProgressDialogBase.showProgressDialog(getActivity());
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getShelfRenew(token, product_copy_id, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Held in its own field, separate from the shelf subscription, so onDestroy can
        // unsubscribe a renew request and a shelf request independently.
        renewSubscription = shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    // A timeout offers a retry that calls FeedShelfRenew again with the fragment's
                    // stored product_copy_id and txtExpiredDate.
                    showDialogAgainRenew(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity()))
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Date date = null;
                        Renew renew = gson.fromJson(jsonObject, Renew.class);
                        try {
                            // due_date arrives as year-month-day and is reformatted below as
                            // day/month/year, both for the row and for the success dialog.
                            date = new SimpleDateFormat("yyyy-MM-dd").parse(renew.getResults().getDue_date());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dueDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                        // The row's text becomes the R.string.txt_expiration text, a space, and
                        // the reformatted date.
                        txtExpiredDate.setText(getString(R.string.txt_expiration) + " " + dueDate);
                        MaterialDialog fullSync = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .title(R.string.txt_renew_success)
                                .content(getString(R.string.txt_due_date_renewed) + " " + dueDate)
                                .positiveText(R.string.app_ok)
                                .theme(Theme.LIGHT)
                                .build();
                        // Kept in the shared static ProgressDialogBase.mDialog, so showDialogAgain
                        // treats this dialog as the current one while it is showing.
                        ProgressDialogBase.mDialog = fullSync;
                        fullSync.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        fullSync.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        fullSync.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = fullSync;
                        fullSync.show();
                    } else {
                        // A non-success status shows the server's msg field with a close button
                        // and no title.
                        MaterialDialog fullSync = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .content(jsonObject.get("msg").getAsString())
                                .positiveText(R.string.app_close)
                                .theme(Theme.LIGHT)
                                .build();
                        ProgressDialogBase.mDialog = fullSync;
                        fullSync.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        fullSync.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        fullSync.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = fullSync;
                        fullSync.show();
                    }
                } else {
                    // A non-200 response is handled like onError's non-timeout branch, with no
                    // retry offered.
                    Throwable e = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity()))
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }
        });
    }

    /**
     * Does anything only when no file exists at the database path for bc.sqlite. An existing file
     * is never replaced.
     */
    public void checkDatabase() {
        //*** Setting Up and Install SQLite
        String destPath = getActivity().getDatabasePath("bc.sqlite").getPath();
        File f = new File(destPath);
        if (!f.exists()) {
            // -----*** COPY SQLite FIRST TIME ***-----
            try {
                // The helper is opened and closed before the copy, and the asset bytes are then
                // written to destPath.
                mHelper = new MyDbHelper(getActivity());
                mDb = mHelper.getWritableDatabase();
                mDb.close();
                mHelper.close();
                InputStream in = getActivity().getAssets().open("bc.sqlite");
                OutputStream out = new FileOutputStream(destPath);
                //transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                // Copies the asset in 1024-byte chunks until read returns -1. For example, a
                // 2500-byte asset is written as 1024, 1024 and 452 bytes.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                //Close the streams
                in.close();
                out.close();
            } catch (FileNotFoundException fnfe1) {
                // Failures are only printed and the method returns normally, so onCreateView still
                // goes on to open the helper.
                fnfe1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The token and language come from the "my_user_prefs" preferences and default to empty.
        // The three argument strings come from the bundle that newInstance builds.
        super.onCreate(savedInstanceState);
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCheckView = getArguments().getString("checkView");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shelf, container, false);
        // Runs before the helper is opened here, so the asset copy is already in place by the time
        // the database is first used.
        checkDatabase();
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        // The starting layout is a plain vertical list; readShelfBase later replaces it with a
        // list or a grid according to mCheckView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        noResult = (TextView) v.findViewById(R.id.no_result);
        //set data and list adapter
        mDataAdapter = new ShelfAudioDatabaseAdapter(getActivity(), shelfList);
        recyclerView.setAdapter(mDataAdapter);
        // on item list clicked
        mDataAdapter.setClickListener(this);
        mDataAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        // A pull-to-refresh with a token starts FeedData, and the spinner stays on until
        // readShelfBase turns it off. Without a token, the spinner is stopped at once.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Token.equals("")) {
                    FeedData(Token, 0, "", language, 1);
                } else {
                    onRefreshCompleted(false);
                }
            }
        });
        // The spinner is switched on by code for the first load, since it was not started by a
        // swipe. Without a token, nothing is fetched or drawn here.
        if (!Token.equals("")) {
            onRefreshCompleted(true);
            FeedData(Token, 0, "", language, 1);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent shelf request and renew request are held. Unsubscribing them stops
        // their callbacks from touching views or getActivity after the fragment is gone.
        if (subscription != null)
            subscription.unsubscribe();
        if (renewSubscription != null)
            renewSubscription.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        //*** Close SQLite
        mHelper.close();
        mDb.close();
    }

    /**
     * Observable.just emits mJson at once on the calling thread. The value itself is not used;
     * onNext only stops the spinner and redraws the list from the database.
     */
    public void doSomething() {
        Observable.just(mJson)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRefreshCompleted(false);
                        readShelfBase();
                    }

                    @Override
                    public void onNext(String string) {
                        onRefreshCompleted(false);
                        readShelfBase();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted, nothing more to do.
                } else {
                    // Permission denied: open the app's system settings page.
                    Intent settingsIntent = new Intent();
                    settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI with this app's package name makes the settings screen open
                    // on this app's details.
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    settingsIntent.setData(uri);
                    startActivity(settingsIntent);
                }
                return;

            }
        }
    }

    @Override
    public void onViewButtonClick(int position, String copy_cid, TextView txtExpiredDate) {
        product_copy_id = copy_cid;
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
        // Confirming starts the renew request; the negative button only closes the dialog.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Reads the fields when the button is tapped, so if another row's button was
                // pressed in the meantime, that row's copy id and view are the ones used.
                FeedShelfRenew(Token, product_copy_id, language, ShelfAudioDatabaseFragment.this.txtExpiredDate);
            }
        });
        MaterialDialog mDialog = builder.build();
        dialog = mDialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog = mDialog;
        dialog.show();
    }

    @Override
    public void itemClicked(View view, int position, ArrayList<HashMap<String, String>> shelfList) {
        // copy_aid must hold an integer string, because it is parsed with Integer.parseInt and
        // passed to DetailActivity as product_id, with Position always set to 1.
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("product_id", Integer.parseInt(shelfList.get(position).get("copy_aid")));
        intent.putExtra("Position", 1);
        getActivity().startActivity(intent);
    }

    /**
     * Reloads every stored audio-book row in mOrder order, then picks the layout manager. When
     * CheckViewLayout returns "list", the rows go in a linear list. Otherwise a grid is used, with
     * 3 columns if mCheckView is "list" and 2 otherwise. For example, mCheckView "grid" with a
     * non-"list" result from CheckViewLayout gives a 2-column grid.
     */
    public void readShelfBase() {
        shelfList.clear();
        shelfList.addAll(mHelper.SelectAudioBookData(mOrder));
        if (mCheckView.equals("list")) {
            LinearLayoutManager mLayoutManager;
            if (mDataAdapter.CheckViewLayout(mCheckView).equals("list")) {
                mLayoutManager = new LinearLayoutManager(getActivity());
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            }
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            LinearLayoutManager mLayoutManager;
            if (mDataAdapter.CheckViewLayout(mCheckView).equals("list")) {
                mLayoutManager = new LinearLayoutManager(getActivity());
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            }
            recyclerView.setLayoutManager(mLayoutManager);
        }
        // Notifies the adapter that the whole list changed and then stops the spinner. This is
        // where every FeedData path ends up turning the spinner off.
        mDataAdapter.notifyDataSetChanged();
        onRefreshCompleted(false);
    }

    /**
     * Redraws from the database without touching the network, and only when a token is stored.
     */
    public void update() {
        if (!Token.equals("")) {
            readShelfBase();
        }
    }

    /**
     * The retry dialog for the shelf fetch; its button runs FeedData again with the same fixed
     * arguments.
     */
    public void showDialogAgain(String txt, String button) {

        // The retry dialog is built unless the dialog stored in ProgressDialogBase.mDialog is
        // already showing, in which case that one stays on screen.
        if (ProgressDialogBase.mDialog == null || !ProgressDialogBase.mDialog.isShowing()) {
            ProgressDialogBase.mDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                    .content(txt)
                    .cancelable(false)
                    .positiveText(button)
                    .theme(Theme.LIGHT)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            FeedData(Token, 0, "", language, 1);
                        }
                    })
                    .build();
        }
        // Shows either the newly built dialog or the one that is already showing.
        ProgressDialogBase.mDialog.show();
    }

    /**
     * Unlike showDialogAgain, this always builds a new dialog and overwrites
     * ProgressDialogBase.mDialog.
     */
    public void showDialogAgainRenew(String txt, String button) {
        MaterialDialog notify = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(txt)
                .cancelable(false)
                .positiveText(button)
                .widgetColorRes(R.color.colorBlack_800)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedShelfRenew(Token, product_copy_id, language, txtExpiredDate);
                    }
                })
                .build();
        ProgressDialogBase.mDialog = notify;
        notify.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        notify.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        notify.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        notify.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = notify;
        notify.show();
    }

    /**
     * Nothing happens if no row is stored for copy_id. When the value at index 38 equals "1", the
     * files under the book directory at path are deleted first. The row is deleted in every
     * branch, whether or not the file deletion succeeded.
     */
    public void clickdelete(String copy_id, String path){
        String[] maplist = mHelper.SelectDataAudioBook(copy_id);
        if (maplist != null){
            if (maplist[38].equals("1")){
                if (deleteRecursive(new File(MyDbHelper.getBookDirectory()+"/"+path))) {
                    mHelper.DeleteDataAudioBook(copy_id);
                }else {
                    mHelper.DeleteDataAudioBook(copy_id);
                }
            }else {
                mHelper.DeleteDataAudioBook(copy_id);
            }
        }
    }

    /**
     * Deletes children depth first, because a directory can only be removed once it is empty. The
     * result reports only the top entry. For example, a directory holding one file deletes that
     * file and then returns whether the directory itself was removed.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        return fileOrDirectory.delete();
    }
}
