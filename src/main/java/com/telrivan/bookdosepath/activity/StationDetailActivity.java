/*
 * Shows one station's episodes from a REST call and plays them through a started and bound
 * MusicService, with a mini player for play/pause, previous, next and favourite. onCreate reads
 * the token, language and station_aid, wires the views and the adapter, starts the service, then
 * calls FeedStationDetail. A successful reply refills songsList in place and hands the adapter a
 * title row followed by the episodes. songsList goes to the adapter and, on connection, to the
 * service, and the service's current index is used to look up entries in it. Service callbacks
 * update the mini player, a "Stop" broadcast finishes the activity, and onDestroy unregisters,
 * unbinds and stops the service.
 */
package com.telrivan.bookdosepath.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.StationDetailAdapter;
import com.telrivan.bookdosepath.click.MainListPlayingListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.StationDetail;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.play.component.CustomAnimation;
import com.telrivan.bookdosepath.play.component.ThemeSelector;
import com.telrivan.bookdosepath.play.model.MusicService;
import com.telrivan.bookdosepath.play.model.Pojo.Song;
import com.telrivan.bookdosepath.play.widgets.EqualizerView;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.telrivan.bookdosepath.utility.ElibraryConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.AndroidCompatHelper;
import unnamed.MiscUtils;

/**
 * Implements the adapter's item-click callback so row taps are routed back through onItemClick.
 */
public class StationDetailActivity extends BaseActivity implements StationDetailAdapter.UpdateDataClickListener {

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds the episodes as Song objects; initiallize replaces this instance, and
     * FeedStationDetail then clears and refills that one in place, so references handed out after
     * initiallize stay pointed at the refilled list.
     */
    private ArrayList<Song> songsList = new ArrayList<>();
    private RecyclerView recyclerView;
    private StationDetailAdapter songAdapter;
    private TextView title_mini, artist_mini, currentPosition, totalDuration;
    private ImageView album_art_mini, play_pause_mini, next_mini, prev_mini;
    private CardView miniPlayer;
    private SeekBar seekBar;

    /**
     * Favourite button; its icon is set by onSongChanged when the track changes and by favEpisodes
     * when tapped.
     */
    private ImageButton like;
    private Intent playIntent;

    /**
     * Null until onServiceConnected runs; the toggle, previous, next and like handlers all call it
     * and so need the binding to have completed.
     */
    private MusicService musicService;

    /**
     * Set by the player status callbacks: true on STATUS_PLAYING, false on STATUS_PAUSED or when
     * the service disconnects.
     */
    public boolean musicPlaying = false;
    private Song currentSong;
    private int CheckedPosition;
    private String[] titles;
    public EqualizerView equalizerView;

    /**
     * Intent extras; only station_aid is read from it.
     */
    private Bundle extras;

    /**
     * Request code passed with the storage permission request.
     */
    private static final int REQUEST_PERMISSION = 0;
    private String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MySharedPreferences prefs;
    /**
     * Read once in onCreate from my_user_prefs, defaulting to an empty string; a language of "th"
     * selects the Thai message in the server-error paths.
     */
    private String Token, language;


