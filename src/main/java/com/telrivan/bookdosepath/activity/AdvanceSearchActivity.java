/*
 * Runs a product search screen: a keyword box, three filter spinners filled from a search-form
 * request, and a paged result list. onCreate wires the views and calls FeedSearchForm, and picking
 * a spinner entry maps its shown text back to a server key held in search_in_product_main_id,
 * search_in_field or sort. A search from the keyboard action, the search button or the retry
 * dialog calls FeedDataAdvanceSearch for page 1, which replaces searchList. On scroll the adapter
 * calls onLoadMore, which appends a null placeholder and a second later runs loadNextPage; that
 * drops the placeholder, raises page and calls FeedDataLoad to append rows. The lifecycle methods
 * cancel and repost that delayed call, and the scan button hands a scanned code to another screen.
 */
package com.telrivan.bookdosepath.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.telrivan.bookdosepath.adapter.SearchAdapter;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Product;
import com.telrivan.bookdosepath.json.SearchForm;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;

/**
 * Acts as its own listener for result-row taps, button clicks and spinner selections, so onClick
 * and onItemSelected branch on the id of the view that fired.
 */
public class AdvanceSearchActivity extends BaseActivity implements SearchAdapter.OnItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Non-cancellable spinner dialog; onLoadMore shows it, each reply or error path dismisses it,
     * and the search entry points dismiss it before starting.
     */
    private ProgressDialog mLoading;
    /**
     * Read once from preferences in onCreate, defaulting to empty. A language equal to "th"
     * selects the Thai names for the type spinner; any other value selects the English ones.
     */
    private String Token, language;
    private MyDbHelper mHelper;
    private MySharedPreferences prefs;

    /**
     * Handed to SearchAdapter by reference, so changes to this list plus a notify call are what
     * redraw the rows. Its last element is null while a load more is pending.
     */
    private List<Product.ResultBean> searchList = new ArrayList<>();
    private RecyclerView recycler_view;
    /**
     * Keyword as last sent, with each space turned into a comma; loadNextPage reuses it so later
     * pages match the first page's query.
     */
    private String searchKeyword;

    private SearchAdapter adapterSearch;
    private Typeface font;
    /**
     * Built in a field initializer, so it posts to the looper of the thread that creates the
     * activity, which is the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Pending load-more task; null until the first load more, then kept so onPause, onStop and
     * onDestroy can cancel it and onResume can post it again.
     */
    private Runnable runnable;
    private boolean isLoadMore = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private EditText edtKeyword;
    /**
     * Raw length of the keyword box, spaces included, refreshed on every edit; a search needs at
     * least 2. For example " a" counts as 2 although it holds one letter.
     */
    private int checkCharacter;
    private Button btn_advance_search, btnReset;
    private ImageButton btn_ic_advance, btn_clear;
    private ImageButton btn_search_normal;
    private TextView txtTitle;
    private ImageView btn_back;
    private ImageButton btSearch_QRcode;
    private String show_option;

    private LinearLayout linear_advance_search;

    //Spinner
    private String item_type, item_field, item_sort;
    /**
     * Filter keys sent with every search request and filled by onItemSelected from the chosen
     * entries. They start empty, and search_in_product_main_id goes back to empty when the type
     * spinner shows its All entry.
     */
    private String search_in_field = "";
    private String search_in_product_main_id = "";
    private String sort = "";
    private TextView txt_title_type, txt_title_field, txt_title_orderby;
    private Spinner spItems_type, spItems_field, spItems_sortby;

    private List<String> listField = new ArrayList<String>();
    /**
     * Display lists for the three spinners. arrlistType receives the All entry in onCreate before
     * the form request appends names, so position 0 of the type spinner is All.
     */
    private ArrayList<String> arrlistType = new ArrayList<>();
    private ArrayList<String> arrlistSearchIn = new ArrayList<>();
    private ArrayList<String> arrlistSortBy = new ArrayList<>();

    /**
     * Null until FeedSearchForm gets a success status; onItemSelected reads it to turn a shown
     * name back into its key.
     */
    private SearchForm searchForm;
    /**
     * Holds only the most recent request, since each Feed method overwrites it; onDestroy
     * unsubscribes that one.
     */
    private Subscription subscription;
    /**
     * page is the last page asked for: 1 after a new search, raised by loadNextPage and stepped
     * back when that load fails. product_id is the id of the last row opened.
     */
    private int page, product_id;
    /**
     * Tracks whether the filter panel is showing; the advance icon toggles it and a 200 reply to a
     * first-page search resets it to false.
     */
    private Boolean show_advance = false;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;


    /**
     * Static route to the private applyInsets, so code outside this class can run the inset
     * handling for a given instance.
     */
    public static WindowInsetsCompat applyWindowInsets(AdvanceSearchActivity advanceSearchActivity, View v, WindowInsetsCompat insets) {

        return advanceSearchActivity.applyInsets(v, insets);
    }

    /**
     * Pads v by the larger of system-bar and display-cutout insets on each side and paints it the
     * status-bar color. For example a 24 px top bar and a 48 px bottom bar give padding top 24 and
     * bottom 48, keeping content clear of both.
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {

        Insets systemBarsAndCutout = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setBackgroundColor(getResources().getColor(R.color.statusBarColor));

        v.setPadding(systemBarsAndCutout.left, systemBarsAndCutout.top, systemBarsAndCutout.right, systemBarsAndCutout.bottom);

        // Return CONSUMED to discontinue the propagation of the window insets.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Wires every view, starts the search-form request and registers the scroll and load-more
     * listeners; the result list stays empty until a search runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // The theme is set before setContentView so the inflated views take its styles; views
        // already inflated would not be restyled by a later call.
        setTheme(R.style.AppTheme_Cursor);
        setContentView(R.layout.activity_advance_search);

        // Asks for dark status-bar icons, which suit a light bar color behind them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), new MultiCallbackAdapter(this,1));
        //Shared Preferences***************************************************************************
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        mHelper = new MyDbHelper(activity);
        // A fresh screen starts at page 1; each new search sets it back to 1.
        page = 1;
        font = Typeface.createFromAsset(getApplication().getAssets(), getApplication().getResources().getString(R.string.app_font));
        //RecyclerView************************************************************************
        recycler_view = findViewById(R.id.recycler_view);
        // Fixed size tells RecyclerView that adding or removing rows never changes the size of the
        // list view itself, so it can skip a relayout.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on searchList itself, so later clear and addAll calls on that list are
        // what it shows after a notify.
        adapterSearch = new SearchAdapter(AdvanceSearchActivity.this, searchList);
        recycler_view.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener(this);
        //Toolbar**************************************************************************
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_header)));
        linear_advance_search = findViewById(R.id.linear_advance_search);

        //Alert************************************************************************
        mLoading = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        // Not cancellable by the user, so it closes only when code dismisses it.
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        //Search*******************************************************************************
        edtKeyword = findViewById(R.id.edtKeyword);
        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCharacter = s.length(); //check 2 characters or more
                // The clear button is visible only while the box holds text; clearing the text
                // runs this same callback and hides it.
                if (!edtKeyword.getText().toString().equals("")) {
                    btn_clear.setVisibility(View.VISIBLE);
                } else {
                    btn_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //EditText Search
        edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it;
                // returning false leaves every other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mLoading.dismiss();
                    // Spaces become commas, so "red book" is sent as "red,book".
                    searchKeyword = edtKeyword.getText().toString().replace(" ", ",");

                    //Function
                    if (!searchKeyword.matches("") && checkCharacter >= 2) {
                        // A new search starts from page 1, so a following load more asks for page
                        // 2.
                        page = 1;
                        FeedDataAdvanceSearch(Token, language, searchKeyword, search_in_field, search_in_product_main_id, sort, page);
                    } else {
                        showDialogCheckSize();
                    }

                    return true;
                }
                return false;
            }
        });

        //Textview
        txt_title_type = findViewById(R.id.txt_title_type);
        txt_title_field = findViewById(R.id.txt_title_field);
        txt_title_orderby = findViewById(R.id.txt_title_orderby);
        txt_title_type.setTypeface(font);
        txt_title_field.setTypeface(font);
        txt_title_orderby.setTypeface(font);
        //Advance Search*********************************************************************
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        //Scan QRcode*************************************************************************
        btSearch_QRcode = findViewById(R.id.btSearch_QRcode);
        btSearch_QRcode.setOnClickListener(this);
        //Back Activity**************************************************************************
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        //Search button**************************************************************************
        btn_advance_search = findViewById(R.id.btn_advance_search);
        btn_advance_search.setTypeface(font);
        btn_advance_search.setOnClickListener(this);
        //Reset**************************************************************************
        btnReset = findViewById(R.id.btnReset);
        btnReset.setTypeface(font);
        btnReset.setOnClickListener(this);
        //Ic Advance**************************************************************************
        btn_ic_advance = findViewById(R.id.btn_ic_advance);
        btn_ic_advance.setOnClickListener(this);

        //Spinner
        spItems_type = findViewById(R.id.spItems_type);
        spItems_field = findViewById(R.id.spItems_field);
        spItems_sortby = findViewById(R.id.spItems_sortby);

        // Listeners are attached before the spinners have adapters; they first fire once
        // FeedSearchForm has given the spinners entries.
        spItems_type.setOnItemSelectedListener(this);
        spItems_field.setOnItemSelectedListener(this);
        spItems_sortby.setOnItemSelectedListener(this);

        // All is added first so it stays at position 0 of the type list, ahead of the names the
        // form request appends.
        arrlistType.add(getString(R.string.txt_all));
        listField.add(getString(R.string.txt_all));
        // Runs once per screen creation; until it succeeds the spinners have no entries and
        // searchForm stays null.
        FeedSearchForm(Token, language);

        //Scroll Hide***************************************************************************************
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                adapterSearch.scrollFunction(linearLayoutManager);
            }
        });

        //Load more ****************************************************************************************
        adapterSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("AdvanceSearch", "Load More");
                //add a null placeholder item at the bottom
                if (searchList.size() >= 40) {
                    mLoading.show();
                    // The null row is a loading placeholder at the bottom. loadNextPage() removes
                    // the last element on the assumption that it is this null, so nothing else may
                    // be appended between here and that call.
                    searchList.add(null);
                    // Notifying an insert at the last index tells the adapter a row appeared at
                    // the end for the null placeholder.
                    adapterSearch.notifyItemInserted(searchList.size() - 1);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    };
                    // The fetch runs 1000 ms later on the main-thread handler. The runnable is
                    // kept in a field so onPause, onStop and onDestroy can cancel it, and onResume
                    // posts it again.
                    handler.postDelayed(runnable, 1000);
                }
            }
        });
    }

    /**
     * Runs on the main thread from the delayed runnable. With 40 rows plus the placeholder, it
     * removes index 40, notifies a removal at 40 (the new size), raises page from 1 to 2 and
     * requests page 2 with the same keyword and filters.
     */
    public void loadNextPage() {
        Log.e("AdvanceSearch", "Load More 2");
        //   remove placeholder item
        searchList.remove(searchList.size() - 1);
        adapterSearch.notifyItemRemoved(searchList.size());
        page = page + 1;
        FeedDataLoad(Token, language, searchKeyword, search_in_field, search_in_product_main_id, sort, page);
    }

    /**
     * Wraps the base context with the locale set by localeManager before the activity uses it, so
     * resources load in that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    /**
     * Cleanup runs only when a request was subscribed; onCreate starts FeedSearchForm, so
     * subscription is set by then. Unsubscribing stops the latest reply from reaching destroyed
     * views, and removing the runnable stops a pending page load.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            adapterSearch.setLoaded();
        }
    }

    /**
     * Writes scale into configuration.fontScale and recomputes scaledDensity as fontScale times
     * density, so sp sizes follow it; scale 1.2 at density 2.0 gives 2.4. The result is pushed
     * into the base context's resources.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Turns the chosen display text back into a server key by scanning the matching form list for
     * an equal name or value. When several entries match, the last one wins; when none matches,
     * the key keeps its previous value.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //Spinner Item_name
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.spItems_type) {
            item_type = parent.getItemAtPosition(position).toString();
            if (item_type.equals(getString(R.string.txt_all))) {
                search_in_product_main_id = "";
            } else {
                // The type spinner was filled with Thai names when language is "th", so the same
                // test picks which name field to compare against.
                if (language.equals("th")) {
                    for (int i = 0; i < searchForm.getResults().getSearch_in_product_main_id().size(); i++) {
                        int key = searchForm.getResults().getSearch_in_product_main_id().get(i).getId();
                        String values = searchForm.getResults().getSearch_in_product_main_id().get(i).getName_th();
                        if (item_type.equals(values)) {
                            search_in_product_main_id = String.valueOf(key);
                        }
                    }
                } else {
                    for (int i = 0; i < searchForm.getResults().getSearch_in_product_main_id().size(); i++) {
                        int key = searchForm.getResults().getSearch_in_product_main_id().get(i).getId();
                        String values = searchForm.getResults().getSearch_in_product_main_id().get(i).getName_en();
                        if (item_type.equals(values)) {
                            search_in_product_main_id = String.valueOf(key);
                        }
                    }
                }
            }
        } else if (spinner.getId() == R.id.spItems_field) {
            item_field = parent.getItemAtPosition(position).toString();
            if (item_field.equals(spItems_field)) {
                search_in_field = "";
            } else {
                // Field entries are key and value pairs from the form; the shown value is matched
                // and its key stored.
                for (int i = 0; i < searchForm.getResults().getSearch_in_field().size(); i++) {
                    String key = searchForm.getResults().getSearch_in_field().get(i).getKey();
                    String values = searchForm.getResults().getSearch_in_field().get(i).getValue();
                    if (item_field.equals(values)) {
                        search_in_field = String.valueOf(key);
                    }
                }

            }
        } else if (spinner.getId() == R.id.spItems_sortby) {
            // The sort list has no All entry; its key is the key of whichever form value is shown.
            item_sort = parent.getItemAtPosition(position).toString();
            for (int i = 0; i < searchForm.getResults().getSort_by().size(); i++) {
                String key = searchForm.getResults().getSort_by().get(i).getKey();
                String values = searchForm.getResults().getSort_by().get(i).getValue();
                if (item_sort.equals(values)) {
                    sort = String.valueOf(key);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cancels a pending load-more and clears the adapter's loading state, so no page is fetched
     * while the screen is not visible; onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        adapterSearch.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load more that was cancelled by onPause or onStop still has its placeholder at the
        // end of the list, so it is posted again.
        if (runnable != null && !searchList.isEmpty() && searchList.get(searchList.size() - 1) == null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Repeats onPause so a pending load more is cancelled when the screen stops; the placeholder
     * stays in the list and onResume posts the task again.
     */
    @Override
    public void onStop() {
        super.onStop();
        adapterSearch.setLoaded();
        handler.removeCallbacks(runnable);
    }


    /**
     * Opens the detail screen for the tapped row, passing its id and a Position extra of 1.
     */
    @Override
    public void onViewButtonClick(int position, List<Product.ResultBean> mListItem) {
        product_id = mListItem.get(position).getId();
        Intent mIntent = new Intent(activity, DetailActivity.class);
        mIntent.putExtra("product_id", product_id);
        mIntent.putExtra("Position", 1);
        activity.startActivity(mIntent);
    }


    /**
     * Fetches the given page and appends its rows to the current results. No progress dialog is
     * shown here; mLoading was shown by onLoadMore. A failed status dismisses the loader, clears
     * the adapter's loading state and steps page back, so the next scroll asks for the same page
     * again. A non-200 reply does the same and shows a no-internet or server dialog depending on
     * connectivity.
     */
    public void FeedDataLoad(String token, String language,
                             String q, String search_in_field, String search_in_product_main_id, String sort_by, int page) {
        // The request runs on a new thread and its callbacks come back on the main thread, where
        // searchList and the views can be changed.
        responseObservable = ApiClient.getClient(AdvanceSearchActivity.this).create(ApiInterface.class).getNewSearch(token, language,
                q, search_in_field, search_in_product_main_id, sort_by, page).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.dismiss();
                        adapterSearch.setLoaded();
                        // page here is the requested page, so the field becomes one less: a failed
                        // page 2 sets it back to 1, and the next loadNextPage asks for page 2
                        // again.
                        AdvanceSearchActivity.this.page = page - 1;
                        if (e instanceof SocketTimeoutException) {
                            // The retry button of this dialog runs a fresh first-page search, not
                            // the page that failed.
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(activity)) {
                            //When internet turn off
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            //Can't call server
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> responseBody) {

                        // Only a 200 reply is parsed; the status field in its JSON then decides
                        // success.
                        if (responseBody.code() == HttpsURLConnection.HTTP_OK) {
                            JsonObject json = MiscUtils.responseToJsonObject(responseBody, gson);
                            boolean bStatus = json.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                            if (bStatus) {
                                Product product = gson.fromJson(json, Product.class);
                                // An empty page appends nothing but leaves page raised, so the
                                // next load more asks for the page after it.
                                if (product.getResult().size() > 0) {
                                    searchList.addAll(product.getResult());
                                    adapterSearch.notifyDataSetChanged();
                                }
                                mLoading.dismiss();
                                // setLoaded after the append lets the adapter call onLoadMore
                                // again on a later scroll.
                                adapterSearch.setLoaded();
                            } else {
                                mLoading.dismiss();
                                adapterSearch.setLoaded();
                                AdvanceSearchActivity.this.page = page - 1;
                            }
                        } else {
                            mLoading.dismiss();
                            adapterSearch.setLoaded();
                            AdvanceSearchActivity.this.page = page - 1;
                            new Throwable();
                            //can't call server
                            if (!MyApplication.isInternetAvailable(activity)) {
                                //When interned turn off
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                //Can't call server
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Runs a first-page search and replaces the results; every search entry point calls it with
     * page 1. A 200 reply with no rows clears the list and shows a not-found dialog whose OK
     * closes the screen.
     */
    public void FeedDataAdvanceSearch(String token, String language,
                                      String q, String search_in_field, String search_in_product_main_id, String sort_by, int page) {
        showProgressDialog();
        responseObservable = ApiClient.getClient(AdvanceSearchActivity.this).create(ApiInterface.class).getNewSearch(token, language,
                q, search_in_field, search_in_product_main_id, sort_by, page).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both loaders close first; then a timeout offers a retry, while no
                        // connection or a server failure shows an OK dialog.
                        mLoading.dismiss();
                        hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(activity)) {
                            //When internet turn off
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            //Can't call server
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> responseBody) {
                        // Both loaders are closed before the reply is inspected, so every outcome
                        // below leaves them hidden.
                        mLoading.dismiss();
                        hideProgressDialog();
                        if (responseBody.code() == HttpsURLConnection.HTTP_OK) {
                            //Set hide
                            linear_advance_search.setVisibility(View.GONE);
                            show_advance = false;

                            JsonObject json = MiscUtils.responseToJsonObject(responseBody, gson);
                            boolean bStatus = json.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                            if (bStatus) {
                                Product product = gson.fromJson(json, Product.class);
                                if (product.getResult().size() != 0) {
                                    // Clearing before addAll makes a new search replace the old
                                    // rows instead of adding to them; setLoaded then lets load
                                    // more run again.
                                    searchList.clear();
                                    searchList.addAll(product.getResult());
                                    adapterSearch.notifyDataSetChanged();
                                    adapterSearch.setLoaded();
                                } else {
                                    mLoading.dismiss();
                                    // An empty result also clears the old rows, so the list behind
                                    // the dialog is blank.
                                    searchList.clear();
                                    adapterSearch.notifyDataSetChanged();

                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                                            .typeface(MyApplication.font(activity), MyApplication.font(activity))
                                            .content(getString(R.string.item_not_found))
                                            .cancelable(false)
                                            .positiveText(R.string.app_ok)
                                            .theme(Theme.LIGHT)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    finish();
                                                }
                                            });
                                    mDialog = builder.build();
                                    mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
                                    mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                    mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                    mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
                                    mDialog.show();
                                }

                            } else {
                                mLoading.dismiss();
                                searchList.clear();
                                adapterSearch.notifyDataSetChanged();
                                ErrorRequest error = gson.fromJson(json, ErrorRequest.class);
                                // An "Invalid token" message is treated as a lost session: book
                                // and encrypt folders, the cover, file and preview caches, the
                                // database rows and both preference stores are cleared, tokens are
                                // reset, and the app restarts at the splash screen.
                                if (error.getMsg().equals("Invalid token")) {
                                    //Delete File in storage**********************************
                                    File bookDirectory = new File(MyDbHelper.getBookDirectoryAll());
                                    MyApplication.deleteRecursive(bookDirectory);

                                    File encryptDirectory = new File(MyDbHelper.getEncryptDirectory());
                                    MyApplication.deleteRecursive(encryptDirectory);

                                    File covDirectory = new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath());
                                    MyApplication.deleteRecursive(covDirectory);

                                    File fileDirectory = new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath());
                                    MyApplication.deleteRecursive(fileDirectory);

                                    File preDirectory = new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath());
                                    MyApplication.deleteRecursive(preDirectory);
                                    mHelper.DeleteAll();
                                    mHelper.DeleteIsuse();
                                    MyApplication.prefs(activity).edit().clear().apply();
                                    prefs.clear();
                                    MyApplication.resetTokens(activity);
                                    Intent m = new Intent(activity, SplashScreenActivity.class);
                                    // These flags start the splash screen in a new task and clear
                                    // the old one, so back cannot return to this screen.
                                    m.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    activity.startActivity(m);
                                    activity.finish();
                                } else {
                                    // Any other error message is shown as it came from the server.
                                    showDialog(error.getMsg(), getString(R.string.app_ok));
                                }
                            }
                        } else {
                            // A non-200 reply leaves the current rows in place and picks a
                            // no-internet or server dialog by connectivity.
                            mLoading.dismiss();
                            new Throwable();

                            //can't call server
                            if (!MyApplication.isInternetAvailable(activity)) {
                                //When interned turn off
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                //Can't call server
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Loads the filter options and fills the three spinners. On a failed status or a non-200 reply
     * nothing is filled, searchForm stays null and the spinners keep no entries; a timeout shows
     * no dialog.
     */
    public void FeedSearchForm(String token, String language) {
        showProgressDialog();
        responseObservable = ApiClient.getClient(AdvanceSearchActivity.this).create(ApiInterface.class).getSearchForm(token, language).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.dismiss();

                        hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            // timeouts are ignored here
                        } else if (!MyApplication.isInternetAvailable(activity)) {
                            //When internet turn off
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            //Can't call server
                            ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> responseBody) {
                        hideProgressDialog();
                        if (responseBody.code() == HttpsURLConnection.HTTP_OK) {
                            // A local Gson parses this reply and the form.
                            Gson gson = new Gson();
                            JsonObject json = MiscUtils.responseToJsonObject(responseBody, gson);
                            boolean bStatus = json.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                            if (bStatus) {
                                searchForm = gson.fromJson(json, SearchForm.class);

                                //Spinner by Language
                                if (language.equals("th")) {
                                    for (int i = 0; i < searchForm.getResults().getSearch_in_product_main_id().size(); i++) {
                                        String values = searchForm.getResults().getSearch_in_product_main_id().get(i).getName_th();
                                        arrlistType.add(values);
                                        // The adapter is rebuilt on each pass over the growing
                                        // list, so after the loop the spinner shows every entry,
                                        // with position 0 (All) selected.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(AdvanceSearchActivity.this,
                                                R.layout.row_spinner, arrlistType);
                                        adapter.setDropDownViewResource(R.layout.row_spinners_dropdown);
                                        spItems_type.setAdapter(adapter);
                                        spItems_type.setSelection(0);
                                    }
                                } else {
                                    for (int i = 0; i < searchForm.getResults().getSearch_in_product_main_id().size(); i++) {
                                        String values = searchForm.getResults().getSearch_in_product_main_id().get(i).getName_en();
                                        arrlistType.add(values);
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(AdvanceSearchActivity.this,
                                                R.layout.row_spinner, arrlistType);
                                        adapter.setDropDownViewResource(R.layout.row_spinners_dropdown);
                                        spItems_type.setAdapter(adapter);
                                        spItems_type.setSelection(0);
                                    }
                                }
                                //Field
                                for (int i = 0; i < searchForm.getResults().getSearch_in_field().size(); i++) {
                                    String values = searchForm.getResults().getSearch_in_field().get(i).getValue();
                                    arrlistSearchIn.add(values);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AdvanceSearchActivity.this,
                                            R.layout.row_spinner, arrlistSearchIn);
                                    adapter.setDropDownViewResource(R.layout.row_spinners_dropdown);
                                    spItems_field.setAdapter(adapter);
                                    spItems_field.setSelection(0);
                                }
                                //Sort
                                for (int i = 0; i < searchForm.getResults().getSort_by().size(); i++) {
                                    String values = searchForm.getResults().getSort_by().get(i).getValue();
                                    arrlistSortBy.add(values);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AdvanceSearchActivity.this,
                                            R.layout.row_spinner, arrlistSortBy);
                                    adapter.setDropDownViewResource(R.layout.row_spinners_dropdown);
                                    spItems_sortby.setAdapter(adapter);
                                    spItems_sortby.setSelection(0);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Passes the scanned text to the ISBN list screen under the ISBN extra.
     */
    public void openIsbnResults(String contents) {

        Intent itemList = new Intent(getApplication(), SearchListQRcodeActivity.class);
        itemList.putExtra("ISBN", contents);
        startActivity(itemList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to super; a scan with null contents, as when the scan is cancelled, is dropped.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                return;
            } else {
                openIsbnResults(scanningResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                edtKeyword.getText().clear();
                break;

            case R.id.btn_advance_search:
                mLoading.dismiss();
                // Same checks as the keyboard search action: spaces become commas, and an empty
                // keyword or fewer than 2 characters shows the size dialog.
                searchKeyword = edtKeyword.getText().toString().replace(" ", ",");
                if (!searchKeyword.matches("") && checkCharacter >= 2) {
                    page = 1;
                    FeedDataAdvanceSearch(Token, language, searchKeyword, search_in_field, search_in_product_main_id, sort, page);
                } else {
                    showDialogCheckSize();
                }
                break;
            // Position 0 puts the type spinner back on All; onItemSelected then clears
            // search_in_product_main_id if the selection changed.
            case R.id.btnReset:
                spItems_type.setSelection(0);
                spItems_field.setSelection(0);
                spItems_sortby.setSelection(0);
                break;
            // Toggles the filter panel and keeps show_advance in step with its visibility.
            case R.id.btn_ic_advance:
                if (show_advance) {
                    linear_advance_search.setVisibility(View.GONE);
                    show_advance = false;
                } else {
                    linear_advance_search.setVisibility(View.VISIBLE);
                    show_advance = true;
                }
                break;
            case R.id.btSearch_QRcode:
                // Starts the zxing scanner with SearchScannerActivity as its screen; the code
                // comes back through onActivityResult.
                new IntentIntegrator(this).setCaptureActivity(SearchScannerActivity.class).initiateScan();
                break;
        }
    }

    /**
     * Shows a fixed English, non-cancellable error saying the keyword needs at least 2 letters;
     * its text sizes come from dimension resources.
     */
    public void showDialogCheckSize() {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title("Error")
                .content("Keyword must contains at least 2 letters.")
                .cancelable(false)
                .positiveText("OK")
                .theme(Theme.LIGHT)
                .build();
        mDialog = dialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;
        mDialog.show();
    }

    /**
     * Error dialog whose positive button, labelled with buttonText, retries a first-page search
     * using the current filter keys.
     */
    public void showDialogAgain(String error, String buttonText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        MaterialDialog dialog = MiscUtils.configureDialog(activity, builder, MyApplication.font(activity),
                error, false).positiveText(buttonText).theme(Theme.LIGHT).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // The keyword is read again from the box at tap time, so an edit made after the
                // failure is what gets retried, under the same 2-character rule.
                searchKeyword = edtKeyword.getText().toString().replace(" ", ",");
                if (!searchKeyword.matches("") && checkCharacter >= 2) {
                    page = 1;
                    FeedDataAdvanceSearch(Token, language, searchKeyword, search_in_field, search_in_product_main_id, sort, page);
                } else {
                    showDialogCheckSize();
                }
            }
        }).build();
        mDialog = dialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;
        mDialog.show();
    }

}
