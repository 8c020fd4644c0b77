/*
 * Shows one product category as three tabbed lists (sorted by date, title and author) and lets the
 * user narrow it by subcategory. onCreate reads the saved token and language and the intent
 * extras, builds the three tabs, then calls FeedTitleAndDate. That method runs three list requests
 * in parallel, zips their results and passes the JSON text to setAdapter, which builds the pager.
 * The toolbar's book action calls FeedData once, caches the categories and shows a popup; choosing
 * an entry reruns FeedTitleAndDate with that entry's id. An "Invalid token" reply wipes local
 * books, caches, database rows and preferences and restarts at the splash screen.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.CategoriesPagerAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.fragment.MyShelfFragment;
import com.telrivan.bookdosepath.fragment.NewsFragment;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.Categories;
import com.telrivan.bookdosepath.json.DateAndTitle;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.io.File;
import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * Relies on the inherited activity, gson, responseObservable, subscription and mDialog fields and
 * on the progress and dialog helpers of BaseActivity.
 */
public class CategoriesActivity extends BaseActivity {

    /**
     * Taken from the "slug" extra and handed unchanged to every pager adapter built here; it stays
     * null when the activity starts without extras.
     */
    private String slug;
    /**
     * Read once from the "token" preference with "" as default, and sent with every API request
     * this activity makes.
     */
    private String Token;
    private MySharedPreferences prefs;
    private MyDbHelper mHelper;
    private int CountReserve;
    private int CountBorrow;
    /**
     * Forwarded to MenuActivity as the "numberReserve" extra when the menu action is chosen;
     * numberBorrow below is sent the same way.
     */
    private String numberReserve = "";
    private String numberBorrow = "";
    /**
     * Compared with "th" to choose the Thai error text over the default one when the date or title
     * request fails.
     */
    private String language;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CategoriesPagerAdapter adapter;
    /**
     * Null until FeedData succeeds. After that the book action shows the popup from this cached
     * value instead of fetching it again.
     */
    private Categories categories;

    /**
     * Set from the intent in onCreate. The popup and retry callbacks read "product_main_id" from
     * it without a null check; they can only be reached after a path that already checked it for
     * null.
     */
    private Bundle extras;
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * One observable per sort order. All three use the same product, filter and page and differ
     * only in the sort key.
     */
    private Observable<Response<Object>> responseDate;
    private Observable<Response<Object>> responseTitle;
    private Observable<Response<Object>> responseAuthor;

