/*
 * Shows a shelf of video items from a local SQLite database and brings that database in line with
 * a remote shelf list. onCreate reads the token and language from preferences and the json, order
 * and view-mode values from the fragment arguments. onCreateView makes sure the database file
 * exists, opens the helper and wires the adapter; then, as on swipe refresh, it calls FeedDataVdo
 * when a token is present. FeedDataVdo inserts and prunes rows and then readShelfBase refills the
 * list the adapter shares. Renewal goes from onViewButtonClick through a confirm dialog to
 * FeedShelfRenew, and both network calls are added to one CompositeSubscription.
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

import androidx.annotation.NonNull;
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
import com.telrivan.bookdosepath.activity.UrlVideoActivity;
import com.telrivan.bookdosepath.activity.YoutubeVideoActivity;
import com.telrivan.bookdosepath.adapter.ShelfDatabaseAdapterVdo;
import com.telrivan.bookdosepath.click.ClickListenerShelf;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.Download;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Acts as both click listeners of its adapter: itemClicked opens a player for a row, and
 * onViewButtonClick starts the renew flow for a row.
 */
public class ShelfDatabaseFragmentVdo extends Fragment implements ClickListenerShelf, ShelfDatabaseAdapterVdo.OnItemClickListener {

    /**
     * Created in onCreateView and closed in onPause; checkDatabase also assigns and closes a
     * short-lived helper before onCreateView replaces it.
     */
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    private RecyclerView recyclerView;
    private ShelfDatabaseAdapterVdo mDataAdapter;
    /**
     * The adapter receives this exact list instance, so readShelfBase clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<HashMap<String, String>> shelfList = new ArrayList<>();
    private TextView noResult;
    /**
     * The expiry label of the row whose renew button was pressed, kept so a confirmed renew or a
     * timeout retry can write the new due date into it.
     */
    private TextView txtExpiredDate;
    private int totalCounts, finalCounts;
    private static final DecimalFormat DFS = new DecimalFormat("0");
    private MaterialDialog dialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * mOrder is passed to SelectVdoData to order the rows, and mCheckView decides the grid width
     * in readShelfBase (3 columns for "list", 2 otherwise).
     */
    private String mJson, mOrder, mCheckView;
    private ProgressBar progressBar;
    private TextView uploadCount, downloadMsgTv;
    private Boolean isExporting = false;
    private View positive;
    private MySharedPreferences prefs;
    /**
     * An empty token stops both the initial load and swipe-refresh loads from starting a request.
     */
    private String Token;
    /**
     * One container for the fragment's lifetime; in RxJava 1, anything added after unsubscribe()
     * is unsubscribed at once, so requests started after onDestroy never deliver.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Reassigned by both FeedDataVdo and FeedShelfRenew; overwriting it does not cancel an earlier
     * request, since that subscription is already held in subscription.
     */
    private Observable<Response<Object>> shelfObservable;
    private Observable<Response<Download>> requestObservable;
    private Observable<Response<ResponseBody>> downloadObservable;
    private String language;
    /**
     * Request code 124, matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;
    /**
     * Starts empty and is set by onViewButtonClick; the dialog callbacks read the field when
     * tapped, not a value captured earlier.
     */
    private String product_copy_id = "";

    public ShelfDatabaseFragmentVdo() {
    }

    /**
     * The only place the arguments are set; onCreate reads getArguments() without a null check, so
     * the fragment must be built through this method.
     */
    public static ShelfDatabaseFragmentVdo newInstance(final String json, final String order, final String checkView) {
        final ShelfDatabaseFragmentVdo fragment = new ShelfDatabaseFragmentVdo();

        final Bundle args = new Bundle();

        args.putString("json", json);
        args.putString("order", order);
        args.putString("checkView", checkView);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");

        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        // Any of these three may be null if newInstance was given null; mCheckView.equals in
        // readShelfBase would then throw.
        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCheckView = getArguments().getString("checkView");

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_shelf_vdo, container, false);
        // Runs before the helper is created here, so the bundled database is already at its path
        // when mHelper opens it.
        checkDatabase();
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mDataAdapter = new ShelfDatabaseAdapterVdo(getActivity(), shelfList);

