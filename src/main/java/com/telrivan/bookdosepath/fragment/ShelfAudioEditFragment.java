/*
 * Shows the user's audiobook shelf from a local SQLite database as a list or grid, and lets the
 * user delete or renew titles. onCreate reads the token and language from preferences and reads
 * the arguments; onCreateView prepares the database, wires the adapter and, when a token exists,
 * asks the server for the shelf and reads the local rows. A delete confirmation calls the server
 * first, and only a success status removes the local files and row and then reloads the list. A
 * renew confirmation calls the server and writes the returned due date into the tapped row's
 * TextView. Every request runs on a new thread, delivers on the main thread and is held in one
 * CompositeSubscription.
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.ShelfAudioEditAdapter;
import com.telrivan.bookdosepath.click.ClickListenerShelfEdit;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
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

/**
 * The adapter calls back into this fragment: itemClicked starts the delete flow and
 * onViewButtonClick starts the renew flow, so both listeners are registered on the adapter in
 * onCreateView.
 */
public class ShelfAudioEditFragment extends Fragment implements ClickListenerShelfEdit, ShelfAudioEditAdapter.OnItemClickListener {

    /**
     * Token and language come from preferences, defaulting to an empty string, and an empty Token
     * skips both loading paths; mOrder is passed to the local query, and mCheckView picks the grid
     * column count in readShelfBase.
     */
    private String Token,language, mJson, mOrder, mCheckView;
    /**
     * Holds the dialog last shown by showProgressDialog or onViewButtonClick; FeedDelete's
     * callbacks dismiss whatever this field holds at that moment.
     */
    private MaterialDialog dialog;
    /**
     * shelfObservable is reassigned by both FeedData and FeedShelfRenew, and each subscription is
     * also added to subscription, so replacing the field does not drop a running request from
     * onDestroy's cleanup.
     */
    private Observable<Response<Object>> shelfObservable, deleteObservable;
    private MySharedPreferences prefs;

    /**
     * Set from the latest successful shelf response; only its result count and msg are read here.
     */
    private MyShelfAudioBook myShelfAudioBook;
    private ShelfAudioEditAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView noResult;

    /**
     * Opened in onCreateView and closed in onPause; clickdelete, readShelfBase and update all
     * query through mHelper.
     */
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Request code matched in onRequestPermissionsResult to choose the settings-page branch.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;

    /**
     * Built once and handed to the adapter in onCreateView; readShelfBase clears and refills this
     * same instance and then notifies that adapter.
     */
    private ArrayList<HashMap<String, String>> shelfList = new ArrayList<HashMap<String, String>>();

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Pull-to-refresh calls this with false, so a swipe only stops the spinner and loads nothing.
     */
    private void onRefreshCompleted(boolean is) {
        mSwipeRefreshLayout.setRefreshing(is);
    }

