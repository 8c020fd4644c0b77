/*
 * Shows a tabbed reserving list with one tab per media type, labelled in Thai when the saved
 * language is "th" and in English otherwise, with a ViewPager whose pages come from
 * ReservingAdapter. onCreate builds tabs from the list DataManager holds, while
 * FeedCategoryResources fetches the media types from the server, appends tabs for them and
 * rebuilds the pager. setAdapter ties tab selection and page swipes together each time it runs. A
 * server reply of "Invalid token" wipes stored books, caches, database rows and preferences, then
 * restarts at the splash screen.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.ReservingAdapter;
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

/**
 * Keeps the tab bar, the pager and the media-type lists that feed both.
 */
public class ReservingListActivity extends BaseActivity {
  private ReservingAdapter adapter;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Filled only from a successful server reply in FeedCategoryResources and cleared first, so it
   * holds just the latest result.
   */
  private List<HomepageMediaType.ResultBean> resultList = new ArrayList<>();
  /**
   * Taken from DataManager in onCreate; its size sets how many tabs are added there.
   */
  private List<HomepageMediaType.ResultBean> mediaTypeList = new ArrayList<>();
  private MySharedPreferences prefs;
  private String Token;
  private MyDbHelper mHelper;
  /**
   * Only the exact value "th" selects Thai names; any other value, including the empty default,
   * selects English.
   */
  private String language;

  private Observable<Response<Object>> responseBorrow_Audiobook;
  private Observable<Response<Object>> responseReserve_Magazine;
  private Observable<Response<Object>> responseReserve_Emagazine;
  private Observable<Response<Object>> responseReserve_Ebook;
  private Observable<Response<Object>> responseReserve_Book;
  private Observable<Response<Object>> responseReserve;

  /**
   * Forces a font scale and recomputes scaledDensity as fontScale times density, e.g. density 2.0
   * and scale 1.0 give 2.0. This makes sp sizes ignore the system font setting.
   */
  public void adjustFontScale(Configuration configuration, float scale) {
    configuration.fontScale = scale;
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
    // Refreshes metrics from the display before scaledDensity is overwritten, so the other fields
    // match the screen.
    wm.getDefaultDisplay().getMetrics(metrics);
    metrics.scaledDensity = configuration.fontScale * metrics.density;
    getBaseContext().getResources().updateConfiguration(configuration, metrics);
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // Wraps the base context with the chosen locale before any resources are read, so strings in
    // onCreate already use that language.
    super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
  }

