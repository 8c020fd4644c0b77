package com.telrivan.bookdosepath.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.telrivan.bookdosepath.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.NotificationChannelConfigurer;
import unnamed.PlatformHelpers;
import unnamed.NotificationFileUtils;

/**
 * Turns each incoming Firebase message into one system notification. On Android O and later it
 * first registers a configured channel, then copies the "id" and "type" data entries into an
 * intent for NotificationActivity. That activity does the routing when the user taps. Extending
 * MyFirebaseInstanceIDService means this service also inherits its token storage and broadcast.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    public static final String FCM_PARAM = "picture";
    private int numMessages = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Data-only messages have no notification payload, so this can be null; sendNotification
        // checks for that.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> params = remoteMessage.getData();
        Log.d("FROM", remoteMessage.getFrom());
        sendNotification(notification, params);
    }

    /**
     * Builds and posts the notification. The text comes from the optional notification payload,
     * and the tap target carries the id and type from the data map.
     */
    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> extras) {

        Bitmap bitmapicon = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
        NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationFileUtils.defaultChannel();
            NotificationChannelConfigurer.setChannelDescription(notificationChannel);
            NotificationChannelConfigurer.enableChannelLights(notificationChannel);
            PlatformHelpers.hideChannelBadge(notificationChannel);
            NotificationChannelConfigurer.setChannelLightColor(notificationChannel);
            NotificationChannelConfigurer.enableChannelVibration(notificationChannel);
            NotificationChannelConfigurer.setChannelLockscreenVisibility(notificationChannel);
            // Values alternate wait and vibrate in milliseconds: wait 100, vibrate 200, wait 300,
            // vibrate 400, wait 500.
            notificationChannel.setVibrationPattern(new long[]{ 100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(notificationChannel);
            PlatformHelpers.setChannelImportance(notificationChannel);
        }


        // Missing keys yield null values here, and NotificationActivity treats a null type as
        // "open the main screen".
        Bundle bundle = new Bundle();
        bundle.putString("id", extras.get("id"));
        bundle.putString("type", extras.get("type"));
        String aid = extras.get("id");
        String type = extras.get("type");

        Intent resultIntent = new Intent(this, NotificationActivity.class);
        resultIntent.putExtras(bundle);

// Create the TaskStackBuilder and add the intent, which inflates the back stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        PendingIntent resultPendingIntent;
        // Apps targeting API 31 or later must state mutability, so FLAG_IMMUTABLE is added only
        // there. FLAG_UPDATE_CURRENT with request code 0 makes the newest message's extras replace
        // the ones in the earlier PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivities(getApplication(), 0, new Intent[]{resultIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivities(getApplication(), 0, new Intent[]{resultIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // On O and later the notification shows only if a channel with this id exists;
        // NotificationActivity registers a channel under the same id string.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "tutorialspoint_01");
        // The title is always the app name. The payload body becomes the text and the payload
        // title goes into content info, and both are null for data-only messages.
        mBuilder
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notification != null ? notification.getBody() : null)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentInfo(notification != null ? notification.getTitle() : null)
                .setLargeIcon(bitmapicon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(this, R.color.colorbg_bar))
                .setSmallIcon(R.drawable.ic_push_icon_white);
        // The fixed id 1 means each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(1, mBuilder.build());
    }

}
