/*
 * Shows a station's detail page as a list: a title row with the station's cover, description and
 * follow button, then one row per episode that can be played or liked. Rows come from
 * setOrderItemList. Each item's getType picks the view holder. Episode rows match songsList by
 * index, shifted down by one for the title row. Follow and like taps update the screen at once and
 * then send the request. Failures open dialogs, and after a timeout the user can resend the same
 * request from fields saved at tap time. Row selection sits in a static SparseBooleanArray that
 * row taps, selected and changeToNext all read and write.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.internal.MDButton;
import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.click.MainListPlayingListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.holder.StationsDetailTitleViewHolder;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.model.EpisodesItem;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.model.StatoinsDetailTitleItem;
import com.telrivan.bookdosepath.play.component.CustomAnimation;
import com.telrivan.bookdosepath.play.component.ThemeSelector;
import com.telrivan.bookdosepath.play.executor.PlaySongExec;
import com.telrivan.bookdosepath.play.model.Pojo.Song;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MessageFormatter;
import unnamed.MiscUtils;
import unnamed.ResourceUtils;
import unnamed.ThrowingBundleCreator;

/**
 * Row 0 is the station title, and each later row is an episode backed by songsList at index
 * position - 1. The listeners, mini player and selection state are static, so creating another
 * instance replaces them for every instance.
 */
