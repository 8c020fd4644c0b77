/*
 * Callback interface for starting playback from a track list.
 */
package com.telrivan.bookdosepath.click;

public interface MainListPlayingListener {

    void onPlayingFromTrackList();

}
