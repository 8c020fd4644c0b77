/*
 * Runs the sign-in screen, with language switching, a remember-me option and the force-update
 * prompt. onCreate loads the stored language, organisation id, email and logo from the
 * "my_user_prefs" store, then wires the buttons to those values. A login click checks the fields,
 * records or clears the remember-me data, and calls FeedLoginData, which runs the request on a new
 * thread and handles the reply on the main thread. A successful reply stores the user's fields and
 * replaces the task with MainActivity; any other outcome ends in a dialog, and a timeout leads to
 * showDialogAgain, which can resend the request. The request methods and dialog helpers share the
 * inherited responseObservable, subscription, mDialog and gson fields, so each new request or
 * dialog replaces the previous reference.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.ForceUpdateChecker;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Login;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.Utility;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.SignInButton;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Implements ForceUpdateChecker.OnUpdateNeededListener so that onUpdateNeeded receives the store
 * URL whenever an update is required.
 */
public class LoginActivity extends BaseActivity implements ForceUpdateChecker.OnUpdateNeededListener {

    private int user_orgs_id, statusUsername = 0, statusPassword = 0;
    private EditText edtEmail;
    private Boolean saveLogin;
    private MySharedPreferences prefs;
    private static final String TAG = "LoginActivity";
    private TextView btn_th, btn_en;
    /**
     * language holds the stored language code, or "" when none is stored; only the value "th" is
     * checked, so every other value behaves as English.
     */
    private String language, email;
    /**
     * Holds the localised failure text of the latest rejected login; each rejection overwrites it.
     */
    private String textError = "";

