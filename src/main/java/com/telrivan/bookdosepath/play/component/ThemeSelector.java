package com.telrivan.bookdosepath.play.component;

/**
 * Drawables of the player's current theme. The station screen sets them before the player shows
 * a song.
 */
public class ThemeSelector {
    /**
     * The like button's drawable for a song that is not a favourite.
     */
    public static int theme_like_drawable;
}
