/*
 * Fills a RecyclerView on the product detail screen with rows of seven kinds (title, video title,
 * description, MARC21 record, preview pages, review/share and audio playlist), choosing each
 * holder from the item's type code, and runs an audiobook player over bottom-bar views that the
 * caller passes to the constructor. onCreateViewHolder reads the user's preferences, creates
 * notification channels, registers a broadcast receiver and starts a service before it inflates
 * the row. Tapping a playlist entry sets audioFiles and wires the bar's controls. playAudio then
 * prepares the track asynchronously, and onPrepared starts it, posts a media-style notification
 * and starts a one-second progress loop. Notification buttons come back through the receiver as
 * previous, play/pause or next, releasePlayer tears the player down, and Renew with FeedData send
 * a renewal request and report failures in a dialog.
 */
package com.telrivan.bookdosepath.adapter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.artifex.mupdflib.StorageUtils;
import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.PreviewActivity;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.activity.WriteCommentActivity;
import com.telrivan.bookdosepath.click.ClickListenerPreview;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.holder.DetaiPlaylistViewHolder;
import com.telrivan.bookdosepath.holder.DetailMarViewHolder;
import com.telrivan.bookdosepath.holder.DetailPreviewViewHolder;
import com.telrivan.bookdosepath.holder.DetailTitleVdoViewHolder;
import com.telrivan.bookdosepath.holder.DetailTitleViewHolder;
import com.telrivan.bookdosepath.holder.DetailViewHolder;
import com.telrivan.bookdosepath.holder.WriteCommentDownloadViewHolder;
import com.telrivan.bookdosepath.json.Detail;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.Marc21;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.model.DetailItem;
import com.telrivan.bookdosepath.model.DetailMarListItem;
import com.telrivan.bookdosepath.model.DetailPlaylistItem;
import com.telrivan.bookdosepath.model.DetailPreviewItem;
import com.telrivan.bookdosepath.model.DetailTitleItem;
import com.telrivan.bookdosepath.model.DetailTitleVdoItem;
import com.telrivan.bookdosepath.model.DetailWriteCommentItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.servicesaudio.NotificationActionService;
import com.telrivan.bookdosepath.servicesaudio.OnClearFromRecentService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.AndroidCompatHelper;
import unnamed.MessageFormatter;
import unnamed.MiscUtils;
import unnamed.NotificationChannelFactory;
import unnamed.ResourceUtils;
import unnamed.TextColorHelper;
import unnamed.ThrowingBundleCreator;