    private CheckBox saveLoginCheckBox;
    /**
     * "loginPrefs" is a separate private preferences file from "my_user_prefs"; it keeps only the
     * remember-me flag and the username.
     */
    private SharedPreferences loginPreferences;
    /**
     * The editor is created once in onCreate and reused by every login click.
     */
    private SharedPreferences.Editor loginPrefsEditor;
    private EditText edtPassword;
    /**
     * Computes a SHA digest of each signing certificate of the package and logs it under the
     * "KeyHash:" tag. Both checked exceptions are swallowed, so onCreate carries on even if the
     * lookup fails.
     */
    private void debugHashKey() {
        PackageInfo info;
        try {
            // GET_SIGNATURES fills info.signatures with one entry for each signing certificate.
            info = getPackageManager().getPackageInfo(
                    "com.telrivan.bookdosepath",
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                // A new digest instance is made for each certificate, so each logged hash covers
                // exactly one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // SHA gives a 20-byte digest, which encodes to 28 Base64 characters; Base64.DEFAULT
                // also appends a newline.
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.d("KeyHash:", hashKey);//print key hash
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
        }
    }
    /**
     * Opens updateUrl in whichever app handles ACTION_VIEW for it; FLAG_ACTIVITY_NEW_TASK starts
     * that app in a task of its own.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Saves the locale through localeManager, then relaunches this screen so that
     * attachBaseContext applies the new locale to a fresh context. Returns true in every case, and
     * with restartProcess set it ends the whole process after the relaunch has been requested.
     */
    private boolean setNewLocale(String language, boolean restartProcess) {
        MyApplication.localeManager.setNewLocale(this, language);
        Intent i;
        i = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the relaunched
        // login screen becomes its root.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // The current instance finishes, so the old-locale screen is not left behind the new one.
        finish();

        if (restartProcess) {
            System.exit(0);
        }
        return true;
    }
    /**
     * Sends the platform, new password, email and code. On HTTP 200 it compares the status field,
     * named by the R.string.check_status resource, with R.string.check_success. A match shows a
     * fixed success message; otherwise the body is mapped to ErrorRequest and its msg is shown.
     * Transport errors and other HTTP codes both show an offline or server message, chosen by a
     * connectivity check.
     */
    public void FeedChangePassword(String platform,String device_id_login,String password,String email,String code) {
        ApiInterface apiInterface = ApiClient.getClient(LoginActivity.this).create(ApiInterface.class);

        showProgressDialog();
        // subscribeOn(newThread) keeps the network call off the UI thread; observeOn(mainThread)
        // delivers the callbacks where they can touch dialogs and views.
        responseObservable =  apiInterface.getChangePassword(platform, password, email, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Subscribing is what starts the request; the result is stored in the shared subscription
        // field, replacing any earlier one.
        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is hidden first in both onError and onNext, so every
                        // outcome removes the spinner before its own message appears.
                        hideProgressDialog();
                        boolean isOnline = MyApplication.isInternetAvailable(getApplication());
                        if (!isOnline) {
                            showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
                        } else {
                            showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        hideProgressDialog();
                        int status = response.code();
                        // Only a 200 reply is parsed. Any other code is treated like a failed
                        // connection: for example, a 500 while the device is online shows the
                        // app_internet_server message.
                        if(status==200) {
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);

                            String check_status = jsonObject.get(getString(R.string.check_status)).getAsString();

                            if (check_status.equals(getString(R.string.check_success))) {
                                showDialog("You have successfully changed your password. Please use your new login password.", getString(R.string.app_ok));

                            } else {

                                // On failure the whole reply object is mapped to ErrorRequest, and
                                // its msg becomes the dialog text.
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);

                                showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                            }
                        }else{
                            boolean isOnline = MyApplication.isInternetAvailable(getApplication());
                            if (!isOnline) {
                                showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }
    /**
     * Uses getClientAuth rather than getClient for the request. On HTTP 200 with an empty "msg", a
     * success status stores the user and opens MainActivity. A non-success status shows the Thai
     * or default message, and a non-empty "msg" is shown as it is. Other HTTP codes and errors
     * show the offline or server dialog.
     */
    public void FeedLoginData(final String platform,final String device_id,final String username,final String password,int user_orgs_id) {
        ApiInterface apiInterface = ApiClient.getClientAuth(this).create(ApiInterface.class);
        showProgressDialog();

        responseObservable =  apiInterface.getLogin(platform, device_id, username, password, user_orgs_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // Only a timeout gets the retry dialog from showDialogAgain; every other
                        // error gets a plain dialog through showDialogLogin.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            boolean isOnline = MyApplication.isInternetAvailable(getApplication());
                            if (!isOnline) {
                                showDialogLogin(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialogLogin(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        hideProgressDialog();
                        int status = response.code();
                        if(status==200) {
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);

                            // A non-empty "msg" sends control to the else branch below, which
                            // shows that text whatever the status field says.
                            String msg = jsonObject.get("msg").getAsString();

                            if (msg.equals("")) {
                                String check_status = jsonObject.get(getString(R.string.check_status)).getAsString();

                                if (check_status.equals(getString(R.string.check_success))) {
                                    String mJsonResult = String.valueOf(jsonObject.get("result"));
                                    if(mJsonResult.equals("")){
                                    }else {
                                        // gson maps the whole reply object onto Login, whose
                                        // getResult() carries the user fields stored below.
                                        Login login = gson.fromJson(jsonObject, Login.class);
                                        // id and avatar_path go to the MyApplication.prefs store
                                        // with apply(); the profile fields and token go to
                                        // "my_user_prefs" with commit().
                                        SharedPreferences sharedPreferences = MyApplication.prefs(LoginActivity.this.activity);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("id", login.getResult().getId());
                                        editor.putString("avatar_path", login.getResult().getAvatar_path());
                                        editor.apply();

                                        MySharedPreferences editUser = MySharedPreferences.getInstance(getBaseContext(),"my_user_prefs");
                                        editUser.putString("username", login.getResult().getUsername());
                                        editUser.putString("first_name", login.getResult().getFirst_name());
                                        editUser.putString("last_name", login.getResult().getLast_name());
                                        editUser.putString("token", login.getResult().getToken());
                                        // The email saved here is what onCreate puts into edtEmail
                                        // on the next launch.
                                        editUser.putString("email", login.getResult().getEmail());
                                        editUser.putInt("interested", login.getResult().getInterested());
                                        editUser.commit();

                                        Intent i = new Intent(activity, MainActivity.class);
                                        // The cleared task means Back from MainActivity cannot
                                        // return to this login screen.
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        i.putExtra("Position", 1);
                                        startActivity(i);
                                        finish();
                                    }

                                } else {

                                    // Picks msg_th when the stored language is exactly "th"; for
                                    // example, the default "" falls through to the "msg" field.
                                    if(language.equals("th")) {
                                        Log.d("Locate : ", language);
                                        textError = jsonObject.get("msg_th").getAsString();
                                    }
                                    else {
                                        Log.d("Locate : ", language);
                                        textError = jsonObject.get("msg").getAsString();
                                    }

                                    // cancelable(false) means the dialog can only be closed with
                                    // its OK button.
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                                            .typeface(MyApplication.font(LoginActivity.this.activity), MyApplication.font(LoginActivity.this.activity))
                                            .title(R.string.txt_unable_to_login)
                                            .cancelable(false)
                                            .content(textError)
                                            .positiveText(R.string.app_ok)
                                            .theme(Theme.LIGHT);

                                    mDialog = builder.build();

                                    // The dialog is shown before its views are resized and shown
                                    // again after. getDimension returns pixels, which are then
                                    // applied as SP: a 16dp dimension on a density-2 screen gives
                                    // 32, set as 32sp.
                                    mDialog.show();
                                    final MaterialDialog md = mDialog;
                                    md.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));

                                    md.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

                                    md.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

                                    mDialog = md;
                                    // show the dialog
                                    md.show();
                                }
                            } else {
                                // Same dialog layout as the rejected-status case, but its content
                                // is the raw "msg" field, with no language choice.
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                                        .typeface(MyApplication.font(LoginActivity.this.activity), MyApplication.font(LoginActivity.this.activity))
                                        .title(R.string.txt_unable_to_login)
                                        .cancelable(false)
                                        .content(jsonObject.get("msg").getAsString())
                                        .positiveText(R.string.app_ok)
                                        .theme(Theme.LIGHT);

                                mDialog = builder.build();

                                mDialog.show();
                                final MaterialDialog md = mDialog;
                                md.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));

                                md.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

                                md.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

                                mDialog = md;
                                // show the dialog
                                md.show();
                            }
                        }else{
                            Throwable x = new Throwable();
                            // A non-200 login reply goes through the same offline or server split
                            // as a transport error.
                            boolean isOnline = MyApplication.isInternetAvailable(getApplication());
                            if (!isOnline) {
                                showDialogLogin(getString(R.string.app_internet_your),getString(R.string.app_ok));
                            } else {
                                showDialogLogin(getString(R.string.app_internet_server),getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }
    /**
     * Wraps the base context with the stored locale before any resources resolve, so every string
     * on this screen loads in the chosen language. setNewLocale depends on this when it relaunches
     * the screen.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }
    /**
     * Overrides the font scale and recomputes scaledDensity as fontScale times density; for
     * example, a scale of 1.0 on a density of 2.0 gives 2.0, so sp units match dp whatever the
     * system font size.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view
        // while the password field is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        TextView txt_header = (TextView) findViewById(R.id.title_login);

        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);
        // The box is checked here on every creation, and the saveLogin test below can only set it
        // to true, so it always starts checked.
        saveLoginCheckBox.setChecked(true);


        Typeface font = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));

        // This store is the one FeedLoginData writes to on success, so values saved by an earlier
        // login are read back here.
        prefs = MySharedPreferences.getInstance(getBaseContext(),"my_user_prefs");
       language = prefs.getString("language", "");
        // The organisation look-up stores the id as an int; 0 when none is stored.
        user_orgs_id = prefs.getInt("user_orgs_id", 0);
        email = prefs.getString("email", "");


        ImageView img = (ImageView) findViewById(R.id.imgLogin);

        // The logo URL comes from the "logo_login" preference; a missing or failed image shows
        // plain white instead.
        Glide.with(this)
                .load(prefs.getString("logo_login", ""))
                .error(R.color.colorWhite)
                .placeholder(R.color.colorWhite)
                .into(img);
        btn_en = (TextView) findViewById(R.id.btn_en);
        btn_th = (TextView) findViewById(R.id.btn_th);
        btn_en.setTypeface(font);
        btn_th.setTypeface(font);
        txt_header.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header)));
        Utility.resetActivityTitle(this);

        // Highlights the active language; any value other than "th", including the empty default,
        // highlights English.
        if(language.equals("th")) {
            btn_th.setTextColor(getResources().getColor(R.color.colorSecondary1));
            btn_en.setTextColor(getResources().getColor(R.color.colorBlack));

        }
        else {
            btn_th.setTextColor(getResources().getColor(R.color.colorBlack));
            btn_en.setTextColor(getResources().getColor(R.color.colorSecondary1));
        }

        btn_en.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // commit() writes the choice synchronously before setNewLocale relaunches the
                // screen, so the new instance's onCreate reads "en".
                prefs.putString("language", "en");
                prefs.commit();

                btn_th.setTextColor(getResources().getColor(R.color.colorBlack));
                btn_en.setTextColor(getResources().getColor(R.color.colorSecondary1));

                // false keeps the process running; only the activity is recreated.
                setNewLocale("en", false);
            }
        });

        btn_th.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                prefs.putString("language", "th");
                prefs.commit();

                btn_th.setTextColor(getResources().getColor(R.color.colorSecondary1));
                btn_en.setTextColor(getResources().getColor(R.color.colorBlack));

                // As with English, the "th" preference is committed before the relaunch so the
                // next onCreate sees it.
                setNewLocale("th", false);
            }
        });

        final TextView txt_btnForgot = (TextView) findViewById(R.id.btnForgot);
        txt_btnForgot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(activity,ForgotpasswordActivity.class);
                startActivity(i);
            }
        });
        final TextView txt_register = (TextView) findViewById(R.id.btnRegister);
        txt_register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(activity,RegisterActivity.class);
                startActivity(i);
            }
        });

        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPass);
        edtEmail.setText(email);

        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        saveLogin = loginPreferences.getBoolean("saveLogin", false);
        if (saveLogin == true) {
            saveLoginCheckBox.setChecked(true);
        }
        Button btn_login = (Button) findViewById(R.id.btnLogin);
        btn_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                 if (edtEmail.getText().toString().trim().equals("") || edtPassword.getText().toString().trim().equals("")) {
                    Toast.makeText(LoginActivity.this, R.string.error_input, Toast.LENGTH_SHORT).show();
                }
                else {
                    String username = edtEmail.getText().toString();

                    // When the box is checked, the flag and the username are written. When it is
                    // unchecked, the whole "loginPrefs" file is cleared.
                    if (saveLoginCheckBox.isChecked()) {
                        loginPrefsEditor.putBoolean("saveLogin", true);
                        loginPrefsEditor.putString("username", username);
                        loginPrefsEditor.commit();
                    } else {
                        loginPrefsEditor.clear();
                        loginPrefsEditor.commit();
                    }
                     // The organisation id sent is read from prefs as an int with a default of 0,
                     // not taken from the user_orgs_id field read above.
                     FeedLoginData("android", MyApplication.findDeviceID(activity), edtEmail.getText().toString(), edtPassword.getText().toString(),prefs.getInt("user_orgs_id", 0));
                }
            }
        });

        // Skipping opens MainActivity with the same flags and Position extra as a successful
        // login, so the login screen is removed without signing in.
        final Button btn_skip = (Button) findViewById(R.id.btnSkip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(activity, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("Position", 1);
                startActivity(i);
                finish();
            }
        });
        // Runs after the views are wired, on every creation of this screen.
        debugHashKey();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Shows a non-cancelable retry dialog. Its button calls FeedLoginData again, reading the field
     * text and the stored organisation id at click time, so a new timeout brings this dialog back.
     */
    public void showDialogAgain(String msg, String buttonText) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title(getString(R.string.txt_unable_to_login))
                .content(msg)
                .positiveText(buttonText)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedLoginData("android", MyApplication.findDeviceID(activity), edtEmail.getText().toString(), edtPassword.getText().toString(),prefs.getInt("user_orgs_id", 0));
                    }
                });
        mDialog = builder.build();
        // Unlike the login error dialogs, this one is resized before it is first shown, so it
        // appears only once.
        final MaterialDialog md = mDialog;
        md.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        md.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        md.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        md.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));


