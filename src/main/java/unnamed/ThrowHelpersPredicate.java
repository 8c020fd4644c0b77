/*
 * Serves three roles. As a Bundleable.Creator, fromBundle hands a Bundle to the factory of the
 * class that kind picks: PercentageRating for 17, PlaybackException's constructor for 21,
 * PlaybackParameters for 22, Player.Commands for 23 and Player.PositionInfo for every other kind.
 * As an Id3Decoder.FramePredicate, evaluate forwards its five ints to Mp3Extractor.b. The static
 * methods each build a message and throw, and most write their prefix string first, even when it
 * is not the first parameter.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

import java.io.FileNotFoundException;
import java.security.cert.CertPath;
import java.util.NoSuchElementException;

import org.bouncycastle.jce.exception.ExtCertPathValidatorException;
import org.bouncycastle.jce.provider.AnnotatedException;
import org.springframework.cglib.core.CodeGenerationException;
import org.threeten.bp.DateTimeException;

public final class ThrowHelpersPredicate implements Id3Decoder.FramePredicate, Bundleable.Creator {
   public final int kind;

   @Override
   public Bundleable fromBundle(Bundle bundle) {
      switch(this.kind) {
      case 17:
         return PercentageRating.b(bundle);
      // Reached for any kind other than 17, 21, 22 and 23, including 0 to 16; placing it before
      // case 21 changes nothing, because every branch returns.
      default:
         return Player.PositionInfo.a(bundle);
      case 21:
         return new PlaybackException(bundle);
      case 22:
         return PlaybackParameters.a(bundle);
      case 23:
         return Player.Commands.a(bundle);
      }
   }

   @Override
   public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
      return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
   }

   public ThrowHelpersPredicate(int kind) {
      this.kind = kind;
   }

   /**
    * Example: width 640, height 480 and prefix "size " give the message "size 640x480".
    */
   public static void throwIllegalArgumentDimensions(int width, int height, String prefix) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(width).append('x').append(height).toString());
   }

   /**
    * A null value fails with NullPointerException from toString before the
    * IllegalArgumentException is built; throwIllegalArgumentValueOf prints "null" instead.
    */
   public static void throwIllegalArgumentToString(Object value) {
      throw new IllegalArgumentException(value.toString());
   }

   /**
    * String concatenation turns a null argument into the text "null" rather than failing.
    */
   public static void throwFileNotFoundPair(Object first, Object second) throws FileNotFoundException {
      String message = "" + first + second;

      throw new FileNotFoundException(message);
   }

   /**
    * prefix comes first in the message even though it is the second parameter: value 5 with prefix
    * "bad state: " yields "bad state: 5".
    */
   public static void throwIllegalStateAppended(Object value, String prefix) {
      String message = (new StringBuilder(prefix)).append(value).toString();

      throw new IllegalStateException(message);
   }

   /**
    * Message order is prefix, first, second, so ("a", "x=", "b") gives "x=ab" with no separator
    * added.
    */
   public static void throwIllegalArgumentAppended(Object first, String prefix, Object second) {
      String message = (new StringBuilder(prefix)).append(first).append(second).toString();

      throw new IllegalArgumentException(message);
   }

   public static void throwIllegalStateFour(Object first, String prefix, Object second, Object third, Object fourth) {
      String message = (new StringBuilder(prefix)).append(first).append(second).append(third).append(fourth).toString();

      throw new IllegalStateException(message);
   }

   public static void throwIndexOutOfBounds(String message) {
      throw new IndexOutOfBoundsException(message);
   }

   /**
    * The float is appended in Java's float text, so 0.5f shows as "0.5" and NaN as "NaN".
    */
   public static void throwIllegalArgumentFloat(String prefix, float value) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwIllegalArgumentThree(String prefix, Object first, Object second, Object third) {
      String message = (new StringBuilder(prefix)).append(first).append(second).append(third).toString();

      throw new IllegalArgumentException(message);
   }

   /**
    * cause becomes the exception's cause, so its stack trace stays attached.
    */
   public static void throwRuntimeWithCause(String prefix, Object first, Object second, Throwable cause) {
      throw new RuntimeException((new StringBuilder(prefix)).append(first).append(second).toString(), cause);
   }

   public static void throwAnnotatedWithCause(String message, Throwable cause) throws AnnotatedException {
      throw new AnnotatedException(message, cause);
   }

   /**
    * certPath and index go to the exception unchanged and mark which certificate in the path the
    * error concerns.
    */
   public static void throwCertPathValidation(String message, Throwable cause, CertPath certPath, int index) throws ExtCertPathValidatorException {
      throw new ExtCertPathValidatorException(message, cause, certPath, index);
   }

   /**
    * If format and args do not match, String.format throws its own IllegalFormatException, and
    * that one escapes instead.
    */
   public static void throwFormattedIllegalArgument(String format, Object[] args) {
      String message = String.format(format, args);

      throw new IllegalArgumentException(message);
   }

   /**
    * Writes into the caller's builder, which keeps the appended text after the throw.
    */
   public static void appendAndThrowIllegalArgument(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      String message = builder.toString();

      throw new IllegalArgumentException(message);
   }

   /**
    * Appends five values in order to the caller's builder, with no separators, before throwing.
    */
   public static void appendAllAndThrowIllegalArgument(StringBuilder builder, Object first, Object second, Object third, Object fourth, Object fifth) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
      builder.append(fifth);
      String message = builder.toString();

      throw new IllegalArgumentException(message);
   }

   public static void throwCodeGeneration(Throwable cause) {
      throw new CodeGenerationException(cause);
   }

   /**
    * String.valueOf turns a null value into the message "null" rather than failing.
    */
   public static void throwIllegalArgumentValueOf(Object value) {
      throw new IllegalArgumentException(String.valueOf(value));
   }

   /**
    * Throws the threetenbp DateTimeException, not the java.time one, so a catch must name that
    * class.
    */
   public static void throwDateTime(Object value, String prefix) {
      throw new DateTimeException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwIllegalStateTwo(Object first, String prefix, Object second) {
      String message = (new StringBuilder(prefix)).append(first).append(second).toString();

      throw new IllegalStateException(message);
   }

   public static void throwIllegalArgumentFour(Object first, String prefix, Object second, Object third, Object fourth) {
      String message = (new StringBuilder(prefix)).append(first).append(second).append(third).append(fourth).toString();

      throw new IllegalArgumentException(message);
   }

   public static void throwIllegalArgumentStringFormat(String prefix, Object first, Object second, Object third) {
      String message = (new StringBuilder(prefix)).append(first).append(second).append(third).toString();

      throw new IllegalArgumentException(message);
   }

   public static void appendAndThrowIllegalState(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      String message = builder.toString();

      throw new IllegalStateException(message);
   }

   /**
    * The message is prefix, first, second in that order, with no separator between them.
    */
   public static void throwNoSuchElement(Object first, String prefix, Object second) {
      throw new NoSuchElementException((new StringBuilder(prefix)).append(first).append(second).toString());
   }

   public static void throwIllegalStateThree(String prefix, Object first, Object second, Object third) {
      String message = (new StringBuilder(prefix)).append(first).append(second).append(third).toString();

      throw new IllegalStateException(message);
   }
}
