/*
 * Provides a compare-and-set for an MpscLinkedQueue field reached through a raw Unsafe offset.
 */
package unnamed;

import rx.internal.util.atomic.LinkedQueueNode;
import rx.internal.util.unsafe.MpscLinkedQueue;

import sun.misc.Unsafe;

public abstract class UnsafeQueueUtil {
   // Retries the compare-and-swap while the field still holds the expected value.
   public static boolean compareAndSetNode(Unsafe unsafe, MpscLinkedQueue mpscLinkedQueue, long offset, Object current, LinkedQueueNode value) {
	      while(!unsafe.compareAndSwapObject(mpscLinkedQueue, offset, current, value)) {
	         // Both checks compare references, so an equal but distinct object counts as a change;
	         // in that case false is returned and nothing is written.
	         if(unsafe.getObject(mpscLinkedQueue, offset) != current) {
	            return false;
	         }
	      }

	      return true;
	   }

}
