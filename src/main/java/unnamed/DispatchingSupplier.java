/*
 * Supplier whose get, chosen by kind, returns a value from one of two static ExoPlayer.Builder
 * routines given a LoadControl, or the current value of an AtomicBoolean.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchingSupplier implements Supplier {
   public final Object target;
   public final int kind;

   @Override
   public final Object get() {
      Object result;
      switch(this.kind) {
      case 0:
         result = ExoPlayer.Builder.u((LoadControl)this.target);
         break;
      case 1:
         result = ExoPlayer.Builder.a((LoadControl)this.target);
         break;
      default:
         // The flag is read on every get, not at construction, so later changes are seen; the
         // boolean is boxed because get returns Object.
         result = ((AtomicBoolean)this.target).get();
      }

      return result;
   }

   public DispatchingSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
