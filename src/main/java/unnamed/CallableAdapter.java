/*
 * Packages one of three calls on a stored target as a Callable, so the call happens only when
 * call() runs.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable {
    public final int kind;
    public final Object target;

    public CallableAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        // Kind 0 passes target unchanged to Callables.d. Kind 1 casts it to byte[]. Any other kind
        // casts it to FirebaseInstallations. A mismatched type throws ClassCastException.
        switch (kind) {
            case 0:
                return Callables.d(target);
            case 1:
                return DataSourceBitmapLoader.c((byte[]) target);
            default:
                return FirebaseInstallations.b((FirebaseInstallations) target);
        }
    }
}
