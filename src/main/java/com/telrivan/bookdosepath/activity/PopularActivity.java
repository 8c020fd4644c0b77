/*
 * Shows a sectioned, pinned-header list of news items built from three server list endpoints, and
 * opens a news detail screen when a row is tapped. onCreate reads the token from preferences, sets
 * up the toolbar and calls FeedPopular, which zips three Retrofit observables so that one
 * PopularTopwow reaches the main thread only after all three have answered. onNext turns each JSON
 * body into Composer rows, appends one list per endpoint to composerss in a fixed order, and only
 * then builds the SectionComposerAdapter that reads those lists. Request errors show a message
 * dialog, and a timeout dialog's button runs FeedPopular again.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.toolbox.ImageLoader;
import com.telrivan.bookdosepath.Composer;
import com.telrivan.bookdosepath.Data;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.PopularTopwow;
import com.telrivan.bookdosepath.json.Recommended;
import com.telrivan.bookdosepath.json.TalkTown;
import com.telrivan.bookdosepath.json.Topwow;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.widget.AmazingAdapter;
import com.telrivan.bookdosepath.widget.AmazingListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;

/**
 * State here is shared between the request callback and the adapter: composerss is filled in
 * onNext and read once when the adapter is constructed, so the adapter must be created after the
 * lists are appended.
 */
public class PopularActivity extends BaseActivity {
    AmazingListView lsComposer;
    MySharedPreferences prefs;
    String Token;
    String language;
    /**
     * Used as a scratch holder for the current row by both the click listener and getAmazingView;
     * it is overwritten on every click and every bound row.
     */
    Composer composer;
    SectionComposerAdapter adapter;
    LinearLayout layout_wow;
    /**
     * Fetched once when the activity is constructed; getAmazingView fetches it again if it is
     * null.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    /**
     * Outer list has one entry per endpoint, in the order topwow, recommended, talk; each inner
     * list holds that section's rows.
     */
    ArrayList <ArrayList<Composer>> composerss = new ArrayList<>();

