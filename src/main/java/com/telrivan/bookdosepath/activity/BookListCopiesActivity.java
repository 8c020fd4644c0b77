/*
 * Lists the copies of one product from a server and lets the user reserve one of them. onCreate
 * reads the token and language from preferences and product_id from the intent, then calls
 * FeedListCopies, which fills copiesList for the adapter. A row tap calls back into onItemClick,
 * which records product_copy_id, and the confirm button sends that id through FeedReserveConfirm.
 * Failures in either request become dialogs that share the mDialog field, and a timeout offers a
 * retry that reloads the list. An "Invalid token" reply to the list request wipes local books,
 * caches, database rows and preferences, then restarts at SplashScreenActivity.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.BookListCopiesAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.ListCopies;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Implements the adapter's UpdateDataClickListener so that setupView can register this activity
 * and row taps reach onItemClick.
 */
public class BookListCopiesActivity extends BaseActivity
        implements BookListCopiesAdapter.UpdateDataClickListener{

    //Set Layout
    private Button bt_confirm, bt_cancel;
    private RecyclerView recycler_view;

    //Set Variable
    private BookListCopiesAdapter copiesAdapter;
    /**
     * product_id comes from the intent extras and stays 0 if there are none. product_copy_id stays
     * 0 until a row is tapped, and the confirm button treats 0 as "nothing selected".
     */
    private int product_id, product_copy_id;
    /**
     * Token and language are read once in onCreate and reused unchanged by both requests and by
     * the retry dialog.
     */
    private String Token, language;
    /**
     * The list is handed to the adapter in setupView. FeedListCopies refills this same instance in
     * place and then calls notifyDataSetChanged.
     */
    private List<ListCopies.ResultBeans> copiesList = new ArrayList<>();
    private MySharedPreferences prefs;
    private Bundle extras;
    /**
     * Used only by the invalid-token cleanup, to delete the stored rows.
     */
    private MyDbHelper mHelper;

    /**
     * Takes the combined system-bar and display-cutout insets and pads v by each side, so content
     * stays clear of the bars and any notch. The padded strip is painted with the status bar
     * color. Returning CONSUMED stops the insets from being dispatched further down the view tree.
     */
    public static WindowInsetsCompat applyWindowInsets(BookListCopiesActivity activity, View v, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() |
                WindowInsetsCompat.Type.displayCutout());
        v.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen in MyApplication before the activity
        // attaches, so strings and resources resolve in that language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_book_list_copies);

        //Hide status bar
        View decorView = getWindow().getDecorView();
        // Requests fullscreen, which hides the status bar; the insets listener below still pads
        // the root view.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hooks applyWindowInsets to the root view with id main, passing this activity so the
        // helper can reach its resources.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> applyWindowInsets(this, v, windowInsets));

        // Both values default to an empty string when unset, and they are sent to the server
        // exactly as read.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(activity);

        //Set ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Typeface typeFace=Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        TextView txtTitle=(TextView) toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.txt_reserve_list);
        txtTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_close);
        upArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // bindView has to run before setupView, because setupView uses the recycler view and
        // buttons that bindView looks up.
        bindView();
        setupView();

        //get Data from Bundle
        extras = getIntent().getExtras();
        // Without extras the list request below still goes out, with product_id 0.
        if (extras != null) {
            product_id = extras.getInt("product_id");
        }
        // The list is requested on every onCreate, including when the activity is recreated.
        FeedListCopies(Token, product_id, language);
    }

    private void bindView() {
        //Bind views
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
    }

    private void setupView() {
        //Set Adapter Layout
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over copiesList; the third argument is passed as the literal 1.
        copiesAdapter = new BookListCopiesAdapter(this, copiesList, 1);
        copiesAdapter.setOnItemClickListener(this);
        recycler_view.setAdapter(copiesAdapter);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reopens the detail screen for the same product with Position 1, then
                // finishes this activity.
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("product_id", product_id);
                intent.putExtra("Position", 1);
                activity.startActivity(intent);
                finish();
            }
        });

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy must be selected first. When product_copy_id is still 0, no request is
                // sent and a dialog asks the user to pick a book.
                if (product_copy_id != 0) {
                    FeedReserveConfirm(Token, product_copy_id, language);
                } else {
                    // The dialog cannot be dismissed by tapping outside it, so it closes only
                    // through its OK button.
                    MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(activity)
                            .typeface(MyApplication.font(BookListCopiesActivity.this.activity), MyApplication.font(BookListCopiesActivity.this.activity))
                            .content(R.string.txt_please_select_a_book)
                            .cancelable(false)
                            .negativeText(getString(R.string.app_ok))
                            .theme(Theme.LIGHT);
                    mDialog = mBuilder.build();
                    // Text sizes are set on the built dialog's views from dimen resources after
                    // build(), because those views exist only once the dialog is built.
                    mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                    mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mDialog.show();
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, int product_Copy_id) {
        // The adapter is told which row is selected, and the id is overwritten on each tap.
        // Example: tapping row 2 with id 57 and then row 0 with id 12 leaves product_copy_id as
        // 12.
        copiesAdapter.selected(position);
        product_copy_id = product_Copy_id;
    }

    /**
     * Shows a progress dialog, runs the request on a new thread and delivers the result on the
     * main thread. Both the observable and its subscription are stored in the shared
     * responseObservable and subscription fields, so each later request replaces them. Every
     * outcome hides the progress dialog first.
     */
    public void FeedListCopies(String token, int product_id, String language) {
        ProgressDialogBase.showProgressDialog(activity);
        ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
        responseObservable = (apiService.getListCopies(token, product_id, language))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable
                .subscribe(new Observer<retrofit2.Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        // Errors are sorted in this order: a timeout offers a retry, no
                        // connectivity gets the "your internet" message, and anything else is
                        // reported as a server problem.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                            return;
                        } else if (!MyApplication.isInternetAvailable(activity)) {
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                            return;
                        } else {
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                            return;
                        }
                    }

                    @Override
                    public void onNext(retrofit2.Response<Object> response) {
                        ProgressDialogBase.hideProgressDialog();
                        int code = response.code();
                        // Only HTTP 200 is parsed. Any other code goes to the connectivity or
                        // server message in the else branch.
                        if (code == 200) {
                            Gson gson = new Gson();
                            JsonObject obj = MiscUtils.responseToJsonObject(response, gson);
                            // The body must contain the status key named by R.string.check_status;
                            // its value is compared with the success string to choose between the
                            // data and error paths.
                            String check_status = obj.get(getString(R.string.check_status)).getAsString();
                            if (check_status.equals(getString(R.string.check_success))) {
                                ListCopies listCopies = gson.fromJson(obj, ListCopies.class);
                                // Clearing before addAll means a retry replaces the shown copies
                                // instead of appending a second set.
                                copiesList.clear();
                                copiesList.addAll(listCopies.getResults());
                                copiesAdapter.notifyDataSetChanged();
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(obj, ErrorRequest.class);
                                String msg = errorRequest.getMsg();
                                // Only this exact message triggers the full logout; any other
                                // error text is shown in a dialog.
                                if (msg.equals("Invalid token")) {

                                    //Delete book files and cache subdirectories covers, file, previews
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));

                                    //Delete Database
                                    mHelper.DeleteAll();
                                    mHelper.DeleteIsuse();

                                    //Delete Prefs
                                    MyApplication.prefs(activity).edit().clear().apply();
                                    prefs.clear();
                                    MyApplication.resetTokens(activity);

                                    Intent login = new Intent(activity, SplashScreenActivity.class);
                                    // CLEAR_TASK together with NEW_TASK removes every activity in
                                    // the task, so Back cannot return to this screen after logout.
                                    login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(login);
                                    activity.finish();
                                } else {
                                    ProgressDialogBase.showDialog(activity, msg, getString(R.string.app_ok));
                                }
                            }
                        } else {
                            new Throwable();
                            // A non-200 response is reported like a network error, and
                            // connectivity decides which message is shown.
                            if (!MyApplication.isInternetAvailable(activity)) {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                                return;
                            } else {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * Sends the reservation for the selected copy. Unlike the list request, it shows no progress
     * dialog and parses the body with the gson field rather than a new Gson. It also replaces
     * responseObservable and subscription.
     */
    public void FeedReserveConfirm(String Token, int product_copy_id, String Language) {
        ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
        responseObservable = (apiService.getReserveBook(Token, product_copy_id, Language))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable
                .subscribe(new Observer<retrofit2.Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            // A timeout here opens showDialogAgain, whose retry button calls
                            // FeedListCopies and not this reservation request.
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                            return;
                        } else if (!MyApplication.isInternetAvailable(getApplication())) {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            return;
                        } else {
                            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            return;
                        }

                    }

                    @Override
                    public void onNext(retrofit2.Response<Object> response) {
                        int code = response.code();
                        if (code == 200) {
                            JsonObject obj = MiscUtils.responseToJsonObject(response, gson);
                            String check_status = obj.get(getString(R.string.check_status)).getAsString();
                            if (check_status.equals(getString(R.string.check_success))) {
                                // On success the server's msg text is shown with confirm and
                                // cancel buttons. Only the positive button has a callback.
                                String msg = obj.get("msg").getAsString();
                                String text_positive = getString(R.string.txt_confirm);
                                String text_negative = getString(R.string.txt_cancle);
                                MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(activity);
                                Typeface typeface = MyApplication.font(activity);
                                mBuilder = MiscUtils.configureDialog(activity, mBuilder, typeface, msg, false)
                                        .negativeText(text_negative)
                                        .positiveText(text_positive)
                                        .theme(Theme.LIGHT)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Confirming opens the detail screen for product_id
                                                // with Position 1, using CLEAR_TOP and NEW_TASK.
                                                // This activity is not finished here.
                                                Intent intent = new Intent(activity, DetailActivity.class);
                                                intent.putExtra("product_id", product_id);
                                                intent.putExtra("Position", 1);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                activity.startActivity(intent);
                                            }
                                        });
                                mDialog = mBuilder.build();
                                mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                                mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                mDialog.show();

                            } else {
                                // A non-success status is shown through showDialogError, whose
                                // button closes this screen; this path has no invalid-token
                                // logout.
                                ErrorRequest errorRequest = gson.fromJson(obj, ErrorRequest.class);
                                String msg = errorRequest.getMsg();
                                showDialogError(msg, getString(R.string.app_ok));
                            }
                        } else {
                            // Non-200 responses are handled the same way as in FeedListCopies, but
                            // the connectivity check uses the application context.
                            new Throwable();
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                                return;
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                                return;
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar close icon only finishes this activity, while the cancel button also
            // opens DetailActivity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Builds a one-button dialog whose button calls FeedListCopies again with the stored Token,
     * product_id and language. The new dialog replaces mDialog.
     */
    public void showDialogAgain(String content, String text_positive) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(activity);
        Typeface typeface = MyApplication.font(activity);
        mBuilder = MiscUtils.configureDialog(activity, mBuilder, typeface, content, false)
                .positiveText(text_positive).theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedListCopies(Token, product_id, language);
                    }
                });
        mDialog = mBuilder.build();
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

    /**
     * Builds a one-button dialog showing the server's message, and its button finishes this
     * activity. Like the other helpers, it resizes the title, content and both action buttons
     * before showing.
     */
    public void showDialogError(String content, String text_positive) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(activity);
        Typeface typeface = MyApplication.font(activity);
        mBuilder = MiscUtils.configureDialog(activity, mBuilder, typeface, content, false)
                .positiveText(text_positive).theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
        mDialog = mBuilder.build();
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }
}
