/*
 * Keeps one MediaPlayer and a list of songs with a current index. setSong picks a song and resets
 * the player, togglePlay loads it with prepareAsync or pauses and resumes it, and onPrepared
 * starts it. Every play-state change goes through notifyStatus to the bound screen's listener, the
 * home-screen widgets and the notification. While a song plays, a main-thread Handler refreshes
 * the seek bar and the time labels every half second, and the end of a song moves on to the next.
 */
package com.telrivan.bookdosepath.play.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.play.model.Pojo.Song;
import com.telrivan.bookdosepath.play.widgets.StandardWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.PlatformHelpers;

/**
 * Plays a station's episodes with MediaPlayer. The station screen binds to it; the home-screen
 * widget's buttons and the playback notification reach it through the ACTION_* intents.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Handled by onStartCommand; the notification's play/pause button sends ACTION_PLAY back to
     * this service.
     */
    public static final String ACTION_NEXT = "com.riseapps.xplayer.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "com.riseapps.xplayer.ACTION_PREVIOUS";
    public static final String ACTION_PLAY = "com.riseapps.xplayer.ACTION_PLAY";

    /**
     * Values of onPlayerStatusChanged.
     */
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_PLAYING = 2;

    /**
     * The progress updater repeats at this interval, so the seek bar and the played time lag by at
     * most half a second.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final int NOTIFICATION_ID = 0x3;

    private final IBinder musicBind = new MusicBinder();
    /**
     * Tied to the main looper, so the updater touches the seek bar and labels on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Starts empty, so the ACTION_* intents, the notification and the widget do nothing until
     * setSongs is called.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Index into songs; setSong takes it unchecked, so it must be from 0 to songs.size() - 1
     * before togglePlay runs.
     */
    private int currentIndex;
    /**
     * The song at currentIndex is loaded into the player (prepared) or being loaded (preparing).
     */
    private boolean prepared, preparing;
    /**
     * Null until setUIControls; the updater and onPrepared check for null, so playback also runs
     * with no screen attached.
     */
    private SeekBar seekBar;
    private TextView currentPosition, totalDuration;
    private OnSongChangedListener onSongChangedListener;

    public interface OnSongChangedListener {
        void onSongChanged(Song song);

        /**
         * 1: paused, 2: playing.
         */
        void onPlayerStatusChanged(int playerStatus);
    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reads the player only once it is prepared, because getDuration and
            // getCurrentPosition are not valid before then.
            if (prepared) {
                if (seekBar != null) {
                    seekBar.setMax(player.getDuration());
                    seekBar.setProgress(player.getCurrentPosition());
                }
                if (currentPosition != null) {
                    currentPosition.setText(formatTime(player.getCurrentPosition()));
                }
            }
            // Reposts itself only while playing, so pausing, completion or an error ends the loop;
            // togglePlay and onPrepared post it again.
            if (prepared && player.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        // For its whole life the service itself receives prepare, completion and error callbacks
        // from this one player.
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, an intent without an action, or any action while no songs are set does
        // nothing.
        String action = intent == null ? null : intent.getAction();
        if (action != null && !songs.isEmpty()) {
            switch (action) {
                case ACTION_PLAY:
                    togglePlay();
                    break;
                case ACTION_NEXT:
                    // Wraps around: with 5 songs, next from index 4 gives (4 + 1) % 5 = 0.
                    setSong((currentIndex + 1) % songs.size());
                    togglePlay();
                    break;
                case ACTION_PREVIOUS:
                    // Adding songs.size() keeps the result non-negative: with 5 songs, previous
                    // from index 0 gives (0 - 1 + 5) % 5 = 4.
                    setSong((currentIndex - 1 + songs.size()) % songs.size());
                    togglePlay();
                    break;
            }
        }
        // If the system kills the service it is not recreated; starting it again takes a new
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The updater is removed before release, so no queued run reads a released player.
        handler.removeCallbacks(progressUpdater);
        player.release();
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    public void setSongs(ArrayList<Song> songs) {
        // Stores the reference as given; currentIndex keeps its old value.
        this.songs = songs;
    }

    /**
     * Makes the song at index current and stops the one playing; togglePlay then plays it from
     * the start.
     */
    public void setSong(int index) {
        currentIndex = index;
        // Saved before the flags are cleared, so the paused status goes out only when a song was
        // loaded or loading, not on a first pick.
        boolean wasLoaded = prepared || preparing;
        // reset returns the player to idle from any state, so the next playSong can set a new data
        // source.
        player.reset();
        prepared = false;
        preparing = false;
        handler.removeCallbacks(progressUpdater);
        if (wasLoaded) {
            notifyStatus(STATUS_PAUSED);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Pauses the current song if it plays, resumes it if paused, and loads and plays it if it is
     * not loaded yet.
     */
    public void togglePlay() {
        // While a load is in progress (preparing), a further call does nothing, and onPrepared
        // will start the song.
        if (prepared) {
            if (player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(progressUpdater);
                notifyStatus(STATUS_PAUSED);
            } else {
                player.start();
                handler.post(progressUpdater);
                notifyStatus(STATUS_PLAYING);
            }
        } else if (!preparing) {
            playSong();
        }
    }

    /**
     * The seek bar follows the playing song and seeks it when the user drags it; currentPosition
     * shows the time played and totalDuration the song's length.
     */
    public void setUIControls(SeekBar seekBar, TextView currentPosition, TextView totalDuration) {
        this.seekBar = seekBar;
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips the updater's own setProgress calls, which would otherwise seek
                // the player to where it already is every half second.
                if (fromUser && prepared) {
                    player.seekTo(progress);
                    MusicService.this.currentPosition.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnSongChangedListener(OnSongChangedListener onSongChangedListener) {
        this.onSongChangedListener = onSongChangedListener;
    }

    private void playSong() {
        // With an empty list nothing loads and no status is sent.
        if (songs.isEmpty()) {
            return;
        }
        Song song = songs.get(currentIndex);
        // Resetting here lets playSong run from any player state, including after a failed
        // setDataSource.
        player.reset();
        try {
            player.setDataSource(getApplicationContext(), song.getFile_path());
        } catch (IOException e) {
            e.printStackTrace();
            // A source that cannot be opened sends paused and leaves both flags false, so the next
            // togglePlay tries the same song again.
            notifyStatus(STATUS_PAUSED);
            return;
        }
        // Set before prepareAsync, so a togglePlay that arrives during loading is ignored.
        preparing = true;
        // The listener gets the new song as loading begins, before onPrepared runs.
        if (onSongChangedListener != null) {
            onSongChangedListener.onSongChanged(song);
        }
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        // Runs when prepareAsync finishes; the duration label is set here, once per song.
        prepared = true;
        if (totalDuration != null) {
            totalDuration.setText(formatTime(mp.getDuration()));
        }
        mp.start();
        handler.post(progressUpdater);
        notifyStatus(STATUS_PLAYING);
    }

    /**
     * At the end of a song the next one in the list plays; after the last one the player stops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Unlike ACTION_NEXT there is no wrap-around: with 5 songs, index 3 moves on to 4, and
        // playback stops after index 4.
        if (currentIndex + 1 < songs.size()) {
            setSong(currentIndex + 1);
            togglePlay();
        } else {
            handler.removeCallbacks(progressUpdater);
            notifyStatus(STATUS_PAUSED);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player is in its error state; reset makes it loadable again.
        mp.reset();
        prepared = false;
        preparing = false;
        handler.removeCallbacks(progressUpdater);
        notifyStatus(STATUS_PAUSED);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * Every status change takes this path: the listener first, then the widget and the
     * notification, with the playing flag.
     */
    private void notifyStatus(int status) {
        if (onSongChangedListener != null) {
            onSongChangedListener.onPlayerStatusChanged(status);
        }
        updateWidget(status == STATUS_PLAYING);
        updateNotification(status == STATUS_PLAYING);
    }

    /**
     * Posts the playback notification: the song's title, play/pause (ACTION_PLAY to this service)
     * and stop, which sends the "Stop" broadcast that closes the station screen.
     */
    private void updateNotification(boolean playing) {
        if (songs.isEmpty()) {
            return;
        }
        PendingIntent toggle = PendingIntent.getService(this, 0,
                new Intent(this, MusicService.class).setAction(ACTION_PLAY), PendingIntent.FLAG_IMMUTABLE);
        // setPackage keeps the Stop broadcast inside this app's package.
        PendingIntent stop = PendingIntent.getBroadcast(this, 0,
                new Intent("Stop").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        // While playing, the notification is ongoing, so it can be swiped away only once paused.
        Notification notification = PlatformHelpers.createNotificationBuilder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(songs.get(currentIndex).getName())
                .setOngoing(playing)
                .addAction(playing ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play,
                        playing ? "Pause" : "Play", toggle)
                .addAction(R.drawable.ic_close, "Stop", stop)
                .build();
        getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification);
    }

    /**
     * Sends the current song and play state to the home-screen widgets.
     */
    private void updateWidget(boolean playing) {
        ComponentName widget = new ComponentName(this, StandardWidget.class);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(widget);
        // Nothing is sent when no widget is placed or the list is empty.
        if (ids == null || ids.length == 0 || songs.isEmpty()) {
            return;
        }
        Song song = songs.get(currentIndex);
        // Aimed at StandardWidget: BaseWidget.onReceive keeps these extras, and onUpdate passes
        // them on because "track" is present.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(widget);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        intent.putExtra("track", song.getName());
        intent.putExtra("artist", song.getArtist());
        intent.putExtra("playing", playing);
        sendBroadcast(intent);
    }

    private static String formatTime(long millis) {
        // Minutes, then the remaining seconds padded to two digits: 125000 ms gives 2 minutes and
        // 125 - 120 = 5 seconds, so "2:05".
        return String.format(Locale.getDefault(), "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }
}