/**
 * Also serves as the click listener for the preview adapters, the related-product adapter and the
 * audio list, so taps in nested lists come back into this adapter's methods.
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ClickListenerPreview, TypeBookAdapter.OnItemClickListener, AudioListAdapter.ClickListenerAudioList {

    private static final String CHANNEL_ID = "channel_id";
    private static final String PRIORITY_CHANNEL_ID = "pr_channel_id";
    /**
     * Every playback notification is posted under this single id, so each buildNotification call
     * replaces the previous notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 0x1;

    private Context mContext;
    private MySharedPreferences prefs;
    private String Token;
    public Subscription subscription;
    private String language;
    private int product_id;

    /**
     * Bottom player bar views belong to the caller's layout, not to any row, so they keep showing
     * player state whichever rows are currently bound.
     */
    private LinearLayout linear_audio_buttom;
    private TextView audio_name;
    private SeekBar seekbar_speed;
    private ImageView prev, next, pause;
    private TextView txtspeed_bottom, txt_speed_slow, txt_speed, txt_speed_fast, currentPosition, totalDuration;
    private SeekBar seekBar;

    private AudioListAdapter audioListAdapter;

    /**
     * Replaced with a new instance each time the playlist row binds; the old one is released
     * first, so only the latest instance holds audio resources.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Shared by all progress loops, so a new loop can remove the pending callbacks of the old one
     * before it starts.
     */
    private Handler progressHandler;
    private MediaSessionCompat mediaSession;
    /**
     * Position and duration in milliseconds, kept as doubles and cast to int for the seek bar and
     * to long for timerConversion.
     */
    private double current_pos, total_duration;
    /**
     * check toggles the description row: empty means collapsed to 8 lines, "1" means expanded with
     * no line limit.
     */
    private String check = "", url_access = "";
    private List<BaseElibraryItem> baseDetailItems = new ArrayList<>();
    private ArrayList<Marc21> marlistArr = new ArrayList<>();
    /**
     * True while the MARC21 list is visible; the "+"/"-" text of the toggle mirrors it.
     */
    private Boolean stausMar = false;
    private RecyclerView list_audio;
    private TextView txt_title_audio_list;
    private DetaiPlaylistViewHolder playlistViewHolder;
    /**
     * Index of the highlighted playlist row, used as a child index of the list view; playAudio
     * overwrites it with the index it plays.
     */
    private int position_list = 0;
    private String status;
    private boolean isPlaying = false;
    private NotificationManagerCompat notificationManagerCompat;
    /**
     * Null until the first tap on a playlist entry; previous, next, play/pause, completion and the
     * notification path all index into it.
     */
    private List<Detail.ResultBean.Playlist.AudioFile> audioFiles;
    /**
     * Index into audioFiles of the current track; it wraps in both directions in onTrackPrevious
     * and onTrackNext.
     */
    private int audio_index = 0;
    private String type;
    private OnItemClickListener onItemClickListener;
    /**
     * Playback speed, moved in steps of 0.25 by the speed buttons and starting at 1.0; the exact
     * float text is compared against the limits.
     */
    private Float selectedSpeed = 1.0f;
    private TypeBookAdapter typeBookAdapter;
    /**
     * Reused list backing the related-product adapter, cleared and refilled on every title bind.
     */
    private List<Detail.ResultBean.RelatedProductMain> relatedProductMainList = new ArrayList<>();

    /**
     * Declares no methods; an instance is only stored by setOnItemClickListener.
     */
    public interface OnItemClickListener {
    }

    /**
     * Keeps references to the bottom player bar and its controls only; preferences, channels and
     * the receiver are set up in onCreateViewHolder, and the items arrive later through
     * setOrderItemList.
     */
    public DetailAdapter(Context mContext, int product_id, LinearLayout linear_audio_buttom, TextView audio_name, SeekBar seekbar_speed, ImageView prev, ImageView next, ImageView pause, TextView txtspeed_bottom, TextView txt_speed_slow, TextView txt_speed, TextView txt_speed_fast, SeekBar seekBar, TextView currentPosition, TextView totalDuration) {
        this.mContext = mContext;
        this.product_id = product_id;
        this.linear_audio_buttom = linear_audio_buttom;
        this.audio_name = audio_name;
        this.seekbar_speed = seekbar_speed;
        this.prev = prev;
        this.next = next;
        this.pause = pause;
        this.txtspeed_bottom = txtspeed_bottom;
        this.txt_speed_slow = txt_speed_slow;
        this.txt_speed = txt_speed;
        this.txt_speed_fast = txt_speed_fast;
        this.seekBar = seekBar;
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
    }

    @Override
    public int getItemCount() {
        // Reads the list last passed to setOrderItemList, so the count is zero until then.
        return baseDetailItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code picks which holder onCreateViewHolder builds for this position.
        return baseDetailItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class rather than the view type; each holder class is built for
        // exactly one type, so the cast of the item to its model class holds as long as getType
        // and the item class agree.
        BaseElibraryItem baseDetailItem = baseDetailItems.get(position);
        if (viewHolder instanceof DetailTitleViewHolder) {
            setupTitle((DetailTitleViewHolder) viewHolder, (DetailTitleItem) baseDetailItem);
        } else if (viewHolder instanceof DetailTitleVdoViewHolder) {
            setupTitleVdo((DetailTitleVdoViewHolder) viewHolder, (DetailTitleVdoItem) baseDetailItem);
        } else if (viewHolder instanceof DetailViewHolder) {
            setupDetail((DetailViewHolder) viewHolder, (DetailItem) baseDetailItem);
        } else if (viewHolder instanceof DetailMarViewHolder) {
            setupMarBook((DetailMarViewHolder) viewHolder, (DetailMarListItem) baseDetailItem);
        } else if (viewHolder instanceof DetailPreviewViewHolder) {
            setupPreview((DetailPreviewViewHolder) viewHolder, (DetailPreviewItem) baseDetailItem);
        } else if (viewHolder instanceof WriteCommentDownloadViewHolder) {
            setupWriteComment((WriteCommentDownloadViewHolder) viewHolder, (DetailWriteCommentItem) baseDetailItem);
        } else if (viewHolder instanceof DetaiPlaylistViewHolder) {
            setupPlaylist((DetaiPlaylistViewHolder) viewHolder, (DetailPlaylistItem) baseDetailItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Preferences, token and language are read again on every holder creation, so they hold
        // the values from the latest inflation.
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        notificationManagerCompat = NotificationManagerCompat.from(mContext);

        // Channels must exist on Android 8.0 and later before buildNotification can post to them.
        createNotificationChannels();

        createNotificationChannels();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The receiver handles intents with action TRACKS_BOOKDOSEPATH; the helper is used
            // from Android 13 on, older versions call registerReceiver directly.
            AndroidCompatHelper.registerReceiverCompat(mContext, broadcastReceiver, new IntentFilter("TRACKS_BOOKDOSEPATH"));
        } else {
            mContext.registerReceiver(broadcastReceiver, new IntentFilter("TRACKS_BOOKDOSEPATH"));
        }
        mContext.startService(new Intent(mContext.getApplicationContext(), OnClearFromRecentService.class));

        status = "PlaybackStatus_IDLE";

        View root;
        // These types must match what BaseElibraryItem.getType returns for each item class;
        // TYPE_DETAIL is the description row and TYPE_DETAIL_WRITE the review/share row.
        if (viewType == ElibraryType.TYPE_DETAIL_TITLE) {
            root = ResourceUtils.inflateViewAttached(viewGroup, R.layout.view_detail_title, viewGroup, false);
            return new DetailTitleViewHolder(root);
        } else if (viewType == ElibraryType.TYPE_TITLE_VDO) {
            root = ResourceUtils.inflateViewAttached(viewGroup, R.layout.view_detail_title_vdo, viewGroup, false);
            return new DetailTitleVdoViewHolder(root);
        } else if (viewType == ElibraryType.TYPE_DETAIL) {
            root = ResourceUtils.inflateViewAttached(viewGroup, R.layout.view_detail, viewGroup, false);
            return new DetailViewHolder(root);
        } else if (viewType == ElibraryType.TYPE_DETAIL_MAR) {
            root = ResourceUtils.inflateViewAttached(viewGroup, R.layout.view_detail_mar, viewGroup, false);
            return new DetailMarViewHolder(root);
        } else if (viewType == ElibraryType.TYPE_DETAIL_PREVIEW) {
            root = ResourceUtils.inflateViewAttached(viewGroup, R.layout.view_detail_preview, viewGroup, false);
            return new DetailPreviewViewHolder(root);
        } else if (viewType == ElibraryType.TYPE_DETAIL_WRITE) {
            root = ResourceUtils.inflateViewAttached(viewGroup, R.layout.view_detail_writecomment, viewGroup, false);
            return new WriteCommentDownloadViewHolder(root);
        } else if (viewType == ElibraryType.TYPE_DETAIL_PLAYLIST) {
            root = ResourceUtils.inflateViewAttached(viewGroup, R.layout.view_detail_playlist, viewGroup, false);
            return new DetaiPlaylistViewHolder(root);
        } else {
            // An unknown type is passed to throwNullPointer with a message that names the number;
            // null is returned after it.
            ThrowingBundleCreator.throwNullPointer(MessageFormatter.formatMessage("View Type ", viewType,
                    " doesn't match with any existing order detail type"));
            return null;
        }
    }

    /**
     * Creates the playback and the priority channel on Android 8.0 and later; creating a channel
     * whose id already exists does not add a second one.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel playbackChannel = NotificationChannelFactory.createChannel();

            NotificationChannel priorityChannel = NotificationChannelFactory.createPriorityChannel();

            NotificationManager manager = mContext.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(playbackChannel);
            manager.createNotificationChannel(priorityChannel);
        }
    }

    /**
     * Fills the title row from the Detail response: title, author, page count, availability and
     * cover, plus a horizontal list of related products whose taps reach onTypeBookClick.
     */
    private void setupTitle(final DetailTitleViewHolder detailViewHolder, DetailTitleItem orderDetailTitleItem) {
        Typeface font_fontFamilyM = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_header));

        detailViewHolder.txtTitle.setTypeface(font_fontFamilyM);
        detailViewHolder.txtTitle.setText(orderDetailTitleItem.getDetail().getResult().getTitle());
        detailViewHolder.txtHeaderAuthor.setText(orderDetailTitleItem.getDetail().getLabel().getAuthor());
        detailViewHolder.txtHeaderPages.setText(orderDetailTitleItem.getDetail().getLabel().getPages());
        detailViewHolder.txtAuthor.setText(orderDetailTitleItem.getDetail().getResult().getAuthor());
        detailViewHolder.txtPages.setText(orderDetailTitleItem.getDetail().getResult().getTotal_pages());
        detailViewHolder.txtAvailable.setText(orderDetailTitleItem.getDetail().getLabel().getAvailable());
        // The page row is hidden when the pages label is null, even if a page total exists.
        if (orderDetailTitleItem.getDetail().getLabel().getPages() == null) {
            detailViewHolder.linPages.setVisibility(View.GONE);
        } else {
            detailViewHolder.linPages.setVisibility(View.VISIBLE);
        }

        // For physical items (is_digital 0) the status text alone decides: one of three fixed
        // not-available texts gives red, anything else the secondary color plus the user status
        // icon.
        if (orderDetailTitleItem.getDetail().getResult().getIs_digital() == 0) {
            if (orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text().equals("Not available") || orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text().equals("ไม่พร้อมใช้งาน") || orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text().equals("ไม่อยู่บนชั้นวาง")) {
                detailViewHolder.txtStatus.setText(orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text());
                detailViewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            } else {
                detailViewHolder.txtStatus.setText(orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text());
                detailViewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.colorSecondary1));
                detailViewHolder.imgStatusUser.setVisibility(View.VISIBLE);
            }
        } else {
            // For digital items this first check may set red, but the reserve check below always
            // runs after it and sets text, color and icon again.
            if (orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text().equals("Not available") || orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text().equals("ไม่พร้อมใช้งาน") || orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text().equals("ไม่อยู่บนชั้นวาง")) {
                detailViewHolder.txtStatus.setText(orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text());
                detailViewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                detailViewHolder.imgStatusUser.setVisibility(View.GONE);
            }
            // A reserve or cancel-reserve button (either flag 1) gives red with no icon; otherwise
            // the secondary color with the icon, whatever the status text says.
            if (orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_btn_reserve() == 1 || orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_btn_cancel_reserve() == 1) {
                detailViewHolder.txtStatus.setText(orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text());
                detailViewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                detailViewHolder.imgStatusUser.setVisibility(View.GONE);
            } else {
                detailViewHolder.txtStatus.setText(orderDetailTitleItem.getDetail().getResult().getAvailability().getStatus_text());
                detailViewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.colorSecondary1));
                detailViewHolder.imgStatusUser.setVisibility(View.VISIBLE);
            }
        }


        // Both memory and disk caching are off, so every bind loads the cover again; the book icon
        // shows while loading and on failure.
        Glide.with(mContext).asBitmap().load(orderDetailTitleItem.getCover_image()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_book).error(R.drawable.ic_book).into(detailViewHolder.imgThumb);

        // Cleared and then refilled before a new adapter is attached, so rebinding the row does
        // not duplicate related products.
        relatedProductMainList.clear();
        relatedProductMainList.addAll(orderDetailTitleItem.getDetail().getResult().getRelated_product_main());

        typeBookAdapter = new TypeBookAdapter(mContext, relatedProductMainList, orderDetailTitleItem.getDetail().getResult().getProduct_type());
        typeBookAdapter.setOnItemClickListener(this);
        detailViewHolder.recycler.setAdapter(typeBookAdapter);

    }

    /**
     * Video version of setupTitle, with no page row and no related products; only two status texts
     * count as not available, and this method only ever shows the icon, never hides it.
     */
    private void setupTitleVdo(final DetailTitleVdoViewHolder detailViewHolder, DetailTitleVdoItem orderDetailTitleVdoItem) {
        Typeface font_fontFamilyM = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_header));

        detailViewHolder.txtTitle.setTypeface(font_fontFamilyM);
        detailViewHolder.txtTitle.setText(orderDetailTitleVdoItem.getDetail().getResult().getTitle());
        detailViewHolder.txtHeaderAuthor.setText(orderDetailTitleVdoItem.getDetail().getLabel().getAuthor());
        detailViewHolder.txtAuthor.setText(orderDetailTitleVdoItem.getDetail().getResult().getAuthor());
        detailViewHolder.txtAvailable.setText(orderDetailTitleVdoItem.getDetail().getLabel().getAvailable());

        if ("Not available".equals(orderDetailTitleVdoItem.getDetail().getResult().getAvailability().getStatus_text()) || "ไม่พร้อมใช้งาน".equals(orderDetailTitleVdoItem.getDetail().getResult().getAvailability().getStatus_text())) {
            detailViewHolder.txtStatus.setText(orderDetailTitleVdoItem.getDetail().getResult().getAvailability().getStatus_text());
            detailViewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        } else {
            detailViewHolder.txtStatus.setText(orderDetailTitleVdoItem.getDetail().getResult().getAvailability().getStatus_text());
            detailViewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.colorSecondary1));
            detailViewHolder.imgStatusUser.setVisibility(View.VISIBLE);
        }

        // Same uncached load as the book cover, with the video icon as placeholder and error
        // image.
        Glide.with(mContext).asBitmap().load(orderDetailTitleVdoItem.getCover_image()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_vdo).error(R.drawable.ic_vdo).into(detailViewHolder.imgThumb);
    }

    /**
     * The description must be non-null; an empty one shows txt_no_des. The expand state lives in
     * the adapter field check, so every description row shares it.
     */
    private void setupDetail(final DetailViewHolder detailViewHolder, DetailItem detailItem) {
        Typeface font_fontFamilyM = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_header));
        detailViewHolder.txtDescription.setTypeface(font_fontFamilyM);

        detailViewHolder.txtDescription.setText(detailItem.getTitle());
        if (!detailItem.getDescription().equals("")) {
            detailViewHolder.txtDetail.setText(detailItem.getDescription());
        } else {
            detailViewHolder.txtDetail.setText(R.string.txt_no_des);
        }
        detailViewHolder.imgShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding removes the line limit entirely; collapsing sets it back to 8 lines
                // and swaps the arrow icon.
                if (check.equals("")) {
                    detailViewHolder.txtDetail.setMaxLines(Integer.MAX_VALUE);
                    check = "1";
                    detailViewHolder.imgShow.setImageResource(R.drawable.ic_menu_up);
                } else {
                    check = "";
                    detailViewHolder.txtDetail.setMaxLines(8);
                    detailViewHolder.imgShow.setImageResource(R.drawable.ic_menu_down);
                }
                detailViewHolder.txtDetail.setFocusable(true);
                detailViewHolder.txtDetail.setFocusableInTouchMode(true);
            }
        });

    }

    /**
     * Copies each label/value pair of the item into marlistArr and attaches a new MarBookAdapter;
     * the "+"/"-" text toggles the list's visibility.
     */
    private void setupMarBook(final DetailMarViewHolder detailViewHolder, DetailMarListItem detailMarListItem) {

        // Cleared first so a rebind does not append the same pairs a second time.
        marlistArr.clear();
        Typeface font_fontFamilyM = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_header));

        detailViewHolder.txtMarc21.setTypeface(font_fontFamilyM);
        detailViewHolder.txtMore.setTypeface(font_fontFamilyM);

        detailViewHolder.txtMarc21.setText(detailMarListItem.getDetail().getLabel().getMarc21());

        for (int i = 0; i < detailMarListItem.getMarc21().size(); i++) {
            String label = detailMarListItem.getMarc21().get(i).getLabel();
            String value = detailMarListItem.getMarc21().get(i).getValue();
            marlistArr.add(new Marc21(label, value));
        }

        MarBookAdapter marBookAdapters = new MarBookAdapter(mContext, marlistArr);
        detailViewHolder.recyclerView.setAdapter(marBookAdapters);
        marBookAdapters.notifyDataSetChanged();

        detailViewHolder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stausMar is an adapter field, so the toggle state carries over to later binds of
                // this row.
                if (!stausMar) {

                    stausMar = true;
                    detailViewHolder.txtMore.setText("-");
                    detailViewHolder.recyclerView.setVisibility(View.VISIBLE);
                } else {

                    stausMar = false;
                    detailViewHolder.txtMore.setText("+");
                    detailViewHolder.recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Physical items show page images from the preview URLs; digital items list the files cached
     * under covers/<product_id>. Both adapters report taps to itemClicked, which opens
     * PreviewActivity.
     */
    private void setupPreview(final DetailPreviewViewHolder detailViewHolder, DetailPreviewItem orderDetailPreviewItem) {

        Typeface font_fontFamilyM = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_header));

        detailViewHolder.txtPreview.setTypeface(font_fontFamilyM);

        if (orderDetailPreviewItem.getIs_digital() == 0) {

            PreviewBookAdapter previewBookAdapter = new PreviewBookAdapter(mContext, orderDetailPreviewItem.getIs_digital(), getListPage(orderDetailPreviewItem.getPreview()));
            detailViewHolder.recyclerView.setAdapter(previewBookAdapter);
            previewBookAdapter.setClickListener(this);
        } else {

            // The cache subdirectory must exist as a directory, since listFiles() returns null
            // otherwise and getListFiles iterates its result directly.
            PreviewAdapter previewAdapter = new PreviewAdapter(mContext, orderDetailPreviewItem.getIs_digital(), getListFiles(new File(StorageUtils.getCacheSubDirectory(mContext, "covers/" + orderDetailPreviewItem.getProduct_id()).getPath())));
            detailViewHolder.recyclerView.setAdapter(previewAdapter);
            previewAdapter.setClickListener(this);
        }
    }

    /**
     * Binds the review/share row: labels, the rating count, the star rating and two tap targets
     * for sharing and writing a comment.
     */
    private void setupWriteComment(final WriteCommentDownloadViewHolder detailViewHolder, final DetailWriteCommentItem detailWriteCommentItem) {
        Typeface font_fontFamilyM = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font));

        detailViewHolder.txtReview.setTypeface(font_fontFamilyM);
        detailViewHolder.txtShare.setTypeface(font_fontFamilyM);
        detailViewHolder.txt_rating.setTypeface(font_fontFamilyM);

        detailViewHolder.txtReview.setText(detailWriteCommentItem.getDetail().getLabel().getIcon_review());
        detailViewHolder.txtShare.setText(detailWriteCommentItem.getDetail().getLabel().getIcon_share());

        // The count is wrapped in parentheses, so 12 ratings show as "(12)".
        detailViewHolder.txt_rating.setText("(" + detailWriteCommentItem.getDetail().getResult().getTotal_ratings() + ")");

        detailViewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing sends the product's share URL as plain text through the system chooser,
                // with a subject built from the app name.
                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Shared from " + mContext.getString(R.string.app_name) + " App");
                sendIntent.putExtra(Intent.EXTRA_TEXT, detailWriteCommentItem.getDetail().getResult().getShare_url());
                mContext.startActivity(Intent.createChooser(sendIntent, "Share link!"));
            }
        });

        detailViewHolder.imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WriteCommentActivity with this product's id under the key product_id.
                Intent intent = new Intent(mContext, WriteCommentActivity.class);
                intent.putExtra("product_id", detailWriteCommentItem.getProduct_id());
                mContext.startActivity(intent);
            }
        });

        detailViewHolder.ratingBar.setRating(detailWriteCommentItem.getDetail().getResult().getRating_star());
    }

    /**
     * Binds the audiobook row: makes a fresh MediaPlayer, shows the audio files of the first
     * playlist only, and wires seeking and end-of-track handling.
     */
    private void setupPlaylist(DetaiPlaylistViewHolder detailViewHolder, DetailPlaylistItem detailPlaylistItem) {

        // Releasing the previous player first means a rebind does not leave a second player
        // holding audio resources; a track playing at that moment stops.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();

        this.list_audio = detailViewHolder.list;

        // Stored so playAudio and the click handlers can recolor the rows of this list later.
        playlistViewHolder = detailViewHolder;

        audioListAdapter = new AudioListAdapter(mContext, detailPlaylistItem.getDetail().getResult().getPlaylist().get(0).getAudio_file());

        detailViewHolder.list.setAdapter(audioListAdapter);

        // Taps on tracks reach itemClickedAudioList only when status_btn_go_to_shelf is 1;
        // otherwise no click listener is set on the adapter.
        CilckAudio(detailPlaylistItem.detail.getResult().getAvailability().getStatus_btn_go_to_shelf());

        Typeface font_fontFamilyM = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_header));
        detailViewHolder.txtAllAudiobook.setTypeface(font_fontFamilyM);
        audioListAdapter.notifyDataSetChanged();

        // The position changes only when the thumb is released; because setAudioProgress sets the
        // max to the duration, the progress is in milliseconds and is used directly as the seek
        // target.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                current_pos = seekBar.getProgress();
                mediaPlayer.seekTo((int) current_pos);
            }
        });

        // At the end of a track the next one plays, and after the last it wraps to index 0.
        // Example: with 3 files, finishing index 2 sets 3, which fails the bound check and resets
        // to 0.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                audio_index = audio_index + 1;
                if (audio_index < audioFiles.size()) {
                    playAudio(audio_index);
                } else {
                    audio_index = 0;
                    playAudio(audio_index);
                }
            }
        });
    }

    /**
     * Maps the extra actionbookdosepath to previous, play/pause or next. The intent must carry
     * extras with that key set to a non-null string, since a switch on a null string throws; other
     * strings are ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("actionbookdosepath");
            switch (action) {
                case "com.riseapps.xplayer.ACTION_PREVIOUS":
                    onTrackPrevious();
                    break;
                case "com.riseapps.xplayer.ACTION_PLAY":
                    setPlayPause();
                    break;
                case "com.riseapps.xplayer.ACTION_NEXT":
                    onTrackNext();
                    break;
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list by reference without sending a change notification, so the caller has to
     * trigger one for the RecyclerView to redraw. type decides in releasePlayer whether
     * notifications and the receiver are cleaned up.
     */
    public void setOrderItemList(List<BaseElibraryItem> baseDetailItems, String type) {
        this.baseDetailItems = baseDetailItems;
        this.type = type;
    }

    /**
     * Shows a light-theme dialog in the app font with one positive button labeled by install; no
     * callback is attached to that button.
     */
    public void showDialog(String title, String content, String install) {
        new MaterialDialog.Builder(mContext)
                .typeface(MyApplication.font(mContext), MyApplication.font(mContext))
                .title(title)
                .content(content)
                .positiveText(install)
                .theme(Theme.LIGHT)
                .build()
                .show();

    }

    /**
     * Returns the full paths of the directory's entries in listFiles() order, which the platform
     * does not promise to be sorted.
     */
    private ArrayList<String> getListFiles(File parentDir) {
        ArrayList<String> inFiles = new ArrayList<String>();
        File[] files = parentDir.listFiles();
        for (File file : files) {
            inFiles.add(file.getPath());
        }
        return inFiles;
    }

    /**
     * Collects each preview page URL in response order; an empty preview list gives an empty
     * result.
     */
    private ArrayList<String> getListPage(List<Detail.ResultBean.Preview> preview) {
        ArrayList<String> inPage = new ArrayList<String>();
        for (int i = 0; i < preview.size(); i++) {
            inPage.add(preview.get(i).getUrl());
        }
        return inPage;
    }

    /**
     * Opens PreviewActivity with the whole list and the is_digital flag; the tapped position is
     * not passed, and a null list does nothing.
     */
    @Override
    public void itemClicked(View view, int position, int is_digital, ArrayList<String> listFile) {
        if (listFile != null) {
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putExtra("covers", listFile);
            intent.putExtra("is_digital", is_digital);
            mContext.startActivity(intent);
        }
    }

    /**
     * Runs when a playlist entry is tapped: adopts the adapter's list as audioFiles, highlights
     * the tapped row, starts that track and attaches the handlers of the bar's previous, next,
     * pause and speed controls.
     */
    @Override
    public void itemClickedAudioList(View view, final int position, List<Detail.ResultBean.Playlist.AudioFile> audioFile, TextView txtTitle) {

        audioFiles = audioFile;
        this.position_list = position;

        // getChildCount counts only the rows currently attached, so only those are cleared before
        // the tapped one is highlighted.
        for (int i = 0; i < playlistViewHolder.list.getChildCount(); ++i) {
            if (playlistViewHolder.list.getChildAt(i) != null) {
                playlistViewHolder.list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                playlistViewHolder.list.invalidate();
            }
        }
        playlistViewHolder.list.getChildAt(position).setBackgroundColor(mContext.getResources().getColor(R.color.colorSecondary1));

        txt_title_audio_list = txtTitle;
        // Controls are wired only for a non-empty list; wiring them again on a later tap replaces
        // the earlier listeners.
        if (!audioFiles.isEmpty()) {
            playAudio(position);
            prevAudio();
            nextAudio();
            setPause();
            SpeedSlow();
            SpeedFast();
        }
    }

    /**
     * Reattaches the adapter to the playlist view and registers this class for track taps only
     * when the flag is 1.
     */
    public void CilckAudio(int status_btn_go_to_shelf) {
        list_audio.setAdapter(audioListAdapter);

        if (status_btn_go_to_shelf == 1) {
            audioListAdapter.setClickListenerAudio(this);
        }
    }

    /**
     * Each tap adds 0.25 unless the speed's text is exactly "10.0"; 0.25 steps are exact in float,
     * so from 1.0 it takes 36 taps to reach 10.0, after which taps only reapply it.
     */
    public void SpeedFast() {
        txt_speed_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedSpeed.toString().equals("10.0")) {
                    selectedSpeed = selectedSpeed + 0.25f;
                    setPlaySpeed(selectedSpeed);
                } else {
                    setPlaySpeed(selectedSpeed);
                }
            }
        });
    }

    /**
     * Each tap takes 0.25 off until the text reads "0.25"; from 1.0 three taps give 0.75, 0.5 and
     * 0.25, and later taps only reapply 0.25.
     */
    public void SpeedSlow() {
        txt_speed_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedSpeed.toString().equals("0.25")) {
                    selectedSpeed = selectedSpeed - 0.25f;
                    setPlaySpeed(selectedSpeed);
                } else {
                    setPlaySpeed(selectedSpeed);
                }
            }
        });
    }

    /**
     * Shows the speed first, so 1.25 appears as "1.25x", then applies it; returns false when
     * getPlaybackParams or setPlaybackParams throws, with the label already changed.
     */
    private boolean setPlaySpeed(float selectedSpeed) {
        String stringSpeed = Float.toString(selectedSpeed);
        txt_speed.setText(stringSpeed + "x");
        try {
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(selectedSpeed);
            mediaPlayer.setPlaybackParams(playbackParams);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void prevAudio() {
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTrackPrevious();
            }
        });
    }

    /**
     * Moves one track back, wrapping from the first to the last. Example: with 4 files at index 0
     * both indices become 3 and track 3 plays. audioFiles must already be set by a playlist tap.
     */
    public void onTrackPrevious() {
        if (audio_index > 0) {
            position_list = position_list - 1;
            audio_index = audio_index - 1;
            playAudio(audio_index);
        } else if (!(audio_index > 0)) {
            audio_index = (audioFiles.size() - 1);
            position_list = (audioFiles.size() - 1);
            playAudio(audio_index);
        }
    }

    public void nextAudio() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrackNext();
            }
        });
    }

    /**
     * Moves one track forward, wrapping from the last to the first, so with 4 files index 3 goes
     * to 0. playAudio sets position_list from its index, so the adjustment here is overwritten.
     */
    public void onTrackNext() {
        if (audio_index < audioFiles.size() - 1) {
            position_list = position_list + 1;
            // The pre-increment already adds one; the assignment writes that same value back, so
            // the index grows by exactly one.
            audio_index = ++audio_index;
            playAudio(audio_index);
        } else if (!(audio_index < audioFiles.size() - 1)) {
            audio_index = 0;
            position_list = 0;
            playAudio(audio_index);
        }
    }

    public void setPause() {
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPlayPause();
            }
        });
    }

    /**
     * Shows the bottom bar, highlights the row at index when it is an attached child, resets the
     * player and prepares the new source asynchronously. Title, icon, notification and progress
     * loop change only in onPrepared, so a failed prepare leaves them on the last prepared track.
     */
    public void playAudio(int index) {
        linear_audio_buttom.setVisibility(View.VISIBLE);
        this.position_list = index;
        for (int i = 0; i < playlistViewHolder.list.getChildCount(); ++i) {
            if (playlistViewHolder.list.getChildAt(i) != null) {
                playlistViewHolder.list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                playlistViewHolder.list.invalidate();
            }
        }
        View playingRow = playlistViewHolder.list.getChildAt(position_list);
        if (playingRow != null) {
            playingRow.setBackgroundColor(mContext.getResources().getColor(R.color.colorSecondary1));
        }
        try {
            // reset returns the player to the idle state that setDataSource requires, whatever
            // state the previous track left it in.
            mediaPlayer.reset();
            String audioFile = audioFiles.get(index).getAudio_file_path();
            mediaPlayer.setDataSource(mContext, Uri.parse(audioFile));
            // Captured so onPrepared reports the track it was prepared for, even if the index
            // fields change meanwhile.
            final int preparedIndex = index;
            // prepareAsync() returns at once, so the UI thread is not blocked while a remote URI
            // loads. Playback starts in onPrepared; an error before then is consumed here.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not call the
                    // completion listener, which would otherwise move on to the next track.
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Cleared once prepared, so later playback errors get the default handling,
                    // under which MediaPlayer calls the completion listener and playback moves to
                    // the next track.
                    mp.setOnErrorListener(null);
                    mp.start();
                    pause.setImageResource(R.drawable.ic_pause);
                    audio_name.setText(audioFiles.get(preparedIndex).getTitle());
                    // audio_index is committed only after a successful prepare, matching the track
                    // actually playing.
                    audio_index = preparedIndex;

                    status = "PlaybackStatus_PLAYING";
                    buildNotification("PlaybackStatus_PLAYING", audioFiles.get(preparedIndex));
                    // The progress loop starts once the source is prepared.
                    setAudioProgress();
                }
            });
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between pause and start for the current audio_index, updating icon, state and
     * notification; it needs audioFiles set and, when resuming, an attached row at position_list.
     */
    private void setPlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause.setImageResource(R.drawable.ic_play);
            status = "PlaybackStatus_PAUSED";
            buildNotification("PlaybackStatus_PAUSED", audioFiles.get(audio_index));
        } else {
            mediaPlayer.start();
            pause.setImageResource(R.drawable.ic_pause);
            status = "PlaybackStatus_PLAYING";
            buildNotification("PlaybackStatus_PLAYING", audioFiles.get(audio_index));
            // The playing row is highlighted again only when resuming, not when pausing.
            playlistViewHolder.list.getChildAt(position_list).setBackgroundColor(mContext.getResources().getColor(R.color.colorSecondary1));
        }
    }

    /**
     * Each call replaces any earlier one-second loop, on a Handler bound to the Looper of the
     * thread that first calls it.
     * A loop stops only when getCurrentPosition throws IllegalStateException, for example after
     * release().
     */
    public void setAudioProgress() {
        // Called from onPrepared, so the duration is known; the seek bar's max becomes that
        // duration and its progress is in milliseconds.
        current_pos = mediaPlayer.getCurrentPosition();
        total_duration = mediaPlayer.getDuration();
        totalDuration.setText(timerConversion((long) total_duration));
        currentPosition.setText(timerConversion((long) current_pos));

        seekBar.setMax((int) total_duration);
        if (progressHandler == null) progressHandler = new Handler();
        // Removing all pending callbacks first keeps a single loop running; without it each new
        // track would add another loop updating the same views.
        progressHandler.removeCallbacksAndMessages(null);
        final Handler handler = progressHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    current_pos = mediaPlayer.getCurrentPosition();
                    currentPosition.setText(timerConversion((long) current_pos));
                    seekBar.setProgress((int) current_pos);
                    // Reposts itself every 1000 ms as long as the player answers
                    // getCurrentPosition.
                    handler.postDelayed(this, 1000);
                } catch (IllegalStateException ed) {
                    ed.printStackTrace();
                }
            }
        }, 1000);
    }

    // Formats milliseconds as [h:]m:ss
    public String timerConversion(long value) {
        // Example: 3725000 ms gives hrs 1, rest 125000, mns 2 and scs 5; seconds below 10 get "0"
        // passed to prefixNumber, and minutes are never padded.
        int hrs = (int) (value / 3600000L);
        long rest = value % 3600000L;
        // rest is below 3600000, so casting it to int before dividing cannot overflow.
        int mns = (int) rest / 60000;
        int scs = (int) (rest % 60000L / 1000L);
        return (hrs > 0 ? hrs + ":" : "") + mns + ":" + (scs < 10 ? TextColorHelper.prefixNumber(scs, "0") : TextColorHelper.prefixNumber(scs, ""));
    }

    /**
     * Posts the playback notification with previous, play/pause and next actions sent as
     * broadcasts to NotificationActionService, plus a content tap that reopens DetailActivity for
     * product_id; it is ongoing only while playing, so it can be dismissed when paused.
     */
    public void buildNotification(String playbackStatus, Detail.ResultBean.Playlist.AudioFile audioFile) {
        int flag;
        int activityFlag;

        // FLAG_IMMUTABLE is added on Android 13 and later; older versions use the plain update and
        // cancel flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            activityFlag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
            activityFlag = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        Intent prevIntent = new Intent(mContext, NotificationActionService.class).setAction("com.riseapps.xplayer.ACTION_PREVIOUS");
        // The three broadcasts share request code 0 but differ by action, so they remain separate
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes each one in place.
        PendingIntent pendingIntentPrev = PendingIntent.getBroadcast(mContext, 0, prevIntent, flag);

        Intent playIntent = new Intent(mContext, NotificationActionService.class).setAction("com.riseapps.xplayer.ACTION_PLAY");
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(mContext, 0, playIntent, flag);

        Intent nextIntent = new Intent(mContext, NotificationActionService.class).setAction("com.riseapps.xplayer.ACTION_NEXT");
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(mContext, 0, nextIntent, flag);

        // Created once and kept until releasePlayer releases it.
        if (mediaSession == null) mediaSession = new MediaSessionCompat(mContext, "tag");

        boolean isPlaying = playbackStatus.equals("PlaybackStatus_PLAYING");
        // Defaults to the pause icon, so any status other than paused or stopped, idle included,
        // shows pause.
        int notificationAction = R.drawable.ic_pause;
        if (isPlaying) {
            notificationAction = R.drawable.ic_pause;
        } else if (playbackStatus.equals("PlaybackStatus_PAUSED") || playbackStatus.equals("PlaybackStatus_STOPPED")) {
            notificationAction = R.drawable.ic_play;
        }

        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("Position", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // CANCEL_CURRENT replaces any earlier content intent, so its extras always carry the
        // current product_id; CLEAR_TOP with SINGLE_TOP reuses a DetailActivity already on top
        // instead of stacking another.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0x2, intent, activityFlag);

        Notification notification = AndroidCompatHelper.getNotificationBuilder(mContext)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(isPlaying)
                .setContentTitle(audioFile.getTitle())
                .setContentIntent(pIntent)
                .addAction(R.drawable.ic_prev, "Previous", pendingIntentPrev)
                .addAction(notificationAction, "Pause", pendingIntentPlay)
                .addAction(R.drawable.ic_next, "Next", pendingIntentNext)
                .setStyle(new Notification.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(null)
                )
                .build();
        notificationManagerCompat.notify(NOTIFICATION_ID, notification);
    }

    /**
     * type is set by setOrderItemList (null until the detail has loaded). Notifications and the
     * receiver are handled only for "audio-book". After release() mediaPlayer stays non-null.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        if ("audio-book".equals(type)) {
            if (notificationManagerCompat != null) {
                notificationManagerCompat.cancelAll();
            }
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; it is caught and logged so the media session is still released.
                mContext.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
    }

    /**
     * Sends tokens, loan_id, pid and language to getRenew on a new thread with results on the main
     * thread; the Retrofit Observable does nothing until FeedData subscribes to it.
     */
    public Observable<retrofit2.Response<Object>> Renew(String tokens, String id, String loan_id, String pid, String language) {

        return ApiClient.getClient(mContext)
                .create(ApiInterface.class)
                .getRenew(tokens, loan_id, pid, language)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes and keeps the Subscription in the public field so the owner can unsubscribe. A
     * 200 whose status field equals check_success needs no further action; other outcomes show a
     * dialog.
     */
    public void FeedData(Observable<retrofit2.Response<Object>> responseObservable, final String title, final Button btn_return) {
        subscription = responseObservable.subscribe(
                new Observer<retrofit2.Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the progress dialog, then picks the message by
                        // connectivity: no network gives app_internet_your, otherwise
                        // app_internet_server.
                        ProgressDialogBase.hideProgressDialog();
                        if (!MyApplication.isInternetAvailable(mContext)) {

                            ProgressDialogBase.showDialog(mContext, mContext.getString(R.string.app_internet_your), mContext.getString(R.string.app_ok));
                        } else {

                            ProgressDialogBase.showDialog(mContext, mContext.getString(R.string.app_internet_server), mContext.getString(R.string.app_ok));

                        }

                    }

                    @Override
                    public void onNext(retrofit2.Response<Object> response) {
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonResult = MiscUtils.responseToJsonObject(response, gson);
                            // Both the status key and the success value come from string
                            // resources; the body must contain that key, since get would return
                            // null and getAsString would then throw.
                            String jsonObject = jsonResult.get(mContext.getString(R.string.check_status)).getAsString();
                            if (jsonObject.equals(mContext.getString(R.string.check_success))) {

                            } else {

                                // For a non-success status the whole body is parsed as
                                // ErrorRequest and its message is shown as the dialog text.
                                ErrorRequest errorRequest = gson.fromJson(jsonResult, ErrorRequest.class);


                                ProgressDialogBase.showDialog(mContext, errorRequest.getMsg(), mContext.getString(R.string.app_ok));
                            }
                        } else {
                            // Non-200 codes get the same connectivity-based message as onError.
                            if (!MyApplication.isInternetAvailable(mContext)) {

                                ProgressDialogBase.showDialog(mContext, mContext.getString(R.string.app_internet_your), mContext.getString(R.string.app_ok));
                            } else {

                                ProgressDialogBase.showDialog(mContext, mContext.getString(R.string.app_internet_server), mContext.getString(R.string.app_ok));

                            }
                        }
                    }
                }
        );

    }

    @Override
    public void onTypeBookClick(String label, int related_product_id, int product_main_id) {
        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("product_id", related_product_id);
        intent.putExtra("Position", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

}
