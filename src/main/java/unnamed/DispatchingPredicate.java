/*
 * Lets one Predicate class test values in five ways, chosen by kind: forward a ClipData.Item to a
 * wrapped java.util.function.Predicate, compare with a ComponentName, pass target and value to one
 * of two static Predicate routines, or, for any kind above 3 or below 0, hand a Uri to
 * UriMatcherCompat.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class DispatchingPredicate implements Predicate {
   public final Object target;
   public final int kind;

   @Override
   public final boolean test(Object value) {
      boolean result;
      switch(this.kind) {
      case 0:
         result = ((java.util.function.Predicate)this.target).test((ClipData.Item)value);
         break;
      case 1:
         // ComponentName.equals compares package and class names, so a distinct object naming the
         // same component passes.
         result = ((ComponentName)this.target).equals((ComponentName)value);
         break;
      case 2:
         result = Predicate.c(this.target, value);
         break;
      case 3:
         result = Predicate.a((Predicate)this.target, value);
         break;
      default:
         result = UriMatcherCompat.a((UriMatcher)this.target, (Uri)value);
      }

      return result;
   }

   public DispatchingPredicate(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
