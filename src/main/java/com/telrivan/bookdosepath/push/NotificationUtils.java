/*
 * One static helper: it looks up the system NotificationManager from the given context and cancels
 * through it.
 */
package com.telrivan.bookdosepath.push;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * Removes every notification this app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This also removes MusicService's playback notification, even while a song plays.
        notificationManager.cancelAll();
    }
}
