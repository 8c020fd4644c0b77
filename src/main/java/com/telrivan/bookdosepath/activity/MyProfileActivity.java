/*
 * Shows the signed-in user's profile, lets them edit it and submit the changes, and lets them
 * delete the account. onCreate reads the token, user id, language and push token from preferences,
 * binds the views and starts FeedMyProfile, whose reply fills the fields and sets myProfile,
 * gender and the avatar picture. Tapping the picture runs a camera-permission check, a
 * camera-or-gallery choice and ImagePickerActivity; onActivityResult then Base64-encodes the
 * result into the avatar field. The gender and avatar fields are written by click handlers and
 * callbacks, then read when Update is pressed. An "Invalid token" reply or a successful account
 * delete wipes local books, caches, database tables and preferences, then restarts at
 * SplashScreenActivity.
 */
package com.telrivan.bookdosepath.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.imageloader.ImagePickerActivity;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.MyProfile;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nekoloop.base64image.Base64Image;
import com.nekoloop.base64image.RequestEncode;
import com.raj.spinnerdatepick.IDatePicker;
import com.raj.spinnerdatepick.SpinnerDatePicker;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.DialogCancelListener;
import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;

/**
 * Implements OnItemSelectedListener so a gender spinner can set gender, and IDatePicker so the
 * spinner date picker reports its result through onOkClick and onCancelClick.
 */
public class MyProfileActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, IDatePicker {
    /**
     * Request code shared by launchCameraIntent and launchGalleryIntent; onActivityResult acts
     * only on results that carry this code together with RESULT_OK.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * All four strings are read once in onCreate. Token goes with every request, language picks
     * between Thai and default error text, and device_token comes from the "ah_firebase" store and
     * is sent only when deleting the account.
     */
    private String Token, user_id, language, item_gender, device_token;
    /**
     * Base64 text of the picked picture, filled asynchronously after an image pick. It stays empty
     * until a pick has been encoded, so pressing Update without picking sends an empty avatar.
     */
    private String avatar = "";
    /**
     * Holds "m" or "f". It is set by the two gender rows, the gender spinner or the server reply,
     * and stays empty when the server has no gender and the user taps neither row.
     */
    private String gender = "";
    /**
     * Stays null until the first profile fetch returns success, which is why onCancelClick checks
     * it before reading the birthday.
     */
    private MyProfile myProfile;
    /**
     * The delete-confirmation dialog, rebuilt every time the delete button is pressed with the
     * terms box checked.
     */
    private MaterialDialog dialog;
    private EditText edtEmail, edtEmployeeID, str_firstname, str_lastname, edtPhone, edtDepartment, edtAccessLevel;
    private ImageView imgStatusFemale, imgStatusMale;
    /**
     * Built with Locale.US so day, month and year digits stay Western whatever locale the app runs
     * in.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Opened writable in onCreate and closed in onPause; the logout and delete paths clear tables
     * through mHelper rather than through this handle.
     */
    private SQLiteDatabase mDb;
    private MyDbHelper mHelper;
    private Toolbar toolbar;
    private List<String> listData = new ArrayList<>();
    private LinearLayout layoutFemaleGender, layoutMaleGender;
    /**
     * The "my_user_prefs" store that supplies the token and language. Both wipe paths clear it.
     */
    private MySharedPreferences prefs;
    private String DateOfBirth = "";
    /**
     * Takes the server contact number after a successful fetch; the Update button reads the phone
     * field directly instead.
     */
    private String phone_number;
    private TextView txtDateOfBirth;
    private CheckBox AccepCondition;
    private TextView tvCondition;

    /**
     * Tapping it starts the permission and picker chain; loadProfile and loadProfileDefault draw
     * into it.
     */
    AppCompatImageView imgProfile;

