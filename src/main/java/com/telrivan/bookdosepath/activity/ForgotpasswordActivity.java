/*
 * Lets a user request a password reset by email. onCreate reads the saved language and
 * organisation id from "my_user_prefs" and marks the window secure. It then wires the request
 * button, which checks the address with isValidEmail before calling FeedForgot. FeedForgot sends
 * the request on a new thread, observes it on the main thread and reports the outcome in a dialog.
 * A 200 reply shows the server's msg text; any other outcome shows a message chosen by the
 * device's connectivity.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class ForgotpasswordActivity extends BaseActivity {
    private MySharedPreferences prefs;
    private String Token;
    private String language;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void FeedForgot(String os, String device_id, String username, int orgs_id) {
        // The progress dialog opened here is closed again in both onError and onNext.
        this.showProgressDialog();
        ApiInterface reqInterface = ApiClient.getClientAuth(this).create(ApiInterface.class);
        // The saved language and the organisation id are sent with the username.
        this.responseObservable = reqInterface.getForgot(os, username, this.language, orgs_id).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        this.subscription = this.responseObservable.subscribe(new Observer<Response<Object>>() {
            public void onCompleted() {
            }

            // Network failures choose their message by checking connectivity when the error
            // arrives.
            public void onError(Throwable e) {
                ForgotpasswordActivity.this.hideProgressDialog();
                if (!MyApplication.isInternetAvailable(ForgotpasswordActivity.this.getApplication())) {
                    ForgotpasswordActivity.this.showDialog(ForgotpasswordActivity.this.getString(R.string.app_internet_your), ForgotpasswordActivity.this.getString(R.string.app_ok));
                } else {
                    ForgotpasswordActivity.this.showDialog(ForgotpasswordActivity.this.getString(R.string.app_internet_server), ForgotpasswordActivity.this.getString(R.string.app_ok));
                }

            }

            public void onNext(Response<Object> response) {
                ForgotpasswordActivity.this.hideProgressDialog();
                if (response.code() == 200) {
                    // The body is read as JSON and its status key is looked up by a
                    // string-resource name. The server's msg field is shown whichever status comes
                    // back.
                    JsonObject result = MiscUtils.responseToJsonObject(response, ForgotpasswordActivity.this.gson);
                    String res_status = result.get(ForgotpasswordActivity.this.getString(R.string.check_status)).getAsString();
                    if (res_status.equals(ForgotpasswordActivity.this.getString(R.string.check_success))) {
                        ForgotpasswordActivity.this.showDialog(result.get("msg").getAsString(), ForgotpasswordActivity.this.getString(R.string.app_ok));
                    } else {
                        ForgotpasswordActivity.this.showDialog(result.get("msg").getAsString(), ForgotpasswordActivity.this.getString(R.string.app_ok));
                    }
                } else if (!MyApplication.isInternetAvailable(ForgotpasswordActivity.this.getApplication())) {
                    ForgotpasswordActivity.this.showDialog(ForgotpasswordActivity.this.getString(R.string.app_internet_your), ForgotpasswordActivity.this.getString(R.string.app_ok));
                } else {
                    ForgotpasswordActivity.this.showDialog(ForgotpasswordActivity.this.getString(R.string.app_internet_server), ForgotpasswordActivity.this.getString(R.string.app_ok));
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("");
        this.setContentView(R.layout.activity_forgot_password);
        // FLAG_SECURE keeps this window's contents out of screenshots and the recent-apps preview.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.prefs = MySharedPreferences.getInstance(this.getBaseContext(), "my_user_prefs");
        this.Token = this.prefs.getString("token", "");
        this.language = this.prefs.getString("language", "");
        Toolbar mTopToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        TextView mTitleTextView = (TextView) mTopToolbar.findViewById(R.id.txtTitle);
        mTitleTextView.setText(this.getString(R.string.btn_forgot));
        this.setSupportActionBar(mTopToolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Drawable upArrow = this.getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP tints the back arrow black while keeping its shape.
        upArrow.setColorFilter(this.getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
        final EditText emailTxt = (EditText) this.findViewById(R.id.edtEmail);
        TextView titleLogin = (TextView) this.findViewById(R.id.title_login);
        Button btnLogin = (Button) this.findViewById(R.id.btn_request);
        Typeface font = Typeface.createFromAsset(this.getApplication().getAssets(), this.getString(R.string.app_font_header));
        titleLogin.setTypeface(font);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An invalid address stops here with a short toast, so no request is sent.
                if (!ForgotpasswordActivity.this.isValidEmail(emailTxt.getText().toString())) {
                    Toast.makeText(ForgotpasswordActivity.this.activity, R.string.error_invalid_email, Toast.LENGTH_SHORT).show();
                } else {
                    // The organisation id defaults to 0 when none is stored in preferences.
                    ForgotpasswordActivity.this.FeedForgot("android", MyApplication.findDeviceID(ForgotpasswordActivity.this.activity), emailTxt.getText().toString(), ForgotpasswordActivity.this.prefs.getInt("user_orgs_id", 0));
                }

            }
        });

    }


    /**
     * The toolbar's up button closes the screen; every other item uses the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }
}
