/*
 * Shows a list of episodes, one row each, and lets the user highlight one row and mark episodes as
 * favourites. onCreateViewHolder reads the login token from preferences and inflates a row. bind()
 * fills the title, length, play count and cover, applies the highlight colours when the row
 * matches checkedPosition, and sets the heart icon from is_fav. A heart tap flips the row's state
 * at once and calls FeedDataFavEpisodes, which sends the change on a background thread and handles
 * the reply on the main thread. Failures open a dialog through the shared
 * ProgressDialogBase.mDialog, and on a timeout showDialogAgain's button resends the last stored
 * aid and status.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.internal.MDButton;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.click.MainListPlayingListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.imageloader.ImageLoader;
import com.telrivan.bookdosepath.json.StationDetail;
import com.telrivan.bookdosepath.play.component.CustomAnimation;
import com.telrivan.bookdosepath.play.model.Pojo.Song;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.MessageFormatter;

public class EpisodesItemAdapter extends RecyclerView.Adapter<EpisodesItemAdapter.SingleViewHolder> {
    public ArrayList<Song> mSongsList;
    /**
     * Row data. Each position reads its title, length, play count, cover, is_fav and aid from
     * here, and getItemCount returns its size, so the list must not be null.
     */
    private List<StationDetail.ResultBean.Episodes> mResultBeen;
    private Context mContext;
    ImageLoader imageLoader;
    private MainListPlayingListener mainListPlayingListener;
    /**
     * Position of the highlighted row. It starts at 0, so the first row shows as active before any
     * tap. bind() treats -1 as no highlight, but nothing in this class sets -1.
     */
    private int checkedPosition = 0;
    Boolean checkedStatus = false;

    MySharedPreferences prefs;
    /**
     * Login token read in onCreateViewHolder and sent with each favourite request, including
     * retries from showDialogAgain.
     */
    String Token;
    String language;
    /**
     * Hold the most recent favourite request. Each call to FeedDataFavEpisodes overwrites both, so
     * only the last request is kept.
     */
    public Observable<Response<Object>> responseObservable;
    public Subscription subscription;
    /**
     * Aid of the episode whose heart was last tapped. The retry dialog reads it back when it
     * resends.
     */
    String episode_aid;

    /**
     * One value for the whole adapter, not one per row. bind() sets it from each row's is_fav, and
     * the heart button flips it.
     */
    public boolean favourite = false;

    /**
     * Status string of the last request, "0" or "1" from the heart handler, kept so
     * showDialogAgain can resend the same change.
     */
    String episode_check;

    Typeface fontNormal;

    public EpisodesItemAdapter(Context context, List<StationDetail.ResultBean.Episodes> feedItemList) {
        this.mContext = context;
        mResultBeen = feedItemList;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public EpisodesItemAdapter.SingleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Preferences are re-read for every new holder, so Token holds the value stored when the
        // holder was made. A heart tap needs a bound holder, so Token is always read before any
        // request is sent.
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        fontNormal = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font));

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.list_episodes_item, viewGroup, false);
        return new EpisodesItemAdapter.SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EpisodesItemAdapter.SingleViewHolder holder, int position) {
        // bind receives the item and the position, but it also reads the list again by position
        // and by adapter position.
        holder.bind(mResultBeen.get(position), position);

    }

    @Override
    public int getItemCount() {
        return mResultBeen.size();
    }


    public class SingleViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtNameEpisodes;
        protected TextView txtNameStation;
        protected TextView txt_time;
        protected TextView txt_total_play;
        protected ImageView imgThumb;
        protected ImageView imgPlay;
        protected ImageView imgTime;
        protected LinearLayout linFavourites;
        protected LinearLayout songListCard;
        protected ImageButton btnFavourites;
        private boolean rowFavourite;

        public SingleViewHolder(final View itemView) {
            super(itemView);

            this.txtNameStation = (TextView) itemView.findViewById(R.id.txtNameStation);
            this.txtNameEpisodes = (TextView) itemView.findViewById(R.id.txtNameEpisodes);
            this.txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            this.txt_total_play = (TextView) itemView.findViewById(R.id.txt_total_play);
            this.imgThumb = itemView.findViewById(R.id.imgThumb);
            this.imgTime = itemView.findViewById(R.id.imgTime);
            this.imgPlay = itemView.findViewById(R.id.imgPlay);
            this.linFavourites = itemView.findViewById(R.id.linFavourites);
            this.songListCard = itemView.findViewById(R.id.song_list_card);
            this.btnFavourites = itemView.findViewById(R.id.btnFavourites);
        }

        public void bind(final StationDetail.ResultBean.Episodes result, final int position) {
            // Captured at bind time and reused by the heart listener, so a heart tap acts on the
            // episode this view was bound to, even if the row has since moved.
            final int adapterPosition = getAdapterPosition();
            final int clickedPosition = getPosition();

            // Only the highlighted row gets the active colours and icons. Recycled views can still
            // carry the highlight from another position, so every other row, and every row while
            // none is highlighted, is reset to the normal ones.
            if (checkedPosition != -1 && checkedPosition == getAdapterPosition()) {
                txtNameStation.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                songListCard.setBackgroundColor(mContext.getResources().getColor(R.color.colorMainDark));
                imgPlay.setImageResource(R.drawable.ic_play_act);
                imgTime.setImageResource(R.drawable.ic_time_act);
                txt_time.setTextColor(mContext.getResources().getColor(R.color.colorMainDark));
                txt_total_play.setTextColor(mContext.getResources().getColor(R.color.colorMainDark));
            } else {
                txtNameStation.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                songListCard.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                imgPlay.setImageResource(R.drawable.ic_play);
                imgTime.setImageResource(R.drawable.ic_time);
                txt_time.setTextColor(mContext.getResources().getColor(R.color.colorGreyDark));
                txt_total_play.setTextColor(mContext.getResources().getColor(R.color.colorGreyDark));
            }

            Typeface fontNormal = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));

            // Titles may hold HTML entities or tags. fromHtml decodes them and toString drops the
            // styling, leaving plain text.
            txtNameStation.setText(Html.fromHtml(mResultBeen.get(position).getTitle()).toString());
            txt_time.setText(mResultBeen.get(position).getLength());
            txt_total_play.setText(mResultBeen.get(adapterPosition).getTotal_plays());

            txt_time.setTypeface(fontNormal);
            txt_total_play.setTypeface(fontNormal);

            // Memory and disk caching are both off, so the cover is downloaded again on every
            // bind. ic_episodes is shown if loading fails.
            Glide.with(mContext).load(mResultBeen.get(adapterPosition).getCover_image_url())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_episodes)
                    .into(imgThumb);

            // The adapter-wide favourite flag is cleared, then set again from is_fav: 0 means not
            // a favourite and any other value means favourite. rowFavourite keeps the same answer
            // for this holder, and the heart listener reads it.
            setFavourite(false);
            int isFav = mResultBeen.get(adapterPosition).getIs_fav();

            if (isFav==0)
            {
                btnFavourites.setImageResource(R.drawable.ic_favourites_normal);
                setFavourite(false);
                rowFavourite = false;
            }
            else {
                btnFavourites.setImageResource(R.drawable.ic_favourites_active);
                setFavourite(true);
                rowFavourite = true;
            }
            // Each tap flips rowFavourite and the icon at once, then sends "0" to remove or "1" to
            // add. Neither the reply nor an error changes the icon or the flags back.
            btnFavourites.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     episode_aid = mResultBeen.get(adapterPosition).getAid();
                                                     btnFavourites.startAnimation(new CustomAnimation().likeAnimation(mContext));
                                                     if (rowFavourite) {
                                                         btnFavourites.setImageResource(R.drawable.ic_favourites_normal);
                                                         setFavourite(false);
                                                         rowFavourite = false;
                                                         FeedDataFavEpisodes("android",  MyApplication.findDeviceID(mContext), Token, episode_aid, "0");
                                                     }else{
                                                         btnFavourites.setImageResource(R.drawable.ic_favourites_active);
                                                         setFavourite(true);
                                                         rowFavourite = true;
                                                         FeedDataFavEpisodes("android",  MyApplication.findDeviceID(mContext), Token, episode_aid, "1");
                                                     }
                                                 }
                                             }
            );


            // A row tap paints this view active at once, then rebinds the previously highlighted
            // row. notifyItemChanged only schedules that rebind, so when it runs checkedPosition
            // already holds the new value and the old row is reset to normal. Example: with
            // checkedPosition 0, tapping row 3 paints row 3, rebinds row 0 in normal colours and
            // stores 3. Tapping the highlighted row again changes nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtNameStation.setTextColor(getOuterAdapter().mContext.getResources().getColor(R.color.colorWhite));

                    songListCard.setBackgroundColor(getOuterAdapter().mContext.getResources().getColor(R.color.colorMainDark));
                    imgPlay.setImageResource(R.drawable.ic_play_act);
                    imgTime.setImageResource(R.drawable.ic_time_act);

                    txt_time.setTextColor(getOuterAdapter().mContext.getResources().getColor(R.color.colorMainDark));
                    txt_total_play.setTextColor(getOuterAdapter().mContext.getResources().getColor(R.color.colorMainDark));

                    if (checkedPosition != getAdapterPosition()) {
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }

                }
            });
        }

        /**
         * Gives the anonymous listener the adapter itself, so it can reach the adapter's context.
         */
        private EpisodesItemAdapter getOuterAdapter() {
            return EpisodesItemAdapter.this;
        }

    }

    /**
     * Returns the adapter-wide flag, which reflects the last row bound or tapped, not any
     * particular row.
     */
    public boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Sends one favourite change for an episode. The request is subscribed on a new thread and
     * observed on the main thread, so onNext and onError can show dialogs. status is stored first
     * so that a timeout retry resends the same change.
     */
    public void FeedDataFavEpisodes(String platform, String deviceId, String token, String episode_aid, String status) {
        episode_check = status;
        Retrofit retrofit = ApiClient.getClient(mContext);
        ApiInterface api = retrofit.create(ApiInterface.class);
        responseObservable = api.getFavEpisode(platform, token, episode_aid, status)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Hides any progress dialog first, then picks one message. A socket timeout offers
                // a retry, no connection shows the offline text, and any other error shows the
                // server text.
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(mContext.getString(R.string.app_internet_timeout), mContext.getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(mContext.getApplicationContext())) {
                    showDialog(mContext.getString(R.string.app_internet_your), mContext.getString(R.string.app_ok));
                } else {
                    showDialog(mContext.getString(R.string.app_internet_server), mContext.getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> responses) {
                // On HTTP 200 the body is turned into a JsonObject and the field named by the
                // check_status string resource is read as a string.
                if (responses.code() == 200) {
                    final JsonObject jsonObject = MiscUtils.responseToJsonObject(responses, new Gson());
                    String check = jsonObject.get(mContext.getString(R.string.check_status)).getAsString();
                    String success = mContext.getString(R.string.check_success);
                    check.equals(success);
                } else {
                    Throwable e = new Throwable();
                    // Any other response code checks the connection again to choose between the
                    // offline and server messages. No retry is offered here.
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
     * Builds a one-button message dialog in the shared ProgressDialogBase.mDialog slot, replacing
     * whatever dialog it held, and shows it. Title, content and both action buttons get their text
     * sizes from dimension resources, and the button has no callback.
     */
    public void showDialog(String errorMsg, String strbutton) {
        Typeface fontBold1 = MyApplication.font(mContext);
        Typeface fontNormal1 = MyApplication.font(mContext);
        ProgressDialogBase.mDialog = new MaterialDialog.Builder(mContext)
                .typeface(fontBold1, fontNormal1)
                .content(errorMsg)
                .positiveText(strbutton)
                .theme(Theme.LIGHT)
                .build();
        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        MDButton mdButton = ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE);
        MessageFormatter.applyTextSize(mContext, R.dimen.text_dialog_content, mdButton, TypedValue.COMPLEX_UNIT_SP);
        mdButton = ProgressDialogBase.mDialog.getActionButton(DialogAction.NEGATIVE);
        MessageFormatter.applyTextSize(mContext, R.dimen.text_dialog_content, mdButton, TypedValue.COMPLEX_UNIT_SP);

        ProgressDialogBase.mDialog.show();
    }

    /**
     * Same layout as showDialog(), but back or outside taps cannot dismiss it. Its button resends
     * the request for the last stored episode_aid with the last check value sent.
     */
    public void showDialogAgain(String errorMsg, String strbutton) {
        Typeface fontBold1 = MyApplication.font(mContext);
        Typeface fontNormal1 = MyApplication.font(mContext);
        ProgressDialogBase.mDialog = new MaterialDialog.Builder(mContext)
                .typeface(fontBold1, fontNormal1)
                .content(errorMsg)
                .cancelable(false)
                .positiveText(strbutton)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Reads episode_aid and episode_check when the button is clicked, and this
                        // call stores episode_check again, so repeated timeouts keep offering the
                        // same change.
                        FeedDataFavEpisodes("android",  MyApplication.findDeviceID(mContext), Token, episode_aid, episode_check);
                    }
                })
                .build();
        ProgressDialogBase.mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        ProgressDialogBase.mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        MDButton mdButton = ProgressDialogBase.mDialog.getActionButton(DialogAction.POSITIVE);
        MessageFormatter.applyTextSize(mContext, R.dimen.text_dialog_content, mdButton, TypedValue.COMPLEX_UNIT_SP);
        mdButton = ProgressDialogBase.mDialog.getActionButton(DialogAction.NEGATIVE);
        MessageFormatter.applyTextSize(mContext, R.dimen.text_dialog_content, mdButton, TypedValue.COMPLEX_UNIT_SP);

        ProgressDialogBase.mDialog.show();
    }
}
