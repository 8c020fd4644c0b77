/*
 * Drives the library home screen: a banner slider, a list of new-arrival, recommended and
 * media-type sections, and toolbar actions for the menu, search and QR scanning. onCreateView
 * reads the token, wires the views, then calls FeedReleasesAndCategories. That method zips four
 * API calls and, only if all return HTTP 200, fills the slider and appends sections to
 * orderDetailItemList for the adapter. Pull-to-refresh and the timeout retry rerun the same feed.
 * A banner error reading Invalid token wipes local books, caches, database rows and preferences
 * and restarts at the splash screen. Scan results come back through onActivityResult and open a
 * search.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.AdvanceSearchActivity;
import com.telrivan.bookdosepath.activity.MenuActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.SearchListQRcodeActivity;
import com.telrivan.bookdosepath.activity.SearchScannerActivity;
import com.telrivan.bookdosepath.activity.SplashScreenActivity;
import com.telrivan.bookdosepath.adapter.ElibraryAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.BannerAndReleasesAndCategories;
import com.telrivan.bookdosepath.json.BannerElearning;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.HomepageMediaType;
import com.telrivan.bookdosepath.json.HomepageNewArrivals;
import com.telrivan.bookdosepath.json.HomepageRecommended;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.DataManager;
import com.telrivan.bookdosepath.utility.ElibraryConverter;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * onCreateView sets this instance as the toolbar's menu listener; each slide built in the feed
 * carries its own anonymous click listener.
 */