    public ImageView imgThumb;
    public Button btnFollow;
    /**
     * Last parsed station reply; replaced by each successful fetch.
     */
    private StationDetail stationDetail;
    /**
     * statusEp and episode_aid remember the last favourite request so the timeout retry dialog can
     * resend it unchanged; station_aid comes from the extras and is used by the detail fetch and
     * the follow requests.
     */
    private String statusEp, episode_aid, station_aid;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the application's locale manager before the activity uses
        // it, so resources are resolved in the chosen locale.
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    /**
     * Asks for write access to external storage when it is not yet granted. If the system says a
     * rationale should be shown, an indefinite snackbar offers an ENABLE action that makes the
     * same request; otherwise the request is made at once. Nothing happens when the permission is
     * already held.
     */
    public void checkPermissionPlay() {
        if (ContextCompat.checkSelfPermission(StationDetailActivity.this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(StationDetailActivity.this, permissionsRequired[0])) {
                //Show Information about why you need the permission
                Snackbar.make(findViewById(android.R.id.content), "Permission required if you want to delete songs", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(StationDetailActivity.this, permissionsRequired, REQUEST_PERMISSION);
                    }
                }).show();
            } else {

                ActivityCompat.requestPermissions(StationDetailActivity.this, permissionsRequired, REQUEST_PERMISSION);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shared by the mini player's play/pause button; relies on musicService having been set by
     * onServiceConnected.
     */
    private View.OnClickListener togglePlayBtn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            musicService.togglePlay();
        }

    };

    /**
     * Must run before the adapter is created in onCreate, since it assigns recyclerView and
     * miniPlayer, which the adapter constructor and setAdapter use.
     */
    private void initiallize() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Stop");
        // From API 33 (TIRAMISU) registration goes through the compat helper; older releases use
        // the plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AndroidCompatHelper.registerReceiverCompat(this, stopReceiver, filter);
        } else {
            registerReceiver(stopReceiver, filter);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mainLayoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(mainLayoutManager);

        // A fresh list replaces the one from the field initializer; this is the instance passed to
        // the adapter and later to the service.
        songsList = new ArrayList<>();
        currentPosition = (TextView) findViewById(R.id.currentPosition);
        totalDuration = (TextView) findViewById(R.id.totalDuration);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        title_mini = (TextView) findViewById(R.id.name_mini);
        artist_mini = (TextView) findViewById(R.id.artist_mini);
        album_art_mini = (ImageView) findViewById(R.id.album_art_mini);
        play_pause_mini = (ImageView) findViewById(R.id.play_pause_mini);
        prev_mini = (ImageView) findViewById(R.id.prev_mini);
        next_mini = (ImageView) findViewById(R.id.next_mini);
        miniPlayer = (CardView) findViewById(R.id.song_list_card);
        equalizerView = (EqualizerView) findViewById(R.id.equalizer_view);
        like = (ImageButton) findViewById(R.id.like);

        // Only play/pause is wired here; previous, next and like get their listeners in onCreate.
        play_pause_mini.setOnClickListener(togglePlayBtn);

    }

    @Override
    public void onItemClick(int p) {
        // Row taps from the adapter come back here and are passed straight to its selected method
        // with the same position.
        songAdapter.selected(p);
    }

    @Override
    public void onDestroy() {
        // Undoes the setup from initiallize and startTheService: the stop receiver, the service
        // binding and the started service. playIntent is set by startTheService during onCreate,
        // so stopService gets the intent that started it.
        unregisterReceiver(stopReceiver);
        unbindService(musicConnection);
        stopService(playIntent);
        super.onDestroy();
    }


    /**
     * Rebuilds the adapter data from the parsed reply: index 0 is a station title item made from
     * the station and its episodes, followed by the items ElibraryConverter makes from the
     * episodes. This leading row is why previous and next pass pos + 1 to the adapter.
     * notifyDataSetChanged rebinds every row.
     */
    private void setOrderDetail(StationDetail body) {
        ArrayList<BaseElibraryItem> data = new ArrayList<>();
        data.add(ElibraryConverter.createStationTitle(body.getResult().getStations(), body.getResult().getEpisodes()));
        data.addAll(ElibraryConverter.createEpisdes(body));
        songAdapter.setOrderItemList(data);
        songAdapter.notifyDataSetChanged();
    }


    /**
     * Finishes the activity on a "Stop" action, compared case-insensitively; onDestroy then
     * removes this receiver and stops the service.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("Stop")) {
                finish();
            }
        }
    };

    public MusicService getMusicService() {
        return this.musicService;
    }

    /**
     * Returns the songsList field itself, not a copy.
     */
    public ArrayList<Song> getSongs() {
        return songsList;
    }

    public void setSongs(ArrayList<Song> arrayList) {
        this.songsList = arrayList;
    }

    public void setPlayingFromThisFragment() {
        // Registers a listener with the adapter that, when playback starts from the track list,
        // compares getSongs().size() with songsList.size() and, when they differ, sets songsList
        // on the activity and on the service.
        songAdapter.setMainListPlayingListener(new MainListPlayingListener() {
            @Override
            public void onPlayingFromTrackList() {
                if (getSongs().size() != songsList.size()) {
                    setSongs(songsList);
                    getMusicService().setSongs(songsList);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //connect to the service
    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the MusicService's own binder, which this connection
            // receives after bindService in startTheService.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get service
            musicService = binder.getService();
            //pass list
            musicService.setSongs(songsList);
            // Hands the seek bar and both time labels to the service so it can drive the playback
            // progress display.
            musicService.setUIControls(seekBar, currentPosition, totalDuration);
            musicService.setOnSongChangedListener(new MusicService.OnSongChangedListener() {
                @Override
                public void onSongChanged(Song theSong) {

                    // Loads cover art with a cross-fade, falling back to the empty drawable when
                    // loading fails.
                    Glide.with(StationDetailActivity.this)
                            .load(theSong.getImagepath())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(ContextCompat.getDrawable(StationDetailActivity.this, R.drawable.empty))
                            .into(album_art_mini);

                    title_mini.setText(theSong.getName());
                    currentSong = theSong;
                    artist_mini.setText(theSong.getArtist());
                    // The non-favourite icon comes from ThemeSelector.theme_like_drawable, which
                    // onCreate sets to ic_favourites_normal; favourites use ic_favourites_active.
                    if (theSong.getFavourite()) {
                        like.setImageResource(R.drawable.ic_favourites_active);
                    } else {
                        like.setImageResource(ThemeSelector.theme_like_drawable);
                    }
                    // getDuration is treated as seconds, turned into milliseconds, then split into
                    // whole minutes and the leftover seconds padded to two digits; for 125
                    // seconds, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as 2:05.
                    String time = String.format(Locale.getDefault(), "%d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(theSong.getDuration() * 1000L),
                            TimeUnit.MILLISECONDS.toSeconds(theSong.getDuration() * 1000L) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(theSong.getDuration() * 1000L))
                    );
                    totalDuration.setText(time);


                }

                // Values other than STATUS_PAUSED and STATUS_PLAYING leave the icon and musicPlaying
                // unchanged.
                @Override
                public void onPlayerStatusChanged(int playerStatus) {
                    switch (playerStatus) {

                        case MusicService.STATUS_PAUSED:
                            play_pause_mini.setImageResource(R.drawable.ic_play);
                            musicPlaying = false;
                            break;
                        case MusicService.STATUS_PLAYING:
                            play_pause_mini.setImageResource(R.drawable.ic_pause);
                            musicPlaying = true;
                            break;
                    }
                }

            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //reset button to play
            play_pause_mini.setImageResource(R.drawable.ic_play);
            // Only the mini player icon and the flag are reset here.
            musicPlaying = false;
        }
    };

    // Starts the music service
    public void startTheService() {
        // The null check means the service is started and bound only on the first call. Starting
        // it as well as binding keeps it running after unbinding, until stopService in onDestroy.
        if (playIntent == null) {
            playIntent = new Intent(this, MusicService.class);
            startService(playIntent);
            bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
            // Showing the mini player view
            miniPlayer.setAlpha(0f);
            // Fades the mini player in from fully transparent over 100 ms.
            miniPlayer.animate().alpha(1f).setDuration(100).start();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        // The toolbar title uses a font file whose asset path is stored in the app_font string
        // resource.
        Typeface face = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));
        txtTitle.setText("Station");
        txtTitle.setTypeface(face);
        txtTitle.setTextColor(getResources().getColor(R.color.colorBlack));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Drawable mDrawable = getResources().getDrawable(R.drawable.ic_back);

        // Tints the back arrow with the toolbar colour; SRC_ATOP keeps the arrow's shape and
        // replaces its colour.
        mDrawable.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(mDrawable);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // Token and language default to empty strings when unset; station_aid stays null if the
        // activity was started without extras.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        extras = getIntent().getExtras();
        if (extras != null) {
            station_aid = extras.getString("station_aid");
        }


        // The permission request does not block the rest of onCreate; setup continues whatever the
        // answer.
        checkPermissionPlay();


        // initiallize must come before the adapter is built, because it assigns recyclerView,
        // miniPlayer and the fresh songsList that the adapter receives.
        initiallize();
        songAdapter = new StationDetailAdapter(StationDetailActivity.this, songsList, miniPlayer, 1);
        recyclerView.setAdapter(songAdapter);
        songAdapter.setOnItemClickListener(StationDetailActivity.this);


        prev_mini.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeToPreviousSong();

            }

        });

        next_mini.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeToNextSong();


            }

        });

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favEpisodes();


            }
        });

        setPlayingFromThisFragment();
        // Starts and binds the service; its connection callbacks arrive later on the main thread,
        // after onCreate returns.
        startTheService();
        // Static field read by onSongChanged for the non-favourite icon; setting it here, still
        // inside onCreate, puts it in place before any service callback.
        ThemeSelector.theme_like_drawable = R.drawable.ic_favourites_normal;
        // Requests the first page ("0") with an empty keyword for the station from the extras.
        FeedStationDetail("android", MyApplication.findDeviceID(activity), "0", "", station_aid, Token);
    }

    /**
     * Steps back from the service's current index, wrapping from the first episode to the last:
     * with five episodes, index 0 gives pos -1, which becomes 4. Needs a bound service and a
     * non-empty list.
     */
    private void changeToPreviousSong() {
        int pos = musicService.getCurrentIndex() - 1;


        if (pos < 0) {
            pos = songsList.size() - 1;
        }
        Song prevSong = songsList.get(pos);

        // Selects the episode on the service and toggles playback, then moves the adapter
        // selection to pos + 1 because the adapter list starts with the station title row.
        musicService.setSong(pos);
        musicService.togglePlay();

        songAdapter.changeToNext(1, pos + 1);
    }

    /**
     * Steps forward, wrapping after the last episode: with five episodes, index 4 gives 5, equal
     * to the size, so pos becomes 0 and the adapter row becomes 1.
     */
    private void changeToNextSong() {
        int pos = musicService.getCurrentIndex() + 1;
        if (pos == songsList.size()) {
            pos = 0;
        }
        musicService.setSong(pos);
        musicService.togglePlay();

        songAdapter.changeToNext(1, pos + 1);
    }

    /**
     * Flips the favourite flag of the episode at the service's current index. The icon and the
     * Song's favourite and is_fav values change first, then the request sends "1" to favourite or
     * "0" to unfavourite. episode_aid and statusEp are saved in fields so the timeout retry dialog
     * can resend the same request.
     */
    private void favEpisodes() {
        int pos = musicService.getCurrentIndex();
        Song playingSong = songsList.get(pos);
        episode_aid = songsList.get(pos).getAid();


        // Plays the like animation whichever way the flag goes.
        like.startAnimation(new CustomAnimation().likeAnimation(activity));

        if (playingSong.getFavourite()) {
            like.setImageResource(ThemeSelector.theme_like_drawable);
            playingSong.setFavourite(false);
            playingSong.setIs_fav(0);
            statusEp = "0";
            FeedDataFavEpisodes("android", MyApplication.findDeviceID(activity), Token, episode_aid, statusEp);
        } else {
            episode_aid = playingSong.getAid();
            like.setImageResource(R.drawable.ic_favourites_active);
            playingSong.setFavourite(true);
            playingSong.setIs_fav(1);
            statusEp = "1";
            FeedDataFavEpisodes("android", MyApplication.findDeviceID(activity), Token, episode_aid, statusEp);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        // The toolbar's up arrow closes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(menuItem);
    }


    public void FeedStationDetail(String platform, String d_token, String page_no, String keyword, String station_aid, String token) {
        // Fetches one page of episodes for a station, sorted by created_date DESC, while a
        // progress dialog is shown; both onNext and onError hide it.
        ProgressDialogBase.showProgressDialog(activity);
        ApiInterface apiServiceItemDetail = ApiClient.getClient(activity).create(ApiInterface.class);
        apiServiceItemDetail.getDetailPodcast(platform, page_no, keyword, "created_date DESC", station_aid, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        // A timeout offers a retry that repeats this same request; for other
                        // errors the message depends on whether the device has a connection.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgainStationDetail(activity.getString(R.string.app_internet_timeout), activity.getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(activity)) {
                            ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));
                        }

                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        ProgressDialogBase.hideProgressDialog();
                        int code = objectResponse.code();
                        // Only HTTP 200 is parsed. The body's status field, named by the
                        // check_status resource, must equal check_success for the body to be read
                        // as a StationDetail; otherwise it is read as an ErrorRequest.
                        if (code == 200) {
                            Gson gson = new Gson();
                            JsonObject jo = MiscUtils.responseToJsonObject(objectResponse, gson);
                            String check = jo.get(activity.getString(R.string.check_status)).getAsString();
                            if (check.equals(activity.getString(R.string.check_success))) {
                                stationDetail = gson.fromJson(jo, StationDetail.class);

                                // Cleared and refilled in place so every holder of this list
                                // object sees the new episodes.
                                songsList.clear();
                                for (int i = 0; i < stationDetail.getResult().getEpisodes().size(); i++) {
                                    // The aid string is parsed as an int and widened to long, so
                                    // it must be a decimal that fits an int; a value such as
                                    // 3000000000 throws NumberFormatException. The string form is
                                    // kept as well.
                                    long aid = Integer.parseInt(stationDetail.getResult().getEpisodes()
                                            .get(i).getAid());
                                    String stringaid = stationDetail.getResult().getEpisodes()
                                            .get(i).getAid();
                                    // length_in_seconds must parse as a long; it becomes the Song
                                    // duration that onSongChanged formats as minutes and seconds.
                                    long duration = Long.parseLong(stationDetail.getResult().getEpisodes()
                                            .get(i).getLength_in_seconds());
                                    String titles = stationDetail.getResult().getEpisodes()
                                            .get(i).getTitle();
                                    String station_name = "";
                                    // The cover URL is stored both as a Uri and as the string that
                                    // Glide loads for the mini player.
                                    final String images = stationDetail.getResult().getEpisodes()
                                            .get(i).getCover_image_url();
                                    Uri musicUri = Uri.parse(stationDetail.getResult().getEpisodes()
                                            .get(i).getFile_path());
                                    int is_fav = stationDetail.getResult().getEpisodes()
                                            .get(i).getIs_fav();
                                    // The episode's progress value is passed as the Song's onhold
                                    // argument.
                                    int onhold = stationDetail.getResult().getEpisodes()
                                            .get(i).getProgress();
                                    songsList.add(new Song(aid, stringaid, duration, titles, station_name, Uri.parse(images), musicUri, images, onhold, is_fav, false, false));
                                }
                                // The adapter data is built only after songsList has been filled.
                                setOrderDetail(stationDetail);
                            } else {
                                ErrorRequest error = gson.fromJson(jo, ErrorRequest.class);
                                // Thai users get msg_th; everyone else gets msg.
                                if (language.equals("th")) {
                                    ProgressDialogBase.showDialog(activity, error.getMsg_th(),activity.getString(R.string.app_ok));
                                } else {
                                    ProgressDialogBase.showDialog(activity, error.getMsg(),activity.getString(R.string.app_ok));
                                }
                            }
                        } else {
                            // For any status other than 200, the dialog text depends only on
                            // current connectivity.
                            Throwable error = new Throwable();
                            if (!MyApplication.isInternetAvailable(activity)) {
                                ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(activity, activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    public void FeedDataFavStation(String platform, String d_token, String station_aid, String fav_status, String token) {
        // Sends a follow ("1") or unfollow ("0") for the station. The observable and its
        // subscription are stored in responseObservable and subscription, replacing any earlier
        // ones. A successful reply shows nothing; only a non-success status or a failure opens a
        // dialog.
        ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
        responseObservable = apiService.getFavStation(platform, station_aid, fav_status, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // A timeout here opens showDialogAgain, whose retry flips btnFollow and
                        // sends a new follow request based on the button's text.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(activity.getString(R.string.app_internet_timeout), activity.getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(activity.getApplicationContext())) {
                            showDialog(activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                        } else {
                            showDialog(activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        int code = objectResponse.code();
                        if (code == 200) {
                            Gson gson = new Gson();
                            JsonObject jo = MiscUtils.responseToJsonObject(objectResponse, gson);
                            String check = jo.get(activity.getString(R.string.check_status)).getAsString();
                            if (!check.equals(activity.getString(R.string.check_success))) {
                                ErrorRequest error = gson.fromJson(jo, ErrorRequest.class);
                                showDialog(language.equals("th") ? error.getMsg_th() : error.getMsg(), activity.getString(R.string.app_ok));
                            }
                        } else {
                            Throwable error = new Throwable();
                            if (!MyApplication.isInternetAvailable(activity.getApplicationContext())) {
                                showDialog(activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                            } else {
                                showDialog(activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    public void FeedDataFavEpisodes(String platform, String d_token, String token, String episode_aid, String fav_status) {
        // Sends the favourite change for one episode; here token comes before episode_aid in the
        // argument list, unlike FeedDataFavStation. As there, a successful reply is silent.
        ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
        responseObservable = apiService.getFavEpisode(platform, token, episode_aid, fav_status)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            // On timeout the retry dialog resends using the episode_aid and
                            // statusEp fields, which favEpisodes sets before making the call.
                            showDialogAgainFavEp(activity.getString(R.string.app_internet_timeout), activity.getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(activity.getApplicationContext())) {
                            showDialog(activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                        } else {
                            showDialog(activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        int code = objectResponse.code();
                        if (code == 200) {
                            Gson gson = new Gson();
                            JsonObject jo = MiscUtils.responseToJsonObject(objectResponse, gson);
                            String check = jo.get(activity.getString(R.string.check_status)).getAsString();
                            if (!check.equals(activity.getString(R.string.check_success))) {
                                ErrorRequest error = gson.fromJson(jo, ErrorRequest.class);
                                showDialog(language.equals("th") ? error.getMsg_th() : error.getMsg(), activity.getString(R.string.app_ok));
                            }
                        } else {
                            Throwable error = new Throwable();
                            if (!MyApplication.isInternetAvailable(activity.getApplicationContext())) {
                                showDialog(activity.getString(R.string.app_internet_your), activity.getString(R.string.app_ok));
                            } else {
                                showDialog(activity.getString(R.string.app_internet_server), activity.getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }


    public void showDialogAgain(String readmoreText, String button) {
        // Builds a one-button retry dialog for the follow request. The positive action reads
        // btnFollow's text: "Follow" switches it to "Unfollow" with the inactive background and
        // sends "1"; any other text switches it back to "Follow" and sends "0".
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface font = MyApplication.font(activity);
        MaterialDialog dialog = MiscUtils.configureDialog(activity, builder, font, readmoreText, false)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (btnFollow.getText().toString().equals("Follow")) {
                            btnFollow.setBackgroundResource(R.drawable.bg_button_download_inact);
                            btnFollow.setText("Unfollow");
                            FeedDataFavStation("android", MyApplication.findDeviceID(activity), station_aid, "1", Token);
                        } else {
                            btnFollow.setBackgroundResource(R.drawable.bg_button_download);
                            btnFollow.setText("Follow");
                            FeedDataFavStation("android", MyApplication.findDeviceID(activity), station_aid, "0", Token);
                        }

                    }
                })
                .build();
        mDialog = dialog;
        // After the build, text sizes for the title, the content and both action buttons come from
        // dimension resources; the dialog is kept in mDialog and then shown.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;

        mDialog.show();
    }

    public void showDialogAgainFavEp(String readmoreText, String button) {
        // Retry dialog for a timed-out favourite request. The positive action resends with the
        // current episode_aid and statusEp, so a like tap made in the meantime changes what is
        // retried.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface font = MyApplication.font(activity);
        MaterialDialog dialog = MiscUtils.configureDialog(activity, builder, font, readmoreText, false)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        FeedDataFavEpisodes("android", MyApplication.findDeviceID(activity), Token, episode_aid, statusEp);
                    }
                })
                .build();
        mDialog = dialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;

        mDialog.show();
    }

    public void showDialogAgainStationDetail(String readmoreText, String button) {
        // Retry dialog for a timed-out detail fetch. The positive action repeats FeedStationDetail
        // for the first page with an empty keyword, which shows the progress dialog again.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface font = MyApplication.font(activity);
        MaterialDialog dialog = MiscUtils.configureDialog(activity, builder, font, readmoreText, false)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        FeedStationDetail("android", MyApplication.findDeviceID(activity), "0", "", station_aid, Token);

                    }
                })
                .build();
        mDialog = dialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog = dialog;
        mDialog.show();
    }

}
