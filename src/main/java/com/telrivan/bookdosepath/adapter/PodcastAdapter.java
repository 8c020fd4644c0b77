/*
 * Renders a mixed list of sections (categories, new episodes, featured stations and station
 * releases) in a RecyclerView. Each section hosts its own nested horizontal adapter, and taps
 * inside the nested adapters come back here and start StationsActivity or StationDetailActivity.
 * FeedStationDetail also asks the API for one station's detail on a background thread. On success
 * it opens StationDetailActivity with the returned JSON; on a timeout it shows a dialog whose
 * button repeats the request. Token and language are read from preferences when view holders are
 * created, and the request and retry depend on them.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.activity.StationsActivity;
import com.telrivan.bookdosepath.banner.view.indicator.CirclePageIndicator;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.holder.CategoriesPodcastViewHolder;
import com.telrivan.bookdosepath.holder.NewEpisodesListViewHolder;
import com.telrivan.bookdosepath.holder.NewsListViewHolder;
import com.telrivan.bookdosepath.holder.ReleasesStationsViewHolder;
import com.telrivan.bookdosepath.json.BannerData;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.model.CategoriesPodcastItem;
import com.telrivan.bookdosepath.model.EpisodesReleasesItem;
import com.telrivan.bookdosepath.model.FeaturedStationsItem;
import com.telrivan.bookdosepath.model.StationReleasesItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MessageFormatter;
import unnamed.MiscUtils;
import unnamed.ResourceUtils;
import unnamed.ThrowingBundleCreator;

/**
 * Implements the click interfaces of all four nested adapters, so a tap on any item inside a
 * section is handled by the methods of this class.
 */