    /**
     * Pads the view by the union of the system bar and display cutout insets so the content sits
     * inside them, and paints the padding area with statusBarColor. For example, a 24px status bar
     * and a 48px navigation bar give top padding 24 and bottom padding 48. Returning CONSUMED
     * stops the same insets from reaching child views again.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets mInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        v.setPadding(mInsets.left, mInsets.top, mInsets.right, mInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    // Entry point for the window insets listener set in onCreate
    public static WindowInsetsCompat applyWindowInsets(MyProfileActivity activity, View view, WindowInsetsCompat compat) {
        return activity.applyWindowInsets(view, compat);
    }

    @Override
    public void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so wrapping the context here makes every later
        // resource lookup and inflation use the locale chosen by the locale manager.
        super.attachBaseContext(MyApplication.localeManager.setLocale(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_myprofile);
        // FLAG_SECURE blocks screenshots and screen recording of the profile data and blanks the
        // window in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // A light status bar gives dark status bar icons, which stay readable over the light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(this, 14));

        // The font named by the app_font string resource is applied only to the custom toolbar
        // title view.
        Typeface typeFace = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeFace);
        txtTitle.setText(R.string.txt_my_profile);
        setSupportActionBar(toolbar);
        // Shows the up arrow and hides the default title, because the custom txtTitle view inside
        // the toolbar shows the title instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP keeps the arrow's shape and replaces its color with color_toolbar.
        backArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
        // Token and language come from this store, while the user id is read through
        // MyApplication.prefs instead.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        user_id = MyApplication.prefs(activity).getString("id", "");
        language = prefs.getString("language", "");
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // This local prefs hides the field of the same name only for the push-token lookup; the
        // field still points at "my_user_prefs", which the wipe paths clear later.
        SharedPreferences prefs = getSharedPreferences("ah_firebase", MODE_PRIVATE);
        device_token = prefs.getString("regId", "");

        mHelper = new MyDbHelper(this);
        mDb = mHelper.getWritableDatabase();

        edtEmail = findViewById(R.id.edtEmail);
        edtEmployeeID = findViewById(R.id.edtEmployeeID);
        str_firstname = findViewById(R.id.edtFirst);
        str_lastname = findViewById(R.id.edtLast);
        // Read just after inflation, so phone_number starts with whatever text the layout sets;
        // the server value replaces it once the fetch succeeds. The next line stores the same view
        // in the field.
        EditText edtPhone = findViewById(R.id.edtPhone);
        phone_number = edtPhone.getText().toString();
        this.edtPhone = findViewById(R.id.edtPhone);
        edtDepartment = findViewById(R.id.edtDepartment);
        txtDateOfBirth = findViewById(R.id.txtDateOfBirth);
        edtAccessLevel = findViewById(R.id.edtAccessLevel);
        layoutFemaleGender = findViewById(R.id.layoutFemaleGender);
        layoutMaleGender = findViewById(R.id.layoutMaleGender);
        imgStatusFemale = findViewById(R.id.imgStatusFemale);
        imgStatusMale = findViewById(R.id.imgStatusMale);
        AccepCondition = findViewById(R.id.cbAccepCondition);
        tvCondition = findViewById(R.id.tvCondition);
        imgProfile = findViewById(R.id.img_profile);

        // The fetch starts as soon as the views are bound, so its reply can fill them in. The
        // device id is accepted by FeedMyProfile, but only platform and token go into the request.
        FeedMyProfile("android", MyApplication.findDeviceID(activity), Token);

        // Each gender row shows its own check icon, hides the other one and sets gender, so
        // exactly one row appears selected after a tap.
        layoutFemaleGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgStatusFemale.setVisibility(View.VISIBLE);
                imgStatusMale.setVisibility(View.GONE);
                gender = "f";
            }
        });
        layoutMaleGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgStatusFemale.setVisibility(View.GONE);
                imgStatusMale.setVisibility(View.VISIBLE);
                gender = "m";
            }
        });

        // Sends the current field text together with the gender and avatar fields as they are at
        // the moment of the tap. MyProfileActivity.this.edtPhone names the field rather than the
        // onCreate local of the same name; both point to the same view.
        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedUpdateMyProfile("android", Token, language, edtEmail.getText().toString(), str_firstname.getText().toString(), MyProfileActivity.this.edtPhone.getText().toString(),
                        edtDepartment.getText().toString(), gender, avatar, txtDateOfBirth.getText().toString());
            }
        });

        findViewById(R.id.btnDeleteAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs the terms checkbox to be ticked; otherwise the only result is a
                // toast asking the user to accept the terms.
                if (AccepCondition.isChecked()) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                    builder.typeface(MyApplication.font(activity), MyApplication.font(activity));
                    builder.theme(Theme.LIGHT);
                    builder.content(R.string.txt_if_you_delete_your_account);
                    builder.positiveColor(getResources().getColor(R.color.colorBlack));
                    builder.negativeColor(getResources().getColor(R.color.colorBlack));
                    builder.positiveText(R.string.app_ok);
                    builder.negativeText(R.string.app_cancel);
                    // Only the positive button has a callback. It sends the delete request with
                    // the stored token, push token and user id; the negative button just closes
                    // the dialog.
                    MaterialDialog.SingleButtonCallback callback2 = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            FeedDeleteUser("android", MyApplication.findDeviceID(activity), Token, device_token, user_id);
                        }
                    };
                    builder.onPositive(callback2);
                    dialog = builder.build();
                    MaterialDialog mdialog = dialog;
                    // Text sizes are set on the built dialog's title, content and both buttons,
                    // since those views exist only after build.
                    mdialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                    mdialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mdialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    mdialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                    dialog = mdialog;
                    dialog.show();
                } else {
                    Toast.makeText(activity, R.string.please_accept_the_terms_and_conditions, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Opens the terms screen and passes "terms-and-conditions" as its title extra.
        tvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, TermConditionActivity.class);
                i.putExtra("title", "terms-and-conditions");
                startActivity(i);
            }
        });
        txtDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the spinner date picker; the picked date comes back through onOkClick, and
                // cancelling comes back through onCancelClick.
                showDate(1980, 0, 1, R.style.DatePickerSpinner);
            }
        });

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileImageClick();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only image-picker results with RESULT_OK are handled, so the request code 101 used by
        // openSettings falls through. The picker is expected to return the chosen image Uri in the
        // "path" extra.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Uri uri = data.getParcelableExtra("path");
            try {
                // Decoding through the content resolver throws IOException when the Uri cannot be
                // read. In that case the catch skips both the encoding and the preview.
                MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // Glide scales the picture to fit an 800 by 800 target before encoding. The Base64
                // result reaches avatar only when onSuccess runs later, so an Update pressed
                // before then sends the previous value.
                Glide.with(this).asBitmap().load(uri.toString()).into(new SimpleTarget<Bitmap>(800, 800) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Base64Image.with(getApplicationContext())
                                .encode(resource)
                                .into(new RequestEncode.Encode() {
                                    @Override
                                    public void onSuccess(String encode) {
                                        avatar = encode;
                                    }

                                    // When encoding fails, avatar keeps its previous value, which
                                    // is empty if nothing was picked before.
                                    @Override
                                    public void onFailure() {
                                    }
                                });
                    }
                });
                // The preview is drawn straight from the Uri and does not wait for the encoding to
                // finish.
                loadProfile(uri.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the picked image; the transparent color filter leaves the image's own colors
     * unchanged.
     */
    private void loadProfile(String url) {
        Glide.with(this).load(url)
                .into(imgProfile);

        imgProfile.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * An empty path shows the bundled profile_icon. Otherwise the remote image is fetched with
     * both the memory and disk caches bypassed, so a replaced avatar at the same URL is loaded
     * again, and any load error falls back to profile_icon.
     */
    private void loadProfileDefault(String url) {
        if (url.equals("")) {
            Glide.with(this).load(R.drawable.profile_icon)
                    .into(imgProfile);
        } else {
            Glide.with(activity).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.profile_icon)
                    .into(imgProfile);
        }
    }

