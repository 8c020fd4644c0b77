package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.graphics.Color;

/**
 * Settings of the push-message channel, applied one by one before it is registered.
 */
public abstract class NotificationChannelConfigurer {

    /**
     * Nothing has to be set up before the channel object is made; it is registered only by
     * NotificationManager.createNotificationChannel.
     */
    public static void prepareChannel() {
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Firebase Cloud Messaging");
    }

    public static void enableChannelLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setChannelLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void enableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void setChannelLockscreenVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