    /**
     * Returns early while the stored dialog is still showing, so repeated taps do not stack
     * progress dialogs; the indeterminate dialog cannot be cancelled by the user and is only
     * closed by FeedDelete's callbacks.
     */
    private void showProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(R.string.app_please)
                .progress(true, 0)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .build();
        TextView dialog_title = dialog.getTitleView();
        dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        TextView dialog_content = dialog.getContentView();
        dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        TextView dialog_positive = dialog.getActionButton(DialogAction.POSITIVE);
        dialog_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        TextView dialog_negative = dialog.getActionButton(DialogAction.NEGATIVE);
        dialog_negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        // The local builder result shadows the field until here; storing it is what lets
        // FeedDelete's callbacks dismiss this exact dialog.
        this.dialog = dialog;
        this.dialog.show();
    }


    /**
     * The values go into the arguments Bundle, which Android keeps across fragment re-creation,
     * and onCreate reads them back under the same three keys.
     */
    public static ShelfAudioEditFragment newInstance(String json, String order, String checkView) {
        ShelfAudioEditFragment dashboardFragment = new ShelfAudioEditFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("order", order);
        args.putString("checkView", checkView);
        dashboardFragment.setArguments(args);
        return dashboardFragment;
    }

    /**
     * Only one request is tracked per call; a result arriving after the view is gone still touches
     * noResult and recyclerView, which are set in onCreateView.
     */
    public void FeedData(String token, final int product_main_id, String sort_column, String lang, int page) {
        ApiInterface apiService =
                ApiClient.getClient(this.getActivity()).create(ApiInterface.class);

        // The server result here only decides between the empty-shelf message and the list. The
        // rows themselves are filled by readShelfBase from the local database. The arguments are
        // fixed to product_main_id 0, an empty sort_column and page 1, with product_main_slug
        // "audio-book".
        shelfObservable = apiService.getShelf(token, product_main_id, "audio-book", sort_column, lang, page)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Timeouts end silently with no dialog; any other error shows the "your internet"
                // message when the device reports no connection and the server message otherwise.
                if (e instanceof SocketTimeoutException) {
                    return;
                } else {
                    boolean online = MyApplication.isInternetAvailable(ShelfAudioEditFragment.this.getActivity ());
                    if (online != true) {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_your), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_server), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> itemSearch) {
                // A non-200 code takes the same connectivity branch as onError, and a 200 response
                // whose status field does not equal the check_success string leaves the views
                // unchanged.
                if (itemSearch.code() == 200) {
                    Gson gson = new Gson();

                    JsonObject responseJsonObject = (MiscUtils.responseToJsonObject(itemSearch, gson));
                    if (responseJsonObject.get(ShelfAudioEditFragment.this.getString(R.string.check_status)).getAsString().equals(ShelfAudioEditFragment.this.getString(R.string.check_success))) {
                        myShelfAudioBook = gson.fromJson(responseJsonObject, MyShelfAudioBook.class);
                        // For example, 3 results hide noResult and show the list, while 0 results
                        // hide the list and put the server's msg into noResult.
                        int resultSize = myShelfAudioBook.getResults().size();
                        if (resultSize != 0) {
                            noResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResult.setVisibility(View.VISIBLE);
                            noResult.setText(myShelfAudioBook.getMsg());
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    new Throwable();
                    boolean online = MyApplication.isInternetAvailable(ShelfAudioEditFragment.this.getActivity ());
                    if (online != true) {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_your), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_server), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // checkDatabase must run before mHelper is opened here: it copies bc.sqlite only when that
        // file does not exist yet.
        final View view = inflater.inflate(R.layout.fragment_shelf_delete, container, false);

        checkDatabase();
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();

        noResult = (TextView) view.findViewById(R.id.no_result);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        //Swipe
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);


        // The refresh listener never reloads data; update is the public way to reread the local
        // rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshCompleted(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new ShelfAudioEditAdapter(getActivity(), shelfList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);
        mAdapter.setOnItemClickListener(this);

        // readShelfBase runs at once without waiting for FeedData, so stored rows appear even when
        // the request fails; the server reply only toggles visibility afterwards.
        if (!Token.equals("")) {
            FeedData(Token, 0, "", language, 1);
            readShelfBase();
        }

        return view;
    }

    /**
     * Shows the shared ProgressDialogBase progress dialog and hides it first in both onError and
     * onNext, so every outcome closes it before any message is shown.
     */
    public void FeedShelfRenew(String token, String copyId, String lang, final TextView txtExpiredDate) {
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface apiService =
                ApiClient.getClient(this.getActivity()).create(ApiInterface.class);

        shelfObservable = apiService.getShelfRenew(token, copyId, lang).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // A timeout here offers a retry through showDialogAgainRenew, which reuses
                // product_copy_id and txtExpiredDate as set by onViewButtonClick.
                if (e instanceof SocketTimeoutException) {
                    ShelfAudioEditFragment.this.showDialogAgainRenew(ShelfAudioEditFragment.this.getString(R.string.app_internet_timeout), ShelfAudioEditFragment.this.getString(R.string.app_try_again));
                } else {
                    boolean online = MyApplication.isInternetAvailable(ShelfAudioEditFragment.this.getActivity ());
                    if (online != true) {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_your), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_server), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> itemSearch) {
                ProgressDialogBase.hideProgressDialog();
                if (itemSearch.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject responseJsonObject = (MiscUtils.responseToJsonObject(itemSearch, gson));
                    if (responseJsonObject.get(ShelfAudioEditFragment.this.getString(R.string.check_status)).getAsString().equals(ShelfAudioEditFragment.this.getString(R.string.check_success))) {

                        Renew renew = gson.fromJson(responseJsonObject, Renew.class);
                        Date datetime = null;
                        try {
                            // The due date arrives as year-month-day and is shown as
                            // day/month/year, both in the row's expiry text and in the success
                            // dialog.
                            datetime = new SimpleDateFormat("yyyy-MM-dd").parse(renew.getResults().getDue_date());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dueDate = new SimpleDateFormat("dd/MM/yyyy").format(datetime);
                        // txtExpiredDate is the row view passed from the adapter, so only that
                        // row's text changes; the local database row is not updated here.
                        txtExpiredDate.setText(ShelfAudioEditFragment.this.getString(R.string.txt_expiration) + " " + dueDate);
                        MaterialDialog dialog = new MaterialDialog.Builder(ShelfAudioEditFragment.this.getActivity())
                                .typeface(MyApplication.font(ShelfAudioEditFragment.this.getActivity()), MyApplication.font(ShelfAudioEditFragment.this.getActivity()))
                                .cancelable(false)
                                .title(R.string.txt_renew_success)
                                .content(ShelfAudioEditFragment.this.getString(R.string.txt_due_date_renewed) + " " + dueDate)
                                .positiveText(R.string.app_ok)
                                .theme(Theme.LIGHT)
                                .build();
                        ProgressDialogBase.mDialog = dialog;
                        TextView dialog_title = dialog.getTitleView();
                        dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ShelfAudioEditFragment.this.getResources().getDimension(R.dimen.text_dialog_title));
                        TextView dialog_content = dialog.getContentView();
                        dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, ShelfAudioEditFragment.this.getResources().getDimension(R.dimen.text_dialog_content));
                        TextView dialog_positive = dialog.getActionButton(DialogAction.POSITIVE);
                        dialog_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, ShelfAudioEditFragment.this.getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = dialog;
                        ProgressDialogBase.mDialog.show();
                    } else {
                        // A 200 reply whose status is not success shows the server's "msg" field
                        // in a dialog that has only a close button.
                        MaterialDialog dialog = new MaterialDialog.Builder(ShelfAudioEditFragment.this.getActivity())
                                .typeface(MyApplication.font(ShelfAudioEditFragment.this.getActivity()), MyApplication.font(ShelfAudioEditFragment.this.getActivity()))
                                .cancelable(false)
                                .content(responseJsonObject.get("msg").getAsString())
                                .positiveText(R.string.app_close)
                                .theme(Theme.LIGHT)
                                .build();
                        ProgressDialogBase.mDialog = dialog;
                        TextView dialog_title = dialog.getTitleView();
                        dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ShelfAudioEditFragment.this.getResources().getDimension(R.dimen.text_dialog_title));
                        TextView dialog_content = dialog.getContentView();
                        dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, ShelfAudioEditFragment.this.getResources().getDimension(R.dimen.text_dialog_content));
                        TextView dialog_positive = dialog.getActionButton(DialogAction.POSITIVE);
                        dialog_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, ShelfAudioEditFragment.this.getResources().getDimension(R.dimen.text_dialog_content));
                        ProgressDialogBase.mDialog = dialog;

                        ProgressDialogBase.mDialog.show();
                    }
                } else {
                    new Throwable();
                    boolean online = MyApplication.isInternetAvailable(ShelfAudioEditFragment.this.getActivity ());
                    if (online != true) {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_your), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_server), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    }
                }
            }
        }));
    }


    /**
     * The server delete runs first, and only a success status leads to clickdelete with product_id
     * as a string, so local files and rows stay in place whenever the server refuses or the call
     * fails.
     */
    public void FeedDelete(String token, final int product_id, String language, final String path) {
        showProgressDialog();

        ApiInterface apiService =
                ApiClient.getClient(this.getActivity()).create(ApiInterface.class);

        deleteObservable = apiService.getDeleteShelf(token, product_id, language)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription.add(deleteObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both callbacks dismiss the field dialog, which showProgressDialog set at the
                // start of this call; unlike FeedData, a timeout here gets the same connectivity
                // message as any other error.
                dialog.dismiss();
                boolean online = MyApplication.isInternetAvailable(ShelfAudioEditFragment.this.getActivity ());
                if (online != true) {
                    ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_your), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_server), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> itemSearch) {
                dialog.dismiss();
                if (itemSearch.code() == 200) {
                    Gson gson = new Gson();

                    JsonObject responseJsonObject = (MiscUtils.responseToJsonObject(itemSearch, gson));
                    if (responseJsonObject.get(ShelfAudioEditFragment.this.getString(R.string.check_status)).getAsString().equals(ShelfAudioEditFragment.this.getString(R.string.check_success))) {
                        ShelfAudioEditFragment.this.clickdelete(String.valueOf(product_id), path);
                    } else {
                        // A non-success status is parsed as ErrorRequest and its msg is shown to
                        // the user.
                        ErrorRequest error = gson.fromJson(responseJsonObject, ErrorRequest.class);
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), error.getMsg(), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    }

                } else {
                    boolean online = MyApplication.isInternetAvailable(ShelfAudioEditFragment.this.getActivity ());
                    if (online != true) {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_your), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(ShelfAudioEditFragment.this.getActivity(), ShelfAudioEditFragment.this.getString(R.string.app_internet_server), ShelfAudioEditFragment.this.getString(R.string.app_ok));
                    }
                }
            }
        }));
    }


    /**
     * Runs only when the bc.sqlite file is missing from the app's database folder; the helper is
     * opened and closed before the copy, and FileOutputStream then writes the asset over anything
     * at databasePath.
     */
    public void checkDatabase() {
        String databasePath = getActivity().getDatabasePath("bc.sqlite").getPath();
        File f = new File(databasePath);
        OutputStream myOutput = null;
        InputStream myInput = null;
        if (!f.exists()) {
            try {
                mHelper = new MyDbHelper(getActivity());
                mDb = mHelper.getWritableDatabase();
                mDb.close();
                mHelper.close();
                myInput = getActivity().getAssets().open("bc.sqlite");
                myOutput = new FileOutputStream(databasePath);
                // Copies in 1024-byte chunks until read returns -1 at end of stream; for example,
                // a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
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


    /**
     * Looks up the stored row by copy_aid and does nothing when none is found; the row is removed
     * through DeleteDataAudioBook in every branch, and a count above zero shows the success toast
     * and reloads the list.
     */
    public void clickdelete(String copy_aid, String path) {
        String[] mArrayBook;

        mArrayBook = mHelper.SelectDataAudioBook(copy_aid);

        if (mArrayBook != null) {

            // Only when element 38 of the row equals "1" does it also remove the files under
            // getBookDirectory() plus "/" plus path.
            if (mArrayBook[38].equals("1")) {

                boolean a = deleteRecursive(new File(mHelper.getBookDirectory() + "/" + path));

                // The row is deleted whether or not the file removal returned true, so a failed
                // file delete still removes the book from the shelf.
                if (a) {
                    long deleted = mHelper.DeleteDataAudioBook(copy_aid);
                    if (deleted > 0) {
                        Toast.makeText(getActivity(), "Delete Data Successfully", Toast.LENGTH_LONG).show();
                        readShelfBase();

                    } else {
                        Toast.makeText(getActivity(), "Delete Data Failed.", Toast.LENGTH_LONG).show();

                    }
                } else {
                    long deleted = mHelper.DeleteDataAudioBook(copy_aid);

                    if (deleted > 0) {
                        Toast.makeText(getActivity(), "Delete Data Successfully", Toast.LENGTH_LONG).show();
                        readShelfBase();
                    } else {
                        Toast.makeText(getActivity(), "Delete Data Failed.", Toast.LENGTH_LONG).show();

                    }
                }

            } else {
                long deleted = mHelper.DeleteDataAudioBook(copy_aid);
                if (deleted > 0) {
                    Toast.makeText(getActivity(), "Delete Data Successfully", Toast.LENGTH_LONG).show();
                    readShelfBase();
                } else {
                    Toast.makeText(getActivity(), "Delete Data Failed.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Deletes depth-first because File.delete removes a directory only when it is empty; child
     * results are ignored, and the return value reflects only the top entry, so any child left
     * behind makes it false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (File child : files)
                deleteRecursive(child);
        }

        return fileOrDirectory.delete();

    }

    @Override
    public void itemClicked(View v, int position, ArrayList<HashMap<String, String>> mList) {
        // Reads copy_aid and path from the map at position in the list the adapter passes in, then
        // asks for confirmation before any deletion.
        showDiage("Please confirm to delete this book", mList.get(position).get("copy_aid"), mList.get(position).get("path"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values default to an empty string, so Token is never null from here and the equals
        // checks in onCreateView and update work even before login.
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");


        // getArguments is only set when the fragment is built with newInstance, which puts all
        // three keys.
        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCheckView = getArguments().getString("checkView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each request is added to subscription, so every request started is unsubscribed here.
        subscription.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper and database are opened again only in onCreateView.
        mHelper.close();
        mDb.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A denial sends the user to this app's system settings page, while a grant needs no
            // action.
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // A result with no entries counts as a denial and opens the settings page.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Rereads only the local database, with no server request, and is skipped when there is no
     * token.
     */
    public void update() {
        if (!Token.equals("")) {
            readShelfBase();
        }
    }

    /**
     * Filled in by onViewButtonClick and read later by its confirm callback and by the retry in
     * showDialogAgainRenew, so each tap overwrites the target of the next renew.
     */
    private String product_copy_id = "";
    private TextView txtExpiredDate;

    @Override
    public void onViewButtonClick(int position, String copyId, TextView txtExpiredDate) {
        product_copy_id = copyId;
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
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                FeedShelfRenew(Token, product_copy_id, language, ShelfAudioEditFragment.this.txtExpiredDate);
            }
        });

        MaterialDialog dialog = builder.build();

        TextView dialog_title = dialog.getTitleView();
        dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        TextView dialog_content = dialog.getContentView();
        dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        TextView dialog_positive = dialog.getActionButton(DialogAction.POSITIVE);
        dialog_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        TextView dialog_negative = dialog.getActionButton(DialogAction.NEGATIVE);
        dialog_negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        this.dialog = dialog;
        this.dialog.show();
    }


    /**
     * Clears and refills shelfList from the local query ordered by mOrder, sets a new layout
     * manager each time, then notifies the adapter that the whole data set changed.
     */
    public void readShelfBase() {
        shelfList.clear();
        shelfList.addAll(mHelper.SelectAudioBookData(mOrder));

        // When mCheckView is "list" and CheckViewLayout returns anything other than "list", the
        // grid gets 3 columns; for any other mCheckView the grid gets 2; a "list" result always
        // uses a vertical LinearLayoutManager.
        if (mCheckView.equals("list")) {
            int spanCount2;
            String layout = mAdapter.CheckViewLayout(mCheckView);
            if (!layout.equals("list")) {
                spanCount2 = 3;
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        } else {

            int spanCount2;
            String layout = mAdapter.CheckViewLayout(mCheckView);
            if (!layout.equals("list")) {
                spanCount2 = 2;
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The positive button parses copy_aid with Integer.parseInt, so a non-numeric id throws
     * NumberFormatException in the click handler instead of sending the delete request.
     */
    public void showDiage(String msg, final String copy_aid, final String path) {
        new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .theme(Theme.LIGHT)
                .content(msg)
                .positiveText(R.string.app_ok)
                .negativeText(R.string.app_cancel)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        int mCopyId = Integer.parseInt(copy_aid);
                        FeedDelete(Token, mCopyId, language, path);

                    }
                }).build().show();
    }

    /**
     * Shown only after a renew timeout; the dialog cannot be cancelled by the user, and its single
     * button repeats FeedShelfRenew with the stored copy id and row view, so it can loop as long
     * as timeouts continue.
     */
    public void showDialogAgainRenew(String msg, String ok) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(msg)
                .cancelable(false)
                .positiveText(ok)
                .widgetColorRes(R.color.colorBlack_800)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedShelfRenew(Token, product_copy_id, language, txtExpiredDate);
                    }
                })
                .build();
        // Stored in ProgressDialogBase.mDialog before it is shown, in the same way as the renew
        // result dialogs above.
        ProgressDialogBase.mDialog = dialog;
        TextView dialog_title = dialog.getTitleView();
        dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        TextView dialog_content = dialog.getContentView();
        dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        TextView dialog_positive = dialog.getActionButton(DialogAction.POSITIVE);
        dialog_positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        TextView dialog_negative = dialog.getActionButton(DialogAction.NEGATIVE);
        dialog_negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = dialog;

        ProgressDialogBase.mDialog.show();
    }
}
