/*
 * Supplies a value built from one stored BandwidthMeter. Each get call goes to ExoPlayer.Builder.s
 * when kind is 0, and to ExoPlayer.Builder.o for any other kind.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.base.Supplier;

public final class BuilderSupplier implements Supplier {
    public final int kind;
    public final BandwidthMeter bandwidthMeter;

    public BuilderSupplier(BandwidthMeter bandwidthMeter, int kind) {
        this.kind = kind;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ExoPlayer.Builder.s(bandwidthMeter);
            default:
                return ExoPlayer.Builder.o(bandwidthMeter);
        }
    }
}
