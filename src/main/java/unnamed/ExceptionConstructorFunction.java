/*
 * Wraps a reflective Constructor as a Kotlin Function1: invoke casts its argument to Throwable and
 * returns what one of four static ExceptionsConstructorKt routines makes from the constructor and
 * that cause. Kinds 0, 1 and 2 pick their own routine and any other value picks the last; a
 * non-Throwable argument fails with ClassCastException.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ExceptionConstructorFunction implements Function1 {
   public final Constructor constructor;
   public final int kind;

   @Override
   public final Object invoke(Object cause) {
      Object result;
      switch(this.kind) {
      case 0:
         result = ExceptionsConstructorKt.e(this.constructor, (Throwable)cause);
         break;
      case 1:
         result = ExceptionsConstructorKt.d(this.constructor, (Throwable)cause);
         break;
      case 2:
         result = ExceptionsConstructorKt.c(this.constructor, (Throwable)cause);
         break;
      default:
         result = ExceptionsConstructorKt.a(this.constructor, (Throwable)cause);
      }

      return result;
   }

   public ExceptionConstructorFunction(Constructor constructor, int kind) {
      this.kind = kind;
      this.constructor = constructor;
   }
}
