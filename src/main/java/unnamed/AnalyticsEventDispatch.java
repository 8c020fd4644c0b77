/*
 * Carries an analytics event time, an int and a long until a ListenerSet delivers the event, when
 * invoke passes all three plus the listener to one of two static DefaultAnalyticsCollector
 * routines. Nothing sets kind except the constructors: the (int, long) order gives 0 and the
 * (long, int) order gives 1.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatch implements ListenerSet.Event {
   public final AnalyticsListener.EventTime eventTime;
   public final int count;
   public final long timeMs;
   public final int kind;

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
      case 0:
         DefaultAnalyticsCollector.O(this.eventTime, this.count, this.timeMs, (AnalyticsListener)listener);
         break;
      // Only kind 1 reaches this branch, since neither constructor sets any other value.
      default:
         long time = this.timeMs;
         DefaultAnalyticsCollector.e(this.eventTime, this.count, time, (AnalyticsListener)listener);
      }

   }

   public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, int count, long timeMs) {
      this.kind = 0;
      this.eventTime = eventTime;
      this.count = count;
      this.timeMs = timeMs;
   }

   public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, long timeMs, int count) {
      this.kind = 1;
      this.eventTime = eventTime;
      this.timeMs = timeMs;
      this.count = count;
   }
}
