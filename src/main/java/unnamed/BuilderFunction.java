/*
 * Wraps one of three single-argument operations as a Guava Function. The kind fixed at
 * construction decides which operation apply runs on the stored target.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;
import com.google.common.escape.Escaper;

public final class BuilderFunction implements Function {
    public final int kind;
    public final Object target;

    public BuilderFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 and 1 cast target to AnalyticsCollector and the input to Clock. Any other kind
        // escapes the input String with target as an Escaper. A target of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return ExoPlayer.Builder.t((AnalyticsCollector) target, (Clock) obj);
            case 1:
                return ExoPlayer.Builder.g((AnalyticsCollector) target, (Clock) obj);
            default:
                return ((Escaper) target).escape((String) obj);
        }
    }
}