    /**
     * The three request observables are rebuilt on every FeedPopular call, so a retry replaces
     * them rather than reusing them.
     */
    private Observable<Response<Object>> responseTopwow;
    private Observable<Response<Object>> responseRecommended;
    private Observable<Response<Object>> responseTalk;


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale chosen by localeManager, so every string and
        // resource lookup in this screen uses that language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_popular);
        //prefs
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // A missing token becomes an empty string and is sent to the server unchanged.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        Toolbar myToolbar = findViewById(R.id.toolbar);
        TextView mTitle = (TextView) findViewById(R.id.txtTitle);
        mTitle.setText(R.string.txt_popular_news);
        mTitle.setTextSize(getResources().getDimension(R.dimen.dimen_txt_titlebar));
        mTitle.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font)));
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        lsComposer = (AmazingListView) findViewById(R.id.lsComposer);

          // Loads the list as soon as the screen is created; showDialogAgain builds the same
          // arguments for its retry, so both calls must be kept in step.
          FeedPopular("android", MyApplication.findDeviceID(activity), Token, MyApplication.prefs(activity).getString("id", ""), "3");

        lsComposer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                // The position is flattened across all sections and resolved by
                // SectionComposerAdapter.getItem.
                composer = (Composer) parent.getItemAtPosition(position);
                String news_aid = composer.news_id;
                Intent news = new Intent(activity, NewsDetailActivity.class);
                // Integer.parseInt throws NumberFormatException if news_id is null or not numeric,
                // so the server must send a numeric id.
                news.putExtra("news_aid", Integer.parseInt(news_aid));
                startActivity(news);
                // Closing this screen means Back from the detail screen does not return to the
                // list.
                finish();
            }
        });


    }

    /**
     * Shows the progress dialog, builds the three endpoint requests with the same arguments, and
     * zips them; deviceType, Token, id and category are passed to each request.
     */
    public void FeedPopular(String deviceType, String deviceID, String Token, String id, String category) {
// Both onError and onNext hide this dialog, so every outcome of the zip dismisses it.
ProgressDialogBase.showProgressDialog(activity);
        ApiInterface apiInterface = ApiClient.getClient(activity).create(ApiInterface.class);

       // Each request is subscribed on its own new thread and delivers on the main thread, so the
       // three run in parallel.
       responseTopwow = apiInterface.getPopularList(deviceType, Token, id, category)
                                     .subscribeOn(Schedulers.newThread())
                                     .observeOn(AndroidSchedulers.mainThread());

        responseRecommended = apiInterface.getRecommendList(deviceType, Token, id, category)
                                          .subscribeOn(Schedulers.newThread())
                                          .observeOn(AndroidSchedulers.mainThread());

        responseTalk = apiInterface.getTalkTownList(deviceType, Token, id, category)
                                          .subscribeOn(Schedulers.newThread())
                                          .observeOn(AndroidSchedulers.mainThread());

       // zip waits for one response from each of the three sources before calling Func3; if any
       // one of them errors, the combined stream goes to onError and no rows are built. The result
       // is kept in the inherited subscription field.
       subscription = Observable.zip(responseTopwow, responseRecommended, responseTalk, new Func3 <Response <Object>, Response <Object>, Response <Object>, PopularTopwow>() {
           @Override
           public PopularTopwow call(Response <Object> topwow, Response <Object> recommend, Response <Object> talk) {
               return new PopularTopwow(topwow, recommend, talk);
           }
       })
                                 .subscribeOn(Schedulers.newThread())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(new Observer <PopularTopwow>() {
                                     @Override
                                     public void onCompleted() {

                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                         // Only a SocketTimeoutException gets the retry dialog;
                                         // every other error gets a one-button message chosen by
                                         // whether a connection is present.
                                         ProgressDialogBase.hideProgressDialog();
                                         if (e instanceof SocketTimeoutException) {
                                               showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                                         } else {
                                             // Separates a device with no connection from a
                                             // server-side failure so the user sees the matching
                                             // message.
                                             if (!MyApplication.isInternetAvailable(activity)) {
                                                 ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your),
                                                     getString(R.string.app_ok));
                                             } else {
                                                 ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server),
                                                     getString(R.string.app_ok));
                                             }
                                         }
                                     }

                                     @Override
                                     public void onNext(PopularTopwow topwow) {
ProgressDialogBase.hideProgressDialog();
                                         // The list is built only when all three HTTP codes are
                                         // 200; if even one differs, nothing is shown and the else
                                         // branch picks an error message.
                                         if (topwow.responseTopwow.code() == 200 && topwow.responseRecommended.code() == 200 && topwow.responseTalk.code() == 200) {
                                             Gson gson = new Gson();
                                             JsonObject mJsonObjectTopwow = MiscUtils.responseToJsonObject(topwow.responseTopwow, gson);
                                             JsonObject mJsonObjectRecommend = MiscUtils.responseToJsonObject(topwow.responseRecommended, gson);
                                             JsonObject mJsonObjectTalk = MiscUtils.responseToJsonObject(topwow.responseTalk, gson);

                                             ArrayList<Composer> array_topwow = new ArrayList <>();
                                             ArrayList<Composer> array_recommend = new ArrayList <>();
                                             ArrayList<Composer> array_talk = new ArrayList <>();
                                             ArrayList<Composer> composerwows = new ArrayList <>();
                                             // Each JSON body carries a status field whose value
                                             // is compared with the check_success string resource;
                                             // only a match is parsed into rows.
                                             if (mJsonObjectTopwow.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                                 Topwow top_wow = gson.fromJson(mJsonObjectTopwow, Topwow.class);
                                                 for (int i = 0; i < top_wow.getResult().size(); i++) {

                                                     String news_id = top_wow.getResult().get(i).getNews_id();
                                                     String name = top_wow.getResult().get(i).getTitle();
                                                     String code = top_wow.getResult().get(i).getCreated_date();
                                                     // The JSON holds only a relative image path, so the
                                                     // stored root_http_url_path prefix is put in front
                                                     // of it; an unset prefix leaves just the relative
                                                     // path.
                                                     String img_url = MyApplication.prefs(activity).getString("root_http_url_path", "") + top_wow.getResult().get(i).getCover_image_thumb_sq();
                                                     String txt_number_wow = top_wow.getResult().get(i).getTotal_wow();

                                                     // Only this source uses the five-argument Composer
                                                     // with the total wow count; the other two sources
                                                     // build rows without it.
                                                     array_topwow.add(new Composer(name, code, img_url, txt_number_wow, news_id));

                                                 }
                                                 composerss.add(array_topwow);
                                             } else if (!mJsonObjectTopwow.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                                 ErrorRequest error = gson.fromJson(mJsonObjectTopwow, ErrorRequest.class);
                                                 composerss.add(array_topwow);
                                             }
                                             if (mJsonObjectRecommend.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                                 Recommended recommend = gson.fromJson(mJsonObjectRecommend, Recommended.class);
                                                 for (int i = 0; i < recommend.getResult().size(); i++) {
                                                     String news_id = recommend.getResult().get(i).getNews_id();
                                                     String name = recommend.getResult().get(i).getTitle();
                                                     String code = recommend.getResult().get(i).getCreated_date();
                                                     // Recommended rows use the full cover image, while
                                                     // the other two sources use the square thumbnail.
                                                     String img_url = MyApplication.prefs(activity).getString("root_http_url_path", "") + recommend.getResult().get(i).getCover_image_actual();
                                                     array_recommend.add(new Composer(name, code, img_url,news_id));

                                                 }
                                                 composerss.add(array_recommend);
                                             } else if (!mJsonObjectRecommend.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                                 ErrorRequest error = gson.fromJson(mJsonObjectRecommend, ErrorRequest.class);
                                                 composerss.add(array_recommend);
                                             }
                                             if (mJsonObjectTalk.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                                 TalkTown talk = gson.fromJson(mJsonObjectTalk, TalkTown.class);
                                                 for (int i = 0; i < talk.getResult().size(); i++) {
                                                     String news_id = talk.getResult().get(i).getNews_id();
                                                     String name = talk.getResult().get(i).getTitle();
                                                     String code = talk.getResult().get(i).getCreated_date();
                                                     String img_url = MyApplication.prefs(activity).getString("root_http_url_path", "") + talk.getResult().get(i).getCover_image_thumb_sq();
                                                     array_talk.add(new Composer(name, code, img_url, news_id));

                                                 }
                                                 composerss.add(array_talk);
                                             } else if (!mJsonObjectTalk.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                                 ErrorRequest error = gson.fromJson(mJsonObjectTalk, ErrorRequest.class);
                                                 composerss.add(array_talk);
                                             }

                                             // Inflated with the list as parent so its layout
                                             // params resolve, but not attached; the list pins it
                                             // itself.
                                             lsComposer.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.item_composer_header, lsComposer, false));
                                             // The adapter copies the section data from composerss
                                             // at construction, so it must be created after all
                                             // three lists have been appended.
                                             lsComposer.setAdapter(adapter = new SectionComposerAdapter());
                                         }else{
                                             new Throwable();
                                             // Reached when any HTTP code is not 200; shows the
                                             // same connection-or-server message as onError,
                                             // without a retry.
                                             if (!MyApplication.isInternetAvailable(activity)) {
                                                 ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your),
                                                     getString(R.string.app_ok));
                                             } else {
                                                 ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server),
                                                     getString(R.string.app_ok));
                                             }
                                         }
                                     }
                                 });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Presents the per-endpoint lists as one flat list: each method walks the sections in order
     * and adds up their sizes to map between flat positions and sections.
     */
    public class SectionComposerAdapter extends AmazingAdapter {
        Data dataHolder;
        List<Pair<String, List<Composer>>> all;

        public SectionComposerAdapter() {
            dataHolder = new Data();
            dataHolder.ctx= PopularActivity.this;
            // Data receives the composerss reference and the activity, and getAllData returns the
            // titled sections this adapter walks.
            dataHolder.sections= composerss;
            all = dataHolder.getAllData();
        }

        @Override
        public void onNextPageRequested(int page) {

        }

        @Override
        public void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
            if (displaySectionHeader) {
                view.findViewById(R.id.header).setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) view.findViewById(R.id.header);
                lSectionTitle.setTextSize(16);
                lSectionTitle.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getApplication().getString(R.string.app_font)));
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            } else {
                view.findViewById(R.id.header).setVisibility(View.GONE);
            }
        }

        /**
         * Total rows is the sum of section sizes; with sections of 3, 2 and 4 rows it returns 9.
         */
        public int getCount() {
            int res = 0;
            for (int i = 0; i < all.size(); i++) {
                res += all.get(i).second.size();
            }
            return res;
        }

        /**
         * Walks sections while c counts the rows before the current one; with sizes 3, 2 and 4,
         * position 4 falls in section 1 (rows 3 to 4) and returns its item at 4 - 3 = 1.
         */
        public Composer getItem(int position) {

            int c = 0;
            for (int i = 0; i < all.size(); i++) {
                if (position >= c && position < c + all.get(i).second.size()) {
                    return all.get(i).second.get(position - c);
                }
                c += all.get(i).second.size();
            }
            // A position past the last row returns null.
            return null;
        }

        public long getItemId(int position) {
            // The id is just the flat position, so it changes if the sections change.
            return position;
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            // The pinned header view is cast directly, so the header layout's root must be a
            // TextView.
            TextView lSectionHeader = (TextView) header;
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
        }

        @Override
        public int getPositionForSection(int section) {
            // Out-of-range sections are clamped first; with sizes 3, 2 and 4, section 2 returns 5,
            // and section 9 is clamped to 2 and also returns 5. With no sections nothing matches
            // and it returns 0.
            if (section < 0) section = 0;
            if (section >= all.size()) section = all.size() - 1;
            int c = 0;
            for (int i = 0; i < all.size(); i++) {
                if (section == i) {
                    return c;
                }
                c += all.get(i).second.size();
            }
            return 0;
        }

        /**
         * Same walk as getItem but returns the section index; with sizes 3, 2 and 4, position 6
         * returns 2, and any position at or past 9 returns -1.
         */
        public int getSectionForPosition(int position) {
            int c = 0;
            for (int i = 0; i < all.size(); i++) {
                if (position >= c && position < c + all.get(i).second.size()) {
                    return i;
                }
                c += all.get(i).second.size();
            }
            return -1;
        }

        /**
         * Section titles are taken from each Pair's first value, in section order.
         */
        public String[] getSections() {
            String[] res = new String[all.size()];
            for (int i = 0; i < all.size(); i++) {
                res[i] = all.get(i).first;
            }
            return res;
        }

        public View getAmazingView(int position, View convertView, ViewGroup parent) {

            View res = convertView;
            // A recycled row view is reused as-is and only inflated when the list supplies none.
            if (res == null) {
                res = getLayoutInflater().inflate(R.layout.item_composer, null);
            }

            // Restores the loader if it was cleared after the activity was constructed.
            if (imageLoader == null) {
                imageLoader = MyApplication.getInstance().getImageLoader();
            }

            LinearLayout show_composer = (LinearLayout) res.findViewById(R.id.linearLayout_popular);

            TextView name = (TextView) res.findViewById(R.id.lName);
            TextView code = (TextView) res.findViewById(R.id.lYear);
            // Each bound row overwrites this shared field, so after binding it points only at the
            // last row's wow layout.
            layout_wow = (LinearLayout) res.findViewById(R.id.layout_wow);
            ImageView img_icon_wow = (ImageView) res.findViewById(R.id.img_icon_wow_popular);
            TextView txt_icon_wow = (TextView) res.findViewById(R.id.txt_wow_popular);
            ImageView img_book = (ImageView) res.findViewById(R.id.profilePic);
            TextView txt_number_wow =(TextView) res.findViewById(R.id.txt_number_wow);

            composer = getItem(position);
            name.setText(composer.name);
            code.setText(composer.code);
            // The wow block is shown only when the row's wow flag is set; otherwise it is removed
            // from layout entirely.
            if (!composer.wow) {
                layout_wow.setVisibility(View.GONE);
            } else {
                layout_wow.setVisibility(View.VISIBLE);
            }
            // Glide shows ic_vdo while the cover loads and keeps it if the load fails, so a
            // recycled row never keeps an older cover.
            Glide.with(activity).asBitmap()
                 .load(composer.img_book)
                 .error(R.drawable.ic_vdo)
                 .placeholder(R.drawable.ic_vdo)
                 .into(img_book);

            // Rows built without a wow count set whatever txt_number_wow holds for them.
            txt_number_wow.setText(composer.txt_number_wow);

            return res;
        }


    }

    /**
     * Shows a light-theme dialog with the given message whose single button calls FeedPopular
     * again with the same arguments used in onCreate.
     */
    public void showDialogAgain (String msg, String label){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface font = MyApplication.font(activity);

        builder = MiscUtils.configureDialog(activity, builder, font, msg, false);
        builder.positiveText(label)
               .theme(Theme.LIGHT)
               .onPositive(new MaterialDialog.SingleButtonCallback() {
                   @Override
                   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       FeedPopular("android", MyApplication.findDeviceID(activity), Token, MyApplication.prefs(
                           activity).getString("id", ""), "3");
                   }
               });

        MaterialDialog dialog = builder.build();
        // Stored in the inherited mDialog field before it is shown.
        mDialog = dialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        dialog.show();
    }

}
