/*
 * Gathers static routines that format a message from their arguments and throw a matching
 * exception, covering platform, security, cookie, dependency and task-executor types. Parameter
 * order often differs from message order: a prefix passed later is still written first. Most build
 * text with StringBuilder or string concatenation, both of which print a null argument as "null".
 */
package unnamed;

import com.google.firebase.components.DependencyException;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import org.bouncycastle.jce.provider.AnnotatedException;
import org.springframework.core.task.TaskRejectedException;
import org.springframework.objenesis.ObjenesisException;

/**
 * Static helpers that never return normally.
 */
public final class ThrowingBundleCreator {
   public static void throwEmptyIllegalArgument() {
      throw new IllegalArgumentException();
   }

   // Throws the checked IOException without declaring it.
   public static void throwContentLengthMismatch(int streamLength, long contentLength) {
      // Example: streamLength 10 and contentLength 12 give "Content-Length (12) and stream length
      // (10) disagree"; the message names contentLength first, although it is the second
      // parameter.
      try {
         throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
      } catch (Throwable e) {
         // The catch sees only the IOException just thrown. sneakyRethrow never returns, and the
         // outer throw only lets the block end without needing a return path.
         throw sneakyRethrow(e);
      }
   }

   public static void throwIllegalStateWithInt(int value, String prefix) {
      String message = (new StringBuilder(prefix)).append(value).toString();

      throw new IllegalStateException(message);
   }

   public static void throwMalformedCookie(Object header) throws MalformedCookieException {
      // header.toString is called directly, so a null header fails with NullPointerException
      // instead.
      throw new MalformedCookieException("Unrecognized cookie header '" + header.toString() + "'");
   }

   /**
    * No space is added: interceptor and detail are joined straight after "network interceptor ".
    */
   public static void throwNetworkInterceptorState(Object interceptor, Object detail) {
      String message = "network interceptor " + interceptor + detail;

      throw new IllegalStateException(message);
   }

   public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
      // The three values are joined without separators, and cause is kept as the exception's
      // cause.
      String message = "" + first + second + third;

      throw new IllegalStateException(message, cause);
   }

   public static void throwTaskRejected(Object executor, Object task, Throwable cause) {
      // Example: executor "pool" and task "job" give "Executor [pool] did not accept task: job",
      // with cause attached.
      String message = "Executor [" + executor + "] did not accept task: " + task;

      throw new TaskRejectedException(message, cause);
   }

   public static void throwFileNotFound(Object value, String prefix) throws FileNotFoundException {
      String message = (new StringBuilder(prefix)).append(value).toString();

      throw new FileNotFoundException(message);
   }

   /**
    * The message order is prefix, value, suffix: ("px", "width ", 1.5f) gives "width 1.5px".
    */
   public static void throwIllegalArgumentFloat(Object suffix, String prefix, float value) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(value).append(suffix).toString());
   }

   /**
    * Same layout as the float version but with a long; for example, ("ms", "timeout ", 250L) gives
    * "timeout 250ms".
    */
   public static void throwIllegalArgumentLong(Object suffix, String prefix, long value) {
      String message = (new StringBuilder(prefix)).append(value).append(suffix).toString();

      throw new IllegalArgumentException(message);
   }

   public static void throwDependencyException(Object first, String prefix, Object second) {
      throw new DependencyException((new StringBuilder(prefix)).append(first).append(second).toString());
   }

   public static void throwInvalidParameterSpec(String message) throws InvalidParameterSpecException {
      throw new InvalidParameterSpecException(message);
   }

   public static void throwIllegalArgumentChars(String prefix, int first, int second, int terminator, Object separator) {
      // terminator is cast to char, not printed as a number: ("bad [", 3, 7, 93, ", ") gives "bad
      // [3, 7]", since 93 is ']'.
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(first).append(separator).append(second).append((char)terminator).toString());
   }

   /**
    * The caller's builder is changed before the throw and keeps value appended.
    */
   public static void appendAndThrowIndexOutOfBounds(StringBuilder builder, int value) {
      builder.append(value);
      String message = builder.toString();

      throw new IndexOutOfBoundsException(message);
   }

   public static void appendAndThrowIllegalState(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      String message = builder.toString();

      throw new IllegalStateException(message);
   }

   public static void throwObjenesisException(Throwable cause) {
      throw new ObjenesisException(cause);
   }

   public static void throwIllegalArgumentWithInt(int value, String prefix) {
      String message = (new StringBuilder(prefix)).append(value).toString();

      throw new IllegalArgumentException(message);
   }

   public static void throwInvalidKeySpec(Object spec) throws InvalidKeySpecException {
      // The message ends with a period after spec, e.g. "Unknown key specification: X."
      throw new InvalidKeySpecException("Unknown key specification: " + spec + ".");
   }

   public static void throwIllegalStateMessage(Object value, String prefix) {
      String message = (new StringBuilder(prefix)).append(value).toString();

      throw new IllegalStateException(message);
   }

   public static void throwIllegalArgumentFormatted(Object first, String prefix, Object second) {
      String message = (new StringBuilder(prefix)).append(first).append(second).toString();

      throw new IllegalArgumentException(message);
   }

   public static void throwAnnotatedException(String message) throws AnnotatedException {
      throw new AnnotatedException(message);
   }

   public static void throwNullPointer(String message) {
      throw new NullPointerException(message);
   }

   public static void throwIllegalStateSimple(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwIllegalArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   /**
    * T is inferred as an unchecked type at the call, and the cast to T is erased at run time, so
    * the checked throwable passes through unchanged and unwrapped. The RuntimeException return
    * type exists only so callers can write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
