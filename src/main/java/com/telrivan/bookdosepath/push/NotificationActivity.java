/*
 * A pass-through activity opened from a push notification. It registers the notification channel
 * on O and later, then reads the "id" and "type" extras. From the type it picks the main screen,
 * the news detail screen or the product detail screen. It then starts that screen and finishes at
 * once, so it never stays on the back stack.
 */
package com.telrivan.bookdosepath.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.MainActivity;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;

import unnamed.NotificationChannelConfigurer;
import unnamed.PlatformHelpers;
import unnamed.NotificationFileUtils;

public class NotificationActivity extends Activity {
    String NOTIFICATION_CHANNEL_ID = "tutorialspoint_01";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    private MySharedPreferences prefs;
    NotificationChannel notificationChannel;
    String language, aid, type, title;
    PendingIntent notifyPendingIntent;
    Intent notifyIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = MySharedPreferences.getInstance(getApplicationContext(), "my_user_prefs");
        // language is read but not used again within this activity.
        language = prefs.getString("language", "");

        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Registering a channel whose id already exists does not create a second one, so running
        // this on every launch is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelConfigurer.prepareChannel();

            NotificationChannel notificationChannel = NotificationFileUtils.namedChannel(NOTIFICATION_CHANNEL_ID);
            NotificationChannelConfigurer.setChannelDescription(notificationChannel);
            NotificationChannelConfigurer.enableChannelLights(notificationChannel);
            PlatformHelpers.hideChannelBadge(notificationChannel);
            NotificationChannelConfigurer.setChannelLightColor(notificationChannel);
            NotificationChannelConfigurer.enableChannelVibration(notificationChannel);
            NotificationChannelConfigurer.setChannelLockscreenVisibility(notificationChannel);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(notificationChannel);
            PlatformHelpers.setChannelImportance(notificationChannel);
        }

        Intent notificationIntent;
        Bundle bundle = getIntent().getExtras();
        // Each pass reads the same two keys, so the result equals a single read. An empty bundle
        // or no extras leaves aid and type null.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get("id");
                aid = bundle.getString("id");
                type = bundle.getString("type");

            }

        }
        // A null, empty or literal "null" type opens MainActivity at position 1. It is started
        // from the application context, which needs FLAG_ACTIVITY_NEW_TASK, and returns early so
        // the shared start below is skipped.
        if (type == null || type.isEmpty() || type.equals("null")) {
            notificationIntent = new Intent(getApplication(), MainActivity.class);
            notificationIntent.putExtra("Position", 1);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplication().startActivity(notificationIntent);
            finish();
            return;
        } else if (type.equals("article")) {
            notificationIntent = new Intent(this, NewsDetailActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // aid must be a decimal integer string; a null or non-numeric id makes
            // Integer.parseInt throw NumberFormatException.
            notificationIntent.putExtra("news_aid", Integer.parseInt(aid));

        } else if (type.equals("news")) {
            notificationIntent = new Intent(this, NewsDetailActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("news_aid", Integer.parseInt(aid));

        } else {
            // Any other non-empty type is treated as a product id for DetailActivity, with the
            // same parse rule.
            notificationIntent = new Intent(this, DetailActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("product_id", Integer.parseInt(aid));
            notificationIntent.putExtra("Position", 1);

        }
        startActivity(notificationIntent);
        // Finishing right after the launch keeps this activity out of the back stack.
        finish();

    }
}