    /**
     * Combines the system-bar and display-cutout insets, pads the view by them and paints the
     * status bar colour behind that padding. For example, a 24px status bar gives 24px of top
     * padding. Returning CONSUMED keeps child views from applying the same insets a second time.
     */
    public static WindowInsetsCompat applyWindowInsets(CategoriesActivity activity, View v, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_categories);
        // Requests dark status-bar icons so they stay visible over a light background. Calling
        // setSystemUiVisibility replaces any other visibility flags that were set before.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // pad the root view by the system bars and cutout, painting the area behind them
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> applyWindowInsets(this, v, windowInsets));

        // Token and language are read only here, so a later change to either preference is not
        // seen until the activity is created again.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");

        language = prefs.getString("language", "");
        // Used only on the "Invalid token" path, to clear the book tables.
        mHelper = new MyDbHelper(activity);
        //set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.txtTitle);
        // The header font is loaded from an asset whose path is stored in a string resource.
        Typeface mTypefaceT = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        mTitle.setTypeface(mTypefaceT);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The back arrow is tinted with the toolbar colour using SRC_ATOP, so only its shape keeps
        // the original drawable's form.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        BottomBar bottomBar = findViewById(R.id.bottomBar);


        //set extras
        extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when "Position" is missing, so the first bottom tab is selected by
            // default.
            int Position = extras.getInt("Position");
            bottomBar.setDefaultTabPosition(Position);
            slug = extras.getString("slug");
        }


        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    // Choosing this tab does not navigate straight away. It attaches a click
                    // listener to the tab view, so a later click on it restarts MainActivity in a
                    // new, cleared task at position 1 and closes this activity.
                    case R.id.tab_eLibrary:
                        findViewById(R.id.tab_eLibrary).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(activity, MainActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.putExtra("Position", 1);
                                startActivity(i);
                                finish();
                            }
                        });
                        break;

                    case R.id.tab_news:
                        // The news and shelf tabs swap the fragment in the container without
                        // adding the swap to the back stack.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, new NewsFragment())
                                .commit();
                        break;

                    case R.id.tab_shelf:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, new MyShelfFragment())
                                .commit();
                        break;
                }
            }
        });

        // Reselecting a bottom tab is deliberately a no-op.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {

            }
        });

        tabLayout = findViewById(R.id.tabanim_tabs);
        viewPager = findViewById(R.id.tabanim_viewpager_categories);

        extras = getIntent().getExtras();
        if (extras != null) {
            mTitle.setText(extras.getString("Title"));
            // Tabs are added in date, title, author order. This is the same order as the three
            // JSON strings later handed to the pager, and the pager's page count is taken from
            // this tab count (3).
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_author));


            // Must run after the tabs exist, because it walks the tab views that addTab creates.
            setCustomFont();
            // The first load asks for page 1 with an empty category id. The same call is repeated
            // by the retry dialog.
            FeedTitleAndDate("android", MyApplication.findDeviceID(activity), Token, extras.getInt("product_main_id"), "", 1);
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_categories, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // popBackStack only queues each pop. The count stays the same while the loop runs, so one
        // pop is queued per entry before the activity finishes without calling super.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Does nothing when the activity was started without extras. Otherwise it fetches the
            // category list the first time, then reuses the cached one.
            case R.id.action_book:
                if (extras != null) {
                    if (categories == null) {
                        FeedData("android", MyApplication.findDeviceID(activity), Token, extras.getInt("product_main_id"));
                    } else {
                        PopupMenu(categories);
                    }
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search:
                startActivity(new Intent(activity, AdvanceSearchActivity.class));
                return true;

            case R.id.action_menu:
                // Opens the menu screen with the reserve and borrow counts held in this activity.
                Intent settings = new Intent(getApplication(), MenuActivity.class);
                settings.putExtra("numberReserve", numberReserve);
                settings.putExtra("numberBorrow", numberBorrow);
                startActivity(settings);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Assumes TabLayout's first child is a ViewGroup with one ViewGroup per tab. It gives the app
     * font to each TextView found inside a tab. A new Typeface is created from the asset for every
     * TextView it sets.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), getApplication().getResources().getString(R.string.app_font)));
                }
            }
        }
    }


    /**
     * Shows a progress dialog, then requests the product's categories. An HTTP 200 reply with a
     * success status is parsed into Categories, cached and shown as a popup. A 200 reply with any
     * other status shows a popup holding only "All". A non-200 code or a thrown error hides the
     * progress dialog and shows a message chosen by whether the device is online.
     */
    public void FeedData(String device, String device_ID, String token, int product_main_id_s) {

        //progress dialog
        showProgressDialog();

        ApiInterface api = ApiClient.getClient(activity).create(ApiInterface.class);
        // The request runs on a new thread, and its results are delivered on the main thread so
        // the observer can show dialogs and menus.
        responseObservable = api.getProductCategory(device, token, product_main_id_s)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Stored in the inherited subscription field, so a later request replaces this reference.
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();

                // No connection gives the "check your internet" message; being online gives the
                // server message instead.
                if (!MyApplication.isInternetAvailable(getApplication()))
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> value) {
                hideProgressDialog();
                if (value.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(value, gson);
                    // Both the status key and the value meaning success come from string
                    // resources, not literals.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        categories = gson.fromJson(jsonObject, Categories.class);
                        PopupMenu(categories);
                    } else {
                        PopupAllMenu();
                    }
                } else {

                    if (!MyApplication.isInternetAvailable(getApplication()))
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }

            }

        });
    }

    /**
     * Shows one progress dialog for three parallel list requests. They differ only in the sort key
     * ("date", "title", "author") and are combined into one DateAndTitle. On every path the
     * progress dialog is hidden and, unless the token is invalid, setAdapter is called, so the
     * pager is rebuilt even when loading fails. champ_id and cur_page pass through unchanged to
     * both the API and the adapter.
     */
    public void FeedTitleAndDate(String device, String device_ID, String token, int product_main_id_s, String champ_id, int cur_page) {
        //progress dialog
        showProgressDialog();

        ApiInterface api = ApiClient.getClient(activity).create(ApiInterface.class);
        responseDate = api.getProductList(device, token, product_main_id_s, "date", champ_id, cur_page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseTitle = api.getProductList(device, token, product_main_id_s, "title", champ_id, cur_page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseAuthor = api.getProductList(device, token, product_main_id_s, "author", champ_id, cur_page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip waits until every request has answered before emitting the combined value. If any
        // one of them fails, onError runs once instead and the other results are dropped.
        subscription = Observable.zip(responseDate, responseTitle, responseAuthor, new Func3<Response<Object>, Response<Object>, Response<Object>, DateAndTitle>() {
            @Override
            public DateAndTitle call(Response<Object> dateResponse, Response<Object> titleResponse, Response<Object> authorResponse) {
                return new DateAndTitle(dateResponse, titleResponse, authorResponse);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DateAndTitle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            // A timeout offers a retry. The retry reloads page 1 with an empty
                            // category id, not the champ_id passed to this call.
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if (!MyApplication.isInternetAvailable(getApplication()))
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                        // Empty strings still produce a pager with three tabs, so the screen has
                        // pages even after a failed load.
                        setAdapter("", "", "", product_main_id_s, champ_id);
                    }

                    @Override
                    public void onNext(DateAndTitle dateAndTitle) {
                        hideProgressDialog();
                        // All three HTTP codes must be 200. Any other code, even on one request,
                        // falls through to the connectivity message at the end.
                        if (dateAndTitle.responseTitle.code() == 200 && dateAndTitle.responseDate.code() == 200 && dateAndTitle.responseAuthor.code() == 200) {
                            Gson gson = CategoriesActivity.this.gson;
                            JsonObject JsonObjectDate = MiscUtils.responseToJsonObject(dateAndTitle.responseDate, gson);
                            JsonObject JsonObjectTitle = MiscUtils.responseToJsonObject(dateAndTitle.responseTitle, gson);
                            JsonObject JsonObjectAuthor = MiscUtils.responseToJsonObject(dateAndTitle.responseAuthor, gson);

                            // Only when all three bodies report success is the raw JSON text
                            // passed on. The adapter receives strings, not parsed objects.
                            if (JsonObjectTitle.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)) && JsonObjectDate.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)) && JsonObjectAuthor.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                setAdapter(JsonObjectDate.toString(), JsonObjectTitle.toString(), JsonObjectAuthor.toString(), product_main_id_s, champ_id);
                            } else {
                                // Failures are checked in title, date, author order, and the first
                                // one found decides the message. For example, if title fails, its
                                // error is shown whatever the other two returned. The author's
                                // error is used only when title and date both succeeded.
                                if (JsonObjectTitle.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    if (JsonObjectDate.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                        if (!JsonObjectAuthor.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                            ErrorRequest error = gson.fromJson(JsonObjectAuthor, ErrorRequest.class);
                                            // An "Invalid token" message logs the user out. It
                                            // deletes downloaded and encrypted books and the
                                            // covers, file and previews caches, clears both
                                            // database tables and both preference stores, and
                                            // resets the tokens. It then restarts the splash
                                            // screen in a cleared task. The return skips
                                            // setAdapter because this activity is finishing.
                                            if (error.getMsg().equals("Invalid token")) {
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
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();
                                                return;
                                            }
                                            // Here the author error is always shown in English
                                            // through ProgressDialogBase, whereas the date and
                                            // title branches pick the Thai text when the language
                                            // is "th".
                                            ProgressDialogBase.showDialogBook(activity, error.getMsg(), getString(R.string.app_ok));
                                            setAdapter("", "", "", product_main_id_s, champ_id);
                                        }

                                    } else {
                                        // Reached when title succeeded but date did not. It uses
                                        // the same logout steps as the author branch.
                                        ErrorRequest error = gson.fromJson(JsonObjectDate, ErrorRequest.class);
                                        if (error.getMsg().equals("Invalid token")) {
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
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                            return;
                                        } else {
                                            if (language.equals("th")) {
                                                showDialog(error.getMsg_th(), getString(R.string.app_ok));
                                            } else {
                                                showDialog(error.getMsg(), getString(R.string.app_ok));
                                            }
                                        }
                                        setAdapter("", "", "", product_main_id_s, champ_id);
                                    }
                                } else {
                                    // Reached when title failed, whatever the date and author
                                    // results were.
                                    ErrorRequest error = gson.fromJson(JsonObjectTitle, ErrorRequest.class);

                                    if (error.getMsg().equals("Invalid token")) {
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
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                        return;
                                    } else {
                                        if (language.equals("th")) {
                                            showDialog(error.getMsg_th(), getString(R.string.app_ok));
                                        } else {
                                            showDialog(error.getMsg(), getString(R.string.app_ok));
                                        }
                                    }
                                    setAdapter("", "", "", product_main_id_s, champ_id);
                                }
                            }
                        } else {
                            new Throwable();
                            // A non-200 code gets the same online/offline message choice as a
                            // thrown error.
                            if (!MyApplication.isInternetAvailable(getApplication()))
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }

                            setAdapter("", "", "", product_main_id_s, champ_id);
                        }

                    }
                });
    }

    /**
     * Builds a new pager adapter on every call from the tab count, the three JSON strings, the
     * product and category ids and the slug. Failed loads pass empty strings here.
     */
    public void setAdapter(String JsonObjectDate, String JsonObjectTitle, String JsonObjectAuthor, int product_main_id_s, String champ_id) {
        adapter = new CategoriesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), JsonObjectDate, JsonObjectTitle, JsonObjectAuthor, product_main_id_s, champ_id, slug);
        viewPager.setAdapter(adapter);
        // Removes the old page listeners first; otherwise each reload would add one more TabLayout
        // sync listener.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps the tab the user had open, so filtering from the title tab reopens the pager on
        // the title page.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        // Makes a tap on a tab move the pager to that tab's position. Unselect and reselect events
        // are ignored.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds a light-themed retry dialog whose positive button reruns the initial load for the
     * product in the extras. The dialog is kept in the inherited mDialog field before it is shown.
     * Title, content and button text sizes are taken from dimension resources and applied in SP
     * units.
     */
    public void showDialogAgain(String Content, String Positive) {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(activity);
        Typeface mTypeface = MyApplication.font(activity);
        final MaterialDialog mDialog = MiscUtils.configureDialog(activity, mBuilder, mTypeface, Content, false)
                .positiveText(Positive)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedTitleAndDate("android", MyApplication.findDeviceID(activity), Token, extras.getInt("product_main_id"), "", 1);
                    }
                }).build();
        this.mDialog = mDialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        this.mDialog = mDialog;
        mDialog.show();
    }

    /**
     * Shown when the category request returns a non-success status. The popup holds one "All" item
     * with id 0, so choosing it reloads with category id "0".
     */
    public void PopupAllMenu() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
        // Anchored to the toolbar's book action view, which is found by its menu item id.
        PopupMenu popupMenu = new PopupMenu(ctw, activity.findViewById(R.id.action_book));
        popupMenu.getMenu().add(1, 0, 0, getString(R.string.txt_all));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                FeedTitleAndDate("android", MyApplication.findDeviceID(activity), Token, extras.getInt("product_main_id"), item.getItemId() + "", 1);
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Adds one item per category, using the category's numeric id as the item id, then "All" with
     * id 0. All items share group 1 and order 0. A click passes the id as text, for example
     * category 12 becomes champ_id "12", and reloads page 1.
     */
    public void PopupMenu(Categories categories) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(ctw, activity.findViewById(R.id.action_book));
        for (int i = 0; i < categories.getResult().size(); i++) {
            popupMenu.getMenu().add(1, categories.getResult().get(i).getId(), 0, categories.getResult().get(i).getTitle());
        }
        popupMenu.getMenu().add(1, 0, 0, getString(R.string.txt_all));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                FeedTitleAndDate("android", MyApplication.findDeviceID(activity), Token, extras.getInt("product_main_id"), item.getItemId() + "", 1);
                // Returning false reports the click as not consumed; the reload has already
                // started by this point.
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by the locale manager before the activity uses it, so
        // resources resolve in the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    /**
     * Sets the configuration's font scale, then recomputes scaledDensity as fontScale times
     * density, so scale 1.2 at density 2.0 gives 2.4. The base context's resources are then
     * updated with both values.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm =
                (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;


        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }
}
