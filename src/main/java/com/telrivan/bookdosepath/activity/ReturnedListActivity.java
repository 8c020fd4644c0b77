/*
 * Shows a screen of returned items as tabs of media types, with a ViewPager page behind each tab.
 * onCreate builds the toolbar and the first tabs from the media-type list held by DataManager.
 * FeedCategoryResources fetches that list from the server off the main thread, then rebuilds the
 * tabs and reattaches the adapter on the main thread. setAdapter and setCustomFont both read the
 * tabs that exist at call time, so they must run after tabs are added. A reply reporting an
 * invalid token wipes downloaded files, caches, database rows and preferences, then restarts at
 * the splash screen.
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
import android.view.Window;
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
import com.telrivan.bookdosepath.adapter.ReturnedAdapter;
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

public class ReturnedListActivity extends BaseActivity {
    /*set view*/
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ReturnedAdapter adapter;

    /**
     * Holds the last list fetched from the server; each successful fetch clears it before
     * refilling, so repeated fetches do not pile up entries.
     */
    private List<HomepageMediaType.ResultBean> resultList = new ArrayList<>();

    /**
     * Copied from DataManager in onCreate; the tabs and pages shown at start come from this list,
     * not from a request.
     */
    private List<HomepageMediaType.ResultBean> mediaTypeList = new ArrayList<>();


    /*Observable*/
    private Observable<Response<Object>> responseReserve_Book,responseReserve_Ebook,responseReserve_Magazine,responseReserve_Emagazine,responseBorrow_Audiobook;

    /**
     * Both are read once in onCreate; a language of "th" picks the Thai tab names and any other
     * value, including empty, picks the English names.
     */
    private String Token,language;

    private MySharedPreferences prefs;

    private MyDbHelper mHelper;//MHelper will handle database

    /**
     * The two inset types are combined, so each side takes the larger of the two; a 63 px status
     * bar under an 80 px top cutout gives 80 px of top padding. Returning CONSUMED keeps child
     * views from applying the same insets again.
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        // Combine both status bar and display cutout insets
        final Insets insetsCombined = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Set the background color for the status bar
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        v.setPadding(insetsCombined.left, insetsCombined.top, insetsCombined.right, insetsCombined.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The request runs on a new thread and the result is delivered on the main thread, which the
     * handlers need because they change tabs and views.
     */
    public void FeedCategoryResources(String device, String token){

        responseObservable  = ApiClient.getClient(this).create(ApiInterface.class)
                .getProductMainList(device, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                ReturnedListActivity.this.hideProgressDialog();

                // The connectivity check only picks the message: no network versus a server-side
                // failure.
                if (!MyApplication.isInternetAvailable(getApplication())){
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                }else{
                    showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                ReturnedListActivity.this.hideProgressDialog();

                // Only HTTP 200 is parsed; any other code shows a connection dialog and attaches
                // an adapter with no list.
                if (response.code()==200) {

                    Gson gson = new Gson();
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);

                    // The body's status field, under the key named by check_status, is compared
                    // with check_success; any other value is read as an ErrorRequest.
                    if ((jsonObject.get(ReturnedListActivity.this.getString(R.string.check_status)).getAsString()).equals(ReturnedListActivity.this.getString(R.string.check_success))) {
                        HomepageMediaType Homepage = gson.fromJson(jsonObject, HomepageMediaType.class);
                        resultList.clear();
                        resultList.addAll(Homepage.getResult());

                        // Old tabs are removed first so the tab count equals the size of
                        // resultList, which setAdapter then uses as the page count.
                        tabLayout.removeAllTabs();
                        for (int i = 0; i < resultList.size(); i++) {
                            if (language.equals("th")) {
                                tabLayout.addTab(tabLayout.newTab().setText(resultList.get(i).getName_th()));
                            }
                            else {
                                tabLayout.addTab(tabLayout.newTab().setText(resultList.get(i).getName_en()));
                            }
                        }

                        // For Custom Font//
                        ReturnedListActivity.this.setCustomFont();

                        //load fragment//
                        setAdapter(Homepage.getResult());

                    }
                    else {
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                        if (errorRequest.getMsg().equals("Invalid token")){
                            // Downloaded books, encrypted files and three cache folders are
                            // deleted, then database rows, both preference stores and the tokens,
                            // so the splash screen starts with no trace of the old session.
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
                            // These flags clear the whole back stack, so the user cannot navigate
                            // back into screens that still expect the deleted data.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }else {
                            ProgressDialogBase.showDialogBook(activity,errorRequest.getMsg(), getString(R.string.app_ok));

                            // A null list still builds an adapter sized to the current tab count,
                            // replacing any earlier pages.
                            setAdapter(null);
                        }
                    }
                }
                else {
                    showDialog(getString(R.string.app_internet),getString(R.string.app_ok));
                    Throwable t=new Throwable();
                    if (!MyApplication.isInternetAvailable(getApplication())){
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    }else{
                        showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
                    }
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * Sets the font scale, then recomputes scaledDensity as fontScale times density and pushes
     * both to the base resources; scale 1.2 at density 2.0 gives 2.4 pixels per sp.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped with the stored locale before the activity uses it, so every
        // string this screen loads comes from the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    /**
     * Static bridge that lets code holding only an instance reach the private applyInsets.
     */
    public static WindowInsetsCompat applyWindowInsets(ReturnedListActivity activity, View v, WindowInsetsCompat insets) {
        return activity.applyInsets(v, insets);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_bookstatus);
        // Use dark status bar icons
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Light-status-bar mode draws the status bar icons dark.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Ensure the content view accounts for the status bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(this, 23));

        // Token and language are read once here; a later change to the preferences is not seen
        // until the activity is recreated.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language","");
        // The database helper is used by the invalid-token path to delete stored rows.
        mHelper = new MyDbHelper(activity);//initial database

        /*set toolbar*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView TextViewTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        TextViewTitle.setText(R.string.txt_returned_list);
        Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        TextViewTitle.setTypeface(typeface);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The back arrow is tinted with the toolbar color; SRC_ATOP keeps the drawable's shape and
        // replaces its color.
        Drawable arrow_update = getResources().getDrawable(R.drawable.ic_back);
        arrow_update.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow_update);

        tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        // Scrollable mode lets any number of media-type tabs fit by scrolling instead of
        // shrinking.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);

        // For Custom Font//
        ReturnedListActivity.this.setCustomFont();

        // If this list is empty, the loop below adds no tabs and never calls setAdapter, so the
        // pager has no adapter.
        mediaTypeList = DataManager.getInstance().getMediaTypeList();

        // Each pass adds one tab and then rebuilds the adapter with the tab count so far; after
        // the last pass the adapter covers the whole list.
        for (HomepageMediaType.ResultBean resultBean : mediaTypeList) {
            if (language.equals("th")) {
                tabLayout.addTab(tabLayout.newTab().setText(resultBean.getName_th()));
            }
            else {
                tabLayout.addTab(tabLayout.newTab().setText(resultBean.getName_en()));
            }
            // For Custom Font//
            ReturnedListActivity.this.setCustomFont();

            //load fragment//
            setAdapter(mediaTypeList);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a new adapter on each call, taking the page count from the tabs currently in
     * tabLayout, so tabs must be added before calling this.
     */
    public void setAdapter(List<HomepageMediaType.ResultBean> getResultList){
        adapter = new ReturnedAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),getResultList);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // Earlier pager listeners are cleared first, and the tab listener below replaces the
        // previous one, so exactly one of each stays registered.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Moves the pager to the tab that is selected, keeping the two in step after a rebuild.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Only selection moves the pager; unselect and reselect are ignored.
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
     * Walks the tab strip, the first child of tabLayout, and every view inside each tab, setting
     * the app font on each TextView. Tabs added after this call keep the default font, so it runs
     * again after tabs are rebuilt.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // A new Typeface is loaded from assets for every TextView found.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getApplication().getAssets(),getApplication().getString(R.string.app_font)));
                }
            }
        }
    }
}
