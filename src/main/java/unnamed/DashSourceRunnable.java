/*
 * Runs one of two static DashMediaSource routines on the stored source. Kind 0 picks m and every
 * other kind picks l, with the choice fixed when the object is built.
 */
package unnamed;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashSourceRunnable implements java.lang.Runnable {

    public final int kind;
    public final DashMediaSource source;

    public DashSourceRunnable(DashMediaSource dashMediaSource, int kind) {
        this.kind = kind;
        this.source = dashMediaSource;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DashMediaSource.m(source);
                return;
            default:
                DashMediaSource.l(source);
                return;
        }
    }
}
