package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;

import com.telrivan.bookdosepath.play.model.MusicService;

import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.zip.ZipEntry;

/**
 * Static wrappers that pass their arguments straight to one platform or java.time call. A null
 * receiver fails with NullPointerException.
 */
public abstract class PlatformHelpers {

    /**
     * Sets the importance of a notification channel to NotificationManager.IMPORTANCE_HIGH.
     *
     * @param channel The notification channel to configure.
     */
    public static void setChannelImportance(final NotificationChannel channel) {
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Sets the last modified time on a ZipEntry.
     *
     * @param entry The ZipEntry to set the time on.
     * @param time The file time to set.
     */
    public static void setZipEntryModifiedTime(final ZipEntry entry, final FileTime time) {
        entry.setLastModifiedTime(time);
    }

    /**
     * Sets the last access time on a ZipEntry.
     *
     * @param entry The ZipEntry to set the time on.
     * @param time The file time to set.
     */
    public static void setZipEntryAccessTime(final ZipEntry entry, final FileTime time) {
        entry.setLastAccessTime(time);
    }

    /**
     * Creates a Notification.Builder for the MusicService.
     *
     * @param context The MusicService context.
     * @return A new Notification.Builder.
     */
    public static Notification.Builder createNotificationBuilder(final MusicService context) {
        // Notifications built here post only to a channel registered under the id "channel_id".
        // The id must match the id used when the channel is created.
        return new Notification.Builder(context, "channel_id");
    }

    /**
     * Creates a JobWorkItem with the given Intent.
     *
     * @param intent The intent to wrap in the work item.
     * @return A new JobWorkItem.
     */
    public static JobWorkItem createJobWorkItem(final Intent intent) {
        return new JobWorkItem(intent);
    }

    /**
     * Formats a LocalDateTime as an ISO local date string (yyyy-MM-dd).
     *
     * @param dateTime The LocalDateTime to format.
     * @return The formatted date string.
     */
    public static String formatIsoDate(final LocalDateTime dateTime) {
        // Only the date fields are written, so hours, minutes and seconds are dropped. A year
        // beyond 9999 is written with a leading plus sign.
        return dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * Hides the badge on a notification channel.
     *
     * @param channel The notification channel to hide the badge on.
     */
    public static void hideChannelBadge(final NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /**
     * Enqueues a job work item to a JobScheduler.
     *
     * @param jobScheduler The JobScheduler to enqueue the work item to.
     * @param jobInfo The job info.
     * @param work The job work item to enqueue.
     */
    public static void enqueueJobWork(final JobScheduler jobScheduler, final JobInfo jobInfo, final JobWorkItem work) {
        // The result code from enqueue is not returned, so callers cannot see whether the work
        // item was accepted.
        jobScheduler.enqueue(jobInfo, work);
    }

    /**
     * Sets the creation time on a ZipEntry.
     *
     * @param entry The ZipEntry to set the time on.
     * @param time The file time to set.
     */
    public static void setZipEntryCreationTime(final ZipEntry entry, final FileTime time) {
        // Creation time has no slot in the basic zip header and is kept only in the entry's extra
        // data.
        entry.setCreationTime(time);
    }
}
