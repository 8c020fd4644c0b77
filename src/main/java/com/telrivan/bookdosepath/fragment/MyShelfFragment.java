/*
 * Shows the signed-in user's shelf one media kind at a time: books, audio books, video, articles
 * or podcasts. Each kind has its own ViewPager, and all of them share one TabLayout. The starting
 * kind comes from the fragment arguments and the cached media-type list, and the kind buttons
 * switch it later. The book, audio and video feeds call the shelf API through RxJava, bring the
 * local SQLite tables in line with the result, delete local files for items the response no longer
 * lists, and rebuild that kind's pager. The fields status_shelf, mCheck, the view-mode strings and
 * mJsonObject carry state between network callbacks, clicks and menu actions.
 */
package com.telrivan.bookdosepath.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.SharedLibrary;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.MenuActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.adapter.NewsMyshelf;
import com.telrivan.bookdosepath.adapter.ShelfActicleAdapter;
import com.telrivan.bookdosepath.adapter.ShelfAudioAdapter;
import com.telrivan.bookdosepath.adapter.ShelfPagerAdapter;
import com.telrivan.bookdosepath.adapter.ShelfPodcastAdapter;
import com.telrivan.bookdosepath.adapter.ShelfVideoAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.HomepageMediaType;
import com.telrivan.bookdosepath.json.MyShelf;
import com.telrivan.bookdosepath.json.MyShelfAudioBook;
import com.telrivan.bookdosepath.json.MyShelfVideo;
import com.telrivan.bookdosepath.json.Reserve;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.DataManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.TextColorHelper;

/**
 * The fragment is its own toolbar menu listener, so the bin and menu actions land in
 * onMenuItemClick below.
 */
public class MyShelfFragment extends Fragment implements Toolbar.OnMenuItemClickListener {
    private ImageView imgList, imgGrid;
    /**
     * Opened in onCreateView from mHelper and closed with it in onPause; no other method here
     * reads it directly.
     */
    private SQLiteDatabase mDb;
    /**
     * Used for every local table read and write in the feed callbacks and the delete methods.
     * checkDatabase also builds a short-lived instance of its own before it copies the bundled
     * database.
     */
    private MyDbHelper mHelper;
    private TabLayout tabLayout;
    /**
     * One pager per media kind. The kind switch makes only the current kind's pager visible and
     * sets the others to GONE, so each pager keeps its adapter while it is hidden.
     */
    private ViewPager viewPager, viewPagerAudio, viewPagerVDO, viewPagerArticle, viewPagerPodcast;
    /**
     * Each adapter is replaced on every matching setAdapter call and kept in a field, so the tab
     * listener can reach the current pages through instantiateItem.
     */
    private ShelfPagerAdapter adapter;
    private ShelfAudioAdapter adapterAudio;
    private ShelfPodcastAdapter adapterPodcast;
    private ShelfVideoAdapter adapterVdo;
    private ShelfActicleAdapter adapterArticle;
    /**
     * Holds the last parsed response of whichever feed returned 200 most recently: book, audio,
     * video or article. The list, grid and bin handlers resend this text to the adapters of the
     * current kind.
     */
    private JsonObject mJsonObject;
    private TextView txt_shelf_ebook, txt_shelf_audio, txt_shelf_vdo, txt_shelf_article, txt_shelf_podcast;
    private LinearLayout layout_shelf_ebook, layout_shelf_audio, layout_shelf_btn_vdo, layout_shelf_article, layout_shelf_podcast;
    /**
     * Token is the saved login token and is empty when none is stored. status_shelf names the
     * current kind as "book", "audio book", "vdo", "article" or "podcast"; "magazine" is accepted
     * in comparisons but rewritten to "book".
     */
    private String Token, status_shelf;
    private String language;
    /**
     * Count of reserve entries with status 1 from the last successful reserve feed. A failed
     * reserve status does not reset it.
     */
    private int CountReserve;
    private Configuration config;
    /**
     * Preferences file "my_user_prefs", read for the token and the language and rewritten with the
     * normalised language code.
     */
    private MySharedPreferences prefs;
    /**
     * Each feed call replaces responseObservable and adds its request to subscription, so
     * onDestroy unsubscribes every request started.
     */
    private Observable<Response<Object>> responseObservable;
    /**
     * Once onDestroy has unsubscribed it, any subscription added later is unsubscribed at once, so
     * a feed started after that point delivers no callbacks.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Bin mode flag. 0 shows the normal shelf pages and 1 shows the edit pages. Every kind switch
     * and every list or grid change resets it to 0, together with the bin icon.
     */
    private int mCheck = 0;
    /**
     * numberReserve holds the reserve count as text, or "" when it is zero or not loaded, and is
     * sent to MenuActivity together with numberBorrow. The three view strings hold "grid" or
     * "list" and start as "grid". The list and grid buttons always set all three together.
     */
    private String numberReserve = "", numberBorrow = "", CheckView = "grid", CheckViewAudioBook = "grid", CheckViewVDO = "grid";
    /**
     * Filled from DataManager in onCreateView. The first entry picks the starting kind, and every
     * entry shows its kind's button and pager.
     */
    private List<HomepageMediaType.ResultBean> mediaTypeList = new ArrayList<>();