public class ElibraryFragment extends Fragment implements Toolbar.OnMenuItemClickListener, BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private static final String TAG = "ElibraryFragment";
    /**
     * Session token read from preferences once, empty when absent; it is sent with all four feed
     * requests and reused as it stands by pull-to-refresh and the retry dialog.
     */
    private String Token ;
    private ElibraryAdapter elibraryAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sections handed to the adapter, in the order they are appended: new arrivals, recommended,
     * then media types. onNext appends to it, so it must be non-null before a reply arrives, which
     * is why onCreateView and the refresh listener create it before calling the feed.
     */
    private List<BaseElibraryItem> orderDetailItemList;
    private ArrayList<HomepageMediaType.ResultBean> arrlistNewCate ;
    private int CountReserve, CountBorrow ;
    private ImageView imgBanner ;
    private MaterialDialog dialog ;
    private SliderLayout sliderLayout ;
    private MySharedPreferences prefs;
    private MyDbHelper mHelper;
    private ArrayList<HashMap<String,String>> listBanner ;
    /**
     * Maps a banner's index in the results array, written as a decimal string, to its image path;
     * the key is parsed back with Integer.parseInt to reach the same entry in the typed
     * BannerElearning.
     */
    private HashMap<String,String> file_maps = new HashMap<String, String>();
    /**
     * Rebuilt on every feed call; each request is subscribed on a new thread and observed on the
     * main thread.
     */
    private Observable<Response<Object>> responseObservable ;
    private Observable<Response<Object>> responseRecommended ;
    private Observable<Response<Object>> responseNew ;
    private Observable<Response<Object>> responseMediaType ;
    private Observable<Response<Object>> responseBanner ;
    /**
     * Holds the subscription of the most recent feed call, which onDestroy releases.
     */
    private Subscription subscription ;
    private Configuration config;
    /**
     * numberReserve and numberBorrow start as empty strings and are not reassigned in this class,
     * so the menu screen receives them empty.
     */
    private String language,numberReserve ="", numberBorrow = "" ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_elibrary, container, false);
        // Pins the font scale to 1.0, so text sized in sp is computed as if the system font-size
        // setting were at its default.
        adjustFontScale(getActivity().getResources().getConfiguration(),1.0f);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_elibrary);
        toolbar.setOnMenuItemClickListener(this);

        // Token, language and header logo URL are read once here, so a token changed elsewhere is
        // picked up only when this view is created again.
        prefs = MySharedPreferences.getInstance(getContext(),"my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(getActivity());

        TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        ImageView imgLogo = (ImageView) toolbar.findViewById(R.id.imgLogo);
        imgBanner = (ImageView) view.findViewById(R.id.imgBanner);
        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);

        String logo = prefs.getString("logo_header", "");
        // The white colour shows while the logo loads and stays if the load fails.
        Glide.with(getActivity())
                .load(logo)
                .error(R.color.colorWhite)
                .placeholder(R.color.colorWhite)
                .into(imgLogo);

        // bindView looks up recyclerView and the refresh layout, and setupView then attaches the
        // layout manager and adapter to that recyclerView, so this order is required.
        bindView(view);
        setupView();
        // Created before the first feed call because the reply appends sections to it.
        orderDetailItemList = new ArrayList<>();
        arrlistNewCate = new ArrayList<>();
        FeedReleasesAndCategories("android", MyApplication.findDeviceID(getActivity()), Token);
        return view;
    }

    private void bindView(View view) {
        // init recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Nested scrolling is turned off, so the list does not send its own nested-scroll events
        // to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // init swipe refresh
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800, R.color.colorBlack_800);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh list replaces the old one so this reply's sections are not appended
                // after the previous ones; the adapter gets the new list only when a successful
                // reply calls setOrderItemList.
                orderDetailItemList = new ArrayList<>();
                FeedReleasesAndCategories("android",MyApplication.findDeviceID(getActivity()),Token);
            }
        });
    }

    /**
     * Both onNext and onError call this with false, which stops the pull-to-refresh spinner
     * whether or not a swipe started the request.
     */
    private void onRefreshCompleted(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    private void setupView() {
        // specify an adapter
        LinearLayoutManager llmColumns = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llmColumns);
        elibraryAdapter = new ElibraryAdapter(getActivity());
        recyclerView.setAdapter(elibraryAdapter);
    }

    public void FeedReleasesAndCategories(String devicetype, String deviceid, final String Token) {
        // The shared progress dialog stays up until onNext or onError hides it.
        ProgressDialogBase.showProgressDialog(getActivity());
        // Banners, new arrivals, recommended titles and the media-type list are requested with the
        // same device type and token.
        ApiInterface apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        responseBanner = apiService.getBanner_learning(Token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        responseNew = apiService.getNewList(devicetype, Token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        responseRecommended = apiService.getRecommendedList(devicetype, Token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        responseMediaType = apiService.getProductMainList(devicetype, Token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        // zip waits for one reply from each of the four calls and pairs them into a
        // BannerAndReleasesAndCategories; if any call errors, onError runs instead and no section
        // is built.
        subscription = Observable.zip(responseBanner, responseNew, responseRecommended, responseMediaType,
                new Func4<Response<Object>, Response<Object>, Response<Object>, Response<Object>, BannerAndReleasesAndCategories>() {
                    @Override
                    public BannerAndReleasesAndCategories call(Response<Object> BannerRes, Response<Object> ReleasesRes, Response<Object> CategoriesRes, Response<Object> MediaTypeRes) {
                        return new BannerAndReleasesAndCategories(BannerRes, ReleasesRes, CategoriesRes, MediaTypeRes);
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerAndReleasesAndCategories>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);

                        // A timeout offers a retry dialog that reruns the feed. For other errors,
                        // the connectivity check tells a missing connection apart from a
                        // server-side failure and picks the message to match.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(getActivity())) {
                            ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your),getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server),getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(BannerAndReleasesAndCategories bannerAndReleasesAndCategories) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);

                        // Parsing happens only when all four HTTP codes are 200; for example, a
                        // 500 from the recommended call alone sends the whole reply, valid banners
                        // included, to the else branch below.
                        if (bannerAndReleasesAndCategories.responseBanner.code() == 200 && bannerAndReleasesAndCategories.responseNew.code() == 200
                                && bannerAndReleasesAndCategories.responseRecommended.code() == 200 && bannerAndReleasesAndCategories.responseMediaType.code() == 200 ) {

                            Gson gson = new Gson();
                            // Each body becomes a JsonObject so its status field can be checked
                            // before it is bound to a typed class.
                            JsonObject jsonObjectBanner = MiscUtils.responseToJsonObject(bannerAndReleasesAndCategories.responseBanner, gson);
                            JsonObject jsonObjectNew = MiscUtils.responseToJsonObject(bannerAndReleasesAndCategories.responseNew, gson);
                            JsonObject jsonObjectRecommended = MiscUtils.responseToJsonObject(bannerAndReleasesAndCategories.responseRecommended, gson);
                            JsonObject jsonObjectMediaType = MiscUtils.responseToJsonObject(bannerAndReleasesAndCategories.responseMediaType, gson);

                            // The status key and success value come from string resources; each
                            // reply's status is checked on its own, so one failed section does not
                            // stop the others from being built.
                            String statusBanner = jsonObjectBanner.get(getString(R.string.check_status)).getAsString();

                            //Banner
                            if (statusBanner.equals(getString(R.string.check_success))) {

                                    BannerElearning bannerElearning = gson.fromJson(jsonObjectBanner, BannerElearning.class);

                                    // Keys follow each entry's position in results, so the third
                                    // banner gets the key 2.
                                    JsonArray jsonArray = jsonObjectBanner.getAsJsonArray("results");
                                    listBanner = new ArrayList<>() ;
                                    // Cleared first, so a banner the library has dropped is not looked up again.
                                    file_maps.clear();
                                    for(int i=0;i<jsonArray.size();i++){
                                        JsonObject objlist = jsonArray.get(i).getAsJsonObject();
                                        file_maps.put(String.valueOf(i),objlist.get("file_path").getAsString());
                                    }

                                    // Old slides are removed first, so a refresh replaces the
                                    // banners instead of adding to them.
                                    sliderLayout.removeAllSliders();


                                    for(final String name : file_maps.keySet()){

                                        // When a banner has no image path, the static imgBanner
                                        // shows the bundled ic_banner drawable; the slide is still
                                        // added below with that empty path.
                                        if(bannerElearning.getResults().get(Integer.parseInt(name)).getFile_path().isEmpty() || bannerElearning.getResults().get(Integer.parseInt(name)).getFile_path().equals("")){
                                            Glide.with(getActivity()).load(R.drawable.ic_banner).into(imgBanner);

                                        }

                                        DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                                        textSliderView
                                                .image(file_maps.get(name))
                                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                    @Override
                                                    public void onSliderClick(BaseSliderView slider) {

                                                        // A slide opens a link only when its banner has no
                                                        // image path and has a non-empty external URL; the
                                                        // link opens in a Custom Tab bound to the app's
                                                        // shared session, with no page title shown.
                                                        if(bannerElearning.getResults().get(Integer.parseInt(name)).getFile_path().equals("")){
                                                            if(!bannerElearning.getResults().get(Integer.parseInt(name)).getExternal_url().equals("")){
                                                                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(MyApplication.customTabsSession);
                                                                intentBuilder.setShowTitle(false);
                                                                CustomTabsIntent customTabsIntent = intentBuilder.build();
                                                                customTabsIntent.launchUrl(getActivity(), Uri.parse(bannerElearning.getResults().get(Integer.parseInt(name)).getExternal_url()));
                                                            }
                                                        }
                                                    }
                                                });

                                        //add your extra information
                                        textSliderView.bundle(new Bundle());
                                        // The index key is stored under extra in the slide's
                                        // bundle, the value the fragment's own onSliderClick shows
                                        // in its toast.
                                        textSliderView.getBundle()
                                                .putString("extra", name);

                                        sliderLayout.addSlider(textSliderView);
                                    }

                                    // Transition, indicator position, description animation and a
                                    // five-second auto-cycle interval are applied after all slides
                                    // are in place.
                                    sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                    sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                    sliderLayout.setCustomAnimation(new DescriptionAnimation());
                                    sliderLayout.setDuration(5000);


                            }else if(!statusBanner.equals(getString(R.string.check_success))){
                                // Only the exact message Invalid token triggers a full sign-out;
                                // any other error text is shown in a book dialog, and the other
                                // three replies are still processed.
                                ErrorRequest errorRequest = gson.fromJson(jsonObjectBanner, ErrorRequest.class);

                                if(errorRequest.getMsg().equals("Invalid token")){
                                    // Downloaded books, encrypted copies and the covers, file and
                                    // previews cache folders are deleted before the database rows,
                                    // both preference stores and the tokens are cleared.
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                                    MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "covers").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "file").getPath()));
                                    MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(getActivity(), "previews").getPath()));
                                    mHelper.DeleteAll();
                                    mHelper.DeleteIsuse();
                                    MyApplication.prefs(getActivity()).edit().clear().apply();
                                    prefs.clear();
                                    MyApplication.resetTokens(getActivity());
                                    Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                                    // The flags start the splash screen in a new task and clear
                                    // the old one, so Back does not return here; finish then
                                    // closes the host activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    getActivity().finish();
                                }else{
                                    ProgressDialogBase.showDialogBook(getActivity(),errorRequest.getMsg(),getString(R.string.app_ok));
                                }
                            }

                            String statusNew = jsonObjectNew.get(getString(R.string.check_status)).getAsString();

                            //New Arrivals
                            if (statusNew.equals(getString(R.string.check_success))) {
                                    HomepageNewArrivals homepageNewArrivals = gson.fromJson(jsonObjectNew, HomepageNewArrivals.class);
                                    // An empty arrivals result adds no section, so no empty header
                                    // appears for it.
                                    if (homepageNewArrivals.getResults().size() != 0) {
                                        orderDetailItemList.add(ElibraryConverter.createHomepageNewArrivals(
                                                getString(R.string.txt_new_arrivals),R.drawable.ic_line, homepageNewArrivals.getResults()));
                                    }

                            }else if(!statusNew.equals(getString(R.string.check_success))){
                                // A non-success status leaves this section out of the list; no
                                // dialog is shown for it.
                                ErrorRequest errorRequest = gson.fromJson(jsonObjectNew, ErrorRequest.class);

                            }

                            String statusRecommended = jsonObjectRecommended.get(getString(R.string.check_status)).getAsString();

                            //Recommended
                            if (statusRecommended.equals(getString(R.string.check_success))) {
                                    HomepageRecommended homepageRecommended = gson.fromJson(jsonObjectRecommended, HomepageRecommended.class);
                                    // Same rule as new arrivals: empty results add no section, and
                                    // a failed status simply omits it.
                                    if (homepageRecommended.getResults().size() != 0) {
                                        orderDetailItemList.add(ElibraryConverter.createHomepageRecommended(
                                                getString(R.string.txt_recommend), R.drawable.ic_line, homepageRecommended.getResults()));
                                    }
                            }else if(!statusRecommended.equals(getString(R.string.check_success))){
                                ErrorRequest errorRequest = gson.fromJson(jsonObjectRecommended, ErrorRequest.class);

                            }

                            String statusMediaType = jsonObjectMediaType.get(getString(R.string.check_status)).getAsString();

                            //Media Type
                            if (statusMediaType.equals(getString(R.string.check_success))) {
                                    HomepageMediaType homepageMediaType = gson.fromJson(jsonObjectMediaType, HomepageMediaType.class);
                                    // This section is added without a size check, so it appears
                                    // even when the media-type result is empty; the same list is
                                    // also stored in the DataManager singleton.
                                    orderDetailItemList.add(ElibraryConverter.createHomepageMediaType(
                                            getString(R.string.txt_media_type),R.drawable.ic_line, homepageMediaType.getResult()));
                                    DataManager.getInstance().setMediaTypeList(homepageMediaType.getResult());

                            }else if(!statusMediaType.equals(getString(R.string.check_success))){
                                ErrorRequest errorRequest = gson.fromJson(jsonObjectMediaType, ErrorRequest.class);

                            }

                            // The adapter receives the whole rebuilt list, and a full data-set
                            // refresh then redraws every row.
                            elibraryAdapter.setOrderItemList(orderDetailItemList);
                            elibraryAdapter.notifyDataSetChanged();
                        }else{
                            new Throwable();
                            // At least one reply had a non-200 code; connectivity still decides
                            // whether the no-connection or the server message is shown.
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your),getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server),getString(R.string.app_ok));
                            }
                        }

                    }
                });


    }

    /**
     * Sets the configuration's font scale and derives scaledDensity from it. With density 3.0 and
     * scale 1.0, scaledDensity becomes 3.0, so 16sp text renders at 48px whatever the system
     * setting.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        // The metrics are refreshed from the default display before scaledDensity is overwritten,
        // so density reflects the current screen.
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        requireContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for every item, including the three handled here.
        switch (item.getItemId()) {
            case R.id.action_menu:
                Intent intent = new Intent(getActivity(),MenuActivity.class);
                // Reserve and borrow counts travel to the menu screen as string extras.
                intent.putExtra("numberReserve", numberReserve);
                intent.putExtra("numberBorrow", numberBorrow);
                startActivity(intent);
                break;

            case R.id.action_search:
                startActivity(new Intent(getActivity(), AdvanceSearchActivity.class));
                break;

            case R.id.btSearch_QRcode:
                // Starting the scan through the fragment routes the result back to this fragment's
                // onActivityResult; the custom capture activity is used, and the screen may
                // rotate.
                IntentIntegrator.forSupportFragment(this).setCaptureActivity(SearchScannerActivity.class).setOrientationLocked(false).initiateScan();
                break;

        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for a request that is not a ZXing scan, and those are
        // passed to super. A null content means the scan was cancelled, and then nothing happens.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                //QR Code is given in result.getContents
                showResultDialogue(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Opens the QR search list with the scanned text under the ISBN extra, passed exactly as it
     * was scanned.
     */
    public void showResultDialogue(String contents){
        Intent intent = new Intent(getActivity(),SearchListQRcodeActivity.class);
        intent.putExtra("ISBN", contents );
        startActivity(intent);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Toasts the slide's extra, the banner index key; string concatenation turns a missing
        // extra into the text null.
        Toast.makeText(getActivity(),slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void showDiage() {
        // Builds a light-themed OK and Cancel dialog with the app font and fixed content, keeps it
        // in the dialog field, sets text sizes on its title, content and both buttons, then shows
        // it.
        dialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .theme(Theme.LIGHT)
                .content("test")
                .positiveText(R.string.app_ok)
                .negativeText(R.string.app_cancel)
                .build();

        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        dialog.show();
    }

    public void showDialogAgain(String content , String positiveText) {
        // A non-cancelable dialog, so the only way out is the positive button, which reruns the
        // feed with the stored token.
        MaterialDialog builder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(content)
                .cancelable(false)
                .positiveText(positiveText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Retry keeps the current orderDetailItemList, unlike pull-to-refresh,
                        // which replaces it before calling the feed.
                        FeedReleasesAndCategories("android", MyApplication.findDeviceID(getActivity()), Token);
                    }
                })
                .build();
        // The dialog is placed in ProgressDialogBase's static mDialog slot, shared with the
        // progress dialog helper.
        ProgressDialogBase.mDialog = builder;
        // Sizes are set on the built dialog's views, taken from dimension resources, before the
        // dialog is shown.
        builder.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        builder.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));

        builder.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        builder.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = builder;
        builder.show();
    }



    @Override
    public void onDestroy() {
        // super.onDestroy runs first; then the latest feed subscription is released, so its
        // observer gets no further callbacks after the fragment is gone.
        super.onDestroy();
        if (subscription != null)
            subscription.unsubscribe();

    }
}
