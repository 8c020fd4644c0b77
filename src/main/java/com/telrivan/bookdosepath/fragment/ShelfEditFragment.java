/*
 * Shows the user's locally stored shelf in a RecyclerView and lets the user renew a loan or delete
 * a book through REST calls. On first open, checkDatabase copies the bundled bc.sqlite asset into
 * place, then onCreateView opens MyDbHelper and, when a token is stored, calls FeedData and
 * readShelfBase. Adapter callbacks lead into two flows. For renew, onViewButtonClick confirms,
 * then FeedShelfRenew runs and updates the row's expiry TextView. For delete, itemClicked confirms
 * in showDiage, then FeedDelete runs and, on success, clickdelete removes files and the database
 * row and reloads the list. Token, language, mHelper, shelfList and the dialog field are shared by
 * all these steps.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.SharedLibrary;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.ShelfEditAdapter;
import com.telrivan.bookdosepath.click.ClickListenerShelfEdit;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.MyShelf;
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
 * Receives two kinds of adapter callbacks. onViewButtonClick starts the renew flow and itemClicked
 * starts the delete flow.
 */
public class ShelfEditFragment extends Fragment implements ClickListenerShelfEdit , ShelfEditAdapter.OnItemClickListener {
    /**
     * Packs the three strings into the argument bundle, which onCreate reads back. order is later
     * passed to SelectBookData and checkView chooses the list or grid layout in readShelfBase.
     */
    public static ShelfEditFragment newInstance(String json, String order,String checkView) {
        ShelfEditFragment fragment = new ShelfEditFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("order", order);
        args.putString("checkView", checkView);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code that onRequestPermissionsResult matches against. Results for any other code are
     * ignored.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 124;
    /**
     * Row maps from the local database, each read by key ("path", "copy_aid"). The adapter is
     * built with this list, so readShelfBase refills it in place instead of assigning a new list.
     */
    private ArrayList<HashMap<String, String>> shelfList = new ArrayList<HashMap<String, String>>();
    /**
     * Kept in a field, together with txtExpiredDate, so that the timeout retry in
     * showDialogAgainRenew can resend the same renew request without the adapter calling again.
     */
    private String product_copy_id = "";
    private TextView txtExpiredDate;
    private Observable<Response<Object>> shelfObservable;
    private Observable<Response<Object>> deleteObservable;
    private MyShelf myShelf;
    /**
     * Holds every request started. Each Feed method adds to it, so onDestroy unsubscribes all
     * of them.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * The most recently built dialog. It is reassigned by showProgressDialog, showDiage and
     * onViewButtonClick, and FeedDelete's callbacks dismiss whatever it holds when they run.
     */
    private MaterialDialog dialog;
    private ShelfEditAdapter mAdapter;
    private MyDbHelper mHelper;
    private SQLiteDatabase mDb;
    private TextView noResult;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from preferences with "" as the default. An empty value makes onCreateView and update
     * skip both the network call and the local read.
     */
    private String Token;
    private RecyclerView recyclerView;
    private MySharedPreferences prefs;
    private String language;
    private String mJson;
    private String mOrder;
    private String mCheckView;

    /**
     * Passing false stops the swipe spinner at once. A pull-to-refresh therefore reloads nothing.
     */
    private void onRefreshCompleted(boolean val) {
        mSwipeRefreshLayout.setRefreshing(val);
    }

    /**
     * Builds a non-cancelable indeterminate progress dialog and stores it in dialog, where
     * FeedDelete's onError and onNext later find it to dismiss it.
     */
    private void showProgressDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(R.string.app_please)
                .progress(true, 0)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false);

