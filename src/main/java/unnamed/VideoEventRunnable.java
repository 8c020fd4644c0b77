/*
 * Carries a video event dispatcher, an int and a long until run, which passes them to one of two
 * static EventDispatcher routines. Nothing sets kind except the constructors: the (int, long)
 * order gives 0 and the (long, int) order gives 1, so the same values can reach either routine.
 */
package unnamed;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
   public final VideoRendererEventListener.EventDispatcher dispatcher;
   public final int index;
   public final long timestampMs;
   public final int kind;

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         VideoRendererEventListener.EventDispatcher.a(this.dispatcher, this.index, this.timestampMs);
         break;
      default:
         int count = this.index;
         long time = this.timestampMs;
         VideoRendererEventListener.EventDispatcher.e(this.dispatcher, count, time);
      }

   }

   public VideoEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, int index, long timestampMs) {
      this.kind = 0;
      this.dispatcher = dispatcher;
      this.index = index;
      this.timestampMs = timestampMs;
   }

   public VideoEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long timestampMs, int index) {
      this.kind = 1;
      this.dispatcher = dispatcher;
      this.timestampMs = timestampMs;
      this.index = index;
   }
}
