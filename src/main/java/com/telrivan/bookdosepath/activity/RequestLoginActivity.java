/*
 * Takes an email from the user, sends it with the device ID and the fixed type "android" to the
 * auth API, and routes the user on to LoginActivity. When the response status matches the success
 * string and lists more than one organisation, a bottom sheet lets the user pick one. Otherwise
 * the first organisation is used at once. The chosen organisation's id and logo paths, plus the
 * typed email, are written to the "my_user_prefs" store before LoginActivity starts. requestLogin
 * holds the last successful response and must be set before the bottom sheet or its selection
 * handler run. Failures are reported in dialogs, and a timeout dialog can resend the request.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.RankLevelAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.RequestLogin;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class RequestLoginActivity extends BaseActivity {

    private EditText edtEmail;
    private TextView txtError;

    private Typeface fontHeader;
    private RequestLogin requestLogin;
    private MySharedPreferences prefs;

    /**
     * Index of the last row picked in the bottom sheet, or -1 before any pick. It is handed to
     * RankLevelAdapter each time the sheet is built, so a sheet opened later receives the previous
     * choice.
     */
    private int saveRanklevelPosition = -1;

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped with the locale from localeManager before super gets it, so
        // resources looked up later resolve in that locale.
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    /**
     * Sets the configuration's font scale and recomputes scaledDensity as fontScale times density.
     * For example, density 2.0 and fontScale 1.15 give scaledDensity 2.3, so 10sp text is drawn 23
     * px tall.
     */
    public void adjustFontScale(Configuration configuration, float fontScale) {
        configuration.fontScale = fontScale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_login);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");

        fontHeader = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));

        TextView title = findViewById(R.id.title_login);
        title.setTypeface(fontHeader);

        edtEmail = findViewById(R.id.edtEmail);
        txtError = findViewById(R.id.txtError);

        Button btnRequestLogin = findViewById(R.id.btn_request);
        btnRequestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is read from the field at click time, so each press sends the current
                // text.
                FeedRequestLogin("android", MyApplication.findDeviceID(activity), edtEmail.getText().toString());
            }
        });
    }

    public void FeedRequestLogin(String org_type, String device_id, final String email) {
        // The progress dialog is shown before the call. Both onError and onNext hide it first,
        // whatever the outcome.
        showProgressDialog();

        // The Retrofit call runs on a new thread, and its results come back on the main thread so
        // the callbacks can touch views. The observable and subscription are stored in fields
        // inherited from BaseActivity.
        responseObservable = ApiClient.getClientAuth(this).create(ApiInterface.class).getRequestLogin(
                org_type,
                device_id,
                email)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // A timeout is checked first and gets the retry dialog. Other errors are split by
                // whether the device has connectivity.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialogLogin(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialogLogin(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> dataResponse) {
                hideProgressDialog();
                // Only HTTP 200 bodies are parsed. Any other code gets the same connectivity-based
                // dialog as a thrown error, without a retry button.
                if (dataResponse.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(dataResponse, gson);
                    // The key and the expected value both come from string resources. A different
                    // status is treated as a rejection.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        requestLogin = gson.fromJson(jsonObject, RequestLogin.class);
                        // The bottom sheet is used only for two or more organisations. Otherwise
                        // entry 0 is taken directly.
                        if (requestLogin.getResult().getUser_orgs().size() > 1) {
                            setSelectRankLevelBottom();
                        } else {
                            prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
                            prefs.putInt("user_orgs_id", requestLogin.getResult().getUser_orgs().get(0).getId());
                            prefs.putString("logo_path", requestLogin.getResult().getUser_orgs().get(0).getLogo_path());
                            // logo_login receives the logo_path value, so both keys hold the same
                            // string.
                            prefs.putString("logo_login", requestLogin.getResult().getUser_orgs().get(0).getLogo_path());
                            prefs.putString("logo_header", requestLogin.getResult().getUser_orgs().get(0).getLogo_header());
                            prefs.putString("logo_setting", requestLogin.getResult().getUser_orgs().get(0).getLogo_setting());
                            prefs.putString("email", edtEmail.getText().toString());
                            // The puts are followed by commit so the values are written before
                            // LoginActivity starts and reads them.
                            prefs.commit();
                            Intent intent = new Intent(getApplication(), LoginActivity.class);
                            // These flags together with finish() clear the back stack, so Back
                            // from LoginActivity cannot return to this screen. The
                            // multi-organisation path in openLogin starts LoginActivity without
                            // them and keeps this activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("user_orgs_id", requestLogin.getResult().getUser_orgs().get(0).getId());
                            // Here the email extra comes from the response's username, while the
                            // stored "email" comes from the typed text.
                            intent.putExtra("email", requestLogin.getResult().getUsername());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The server's "msg" text is shown inline rather than in a dialog, so the
                        // user can correct the email and press again.
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText(jsonObject.get("msg").getAsString());
                    }
                } else {
                    new Throwable();
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialogLogin(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialogLogin(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    public void showDialogAgain(String txtMsg1, String buttonText1) {
        // The dialog is not cancelable, so it closes only through its button. That button reruns
        // FeedRequestLogin with the email field's current text.
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title(getString(R.string.txt_unable_to_login))
                .content(txtMsg1)
                .cancelable(false)
                .positiveText(buttonText1)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedRequestLogin("android", MyApplication.findDeviceID(activity), edtEmail.getText().toString());

                    }
                })
                .build();
        // The built dialog is kept in the inherited mDialog field before it is shown.
        mDialog = dialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

    /**
     * Builds a bottom sheet listing every organisation in requestLogin, with
     * saveRankLevelSelection as the row callback. It relies on requestLogin already holding a
     * successful response.
     */
    private void setSelectRankLevelBottom() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.select_bottom_sheet);

        AppCompatTextView title = bottomSheetDialog.findViewById(R.id.txt_title_bottom_sheet);
        title.setTypeface(fontHeader);

        AppCompatImageView btnBack = bottomSheetDialog.findViewById(R.id.btn_back);

        RecyclerView rvSelectRankLevel = bottomSheetDialog.findViewById(R.id.rvSelectRankLevel);
        rvSelectRankLevel.setNestedScrollingEnabled(true);
        rvSelectRankLevel.setHasFixedSize(true);
        rvSelectRankLevel.setLayoutManager(new LinearLayoutManager(this));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the sheet without storing anything, which leaves this screen open
                // for another attempt.
                bottomSheetDialog.cancel();
            }
        });
        // The adapter's callback forwards the row's position and id, along with this sheet, so the
        // handler can close it.
        RankLevelAdapter adapter = new RankLevelAdapter(getApplication(), requestLogin.getResult().getUser_orgs(), saveRanklevelPosition,
                (view, position, rankName, id) -> saveRankLevelSelection(bottomSheetDialog, view, position, rankName, id));
        rvSelectRankLevel.setAdapter(adapter);
        bottomSheetDialog.show();
    }

    /**
     * Starts LoginActivity without back-stack flags and does not call finish. This screen stays on
     * the stack, unlike the single-organisation path.
     */
    public void openLogin(int user_orgs_id, String email) {
        Intent intent = new Intent(getApplication(), LoginActivity.class);
        intent.putExtra("user_orgs_id", user_orgs_id);
        intent.putExtra("email", email);
        startActivity(intent);
    }

    /**
     * Stores the organisation at the tapped position, then opens LoginActivity with the id the
     * adapter reported and closes the sheet. The stored user_orgs_id is read from the list at
     * position, while the intent extra uses the callback's id.
     */
    private void saveRankLevelSelection(BottomSheetDialog bottomSheetDialog, View view, int position, String rank_name, int id) {
        Log.e("RankLevel", rank_name);
        Log.e("RankLevel", String.valueOf(id));

        // The position is remembered so a sheet built again after Back from LoginActivity gets
        // this row's index.
        saveRanklevelPosition = position;

        // The prefs instance is fetched again under the same name before writing.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");

        prefs.putInt("user_orgs_id", requestLogin.getResult().getUser_orgs().get(position).getId());
        prefs.putString("logo_path", requestLogin.getResult().getUser_orgs().get(position).getLogo_path());
        prefs.putString("logo_login", requestLogin.getResult().getUser_orgs().get(position).getLogo_path());
        prefs.putString("logo_header", requestLogin.getResult().getUser_orgs().get(position).getLogo_header());
        prefs.putString("logo_setting", requestLogin.getResult().getUser_orgs().get(position).getLogo_setting());
        prefs.putString("email", edtEmail.getText().toString());
        prefs.commit();

        // The email passed on is the typed text, matching the stored "email" value.
        openLogin(id, edtEmail.getText().toString());
        // The sheet is cancelled after startActivity, so closing it does not affect the launch.
        bottomSheetDialog.cancel();
    }
}