public class StationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for sModo. SINGLE makes selected() record a position, and a row tap in SINGLE mode
     * clears that recorded entry first. Any other value counts as multiple mode.
     */
    private static final int SINGLE = 1;
    private static final int MULTIPLE = 0;
    private static Context mContext;
    private static CardView miniPlayer;
    private static int sModo;
    private static SparseBooleanArray sSelectedItems;
    private static MainListPlayingListener mainListPlayingListener;
    private static UpdateDataClickListener sClickListener;
    private static int sPosition;
    /**
     * Read from the "my_user_prefs" preferences in onCreateViewHolder. Requests made before the
     * first view holder exists would send null here.
     */
    private static String Token;
    /**
     * The last episode and like state sent, kept so the timeout dialog in showDialogAgain can
     * resend the exact same request.
     */
    private static String episode_aid;
    private static String status;
    private int checkedPosition = 0;
    /**
     * Toggle for the description's "see more" link. An empty string means collapsed and "1" means
     * expanded.
     */
    private String check = "";
    private MySharedPreferences prefs;
    public Subscription subscription;
    public Observable<Response<Object>> responseObservable;
    /**
     * Mixed title and episode items. getItemCount and getItemViewType read it, so it must be set
     * before the list is shown.
     */
    private List<BaseElibraryItem> orderDetailItemList = new ArrayList<>();
    private ArrayList<Song> songsList;
    StationDetailAdapter.SongViewHolder songViewHolder;
    TextView Detail, SeeMore;
    /**
     * Line count of the description when the title row was last bound. Episode rows read it so
     * they can show the See more link again.
     */
    int detailLineCount = 0;
    String language;
    String station_aid;
    String statusFollow;

    /**
     * Creating the adapter resets the shared selection to empty. data must have at least one entry
     * per episode row, because bind reads songsList.get(position - 1).
     */
    public StationDetailAdapter(Context context, ArrayList<Song> data, CardView mCardView, int layoutModo) {
        mContext = context;
        songsList = data;

        miniPlayer = mCardView;
        sSelectedItems = new SparseBooleanArray();
        sModo = layoutModo;
    }

    /**
     * Fills the title row from the station inside the item. It also wires the see-more toggle and
     * the follow button, which changes both the view and the item's is_fav so a later rebind shows
     * the same state.
     */
    private void setupTitle(final StationsDetailTitleViewHolder stationsViewHolder, final StatoinsDetailTitleItem statoinsDetailTitleItem) {
        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
        stationsViewHolder.txtStationName.setTypeface(myTypeface);
        stationsViewHolder.txtCreatorName.setTypeface(myTypeface);
        stationsViewHolder.txtDate.setTypeface(myTypeface);
        stationsViewHolder.txtStationName.setText(statoinsDetailTitleItem.getStations().getStation_name());
        stationsViewHolder.txtCreatorName.setText(statoinsDetailTitleItem.getStations().getCreator_name());
        stationsViewHolder.txtDate.setText(statoinsDetailTitleItem.getStations().getLast_episode_published_date());
        stationsViewHolder.txtDate.setTypeface(null, Typeface.ITALIC);
        stationsViewHolder.txtUpdate.setTypeface(null, Typeface.ITALIC);
        // The count shown is the number of episodes the item holds. For example, five episodes
        // show "(5 Episodes)".
        stationsViewHolder.txtNumberEpisodse.setText("(" + statoinsDetailTitleItem.getEpisodes().size() + " Episodes)");
        stationsViewHolder.txtNumberEpisodse.setTypeface(myTypeface);
        // A null or empty description shows the txt_no_des string. Any other text is read as HTML,
        // so tags in the description are drawn as formatting.
        if (statoinsDetailTitleItem.getStations().getDescription() != null && !statoinsDetailTitleItem.getStations().getDescription().isEmpty() && !statoinsDetailTitleItem.getStations().getDescription().equals("")) {
            stationsViewHolder.txtDetail.setVisibility(View.VISIBLE);
            stationsViewHolder.txtDetail.setText(Html.fromHtml(statoinsDetailTitleItem.getStations().getDescription()));
        } else {
            stationsViewHolder.txtDetail.setText(R.string.txt_no_des);
        }
        SeeMore = stationsViewHolder.txtSeeMore;
        Detail = stationsViewHolder.txtDetail;
        // getLineCount comes from the TextView's current layout and is 0 while no layout exists
        // yet. The link is shown only once a count of one or more has been seen.
        detailLineCount = stationsViewHolder.txtDetail.getLineCount();
        if (stationsViewHolder.txtDetail.getLineCount() >= 1) {
            stationsViewHolder.txtSeeMore.setVisibility(View.VISIBLE);
        }

        // Each tap switches between unlimited lines and a two-line limit. For example, the first
        // tap sets check to "1" and expands, and the second resets it and collapses back to 2
        // lines.
        stationsViewHolder.txtSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check.equals("")) {
                    stationsViewHolder.txtDetail.setMaxLines(Integer.MAX_VALUE);
                    check = "1";
                } else {
                    check = "";
                    stationsViewHolder.txtDetail.setMaxLines(2);
                }
                stationsViewHolder.txtDetail.setFocusable(true);
                stationsViewHolder.txtDetail.setFocusableInTouchMode(true);
            }
        });

        // Memory and disk caching are both turned off for the cover, so each bind loads it again.
        // A failed load shows ic_episodes.
        Glide.with(mContext).load(statoinsDetailTitleItem.getStations().getCover_image_url()).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_episodes)
                .into(stationsViewHolder.imgThumb);
        // 0 means the station is not followed: the button says "Follow" with the active
        // background. Any other value means followed.
        int fav_current = statoinsDetailTitleItem.getStations().getIs_fav();

        if (fav_current == 0) {
            stationsViewHolder.btnFollow.setBackgroundResource(R.drawable.bg_button_download);
            stationsViewHolder.btnFollow.setText("Follow");
        } else {
            stationsViewHolder.btnFollow.setBackgroundResource(R.drawable.bg_button_download_inact);
            stationsViewHolder.btnFollow.setText("Unfollow");
        }
        stationsViewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                station_aid = statoinsDetailTitleItem.getStations().getAid();
                statusFollow = "1";
                // The button label and is_fav, which a rebind reads, hold the follow state. "Follow"
                // means not followed yet, so the request sends "1"; otherwise it sends "0". station_aid
                // and statusFollow are kept in fields so the timeout retry dialog can resend the
                // same request.
                if (stationsViewHolder.btnFollow.getText().toString().equals("Follow")) {
                    stationsViewHolder.btnFollow.setBackgroundResource(R.drawable.bg_button_download_inact);
                    stationsViewHolder.btnFollow.setText("Unfollow");
                    statoinsDetailTitleItem.getStations().setIs_fav(1);
                    FeedDataFavStation("android", MyApplication.findDeviceID(mContext), station_aid, statusFollow, Token);
                } else {
                    statusFollow = "0";
                    stationsViewHolder.btnFollow.setBackgroundResource(R.drawable.bg_button_download);
                    stationsViewHolder.btnFollow.setText("Follow");
                    statoinsDetailTitleItem.getStations().setIs_fav(0);
                    FeedDataFavStation("android", MyApplication.findDeviceID(mContext), station_aid, statusFollow, Token);
                }
            }
        });
    }

    /**
     * Sends an episode like or unlike. Results come back on the main thread. The order of the
     * arguments differs from FeedDataFavStation: here Token comes before episode_aid and status.
     * The HWID argument is not part of the request.
     */
    public void FeedDataFavEpisodes(String platform, String HWID, String Token, String episode_aid, String status) {
        ApiInterface apiInterface = ApiClient.getClient(mContext).create(ApiInterface.class);
        // Stored in the public fields so a caller can unsubscribe. Each call overwrites the
        // previous request's observable and subscription.
        responseObservable = apiInterface.getFavEpisode(platform, Token, episode_aid, status)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new rx.Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any progress dialog is closed first. A timeout then offers a retry that resends
                // the stored episode request. Other errors show a message chosen by whether the
                // device has network access.
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(mContext.getString(R.string.app_internet_timeout), mContext.getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(mContext.getApplicationContext())) {
                        showDialog(mContext.getString(R.string.app_internet_your), mContext.getString(R.string.app_ok));

                    } else {
                        showDialog(mContext.getString(R.string.app_internet_server), mContext.getString(R.string.app_ok));

                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                // A 200 response can still be a failure. Its JSON "status" field, keyed by the
                // check_status string, must equal check_success. If it does not, the server's
                // message is shown, in Thai when the saved language is "th" and otherwise in the
                // default text.
                int status = response.code();
                if (status == 200) {
                    JsonObject convertedObject = MiscUtils.responseToJsonObject(response, new Gson());
                    JsonElement statusElement = convertedObject.get(mContext.getString(R.string.check_status));
                    String statusIn = statusElement.getAsString();
                    if (!statusIn.equals(mContext.getString(R.string.check_success))) {
                        ErrorRequest error = new Gson().fromJson(convertedObject, ErrorRequest.class);
                        showDialog(language.equals("th") ? error.getMsg_th() : error.getMsg(), mContext.getString(R.string.app_ok));
                    }
                } else {

                    final Throwable e = new Throwable();
                    if (!MyApplication.isInternetAvailable(mContext.getApplicationContext())) {
                        showDialog(mContext.getString(R.string.app_internet_your), mContext.getString(R.string.app_ok));
                    } else {
                        showDialog(mContext.getString(R.string.app_internet_server), mContext.getString(R.string.app_ok));
                    }

                }
            }
        });
    }

    /**
     * Works like FeedDataFavEpisodes, but for following a station. The third argument carries the
     * station aid. A timeout opens showDialogAgainFollow, which resends station_aid and
     * statusFollow.
     */
    public void FeedDataFavStation(String platform, String HWID, String episode_aid, String status, String Token) {
        ApiInterface apiInterface = ApiClient.getClient(mContext).create(ApiInterface.class);
        responseObservable = apiInterface.getFavStation(platform, episode_aid, status, Token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new rx.Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainFollow(mContext.getString(R.string.app_internet_timeout), mContext.getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(mContext.getApplicationContext())) {
                        showDialog(mContext.getString(R.string.app_internet_your), mContext.getString(R.string.app_ok));

                    } else {
                        showDialog(mContext.getString(R.string.app_internet_server), mContext.getString(R.string.app_ok));

                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                int status = response.code();
                if (status == 200) {
                    JsonObject convertedObject = MiscUtils.responseToJsonObject(response, new Gson());
                    JsonElement statusElement = convertedObject.get(mContext.getString(R.string.check_status));
                    String statusIn = statusElement.getAsString();
                    if (!statusIn.equals(mContext.getString(R.string.check_success))) {
                        ErrorRequest error = new Gson().fromJson(convertedObject, ErrorRequest.class);
                        showDialog(language.equals("th") ? error.getMsg_th() : error.getMsg(), mContext.getString(R.string.app_ok));
                    }
                } else {

                    final Throwable e = new Throwable();
                    if (!MyApplication.isInternetAvailable(mContext.getApplicationContext())) {
                        showDialog(mContext.getString(R.string.app_internet_your), mContext.getString(R.string.app_ok));
                    } else {
                        showDialog(mContext.getString(R.string.app_internet_server), mContext.getString(R.string.app_ok));
                    }

                }
            }
        });
    }

    /**
     * Switches the selection mode and leaves exactly one selected row, the given position, then
     * rebinds every row. For example, changeToNext(SINGLE, 3) clears all marks and highlights row
     * 3 only.
     */
    public void changeToNext(int modo, int position) {
        sModo = modo;
        sSelectedItems.clear();
        sSelectedItems.put(position, true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orderDetailItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item. onCreateViewHolder must accept every value it
        // returns.
        return orderDetailItemList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseElibraryItem model = orderDetailItemList.get(position);
        if (holder instanceof StationsDetailTitleViewHolder) {
            setupTitle((StationsDetailTitleViewHolder) holder,
                    (StatoinsDetailTitleItem) model);
        } else if (holder instanceof StationDetailAdapter.SongViewHolder) {
            // Shifts by one for the title row. For example, adapter position 3 binds songsList[2]
            // together with the episode item at position 3.
            Song localItem = songsList.get(position - 1);
            ((StationDetailAdapter.SongViewHolder) holder).bind(localItem, (EpisodesItem) model, position);

        }
    }

    /**
     * Also refreshes Token and language from preferences each time a holder is created. The
     * request and error code read both later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // TYPE_DETAIL_TITLE is the station title row and 25 is an episode row. The value comes from each
        // item's getType().
        if (viewType == ElibraryType.TYPE_DETAIL_TITLE) {
            return new StationsDetailTitleViewHolder(ResourceUtils.inflateViewAttached(parent,
                    R.layout.view_station_detail_title,
                    parent, false));
        } else if (viewType == 25) {
            return new StationDetailAdapter.SongViewHolder(ResourceUtils.inflateViewAttached(parent,
                    R.layout.list_episodes_item,
                    parent, false));
        }
        // A type with no matching layout goes to throwNullPointer with a message that names the
        // type. The null below is returned only if that call comes back without throwing.
        ThrowingBundleCreator.throwNullPointer("View Type " + viewType + " doesn\'t match with any existing order detail type");
        return null;
    }

    /**
     * Only in SINGLE mode does this record the position and redraw every row. In any other mode it
     * does nothing.
     */
    public void selected(int position) {
        if (sModo == SINGLE) {

            sPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setMainListPlayingListener(MainListPlayingListener listener) {
        mainListPlayingListener = listener;
    }

    public void setOnItemClickListener(UpdateDataClickListener clickListener) {
        sClickListener = clickListener;
    }

    /**
     * Replaces the list by reference and does not notify the RecyclerView. The caller must trigger
     * a refresh after changing the rows.
     */
    public void setOrderItemList(List<BaseElibraryItem> orderProducts) {
        orderDetailItemList = orderProducts;
    }

    /**
     * Called after a tapped episode starts playing, with the adapter position, so position 1 is
     * the first episode.
     */
    public interface UpdateDataClickListener {
        void onItemClick(int position);
    }

    /**
     * Shows a one-button message dialog in the app font with the light theme. Dismissing it runs
     * no other action.
     */
    public void showDialog(String message, String buttonText) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext).typeface(MyApplication.font(mContext), MyApplication.font(mContext))
                .content(message).positiveText(buttonText).theme(Theme.LIGHT).build();
        // The dialog is stored in ProgressDialogBase.mDialog, so shared dialog code refers to this
        // dialog. The unit 2 passed to setDimenTextSize goes on to setTextSize, where it is
        // TypedValue.COMPLEX_UNIT_SP, the unit used for the title and content sizes below.
        ProgressDialogBase.mDialog = dialog;
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        MDButton button = dialog.getActionButton(DialogAction.POSITIVE);
        MessageFormatter.setDimenTextSize(mContext, R.dimen.text_dialog_content, button, 2);
        MDButton button2 = dialog.getActionButton(DialogAction.NEGATIVE);
        MessageFormatter.setDimenTextSize(mContext, R.dimen.text_dialog_content, button2, 2);
        ProgressDialogBase.mDialog = dialog;
        dialog.show();
    }

    /**
     * The user can't close this dialog except with its button. The positive button resends the
     * like request using the episode_aid and status fields saved at the last tap.
     */
    public void showDialogAgain(String message, String buttonText) {
        MaterialDialog build = new MaterialDialog.Builder(mContext).typeface(MyApplication.font(mContext), MyApplication.font(mContext))
                .content(message).cancelable(false).positiveText(buttonText).theme(Theme.LIGHT).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedDataFavEpisodes("android", MyApplication.findDeviceID(mContext), Token, episode_aid, status);
                    }
                }).build();
        ProgressDialogBase.mDialog = build;
        build.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        build.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        MDButton button = build.getActionButton(DialogAction.POSITIVE);
        MessageFormatter.setDimenTextSize(mContext, R.dimen.text_dialog_content, button, 2);
        MDButton button2 = build.getActionButton(DialogAction.NEGATIVE);
        MessageFormatter.setDimenTextSize(mContext, R.dimen.text_dialog_content, button2, 2);
        ProgressDialogBase.mDialog = build;
        build.show();
    }

    /**
     * Same as showDialogAgain, but the button resends the station follow request using station_aid
     * and statusFollow from the last follow tap.
     */
    public void showDialogAgainFollow(String message, String buttonText) {
        MaterialDialog build = new MaterialDialog.Builder(mContext).typeface(MyApplication.font(mContext), MyApplication.font(mContext))
                .content(message).cancelable(false).positiveText(buttonText).theme(Theme.LIGHT).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedDataFavStation("android", MyApplication.findDeviceID(mContext), station_aid, statusFollow, Token);

                    }
                }).build();
        ProgressDialogBase.mDialog = build;
        build.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        build.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        MDButton button = build.getActionButton(DialogAction.POSITIVE);
        MessageFormatter.setDimenTextSize(mContext, R.dimen.text_dialog_content, button, 2);
        MDButton button2 = build.getActionButton(DialogAction.NEGATIVE);
        MessageFormatter.setDimenTextSize(mContext, R.dimen.text_dialog_content, button2, 2);
        ProgressDialogBase.mDialog = build;
        build.show();
    }

    /**
     * Holds one episode row. A tap on the like button changes the favourite state. A tap anywhere
     * else selects the row and starts playback.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv, imgTime, imgPlay;
        EpisodesItem episodes;
        TextView name, artist, txt_time, txt_total_play;
        Song song;

        ImageButton like;
        LinearLayout songListCard;

        public SongViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.imgThumb);
            name = itemView.findViewById(R.id.txtNameStation);
            artist = itemView.findViewById(R.id.txtNameEpisodes);
            like = itemView.findViewById(R.id.btnFavourites);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_total_play = itemView.findViewById(R.id.txt_total_play);
            imgTime = itemView.findViewById(R.id.imgTime);
            imgPlay = itemView.findViewById(R.id.imgPlay);

            songListCard = itemView.findViewById(R.id.song_list_card);
            like.setOnClickListener(this);
            songListCard.setOnClickListener(this);
            itemView.setOnClickListener(this);
            like.setOnClickListener(this);
        }

        /**
         * Draws the row from the song and the episode item. It then applies the selection colours
         * for this position and sets the like icon from the song's is_fav.
         */
        public void bind(final Song song, EpisodesItem episodes, int position) {
            // detailLineCount is assigned only in setupTitle, after SeeMore has been set there. So
            // SeeMore is always non-null whenever this branch runs.
            if (detailLineCount >= 1) {
                SeeMore.setVisibility(View.VISIBLE);
            }
            String name = song.getName();
            String artist = song.getArtist();
            Uri imgUri = song.getImagepath();

            this.name.setText(name);
            this.artist.setText(artist);
            this.txt_time.setText(episodes.getLength());
            this.txt_total_play.setText(episodes.getTotal_plays());
            // Loads the song's image cropped to the center with no fade-in. ic_episodes shows
            // while the image loads.
            Glide.with(mContext)
                    .load(imgUri)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_episodes)
                    .into(iv);
            this.song = song;
            this.episodes = episodes;
            // The favourite flag is reset and then set again from is_fav below. Only is_fav
            // decides what a rebind shows.
            song.setFavourite(false);
            like.setImageResource(ThemeSelector.theme_like_drawable);

            // A position with no entry reads as false. Rows stay plain until a tap or changeToNext
            // marks them.
            boolean isSelected = sSelectedItems.get(position);
            //change text color when item is selected
            if (isSelected) {
                this.name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                this.artist.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                songListCard.setBackgroundColor(mContext.getResources().getColor(R.color.colorMainDark));
                imgPlay.setImageResource(R.drawable.ic_play_act);
                imgTime.setImageResource(R.drawable.ic_time_act);
                txt_time.setTextColor(mContext.getResources().getColor(R.color.colorMainDark));
                txt_total_play.setTextColor(mContext.getResources().getColor(R.color.colorMainDark));

            } else {
                this.name.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                this.artist.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                songListCard.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                imgPlay.setImageResource(R.drawable.icon_play);
                imgTime.setImageResource(R.drawable.ic_time);
                txt_time.setTextColor(mContext.getResources().getColor(R.color.colorGrey_b6));
                txt_total_play.setTextColor(mContext.getResources().getColor(R.color.colorGrey_b6));
            }
            songListCard.setSelected(sSelectedItems.get(position, false));
            int fav_current = this.song.getIs_fav();
            if (fav_current == 0) {
                like.setImageResource(ThemeSelector.theme_like_drawable);
                this.song.setFavourite(false);
            } else {
                like.setImageResource(R.drawable.ic_favourites_active);
                this.song.setFavourite(true);
            }
        }

        /**
         * Handles both the like button and the whole row, which share this listener. The button's
         * id tells them apart.
         */
        @Override
        public void onClick(View v) {

            if (v.getId() == like.getId()) {
                episode_aid = episodes.getAid();
                CustomAnimation customAnimation = new CustomAnimation();
                like.startAnimation(customAnimation.likeAnimation(mContext));
                // The current state comes from song.getFavourite, which bind derived from is_fav.
                // For example, a liked episode goes to the inactive icon, is_fav 0 and status "0"
                // before the request is sent.
                if (song.getFavourite()) {
                    like.setImageResource(ThemeSelector.theme_like_drawable);
                    song.setFavourite(false);
                    status = "0";
                    song.setIs_fav(0);
                    FeedDataFavEpisodes("android", MyApplication.findDeviceID(mContext), Token, episode_aid, status);
                } else {
                    episode_aid = episodes.getAid();
                    like.setImageResource(R.drawable.ic_favourites_active);
                    song.setFavourite(true);
                    song.setIs_fav(1);
                    status = "1";
                    FeedDataFavEpisodes("android", MyApplication.findDeviceID(mContext), Token, episode_aid, status);

                }
            } else {
                // Tapping a row that is already selected removes its mark and restores the plain
                // colours. Playback below still starts for it.
                if (sSelectedItems.get(getAdapterPosition(), false)) {
                    sSelectedItems.delete(getAdapterPosition());
                    songListCard.setSelected(false);
                    name.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                    artist.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                    songListCard.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                    imgPlay.setImageResource(R.drawable.icon_play);
                    imgTime.setImageResource(R.drawable.ic_time);
                    txt_time.setTextColor(mContext.getResources().getColor(R.color.colorGrey_b6));
                    txt_total_play.setTextColor(mContext.getResources().getColor(R.color.colorGrey_b6));
                } else {

                    if (sModo == SINGLE)
                        sSelectedItems.put(sPosition, false);
                    // The whole selection is cleared so this row ends up the only marked one. Only
                    // this row is repainted here, and other rows pick up the cleared marks when
                    // they are next bound.
                    sSelectedItems.clear();
                    this.name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    this.artist.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    songListCard.setBackgroundColor(mContext.getResources().getColor(R.color.colorMainDark));
                    imgPlay.setImageResource(R.drawable.ic_play_act);
                    imgTime.setImageResource(R.drawable.ic_time_act);
                    txt_time.setTextColor(mContext.getResources().getColor(R.color.colorMainDark));
                    txt_total_play.setTextColor(mContext.getResources().getColor(R.color.colorMainDark));
                    sSelectedItems.put(getAdapterPosition(), true);
                    songListCard.setSelected(true);
                }
                // Both listeners must have been set before any row is tapped, since they are
                // called without checks.
                miniPlayer.setVisibility(View.VISIBLE);
                mainListPlayingListener.onPlayingFromTrackList();
                // Uses the same offset as onBindViewHolder. For example, adapter position 1 plays
                // song index 0.
                PlaySongExec playSongExec = new PlaySongExec(mContext, getAdapterPosition() - 1);
                playSongExec.startPlaying();
                sClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


}
