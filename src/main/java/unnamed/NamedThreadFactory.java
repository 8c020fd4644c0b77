/*
 * ThreadFactory that passes namePrefix and each Runnable it is given to one of two static Util
 * routines and returns the Thread built there; kind 0 selects Util.b and any other kind Util.d.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   public final String namePrefix;
   public final int kind;

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread;
      switch(this.kind) {
      case 0:
         thread = Util.b(this.namePrefix, runnable);
         break;
      default:
         thread = Util.d(this.namePrefix, runnable);
      }

      return thread;
   }

   public NamedThreadFactory(String namePrefix, int kind) {
      this.kind = kind;
      this.namePrefix = namePrefix;
   }
}
