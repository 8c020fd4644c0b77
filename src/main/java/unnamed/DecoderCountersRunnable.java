/*
 * Pairs a video event dispatcher with a decoder counters object, so that a later run call hands
 * both to one static EventDispatcher routine.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class DecoderCountersRunnable implements java.lang.Runnable {
    public final int kind;
    public final DecoderCounters counters;
    public final VideoRendererEventListener.EventDispatcher dispatcher;

    public DecoderCountersRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        // Kind 0 calls c and every other kind calls g. Only the reference to the counters is
        // stored, so run sees any changes made to that object after construction.
        switch (kind) {
            case 0:
                VideoRendererEventListener.EventDispatcher.c(dispatcher, counters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.g(dispatcher, counters);
                return;
        }
    }
}
