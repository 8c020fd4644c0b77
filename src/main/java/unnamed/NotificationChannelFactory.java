package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's two channels: "channel_id" carries the playback notification, which is posted again
 * on every play or pause and so makes no sound; "pr_channel_id" is for notices that should alert.
 */
public abstract class NotificationChannelFactory {

    public static NotificationChannel createChannel() {
        return new NotificationChannel("channel_id", "Default", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createDefaultChannel() {
        return createChannel();
    }

    public static NotificationChannel createPriorityChannel() {
        return new NotificationChannel("pr_channel_id", "Priority", NotificationManager.IMPORTANCE_HIGH);
    }
}
