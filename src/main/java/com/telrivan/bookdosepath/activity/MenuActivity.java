/*
 * Shows the side menu screen. It has a header with the stored user's email, avatar and logo, an
 * English/Thai language switch, links to the two legal pages, and a list whose rows depend on
 * whether a token is saved. onCreate reads the user preferences and fills three parallel lists
 * that feed MenuAdapter, and row taps come back through onPositiveViewClick, which matches the
 * tapped label and opens a screen or a confirm dialog. Logging out runs diageDelete, then
 * FeedLogout, which calls the logout endpoint on a new thread and handles the reply on the main
 * thread. A success or invalid-token reply wipes downloaded books, caches, database tables,
 * preferences and cookies, then restarts at the splash screen in a cleared task.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.telrivan.bookdosepath.adapter.MenuAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.Utility;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;

public class MenuActivity extends BaseActivity implements MenuAdapter.OnItemClickListener {

    private RecyclerView my_recycler_view;
    private ArrayList<Integer> resId = new ArrayList<Integer>();
    /**
     * Row labels shown by the adapter; onPositiveViewClick dispatches by comparing these exact
     * strings, so each must equal a label it checks.
     */
    private ArrayList<String> dataset = new ArrayList<String>();
    private ArrayList<String> numberset = new ArrayList<String>();
    private MenuAdapter adapter;
    /**
     * Holds the most recent logout or website dialog; each call to diageDelete or diageWeb
     * replaces it.
     */
    private MaterialDialog dialog;
    private MyDbHelper mHelper;
    /**
     * Writable handle opened in onCreate and closed in onPause.
     */
    private SQLiteDatabase mDb;
    private Bundle m_bundle;
    private ImageView icon_phofile;
    /**
     * Token is empty when no user is signed in, which selects the signed-out menu; language is the
     * stored code, empty if none; device_token is the push registration id read from the
     * ah_firebase preferences.
     */
    private String Token, language, device_token;
    private TextView txttitle, txtversion, btn_en, btn_th;
    private ImageView imgLogo;
    private MySharedPreferences prefs;

    /**
     * Pads the root view by the combined system bar and display cutout insets so content stays
     * clear of the status bar, notch and navigation bar, and paints that padding with the status
     * bar color. For example, a 24 pixel status bar and a 48 pixel navigation bar give top padding
     * 24 and bottom padding 48.
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                        WindowInsetsCompat.Type.displayCutout()
        );
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));

        v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
        );

        // Returning CONSUMED stops the insets from being dispatched to child views, so they are
        // not padded a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    // Entry point for the window insets listener registered in onCreate
    public static WindowInsetsCompat applyWindowInsets(
            MenuActivity activity,
            View v,
            WindowInsetsCompat insets
    ) {
        return activity.applyInsets(v, insets);
    }

    /**
     * Removes every WebView cookie so a later web page opens without the signed-out user's
     * session; sync flushes the removal to storage.
     */
    private void resetTokens() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Stores the new locale, then relaunches MainActivity with a Position extra of 1 in a fresh
     * task so every screen is rebuilt in the new language. Both callers pass false, so the process
     * is not ended; the return value is always true.
     */
    private boolean setNewLocale(String language, boolean restartProcess) {
        MyApplication.localeManager.setNewLocale(this, language);
        Intent i = new Intent(activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK drops this activity and the rest of the back stack, so
        // no screen keeps the old locale.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("Position", 1);
        startActivity(i);
        if (restartProcess)
            System.exit(0);
        return true;
    }

    /**
     * Calls the logout endpoint with the device info, the token and the stored language, and shows
     * the progress dialog until a reply or error arrives. The request runs on a new thread and the
     * observer runs on the main thread, so its callbacks can update views and start activities.
     */
    public void FeedLogout(String device,String device_id,String access_token, String device_token_type) {
        showProgressDialog();

        responseObservable = ApiClient.getClientAuth(this).create(ApiInterface.class).getLogout(device, device_id,access_token,language,device_token_type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // Errors are split by connectivity: a server message when the device is online,
                // and a check-your-connection message when it is not.
                if (MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                hideProgressDialog();
                // Only HTTP 200 bodies are parsed; any other code falls through to the same
                // connectivity dialogs used by onError.
                if (response.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);
                    // The status key and the success value both come from string resources, and
                    // the status is compared as text.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                        // Local state is wiped before leaving: the downloaded and encrypted book
                        // folders, the three reader caches, both database tables, both preference
                        // stores and the cookies, so the next user starts empty.
                        MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                        MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                        MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
                        MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
                        MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));
                        mHelper.DeleteAll();
                        mHelper.DeleteIsuse();
                        MyApplication.prefs(getApplication()).edit().clear().apply();
                        prefs.clear();
                        resetTokens();
                        // The splash screen opens in a fresh task and finish removes this screen,
                        // so Back cannot return to the signed-in menu.
                        Intent intent = new Intent(getApplication(), SplashScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    } else {

                        // A non-success body is mapped to ErrorRequest to read its message.
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);

                        // An invalid token is treated as already logged out and runs the same
                        // wipe, so the user is not left signed in locally.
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
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else {
                            // Any other server message is shown to the user as it was returned.
                            showDialog(errorRequest.getMsg(),getString(R.string.app_ok));
                        }
                    }

                } else {
                    if (MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored locale before the activity loads any resources,
        // so getString and the layouts use that language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    /**
     * Shows a confirm dialog with the given message. Only the positive button has a callback: it
     * calls FeedLogout with the platform name, the device id, the saved token and the push token.
     */
    public void diageDelete(String title) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.typeface(MyApplication.font(this), MyApplication.font(this));
        builder.theme(Theme.LIGHT);
        builder.content(title);
        builder.positiveColor(getResources().getColor(R.color.colorBlack_800));
        builder.negativeColor(getResources().getColor(R.color.colorBlack_800));
        builder.positiveText(R.string.app_ok);
        builder.negativeText(R.string.app_cancel);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                FeedLogout("android",MyApplication.findDeviceID(activity),Token,device_token);
            }
        });
        dialog = builder.build();
        // The sizes are set after build because the title, content and button views exist only
        // once the dialog has been built.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

    /**
     * Asks before leaving the app; on yes it reads root_url from the app-wide preferences and
     * passes it to openCustomTabs.
     */
    public void diageWeb(String title) {

        dialog = new MaterialDialog.Builder(this).title("Go to Website").typeface(MyApplication.font(this), MyApplication.font(this)).theme(Theme.LIGHT).content(title).positiveText(R.string.app_yes).negativeText(R.string.app_cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                String url = MyApplication.prefs(activity).getString("root_url", "");
                openCustomTabs(url);
            }
        }).build();

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_menu);
        // The light status bar flag gives dark status bar icons over the color painted in
        // applyInsets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(this, 12));

        MyApplication.checkDatabase(this);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The user preferences must be loaded before Token and language are read; both default to
        // empty when missing.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language","");
        mHelper = new MyDbHelper(this);
        mDb = mHelper.getWritableDatabase();
        Utility.resetActivityTitle(this);

        SharedPreferences sharedPreferences = getSharedPreferences("ah_firebase", MODE_PRIVATE);
        device_token = sharedPreferences.getString("regId", "");

        // The back area only finishes this screen and returns to whatever started it.
        LinearLayout mLayoutback = findViewById(R.id.lin);
        mLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        icon_phofile = (ImageView) findViewById(R.id.icon_phofile);

        txttitle = (TextView) findViewById(R.id.txttitle);
        txtversion = findViewById(R.id.txtVersion);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        // The logo URL comes from the logo_setting preference; white is shown while it loads and
        // if it fails.
        Glide.with(this).load(prefs.getString("logo_setting","")).error(R.color.colorWhite).placeholder(R.color.colorWhite).into(imgLogo);
        Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), activity.getString(R.string.app_font));
        txtversion.setTypeface(typeface);
        txttitle.setText(prefs.getString("email",""));
        // The avatar is fetched off the main thread by DownloadImage; its URL comes from the
        // app-wide preferences, not from the user preferences read above.
        new DownloadImage().execute(MyApplication.prefs(this).getString("avatar_path",""));

        my_recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the three lists while they are still empty; they are filled at the
        // end of onCreate, and notifyDataSetChanged then refreshes the list.
        adapter = new MenuAdapter(this, dataset, resId, numberset);
        adapter.setOnItemClickListener(this);
        my_recycler_view.setAdapter(adapter);
        txtversion.setText(getString(R.string.txt_version) + " " + MyApplication.getVersion(this));

        TextView txtPrivacyPolicy = findViewById(R.id.txt_privacy_policy);
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TermConditionActivity.class);
                // Both legal links open the same activity and differ only in this title extra.
                intent.putExtra("title","privacy-and-policy");
                startActivity(intent);
            }
        });

        TextView txtTermsOfUse = findViewById(R.id.txt_terms_of_use);
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TermConditionActivity.class);
                intent.putExtra("title","terms-and-conditions");
                startActivity(intent);
            }
        });

        btn_en = findViewById(R.id.btn_en);
        btn_th = findViewById(R.id.btn_th);
        btn_en.setTypeface(typeface);
        btn_th.setTypeface(typeface);

        // Highlights the active language. Only the exact code th selects Thai, so an empty or any
        // other stored value highlights English.
        if (language.equals("th")) {
            btn_th.setTextColor(getResources().getColor(R.color.colorSecondary1));
            btn_en.setTextColor(getResources().getColor(R.color.colorBlack));
        } else {
            btn_th.setTextColor(getResources().getColor(R.color.colorBlack));
            btn_en.setTextColor(getResources().getColor(R.color.colorSecondary1));
        }

        btn_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is committed before setNewLocale so the relaunched screens read the
                // new value.
                prefs.putString("language","en");
                prefs.commit();
                btn_th.setTextColor(getResources().getColor(R.color.colorBlack));
                btn_en.setTextColor(getResources().getColor(R.color.colorSecondary1));

                setNewLocale("en", false);
            }
        });

        btn_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.putString("language","th");
                prefs.commit();
                btn_th.setTextColor(getResources().getColor(R.color.colorSecondary1));
                btn_en.setTextColor(getResources().getColor(R.color.colorBlack));

                setNewLocale("th", false);
            }
        });

        // resId, dataset and numberset are read in parallel and must stay the same length and
        // order. numberset holds one blank entry per item.
        if (Token.equals("")) {
            // The labels Login and Website are fixed English text and must match the literals in
            // onPositiveViewClick. The signed-in labels below come from resources in the current
            // locale.
            resId.add(R.drawable.ic_login_icon);
            resId.add(R.drawable.ic_website_icon);
            resId.add(R.drawable.ic_infomation);

            numberset.add("");
            numberset.add("");
            numberset.add("");

            dataset.add("Login");
            dataset.add("Website");
            dataset.add("Help");
        }else{
            // Signed-in menu with five rows in display order; the labels come from resources, so
            // they follow the active locale.
            resId.add(R.drawable.ic_user);
            resId.add(R.drawable.ic_reserv_book);
            resId.add(R.drawable.ic_reserv);
            resId.add(R.drawable.ic_history_icon);
            resId.add(R.drawable.ic_logout_icon);

            numberset.add("");
            numberset.add("");
            numberset.add("");
            numberset.add("");
            numberset.add("");

            dataset.add(getString(R.string.txt_my_profile));
            dataset.add(getString(R.string.txt_reserving_list));
            dataset.add(getString(R.string.txt_borrowing_list));
            dataset.add(getString(R.string.txt_returned_list));
            dataset.add(getString(R.string.txt_logout));
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Closes the database handles each time the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHelper.close();
        mDb.close();
    }

    /**
     * Dispatches a tapped row by comparing its label, in order, with resource strings of the
     * current locale and a few fixed English labels. Most targets finish this screen after
     * starting; the website and logout rows open dialogs instead, and the fixed label that opens
     * the QR search leaves this screen running. A label that matches no branch does nothing.
     */
    @Override
    public void onPositiveViewClick(String link) {

        if (link.equals(getString(R.string.txt_reserving_list))) {
            startActivity(new Intent(getApplication(), ReservingListActivity.class));
            finish();
        }else if(link.equals(getString(R.string.txt_history))){
            startActivity(new Intent(getApplication(), ReturnedListActivity.class));
            finish();
        }else if(link.equals("Website")){
            diageWeb("This will open an external web browser. Do you wish to continue? ");

        }else if(link.equals("Telrivan ISBN")){
            startActivity(new Intent(getApplication(), SearchQRCodeActivity.class));
        }else if(link.equals("Book Status")){
            startActivity(new Intent(getApplication(), BookStatusActivity.class));
            finish();
        }else if(link.equals(getString(R.string.txt_borrowing_list))){
            startActivity(new Intent(getApplication(), BorrowingListActivity.class));
            finish();
        }else if(link.equals(getString(R.string.txt_returned_list))){
            startActivity(new Intent(getApplication(), ReturnedListActivity.class));
            finish();
        }else if(link.equals(getString(R.string.txt_my_profile))){
            Intent intent = new Intent(getApplication(), MyProfileActivity.class);
            intent.putExtra("status","login");
            startActivity(intent);
            finish();
        }else if(link.equals(getString(R.string.txt_logout))){
            diageDelete(getString(R.string.txt_confirm_logout));
        }else if(link.equals("Login")){
            Intent intent = new Intent(getApplication(), RequestLoginActivity.class);
            // Login clears the task, so the menu and every screen beneath it are dropped before
            // the login screen appears.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Downloads the avatar in the background and sets it on the profile icon on the main thread.
     * The private constructor still lets the enclosing activity create it, since Java gives an
     * outer class access to the private members of its inner classes.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        private DownloadImage() {
        }

        @Override
        public Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream even when decoding fails; any exception, such
            // as a malformed or unreachable URL, is printed and leaves bitmap null.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A null result clears the icon image rather than throwing.
            MenuActivity.this.icon_phofile.setImageBitmap(result);
        }
    }
}