        mDialog = md;
        // show the dialog
        md.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks only at the button's direct children, sets the text of the first TextView it finds,
     * and stops; if there is no TextView child, the button is left unchanged.
     */
    public void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                return;
            }
        }
    }



    /**
     * Builds a password-change dialog from the dialog_password layout. Clicking change runs the
     * checks in order: email empty, code empty, password shorter than 5 characters, then mismatch.
     * The first check that fails shows its toast, and FeedChangePassword is called only when all
     * of them pass.
     */
    public void showCustomPasswordView() {

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_password, true)
                .backgroundColorRes(R.color.colorWhite)
                .build();

        // Every field is looked up inside the dialog's custom view, not the activity layout, so
        // the IDs only need to exist in dialog_password.
        final EditText emailTxt = (EditText) dialog.getCustomView().findViewById(R.id.emailTxt);
        final EditText codeTxt = (EditText) dialog.getCustomView().findViewById(R.id.codeTxt);
        final EditText pwdTxt = (EditText) dialog.getCustomView().findViewById(R.id.pwdTxt);
        final EditText pwdAgainTxt = (EditText) dialog.getCustomView().findViewById(R.id.pwdAgainTxt);
        final Button requestCodeBtn = (Button) dialog.getCustomView().findViewById(R.id.btn_request);
        final Button changePwdBtn = (Button) dialog.getCustomView().findViewById(R.id.btn_change);
        TextView close = (TextView) dialog.getCustomView().findViewById(R.id.txtExit);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        requestCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        changePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The email is checked here only for being empty; isValidEmail is not applied.
                if(emailTxt.getText().toString().equals("")){
                    Toast.makeText(activity, R.string.error_invalid_email,
                            Toast.LENGTH_SHORT).show();
                }
                else if(codeTxt.getText().toString().equals("")){
                    Toast.makeText(activity, R.string.error_code,
                            Toast.LENGTH_SHORT).show();
                }
                else if(pwdTxt.length()<5){
                    Toast.makeText(activity, R.string.error_invalid_password,
                            Toast.LENGTH_SHORT).show();
                }
                else if(!pwdTxt.getText().toString().equals(pwdAgainTxt.getText().toString())){
                    Toast.makeText(activity, R.string.error_notmatch_password,
                            Toast.LENGTH_SHORT).show();
                }
                else{
                    FeedChangePassword("android",MyApplication.findDeviceID(activity),pwdTxt.getText().toString(),emailTxt.getText().toString(),codeTxt.getText().toString());
                }

            }
        });
        dialog.show();
    }

    /**
     * Prompts for an update when ForceUpdateChecker reports one. Update opens the store URL
     * through redirectStore, and "No, thanks" finishes this activity. With cancelable(false), Back
     * and outside taps do not close the prompt.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("New version available")
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .content("Please, update app to new version to continue reposting.")
                .positiveText("Update")
                .negativeText("No, thanks")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        redirectStore(updateUrl);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                    }
                })
                .cancelable(false);

        MaterialDialog dialog = builder.build();
        dialog.show();
    }
}
