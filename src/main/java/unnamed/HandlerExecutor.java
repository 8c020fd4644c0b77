/*
 * Adapts either an Android Handler or a SimpleBasePlayer to the Executor interface, with kind
 * choosing which.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.SimpleBasePlayer;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {

    public final int kind;
    public final Object target;

    public HandlerExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Kinds 0 and 1 both post the runnable to the Handler's message queue and return without
        // waiting for it to run. Any other kind passes it to SimpleBasePlayer.v.
        switch (kind) {
            case 0:
                ((Handler) target).post(runnable);
                return;
            case 1:
                ((Handler) target).post(runnable);
                return;
            default:
                SimpleBasePlayer.v((SimpleBasePlayer) target, runnable);
                return;
        }
    }
}
