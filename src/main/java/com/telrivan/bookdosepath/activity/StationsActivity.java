/*
 * Shows the stations of one podcast category in three tabs (Date, Title, Author) and lets the user
 * switch categories. onCreate reads the token and language from preferences, builds the tabs and
 * loads the category passed in the intent through FeedStations. FeedStations sends three requests
 * that differ only in sort order and zips them into one result, which setAdapter hands to the
 * pager. The toolbar book action fetches categories with FeedData into a popup, and a pick there
 * calls FeedStations again. The timeout dialog reruns the load using lastCategoryAid.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.StationsPagerAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.CategoriesPodcast;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.StationAll;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class StationsActivity extends BaseActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private StationsPagerAdapter adapter;
	private MySharedPreferences prefs;
	/**
	 * Session token from preferences, sent with every station request; empty string when none is
	 * stored.
	 */
	private String Token;
	/**
	 * Categories from the last successful FeedData; the book action reuses them when the intent
	 * has no extras.
	 */
	private CategoriesPodcast categories;
	private Observable<Response<Object>> responseStationsDate;
	private Observable<Response<Object>> responseStationsTitle;
	private Observable<Response<Object>> responseStationsAuthor;
	private Bundle extras;
	/**
	 * Preference language; "th" selects the Thai server error message over the default one.
	 */
	private String language;
	/**
	 * Category of the most recent FeedStations call, set before the requests start so the retry
	 * dialog reloads the same category even after a failure.
	 */
	private String lastCategoryAid;
	@Override
	public void attachBaseContext(Context context) {
		// Wraps the context with the app locale before the activity resolves any resources, so
		// strings and layouts follow the chosen language.
		super.attachBaseContext(MyApplication.localeManager.setLocale(context));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle("");

		setContentView(R.layout.activity_bookstatus);
		prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
		Token = prefs.getString("token", "");
		language = prefs.getString("language", "");
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView mTitle = toolbar.findViewById(R.id.txtTitle);
		mTitle.setText("All Stations");
		mTitle.setTypeface(Typeface.createFromAsset(getApplication().getAssets(),  getString(R.string.app_font)));
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		Drawable drawable=getResources().getDrawable( R.drawable.ic_back);
		drawable.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(drawable);

		tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
		tabLayout.addTab(tabLayout.newTab().setText("Date"));
		tabLayout.addTab(tabLayout.newTab().setText("Title"));
		tabLayout.addTab(tabLayout.newTab().setText("Author"));
		viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);
		// The "category_aid" extra chooses the first category loaded below.
		extras = getIntent().getExtras();

		// Must run after the three tabs are added, because it only restyles tab views that already
		// exist.
		setCustomFont();

		// Skip "0" and take "40" ask for the first 40 stations of the intent's category.
		FeedStations("android", MyApplication.findDeviceID(activity), "0","40",extras.getString("category_aid"),Token);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_categories, menu);

		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				return true;
			// With intent extras present the categories are fetched fresh, and FeedData opens the
			// popup on success; otherwise the stored categories are shown directly.
			case R.id.action_book:
				if(extras!=null)
					FeedData("android", MyApplication.findDeviceID(activity), "0", "", "weight ASC, name ASC");
				else
					PopupMenu(categories);
				return true;
			case R.id.action_menu:
				startActivity(new Intent(getApplication(),MenuActivity.class));
				return true;
			case R.id.action_search:
				startActivity(new Intent(activity,SearchPodcastActivity.class));
				return true;



		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Rebuilds the pager for a new set of results; each argument is one tab's JSON, and empty
	 * strings are passed after an error so the tabs still appear.
	 */
	public void setAdapter(String dataJsonD,String dataJsonT,String dataJsonA, String station_aid){
		adapter = new StationsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),dataJsonD,dataJsonT,dataJsonA,station_aid);


		viewPager.setAdapter(adapter);
		// Clears the old listeners first so repeated reloads don't stack one tab-sync listener per
		// load.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		// Keeps the user on the tab that was selected before the reload instead of jumping back to
		// Date.
		viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());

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
	 * Walks the tab strip, the first child of the TabLayout, and each tab's children, setting the
	 * app font on every TextView it finds.
	 */
	public void setCustomFont() {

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
	 * Loads the category list and opens the category popup; a non-success status still opens a
	 * popup that holds only the "All" entry.
	 */
	public void FeedData(String platform, String tv_device_id, String skip, String take, String sort) {
		showProgressDialog();
		ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
		responseObservable = apiService.getCategoriesPodcast(platform,skip,take,sort)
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
						if(MyApplication.isInternetAvailable(getApplication())){
							showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
						}else{
							showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
						}
					}
					@Override
					public void onNext(Response<Object> response) {


						hideProgressDialog();
						if(response.code()==200){
							Gson gson=new Gson();
							final JsonObject mData=MiscUtils.responseToJsonObject(response,gson);
							// The body's status field is compared with the success string from
							// resources to tell a valid result from a server-side error.
							if(mData.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))){

								categories=gson.fromJson(mData,CategoriesPodcast.class);
								PopupMenu(categories);

							}else{
								PopupAllMenu();
							}

						}else{

							if(MyApplication.isInternetAvailable(getApplication())){
								showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
							}else{
								showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
							}


						}

					}
				});

	}
	/**
	 * Loads one category's stations in all three sort orders and fills the tabs from the combined
	 * result.
	 */
	public void FeedStations(String platform, String tv_device_id, String skip, String take, String categoryAid,String Token) {
		lastCategoryAid = categoryAid;
		showProgressDialog();
		ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);




		// The three requests differ only in the sort argument: "" for the Date tab, then station
		// name and creator name ascending, matching the tab order Date, Title, Author.
		responseStationsDate= apiService.getStations(platform,skip,take,"",categoryAid,Token)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());

		responseStationsTitle= apiService.getStations(platform,skip,take,"station_name ASC",categoryAid,Token)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());

		responseStationsAuthor= apiService.getStations(platform,skip,take,"creator_name ASC",categoryAid,Token)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());


		// zip pairs the responses positionally and emits only once all three have emitted; an
		// error from any one of them goes straight to onError.
		Observable<StationAll> getAllTogether = Observable.zip(
				responseStationsDate,responseStationsTitle,responseStationsAuthor, new Func3<Response<Object>, Response<Object>,Response<Object>, StationAll>() {

					@Override
					public StationAll call(Response<Object> dateResponse, Response<Object> titleResponse, Response<Object> authorResponse) {
						return new StationAll(dateResponse,titleResponse,authorResponse);
					}
				});

		subscription = getAllTogether.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<StationAll>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						// A socket timeout gets a dialog that can retry; other errors show a
						// server or own-connection message depending on whether the device is
						// online.
						hideProgressDialog();
						if (e instanceof SocketTimeoutException) {

							showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
						}else if(MyApplication.isInternetAvailable(getApplication())){
							showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
						}else{
							showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
						}
						setAdapter("","","","");
					}
					@Override
					public void onNext(StationAll responseAll) {


						hideProgressDialog();
						// An HTTP code other than 200 on any of the three responses counts as a
						// failure for all of them.
						if(responseAll.responseStationsDate.code()==200&&responseAll.responseStationsTitle.code()==200&&responseAll.responseStationsAuthor.code()==200){

							final JsonObject mDateData=MiscUtils.responseToJsonObject(responseAll.responseStationsDate,gson);
							final JsonObject mTitleData=MiscUtils.responseToJsonObject(responseAll.responseStationsTitle,gson);
							final JsonObject mAuthorData=MiscUtils.responseToJsonObject(responseAll.responseStationsAuthor,gson);
							// The error dialog appears only when all three bodies fail the status
							// check; if even one succeeds, all three strings go to the adapter.
							// The message is read from the date response.
							if (!mDateData.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))&&
									!mTitleData.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))&&
									!mAuthorData.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
								ErrorRequest mErrorRequest = gson.fromJson(mDateData, ErrorRequest.class);
								if(language.equals("th")){
									showDialog(mErrorRequest.getMsg_th(), getString(R.string.app_ok));
								}else{
									showDialog(mErrorRequest.getMsg(), getString(R.string.app_ok));
								}

								setAdapter("","","","");
							}else{

								// The category just loaded (categoryAid) goes to the adapter, so a
								// tab refresh reloads it.
								setAdapter(mDateData.toString(),mTitleData.toString(),mAuthorData.toString(),categoryAid);
							}

						}else{
							new Throwable();
							if(MyApplication.isInternetAvailable(getApplication())){
								showDialog(getString(R.string.app_internet_server),getString(R.string.app_ok));
							}else{
								showDialog(getString(R.string.app_internet_your),getString(R.string.app_ok));
							}

							setAdapter("","","","");
						}

					}
				});

	}
	/**
	 * Builds a popup under the book action holding one item per category plus "All", all in group
	 * 1 with order 0.
	 */
	public void PopupMenu(final CategoriesPodcast categories){
		//creating a popup menu
		PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.action_book));
		for(int i=0;i<categories.getResult().size();i++){
			// Each category aid must be a decimal integer string, since it becomes the menu item
			// id; for example, aid "12" gives item id 12, and picking it loads category "12". A
			// non-numeric aid makes parseInt throw NumberFormatException.
			popup.getMenu().add(1,Integer.parseInt(categories.getResult().get(i).getAid()), 0, categories.getResult().get(i).getName());
		}
		// "All" takes id 0, so a category whose aid is "0" would share its id.
		popup.getMenu().add(1,0, 0, getString(R.string.txt_all));
		//adding click listener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Reloads the stations of the picked category; "All" (id 0) asks for every category.
				FeedStations("android", MyApplication.findDeviceID(activity), "0", "40",String.valueOf(item.getItemId()),Token);

				return false;
			}
		});
		//displaying the popup
		popup.show();
	}
	/**
	 * Fallback popup with only "All", used when the category request returns a non-success status.
	 */
	public void PopupAllMenu(){
		//creating a popup menu
		PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.action_book));
		popup.getMenu().add(1,0, 0, getString(R.string.txt_all));
		//adding click listener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Category "0" is the same value that "All" sends from the full popup.
				FeedStations("android", MyApplication.findDeviceID(activity), "0", "40","0",Token);

				return false;
			}
		});
		//displaying the popup
		popup.show();
	}


	/**
	 * Error dialog whose positive button reruns FeedStations for the category of the last load.
	 */
	public void showDialogAgain(String msg,String ok){
		// Built like the plain error dialog, but without cancel-on-outside, and with a positive
		// button that reloads instead of only closing.
		MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(activity);
		Typeface mFont = MyApplication.font(activity);
		mDialog=MiscUtils.configureDialog(activity,mBuilder,mFont,msg,false)
				.positiveText(ok)
				.theme(Theme.LIGHT)
				.widgetColorRes(R.color.colorBlack_800)
				.progressIndeterminateStyle(false)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						FeedStations("android", MyApplication.findDeviceID(activity), "0", "40",lastCategoryAid,Token);
					}
				}).build();
		mDialog.show();
	}
}
