package com.telrivan.bookdosepath.play.executor;

import android.content.Context;

import com.telrivan.bookdosepath.activity.StationDetailActivity;
import com.telrivan.bookdosepath.play.model.MusicService;

/**
 * Plays one song of the station screen's list through the MusicService that screen is bound to.
 */
public class PlaySongExec {
    private Context context;
    private int position;

    /**
     * context is the StationDetailActivity; position is the song's index in its list.
     */
    public PlaySongExec(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    public void startPlaying() {
        MusicService musicService = ((StationDetailActivity) context).getMusicService();
        musicService.setSong(position);
        musicService.togglePlay();
    }
}
