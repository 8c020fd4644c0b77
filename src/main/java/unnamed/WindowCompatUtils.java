/*
 * Gathers one-call wrappers for window and activity APIs from recent Android releases. Each passes
 * its arguments straight through, with no checks and no state.
 */
package unnamed;

import android.app.ActivityOptions;
import android.view.DisplayShape;
import android.view.WindowInsets;
import android.window.BackEvent;

public abstract class WindowCompatUtils {

    /**
     * p becomes the event's progress and edge its swipe edge, in the constructor's order.
     */
    public static BackEvent createBackEvent(float touchX, float touchY, float p, int edge) {
        return new BackEvent(touchX, touchY, p, edge);
    }

    public static void noop() {
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions, int mode) {
        // mode is passed through unchecked, so it must be one of the platform's background start
        // mode constants.
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static void setDisplayShape(WindowInsets.Builder builder, DisplayShape displayShape) {
        builder.setDisplayShape(displayShape);
    }
}
