/*
 * Binds a list of news posts into a RecyclerView, where a null entry in the list is drawn as a
 * spinner row used while more pages load. setupTitle fills a post row with its text, cover image,
 * counts and reaction icons, and attaches click handlers. Those handlers open the detail screen or
 * send a reaction through FeedLike. FeedLike writes the server's new counts back into the shared
 * list and redraws the row. scrollFunction and setLoaded form the paging handshake with the list's
 * owner. The login token is read in onCreateViewHolder, so it is set before any row is bound.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.holder.NewsViewHolder;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.News;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.TextColorHelper;
import unnamed.ThrowingBundleCreator;
import unnamed.ResourceUtils;
import unnamed.MessageFormatter;

/**
 * Handles two view types: post rows, which are NewsViewHolder, and loading rows, which are
 * LoadingViewHolder. The type depends only on whether the list entry at that position is null.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Points to the holder most recently passed to setupTitle and is overwritten on every bind of
     * a post row.
     */
    public NewsViewHolder viewHolder;
    public Subscription subscription;
    public Observable<Response<Object>> responseObservable;
    private MySharedPreferences prefs;
    private FragmentActivity mActivity;
    /**
     * Set to the id of the last post row bound. FeedLike takes its own news_id parameter, which
     * shadows this field.
     */
    private int news_id;
    /**
     * Read from preferences each time a holder is created. An empty token means setupTitle
     * attaches no reaction click handlers.
     */
    private String Token, language;
    /**
     * Built once in the constructor and passed to every cover image load.
     */
    private DisplayImageOptions options;
    private LoadingViewHolder loadingViewHolder;
    /**
     * The list passed in by the caller, kept by reference, so appending to it and notifying the
     * adapter updates the rows. Null entries mark loading rows.
     */
    private List<News.ResultBean> mPosts;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Set by scrollFunction when it asks for more data and cleared only by setLoaded, so only one
     * page request is outstanding at a time.
     */
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many rows from the end of the list the last visible row may be before the next page is
     * requested.
     */
    private int visibleThreshold = 5;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * The caller owns mPosts and must keep it in step with the notify calls it makes on this
     * adapter.
     */
    public NewsAdapter(final FragmentActivity mActivity, List<News.ResultBean> mPosts) {
        this.mPosts = mPosts;
        this.mActivity = mActivity;
        //create default options image
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_banner)
                .showImageOnFail(R.drawable.ic_banner)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Fills one post row from mPosts at position: title, date, counts, excerpt, cover, reaction
     * state and click handlers. Position is captured when the row is bound, so a click later uses
     * whichever entry sits at that index in mPosts.
     */
    private void setupTitle(final NewsViewHolder newsViewHolder, final int position) {

        // Both typefaces are loaded from asset paths held in string resources, once on each bind
        // of a post row.
        Typeface face_extra = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_header));
        Typeface face = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));

        viewHolder = newsViewHolder;

        //set data into layout
        viewHolder.timestamp.setText(mPosts.get(position).getPosted_date());
        viewHolder.txtTitle.setText(mPosts.get(position).getTitle());
        viewHolder.txt_total_view.setText(String.valueOf(mPosts.get(position).getTotal_view()));

        viewHolder.txtTitle.setTypeface(face_extra);

        viewHolder.timestamp.setTypeface(face);
        viewHolder.txt_total_view.setTypeface(face);
        viewHolder.txt_number_comment.setTypeface(face);
        viewHolder.txt_like.setTypeface(face);

        // Records the current row's id in the shared field. The click handlers read the id from
        // mPosts instead.
        news_id = mPosts.get(position).getId();
        // A count of zero shows the "no comment" text; any other count is followed by the comment
        // label, so 3 shows as "3" plus the label.
        if (mPosts.get(position).getTotal_comment() != 0) {
            viewHolder.txt_number_comment.setText(mPosts.get(position).getTotal_comment() + " " + mActivity.getString(R.string.label_comment));
        } else {
            viewHolder.txt_number_comment.setText(mActivity.getString(R.string.txt_no_comment));
        }

        viewHolder.txt_share.setText(String.valueOf(mPosts.get(position).getTotal_share()));

