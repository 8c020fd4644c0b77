/*
 * Receives an activity result and hands it, together with the stored Function1, to one of two
 * static handlers in ActivityResultCallerKt.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

import kotlin.jvm.functions.Function1;

public final class ActivityResultAdapter implements ActivityResultCallback {

    public final int kind;
    public final Function1 callback;

    public ActivityResultAdapter(int kind, Function1 function1) {
        this.kind = kind;
        this.callback = function1;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Kind 0 selects a. Every other value, not only 1, selects b.
        switch (kind) {
            case 0:
                ActivityResultCallerKt.a(callback, obj);
                return;
            default:
                ActivityResultCallerKt.b(callback, obj);
                return;
        }
    }
}
