/*
 * Lets a user scan a code and then either search by it or borrow or return a book through the
 * server. In the activity, a tap on barcode_search starts the scanner, and onActivityResult passes
 * the scanned text to openIsbnResults, which opens SearchListQRcodeActivity. Each nested fragment
 * runs one flow against its own endpoint. It scans, looks up the id with page arguments "0","0",
 * asks the user to confirm by title, resends the id with "1","1", then opens a list screen and
 * finishes the host activity. The fragments read the token and language in onCreateView and keep
 * their latest request in subscription, so onDestroy can cancel it.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    // QR Code Search
    private String Token;
    /**
     * The store handle and the two values read from it in onCreate, each with an empty string as
     * the default.
     */
    private MySharedPreferences prefs;
    private String language;

    /**
     * Request code checked in onActivityResult next to IntentIntegrator.REQUEST_CODE. Results that
     * arrive under it also trigger the two diagnostic toasts there.
     */
    public final int CUSTOMIZED_REQUEST_CODE = 0x0000ffff;
    /**
     * barcode_search is looked up in onCreate and routed to this activity's own onClick.
     */
    private ImageView barcode_search, qr_borrow;

    public static final int REQUEST_BORROW = 1;
    public static final int REQUEST_RETURN = 2;

    /**
     * Wraps the base context through the application's locale manager, so the strings and
     * resources this activity resolves follow the locale set up there. This has to happen in
     * attachBaseContext because that runs before onCreate inflates anything.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }


    /**
     * Routes scanner results. Codes other than the custom one and the integrator's own go straight
     * to the superclass. For the two scan codes, a null parse also goes to the superclass. Null
     * contents mean the scanner closed without a code, so only a toast is shown. Any other text is
     * handed to openIsbnResults.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Parsed before the request-code check so the diagnostic toasts below can read it; the
        // null check further down covers a parse that yields no result.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (requestCode != CUSTOMIZED_REQUEST_CODE
                && requestCode != IntentIntegrator.REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Diagnostic toasts that show the request code and the raw contents; they appear only for
        // the custom request code.
        if (CUSTOMIZED_REQUEST_CODE == requestCode) {
            Toast.makeText(this, "REQUEST_CODE = " + requestCode, Toast.LENGTH_LONG).show();
            Toast.makeText(this, "result = " + result.getContents(), Toast.LENGTH_LONG).show();
        }

        if (result != null) {
            //we have a result
            if (result.getContents() == null) {
                // Nothing is searched after a cancelled scan, and the activity stays open so the
                // user can tap the scan button again.
                Toast.makeText(this, "Scan Cancelled", Toast.LENGTH_LONG).show();
                return;
            }

            // The text is passed on as-is, with no format check, so any barcode the scanner reads
            // is treated as an ISBN by openIsbnResults.
            openIsbnResults(result.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Single click handler for this activity's views, keyed by view id, and only barcode_search
     * does anything. The scan opens SearchScannerActivity as the capture screen. Its result comes
     * back through onActivityResult above, under the integrator's request code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.barcode_search:
                new IntentIntegrator(this).setCaptureActivity(SearchScannerActivity.class).initiateScan();

                break;

        }
    }

    /**
     * The theme must give this activity a support action bar, because hide() is called on it
     * directly. Preferences are read before any listener is attached, so the stored values are in
     * place before the user can interact.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_qrcode);

        // Token
        prefs = MySharedPreferences.getInstance(activity, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language","");

        // Tapping the lin layout finishes the activity without scanning.
        LinearLayout linearLayout = findViewById(R.id.lin);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered with this activity as the listener so the id switch in onClick handles it.
        barcode_search = findViewById(R.id.barcode_search);
        barcode_search.setOnClickListener(this);
    }

    /**
     * Runs the borrow flow inside whatever activity hosts it. scanFromFragment starts the scanner,
     * onActivityResult sends the lookup, and a successful lookup opens showDialogBorrowBook. That
     * dialog's positive button sends FeedDataBorrowBookConfirm, whose success opens
     * BorrowingListActivity and finishes the host. The error dialog from showDialog also finishes
     * the host when its button is pressed, so a failure status from either request ends the screen
     * instead of offering a rescan.
     */
    public static class ScanBorrowFragment extends Fragment {
        public Gson gson;
        /**
         * mProgressDialog holds only the most recent progress dialog; each showProgressDialog call
         * replaces it, and hideProgressDialog dismisses whatever it currently holds.
         */
        public MaterialDialog mProgressDialog;
        public MaterialDialog mDialog;
        /**
         * Both are overwritten by every request, so onDestroy can only cancel the most recent
         * subscription.
         */
        public Observable<Response<Object>> responseObservable;
        public Subscription subscription;
        /**
         * Set in onCreateView. language decides whether Thai error text is preferred, and Token is
         * sent with both the lookup and the confirm request.
         */
        String language;
         MySharedPreferences prefs;
        String Token;

        /**
         * Empty public constructor, which the framework needs when it recreates the fragment.
         */
        public ScanBorrowFragment() {
        }

        /**
         * Message waiting to be shown; displayToast shows it at most once.
         */
        private String toast;

        /**
         * Shows the pending message only while the fragment has an activity, then nulls it so a
         * second call does not repeat it. Without an activity, the message stays pending for a
         * later call such as the one in onActivityCreated.
         */
        private void displayToast() {
            if (getActivity() != null && toast != null) {
                Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
                toast = null;
            }
        }

        /**
         * Flushes any message that was left pending while the fragment had no activity.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            displayToast();
        }

        /**
         * Cancels the request still in flight so its callbacks, which call getString and
         * getActivity, do not run after the fragment is gone. It then dismisses the progress
         * dialog, which the cancelled callback would otherwise have hidden.
         */
        @Override
        public void onDestroy() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            hideProgressDialog();
            super.onDestroy();
        }

        /**
         * Receives the scan started by scanFromFragment, because forSupportFragment routes the
         * result back to this fragment. Null contents, as after a cancelled scan, send no request;
         * any text becomes the book id of the lookup.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {

            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                //we have a result
                if (result.getContents() != null) {
                    // The lookup request sends "0","0" as page_size and page_no. The confirm
                    // request in FeedDataBorrowBookConfirm hits the same getScanBorrow endpoint
                    // with the same id but sends "1","1", so these two arguments are the only
                    // thing that tells the lookup step from the actual borrow.
                    FeedDataScannerBorrowBook("android", MyApplication.findDeviceID(getActivity()), this.Token, "book", result.getContents(), "0","0");
                }

                // Runs whenever a result was parsed, whether or not a request was sent.
                displayToast();
            }
        }

        /**
         * Loads the token and language before the scan button gets its listener, so both requests
         * made later from this fragment have them. The button is then wired to scanFromFragment.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_scanqr_borrow,
                    container, false);

            ImageView scanButton = v.findViewById(R.id.scan_from_fragment);

            prefs = MySharedPreferences.getInstance(getActivity(), "my_user_prefs");
            Token = prefs.getString("token", "");
            language = prefs.getString("language", "");

            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanFromFragment();
                }
            });
            return v;
        }

        /**
         * forSupportFragment makes the scan result arrive at this fragment's onActivityResult,
         * where the borrow lookup is started.
         */
        public void scanFromFragment() {
            IntentIntegrator.forSupportFragment(this).setCaptureActivity(SearchScannerActivity.class).initiateScan();
        }

        /**
         * Sends the actual borrow for the id the user confirmed in showDialogBorrowBook. On a
         * success status it opens BorrowingListActivity and finishes the host. A failure status
         * shows the server's message through showDialog. A non-200 code or a thrown error shows a
         * no-internet or a server message, chosen by whether the internet is reachable at that
         * moment.
         */
        public void FeedDataBorrowBookConfirm(String platform, String mobile_id, String token, String type, String id, String page_size, String page_no) {
            // Shown first; every path through onNext and onError hides it again before showing
            // anything else.
            showProgressDialog();

            ApiInterface apiService =
                    ApiClient.getClient(getActivity()).create(ApiInterface.class);

                // subscribeOn moves the HTTP call onto a new thread. observeOn brings the
                // callbacks back to the main thread, which they need because they show dialogs and
                // start activities.
                responseObservable = apiService.getScanBorrow(platform, token, type, id, page_size, page_no)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());

                // Replaces any earlier subscription held in the field.
                subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Hidden before any message dialog so the two are never on screen
                                // together.
                                hideProgressDialog();
                                if (e instanceof SocketTimeoutException) {
                                    // a timeout leaves the outcome unknown, so the server message is shown
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                                } else {
                                    // Connectivity is checked only after a failure, to pick
                                    // between the no-internet message and the server message.
                                    if (!MyApplication.isInternetAvailable(getActivity())) {
                                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                                    } else {
                                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                                    }
                                }
                            }

                            @Override
                            public void onNext(Response<Object> response) {
                                // Dismissed as soon as any response arrives, whatever its code.
                                hideProgressDialog();
                                JsonObject jsonObject = null;
                                // A 200 only means the HTTP exchange worked; the status field
                                // inside the JSON body decides whether the borrow succeeded.
                                if (response.code() == 200) {
                                    Gson gson = new Gson();
                                    jsonObject = MiscUtils.responseToJsonObject(response, gson);
                                    // Both the status key and its success value come from string
                                    // resources, so they must match what the server actually
                                    // sends.
                                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                                        // The list screen is started before the host is finished,
                                        // so going back from the list does not return to this scan
                                        // screen.
                                        Intent intent = new Intent(getActivity(),BorrowingListActivity.class);
                                        ScanBorrowFragment.this.startActivity(intent);
                                        getActivity().finish();

                                    }else {
                                        // The failure body is read as an ErrorRequest. With
                                        // language "th", a non-empty Thai message is preferred; a
                                        // null or empty one falls back to getMsg, as does every
                                        // other language. For example, language "th" with msg_th
                                        // "" shows getMsg.
                                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                        if (language.equals("th")) {
                                            if(errorRequest.getMsg_th() != null && !errorRequest.getMsg_th().isEmpty()){
                                                showDialog(errorRequest.getMsg_th(), getString(R.string.app_ok));
                                            }else {
                                                showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                            }

                                        } else {
                                            showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                        }
                                    }

                                } else {
                                    Throwable t = new Throwable();
                                    // Any non-200 code, such as a 500, lands here and is reported
                                    // like a network problem; the body's own message is not shown.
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
         * Looks up the scanned id before anything is borrowed, and on a success status reads
         * result.title to ask for confirmation. Its error handling matches
         * FeedDataBorrowBookConfirm except on timeout. A timed-out lookup only closes the progress
         * dialog and shows no message, so the user stays on the fragment with the scan button
         * available.
         */
        public void FeedDataScannerBorrowBook(String platform, String mobile_id, String token, String type, String id, String page_size, String page_no) {
            showProgressDialog();

            ApiInterface apiService =
                    ApiClient.getClient(getActivity()).create(ApiInterface.class);

            responseObservable = apiService.getScanBorrow(platform, token, type, id, page_size, page_no)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());

            subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            if (e instanceof SocketTimeoutException) {
                                // timeouts are ignored
                            } else {
                                // Non-timeout errors get the same connectivity-based message as in
                                // the confirm request.
                                if (!MyApplication.isInternetAvailable(getActivity())) {
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                                }
                            }
                        }

                        @Override
                        public void onNext(Response<Object> response) {

                             // Closed before the confirm or error dialog opens, so the confirm
                             // request can show its own progress dialog later.
                             hideProgressDialog();
                            JsonObject jsonObject = null;
                            if (response.code() == 200) {
                                Gson gson = new Gson();
                                jsonObject = MiscUtils.responseToJsonObject(response, gson);
                                if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    // A success body must carry a result object with a title
                                    // string. For example, with title "Dune" the prompt is the
                                    // confirm_borrow_book text, a space, "Dune", then " ?".
                                    JsonObject result = jsonObject.get("result").getAsJsonObject();
                                    String title = result.get("title").getAsString();
                                    String borrowPrompt = getString(R.string.confirm_borrow_book) + " " + title+ " ?";
                                    // The id passed on is the scanned one, not a value from the
                                    // response, so the confirm request acts on exactly the code
                                    // that was looked up. The positive label is fixed English text
                                    // rather than a resource.
                                    showDialogBorrowBook(borrowPrompt, "Borrow", id);
                                }else {
                                        // Same Thai-first fallback as in
                                        // FeedDataBorrowBookConfirm.
                                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                        if (language.equals("th")) {
                                            if(errorRequest.getMsg_th() != null && !errorRequest.getMsg_th().isEmpty()){
                                                showDialog(errorRequest.getMsg_th(), getString(R.string.app_ok));
                                            }else {
                                                showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                            }

                                        } else {
                                            showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                        }
                                }

                            } else {
                                Throwable t = new Throwable();
                                // Same non-200 handling as the confirm request: the message
                                // depends only on whether the internet is reachable.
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
         * Error dialog for a failure status from either request, titled with txt_error. Its only
         * button finishes the host activity. It is not marked non-cancelable, unlike the confirm
         * dialog. So dismissing it with Back or an outside tap closes only the dialog and leaves
         * the fragment open.
         */
        public void showDialog(String message, String okBtn) {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                    .title(getString(R.string.txt_error))
                    .content(message)
                    .positiveText(okBtn)
                    .theme(Theme.LIGHT)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().finish();
                        }
                    })

                    .build();
            // Sizes are applied to the views of the built dialog, after build and before show,
            // using the shared title and content dimension resources.
            mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
            mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.show();

        }

        /**
         * Confirmation step between the lookup and the borrow. cancelable(false) forces a choice.
         * The positive button sends FeedDataBorrowBookConfirm with the same id and "1","1", while
         * the negative button finishes the host activity. id_book is final so the anonymous
         * callback can capture it.
         */
        public void showDialogBorrowBook(String message, String okBtn, final String id_book) {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                    .title(getString(R.string.text_confirm_borrow))
                    .content(message)
                    .cancelable(false)
                    .positiveText(okBtn)
                    .negativeText(getString(R.string.txt_cancle))
                    .theme(Theme.LIGHT)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Uses the Token field loaded in onCreateView, the same one the lookup
                            // sent.
                            FeedDataBorrowBookConfirm("android", MyApplication.findDeviceID(getActivity()), Token, "book", id_book, "1","1");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().finish();
                        }
                    })

                    .build();
            mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
            mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.show();
        }

        /**
         * Builds a new indeterminate, non-cancelable dialog on each call and stores it in
         * mProgressDialog. Because the user cannot dismiss it, only hideProgressDialog closes it.
         * Each request calls this once and hides the dialog before showing any follow-up.
         */
        public void showProgressDialog() {
            mProgressDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                    .content(R.string.app_please)
                    .progress(true, 0)
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.colorBlack_800)
                    .progressIndeterminateStyle(false)
                    .build();
            mProgressDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
            mProgressDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mProgressDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mProgressDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mProgressDialog.show();
        }

        /**
         * Does nothing before the first request or once the dialog is already closed, so both
         * onDestroy and the callbacks can call it without checking first.
         */
        public void hideProgressDialog() {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Mirror of ScanBorrowFragment for returning a book, with the same scan, lookup, confirm and
     * finish sequence and the same dialogs. Requests go to getScanReturn, the titles and prompts
     * use the return strings, and a successful confirm opens ReturnedListActivity. Fields and
     * lifecycle methods behave as in ScanBorrowFragment.
     */
    public static class ScanReturnFragment extends Fragment {
        public Gson gson;
        public MaterialDialog mProgressDialog;
        public MaterialDialog mDialog;
        /**
         * Overwritten by each request; onDestroy cancels only the latest subscription.
         */
        public Observable<Response<Object>> responseObservable;
        public Subscription subscription;
        /**
         * Filled in onCreateView and used by both return requests and by the Thai-first error text
         * choice.
         */
        String language;
        MySharedPreferences prefs;
        String Token;

        public ScanReturnFragment() {
        }

        private String toast;

        /**
         * Shows the pending message once while attached, then clears it; with no activity it waits
         * for onActivityCreated.
         */
        private void displayToast() {
            if (getActivity() != null && toast != null) {
                Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
                toast = null;
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            displayToast();
        }

        /**
         * Cancels the in-flight return request so its callbacks do not reach a destroyed fragment,
         * then closes the progress dialog.
         */
        @Override
        public void onDestroy() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            hideProgressDialog();
            super.onDestroy();
        }

        /**
         * Result of the scan started by scanFromFragment; null contents send nothing, and any text
         * is looked up as the book to return.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {

            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                //we have a result
                if (result.getContents() != null) {
                    // Sends the lookup for the scanned id. The confirm call in
                    // FeedDataReturnBookConfirm differs only in its "1","1" page arguments.
                    FeedDataScannerReturnBook("android", MyApplication.findDeviceID(getActivity()), this.Token, "book", result.getContents(), "0","0");
                }

                displayToast();

            }
        }

        /**
         * Inflates the return layout and loads the token and language before the scan button can
         * be tapped.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_scanqr_return,
                    container, false);

            ImageView scanButton = v.findViewById(R.id.scan_from_fragment);

            prefs = MySharedPreferences.getInstance(getActivity(), "my_user_prefs");
            Token = prefs.getString("token", "");
            language = prefs.getString("language", "");

            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanFromFragment();
                }
            });
            return v;
        }

        /**
         * Routes the scan result back to this fragment rather than the host.
         */
        public void scanFromFragment() {
            IntentIntegrator.forSupportFragment(this).setCaptureActivity(SearchScannerActivity.class).initiateScan();
        }

        /**
         * Looks up the scanned id on the return endpoint. A success status leads to
         * showDialogReturnBook with the book's title; a failure status shows the server message. A
         * timeout shows nothing, and other errors show a connectivity-based message.
         */
        public void FeedDataScannerReturnBook(String platform, String mobile_id, String token, String type, String id, String page_size, String page_no) {
            showProgressDialog();

            ApiInterface apiService =
                    ApiClient.getClient(getActivity()).create(ApiInterface.class);

            // Called with "0","0" as page arguments from onActivityResult; the confirm request
            // calls the same endpoint with "1","1".
            responseObservable = apiService.getScanReturn(platform, token, type, id, page_size, page_no)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());

            subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            if (e instanceof SocketTimeoutException) {
                                // timeouts are ignored
                            } else {
                                if (!MyApplication.isInternetAvailable(getActivity())) {
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                                }
                            }
                        }

                        @Override
                        public void onNext(Response<Object> response) {

                            // Closed before any follow-up dialog so the confirm request can open
                            // its own.
                            hideProgressDialog();
                            JsonObject jsonObject = null;
                            if (response.code() == 200) {
                                Gson gson = new Gson();
                                jsonObject = MiscUtils.responseToJsonObject(response, gson);
                                if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    // The title must be present in result. For example, "Dune"
                                    // gives the confirm_return_book text, a space, "Dune", and "
                                    // ?".
                                    JsonObject result = jsonObject.get("result").getAsJsonObject();
                                    String title = result.get("title").getAsString();
                                    String returnPrompt = getString(R.string.confirm_return_book) + " " + title + " ?";
                                    // Passes the scanned id unchanged, so the confirm returns
                                    // exactly the book that was looked up.
                                    showDialogReturnBook(returnPrompt, "Return", id);

                                }else {
                                    // With language "th", a non-empty Thai message wins; otherwise
                                    // getMsg is shown.
                                    ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                    if (language.equals("th")) {
                                        if(errorRequest.getMsg_th() != null && !errorRequest.getMsg_th().isEmpty()){
                                            showDialog(errorRequest.getMsg_th(), getString(R.string.app_ok));
                                        }else {
                                            showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                        }

                                    } else {
                                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                    }

                                }

                            } else {
                                Throwable t = new Throwable();
                                // Non-200 codes are reported by connectivity state, not with the
                                // response body.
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
         * Sends the actual return for the confirmed id. On a success status it opens
         * ReturnedListActivity and finishes the host. Unlike the lookup, a timeout here still
         * shows the server message.
         */
        public void FeedDataReturnBookConfirm(String platform, String mobile_id, String token, String type, String id, String page_size, String page_no) {
            showProgressDialog();

            ApiInterface apiService =
                    ApiClient.getClient(getActivity()).create(ApiInterface.class);

            // Runs off the main thread and delivers its callbacks on the main thread, as in the
            // lookup.
            responseObservable = apiService.getScanReturn(platform, token, type, id, page_size, page_no)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());

            subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            if (e instanceof SocketTimeoutException) {
                                // a timeout leaves the outcome unknown, so the server message is shown
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            } else {
                                if (!MyApplication.isInternetAvailable(getActivity())) {
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                                }
                            }
                        }

                        @Override
                        public void onNext(Response<Object> response) {

                            // Dismissed before the result is acted on, whatever the response code.
                            hideProgressDialog();
                            JsonObject jsonObject = null;
                            if (response.code() == 200) {
                                Gson gson = new Gson();
                                jsonObject = MiscUtils.responseToJsonObject(response, gson);
                                if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    // Starts the returned-books list, then finishes the host so
                                    // this scan screen is not left behind it.
                                    Intent intent = new Intent(getActivity(), ReturnedListActivity.class);
                                    ScanReturnFragment.this.startActivity(intent);
                                    getActivity().finish();

                                }else {
                                    // Same Thai-first fallback to getMsg as the lookup.
                                    ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                    if (language.equals("th")) {
                                        if (errorRequest.getMsg_th() != null && !errorRequest.getMsg_th().isEmpty()) {
                                            showDialog(errorRequest.getMsg_th(), getString(R.string.app_ok));
                                        } else {
                                            showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                        }

                                    } else {
                                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                    }
                                }

                            } else {
                                Throwable t = new Throwable();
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
         * Error dialog for return failures; its button finishes the host, while Back or an outside
         * tap closes only the dialog.
         */
        public void showDialog(String message, String okBtn) {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                    .title(getString(R.string.txt_error))
                    .content(message)
                    .positiveText(okBtn)
                    .theme(Theme.LIGHT)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().finish();
                        }
                    })

                    .build();
            mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
            mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.show();

        }

        /**
         * Confirm dialog that cannot be dismissed without a choice. The positive button sends
         * FeedDataReturnBookConfirm with the same id and "1","1", and the negative button finishes
         * the host.
         */
        public void showDialogReturnBook(String message, String okBtn, final String id_book) {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                    .title(getString(R.string.txt_confirm_return))
                    .content(message)
                    .cancelable(false)
                    .positiveText(okBtn)
                    .negativeText(getString(R.string.txt_cancle))
                    .theme(Theme.LIGHT)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Token is the field set in onCreateView.
                            FeedDataReturnBookConfirm("android", MyApplication.findDeviceID(getActivity()), Token, "book", id_book, "1","1");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().finish();
                        }
                    })

                    .build();
            mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
            mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mDialog.show();
        }

        /**
         * Builds and shows a fresh non-cancelable progress dialog, replacing the one held in
         * mProgressDialog.
         */
        public void showProgressDialog() {
            mProgressDialog = new MaterialDialog.Builder(getActivity())
                    .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                    .content(R.string.app_please)
                    .progress(true, 0)
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.colorBlack_800)
                    .progressIndeterminateStyle(false)
                    .build();
            mProgressDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
            mProgressDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mProgressDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mProgressDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
            mProgressDialog.show();
        }

        /**
         * Dismisses the held progress dialog only if one exists and is still showing.
         */
        public void hideProgressDialog() {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Opens the search results for the scanned text, which is passed unchanged under the "ISBN"
     * extra, then shows that text in a short toast. The intent and the toast use the application
     * context rather than the activity.
     */
    public void openIsbnResults(String isbn) {

        Intent intent = new Intent(getApplication(), SearchListQRcodeActivity.class);
        intent.putExtra("ISBN", isbn);
        startActivity(intent);
        Toast.makeText(getApplication(), "ISBN : " + isbn, Toast.LENGTH_SHORT).show();
    }
}
