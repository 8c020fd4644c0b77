/*
 * Defers one of three static calls behind Callable: call casts first and second to the argument
 * types of the routine that kind selects and returns that routine's result. Kinds 0 and 1 choose
 * the first two routines, and every other value, negatives included, runs the Context and Intent
 * routine.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.util.concurrent.Callable;

public final class DispatchingCallable implements Callable {
   public final Object first;
   public final Object second;
   public final int kind;

   @Override
   public final Object call() {
      Object result;
      switch(this.kind) {
      case 0:
         result = Callables.c((Supplier)this.first, (Callable)this.second);
         break;
      case 1:
         result = DataSourceBitmapLoader.a((DataSourceBitmapLoader)this.first, (Uri)this.second);
         break;
      default:
         result = FcmBroadcastProcessor.b((Context)this.first, (Intent)this.second);
      }

      return result;
   }

   /**
    * Nothing here checks that first and second fit kind; a mismatch only shows up as a
    * ClassCastException when call runs.
    */
   public DispatchingCallable(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }
}
