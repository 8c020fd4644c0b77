/*
 * Shows the photos of one album as a horizontally scrolling strip. onCreate reads the saved token
 * and language and the album id from the intent, sets up the toolbar with a close icon, then runs
 * bindView, setupView and FeedDetail in that order. The adapter is handed photosList itself, so a
 * successful response is shown by refilling that list in place and notifying the adapter. A
 * response with an invalid token logs the user out by wiping local files, database rows and
 * preferences, then opening the splash screen. Other failures end in a message dialog.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.GallleryPreviewAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.helper.MyDbHelper;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.GalleryDetail;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

public class GallleryPreviewActivity extends BaseActivity {

    private GallleryPreviewAdapter previewAdapter;
    /**
     * The adapter holds this same list instance from construction, so its contents must be changed
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<GalleryDetail.ResultBean.Photos> photosList = new ArrayList<>();
    private RecyclerView recycler_view;
    private Toolbar toolbar;
    private Bundle extras;
    private int album_id;
    private String Token, language;
    private MySharedPreferences prefs;
    private MyDbHelper mHelper;

    private void bindView() {
        recycler_view = findViewById(R.id.recycler_view);
        // Runs before the adapter is attached; the strip's size is declared independent of its
        // contents.
        recycler_view.setHasFixedSize(true);
    }

    private void setupView() {
        // Horizontal, not reversed, so the first photo sits at the left edge.
        recycler_view.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        previewAdapter = new GallleryPreviewAdapter(this, photosList);
        recycler_view.setAdapter(previewAdapter);

    }

    /**
     * Same request flow as the detail screen: a spinner, the request on a new thread, and
     * callbacks on the main thread. The observable and subscription are kept in inherited fields.
     */
    public void FeedDetail(final String token, final int albumId, final String lang) {
        ProgressDialogBase.showProgressDialog(activity);
        responseObservable = ApiClient.getClient(this).create(ApiInterface.class)
                .getGalleryDetail(token, albumId, lang)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    // A timeout closes the spinner and reports a server problem.
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }


            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                if (response.code() == 200) {
                    JsonObject jsonObject = MiscUtils.responseToJsonObject(response, gson);

                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        GalleryDetail resp = gson.fromJson(jsonObject, GalleryDetail.class);

                        // Clear, then addAll, then notify: the old photos are dropped so a
                        // repeated request does not duplicate them, and the adapter redraws from
                        // the shared list.
                        photosList.clear();
                        photosList.addAll(resp.getResults().getPhotos());
                        previewAdapter.notifyDataSetChanged();

                    } else {
                        photosList.clear();
                        ErrorRequest errResp = gson.fromJson(jsonObject, ErrorRequest.class);
                        // Only this exact message starts the logout; any other error message is
                        // shown in a dialog.
                        if (errResp.getMsg().equals("Invalid token")) {

                            //Delete downloaded books
                            MyApplication.deleteRecursive(new File(MyDbHelper.getBookDirectoryAll()));

                            //Delete encrypted books
                            MyApplication.deleteRecursive(new File(MyDbHelper.getEncryptDirectory()));

                            //Delete Book at Folder Covers
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "covers").getPath()));

                            //Delete Book at Folder Files
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "file").getPath()));

                            //Delete Book at Folder Previews
                            MyApplication.deleteRecursive(new File(StorageUtils.getCacheSubDirectory(activity, "previews").getPath()));


                            //Delete Book at Database
                            mHelper.DeleteAll();
                            mHelper.DeleteIsuse();


                            // Both preference stores and the tokens are reset after the files and
                            // database rows are deleted, so the splash screen finds no session.
                            MyApplication.prefs(activity).edit().clear().apply();
                            prefs.clear();
                            MyApplication.resetTokens(activity);
                            // The flags clear the whole task, so Back cannot reach this screen
                            // after logout.
                            Intent i = new Intent(activity, SplashScreenActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            activity.finish();
                        } else {
                            showDialog(errResp.getMsg(), getString(R.string.app_ok));
                        }

                    }
                } else {
                    Throwable t = new Throwable();
                    // A non-200 response shows an offline or a server message.
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the saved locale, so text loaded here follows the chosen language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_gallery_preview);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        mHelper = new MyDbHelper(activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.txt_gallery));
        txtTitle.setTypeface(Typeface.createFromAsset(getApplication().getAssets(),getString(R.string.app_font_header)));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A close icon, tinted to the toolbar colour, replaces the default Up arrow; tapping it
        // finishes the activity through the home case below.
        Drawable dw = getResources().getDrawable(R.drawable.ic_close);
        dw.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(dw);

        extras = getIntent().getExtras();
        // Without extras the album id stays 0, and that value is still requested.
        if (extras != null) {
            album_id = extras.getInt("album_id");
        }

        bindView();
        setupView();
        FeedDetail(Token, album_id, language);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                return true;

            // The sort item is consumed with no action, so it does not reach the superclass
            // handler.
            case R.id.action_sort_by:
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
