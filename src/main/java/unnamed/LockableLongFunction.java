/*
 * Kotlin Function0 that, when invoked, passes its Lockable and long to a static routine of
 * Http2Connection for kind 0 or of RealWebSocket for any other kind, and returns the long result
 * boxed as an Object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.concurrent.Lockable;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;

public final class LockableLongFunction implements Function0 {
   public final Lockable target;
   public final long value;
   public final int kind;

   @Override
   public final Object invoke() {
      long input = this.value;
      long result;
      switch(this.kind) {
      case 0:
         result = Http2Connection.e((Http2Connection)this.target, input);
         break;
      default:
         result = RealWebSocket.d((RealWebSocket)this.target, input);
      }

      return result;
   }

   /**
    * target must be the class that kind selects; otherwise invoke fails with ClassCastException.
    */
   public LockableLongFunction(Lockable target, long value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }
}