        dialog = builder.build();

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        dialog.show();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shelf_delete, container, false);

        // Must run before MyDbHelper is opened below, so the helper opens the copied asset
        // database and not a freshly created empty one.
        checkDatabase();

        // This database handle stays open until onPause closes both the helper and the database.
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();

        noResult = view.findViewById(R.id.no_result);

        recyclerView = view.findViewById(R.id.recycler);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // The refresh listener only clears the refreshing indicator and does not call FeedData or
        // readShelfBase.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshCompleted(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The adapter receives this fragment twice: as the click listener for the renew button and
        // as the item click listener for delete.
        mAdapter = new ShelfEditAdapter(getActivity(), shelfList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);
        mAdapter.setOnItemClickListener(this);

        if (!Token.equals("")) {
            // product_main_id 0, an empty sort_column and page 1. This call only toggles the
            // no-result text and the list visibility; the rows shown come from the local read
            // after it.
            FeedData(Token, 0, "",language,1);
            readShelfBase();
        }

        return view;
    }

    /**
     * Requests one page of the shelf from the server. On success it only decides whether the
     * no-result message or the list is visible. Failures show a dialog chosen by whether the
     * device is online.
     */
    public void FeedData(String Token, int product_main_id, String sort_column, String lang,int page) {
        // Work is subscribed on a new thread and observed on the main thread, so the callbacks can
        // touch views directly.
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getShelf(Token, product_main_id, "", sort_column,lang,page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // A timeout is dropped silently here, unlike FeedShelfRenew, which offers a retry.
                if (e instanceof SocketTimeoutException) {
                    return;
                }
                // A failure message is picked from the connectivity check. When there is no
                // connection the user sees the "your internet" string, and otherwise the server
                // string.
                if (MyApplication.isInternetAvailable(getActivity())==false) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your),getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(),  getString(R.string.app_internet_server),getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                // Only HTTP 200 is parsed. Any other code falls through to the same
                // offline-or-server message as onError.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject tempResponse = MiscUtils.responseToJsonObject(response, gson);
                    // The status key and the success value both come from string resources. The
                    // body is only mapped to MyShelf when the status field matches.
                    String checkSuccess = tempResponse.get(getString(R.string.check_status)).getAsString();
                    if (checkSuccess.equals(getString(R.string.check_success))) {
                        myShelf = gson.fromJson(tempResponse, MyShelf.class);
                        // An empty results list shows the server's msg text in place of the
                        // RecyclerView.
                        if (myShelf.getResults().size() != 0) {
                            noResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResult.setVisibility(View.VISIBLE);
                            noResult.setText(myShelf.getMsg());
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Throwable thr = new Throwable();
                    if (MyApplication.isInternetAvailable(getActivity())==false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your),getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(),  getString(R.string.app_internet_server),getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Asks the server to remove one shelf item. Local cleanup happens only after the server
     * reports success, so a failed request leaves files and rows untouched.
     */
    public void FeedDelete(String Token, int product_id, String language,String path) {
        // Assigns the dialog field to the progress dialog, replacing the confirmation dialog that
        // showDiage had stored there. Both callbacks below dismiss it first.
        showProgressDialog();
        deleteObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getDeleteShelf(Token,product_id ,language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(deleteObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                if (MyApplication.isInternetAvailable(getActivity())==false) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your),getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(),  getString(R.string.app_internet_server),getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject tempResponse = MiscUtils.responseToJsonObject(response, gson);
                    String checkSuccess = tempResponse.get(getString(R.string.check_status)).getAsString();
                    if (checkSuccess.equals(getString(R.string.check_success))) {
                        // product_id is turned back into text for the local lookup. For example,
                        // copy_aid "42" was parsed to 42 in showDiage and arrives here as "42".
                        clickdelete(String.valueOf(product_id),path);
                    } else {
                        ErrorRequest mErrorRequest;
                        mErrorRequest = gson.fromJson(tempResponse, ErrorRequest.class);
                        // A server-side refusal is shown in Thai when the stored language is "th".
                        // Any other language uses the default message.
                        if (ShelfEditFragment.this.language.equals("th")) {
                            ProgressDialogBase.showDialog(getActivity(), mErrorRequest.getMsg_th(), getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), mErrorRequest.getMsg(), getString(R.string.app_ok));
                        }
                    }
                } else {
                    if (MyApplication.isInternetAvailable(getActivity())==false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your),getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(),  getString(R.string.app_internet_server),getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Renews one loan, then writes the new due date into the TextView passed in by the adapter. A
     * timeout offers a retry, and other failures show the connectivity-based message.
     */
    public void FeedShelfRenew(String Token, String product_copy_id,String language,TextView txtExpiredDate) {
        // This flow uses ProgressDialogBase's shared progress dialog rather than the dialog field,
        // so hideProgressDialog must be called in both callbacks.
        ProgressDialogBase.showProgressDialog(getActivity());
        shelfObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getShelfRenew(Token,product_copy_id,language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(shelfObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // Unlike FeedData, a timeout here shows showDialogAgainRenew, and its button
                // resends the request using the stored product_copy_id and txtExpiredDate fields.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainRenew(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (MyApplication.isInternetAvailable(getActivity())==false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your),getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(),  getString(R.string.app_internet_server),getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                if (response.code() == 200) {

                    Gson gson = new Gson();
                    JsonObject tempResponse = MiscUtils.responseToJsonObject(response, gson);
                    String checkSuccess = tempResponse.get(getString(R.string.check_status)).getAsString();
                    if (checkSuccess.equals(getString(R.string.check_success))) {
                        Renew json;
                        json = gson.fromJson(tempResponse, Renew.class);

                        Date date = null;
                        try {
                            // The server's due date is parsed as year-month-day. If parsing fails,
                            // the exception is printed and date stays null.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                             date = formatter.parse(json.getResults().getDue_date());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // Reorders the date as day/month/year. The result is used both in the
                        // expiry label and in the success dialog text.
                        SimpleDateFormat dateFormat_th = new SimpleDateFormat("dd/MM/yyyy");
                        String showDate_th = dateFormat_th.format(date);
                        txtExpiredDate.setText(getString(R.string.txt_expiration) + " " + showDate_th);

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .title(R.string.txt_renew_success)
                                .content(getString(R.string.txt_due_date_renewed) + " " + showDate_th)
                                .positiveText( R.string.app_ok)
                                .theme(Theme.LIGHT);

                        MaterialDialog ld = builder.build();

                        ld.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        ld.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ld.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

                        // Records this dialog in ProgressDialogBase's static mDialog field,
                        // replacing whatever it held before.
                        ProgressDialogBase.mDialog = ld;
                        ld.show();
                    } else {
                        // On a non-success status, the raw "msg" field of the response is shown
                        // with a close button, and no language choice is made.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                                .cancelable(false)
                                .content(tempResponse.get("msg").getAsString())
                                .positiveText(R.string.app_close)
                                .theme(Theme.LIGHT);

                        MaterialDialog ld = builder.build();

                        ld.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                        ld.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                        ld.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

                        ProgressDialogBase.mDialog = ld;
                        ld.show();
                    }

                } else {
                    Throwable thr = new Throwable();
                    if (MyApplication.isInternetAvailable(getActivity())==false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your),getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(),  getString(R.string.app_internet_server),getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            // An empty result array, for example when the request was cancelled, is treated as a
            // denial. Both cases open this app's system settings page so the permission can be
            // granted there.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Reloads the list from the local database only. Like onCreateView, it does nothing when no
     * token is stored.
     */
    public void update() {
        if (!Token.equals("")) {
            readShelfBase();
        }
    }

    /**
     * Saves the row's copy id and expiry view, then asks for confirmation. Only the positive
     * button starts FeedShelfRenew, and the close button just dismisses the dialog.
     */
    @Override
    public void onViewButtonClick(int itemID, String product_copy_id, TextView expired) {
        this.product_copy_id = product_copy_id;
        this.txtExpiredDate = expired;

        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity());
        mBuilder.typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()));
        mBuilder.theme(Theme.LIGHT);
        mBuilder.title(R.string.txt_confirm_of_renew);
        mBuilder.content(R.string.txt_content_renew);
        mBuilder.positiveColor(getResources().getColor(R.color.colorBlack_800));
        mBuilder.negativeColor(getResources().getColor(R.color.colorBlack_800));
        mBuilder.positiveText(R.string.txt_confirm);
        mBuilder.negativeText(R.string.app_close);
        // Reads the copy id through the field, which was set just above. The value is therefore
        // the same one that a later timeout retry will use.
        mBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                FeedShelfRenew(Token, ShelfEditFragment.this.product_copy_id,language,txtExpiredDate);
            }
        });

        MaterialDialog ld = mBuilder.build();

        dialog = ld;
        ld.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        ld.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ld.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ld.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog = ld;
        ld.show();
    }

    /**
     * Takes the row's "path" and "copy_aid" from the adapter's list at the clicked position and
     * hands them to the delete confirmation dialog.
     */
    @Override
    public void itemClicked(View view, int position, ArrayList<HashMap<String, String>> mList) {
        final String path = mList.get(position).get("path");
        final String copy_aid = mList.get(position).get("copy_aid");
        showDiage(getString(R.string.txt_confirm_delete_book),copy_aid,path);
    }

    /**
     * Stops every started request so its callbacks no longer run once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    /**
     * Runs only when bc.sqlite is absent from the app's databases folder. It first lets MyDbHelper
     * create and close a database there, which makes the folder exist, and then overwrites that
     * file with the bundled asset.
     */
    public void checkDatabase()  {
        String outFileName = getActivity().getDatabasePath("bc.sqlite").getPath();

        File fileinfo = new File(outFileName); //copy from /assets to the app's databases folder
        // An existing file is never overwritten, so the asset is copied only once per install
        // unless the file is removed.
        if (!fileinfo.exists()) {
            try {

                // Opening the helper creates the target path. Closing both handles before the copy
                // keeps no open connection on a file that is about to be replaced.
                mHelper = new MyDbHelper(getActivity());
                mDb = mHelper.getWritableDatabase();

                mDb.close();
                mHelper.close();

                AssetManager assetManager = getActivity().getAssets();
                //Open your local db as the input stream
                InputStream myInput = assetManager.open("bc.sqlite");
                // Path to the just created empty db
                // Open the empty db as the output stream
                OutputStream myOutput = new FileOutputStream(outFileName);
                // transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                // Copies the asset in chunks of up to 1024 bytes. The loop ends when read returns
                // -1 at end of stream.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                //Close the streams
                myInput.close();
                myOutput.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the token and language from the "my_user_prefs" store and the three arguments from
     * newInstance. This runs before onCreateView, which depends on Token and on mCheckView through
     * readShelfBase.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        mJson = getArguments().getString("json");
        mOrder = getArguments().getString("order");
        mCheckView = getArguments().getString("checkView");
    }

    /**
     * Closes the helper and database opened in onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHelper.close();
        mDb.close();
    }

    /**
     * Replaces the contents of shelfList with the rows from SelectBookData, ordered by mOrder,
     * then picks a layout manager and notifies the adapter.
     */
    public void readShelfBase() {
        shelfList.clear();
        shelfList.addAll(mHelper.SelectBookData(mOrder));

        // When mCheckView is "list" and CheckViewLayout also answers "list", the result is a
        // linear list. Any other answer gives three grid columns. For any other mCheckView the
        // non-list case uses two columns instead.
        if(mCheckView.equals("list")) {
            RecyclerView.LayoutManager mGrid_LayoutManager = null;
            if(mAdapter.CheckViewLayout(mCheckView).equals("list")) {
                mGrid_LayoutManager = new LinearLayoutManager(getActivity());
            } else {
                mGrid_LayoutManager =  new GridLayoutManager(getActivity(), 3);
            }
            recyclerView.setLayoutManager(mGrid_LayoutManager);

        } else {
            RecyclerView.LayoutManager mGrid_LayoutManager = null;
            if(mAdapter.CheckViewLayout(mCheckView).equals("list")) {
                mGrid_LayoutManager = new LinearLayoutManager(getActivity());
            } else {
                mGrid_LayoutManager = new GridLayoutManager(getActivity(), 2);
            }
            recyclerView.setLayoutManager(mGrid_LayoutManager);
        }
        // Must follow the in-place refill of shelfList so the adapter redraws from the new rows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete only removes an
     * empty directory. The return value reports whether the top-level path itself was deleted.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        return fileOrDirectory.delete();
    }

    /**
     * Runs after the server confirms a delete. It looks up the local row, possibly removes the
     * book's files, deletes the row, and reloads the list on success. When SelectData returns
     * null, nothing happens.
     */
    public void clickdelete(String copy_aid,String path) {
        String[] res = mHelper.SelectData(copy_aid);
        if (res != null) {
            // Files are touched only when column 38 of the row is "1". Otherwise only the database
            // row is deleted.
            if (res[38].equals("1")) {
                File book;
                // Two locations are built from the same path: a directory under the book
                // directory, and a file named path plus ".pdf" under the encrypt directory.
                String bookDirPath = MyDbHelper.getBookDirectory() + File.separator + path;
                String bookDirPathPDF = MyDbHelper.getEncryptDirectory() + File.separator +path + ".pdf";

                book  = new File(bookDirPath);
                // The .pdf file and the page-state call below run only if the book directory was
                // deleted. If that delete fails, the code still removes the database row.
                if (deleteRecursive(book)==true) {
                    book = new File(bookDirPathPDF);
                    deleteRecursive(book);

                    // Passes the same path plus ".pdf" name, the "id" preference, and page 0 to
                    // SharedLibrary.commitPage.
                    SharedLibrary.commitPage(getActivity(),MiscUtils.concatStrings(path,".pdf"), MyApplication.prefs(getActivity()).getString(
                            "id","")
                            , 0);

                    // DeleteData returning more than zero counts as success. In that case the list
                    // is reloaded so the removed row disappears.
                    if (mHelper.DeleteData(copy_aid) > 0) {
                        Toast.makeText(getActivity(), "Delete Data Successfully",
                                Toast.LENGTH_LONG).show();
                        readShelfBase();
                    } else {
                        Toast.makeText(getActivity(), "Delete Data Failed.",
                                Toast.LENGTH_LONG).show();
                    }
                }  else {
                    if (mHelper.DeleteData(copy_aid) > 0) {
                        Toast.makeText(getActivity(), "Delete Data Successfully",
                                Toast.LENGTH_LONG).show();
                        readShelfBase();
                    } else {
                        Toast.makeText(getActivity(), "Delete Data Failed.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (mHelper.DeleteData(copy_aid) > 0) {
                    Toast.makeText(getActivity(), "Delete Data Successfully",
                            Toast.LENGTH_LONG).show();
                    readShelfBase();
                } else {
                    Toast.makeText(getActivity(), "Delete Data Failed.",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Builds the delete confirmation. Only OK starts FeedDelete, and Cancel simply closes the
     * dialog.
     */
    public void showDiage(String message, final String copy_aid,final String path) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText( R.string.app_ok)
                .negativeText( R.string.app_cancel)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // copy_aid must be numeric text. A non-numeric value makes parseInt throw
                        // NumberFormatException inside this click handler.
                        int product_id = Integer.parseInt(copy_aid);
                        FeedDelete(Token,product_id,language,path);
                    }
                });

        MaterialDialog ld = mBuilder.build();

        // The dialog field holds this confirmation until FeedDelete's showProgressDialog replaces
        // it with the progress dialog.
        dialog = ld;

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        dialog = ld;
        dialog.show();

    }
    /**
     * Offers one button that reruns FeedShelfRenew. It reads product_copy_id and txtExpiredDate
     * from the fields at the moment of the click.
     */
    public void showDialogAgainRenew(String msg, String button) {

        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(msg)
                .cancelable(false)
                .positiveText(button)
                .widgetColorRes(R.color.colorBlack_800)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        FeedShelfRenew(Token, product_copy_id,language,txtExpiredDate);
                    }
                });

        MaterialDialog ld = mBuilder.build();

        // Stored in ProgressDialogBase's static mDialog, like the result dialogs in
        // FeedShelfRenew.
        ProgressDialogBase.mDialog = ld;

        ld.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        ld.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ld.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ld.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        ProgressDialogBase.mDialog = ld;
        ld.show();
    }
}