    /**
     * Static helper with the DialogInterface.OnClickListener signature; it cancels the dialog it
     * receives.
     */
    public static void cancelDialogClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Asks for the camera permission through Dexter. onPermissionsChecked does not inspect the
     * report, so the picker options appear whether or not the permission was granted.
     */
    public void pickProfileImage(View view) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        showImagePickerOptions();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission prompt continue without showing any rationale
                        // screen first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Opens this package's page in the system app settings. Its request code, 101, is not handled
     * in onActivityResult, so coming back from settings triggers nothing.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Shows the camera-or-gallery chooser from ImagePickerActivity and routes each choice to the
     * matching launcher.
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });

    }

    /**
     * Picker option 0 opens the camera. The result is cropped to a square and limited to 1000 by
     * 1000, then returns under REQUEST_IMAGE.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(MyProfileActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Picker option 1 opens the gallery with the same square crop but no maximum size; the only
     * size limit comes from the 800 by 800 Glide target used when encoding.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(MyProfileActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * The positive button cancels the dialog before opening app settings; the negative button is
     * handled by DialogCancelListener.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogCancelListener());
        builder.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Closes the helper and database opened in onCreate. They are reopened only in onCreate, not
     * in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHelper.close();
        mDb.close();
    }

    public void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        SpinnerDatePicker.getInstance(this)
                .setMaxDate(System.currentTimeMillis())
                .callback(this)
                .setButtonLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setCardViewBackgroundColor(getResources().getColor(R.color.white))
                .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setTitleBackgroundColor(Color.parseColor("#ffffff"))
                .setTitleTextdColor(Color.parseColor("#000000"))
                .show();
    }

    /**
     * The picker's date text goes straight into the field, and that text is what Update sends as
     * the birthday.
     */
    @Override
    public void onOkClick(String date) {
        txtDateOfBirth.setText(date);
    }

    @Override
    public void onCancelClick(String date) {
        // Cancel restores the server birthday, or the placeholder text when the server has none.
        // myProfile stays null until the first successful fetch; until then the placeholder is
        // shown.
        if (myProfile == null || myProfile.getResult().getBirthday().equals("")) {
            txtDateOfBirth.setText(R.string.txt_date_of_birth);
        } else {
            txtDateOfBirth.setText(myProfile.getResult().getBirthday());
        }
    }

    /**
     * Reacts only to the spItems_gender spinner. It compares the selected item's display text with
     * the localized male and female strings and maps a match to "m" or "f"; any other item leaves
     * gender as it was.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Spinner spinner = (Spinner) adapterView;
        System.out.println("spinner.getId() = " + spinner.getId());
        if (spinner.getId() == R.id.spItems_gender) {
            item_gender = adapterView.getItemAtPosition(i).toString();
            if (item_gender.equals(getString(R.string.txt_male))) {
                System.out.println("m");
                gender = "m";
            } else if (item_gender.equals(getString(R.string.txt_female))) {
                System.out.println("f");
                gender = "f";
            }
        }
    }

    /**
     * Nothing to do on dismiss; restoring the field after a cancel is handled in onCancelClick.
     */
    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Shows the progress dialog, runs the request on a new thread and delivers results on the main
     * thread; the chain is kept in the inherited responseObservable and subscription fields. On a
     * timeout, showDialogAgain offers a retry. Other errors pick a message depending on whether
     * the device has network access.
     */
    public void FeedMyProfile(final String platform, final String devide_id, final String token) {
        showProgressDialog();
        subscription = (responseObservable = ApiClient.getClientAuth(this).create(ApiInterface.class).getMyProfile(platform, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                            return;
                        }
                        if (!MyApplication.isInternetAvailable(getApplication())) {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        hideProgressDialog();
                        // Only an HTTP 200 body is parsed; its status field must then equal the
                        // check_success string for the profile to be applied.
                        if (response.code() == 200) {
                            gson = new Gson();
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                // Parsing sets myProfile here, which is the point from which
                                // onCancelClick can restore the server birthday.
                                myProfile = gson.fromJson(jsonObject, MyProfile.class);
                                edtEmail.setText(myProfile.getResult().getEmail());
                                str_firstname.setText(myProfile.getResult().getName());
                                edtEmployeeID.setText(myProfile.getResult().getMember_id());
                                edtDepartment.setText(myProfile.getResult().getDepartment());
                                phone_number = myProfile.getResult().getContact_number();
                                edtPhone.setText(myProfile.getResult().getContact_number());
                                txtDateOfBirth.setText(myProfile.getResult().getBirthday());
                                edtAccessLevel.setText(myProfile.getResult().getUser_group_name());

                                DateOfBirth = txtDateOfBirth.toString();
                                // A null or empty gender leaves both icons as the layout set them
                                // and gender empty. Any value other than "f" is shown as male.
                                if (myProfile.getResult().getGender() != null && !myProfile.getResult().getGender().equals("")) {
                                    if (myProfile.getResult().getGender().equals("f")) {
                                        imgStatusFemale.setVisibility(View.VISIBLE);
                                        imgStatusMale.setVisibility(View.GONE);
                                        gender = myProfile.getResult().getGender();
                                    } else {
                                        imgStatusFemale.setVisibility(View.GONE);
                                        imgStatusMale.setVisibility(View.VISIBLE);
                                        gender = myProfile.getResult().getGender();
                                    }
                                }

                                // The avatar is loaded from the server path with both caches
                                // bypassed, and ImagePickerActivity.clearCache runs straight
                                // after.
                                loadProfileDefault(myProfile.getResult().getAvatar_path());
                                ImagePickerActivity.clearCache(getApplication());
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                // Exact match on the English message. The session is treated as
                                // ended: book and encrypted directories, the covers, file and
                                // previews caches, the database tables, both preference stores and
                                // the tokens are cleared. The splash screen then starts in a fresh
                                // task, so Back cannot return here.
                                if (errorRequest.getMsg().equals("Invalid token")) {
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));
                                    mHelper.DeleteAll();
                                    mHelper.DeleteIsuse();
                                    MyApplication.prefs(activity).edit().clear().apply();
                                    prefs.clear();
                                    MyApplication.resetTokens(activity);
                                    Intent intent = new Intent(activity, SplashScreenActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The language value "th" selects the Thai message; every
                                    // other value uses the default message.
                                    if (language.equals("th")) {
                                        showDialog(errorRequest.getMsg_th(), getString(R.string.app_ok));
                                    } else {
                                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                    }
                                }
                            }
                        } else {
                            new Throwable();
                            // For a non-200 status the user gets the same network-or-server
                            // message as in onError.
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Shows the progress dialog and posts the edited profile. On success a confirmation dialog
     * appears, and its OK closes the screen. On failure a non-cancellable attention dialog appears
     * with the language-matched message, and its OK also closes the screen.
     */
    public void FeedUpdateMyProfile(final String platform, final String token, String language,
                                    String email, String name, String contact_number, String department,
                                    String gender, String avatar, String birthday) {
        showProgressDialog();
        subscription = (responseObservable = ApiClient.getClientAuth(this).create(ApiInterface.class).getUpdateMyProfile(
                platform, token, language,
                email, name, department,
                contact_number, gender, avatar, birthday
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // On a timeout the progress dialog is hidden and nothing else is shown,
                        // unlike FeedMyProfile, which offers a retry.
                        if (e instanceof SocketTimeoutException) {
                            return;
                        }
                        if (!MyApplication.isInternetAvailable(getApplication())) {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        hideProgressDialog();
                        if (response.code() == 200) {
                            gson = new Gson();
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                                Typeface font = MyApplication.font(activity);
                                // The confirmation uses a fixed message string. Pressing OK
                                // finishes the activity, so the user returns to the previous
                                // screen after a successful save.
                                builder = MiscUtils.configureDialog(activity, builder, font, "แก้ไขข้อมูลเสร็จ", false)
                                        .positiveText(getString(R.string.app_ok))
                                        .theme(Theme.LIGHT)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        });
                                mDialog = builder.build();
                                MaterialDialog dialog = mDialog;
                                dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                                dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                mDialog = dialog;
                                mDialog.show();
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                String message = "";
                                if (language.equals("th")) {
                                    message = errorRequest.getMsg_th();
                                } else {
                                    message = errorRequest.getMsg();
                                }
                                // cancelable(false) means only the OK button can close this
                                // dialog, and pressing it also closes the screen.
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                                        .typeface(MyApplication.font(activity), MyApplication.font(activity))
                                        .title(getString(R.string.txt_attention))
                                        .content(message)
                                        .cancelable(false)
                                        .positiveText(getString(R.string.app_ok))
                                        .theme(Theme.LIGHT)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        });
                                mDialog = builder.build();
                                MaterialDialog dialog = mDialog;
                                dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                                dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                mDialog = dialog;
                                mDialog.show();
                            }
                        } else {
                            new Throwable();
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Sends the delete request with the device id, token, language, push token and user id. A
     * success reply wipes all local data and restarts at the splash screen. An "Invalid token"
     * reply does the same wipe, and any other failure shows a dialog.
     */
    public void FeedDeleteUser(final String platform, final String devide_id, final String token, final String device_token, final String user_id) {
        showProgressDialog();
        subscription = (responseObservable = ApiClient.getClientAuth(this).create(ApiInterface.class).getDeleteUser(platform, devide_id, token, language, device_token, user_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if (!MyApplication.isInternetAvailable(getApplication())) {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        hideProgressDialog();
                        if (response.code() == 200) {
                            // This parse uses the inherited gson field as it is; no new Gson is
                            // created here.
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
                                MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));
                                mHelper.DeleteAll();
                                mHelper.DeleteIsuse();
                                // Clears the store returned by MyApplication.prefs through the
                                // application context, then the "my_user_prefs" store through the
                                // field.
                                MyApplication.prefs(getApplication()).edit().clear().apply();
                                prefs.clear();
                                // On a successful delete the local resetTokens clears WebView
                                // cookies, whereas the invalid-token path calls
                                // MyApplication.resetTokens.
                                resetTokens();
                                Intent intent = new Intent(getApplication(), SplashScreenActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                if (errorRequest.getMsg().equals("Invalid token")) {
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));
                                    mHelper.DeleteAll();
                                    mHelper.DeleteIsuse();
                                    // A fresh MySharedPreferences handle for the same
                                    // "my_user_prefs" store is cleared here instead of the field.
                                    MySharedPreferences mPrefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
                                    MyApplication.prefs(activity).edit().clear().apply();
                                    mPrefs.clear();
                                    MyApplication.resetTokens(activity);
                                    Intent intent = new Intent(activity, SplashScreenActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // This failure path always shows the default-language message
                                    // and never the Thai one.
                                    showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                }
                            }
                        } else {
                            // For a non-200 status the message again depends only on whether the
                            // device has network access.
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Removes every WebView cookie and syncs through CookieSyncManager, so no web session outlives
     * the deleted account.
     */
    private void resetTokens() {
        CookieSyncManager.createInstance(MyProfileActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Same permission and picker chain as pickProfileImage. The single View parameter fits the
     * signature Android needs for an android:onClick handler.
     */
    public void showImage(View v) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        showImagePickerOptions();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Called by the imgProfile click listener set in onCreate; it runs the same camera permission
     * check followed by the picker options.
     */
    public void onProfileImageClick() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        showImagePickerOptions();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Sets the font scale and derives scaledDensity as fontScale times density. With density 2.0
     * and size 1.15, scaledDensity becomes 2.3, so 14sp text is drawn at 32.2px. The base
     * context's resources are then updated with the new configuration and metrics.
     */
    public void adjustFontScale(Configuration configuration, float size) {
        configuration.fontScale = size;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Used after a profile fetch times out. Its OK button runs FeedMyProfile again with the same
     * token, so the retry can repeat for as long as timeouts continue.
     */
    public void showDialogAgain(String msg, String text) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface font = MyApplication.font(activity);
        builder = MiscUtils.configureDialog(activity, builder, font, msg, false)
                .positiveText(text)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedMyProfile("android", MyApplication.findDeviceID(activity), Token);
                    }
                });
        mDialog = builder.build();
        MaterialDialog dialog = mDialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;
        mDialog.show();
    }
}
