package com.telrivan.bookdosepath.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays a shelf video that lives on YouTube (extra "link_youtube") in the YouTube player; extra
 * "title" names the screen. The player follows this screen's lifecycle and is freed with it.
 */
public class YoutubeVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));

        YouTubePlayerView youTubePlayerView = new YouTubePlayerView(this);
        setContentView(youTubePlayerView);
        getLifecycle().addObserver(youTubePlayerView);

        final String videoId = videoId(getIntent().getStringExtra("link_youtube"));
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0f);
            }
        });
    }

    /**
     * The video id of a YouTube link: the "v" parameter of a watch link
     * (youtube.com/watch?v=ID), else the last path part (youtu.be/ID, /embed/ID, /shorts/ID), so
     * a bare id is returned as it is.
     */
    static String videoId(String link) {
        Uri uri = Uri.parse(link);
        String v = uri.getQueryParameter("v");
        if (v != null) {
            return v;
        }
        return uri.getLastPathSegment();
    }
}