    /**
     * Stores text under "type_shelf", which onCreateView reads as the starting kind. The
     * media-type list checked there can still override this choice.
     */
    public static MyShelfFragment newInstance(String text) {

        MyShelfFragment f = new MyShelfFragment();
        Bundle b = new Bundle();
        b.putString("type_shelf", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Loads the book shelf, syncs the local book tables with it, and rebuilds the book pager.
     * Callers in this class always request product_main_id 0 with page 1.
     */
    public void FeedData(String token, int product_main_id, String sort_column, String lang, int page) {
        // The progress dialog opened here is hidden in onNext and in the offline and general error
        // branches. The timeout branch opens the retry dialog instead.
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface api = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // The third argument is empty here. FeedDataAudio and FeedDataVdo send "audio-book" and
        // "multimedia" in the same position. The request runs on a new thread and its callbacks
        // run on the main thread, so the view work in the observer is allowed.
        responseObservable = api.getShelf(token, product_main_id, "", sort_column, lang, page).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Adding the request to subscription lets onDestroy cancel it. Replacing
        // responseObservable does not cancel a book request still in flight, so if two run at
        // once, the one that finishes last rebuilds the pager.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A timeout opens a dialog whose only button reruns FeedData with the same token,
                // language and page values as the first load.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getContext())) {
                    ProgressDialogBase.hideProgressDialog();
                    setAdapter("", "shelf", CheckView);
                } else {
                    ProgressDialogBase.hideProgressDialog();
                    // This branch is reached only after the connection check above has passed, so
                    // the server message is shown unless connectivity changed between the two
                    // checks.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapter("", "shelf", CheckView);
                }
            }

            @Override
            public void onNext(Response<Object> mresponse) {
                MyShelf myShelf;
                ProgressDialogBase.hideProgressDialog();
                // Only HTTP 200 is parsed. Any other code shows a connection or server dialog,
                // then an empty pager.
                if (mresponse.code() == 200) {
                    Gson gson = new Gson();
                    // The body arrives as a generic Object. It is turned into a JSON tree so the
                    // status field can be read before the tree is mapped to MyShelf.
                    mJsonObject = gson.toJsonTree(mresponse.body()).getAsJsonObject();
                    // Success means the field named by R.string.check_status equals the text of
                    // R.string.check_success. Any other value takes the branch that wipes the
                    // local book data.
                    boolean checkStatus = mJsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                    if (checkStatus) {
                        myShelf = gson.fromJson(mJsonObject, MyShelf.class);
                        // The table is cleared before the inserts, so the ids recorded next
                        // describe only this response. The lookups below treat any local item
                        // missing from them as gone from the shelf.
                        mHelper.DeleteIsuse();
                        // With zero results this whole block is skipped, so no local book is
                        // deleted. Only a failed status clears every book.
                        if (myShelf.getResults().size() != 0) {
                            for (int i = 0; i < myShelf.getResults().size(); i++) {
                                MyShelf.ResultBean resultBean = myShelf.getResults().get(i);
                                mHelper.InsertDataBookIsuse(String.valueOf(resultBean.getProduct_id()), String.valueOf(resultBean.getProduct_main_id()));
                            }
                            // Each returned row gives a copy_aid key and a stored path. A row
                            // whose copy_aid is not found among this response's ids loses its
                            // files and its row through clickdelete. For example, local books A
                            // and B with a response that lists only A leaves A alone and deletes
                            // B.
                            ArrayList<HashMap<String, String>> userList = mHelper.SelectBookDeleteData();
                            if (userList.size() > 0) {
                                for (int i = 0; i <= userList.size() - 1; i++) {
                                    String sp_check_aidx = userList.get(i).get("copy_aid");
                                    String sp_check_idv = userList.get(i).get("path");
                                    if (mHelper.SelectAllDataIsuse(sp_check_aidx) == null) {
                                        clickdelete(sp_check_aidx, sp_check_idv);
                                    }
                                }
                            }
                        }

                        // Inserts a row only for products not already stored, looked up by product
                        // id. A book seen before keeps its existing row unchanged, whatever the
                        // new response says about it.
                        for (int i = 0; i < myShelf.getResults().size(); i++) {
                            MyShelf.ResultBean resultBean = myShelf.getResults().get(i);
                            if (mHelper.SelectData(String.valueOf(resultBean.getProduct_id())) == null) {
                                // Positional call. Empty strings and "0" fill the columns the
                                // shelf response does not supply, and the product id is passed
                                // twice. The argument order has to stay in step with
                                // MyDbHelper.InsertDataBook.
                                mHelper.InsertDataBook(String.valueOf(resultBean.getProduct_main_id()), resultBean.getTitle(), resultBean.getAuthor(), resultBean.getDescription(), resultBean.getCover_file_path(), String.valueOf(resultBean.getIs_licensed()), "", "", resultBean.getShare_url(), "", resultBean.getCreated_by(), resultBean.getUpdated_by(), resultBean.getExpired_date(), String.valueOf(resultBean.getProduct_id()), "", "", resultBean.getFile_path(), "", "", "", "", "", "", "", "", "", String.valueOf(resultBean.getProduct_copy_id()), "", "", "", "", "", "", "", "", resultBean.getFile_type(), "", "0", String.valueOf(resultBean.getProduct_id()), resultBean.getProduct_type_aid(),resultBean.getProduct_id_cc(),resultBean.getTransfer_from_cc());
                            }
                        }
                        // The pager gets the raw JSON text, not the parsed object. The "shelf"
                        // check selects the normal pages rather than the edit pages.
                        setAdapter(mJsonObject.toString(), "shelf", CheckView);
                    } else {
                        // A non-success status removes the whole directory tree from
                        // getBookDirectoryAll and every book row, then shows an empty shelf. The
                        // audio feed removes the same tree when its status fails.
                        deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                        mHelper.DeleteAll();
                        setAdapter("", "shelf", CheckView);
                    }
                } else {
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapter("", "shelf", CheckView);
                }
            }
        }));
    }

    /**
     * Loads the article shelf. Only os, sort_by and token are sent.
     */
    public void FeedDataArticle(String os, String deviceId, String sort_by, String token) {
        // Uses the same dialog and error handling as FeedData. Every outcome ends with
        // setAdapteArticle rebuilding the article pager with the "shelf_article" check.
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface api = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // Runs on a new thread and delivers callbacks on the main thread, like the other feeds.
        // The subscription is added to the shared composite so onDestroy can cancel it.
        responseObservable = api.getNewsMyShelf(os, sort_by, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof SocketTimeoutException) {
                    // A timeout retries through showDialogAgainArticle, which reruns this feed
                    // with "android", the device id, "name_d" and the saved token.
                    showDialogAgainArticle(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getContext())) {
                    ProgressDialogBase.hideProgressDialog();
                    setAdapteArticle("", "shelf_article");
                } else {
                    ProgressDialogBase.hideProgressDialog();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapteArticle("", "shelf_article");
                }
            }

            @Override
            public void onNext(Response<Object> mresponse) {
                NewsMyshelf newsMyshelf;
                ProgressDialogBase.hideProgressDialog();
                // Only HTTP 200 is parsed. Other codes show the connection or server message and
                // leave an empty article pager.
                if (mresponse.code() == 200) {
                    Gson gson = new Gson();
                    mJsonObject = gson.toJsonTree(mresponse.body()).getAsJsonObject();
                    boolean checkStatus = mJsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                    if (checkStatus) {
                        newsMyshelf = gson.fromJson(mJsonObject, NewsMyshelf.class);
                        // The parsed NewsMyshelf goes to the pager as its toString() value. The
                        // book, audio and video feeds pass the raw JSON text instead.
                        setAdapteArticle(newsMyshelf.toString(), "shelf_article");
                    } else {
                        mHelper.DeleteAllVdo();
                        ErrorRequest error = gson.fromJson(mJsonObject, ErrorRequest.class);
                        setAdapteArticle("", "shelf_article");
                    }
                } else {
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapteArticle("", "shelf_article");
                }
            }
        }));
    }

    /**
     * Follows the same steps as FeedData for audio books: "audio-book" selects the shelf kind, the
     * audio ids are rebuilt, unlisted local audio books are removed, new ones are inserted, and
     * the audio pager is rebuilt with CheckViewAudioBook.
     */
    public void FeedDataAudio(String token, int product_main_id, String sort_column, String lang, int page) {
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface api = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // Same threading as the other feeds. Only the media-type argument differs from the book
        // request.
        responseObservable = api.getShelf(token, product_main_id, "audio-book", sort_column, lang, page).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof SocketTimeoutException) {
                    // A timeout opens the retry dialog, which reruns this feed with
                    // product_main_id 0, an empty sort and page 1.
                    showDialogAgainAudio(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getContext())) {
                    ProgressDialogBase.hideProgressDialog();
                    setAdapterAudio("", "shelf_audio", CheckViewAudioBook);
                } else {
                    ProgressDialogBase.hideProgressDialog();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapterAudio("", "shelf_audio", CheckViewAudioBook);
                }
            }

            @Override
            public void onNext(Response<Object> mresponse) {
                MyShelfAudioBook myshelfaudiobook;
                ProgressDialogBase.hideProgressDialog();
                // Any code other than 200 falls through to the connection or server dialog and an
                // empty audio pager.
                if (mresponse.code() == 200) {
                    Gson gson = new Gson();
                    mJsonObject = gson.toJsonTree(mresponse.body()).getAsJsonObject();
                    boolean checkStatus = mJsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                    if (checkStatus) {
                        myshelfaudiobook = gson.fromJson(mJsonObject, MyShelfAudioBook.class);
                        // The table is cleared before the inserts, so the lookup in the loop below
                        // tests membership in this response only.
                        mHelper.DeleteAudioBookIsuse();
                        // With zero results the delete pass is skipped, so local audio books stay
                        // in place.
                        if (myshelfaudiobook.getResults().size() != 0) {
                            for (int i = 0; i < myshelfaudiobook.getResults().size(); i++) {
                                MyShelfAudioBook.ResultBean resultBean = myshelfaudiobook.getResults().get(i);
                                mHelper.InsertDataAudioBookIsuse(String.valueOf(resultBean.getProduct_id()), String.valueOf(resultBean.getProduct_main_id()));
                            }
                            // Rows are keyed by copy_aid. Any row not found among the new ids is
                            // removed with its folder through clickdeleteAudioBook. For example,
                            // local audio books X and Y with a response listing only Y remove X.
                            ArrayList<HashMap<String, String>> userList = mHelper.SelectAudioBookDeleteData();
                            if (userList.size() > 0) {
                                for (int i = 0; i <= userList.size() - 1; i++) {
                                    String sp_check_aidx = userList.get(i).get("copy_aid");
                                    String sp_check_idv = userList.get(i).get("path");
                                    if (mHelper.SelectAllDataIsuseAudioBook(sp_check_aidx) == null) {
                                        clickdeleteAudioBook(sp_check_aidx, sp_check_idv);
                                    }
                                }
                            }
                        }

                        // Only products without a stored audio row are inserted, so existing rows
                        // keep their stored values.
                        for (int i = 0; i < myshelfaudiobook.getResults().size(); i++) {
                            MyShelfAudioBook.ResultBean resultBean = myshelfaudiobook.getResults().get(i);
                            if (mHelper.SelectDataAudioBook(String.valueOf(resultBean.getProduct_id())) == null) {
                                // Positional call. The copy and parent date fields pass through as
                                // strings, followed by the file type, "", "0", the product id and
                                // the main id. The order must match InsertDataAudioBook.
                                mHelper.InsertDataAudioBook(String.valueOf(resultBean.getProduct_main_id()), resultBean.getTitle(), resultBean.getAuthor(), resultBean.getDescription(), resultBean.getCover_file_path(), String.valueOf(resultBean.getIs_licensed()), "", "", resultBean.getWelcome_msg(), resultBean.getUser_aid(), resultBean.getShelf_created_date(), resultBean.getShelf_updated_date(), resultBean.getExpired_date(), String.valueOf(resultBean.getProduct_id()), resultBean.getCopy_cid(), resultBean.getCopy_barcode(), resultBean.getCopy_upload_path(), resultBean.getCopy_file_upload(), resultBean.getCopy_publish_date(), resultBean.getCopy_publish_day(), resultBean.getCopy_publish_month(), resultBean.getCopy_publish_year(), resultBean.getCopy_updated_date(), resultBean.getCopy_updated_day(), resultBean.getCopy_updated_month(), resultBean.getCopy_updated_year(), resultBean.getParent_aid(), resultBean.getParent_publish_date(), resultBean.getParent_publish_day(), resultBean.getParent_publish_month(), resultBean.getParent_publish_year(), resultBean.getParent_updated_date(), resultBean.getParent_updated_day(), resultBean.getParent_updated_month(), resultBean.getParent_updated_year(), resultBean.getCopy_digital_file_type(), "", "0", String.valueOf(resultBean.getProduct_id()), String.valueOf(resultBean.getProduct_main_id()));
                            }
                        }
                        setAdapterAudio(mJsonObject.toString(), "shelf_audio", CheckViewAudioBook);
                    } else {
                        // A failed status deletes the same directory tree that FeedData deletes on
                        // failure, while only the audio rows are cleared from the database.
                        deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));
                        mHelper.DeleteAllAudioBook();
                        setAdapterAudio("", "shelf_audio", CheckViewAudioBook);
                    }
                } else {
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapterAudio("", "shelf_audio", CheckViewAudioBook);
                }
            }
        }));
    }

    /**
     * Counts reserve entries whose status is 1 into CountReserve and numberReserve, which
     * onMenuItemClick passes to MenuActivity. No progress dialog is shown, and an error leaves
     * both values as they were.
     */
    public void FeedDataReserve(String os, String version, String token) {
        ApiInterface api = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // The request carries only os and token, on the same threading and composite subscription
        // as the shelf feeds.
        responseObservable = api.getReserveListCheck(os, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Response<Object> mresponse) {
                Gson gson;
                Reserve mreserve;
                // This local variable shadows the field, so a reserve response never replaces the
                // shelf JSON that the list, grid and bin handlers reuse.
                JsonObject mJsonObject;
                if (mresponse.code() == 200) {
                    gson = new Gson();
                    mJsonObject = MiscUtils.responseToJsonObject(mresponse, gson);
                    boolean checkStatus = mJsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                    if (checkStatus) {
                        mreserve = gson.fromJson(mJsonObject, Reserve.class);
                        // Both values are reset before counting, so repeated calls do not add to
                        // an earlier total.
                        CountReserve = 0;
                        numberReserve = "";
                        // For example, statuses 1, 0 and 1 give CountReserve 2 and numberReserve
                        // "2". A list with no status 1 leaves numberReserve as "".
                        for (int i = 0; i < mreserve.getResult().size(); i++) {
                            int reserveStatus = mreserve.getResult().get(i).getStatus();
                            if (reserveStatus == 1) {
                                CountReserve++;
                            }
                        }
                        if (CountReserve != 0) {
                            numberReserve = Integer.toString(CountReserve);
                        }
                    } else {
                        // A non-success status clears the text but leaves CountReserve at its
                        // previous value.
                        numberReserve = "";
                    }
                }
            }
        }));
    }

    /**
     * Follows the same steps as FeedDataAudio for video with "multimedia", except that stored rows
     * are matched by parent_aid and the failure branch clears rows without deleting files.
     */
    public void FeedDataVdo(String token, int product_main_id, String sort_column, String lang, int page) {
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface api = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        // Same threading and subscription handling as the other shelf feeds. Only the media-type
        // argument differs.
        responseObservable = api.getShelf(token, product_main_id, "multimedia", sort_column, lang, page).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof SocketTimeoutException) {
                    // A timeout opens the retry dialog, which reruns the video feed with the
                    // values of the first load.
                    showDialogAgainMyshelfVDO(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getContext())) {
                    ProgressDialogBase.hideProgressDialog();
                    setAdapterVdo("", "shelf_vdo", CheckViewVDO);
                } else {
                    ProgressDialogBase.hideProgressDialog();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapterVdo("", "shelf_vdo", CheckViewVDO);
                }
            }

            @Override
            public void onNext(Response<Object> mresponse) {
                MyShelfVideo myshelfvideo;
                ProgressDialogBase.hideProgressDialog();
                if (mresponse.code() == 200) {
                    Gson gson = new Gson();
                    mJsonObject = gson.toJsonTree(mresponse.body()).getAsJsonObject();
                    boolean checkStatus = mJsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success));
                    if (checkStatus) {
                        myshelfvideo = gson.fromJson(mJsonObject, MyShelfVideo.class);
                        // The table is cleared before the inserts, so SelectAllDataIsuseVdo below
                        // answers for this response only.
                        mHelper.DeleteIsuseVdo();
                        // Stays "" and is passed to each new video row as the argument after
                        // parent_updated_year.
                        String sp_path = "";
                        if (myshelfvideo.getResults().size() != 0) {
                            for (int i = 0; i < myshelfvideo.getResults().size(); i++) {
                                MyShelfVideo.ResultBean resultBean = myshelfvideo.getResults().get(i);
                                mHelper.InsertDataVdoIsuse(String.valueOf(resultBean.getProduct_id()), String.valueOf(resultBean.getProduct_main_id()));
                            }
                            ArrayList<HashMap<String, String>> userList = mHelper.SelectVdoDeleteData();
                            if (userList.size() > 0) {
                                for (int i = 0; i <= userList.size() - 1; i++) {
                                    // Video rows are matched by their parent_aid value, where the
                                    // book and audio feeds use copy_aid. A row not found among the
                                    // new ids goes through clickdeleteVdo.
                                    String sp_check_aidx = userList.get(i).get("parent_aid");
                                    String sp_check_idv = userList.get(i).get("path");
                                    if (mHelper.SelectAllDataIsuseVdo(sp_check_aidx) == null) {
                                        clickdeleteVdo(sp_check_aidx, sp_check_idv);
                                    }
                                }
                            }
                        }

                        for (int i = 0; i < myshelfvideo.getResults().size(); i++) {
                            MyShelfVideo.ResultBean resultBean = myshelfvideo.getResults().get(i);

                            // Only products without a stored video row are inserted. Existing
                            // rows, and any path recorded in them, stay unchanged.
                            if (mHelper.SelectDataVdo(String.valueOf(resultBean.getProduct_id())) == null) {
                                // Positional call ending with the path, "0", the product id and
                                // the main id. The order must match InsertDataVdo.
                                mHelper.InsertDataVdo(String.valueOf(resultBean.getProduct_main_id()), resultBean.getTitle(), resultBean.getAuthor(), resultBean.getDescription(), resultBean.getCover_file_path(), String.valueOf(resultBean.getIs_licensed()), String.valueOf(resultBean.getProduct_copy_id()), resultBean.getShelf_updated_date(), resultBean.getExpired_date(), resultBean.getCopy_file_path(), resultBean.getExternal_source_url(), String.valueOf(resultBean.getProduct_id()), resultBean.getParent_publish_date(), resultBean.getParent_publish_day(), resultBean.getParent_publish_month(), resultBean.getParent_publish_year(), resultBean.getParent_updated_date(), resultBean.getParent_updated_day(), resultBean.getParent_updated_month(), resultBean.getParent_updated_year(), sp_path, "0", String.valueOf(resultBean.getProduct_id()), String.valueOf(resultBean.getProduct_main_id()));
                            }
                        }
                        setAdapterVdo(mJsonObject.toString(), "shelf_vdo", CheckViewVDO);
                    } else {
                        // A failed status clears the video rows only. Unlike the book and audio
                        // feeds, no directory is deleted.
                        mHelper.DeleteAllVdo();
                        ErrorRequest error = gson.fromJson(mJsonObject, ErrorRequest.class);
                        setAdapterVdo("", "shelf_vdo", CheckViewVDO);
                    }
                } else {
                    Throwable throwable = new Throwable();
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                    setAdapterVdo("", "shelf_vdo", CheckViewVDO);
                }
            }
        }));
    }

    /**
     * Copies the bundled asset "bc.sqlite" to the app's database path when no file exists there
     * yet. Once the file exists, later calls do nothing.
     */
    public void checkDatabase() {
        String sp_path = getActivity().getDatabasePath("bc.sqlite").getPath();
        if (!new File(sp_path).exists()) {
            try {
                // Opening a writable database through the helper creates the app's databases
                // directory, so the FileOutputStream below can open the path. The copy then writes
                // the asset to that path.
                mHelper = new MyDbHelper(getActivity());
                mDb = mHelper.getWritableDatabase();
                mDb.close();
                mHelper.close();

                InputStream myInput = getActivity().getAssets().open("bc.sqlite");
                OutputStream myOutput = new FileOutputStream(sp_path);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream. For
                // example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                myInput.close();
                myOutput.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes one local book. mAid is the key that SelectData and DeleteData use, and mPath is the
     * folder name under the book directory. When column 38 of the row is "1", the folder is
     * deleted first. The row is deleted whenever it exists, and a missing row makes the call do
     * nothing.
     */
    public void clickdelete(String mAid, String mPath) {
        String mAidx = mAid;
        String mIdv = mPath;
        String[] row = mHelper.SelectData(mAidx);
        if (row != null) {
            if (row[38].equals("1")) {
                boolean deleted = deleteRecursive(new File(MyDbHelper.getBookDirectory() + "/" + mIdv));
                if (deleted) {
                    // Runs only after the book folder was removed. It deletes the file of the same
                    // name plus ".pdf" under the encrypt directory.
                    deleteRecursive(new File(MyDbHelper.getEncryptDirectory() + "/" + mIdv + ".pdf"));
                    // SharedLibrary.commitPage receives the name mIdv + ".pdf", the stored "id"
                    // preference and 0.
                    SharedLibrary.commitPage(getActivity(), MiscUtils.concatStrings(mIdv, ".pdf"), MyApplication.prefs(getActivity()).getString("id", ""), 0);
                    mHelper.DeleteData(mAidx);
                } else {
                    mHelper.DeleteData(mAidx);
                }
            } else {
                mHelper.DeleteData(mAidx);
            }
        }
    }

    /**
     * Same shape as clickdelete for audio books, with no encrypt file or commitPage call. The row
     * is deleted whether or not the folder delete succeeds.
     */
    public void clickdeleteAudioBook(String mAid, String mPath) {
        String mAidx = mAid;
        String mIdv = mPath;
        String[] row = mHelper.SelectDataAudioBook(mAidx);
        if (row != null) {
            if (row[38].equals("1")) {
                boolean deleted = deleteRecursive(new File(MyDbHelper.getBookDirectory() + "/" + mIdv));
                if (deleted) {
                    mHelper.DeleteDataAudioBook(mAidx);
                } else {
                    mHelper.DeleteDataAudioBook(mAidx);
                }
            } else {
                mHelper.DeleteDataAudioBook(mAidx);
            }
        }
    }

    /**
     * Same shape for video, but the decision reads column 23 of the row and the folder sits under
     * the video directory.
     */
    public void clickdeleteVdo(String mAid, String mPath) {
        String mAidx = mAid;
        String mIdv = mPath;
        String[] row = mHelper.SelectDataVdo(mAidx);
        if (row != null) {
            if (row[23].equals("1")) {
                boolean deleted = deleteRecursive(new File(MyDbHelper.getVdoDirectory() + "/" + mIdv));
                if (deleted) {
                    mHelper.DeleteDataVdo(mAidx);
                } else {
                    mHelper.DeleteDataVdo(mAidx);
                }
            } else {
                mHelper.DeleteDataVdo(mAidx);
            }
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. It
     * returns only the top-level result. For example, for a folder holding one file, the file goes
     * first, then the folder, and true comes back if the folder was removed. A path that does not
     * exist returns false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        return fileOrDirectory.delete();
    }

    /**
     * Takes the folder name from column 39 of the row rather than from a parameter. When column 38
     * is "1", the row is deleted only if the folder delete succeeds, so a folder that stays keeps
     * its row.
     */
    public void deletebook(String mAid) {
        String mAidx = mAid;
        String[] row = mHelper.SelectData(mAidx);
        if (row != null) {
            if (row[38].equals("1")) {
                boolean deleted = deleteRecursive(new File(MyDbHelper.getBookDirectory() + "/" + row[39]));
                if (deleted) {
                    mHelper.DeleteData(mAidx);
                }
            } else {
                mHelper.DeleteData(mAidx);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myshelf, container, false);
        // FLAG_SECURE is added to the host activity's window, which blocks screenshots and display
        // on non-secure screens for everything in that window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        // An empty token makes the starting kind skip its network load and show an empty pager
        // instead.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        config = new Configuration();
        // Any stored value other than "th", including an empty one, is rewritten as "en", so the
        // preference always ends up as one of the two. updateConfiguration runs before the strings
        // below are loaded, so they come out in that language.
        if (language.equals("th")) {
            config.locale = new Locale("th");
            prefs.putString("language", "th");
            prefs.commit();
            getResources().updateConfiguration(config, null);
        } else {
            config.locale = Locale.ENGLISH;
            prefs.putString("language", "en");
            prefs.commit();
            getResources().updateConfiguration(config, null);
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        textViewTitle.setText(R.string.txt_my_shelf);
        // Both fonts load from asset paths held in string resources. font styles the kind labels,
        // and setCustomFont loads the same asset again for the tab labels.
        Typeface font_title = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.app_font_header));
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.app_font));
        textViewTitle.setTypeface(font_title);
        // The menu must be inflated here, because every kind branch below looks up action_bin in
        // it.
        toolbar.inflateMenu(R.menu.menu_shelf);
        toolbar.setOnMenuItemClickListener(this);

        // Without arguments the starting kind is "book", though the media-type check below can
        // still change it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            status_shelf = bundle.getString("type_shelf");
        } else {
            status_shelf = "book";
        }


        // Runs before the helper below is opened, so a first launch copies the bundled file before
        // this helper opens a database.
        checkDatabase();
        mHelper = new MyDbHelper(getActivity());
        mDb = mHelper.getWritableDatabase();
        imgList = (ImageView) view.findViewById(R.id.imgList);
        imgGrid = (ImageView) view.findViewById(R.id.imgGrid);
        tabLayout = (TabLayout) view.findViewById(R.id.tabanim_tabs);

        txt_shelf_ebook = (TextView) view.findViewById(R.id.txt_shelf_ebook);
        txt_shelf_vdo = (TextView) view.findViewById(R.id.txt_shelf_vdo);
        txt_shelf_article = (TextView) view.findViewById(R.id.txt_shelf_article);
        txt_shelf_podcast = (TextView) view.findViewById(R.id.txt_shelf_podcast);
        txt_shelf_audio = (TextView) view.findViewById(R.id.txt_shelf_audio);
        txt_shelf_ebook.setTypeface(font);
        txt_shelf_vdo.setTypeface(font);
        txt_shelf_article.setTypeface(font);
        txt_shelf_podcast.setTypeface(font);
        txt_shelf_audio.setTypeface(font);

        layout_shelf_ebook = (LinearLayout) view.findViewById(R.id.layout_shelf_ebook);
        layout_shelf_btn_vdo = (LinearLayout) view.findViewById(R.id.layout_shelf_btn_vdo);
        layout_shelf_article = (LinearLayout) view.findViewById(R.id.layout_shelf_article);
        layout_shelf_podcast = (LinearLayout) view.findViewById(R.id.layout_shelf_podcast);
        layout_shelf_audio = (LinearLayout) view.findViewById(R.id.layout_shelf_audio);


        viewPager = (ViewPager) view.findViewById(R.id.tabanim_viewpager);
        viewPagerAudio = (ViewPager) view.findViewById(R.id.tabanim_viewpager_audio);
        viewPagerVDO = (ViewPager) view.findViewById(R.id.tabanim_viewpager_vdo);
        viewPagerArticle = (ViewPager) view.findViewById(R.id.tabanim_viewpager_article);
        viewPagerPodcast = (ViewPager) view.findViewById(R.id.tabanim_viewpager_podcast);

        // If DataManager throws, the shelf falls back to books, and mediaTypeList keeps its
        // previous value (an empty list on first creation).
        try {
            // DataManager supplies the media types the user can see, and they decide the starting
            // kind and which buttons appear.
            mediaTypeList = DataManager.getInstance().getMediaTypeList();
        } catch (Exception e) {
            status_shelf = "book";
        }
        // The first media type decides the starting kind. A first slug outside the listed ones
        // keeps the kind from the arguments, so "article" or "podcast" can only start that way.
        // For example, a first slug of "multimedia" gives "vdo" whatever the arguments said, and
        // an empty list gives "book".
        if (mediaTypeList.size() > 0) {
            if (mediaTypeList.get(0).getSlug().equals("ebook") || mediaTypeList.get(0).getSlug().equals("emagazine") || mediaTypeList.get(0).getSlug().equals("information") || mediaTypeList.get(0).getSlug().equals("online-resources")) {
                status_shelf = "book";
            } else if (mediaTypeList.get(0).getSlug().equals("multimedia")) {
                status_shelf = "vdo";
            } else if (mediaTypeList.get(0).getSlug().equals("audio-book")) {
                status_shelf = "audio book";
            }
        } else {
            status_shelf = "book";
        }


        // Shows the button and pager for each kind found in the list. Kinds not listed keep the
        // visibility set in the layout, and the article and podcast controls are not touched here.
        for (HomepageMediaType.ResultBean mediaType : mediaTypeList) {

            if (mediaType.getSlug().equals("ebook") || mediaType.getSlug().equals("emagazine") || mediaType.getSlug().equals("information") || mediaType.getSlug().equals("online-resources")) {
                layout_shelf_ebook.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            } else if (mediaType.getSlug().equals("multimedia")) {
                layout_shelf_btn_vdo.setVisibility(View.VISIBLE);
                viewPagerVDO.setVisibility(View.VISIBLE);
            } else if (mediaType.getSlug().equals("audio-book")) {
                layout_shelf_audio.setVisibility(View.VISIBLE);
                viewPagerAudio.setVisibility(View.VISIBLE);
            }
        }

        // Sets up the starting kind's tabs, pager, bin item and label colours, then loads it.
        // "magazine" is handled as a book shelf and stored as "book".
        if (status_shelf.equals("book") || status_shelf.equals("magazine")) {
            // Tabs are rebuilt before any setAdapter call, because each adapter is created with
            // tabLayout.getTabCount().
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
            viewPager.setVisibility(View.VISIBLE);
            viewPagerAudio.setVisibility(View.GONE);
            viewPagerVDO.setVisibility(View.GONE);
            viewPagerArticle.setVisibility(View.GONE);
            viewPagerPodcast.setVisibility(View.GONE);
            status_shelf = "book";
            mCheck = 0;
            // The bin starts in its inactive icon for every kind. It is hidden for articles and
            // podcasts, which have no delete branch in onMenuItemClick.
            MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
            binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
            binItem.setVisible(true);
            TextColorHelper.setTextColor(this, R.color.colorWhite, txt_shelf_ebook);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_audio);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_article);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_vdo);
            imgList.setVisibility(View.VISIBLE);
            imgGrid.setVisibility(View.VISIBLE);
            // Loads from the server only with a saved token. Otherwise the book pager is built
            // with an empty result.
            if (!Token.equals("")) {
                FeedData(Token, 0, "", language, 1);
            } else {
                setAdapter("", "shelf", CheckView);
            }
        } else if (status_shelf.equals("audio book")) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
            viewPager.setVisibility(View.GONE);
            viewPagerAudio.setVisibility(View.VISIBLE);
            viewPagerVDO.setVisibility(View.GONE);
            viewPagerPodcast.setVisibility(View.GONE);
            status_shelf = "audio book";
            mCheck = 0;
            MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
            binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
            binItem.setVisible(true);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_ebook);
            txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorWhite, txt_shelf_audio);
            txt_shelf_audio.setBackgroundResource(R.drawable.back_select_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_vdo);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_article);
            txt_shelf_article.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_podcast);
            txt_shelf_podcast.setBackgroundResource(R.drawable.back_tabs_shelf);
            imgList.setVisibility(View.VISIBLE);
            imgGrid.setVisibility(View.VISIBLE);
            // As with books, an empty token skips the audio request and builds the audio pager
            // with an empty result.
            if (!Token.equals("")) {
                FeedDataAudio(Token, 0, "", language, 1);
            } else {
                setAdapterAudio("", "shelf_audio", CheckViewAudioBook);
            }
        } else if (status_shelf.equals("vdo")) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
            viewPager.setVisibility(View.GONE);
            viewPagerAudio.setVisibility(View.GONE);
            viewPagerVDO.setVisibility(View.VISIBLE);
            viewPagerArticle.setVisibility(View.GONE);
            viewPagerPodcast.setVisibility(View.GONE);
            status_shelf = "vdo";
            mCheck = 0;
            MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
            binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
            binItem.setVisible(true);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_ebook);
            txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_audio);
            txt_shelf_audio.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorWhite, txt_shelf_vdo);
            txt_shelf_vdo.setBackgroundResource(R.drawable.back_select_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_article);
            txt_shelf_article.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_podcast);
            txt_shelf_podcast.setBackgroundResource(R.drawable.back_tabs_shelf);
            imgList.setVisibility(View.VISIBLE);
            imgGrid.setVisibility(View.VISIBLE);
            // As with books, an empty token skips the video request and builds the video pager
            // with an empty result.
            if (!Token.equals("")) {
                FeedDataVdo(Token, 0, "", language, 1);
            } else {
                setAdapterVdo("", "shelf_vdo", CheckViewVDO);
            }


        } else if (status_shelf.equals("article")) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
            viewPager.setVisibility(View.GONE);
            viewPagerAudio.setVisibility(View.GONE);
            viewPagerVDO.setVisibility(View.GONE);
            viewPagerArticle.setVisibility(View.VISIBLE);
            viewPagerPodcast.setVisibility(View.GONE);
            status_shelf = "article";
            mCheck = 0;
            MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
            binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
            // Articles start with the bin hidden and an empty pager and no fetch. FeedDataArticle
            // runs only from the article button.
            binItem.setVisible(false);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_ebook);
            txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_audio);
            txt_shelf_audio.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_vdo);
            txt_shelf_vdo.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_podcast);
            txt_shelf_podcast.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorWhite, txt_shelf_article);
            txt_shelf_article.setBackgroundResource(R.drawable.back_select_shelf);
            // The list and grid buttons are hidden for articles, whose adapter takes no view mode.
            imgList.setVisibility(View.GONE);
            imgGrid.setVisibility(View.GONE);
            setAdapteArticle("", "shelf_article");

        } else if (status_shelf.equals("podcast")) {
            // Podcasts use station and favourite tabs, and their adapter takes no result string.
            // The list and grid buttons keep whatever visibility they had.
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_my_stations));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_my_favourites));
            viewPager.setVisibility(View.GONE);
            viewPagerAudio.setVisibility(View.GONE);
            viewPagerVDO.setVisibility(View.GONE);
            viewPagerArticle.setVisibility(View.GONE);
            viewPagerPodcast.setVisibility(View.VISIBLE);
            status_shelf = "podcast";
            mCheck = 0;
            MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
            binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
            binItem.setVisible(false);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_ebook);
            txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_audio);
            txt_shelf_audio.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_vdo);
            txt_shelf_vdo.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorBlack, txt_shelf_article);
            txt_shelf_article.setBackgroundResource(R.drawable.back_tabs_shelf);
            TextColorHelper.setTextColor(this, R.color.colorWhite, txt_shelf_podcast);
            txt_shelf_podcast.setBackgroundResource(R.drawable.back_select_shelf);
            setAdapterPodcast("shelf_podcast");
        }

        // Each kind button repeats the starting setup for its kind and then reloads it. These
        // reloads call the feeds without checking for an empty token.
        layout_shelf_ebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.removeAllTabs();
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
                viewPager.setVisibility(View.VISIBLE);
                viewPagerAudio.setVisibility(View.GONE);
                viewPagerVDO.setVisibility(View.GONE);
                viewPagerArticle.setVisibility(View.GONE);
                viewPagerPodcast.setVisibility(View.GONE);
                status_shelf = "book";
                mCheck = 0;
                MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
                binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                binItem.setVisible(true);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorWhite, txt_shelf_ebook);
                txt_shelf_ebook.setBackgroundResource(R.drawable.back_select_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_audio);
                txt_shelf_audio.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_vdo);
                txt_shelf_vdo.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_article);
                txt_shelf_article.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_podcast);
                txt_shelf_podcast.setBackgroundResource(R.drawable.back_tabs_shelf);
                imgList.setVisibility(View.VISIBLE);
                imgGrid.setVisibility(View.VISIBLE);
                // setCustomFont runs after the new tabs are added, since it styles only the tab
                // views that exist at that moment.
                setCustomFont();
                FeedData(Token, 0, "", language, 1);


            }
        });

        layout_shelf_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.removeAllTabs();
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
                viewPager.setVisibility(View.GONE);
                viewPagerAudio.setVisibility(View.VISIBLE);
                viewPagerVDO.setVisibility(View.GONE);
                viewPagerPodcast.setVisibility(View.GONE);
                viewPagerArticle.setVisibility(View.GONE);
                status_shelf = "audio book";
                mCheck = 0;
                MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
                binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                binItem.setVisible(true);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_ebook);
                txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorWhite, txt_shelf_audio);
                txt_shelf_audio.setBackgroundResource(R.drawable.back_select_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_vdo);
                txt_shelf_vdo.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_article);
                txt_shelf_article.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_podcast);
                txt_shelf_podcast.setBackgroundResource(R.drawable.back_tabs_shelf);
                imgList.setVisibility(View.VISIBLE);
                imgGrid.setVisibility(View.VISIBLE);
                setCustomFont();
                FeedDataAudio(Token, 0, "", language, 1);


            }
        });

        layout_shelf_btn_vdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.removeAllTabs();
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
                viewPager.setVisibility(View.GONE);
                viewPagerAudio.setVisibility(View.GONE);
                viewPagerVDO.setVisibility(View.VISIBLE);
                viewPagerArticle.setVisibility(View.GONE);
                viewPagerPodcast.setVisibility(View.GONE);
                status_shelf = "vdo";
                mCheck = 0;
                MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
                binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                binItem.setVisible(true);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_ebook);
                txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_audio);
                txt_shelf_audio.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorWhite, txt_shelf_vdo);
                txt_shelf_vdo.setBackgroundResource(R.drawable.back_select_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_article);
                txt_shelf_article.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_podcast);
                txt_shelf_podcast.setBackgroundResource(R.drawable.back_tabs_shelf);
                imgList.setVisibility(View.VISIBLE);
                imgGrid.setVisibility(View.VISIBLE);
                setCustomFont();
                FeedDataVdo(Token, 0, "", language, 1);


            }
        });

        layout_shelf_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.removeAllTabs();
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_date));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_title));
                viewPager.setVisibility(View.GONE);
                viewPagerAudio.setVisibility(View.GONE);
                viewPagerVDO.setVisibility(View.GONE);
                viewPagerArticle.setVisibility(View.VISIBLE);
                viewPagerPodcast.setVisibility(View.GONE);
                status_shelf = "article";
                mCheck = 0;
                MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
                binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                binItem.setVisible(false);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_ebook);
                txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_audio);
                txt_shelf_audio.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_vdo);
                txt_shelf_vdo.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorWhite, txt_shelf_article);
                txt_shelf_article.setBackgroundResource(R.drawable.back_select_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_podcast);
                txt_shelf_podcast.setBackgroundResource(R.drawable.back_tabs_shelf);
                imgList.setVisibility(View.GONE);
                imgGrid.setVisibility(View.GONE);
                // The article feed is reloaded on every tap of this button, sorted by "name_d".
                FeedDataArticle("android", MyApplication.findDeviceID(getActivity()), "name_d", Token);


            }
        });

        layout_shelf_podcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.removeAllTabs();
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_my_stations));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.txt_my_favourites));
                viewPager.setVisibility(View.GONE);
                viewPagerAudio.setVisibility(View.GONE);
                viewPagerVDO.setVisibility(View.GONE);
                viewPagerArticle.setVisibility(View.GONE);
                viewPagerPodcast.setVisibility(View.VISIBLE);
                status_shelf = "podcast";
                mCheck = 0;
                MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
                binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                binItem.setVisible(false);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_ebook);
                txt_shelf_ebook.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_audio);
                txt_shelf_audio.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_vdo);
                txt_shelf_vdo.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorBlack, txt_shelf_article);
                txt_shelf_article.setBackgroundResource(R.drawable.back_tabs_shelf);
                TextColorHelper.setTextColor(MyShelfFragment.this, R.color.colorWhite, txt_shelf_podcast);
                txt_shelf_podcast.setBackgroundResource(R.drawable.back_select_shelf);
                // Podcasts are rebuilt from the adapter alone, with no network call from this
                // fragment.
                setAdapterPodcast("shelf_podcast");


            }
        });


        // The grid icon starts active, matching the "grid" default of the three view strings.
        setCustomFont();
        imgGrid.setImageResource(R.drawable.ic_grid_active);
        imgList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view mode is shared by the three kinds, so switching books to list also
                // shows audio and video as lists.
                CheckView = "list";
                CheckViewAudioBook = "list";
                CheckViewVDO = "list";
                imgList.setImageResource(R.drawable.ic_list_active);
                imgGrid.setImageResource(R.drawable.ic_grid_normal);
                // Rebuilding the pager leaves delete mode, so mCheck and the bin icon are reset
                // along with it.
                mCheck = 0;
                MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
                binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                if (status_shelf.equals("book") || status_shelf.equals("magazine")) {
                    // Books are rebuilt from the cached JSON, while audio, video and articles are
                    // rebuilt with an empty result.
                    setAdapter(mJsonObject == null ? "" : mJsonObject.toString(), "shelf", CheckView);
                } else if (status_shelf.equals("audio book")) {
                    setAdapterAudio("", "shelf_audio", CheckViewAudioBook);
                } else if (status_shelf.equals("vdo")) {
                    setAdapterVdo("", "shelf_vdo", CheckViewVDO);
                } else if (status_shelf.equals("article")) {
                    setAdapteArticle("", "shelf_article");
                }
            }
        });

        imgGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckView = "grid";
                CheckViewAudioBook = "grid";
                CheckViewVDO = "grid";
                imgList.setImageResource(R.drawable.ic_list_normal);
                imgGrid.setImageResource(R.drawable.ic_grid_active);
                mCheck = 0;
                MenuItem binItem = toolbar.getMenu().findItem(R.id.action_bin);
                binItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                if (status_shelf.equals("book") || status_shelf.equals("magazine")) {
                    // Same rebuild as the list button, with "grid" stored in all three view
                    // strings.
                    setAdapter(mJsonObject == null ? "" : mJsonObject.toString(), "shelf", CheckView);
                } else if (status_shelf.equals("audio book")) {
                    setAdapterAudio("", "shelf_audio", CheckViewAudioBook);
                } else if (status_shelf.equals("vdo")) {
                    setAdapterVdo("", "shelf_vdo", CheckViewVDO);
                } else if (status_shelf.equals("article")) {
                    setAdapteArticle("", "shelf_article");
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request started is cancelled. Their callbacks would otherwise still run after the
        // fragment is gone.
        subscription.unsubscribe();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for every item.
        switch (item.getItemId()) {
            case R.id.action_bin:
                // The bin toggles mCheck between 0 and 1. With 1 the pager is rebuilt with an
                // empty check, which the tab listener maps to the edit fragments; with 0 it goes
                // back to the normal check string. For example, a first tap on books sets mCheck
                // to 1 and shows ic_delete_act with the edit pages, and a second tap restores
                // "shelf".
                if (status_shelf.equals("book")) {
                    if (mCheck == 0) {
                        mCheck = 1;
                        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_act));
                        // Both branches resend mJsonObject, falling back to "" when no feed has
                        // responded yet.
                        setAdapter(mJsonObject == null ? "" : mJsonObject.toString(), "", CheckView);
                    } else {
                        mCheck = 0;
                        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete));
                        setAdapter(mJsonObject != null ? mJsonObject.toString() : "", "shelf", CheckView);
                    }
                } else if (status_shelf.equals("vdo")) {
                    if (mCheck == 0) {
                        mCheck = 1;
                        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_act));
                        setAdapterVdo(mJsonObject == null ? "" : mJsonObject.toString(), "", CheckViewVDO);
                    } else {
                        mCheck = 0;
                        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete));
                        setAdapterVdo(mJsonObject != null ? mJsonObject.toString() : "", "shelf_vdo", CheckViewVDO);
                    }
                } else if (status_shelf.equals("audio book")) {
                    if (mCheck == 0) {
                        mCheck = 1;
                        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_act));
                        setAdapterAudio(mJsonObject == null ? "" : mJsonObject.toString(), "", CheckViewAudioBook);
                    } else {
                        mCheck = 0;
                        item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete));
                        setAdapterAudio(mJsonObject != null ? mJsonObject.toString() : "", "shelf_audio", CheckViewAudioBook);
                    }
                }
                break;
            // Opens MenuActivity with the reserve and borrow counts passed as strings.
            case R.id.action_menu:

                Intent intent = new Intent(getActivity(), MenuActivity.class);
                intent.putExtra("numberReserve", numberReserve);
                intent.putExtra("numberBorrow", numberBorrow);
                startActivity(intent);
                break;
        }
        return false;
    }


    @Override
    public void onPause() {
        // The helper and database close on every pause. They are opened again only in
        // onCreateView.
        super.onPause();
        mHelper.close();
        mDb.close();
    }


    /**
     * Builds a new article adapter on the activity's fragment manager with the current tab count.
     * Clearing page listeners first leaves one tab-sync listener per rebuild, and
     * setOnTabSelectedListener replaces the previous kind's listener, so the tabs drive the last
     * pager built.
     */
    public void setAdapteArticle(String result, String check) {
        adapterArticle = new ShelfActicleAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), result, check);
        viewPagerArticle.setAdapter(adapterArticle);
        viewPagerArticle.clearOnPageChangeListeners();
        viewPagerArticle.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerArticle.setCurrentItem(tab.getPosition());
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
     * The check decides the page type. A non-empty check gives ShelfDatabaseFragment pages and an
     * empty one gives ShelfEditFragment pages, and the tab listener casts to match, so the check
     * and the adapter's page type must agree. Tabs must already be added, since their count sizes
     * the adapter.
     */
    public void setAdapter(String result, final String check, final String view) {
        adapter = new ShelfPagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), result, check, view);
        viewPager.setAdapter(adapter);
        // Removing the old listeners before adding one keeps repeated rebuilds from stacking
        // tab-sync listeners on this pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // This replaces whatever tab listener an earlier setAdapter call installed, so only the
        // book pager follows the tabs afterwards.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (!check.equals("")) {
                    // instantiateItem returns the page the pager already holds at that position,
                    // or creates it. update then refreshes that page on every tab selection.
                    ShelfDatabaseFragment f = (ShelfDatabaseFragment) adapter.instantiateItem(viewPager, tab.getPosition());
                    if (f != null) {
                        f.update();
                    }
                } else {
                    ShelfEditFragment f = (ShelfEditFragment) adapter.instantiateItem(viewPager, tab.getPosition());
                    if (f != null) {
                        f.update();
                    }
                }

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
     * Same wiring as setAdapter for the audio pager. The check picks ShelfAudioDatabaseFragment or
     * ShelfAudioEditFragment pages, and the casts in the listener must match.
     */
    public void setAdapterAudio(String result, final String check, final String view) {
        adapterAudio = new ShelfAudioAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), result, check, view);
        viewPagerAudio.setAdapter(adapterAudio);
        viewPagerAudio.clearOnPageChangeListeners();
        viewPagerAudio.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerAudio.setCurrentItem(tab.getPosition());
                if (!check.equals("")) {
                    ShelfAudioDatabaseFragment f = (ShelfAudioDatabaseFragment) adapterAudio.instantiateItem(viewPagerAudio, tab.getPosition());
                    if (f != null) {
                        f.update();
                    }
                } else {
                    ShelfAudioEditFragment f = (ShelfAudioEditFragment) adapterAudio.instantiateItem(viewPagerAudio, tab.getPosition());
                    if (f != null) {
                        f.update();
                    }
                }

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
     * Podcast pages only follow the tabs. Selecting a tab refreshes nothing, and the adapter
     * receives no result or view mode.
     */
    public void setAdapterPodcast(String check) {
        adapterPodcast = new ShelfPodcastAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), check);
        viewPagerPodcast.setAdapter(adapterPodcast);
        viewPagerPodcast.clearOnPageChangeListeners();
        viewPagerPodcast.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerPodcast.setCurrentItem(tab.getPosition());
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
     * Same wiring as setAdapter for the video pager. A non-empty check gives
     * ShelfDatabaseFragmentVdo pages and an empty one gives ShelfEditFragmentVdo pages.
     */
    public void setAdapterVdo(String result, final String check, final String view) {
        adapterVdo = new ShelfVideoAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), result, check, view);
        viewPagerVDO.setAdapter(adapterVdo);
        viewPagerVDO.clearOnPageChangeListeners();
        viewPagerVDO.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerVDO.setCurrentItem(tab.getPosition());
                if (!check.equals("")) {
                    ShelfDatabaseFragmentVdo f = (ShelfDatabaseFragmentVdo) adapterVdo.instantiateItem(viewPagerVDO, tab.getPosition());
                    if (f != null) {
                        f.update();
                    }
                } else {
                    ShelfEditFragmentVdo f = (ShelfEditFragmentVdo) adapterVdo.instantiateItem(viewPagerVDO, tab.getPosition());
                    if (f != null) {
                        f.update();
                    }
                }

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
     * Walks the TabLayout's first child, which holds one view per tab, and sets the app font on
     * every TextView directly inside each tab view. It loads the font asset once per label and
     * must run after the tabs exist.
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
                    // Apply the app font to each tab label
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.app_font)));
                }
            }
        }
    }

    public void showDialogAgain(String message, String buttonAgain) {
        // Retry reruns the book feed with product_main_id 0, an empty sort column and page 1,
        // using the current token and language.
        showRetryDialog(message, buttonAgain, () -> FeedData(Token, 0, "", language, 1));
    }

    public void showDialogAgainAudio(String message, String buttonAgain) {
        // Retry reruns the audio feed with the same values as the first audio load.
        showRetryDialog(message, buttonAgain, () -> FeedDataAudio(Token, 0, "", language, 1));
    }

    /**
     * The retry button reloads the video shelf with the same product_main_id, sort_column and page
     * values as the first load.
     */
    public void showDialogAgainMyshelfVDO(String message, String buttonAgain) {
        showRetryDialog(message, buttonAgain, () -> FeedDataVdo(Token, 0, "", language, 1));
    }

    private void showDialogAgainArticle(String message, String buttonAgain) {
        // Retry reruns the article feed with the arguments the article button uses.
        showRetryDialog(message, buttonAgain, () -> FeedDataArticle("android", MyApplication.findDeviceID(getActivity()), "name_d", Token));
    }

    /**
     * A new dialog is built on every call, with this message and retry action, then resized,
     * stored in ProgressDialogBase.mDialog and shown.
     */
    private void showRetryDialog(String message, String buttonAgain, final Runnable retry) {
        // cancelable(false) stops back presses and outside taps from closing the dialog, so the
        // positive button, which runs retry, is the only way out.
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .content(message)
                .cancelable(false)
                .positiveText(buttonAgain)

                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        retry.run();
                    }
                })
                .build();

        // Each size is read from a dimension resource and applied in SP units. The content and
        // both action buttons use text_dialog_content.
        float dpText = getResources().getDimension(R.dimen.text_dialog_title);
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, dpText);

        dpText = getResources().getDimension(R.dimen.text_dialog_content);
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, dpText);

        dpText = getResources().getDimension(R.dimen.text_dialog_content);
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, dpText);

        dpText = getResources().getDimension(R.dimen.text_dialog_content);
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, dpText);
        // Each call replaces the dialog held in ProgressDialogBase.mDialog before showing it.
        ProgressDialogBase.mDialog = mDialog;
        ProgressDialogBase.mDialog.show();
    }

}
