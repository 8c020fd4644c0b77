/*
 * Shows the user's borrowed items as a tabbed pager, one tab per media type. onCreate reads the
 * token and language from the "my_user_prefs" store and builds tabs from the media-type list
 * cached in DataManager. It then links a ViewPager to the tabs through setAdapter.
 * FeedCategoryResources instead fetches that list from the server and adds tabs from the reply.
 * Tab titles use the Thai or English name depending on the saved language, and setCustomFont
 * restyles the tab labels once tabs exist. An "Invalid token" reply wipes local books, caches,
 * database rows and preferences and restarts at the splash screen.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.BorrowingAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.HomepageMediaType;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.DataManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;

public class BorrowingListActivity extends BaseActivity {
    private MyDbHelper mHelper;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Observable<Response<Object>> responseBorrow_Emagazine;
    private Observable<Response<Object>> responseBorrow_Book;
    private Observable<Response<Object>> responseBorrow_Audiobook;
    private Observable<Response<Object>> responseBorrow_Magazine;
    private Observable<Response<Object>> responseBorrow_Ebook;
    private BorrowingAdapter adapter;
    /**
     * Holds the media types from the most recent server reply; it is cleared before each
     * successful reply is copied in.
     */
    private List<HomepageMediaType.ResultBean> resultList = new ArrayList<>();
    /**
     * Media types taken from DataManager in onCreate; they drive the first set of tabs and the
     * first adapter.
     */
    private List<HomepageMediaType.ResultBean> mediaTypeList = new ArrayList<>();
    private String Token;
    /**
     * Exactly "th" selects Thai tab names; any other value, including the empty default, selects
     * English names.
     */
    private String language;
    private MySharedPreferences prefs;

    /**
     * Forces a fixed font scale whatever the system setting is. scaledDensity is rebuilt as
     * fontScale times density, so with density 2.0 and fontScale 1.3 each sp renders as 2.6 px.
     * The metrics are refreshed from the window manager first so density is current, then both are
     * pushed into the base context's resources.
     */
    public void adjustFontScale(Configuration configuration, float fontScale) {
        configuration.fontScale = fontScale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the incoming context with the saved locale before the activity uses it, so
        // getString and the inflated layouts resolve in the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    /**
     * Fetches the media-type list for the given device and token. On success it replaces
     * resultList and appends one tab per entry. Tabs already present stay, so the adapter's tab
     * count includes them.
     */
    public void FeedCategoryResources(String device, String token) {
        // The request runs on a new thread and its result is delivered on the main thread, so the
        // observer below can safely touch the tab layout and pager.
        ApiInterface apiService = ApiClient.getClient(BorrowingListActivity.this).create(ApiInterface.class);
        responseObservable = apiService.getProductMainList(device, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        this.subscription = this.responseObservable.subscribe(new Observer<Response<Object>>() {
            public void onCompleted() {
            }

            // Transport failures close the progress dialog. The message is chosen by checking
            // connectivity when the error arrives: a no-connection text if offline, a
            // server-problem text otherwise.
            public void onError(Throwable e) {
                BorrowingListActivity.this.hideProgressDialog();
                if (!MyApplication.isInternetAvailable(BorrowingListActivity.this.getApplication())) {
                    BorrowingListActivity.this.showDialog(BorrowingListActivity.this.getString(R.string.app_internet_your), BorrowingListActivity.this.getString(R.string.app_ok));
                } else {
                    BorrowingListActivity.this.showDialog(BorrowingListActivity.this.getString(R.string.app_internet_server), BorrowingListActivity.this.getString(R.string.app_ok));
                }

            }

            public void onNext(Response<Object> response) {
                BorrowingListActivity.this.hideProgressDialog();
                // Only HTTP 200 bodies are parsed. The status key and the success value both come
                // from string resources, so the comparison holds only while those resource values
                // match what the server sends.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject result = MiscUtils.responseToJsonObject(response, gson);
                    String res_status = result.get(BorrowingListActivity.this.getString(R.string.check_status)).getAsString();
                    if (res_status.equals(BorrowingListActivity.this.getString(R.string.check_success))) {
                        HomepageMediaType homepageMediaTypeModel = gson.fromJson(result, HomepageMediaType.class);
                        // Clearing before addAll makes resultList mirror only this reply, while
                        // the loop below still adds its tabs after any tabs onCreate already made.
                        BorrowingListActivity.this.resultList.clear();
                        BorrowingListActivity.this.resultList.addAll(homepageMediaTypeModel.getResult());

                        for (int i = 0; i < BorrowingListActivity.this.resultList.size(); ++i) {
                            if (BorrowingListActivity.this.language.equals("th")) {
                                BorrowingListActivity.this.tabLayout.addTab(BorrowingListActivity.this.tabLayout.newTab().setText((BorrowingListActivity.this.resultList.get(i)).getName_th()));
                            } else {
                                BorrowingListActivity.this.tabLayout.addTab(BorrowingListActivity.this.tabLayout.newTab().setText((BorrowingListActivity.this.resultList.get(i)).getName_en()));
                            }
                        }

                        // Fonts and adapter are applied only after every tab is added, since both
                        // read the tab views and the tab count as they stand at that moment.
                        BorrowingListActivity.this.setCustomFont();
                        BorrowingListActivity.this.setAdapter(homepageMediaTypeModel.getResult());
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(result, ErrorRequest.class);
                        // An "Invalid token" message is handled as a lost session. The downloaded
                        // and encrypted book folders, the covers, file and previews cache folders,
                        // the local database tables and both preference stores are wiped. Tokens
                        // are then reset and the splash screen starts.
                        if (errorRequest.getMsg().equals("Invalid token")) {
                            MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                            MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(BorrowingListActivity.this.activity, "covers").getPath()));
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(BorrowingListActivity.this.activity, "file").getPath()));
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(BorrowingListActivity.this.activity, "previews").getPath()));
                            BorrowingListActivity.this.mHelper.DeleteAll();
                            BorrowingListActivity.this.mHelper.DeleteIsuse();
                            MyApplication.prefs(BorrowingListActivity.this.activity).edit().clear().apply();
                            BorrowingListActivity.this.prefs.clear();
                            MyApplication.resetTokens(BorrowingListActivity.this.activity);
                            Intent intent = new Intent(BorrowingListActivity.this.activity, SplashScreenActivity.class);
                            // These flags start the splash screen in a new task and clear the
                            // existing back stack, so no screen from the old session can be
                            // returned to.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            BorrowingListActivity.this.startActivity(intent);
                            BorrowingListActivity.this.finish();
                        } else {
                            // Any other server error shows the server's own message. The adapter
                            // is still built with the current tab count but a null list.
                            ProgressDialogBase.showDialogBook(BorrowingListActivity.this.activity, errorRequest.getMsg(), BorrowingListActivity.this.getString(R.string.app_ok));
                            BorrowingListActivity.this.setAdapter(null);
                        }
                    }
                } else {
                    BorrowingListActivity.this.showDialog(BorrowingListActivity.this.getString(R.string.app_internet), BorrowingListActivity.this.getString(R.string.app_ok));
                    Throwable e = new Throwable();
                    if (!MyApplication.isInternetAvailable(BorrowingListActivity.this.getApplication())) {
                        BorrowingListActivity.this.showDialog(BorrowingListActivity.this.getString(R.string.app_internet_your), BorrowingListActivity.this.getString(R.string.app_ok));
                    } else {
                        BorrowingListActivity.this.showDialog(BorrowingListActivity.this.getString(R.string.app_internet_server), BorrowingListActivity.this.getString(R.string.app_ok));
                    }

                    // A non-200 response also ends by building an adapter with a null list, so the
                    // pager is still set up.
                    BorrowingListActivity.this.setAdapter(null);
                }

            }
        });
    }


    /**
     * Requesting both inset types at once returns, for each side, the larger of the bar inset and
     * the cutout inset. Content therefore clears a notch as well as the system bars. The activity
     * parameter is used only to reach its resources.
     */
    public static WindowInsetsCompat applyWindowInsets(BorrowingListActivity activity, View view, WindowInsetsCompat windowInsets) {

        Insets insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                        WindowInsetsCompat.Type.displayCutout());

        // Set the background color of the root view
        view.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));

        // Pad the root view by the system bar and cutout insets
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);

        // Consume the insets so child views don't receive them
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("");
        this.setContentView(R.layout.activity_bookstatus);
        // Requests dark status-bar icons for a light background; this call replaces any other
        // system UI flags already set on the decor view.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        final View rootView = findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(rootView, new MultiCallbackAdapter(this, 5));
        // Token and language fall back to empty strings when nothing is stored, and an empty
        // language gives English tab names.
        this.prefs = MySharedPreferences.getInstance(this.getBaseContext(), "my_user_prefs");
        this.Token = this.prefs.getString("token", "");
        this.language = this.prefs.getString("language", "");
        // mHelper must be set here because the invalid-token path in FeedCategoryResources deletes
        // its tables.
        this.mHelper = new MyDbHelper(this.activity);
        Toolbar mTopToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        TextView mTitleTextView = (TextView) mTopToolbar.findViewById(R.id.txtTitle);
        mTitleTextView.setText(R.string.txt_borrowing_list);
        Typeface font = Typeface.createFromAsset(this.getApplication().getAssets(), this.getString(R.string.app_font_header));
        mTitleTextView.setTypeface(font);
        this.setSupportActionBar(mTopToolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Drawable upArrow = this.getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP keeps the arrow's shape and replaces its colour with the toolbar colour.
        upArrow.setColorFilter(this.getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
        this.tabLayout = (TabLayout) this.findViewById(R.id.tabanim_tabs);
        // Scrollable mode lets any number of media-type tabs fit by scrolling instead of being
        // squeezed.
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager = (ViewPager) this.findViewById(R.id.tabanim_viewpager);
        // Reuses the media-type list already held by DataManager, so no network call is made when
        // opening this screen.
        this.mediaTypeList = DataManager.getInstance().getMediaTypeList();

        // With an empty cached list the loop body never runs, so onCreate sets no tabs, no font
        // and no adapter.
        for (HomepageMediaType.ResultBean mediaType : this.mediaTypeList) {
            if (this.language.equals("th")) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(mediaType.getName_th()));
            } else {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(mediaType.getName_en()));
            }

            this.setCustomFont();
            this.setAdapter(this.mediaTypeList);
        }

    }


    /**
     * The toolbar's up button closes this screen; every other item goes to the default handling.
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

    /**
     * Builds a fresh adapter sized to the current tab count, so it must be called after the tabs
     * exist. The list may be null, as the failure paths pass it.
     */
    public void setAdapter(List<HomepageMediaType.ResultBean> mediaTypeList) {
        this.adapter = new BorrowingAdapter(this.getSupportFragmentManager(), this.tabLayout.getTabCount(), mediaTypeList);
        this.viewPager.setAdapter(this.adapter);
        // Keeps one page on each side of the current page alive.
        this.viewPager.setOffscreenPageLimit(1);
        // Clearing first stops repeated setAdapter calls from stacking several tab-sync listeners
        // on the pager.
        this.viewPager.clearOnPageChangeListeners();
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // Restores the page of the selected tab; when no tab is selected the position is -1, which
        // ViewPager clamps to the first page.
        this.viewPager.setCurrentItem(this.tabLayout.getSelectedTabPosition());
        // This setter replaces the previously set listener, so repeated calls leave exactly one
        // tab-to-page link.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                BorrowingListActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Walks the TabLayout's first child, the strip that holds one view per tab. The app font is
     * set on each TextView directly inside a tab view. Tabs added afterwards keep the default font
     * until this runs again.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) this.tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; ++j) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildCount; ++i) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(this.getApplication().getAssets(), this.getApplication().getString(R.string.app_font)));
                }
            }
        }

    }
}
