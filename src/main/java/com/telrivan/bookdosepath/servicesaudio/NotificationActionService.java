package com.telrivan.bookdosepath.servicesaudio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the previous / play / next buttons of the audiobook notification and passes the
 * button's action on to the player as a "TRACKS_BOOKDOSEPATH" broadcast, in the extra
 * "actionbookdosepath".
 */
public class NotificationActionService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("TRACKS_BOOKDOSEPATH")
                .putExtra("actionbookdosepath", intent.getAction()));
    }
}
