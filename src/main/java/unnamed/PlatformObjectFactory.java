package unnamed;

import android.app.Notification;
import android.os.flagging.AconfigStorageReadException;
import android.window.BackEvent;

/**
 * These platform types are absent on older Android releases. Callers must check the SDK level
 * before calling.
 */
public abstract class PlatformObjectFactory {

    /**
     * Gets the error code from an AconfigStorageReadException.
     *
     * @param exception The exception to get the error code from.
     * @return The error code.
     */
    public static int errorCodeOf(final AconfigStorageReadException exception) {
        return exception.getErrorCode();
    }

    /**
     * Creates a new Notification.ProgressStyle.
     *
     * @return A new ProgressStyle.
     */
    public static Notification.ProgressStyle createProgressStyle() {
        return new Notification.ProgressStyle();
    }

    /**
     * Creates a BackEvent with the given parameters.
     *
     * @param touchX The touch X coordinate.
     * @param touchY The touch Y coordinate.
     * @param progress The progress value.
     * @param swipeEdge The swipe edge.
     * @param frameTimeMillis The frame time in milliseconds.
     * @return A new BackEvent.
     */
    public static BackEvent createBackEvent(final float touchX, final float touchY, final float progress, final int swipeEdge, final long frameTimeMillis) {
        // Arguments pass straight through in the constructor's order. progress is a fraction from
        // 0 to 1, and swipeEdge is one of BackEvent's edge constants.
        return new BackEvent(touchX, touchY, progress, swipeEdge, frameTimeMillis);
    }
}
