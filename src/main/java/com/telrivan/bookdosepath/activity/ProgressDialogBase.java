/*
 * Builds and shows app-wide MaterialDialogs from static helpers: one indeterminate "please wait"
 * spinner and three message dialogs that differ only in title and what their positive button does.
 * Every builder uses the light theme and the app font from MyApplication. After build(), each
 * helper resizes the title, content and both action buttons from dimension resources, then shows
 * the dialog. The spinner is kept in mProgressDialog and the latest message dialog in mDialog. A
 * later show replaces the stored reference, so the matching hide method can only dismiss the
 * newest dialog of its kind.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.fragment.CategoriesFragment;

import unnamed.MessageFormatter;

public class ProgressDialogBase {
    /**
     * Holds the most recent progress dialog. A second showProgressDialog call overwrites it, so
     * hideProgressDialog can no longer reach the earlier one.
     */
    public static MaterialDialog mProgressDialog;
    /**
     * Shared by showDialog, showDialogNetwork and showDialogBook, so hideDialog closes whichever
     * of the three ran last.
     */
    public static MaterialDialog mDialog;

    /**
     * The spinner is indeterminate and built with cancelable(false), so back or an outside tap
     * cannot close it; only hideProgressDialog does.
     */
    public static void showProgressDialog(final Context context) {
        mProgressDialog = new MaterialDialog.Builder(context)
                .typeface(MyApplication.font(context), MyApplication.font(context))
                .content(R.string.app_please)
                .progress(true, 0)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .build();

        // The title and content views exist only once build() has run, so the sizes are set
        // between build() and show().
        mProgressDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_title));
        mProgressDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_content));
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, mProgressDialog.getActionButton(DialogAction.POSITIVE), TypedValue.COMPLEX_UNIT_SP);
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, mProgressDialog.getActionButton(DialogAction.NEGATIVE), TypedValue.COMPLEX_UNIT_SP);
        mProgressDialog.show();
    }
    /**
     * The null check covers a call made before any progress dialog was shown, and isShowing skips
     * one that is already dismissed.
     */
    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * method showDialog is a method to show dialog
     */
    public static void showDialog(final Context context, String msg, String pos) {

        // No title is set, so only the message and the single positive button show.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .typeface(MyApplication.font(context), MyApplication.font(context))
                .content(msg)
                .positiveText(pos)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .build();
        mDialog = dialog;

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_content));
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, dialog.getActionButton(DialogAction.POSITIVE), TypedValue.COMPLEX_UNIT_SP);
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, dialog.getActionButton(DialogAction.NEGATIVE), TypedValue.COMPLEX_UNIT_SP);
        mDialog = dialog;
        mDialog.show();
    }

    /**
     * Shows a dialog whose positive button opens the main screen
     */
    public static void showDialogNetwork(final Context context, String msg, String pos) {

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .typeface(MyApplication.font(context), MyApplication.font(context))
                .content(msg)
                .positiveText(pos)
                .theme(Theme.LIGHT)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // Uses the caller's context to open MainActivity when the user taps the
                        // positive button.
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                        // doSomething runs on a newly constructed CategoriesFragment, not on a
                        // fragment that is already on screen.
                        CategoriesFragment categoriesfragment = new CategoriesFragment();
                        categoriesfragment.doSomething();
                    }
                })
                .build();

        mDialog = dialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_content));
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, mDialog.getActionButton(DialogAction.POSITIVE), TypedValue.COMPLEX_UNIT_SP);
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, mDialog.getActionButton(DialogAction.NEGATIVE), TypedValue.COMPLEX_UNIT_SP);
        mDialog.show();
    }

    /**
     * Shows a dialog titled with the book title
     */
    public static void showDialogBook(final Context context, String msg, String pos) {

        // The title comes from the app_title_book string resource; the body text and button label
        // come from the caller.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .typeface(MyApplication.font(context), MyApplication.font(context))
                .title(R.string.app_title_book)
                .content(msg)
                .positiveText(pos)
                .theme(Theme.LIGHT)
                .build();

        mDialog = dialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.text_dialog_content));
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, mDialog.getActionButton(DialogAction.POSITIVE), TypedValue.COMPLEX_UNIT_SP);
        MessageFormatter.setButtonTextSize(context, R.dimen.text_dialog_content, mDialog.getActionButton(DialogAction.NEGATIVE), TypedValue.COMPLEX_UNIT_SP);
        mDialog.show();
    }

    /**
     * method hideDialog is a method to hide dialog
     */
    public static void hideDialog() {
        // Same guards as hideProgressDialog: nothing happens if no message dialog was shown yet or
        // the last one is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
