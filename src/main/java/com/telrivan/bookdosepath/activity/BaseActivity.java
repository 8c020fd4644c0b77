/*
 * A base screen that subclasses share for showing dialogs and for running one network request. The
 * activity itself, a Gson instance, the latest message dialog and the latest progress dialog sit
 * in public fields, so subclasses and anonymous callbacks all use the same instances. FeedData
 * shows the progress dialog and subscribes to the given observable; each result closes that dialog
 * and then either logs the body as JSON or shows a connection-error dialog. onDestroy closes both
 * dialogs and then unsubscribes the stored subscription. Through its parent class it also binds a
 * Custom Tabs service, so every override here calls super to keep that setup and teardown.
 */
package com.telrivan.bookdosepath.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.utility.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class BaseActivity extends BaseWebview {
    /**
     * Request code for a storage-read permission request; the permission result callback matches
     * on this value, so it must differ from every other request code used in the same activity.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 124;
    /**
     * Holds only the most recently built message dialog; each show method assigns it, and
     * hideDialog closes only the dialog it currently holds.
     */
    public MaterialDialog mDialog;
    public MaterialDialog mProgressDialog;
    public Activity activity;
    /**
     * FeedData assigns its latest request here and onDestroy unsubscribes it, so a second FeedData
     * call replaces the earlier subscription in this field.
     */
    public Subscription subscription;
    public Observable<Response<Object>> responseObservable;
    public Gson gson;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showProgressDialog builds its dialog from this field, so it must be set before that
        // method runs.
        activity = this;
        gson = new Gson();
        Utility.resetActivityTitle(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when no dialog has been built yet or the dialog is already closed, so callers
     * can call it without checking first.
     */
    public void hideDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Builds a light-themed dialog with the message and one positive button labelled action;
     * unlike showUpdateDialog, it does not call hideDialog first.
     */
    public void showDialog(String msg, String action) {
        mDialog = new MaterialDialog.Builder(BaseActivity.this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .content(msg)
                .positiveText(action)
                .theme(Theme.LIGHT)
                .build();
        // The title, content and button views exist only once the dialog is built, so their text
        // sizes are set here rather than through the builder.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

    /**
     * Same as showDialog, but adds a fixed title taken from a string resource.
     */
    public void showDialogLogin(String msg, String action) {
        mDialog = new MaterialDialog.Builder(BaseActivity.this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .title(R.string.txt_unable_to_login)
                .content(msg)
                .positiveText(action)
                .theme(Theme.LIGHT)
                .build();
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

    /**
     * Not cancelable, so only hideProgressDialog closes it and every result path of a request must
     * call that. mProgressDialog holds only the latest dialog, so an earlier one is closed first.
     */
    public void showProgressDialog() {
        hideProgressDialog();
        mProgressDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .content(R.string.app_please)
                .progress(true, 0)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false).build();
        mProgressDialog.show();
        mProgressDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        mProgressDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mProgressDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mProgressDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mProgressDialog.show();
    }


    /**
     * Any earlier dialog is dismissed and replaced by a new one built from msg and action.
     */
    public void showUpdateDialog(String msg, String action) {
        hideDialog();
        mDialog = new MaterialDialog.Builder(BaseActivity.this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .content(msg)
                .cancelable(false)
                .positiveText(action)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Pressing the button closes this activity; the dialog cannot be
                        // cancelled, so this button is the only way to dismiss it.
                        finish();
                    }
                })
                .build();
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

    /**
     * Same rule as showUpdateDialog: any existing mDialog is dismissed and this one is built in its
     * place.
     */
    public void showRegisterDialog(String msg, String action) {
        hideDialog();
        mDialog = new MaterialDialog.Builder(BaseActivity.this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .content(msg)
                .cancelable(false)
                .positiveText(action)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(getApplication(), LoginActivity.class); // cleans the back stack
                        // CLEAR_TOP brings an existing LoginActivity to the front and closes the
                        // activities above it, and the finish call that follows also removes this
                        // one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                })
                .build();
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the activity is torn down, because a dialog still showing
        // when its activity is destroyed leaks its window.
        hideProgressDialog();
        hideDialog();
        super.onDestroy();
        // Unsubscribing stops the observer callbacks from running later against this destroyed
        // activity and its dialogs.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // ViewPump intercepts view inflation through this wrapped context, so the wrapping has to
        // happen here, before any view of the activity is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The progress dialog cannot be cancelled, so both onNext and onError close it themselves. For
     * example, a 200 response whose body is a map with key a and value 1 is logged as {"a":1},
     * while a 404 response shows the same dialog as a network error.
     */
    public void FeedData(Observable<Response<Object>> response, String img, String img1) {
        showProgressDialog();
        subscription = response.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null", because Log.i rejects
                // a null message.
                Log.i("json", String.valueOf(e.getMessage()));
                hideProgressDialog();
                showDialog(getString(R.string.app_internet), getString(R.string.app_cancel));
            }

            @Override
            public void onNext(Response<Object> objectResponse) {
                hideProgressDialog();
                // Only status 200 counts as success; any other code, such as 201 or 500, shows the
                // connection-error dialog.
                if (objectResponse.code() == 200) {
                    JsonObject object;
                    // getAsJsonObject throws IllegalStateException when the body serialises to
                    // something other than a JSON object, such as a top-level array.
                    object = gson.toJsonTree(objectResponse.body()).getAsJsonObject();
                    Log.i("json", object.toString());
                } else {
                    showDialog(getString(R.string.app_internet), getString(R.string.app_cancel));
                }
            }
        });
    }
}