        recyclerView.setAdapter(mDataAdapter);
        // Registers this fragment for both adapter callbacks: itemClicked through setClickListener
        // and onViewButtonClick through setOnItemClickListener.
        mDataAdapter.setClickListener(this);
        mDataAdapter.setOnItemClickListener(this);
        noResult = (TextView) rootView.findViewById(R.id.no_result);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh with a token reloads page 1 from the server; without one it only hides
                // the spinner the gesture turned on.
                if (!Token.equals("")) {
                    FeedDataVdo(Token, 0, "", language, 1);
                } else {
                    onRefreshCompleted(false);
                }

            }
        });

        // The spinner is shown before the request, and readShelfBase hides it when FeedDataVdo
        // finishes either way; with an empty token neither the request nor a local read runs, so
        // the list stays empty.
        if (!Token.equals("")) {
            onRefreshCompleted(true);
            FeedDataVdo(Token, 0, "", language, 1);
        }

        return rootView;
    }

    /**
     * Sets the spinner to exactly the value passed, so true shows it and false hides it despite
     * the name.
     */
    private void onRefreshCompleted(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request is stored in subscription. Unsubscribing keeps their results from
        // touching views after the fragment is gone.
        subscription.unsubscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An empty result array (cancelled request) and a denial both open this app's system
        // settings page; a grant does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {

                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    final Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);

                }
                break;
            }
        }
    }

    /**
     * Observable.just emits mJson synchronously on the calling thread, and the value itself is
     * ignored: onNext and onError both just hide the spinner and reload from the database; it is
     * not added to subscription.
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
                    public void onNext(final String json) {
                        onRefreshCompleted(false);
                        readShelfBase();
                    }
                });
    }


    @Override
    public void itemClicked(View view, int position, final ArrayList<HashMap<String, String>> shelflist) {
        totalCounts = 0;
        finalCounts = 0;

        if (!shelflist.get(position).get("link_youtube").equals("")) {
            final Intent i = new Intent(getActivity(), YoutubeVideoActivity.class);
            i.putExtra("url", shelflist.get(position).get("url"));
            i.putExtra("title", shelflist.get(position).get("title"));
            i.putExtra("link_youtube", shelflist.get(position).get("link_youtube"));
            startActivity(i);
        } else {
            final Intent i = new Intent(getActivity(), UrlVideoActivity.class);
            i.putExtra("title", shelflist.get(position).get("title"));
            i.putExtra("url", shelflist.get(position).get("url"));
            startActivity(i);
        }
    }

    /**
     * Returns "1" only when the path exists and is a directory; a plain file or a missing path
     * both give "0".
     */
    public String chekPath(String path) {
        File f = new File(path);
        if (f.isDirectory()) {
            return "1";
        } else {
            return "0";
        }
    }

    @Override
    public void onViewButtonClick(int position, String product_copy_id, TextView txtExpiredDate) {
        this.product_copy_id = product_copy_id;
        this.txtExpiredDate = txtExpiredDate;

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));
        builder.theme(Theme.LIGHT);
        builder.content(R.string.txt_confirm_of_renew);

        // To add color to the positive and negative button
        builder.positiveColor(getResources().getColor(R.color.colorBlack_800));
        builder.negativeColor(getResources().getColor(R.color.colorBlack_800));

        // To add the positive and negative text with its listeners
        builder.positiveText(R.string.txt_confirm);
        builder.negativeText(R.string.app_close);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Reads the fields at tap time, so this renews whichever row most recently set
                // them.
                FeedShelfRenew(Token,ShelfDatabaseFragmentVdo.this.product_copy_id, language,ShelfDatabaseFragmentVdo.this.txtExpiredDate);
            }
        });

        dialog = builder.build();

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        // Display the builder dialog with above parameters
        dialog.show();
    }



    /**
     * Deletes depth first because File.delete fails on a directory that still has entries; the
     * result is only that of deleting fileOrDirectory itself, and failures of children are
     * ignored.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        return fileOrDirectory.delete();
    }

    /**
     * Rebuilds the list from the database on each call, picks the layout manager from mCheckView
     * and the adapter's CheckViewLayout result, notifies the adapter and hides the spinner.
     */
    public void readShelfBase() {
        shelfList.clear();

        shelfList.addAll(mHelper.SelectVdoData(mOrder));

        // Any view_layout other than "list" selects a grid: 3 columns when mCheckView is "list", 2
        // when it is anything else.
        if (mCheckView.equals("list")) {
            String view_layout = mDataAdapter.CheckViewLayout(mCheckView);
            if (view_layout.equals("list")) {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
            } else {
                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
                recyclerView.setLayoutManager(mLayoutManager);
            }
        } else {
            String view_layout = mDataAdapter.CheckViewLayout(mCheckView);
            if (view_layout.equals("list")) {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
            } else {
                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
            }
        }

        mDataAdapter.notifyDataSetChanged();
        onRefreshCompleted(false);
    }

    /**
     * Reloads only from the local database, with no network call, and only when a token is stored.
     */
    public void update() {
        if (!Token.equals("")) {
            readShelfBase();
        }
    }

    /**
     * When bc.sqlite is missing from the app's database path, the helper is opened and closed
     * first and then the asset of the same name is copied to that path.
     */
    public void checkDatabase() {
        String destPath = getActivity().getDatabasePath("bc.sqlite").getPath();
        File f = new File(destPath);
        if (!f.exists()) {
            // Copy the bundled database from the assets on first run
            try {
                mHelper = new MyDbHelper(getActivity());
                mDb = mHelper.getWritableDatabase();
                mDb.close();
                mHelper.close();
                InputStream in = getActivity().getAssets().open("bc.sqlite");
                OutputStream out = new FileOutputStream(destPath);

                byte[] buffer = new byte[1024];
                int length;
                // Copies 1024 bytes at a time and writes only the count read, so a short last
                // chunk is not padded; read returns -1 at end of stream, which ends the loop.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a dialog that cannot be dismissed except by its one button, which reloads page 1 of
     * the shelf; it is kept in the dialog field.
     */
    public void showDialogAgain(final String content, final String btnOk) {
        dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(content)
                .cancelable(false)
                .positiveText(btnOk)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedDataVdo(Token, 0, "", language, 1);
                    }
                }).build();
        dialog.show();
    }

    /**
     * Shown after a renew timeout; its retry button reads product_copy_id and txtExpiredDate from
     * the fields, so it retries the same row.
     */
    public void showDialogAgainRenew(final String content, final String btnOk) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(content)
                .cancelable(false)
                .positiveText(btnOk)
                .widgetColorRes(R.color.colorBlack_800)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedShelfRenew(Token,ShelfDatabaseFragmentVdo.this.product_copy_id, language,ShelfDatabaseFragmentVdo.this.txtExpiredDate);
                    }
                }).build();
        // Stored in the static ProgressDialogBase.mDialog, where FeedShelfRenew's result dialogs
        // are also placed.
        ProgressDialogBase.mDialog = dialog;

        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.show();
    }

    /**
     * Requests the "multimedia" shelf, runs the call on a new thread and delivers results on the
     * main thread so the callbacks can touch views; callers in this file always pass mainId 0, an
     * empty sort column and page 1.
     */
    public void FeedDataVdo(String Token, int mainId, String sort_column, String lang, int page) {
        shelfObservable = ApiClient.getClient(getActivity())
                .create(ApiInterface.class)
                .getShelf(Token, mainId, "multimedia", sort_column, lang, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // Loads the cached rows before showing the error, so the list still shows what the
                // database holds offline.
                readShelfBase();
                if (!MyApplication.isInternetAvailable(getActivity())) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> responseObj) {
                // Only HTTP 200 is parsed; any other code shows a network or server message, and
                // the local reload at the end still runs.
                if (responseObj.code() == 200) {
                    final Gson gson = new Gson();
                    final JsonObject jsonl = MiscUtils.responseToJsonObject(responseObj, gson);

                    // The status key and success value both come from string resources; a body
                    // without that key makes get return null and getAsString throw.
                    if (jsonl.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                        final MyShelfVideo shelfvdo = gson.fromJson(jsonl, MyShelfVideo.class);

                        // Reconciles in two passes: the ids of each result are inserted via
                        // InsertDataVdoIsuse, then each row SelectVdoDeleteData returns whose
                        // parent_aid gets null from SelectAllDataIsuseVdo is removed through
                        // clickdelete.
                        mHelper.DeleteIsuseVdo();
                        // Pruning runs only when results is non-empty; an empty list goes to the
                        // branch below that clears the whole directory and table instead.
                        if (shelfvdo.getResults().size() != 0) {

                            for (int i = 0; i < shelfvdo.getResults().size(); i++) {
                                final MyShelfVideo.ResultBean resultBean = shelfvdo.getResults().get(i);
                                String product_id = String.valueOf(resultBean.getProduct_id());
                                String product_main_id = String.valueOf(resultBean.getProduct_main_id());

                                mHelper.InsertDataVdoIsuse(product_id, product_main_id);
                            }
                            ArrayList<HashMap<String, String>> bd = mHelper.SelectVdoDeleteData();
                            if (bd.size() > 0) {
                                for (int i = 0; i <= bd.size() - 1; i++) {

                                    String[][] bds = mHelper.SelectAllDataIsuseVdo(bd.get(i).get("parent_aid"));
                                    if (bds == null) {
                                        clickdelete(bd.get(i).get("parent_aid"), bd.get(i).get("path"));
                                    }
                                }
                            }
                        }

                        // A row is inserted only when SelectDataVdo finds no match for product_id,
                        // so rows that already exist keep their stored values, such as the expiry
                        // date, even if the server sends new ones.
                        for (int i = 0; i < shelfvdo.getResults().size(); i++) {
                            final MyShelfVideo.ResultBean resultBean = shelfvdo.getResults().get(i);
                            String product_id = String.valueOf(resultBean.getProduct_id());
                            String product_main_id = String.valueOf(resultBean.getProduct_main_id());

                            String[] row = mHelper.SelectDataVdo(product_id);
                            if (row == null) {
                                // product_id and product_main_id are passed twice, and the two
                                // fixed values "" and "0" fill their slots in every new row.
                                mHelper.InsertDataVdo(product_main_id, resultBean.getTitle(),
                                        resultBean.getAuthor(),
                                        resultBean.getDescription(), resultBean.getCover_file_path(),
                                        String.valueOf(resultBean.getIs_licensed()), String.valueOf(resultBean.getProduct_copy_id()),
                                        resultBean.getShelf_updated_date(), resultBean.getExpired_date(), resultBean.getCopy_file_path(),
                                        resultBean.getExternal_source_url(), String.valueOf(resultBean.getProduct_id()),
                                        resultBean.getParent_publish_date(), resultBean.getParent_publish_day(),
                                        resultBean.getParent_publish_month(), resultBean.getParent_publish_year(),
                                        resultBean.getParent_updated_date(), resultBean.getParent_updated_day(),
                                        resultBean.getParent_updated_month(), resultBean.getParent_updated_year(), "", "0",
                                        String.valueOf(resultBean.getProduct_id()), String.valueOf(resultBean.getProduct_main_id()));

                            }
                        }

                        // Any non-empty result shows the list; the empty case shows the server's
                        // msg text and also removes every video file and row.
                        if (shelfvdo.getResults().size() != 0) {
                            noResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResult.setVisibility(View.VISIBLE);
                            noResult.setText(shelfvdo.getMsg());
                            recyclerView.setVisibility(View.GONE);
                            deleteRecursive(new File(MyDbHelper.getVdoDirectoryAll()));
                            mHelper.DeleteAllVdo();
                        }

                    } else {

                        // A non-success status clears files and table like an empty result, but
                        // sets no message text in noResult.
                        deleteRecursive(new File(MyDbHelper.getVdoDirectoryAll()));
                        mHelper.DeleteAllVdo();
                        noResult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }

                // Runs after both the success and non-200 paths, so the list always matches the
                // database afterwards and the spinner is hidden.
                readShelfBase();
            }
        }));

    }

    /**
     * Shows a progress dialog before the request; both callbacks hide it first, so it never stays
     * up after a response or an error.
     */
    public void FeedShelfRenew(String Token, String product_copy_id, String language, final TextView txtExpiredDate) {
        ProgressDialogBase.showProgressDialog(getActivity());

        shelfObservable = ApiClient.getClient(getActivity())
                .create(ApiInterface.class)
                .getShelfRenew(Token, product_copy_id, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // Only a socket timeout offers a retry; other errors show a plain message chosen
                // by whether the device has a connection.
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
            public void onNext(Response<Object> responseObj) {
                ProgressDialogBase.hideProgressDialog();
                if (responseObj.code() == 200) {
                    Gson gson = new Gson();
                    final JsonObject jsonl = MiscUtils.responseToJsonObject(responseObj, gson);
                    if (jsonl.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Renew mRenew = gson.fromJson(jsonl, Renew.class);

                        String dueDateString = "";
                        Date date=null;
                        // Reformats the due date from yyyy-MM-dd to dd/MM/yyyy, reversing the
                        // order of the fields and using slashes.
                        SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            date = srcDf.parse(mRenew.getResults().getDue_date());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat destDf = new SimpleDateFormat("dd/MM/yyyy");
                        dueDateString = destDf.format(date);
                        // Writes into the row label captured when the renew button was pressed, so
                        // the new date appears without reloading the list.
                        txtExpiredDate.setText(getString(R.string.txt_expiration) + " " + dueDateString);
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .title(R.string.txt_renew_success)
                                .content(getString(R.string.txt_due_date_renewed) + " " + dueDateString)
                                .positiveText(R.string.app_ok)
                                .theme(Theme.LIGHT)
                                .build();

                        // Held in ProgressDialogBase's static field like the retry dialog; this
                        // dialog has no negative button, so only the title, content and positive
                        // views are resized.
                        ProgressDialogBase.mDialog = dialog;
                        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.show();
                    }else {
                        // On a failure status the server's "msg" text is shown with a close button
                        // and the row label is left unchanged.
                        ProgressDialogBase.mDialog = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .content(jsonl.get("msg").getAsString())
                                .positiveText(R.string.app_close)
                                .theme(Theme.LIGHT)
                                .build();

                        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog.show();
                    }
                }else {
                    new Throwable();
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
     * Does nothing if no row matches puid; when column 23 is "1" it first tries to delete the file
     * or folder under the video directory at path, and the row is removed whether or not that
     * deletion succeeds.
     */
    public void clickdelete(String puid, String path) {
        String row[] = mHelper.SelectDataVdo(puid);
        if (row != null) {
            if (row[23].equals("1")) {
                if (deleteRecursive(new File(MyDbHelper.getVdoDirectory() + "/" + path))) {
                    mHelper.DeleteDataVdo(puid);
                } else {
                    mHelper.DeleteDataVdo(puid);
                }

            } else {
                mHelper.DeleteDataVdo(puid);
            }
        }
    }

    /**
     * Same pattern for book rows, but the path comes from column 39 and, when column 38 is "1",
     * the row is deleted only if the file deletion succeeds; otherwise the record stays.
     */
    public void deletebook(String puid) {
        String row[] = mHelper.SelectData(puid);
        if (row != null) {
            if (row[38].equals("1")) {
                if (deleteRecursive(new File(MyDbHelper.getBookDirectory() + "/" + row[39]))) {
                    mHelper.DeleteData(puid);
                }

            } else {
                mHelper.DeleteData(puid);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHelper.close();
        mDb.close();

    }
}