  /**
   * Pads the view by the combined system-bar and cutout insets, for example a 24px status bar
   * gives 24px top padding. It paints the padded area in the status-bar colour and returns
   * CONSUMED so child views do not pad for the same insets again.
   */
  public static WindowInsetsCompat applyWindowInsets(ReservingListActivity activity, View v, WindowInsetsCompat insets) {
    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

    // Apply padding
    v.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));
    v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
    return WindowInsetsCompat.CONSUMED;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("");
    setContentView(R.layout.activity_bookstatus);

    /** STATUS BAR ICON COLOR*/
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(this, 22));

    /** VARIABLE */
    prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
    // Falls back to an empty string when no token is stored.
    Token = prefs.getString("token", "");
    language = prefs.getString("language", "");

    /** DATABASE */
    mHelper = new MyDbHelper(activity);

    /** ACTIONBAR */
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    TextView toolbar_title = (TextView)toolbar.findViewById(R.id.txtTitle);
    toolbar_title.setText(R.string.txt_reserving_list);
    Typeface head = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header));
    toolbar_title.setTypeface(head);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    Drawable icon = getResources().getDrawable(R.drawable.ic_back);
    icon.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
    getSupportActionBar().setHomeAsUpIndicator(icon);

    tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    // Styles any tabs that already exist; tabs added later need another call, as done inside the
    // loop below.
    setCustomFont();

    viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);
    mediaTypeList = DataManager.getInstance().getMediaTypeList();

    // The adapter is rebuilt after every added tab, so the one left in place was built with a tab
    // count equal to the list size. An empty list adds no tabs and sets no adapter.
    for (HomepageMediaType.ResultBean mediaType : mediaTypeList) {
      if(language.equals("th")) {
        tabLayout.addTab(tabLayout.newTab().setText(mediaType.getName_th()));
      }else {
        tabLayout.addTab(tabLayout.newTab().setText(mediaType.getName_en()));
      }
      setCustomFont();
      setAdapter(mediaTypeList);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar back arrow closes this screen.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Relies on the TabLayout's first child being the strip of tab views, each a ViewGroup holding a
   * TextView. It loads the app font asset again for each TextView found.
   */
  public void setCustomFont() {
    ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
    int tabsCount = viewGroup.getChildCount();
    for (int j = 0; j < tabsCount; j++) {
      ViewGroup tabViewChild = (ViewGroup) viewGroup.getChildAt(j);
      int tabChildsCount = tabViewChild.getChildCount();
      for (int i = 0; i < tabChildsCount; i++) {
        View tabViewChild_child = tabViewChild.getChildAt(i);
        if (tabViewChild_child instanceof TextView) {
          Typeface typeface = Typeface.createFromAsset(getAssets(),
              getApplication().getResources().getString(R.string.app_font));
          ((TextView) tabViewChild_child).setTypeface(typeface);
        }
      }
    }
  }

  /**
   * The request runs on a new thread and results arrive on the main thread, because the callbacks
   * change tabs, the pager and dialogs.
   */
  public void FeedCategoryResources(String device, String token) {
    responseObservable =
        ApiClient.getClient(this).create(ApiInterface.class).getProductMainList(device, token)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
    subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
      @Override public void onCompleted() {
      }

      // Hides the progress dialog, then tells a missing connection apart from a server failure.
      @Override public void onError(Throwable e) {
        hideProgressDialog();
        if (!MyApplication.isInternetAvailable(getApplication())) {
          showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
        } else {
          showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
        }
      }

      @Override public void onNext(Response<Object> response) {
        hideProgressDialog();
        // Only HTTP 200 is parsed; any other code goes to the failure dialogs and an empty
        // adapter.
        int code = response.code();
        if (code == 200) {
          Gson gson = new Gson();
          JsonObject jObj = MiscUtils.responseToJsonObject(response, gson);
          // Success means the status field equals the success string resource; anything else is
          // read as an ErrorRequest.
          if (jObj.get(getString(R.string.check_status)).getAsString()
              .equals(getString(R.string.check_success))) {

            HomepageMediaType homepageMediaType = gson.fromJson(jObj, HomepageMediaType.class);

            resultList.clear();
            resultList.addAll(homepageMediaType.getResult());

            for (int i = 0; i < resultList.size(); i++) {
              if(ReservingListActivity.this.language.equals("th")) {
                tabLayout.addTab(tabLayout.newTab().setText(resultList.get(i).getName_th()));
              }else {
                tabLayout.addTab(tabLayout.newTab().setText(resultList.get(i).getName_en()));
              }
            }
            setCustomFont();
            // New tabs are appended after any that exist, and the adapter takes the total tab
            // count with the fresh list.
            setAdapter(homepageMediaType.getResult());
          } else {
            ErrorRequest errorRequest = gson.fromJson(jObj, ErrorRequest.class);

            // Only this exact message triggers a full local sign-out; any other message is shown
            // to the user.
            if (errorRequest.getMsg().equals("Invalid token")) {
              /** DELETE FOLDER BOOK*/
              MyApplication.deleteRecursive(new File(mHelper.getBookDirectoryAll()));

              /** DELETE DATABASE DRM*/
              MyApplication.deleteRecursive(new File(mHelper.getEncryptDirectory()));

              /* DELETE FILE CACHE */
              MyApplication.deleteRecursive(
                  new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));
              MyApplication.deleteRecursive(
                  new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));
              MyApplication.deleteRecursive(
                  new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));

              // Database rows are removed after the files so nothing on disk is left without its
              // record.
              mHelper.DeleteAll();
              mHelper.DeleteIsuse();

              // Both preference stores and the tokens are cleared so the splash screen starts as a
              // new session.
              MyApplication.prefs(activity).edit().clear().apply();
              prefs.clear();
              MyApplication.resetTokens(activity);

              Intent intent = new Intent(activity, SplashScreenActivity.class);
              // These flags make the splash screen the only activity in a new task, so back cannot
              // return to this screen.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                  | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent);
              finish();
            } else {
              ProgressDialogBase.showDialogBook(activity, errorRequest.getMsg(),
                  getString(R.string.app_ok));
              // The pager is rebuilt with a null list; the adapter decides what those pages show.
              setAdapter(null);
            }
          }
        } else {
          // A general dialog is shown first, then the one that names the likely cause.
          showDialog(getString(R.string.app_internet), getString(R.string.app_ok));
          new Throwable();

          if (!MyApplication.isInternetAvailable(getApplication())) {
            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
          } else {
            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
          }

          // Leaves the pager built on the current tabs but with no data.
          setAdapter(null);
        }
      }
    });
  }

  /**
   * Asks the user to go to the website with a fixed title; confirming reads root_url from the app
   * preferences and opens it in a custom tab.
   */
  public void showDialogAgain(String message, String title) {
    MaterialDialog dialog =
        new MaterialDialog.Builder(activity).title("Go to Website").typeface(MyApplication.font(this),
            MyApplication.font(this)).theme(Theme.LIGHT)
            .content(message)
            .positiveText(R.string.app_yes)
            .negativeText(R.string.app_cancel)
            .onPositive(new MaterialDialog.SingleButtonCallback() {

              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
                String root_url = MyApplication.prefs(activity).getString("root_url", "");
                openCustomTabs(root_url);
              }
            }).build();

    // Text sizes are set on the built dialog's views, taken from dimension resources.
    dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
    dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));

    dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));
    dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.text_dialog_content));

    // Kept in the field so the open dialog can be reached after this method returns.
    mDialog = dialog;
    mDialog.show();
  }

  /**
   * Each call makes a new adapter sized by the current tab count, so tabs must be added before it
   * runs.
   */
  public void setAdapter(List<HomepageMediaType.ResultBean> resultBeans) {
    adapter = new ReservingAdapter(getSupportFragmentManager(),
        tabLayout.getTabCount(), resultBeans);
    viewPager.setAdapter(adapter);
    // Keeps one page on each side of the current page in memory.
    viewPager.setOffscreenPageLimit(1);
    // Clears earlier page listeners so repeated calls do not stack duplicate tab updates.
    viewPager.clearOnPageChangeListeners();
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    // Keeps the page that matches the tab already selected when the adapter is replaced.
    viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    // Replaces the listener from any earlier call; swipes move the tabs through the page listener
    // above, and taps move the pager here.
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
}