public class PodcastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageAdapter_new_Categories_podcast.OnItemClickListenerCategories ,
        FeaturedStationsImageAdapter.OnItemClickListener ,StationImageAdapter.OnItemClickListener, EpisodesImageAdapter.OnItemClickListener {
    /**
     * Token and language are filled from preferences in onCreateViewHolder, so they hold values
     * only after the first view holder exists. station_aid is set by FeedStationDetail and read
     * again by the retry dialog.
     */
    String language, station_aid, Token;
    private List<BannerData> list = new ArrayList<>();

    private CirclePageIndicator circlePageIndicator;
    /**
     * One entry per section row; each entry's getType() picks the layout and holder of its row.
     */
    private List<BaseElibraryItem> orderDetailItemList = new ArrayList<>();
    private FragmentActivity mActivity;
    private OnItemClickListener onItemClickListener;
    private MySharedPreferences prefs;

    public PodcastAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Preferences are read again on every holder creation, so Token and language reflect the
        // stored values at the latest creation.
        prefs = MySharedPreferences.getInstance(mActivity, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // The view types (categories, new episodes, 2 and 24) must match what getType() returns for the item class cast
        // in onBindViewHolder. For example, type 2 builds a ReleasesStationsViewHolder, so that
        // item must be a FeaturedStationsItem or the cast throws ClassCastException.
        if (viewType == ElibraryType.TYPE_CATEGORIES) {
            View view = ResourceUtils.inflateViewAttached(parent, R.layout.view_categories_horizontal, parent, false);
            return new CategoriesPodcastViewHolder(view);
        }else if (viewType == ElibraryType.TYPE_NEW_EPISODES) {
            View view = ResourceUtils.inflateViewAttached(parent, R.layout.view_new_episodes, parent, false);
            return new NewEpisodesListViewHolder(view);
        } else if (viewType == 2) {
            View view = ResourceUtils.inflateViewAttached(parent, R.layout.view_releases_stations, parent, false);
            return new ReleasesStationsViewHolder(view);
        } else if (viewType == 24) {
            View view = ResourceUtils.inflateViewAttached(parent, R.layout.view_releases_feed, parent, false);
            return new NewsListViewHolder(view);
        }

        // Reached for any view type not handled by the four branches above.
        ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", viewType, " doesn't match with any existing order detail type"));
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the value RecyclerView later passes to onCreateViewHolder, so the
        // item classes in the list decide which layout each row gets.
        return orderDetailItemList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return orderDetailItemList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, not the view type, picks the setup method, and each branch casts the
        // item to the model class paired with that holder.
        BaseElibraryItem item = orderDetailItemList.get(position);
        if (viewHolder instanceof ReleasesStationsViewHolder) {
            setupFeaturedStations(((ReleasesStationsViewHolder) viewHolder), (FeaturedStationsItem) item);
        } else if (viewHolder instanceof CategoriesPodcastViewHolder) {
            setupCategories(((CategoriesPodcastViewHolder) viewHolder), (CategoriesPodcastItem) item);
        }else if (viewHolder instanceof NewsListViewHolder) {
            setupStation(((NewsListViewHolder) viewHolder), (StationReleasesItem) item);
        }else if (viewHolder instanceof NewEpisodesListViewHolder) {
            setupNewEpisodes(((NewEpisodesListViewHolder) viewHolder), (EpisodesReleasesItem) item);
        }
    }


    /**
     * A new nested adapter is built on every bind, so a recycled row shows the new item's results.
     * Registering this class as its listener sends taps to onCategoriesClick.
     */
    private void setupCategories(CategoriesPodcastViewHolder holder, CategoriesPodcastItem item) {
        final ImageAdapter_new_Categories_podcast adapter = new ImageAdapter_new_Categories_podcast(mActivity, item.getResultBeen());
        holder.recyclerViewCategories.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    private void setupFeaturedStations(ReleasesStationsViewHolder holder, FeaturedStationsItem item) {
        final FeaturedStationsImageAdapter adapter = new FeaturedStationsImageAdapter(mActivity, item.getResultBeen());
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    /**
     * Only the category aid is forwarded, as the category_aid extra of StationsActivity; the
     * category name is not passed on.
     */
    @Override
    public void onCategoriesClick(String categories_name, String categories_aid) {
        Intent intent = new Intent(mActivity, StationsActivity.class);
        intent.putExtra("category_aid", categories_aid);
        mActivity.startActivity(intent);
    }

    /**
     * This handler and the two below all open StationDetailActivity with the same station_aid
     * extra, so taps on featured, release and episode items lead to the same screen.
     */
    @Override
    public void onFeaturedStationsViewClick(String station_aid) {
        Intent intent = new Intent(mActivity, StationDetailActivity.class);
        intent.putExtra("station_aid", station_aid);
        mActivity.startActivity(intent);
    }

    @Override
    public void onStationDetailViewClick(String station_aid) {
        Intent intent = new Intent(mActivity, StationDetailActivity.class);
        intent.putExtra("station_aid", station_aid);
        mActivity.startActivity(intent);
    }

    @Override
    public void onEpisodesViewClick(String station_aid) {
        Intent intent = new Intent(mActivity, StationDetailActivity.class);
        intent.putExtra("station_aid", station_aid);
        mActivity.startActivity(intent);
    }

    /**
     * The list is kept by reference and no notify call is made here, so the caller must notify the
     * adapter after setting or changing it.
     */
    public void setOrderItemList(List<BaseElibraryItem> orderDetailItemList) {
        this.orderDetailItemList = orderDetailItemList;
    }

    public interface OnItemClickListener {
        void onCategoriesClick(String categoryAid, String categoriesName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Loads the app font from assets on every bind and sets the section title. It then fills the
     * nested list with a StationImageAdapter whose taps come back to onStationDetailViewClick.
     */
    private void setupStation(NewsListViewHolder holder, StationReleasesItem item) {
        Typeface tf = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));
        holder.txtTitle.setTypeface(tf);
        holder.txtTitle.setText(item.getTxtTitle());
        final StationImageAdapter adapter = new StationImageAdapter(mActivity, item.getResultBeen());
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, StationsActivity.class);
                // Sends an empty category_aid, unlike onCategoriesClick, which passes the aid of
                // the tapped category.
                intent.putExtra("category_aid", "");
                mActivity.startActivity(intent);
            }
        });
    }


    /**
     * Uses the same steps as setupStation but with an EpisodesImageAdapter. Its more link also
     * opens StationsActivity, not an episode screen.
     */
    private void setupNewEpisodes(NewEpisodesListViewHolder holder, EpisodesReleasesItem item) {
        Typeface tf = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));
        holder.txtTitle.setTypeface(tf);
        holder.txtTitle.setText(item.getTxtTitle());
        final EpisodesImageAdapter adapter = new EpisodesImageAdapter(mActivity, item.getResultBeen());
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, StationsActivity.class);
                intent.putExtra("category_aid", "");
                mActivity.startActivity(intent);
            }
        });
    }



    /**
     * Remembers station_aid for the retry dialog, shows the progress dialog, then requests the
     * station's detail sorted by created_date DESC. The Token argument is used for this call,
     * while a retry uses the Token field read from preferences.
     */
    public void FeedStationDetail(String platform, final String device_id, String offset, String station_keyword, String station_aid, String Token) {
        this.station_aid = station_aid;
        ProgressDialogBase.showProgressDialog(mActivity);
        ApiInterface apiService =
                ApiClient.getClient(mActivity).create(ApiInterface.class);

        Observable<Response<Object>> call = apiService.getDetailPodcast(platform, offset, station_keyword, "created_date DESC", station_aid, Token);

        // The request runs on a new thread and its callbacks run on the main thread, which the
        // dialog and startActivity calls below need.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Every error first closes the progress dialog. A SocketTimeoutException
                    // offers a retry. Any other error shows a server message when MyApplication
                    // reports a connection and a connectivity message otherwise.
                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgainStationDetail(mActivity.getString(R.string.app_internet_timeout), mActivity.getString(R.string.app_try_again));
                        } else {
                            if (MyApplication.isInternetAvailable(mActivity)) {
                                ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_server), mActivity.getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_your), mActivity.getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        ProgressDialogBase.hideProgressDialog();
                        // Only HTTP 200 is parsed. Any other code takes the same connection check
                        // as onError, but without a retry.
                        if (response.code() == 200) {

                            Gson gson = new Gson();
                            JsonObject json = MiscUtils.responseToJsonObject(response,gson);
                            // Both the status key and the success value come from string
                            // resources. For example, when the body's status equals check_success,
                            // the whole JSON is passed to StationDetailActivity as a string along
                            // with Position 1.
                            String status = json.get(mActivity.getString(R.string.check_status)).getAsString();
                            if (status.equals(mActivity.getString(R.string.check_success))) {
                                Intent intent = new Intent(mActivity, StationDetailActivity.class);
                                intent.putExtra("StationDetail", json.toString());
                                intent.putExtra("Position", 1);
                                mActivity.startActivity(intent);
                            } else {
                                // A failed status is read as ErrorRequest. The Thai message is
                                // shown only when the stored language is "th"; any other language,
                                // including an empty one, gets getMsg().
                                ErrorRequest data = gson.fromJson(json, ErrorRequest.class);
                                if (language.equals("th")) {
                                    ProgressDialogBase.showDialog(mActivity, data.getMsg_th(), mActivity.getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(mActivity, data.getMsg(), mActivity.getString(R.string.app_ok));
                                }
                            }
                        } else {
                            Throwable t = new Throwable();
                            if (MyApplication.isInternetAvailable(mActivity)) {
                                ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_server), mActivity.getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_your), mActivity.getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Builds a light, non-cancelable dialog with a single try-again button. Pressing it reruns
     * FeedStationDetail with platform "android", offset "0", an empty keyword, and the stored
     * station_aid and Token fields.
     */
    public void showDialogAgainStationDetail(String title, String tryAgain) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity)
                .typeface(MyApplication.font(mActivity), MyApplication.font(mActivity))
                .content(title)
                .cancelable(false)
                .positiveText(tryAgain)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedStationDetail("android", MyApplication.findDeviceID(mActivity), "0", "", station_aid, Token);
                    }
                });
        MaterialDialog dialog = builder.build();
        // Stores the dialog in the static ProgressDialogBase.mDialog, so that shared holder now
        // refers to this retry dialog.
        ProgressDialogBase.mDialog = dialog;
        // Title, content and both action button text sizes come from dimension resources and are
        // applied in sp units.
        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_title));
        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = dialog;
        ProgressDialogBase.mDialog.show();
    }

}