//load Html string
        final Spanned spanned = Html.fromHtml(mPosts.get(position).getExcerpt(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Every image tag in the excerpt HTML gets an empty drawable, so the excerpt text
                // shows and no image is fetched for it.
                return new LevelListDrawable();
            }
        }, null);

        viewHolder.txtStatusMsg.setText(spanned);
        viewHolder.txtStatusMsg.setTextSize(16);
        // The global ImageLoader is initialised with a default configuration for this activity
        // before any cover is displayed.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(mActivity).build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);

        // load image from URL
        if (!(mPosts.get(position).getCover_file_path() == null)) {
            System.out.println("have image");
            // Only a null cover path hides the image view. Any other value, even an empty one,
            // goes to the loader, which shows ic_banner for an empty URI or a failed load.
            viewHolder.feedImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mPosts.get(position).getCover_file_path(),
                    viewHolder.feedImage,
                    options, null);
        } else {
            viewHolder.feedImage.setVisibility(View.GONE);
        }

        SpannableString spanRead = new SpannableString("See More");
        spanRead.setSpan(new UnderlineSpan(), 0, spanRead.length(), Spanned.SPAN_PARAGRAPH);

        //move to NewsDetailActivity.
        viewHolder.linearNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the post id under the "news_aid" key.
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                intent.putExtra("news_aid", mPosts.get(position).getId());
                mActivity.startActivity(intent);
            }
        });

        // set reaction counts.
        newsViewHolder.txt_number_wow.setText(String.valueOf(mPosts.get(position).getTotal_wow()));
        newsViewHolder.txt_number_fun.setText(String.valueOf(mPosts.get(position).getTotal_fun()));
        newsViewHolder.txt_number_love.setText(String.valueOf(mPosts.get(position).getTotal_love()));
        newsViewHolder.txt_like.setText(String.valueOf(mPosts.get(position).getTotal_like()));

        //check like condition.
        if (mPosts.get(position).getHas_wowed() == 1) {// Wowed
            // The flags are tested in the order wow, fun, love, like, so only the first one set
            // gets an active icon. For example, has_fun=1 with has_liked=1 shows only the cheer
            // icon as active. In this wow branch, the wow and fun counts use colorGrey while the
            // love and like counts use colorGrey_b6.
            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_active);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey, newsViewHolder.txt_number_wow);

            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey, newsViewHolder.txt_number_fun);

            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_love);

            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_like);

        } else if (mPosts.get(position).getHas_fun() == 1) {// Cheered
            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_active);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_fun);

            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_wow);

            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_love);

            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_like);

        } else if (mPosts.get(position).getHas_loved() == 1) {// Loved
            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_active);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_love);

            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_wow);

            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_fun);

            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_like);

        } else if (mPosts.get(position).getHas_liked() == 1) { // Liked
            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_love);

            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_wow);

            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_number_fun);

            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_active);
            TextColorHelper.setTextColorRes(mActivity, R.color.colorGrey_b6, newsViewHolder.txt_like);

        } else {// No reaction
            // With no reaction flag set, only the icons are reset to normal. Text colours keep
            // whatever an earlier bind of this holder left on them.
            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
        }

        // Reaction handlers are attached only for a logged-in user, that is, a non-empty token
        // read in onCreateViewHolder.
        if (!Token.equals("")) {
            //Click wow icon.
            newsViewHolder.icon_wow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each handler sends the same request with a different type string: "wow",
                    // "fun", "love" or "like". The request carries the device id, the token, and
                    // the id of the post at the bound position.
                    FeedLike("android", MyApplication.findDeviceID(mActivity), Token, mPosts.get(position).getId(), "wow", newsViewHolder);

                }
            });
            //Click fun icon.
            newsViewHolder.lin_icon_fun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedLike("android", MyApplication.findDeviceID(mActivity), Token, mPosts.get(position).getId(), "fun", newsViewHolder);

                }
            });
            //Click love icon.
            newsViewHolder.lin_icon_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedLike("android", MyApplication.findDeviceID(mActivity), Token, mPosts.get(position).getId(), "love", newsViewHolder);

                }
            });
            //Click like icon.
            newsViewHolder.icon_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedLike("android", MyApplication.findDeviceID(mActivity), Token, mPosts.get(position).getId(), "like", newsViewHolder);

                }
            });
        }
    }

    /**
     * Sends one reaction of the given type for news_id. On success it stores the server's
     * "results" in the matching entry of mPosts and redraws this holder's counts and icons.
     */
    public void FeedLike(final String devicetype, final String deviceID, final String Token, final int news_id, final String type, final NewsViewHolder newsViewHolder) {

        // Create connection to the Rest Api
        ApiInterface apiService = ApiClient.getClient(mActivity).create(ApiInterface.class);
        // Create call object for the request
        Observable<Response<Object>> responseObservable
                = apiService.getNewsLike(Token, news_id, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // The request runs on a new background thread, and every callback below runs on the main
        // thread, so it can touch views and the list directly.
        responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failed request closes the shared progress dialog. It then shows a "check
                // your connection" message when the device is offline, and a server message
                // otherwise.
                ProgressDialogBase.hideProgressDialog();
                if (!MyApplication.isInternetAvailable(mActivity)) {
                    ProgressDialogBase.showDialog(mActivity,
                            mActivity.getString(R.string.app_internet_your),
                            mActivity.getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(mActivity,
                            mActivity.getString(R.string.app_internet_server),
                            mActivity.getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                // Only HTTP 200 is parsed. The body must carry a status field whose value matches
                // the check_success string before "results" is read.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject responseAsJson = MiscUtils.responseToJsonObject(response, gson);
                    // A missing status field or a missing results key throws here inside onNext.
                    // The code does not handle that case.
                    String status = responseAsJson.get(mActivity.getString(R.string.check_status)).getAsString();
                    if (status.equals(mActivity.getString(R.string.check_success))) {
                        JsonObject results = responseAsJson.get("results").getAsJsonObject();
                        // The row's entry keeps the new counts and flags, so a rebind shows them, and
                        // a holder that shows another row by now is bound again.
                        for (News.ResultBean post : mPosts) {
                            // Each entry whose id matches is updated, so a post that appears twice
                            // in mPosts has both entries updated. Null loading entries are
                            // skipped.
                            if (post != null && post.getId() == news_id) {
                                post.setTotal_wow(results.get("total_wow").getAsInt());
                                post.setTotal_fun(results.get("total_fun").getAsInt());
                                post.setTotal_love(results.get("total_love").getAsInt());
                                post.setTotal_like(results.get("total_like").getAsInt());
                                post.setHas_wowed(results.get("has_wowed").getAsInt());
                                post.setHas_fun(results.get("has_fun").getAsInt());
                                post.setHas_loved(results.get("has_loved").getAsInt());
                                post.setHas_liked(results.get("has_liked").getAsInt());
                                // Asks the RecyclerView to rebind that row, which runs setupTitle
                                // again with the stored values.
                                notifyItemChanged(mPosts.indexOf(post));
                            }
                        }


                        // The holder is also updated at once from the same results, without
                        // waiting for the rebind.
                        newsViewHolder.txt_number_wow.setText(String.valueOf(results.get("total_wow").getAsInt()));
                        newsViewHolder.txt_number_fun.setText(String.valueOf(results.get("total_fun").getAsInt()));
                        newsViewHolder.txt_number_love.setText(String.valueOf(results.get("total_love").getAsInt()));
                        newsViewHolder.txt_like.setText(String.valueOf(results.get("total_like").getAsInt()));


                        // All four icons and counts are first reset to normal with colorGrey_b6.
                        // The chain below then switches on at most one active icon, so when every
                        // flag is 0, all four stay normal.
                        newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                        newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                        newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                        newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                        newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                        newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                        newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                        newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));


                        // Uses the same wow, fun, love, like order as setupTitle. Unlike
                        // setupTitle, every count colour here is colorGrey_b6.
                        if (results.get("has_wowed").getAsInt() == 1) {// Wowed
                            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_active);
                            newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                            newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                            newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                            newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                        } else if (results.get("has_fun").getAsInt() == 1) {// Cheered
                            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_active);
                            newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                            newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                            newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                            newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                        } else if (results.get("has_loved").getAsInt() == 1) {// Loved
                            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_active);
                            newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                            newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                            newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                            newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                        } else if (results.get("has_liked").getAsInt() == 1) {// Liked
                            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                            newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                            newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                            newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_active);
                            newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                        }
                    } else {
                        // A 200 reply whose status is not success is read as an error object, and
                        // its message is shown in a dialog.
                        ErrorRequest mError = gson.fromJson(responseAsJson, ErrorRequest.class);
                        ProgressDialogBase.showDialog(mActivity, mError.getMsg(), mActivity.getString(R.string.app_ok));
                    }
                } else {

                    // A non-200 reply gets the same offline or server message as a thrown error,
                    // but the progress dialog is not hidden first.
                    if (!MyApplication.isInternetAvailable(mActivity)) {
                        ProgressDialogBase.showDialog(mActivity,
                                mActivity.getString(R.string.app_internet_your),
                                mActivity.getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(mActivity,
                                mActivity.getString(R.string.app_internet_server),
                                mActivity.getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before the data arrives.
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at a position gives a loading row, and any other entry gives a post row.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type number, picks the binding.
        if (holder instanceof NewsViewHolder) {
            setupTitle((NewsViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            loadingViewHolder = (LoadingViewHolder) holder;
            // A loading row only needs its progress bar set to indeterminate; it carries no data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // my User Prefs
        prefs = MySharedPreferences.getInstance(mActivity, "my_user_prefs");
        // Token and language are read on each holder creation. A token change in preferences
        // therefore reaches only holders created after it, and rows bound after them.
        Token = prefs.getString("token", "");
        language = prefs.getString("language","");
        if (viewType == VIEW_TYPE_ITEM) {
            // The row view is inflated with parent for layout parameters but is not attached,
            // because RecyclerView attaches holder views itself.
            View listView = ResourceUtils.inflateViewAttached(parent, R.layout.list_news, parent, false);
            return new NewsViewHolder(listView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View loadingView = ResourceUtils.inflateViewAttached(parent, R.layout.loading_view, parent, false);
            return new LoadingViewHolder(loadingView);
        }

        // Any view type other than the two constants is reported with a message naming that type.
        // The null return is reached only if that call does not throw.
        ThrowingBundleCreator.throwNullPointer(MessageFormatter.concat("View Type ", viewType,
                " doesn't match with any existing order detail type"));
        return null;
    }

    public void scrollFunction(LinearLayoutManager linearLayoutManager) {

        // Takes its counts from the layout manager. Call it from the list's scroll callback.
        totalItemCount = linearLayoutManager.getItemCount();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        // Asks for more when the last visible row is within visibleThreshold of the end. For
        // example, with 20 rows and row 15 visible last, 20 <= 15 + 5 holds and a load starts;
        // with row 14 visible last it does not.
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            // Set even when no listener is registered, so later scrolls do nothing until setLoaded
            // is called.
            isLoading = true;
        }
    }

    public void setLoaded() {
        // The owner must call this once the new page has been added to mPosts, or no further page
        // is ever requested.
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        // Replaces any earlier listener; passing null disables paging requests.
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Holder for the null list entries. It holds only the progress bar found in the loading_view
     * layout.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    public void showDialog(String Message, String okMessage) {
        // Builds a light-themed dialog using the app font for both title and body, with a single
        // positive button. Nothing is run when that button is pressed.
        MaterialDialog mDialog = new MaterialDialog.Builder(mActivity)
                .typeface(MyApplication.font(mActivity), MyApplication.font(mActivity))
                .content(Message)
                .positiveText(okMessage)
                .theme(Theme.LIGHT)
                .build();
        // Publishes the dialog through ProgressDialogBase's shared mDialog field, so code that
        // reads that field sees this dialog.
        ProgressDialogBase.mDialog = mDialog;
        // Title, content and both action buttons take their sizes from dimension resources, and
        // each is applied in SP units.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = mDialog;
        mDialog.show();
    }
}
