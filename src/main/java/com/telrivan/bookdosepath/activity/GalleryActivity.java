/*
 * Shows a gallery list for one category in two tabs, one sorted by date and one by title, and
 * loads it by sending a pair of requests whose results are zipped and handed together to a pager
 * adapter. onCreate reads the token and language from preferences, sets up the toolbar and bottom
 * bar, adds the date and title tabs and loads category 0, page 1. The toolbar's book action
 * fetches the category list once, keeps it in a field and shows it as a popup; picking an entry
 * reloads the gallery for that category id. Each failure path of the gallery request shows a
 * dialog and still calls setAdapter with empty strings, so the pager is always rebuilt.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.GalleryPagerAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.fragment.MyShelfFragment;
import com.telrivan.bookdosepath.fragment.NewsFragment;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.Categories;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.GalleryJson;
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
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class GalleryActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GalleryPagerAdapter adapter;
    /**
     * Kept only to feed Observable.zip in FeedGallery; each call replaces both.
     */
    private Observable<Response<Object>> responseTitle;
    private Observable<Response<Object>> responseDate;
    /**
     * Read once in onCreate and passed unchanged to every gallery and category request.
     */
    private String Token;
    private MySharedPreferences prefs;
    private MyDbHelper mHelper;
    /**
     * Set to 1 in onCreate and not changed anywhere in this class, so every reload asks for the
     * first page.
     */
    private int page;
    /**
     * Assigned twice in onCreate; the book action does nothing while it is null.
     */
    private Bundle extras;
    /**
     * Stays null until FeedData succeeds, then acts as a cache so later taps on the book action
     * skip the network.
     */
    private Categories categories;
    /**
     * When it equals "th", error dialogs show the _th message of ErrorRequest instead of the
     * default one.
     */
    private String language;


    @Override
    public void attachBaseContext (Context newBase) {
        // The base context is swapped for the one the locale manager returns, before any resources
        // are loaded.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack only queues a pop, so the count stays fixed while the loop runs and one pop
        // is queued per entry before finishing.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_categories);


        // A missing "token" or "language" key yields an empty string rather than null, so the
        // later language.equals call cannot throw.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language= prefs.getString("language", "");

        mHelper = new MyDbHelper(activity);

        page = 1;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        Typeface mTypeFace = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
        mTitle.setTypeface(mTypeFace);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        final Drawable backIcon = getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP tints only the icon's opaque pixels with the toolbar colour and keeps its
        // transparency.
        backIcon.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        final BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        extras = getIntent().getExtras();
        if (extras != null) {
            // The "Position" extra picks the starting bottom tab; if the key is missing, getInt
            // returns 0.
            bottomBar.setDefaultTabPosition(extras.getInt("Position"));

        }

        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_eLibrary: {
                        // Selecting this tab does not navigate by itself; it only attaches a click
                        // listener, so the jump to MainActivity happens on a later click of that
                        // tab view.
                        findViewById(R.id.tab_eLibrary).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                // Clearing the task makes MainActivity the new root, opened on
                                // position 1, and this activity finishes.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("Position", 1);
                                startActivity(intent);
                                finish();
                            }
                        });
                        break;
                    }
                    case R.id.tab_news: {
                        // Replaces whatever fragment is currently in the container; this
                        // transaction is not added to the back stack.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NewsFragment()).commit();
                        break;
                    }
                    case R.id.tab_shelf: {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MyShelfFragment()).commit();
                        break;
                    }
                }
            }
        });

        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager_categories);
        // Tabs are added only when extras exist, so without extras there are no tabs and no
        // gallery load. Tab 0 is date and tab 1 is title, matching the order in which setAdapter
        // receives the date and title JSON.
        extras = getIntent().getExtras();
        if (extras != null) {
            mTitle.setText(extras.getString("Title"));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
            // Has to run after both tabs are added, because it walks the tab views that already
            // exist.
            setCustomFont();
            // The first load uses category 0, the same id the "all" popup entry and the retry
            // dialog use.
            FeedGallery(Token, 0, page);
        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.action_menu:
                Intent i = new Intent(getApplication(), MenuActivity.class);
                startActivity(i);
                return true;
            case R.id.action_book:
                if (extras != null) {
                    if (categories == null) {
                        // The first tap fetches categories, and FeedData opens the popup once they
                        // arrive; later taps reuse the cached list.
                        FeedData("android", Token);
                    } else {
                        PopupMenu(categories);
                    }
                }
                return true;
            case android.R.id.home:
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends two requests with the same token, category and page, differing only in the sort
     * argument. zip emits a single GalleryJson once both have produced a response; if either
     * stream errors, onError runs instead. Each call overwrites the subscription field.
     */
    public void FeedGallery(String token, final int category, final int page) {
        showProgressDialog();
        ApiInterface mApiService = ApiClient.getClient(activity).create(ApiInterface.class);
        responseDate = mApiService.getGalleryList(token, category, "date_d", page).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        responseTitle = mApiService.getGalleryList(token, category, " title_a", page).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        subscription = Observable.zip(
                responseDate,
                responseTitle,
                new Func2<Response<Object>, Response<Object>, GalleryJson>() {
                    @Override
                    public GalleryJson call(Response<Object> responseDate, Response<Object> responseTitle) {
                        return new GalleryJson(responseDate, responseTitle);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<GalleryJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();


                        // Only a timeout offers a retry; otherwise a connectivity check decides
                        // whether to show the no-internet or the server message.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                        } else {

                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));

                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));

                            }
                        }
                        // Empty strings still rebuild the pager, so the tabs stay usable after a
                        // failure.
                        setAdapter("","",category);

                    }

                    @Override
                    public void onNext(GalleryJson response) {
                        hideProgressDialog();

                        // Both responses must be HTTP 200; if either is not, the body is never
                        // parsed and a connectivity-based message is shown.
                        if ((response.responseTitle.code() == 200) && (response.responseDate.code() == 200)) {

                            JsonObject jTitle = MiscUtils.responseToJsonObject(response.responseTitle, gson);
                            JsonObject jDate = MiscUtils.responseToJsonObject(response.responseDate, gson);


                            // Each body's status field is compared with the success string from
                            // resources; the pager gets the raw JSON text only when both match.
                            if (jTitle.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)) && jDate.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                setAdapter(jDate.toString(),jTitle.toString(),category);
                            }
                            else {

                                // The title response is checked first, so when both fail only the
                                // title error is shown.
                                if (!jTitle.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    ErrorRequest errorRequest = gson.fromJson(jTitle, ErrorRequest.class);

                                    if(language.equals("th")) {

                                        showDialog(errorRequest.getMsg_th(), getString(R.string.app_ok));
                                    }else{
                                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                    }
                                    setAdapter("","",category);
                                }
                                else if(!jDate.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    ErrorRequest errorRequest = gson.fromJson(jDate, ErrorRequest.class);

                                    // The invalid-token check looks only at the date response's
                                    // default message, compared as an exact string.
                                    if(errorRequest.getMsg().equals("Invalid token")){
                                        // Deletes the book and encrypted directories and the
                                        // covers, file and previews cache folders, clears two
                                        // database tables and both preference stores, and resets
                                        // tokens, which leaves no local user data.
                                        MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                        MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));

                                        String coverDir = StorageUtils.getCacheSubDirectory(activity,"covers").getPath();
                                        MyApplication.deleteRecursive(new File(coverDir));

                                       String fileDir = StorageUtils.getCacheSubDirectory(activity,"file").getPath();
                                        MyApplication.deleteRecursive(new File(fileDir));

                                        String previewDir = StorageUtils.getCacheSubDirectory(activity,"previews").getPath();
                                        MyApplication.deleteRecursive(new File(previewDir));

                                        mHelper.DeleteAll();
                                        mHelper.DeleteIsuse();
                                        MyApplication.prefs(activity).edit().clear().apply();
                                        prefs.clear();
                                        MyApplication.resetTokens(activity);

                                        Intent intent = new Intent(activity, SplashScreenActivity.class);
                                        // Clearing the task keeps Back from returning to this
                                        // activity after the data is wiped.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        activity.finish();
                                    }else {
                                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                                    }

                                    // Runs even after the splash screen was started and this
                                    // activity finished.
                                    setAdapter("","",category);
                                }

                            }
                        } else {
                            new Throwable();
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));

                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));

                            }
                            setAdapter("","",category);


                        }

                    }
                });
    }

    /**
     * Builds a new adapter on each call, sized by the tab count and given both JSON strings and
     * the category. clearOnPageChangeListeners stops listeners from piling up over repeated loads,
     * and setCurrentItem keeps the tab the user had selected.
     */
    public void setAdapter(String jDate, String jTitle, int category){
        adapter = new GalleryPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(), jDate,jTitle, category);
        viewPager.setAdapter(adapter);

        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());

        // setOnTabSelectedListener replaces the listener from the previous call instead of adding
        // another one.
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
     * Each category's id becomes its menu item id, so a tap passes that id straight to
     * FeedGallery. The extra "all" item uses Menu.NONE, which is 0, and reloads category 0.
     */
    public void PopupMenu(Categories category) {

        Context wrapper = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
        // The popup is anchored to the book action's view, which exists only once the options menu
        // has been inflated.
        PopupMenu popup = new PopupMenu(wrapper, activity.findViewById(R.id.action_book));
        for (int i = 0; i < category.getResult().size(); i++) {
            popup.getMenu().add(Menu.FIRST, category.getResult().get(i).getId(), Menu.NONE, category.getResult().get(i).getTitle());
        }
        popup.getMenu().add(Menu.FIRST, Menu.NONE, Menu.NONE, getString(R.string.txt_all));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                FeedGallery(Token, item.getItemId(), page);
                return false;
            }
        });

        popup.show();
    }

    /**
     * Shown when the category request returns HTTP 200 but a non-success status; it offers only
     * the "all" entry, which loads category 0.
     */
    public void PopupAllMenu() {

        Context wrapper = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, activity.findViewById(R.id.action_book));
        popup.getMenu().add(Menu.FIRST, Menu.NONE, Menu.NONE, getString(R.string.txt_all));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                FeedGallery(Token, item.getItemId(), page);
                return false;
            }
        });

        popup.show();
    }

    public void setCustomFont() {
        // TabLayout's first child is the strip that holds one ViewGroup per tab; each TextView in
        // a tab gets the app font, and a new Typeface is created for every TextView it finds.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), getApplication().getResources().getString(R.string.app_font)));
                }
            }
        }
    }

    /**
     * msg becomes the dialog body and header the button text. The positive button always retries
     * category 0 with the stored page, whichever category failed.
     */
    public void showDialogAgain(final String msg, String header) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface mTypeFace = MyApplication.font(activity);

        builder = MiscUtils.configureDialog(activity,builder , mTypeFace, msg, false);

        mDialog = builder.positiveText(header)
                .theme(Theme.LIGHT)

                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedGallery(Token, 0, page);

                    }
                })
                .build();

        // Text sizes come from dimension resources and are applied in SP units to the title,
        // content and both action buttons before the dialog is shown.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

    /**
     * Fetches the category list for the given service and caches it in categories before opening
     * the popup. Failures only show a dialog and leave categories null, so the next tap on the
     * book action tries again.
     */
    public void FeedData(final String service, String Token) {
        showProgressDialog();
        ApiInterface mApiService = ApiClient.getClient(activity).create(ApiInterface.class);
        responseObservable = mApiService.getGalleryCategory(service, Token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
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
            public void onNext(final Response<Object> response) {

                hideProgressDialog();
                // A non-200 response leads to a connectivity-based message, and no popup is shown.
                if (response.code() == 200) {

                    Gson gson = new Gson();
                    JsonObject jResponse = MiscUtils.responseToJsonObject(response, gson);

                    if (jResponse.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        // Only a success status sets the cache; a failed status falls back to the
                        // "all" popup without caching anything.
                        categories = gson.fromJson(jResponse, Categories.class);
                        PopupMenu(categories);

                    } else {
                        PopupAllMenu();
                    }
                } else {

                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));

                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));

                    }

                }


            }
        });
    }
}
