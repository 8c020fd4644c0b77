/*
 * Guava cache RemovalListener that, for each removal notification, calls RemovalListeners.b with
 * its stored Executor and delegate listener instead of notifying the delegate itself.
 */
package unnamed;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

public final class ExecutorRemovalListener implements RemovalListener {
   public final RemovalListener delegate;
   public final Executor executor;

   public ExecutorRemovalListener(RemovalListener delegate, Executor executor) {
      this.executor = executor;
      this.delegate = delegate;
   }

   @Override
   public final void onRemoval(RemovalNotification notification) {
      RemovalListeners.b(this.executor, this.delegate, notification);
   }
}
