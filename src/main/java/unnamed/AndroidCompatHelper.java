package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Calls that need API 26 or 33 forms.
 */
public abstract class AndroidCompatHelper {

    /**
     * From API 33 a receiver must say whether other apps may reach it. It is exported, as the
     * two-argument call on older versions registers it.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * A builder for the channel "channel_id", the one NotificationChannelFactory.createChannel
     * makes.
     */
    public static Notification.Builder getNotificationBuilder(Context context) {
        return new Notification.Builder(context, "channel_id");
    }
}
