/*
 * Holds one position-change report, made of an event time, a reason code and the old and new
 * Player.PositionInfo, until a ListenerSet calls invoke for each AnalyticsListener. invoke
 * forwards all four values and the listener to DefaultAnalyticsCollector.l0. The constructor takes
 * reason last, while l0 receives it right after the event time.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionChangedEvent implements ListenerSet.Event {
   public final AnalyticsListener.EventTime eventTime;
   public final int reason;
   public final Player.PositionInfo oldPosition;
   public final Player.PositionInfo newPosition;

   public PositionChangedEvent(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      this.eventTime = eventTime;
      this.reason = reason;
      this.oldPosition = oldPosition;
      this.newPosition = newPosition;
   }

   @Override
   public final void invoke(Object listener) {
      Player.PositionInfo position = this.newPosition;
      DefaultAnalyticsCollector.l0(this.eventTime, this.reason, this.oldPosition, position, (AnalyticsListener)listener);
   }
}
