/*
 * Fills the standard home-screen widget layout. It binds the next, previous and play/pause buttons
 * to MusicService actions through service PendingIntents, and binds the background to
 * StationDetailActivity. It also shows track, artist, album and play state taken from an optional
 * Bundle. The RemoteViews passed in is kept in a field.
 */
package com.telrivan.bookdosepath.play.widgets;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.play.model.MusicService;

import unnamed.MiscUtils;

public class StandardWidget extends BaseWidget {
    /**
     * Holds the RemoteViews from the latest onViewsUpdate call; null before the first call.
     */
    RemoteViews remoteView;
    @Override
    public int getLayoutRes() {
        return R.layout.widget_standard;
    }

    @Override
    public void onViewsUpdate(Context context, RemoteViews remoteView,
                                 ComponentName componentName, Bundle bundle) {
        this.remoteView = remoteView;
        // Request codes 1, 2, 3 and 5 differ, so the three service intents and the activity intent
        // each get their own PendingIntent and do not overwrite each other.
        remoteView.setOnClickPendingIntent(R.id.image_next, PendingIntent.getService(context, 1,
                new Intent(context, MusicService.class).setAction(MusicService.ACTION_NEXT).setComponent(componentName), PendingIntent.FLAG_IMMUTABLE));
        remoteView.setOnClickPendingIntent(R.id.image_prev, PendingIntent.getService(context, 2,
                new Intent(context, MusicService.class).setAction(MusicService.ACTION_PREVIOUS).setComponent(componentName), PendingIntent.FLAG_IMMUTABLE));
        remoteView.setOnClickPendingIntent(R.id.image_playpause, PendingIntent.getService(context, 3,
                new Intent(context, MusicService.class).setAction(MusicService.ACTION_PLAY).setComponent(componentName), PendingIntent.FLAG_IMMUTABLE));
        // With no bundle only the click targets are set, and text and icon are left untouched.
        if(bundle !=null){
            final String track = bundle.getString("track");
            // A missing "track" key leaves the title text unset rather than clearing it.
            if (track != null) {
                remoteView.setTextViewText(R.id.textView_title, track);
            }
            final String artist = bundle.getString("artist");
            if (artist != null) {
                String subtitle = artist;
                final String album = bundle.getString("album");
                // An album is appended only when it is non-empty, joined with " - " by
                // MiscUtils.concatThree. An artist with no album shows the artist alone, and with
                // no artist the subtitle is not set at all.
                if (!TextUtils.isEmpty(album)) {
                    subtitle = MiscUtils.concatThree(subtitle, " - ", album);
                }
                remoteView.setTextViewText(R.id.textView_subtitle, subtitle);
            }
            // getBoolean defaults to false, so a bundle without "playing" shows the play icon.
            remoteView.setImageViewResource(R.id.image_playpause, bundle.getBoolean("playing") ? R.drawable.ic_notification_pause :
                    R.drawable.ic_notification_play);
        }
        final Intent clickIntent = new Intent(context, StationDetailActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 5 and replaces it
        // on every update.
        remoteView.setOnClickPendingIntent(R.id.background, PendingIntent.getActivity(context,
                5, clickIntent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
