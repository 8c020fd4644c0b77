/*
 * Gathers unrelated static helpers that share no state: closing a resource by its runtime type,
 * building strings from mixed parts, small int and float formulas, argument null checks through
 * getClass, and one-line delegations to Android, protobuf, Bouncy Castle and RxJava. Helpers that
 * take a StringBuilder append to the caller's builder, so its contents change as a side effect.
 * Integer formulas use plain int arithmetic and wrap silently on overflow.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.DescriptorProtos;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import nl.komponents.kovenant.Promise;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.threeten.bp.temporal.TemporalField;

import rx.plugins.RxJavaPlugins;

public abstract class ResourceUtils {

    // Releases the resource in the way its type requires.
    public static void close(AutoCloseable resource) {
        // Any Throwable from the branches below, including a checked exception from close, is
        // caught and rethrown unchanged.
        try {
            // A null argument matches none of these tests and reaches the final else branch.
            if (resource instanceof AutoCloseable) {
                resource.close();
            } else if (resource instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) resource;
                // The shared common pool is left running and is never shut down here.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean terminated = executorService.isTerminated();
                    if (!terminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        // Waits in one-day steps, so the loop ends only once the executor reports
                        // it has terminated.
                        while (!terminated) {
                            try {
                                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException unused) {
                                // The first interrupt escalates to shutdownNow. Later interrupts
                                // are swallowed and waiting continues.
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        // Restores the interrupt status that catching InterruptedException
                        // cleared, so callers can still see it.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
            } else if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
            } else if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
            } else {
                // Reached for a null resource. Whatever this call throws passes through the catch
                // below.
                ThrowingBundleCreator.throwEmptyIllegalArgument();
            }
        } catch (Throwable resourceThrowable) {
            // The throwable that propagates is the original one. Writing throw here only ends the
            // path for the compiler.
            throw rethrow(resourceThrowable);
        }
    }

    /**
     * A null s1 throws NullPointerException in the constructor. A null later part is appended as
     * the text null.
     */
    public static StringBuilder newBuilderFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static String appendChar(StringBuilder sb, String prefix, char ch) {
        sb.append(prefix);
        sb.append(ch);
        return sb.toString();
    }

    /**
     * Appends in parameter order, numbers as decimal text. With sb empty, (3, "x", 4, "y") returns
     * 3x4y, the builder's whole content.
     */
    public static String appendAll(StringBuilder sb, int i1, String s, int i2, String next) {
        sb.append(i1);
        sb.append(s);
        sb.append(i2);
        sb.append(next);
        return sb.toString();
    }

    /**
     * Same appends as appendAll, but the result is left in sb for the caller to read.
     */
    public static void appendAllVoid(StringBuilder sb, int i1, String s, int i2, String next) {
        sb.append(i1);
        sb.append(s);
        sb.append(i2);
        sb.append(next);
    }

    public static void invokeSum(int first, int second, Function1 function1) {
        // The int sum wraps on overflow before the function sees it, and it is boxed to Integer
        // for invoke.
        function1.invoke(first + second);
    }

    public static String appendTagNumber(ASN1TaggedObject tagged, StringBuilder sb) {
        // Returns the builder's full contents, not only the appended tag number.
        sb.append(tagged.getTagNo());
        return sb.toString();
    }

    public static void registerAlgorithm(StringBuilder sb, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String algorithmName) {
        // The name registered is everything in sb after the OID is appended, and sb keeps that
        // text afterwards.
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), algorithmName);
    }

    public static StringBuilder appendAlgorithm(StringBuilder sb, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String algorithmName, String nextPrefix) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), algorithmName);
        // Returns a fresh builder seeded with nextPrefix for the next registration, while sb still
        // holds the key just registered.
        return new StringBuilder(nextPrefix);
    }

    public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        // If both keys are equal, the second put replaces the first and the map keeps secondValue.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void reportError(Throwable throwable) {
        // Hands the throwable to RxJava's global plugin error handler instead of throwing it.
        RxJavaPlugins.getInstance().getErrorHandler().handleError(throwable);
    }

    public static int multiplyAdd(int value, int factor, int offset, int scale) {
        // Example: value 2, factor 3, offset 1, scale 4 gives (6 + 1) * 4 = 28.
        return (value * factor + offset) * scale;
    }

    public static float lerp(float first, float second, float factor, float offset) {
        // Example: first 10, second 4, factor 0.5, offset 1 gives 6 * 0.5 + 1 = 4.
        return ((first - second) * factor) + offset;
    }

    public static StringBuilder newBuilderChecked(CharSequence key, CharSequence oldValue, CharSequence newValue, CharSequence changedValue, Function2 listener) {
        // Each getClass call throws NullPointerException for a null argument, checked in this
        // order. changedValue is not checked, and a null one is appended as the text null.
        key.getClass();
        oldValue.getClass();
        newValue.getClass();
        listener.getClass();
        return new StringBuilder().append(changedValue);
    }

    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder sb) {
        sb.append(sequence.size());
        return sb.toString();
    }

    public static void logConcat(int value, String part1, String tag) {
        Log.d(tag, new StringBuilder(part1).append(value).toString());
    }

    public static int widthSlot(Rect bounds, int divisor, int offset) {
        // Integer division truncates. Width 100, divisor 3, offset 2 gives 33 + 2 = 35, and a
        // divisor of 0 throws ArithmeticException.
        return (bounds.width() / divisor) + offset;
    }

    public static String concatFour(int length, String prefix, String signal, String remaining) {
        // length only sets the builder's starting capacity, not the result's length. A negative
        // value throws NegativeArraySizeException.
        return new StringBuilder(length).append(prefix).append(signal).append(remaining).toString();
    }

    public static Iterator iteratorOf(Iterable values, Function1 listener) {
        // Throws NullPointerException if values or listener is null, before any iterator is
        // created.
        values.getClass();
        listener.getClass();
        return values.iterator();
    }

    public static String concatFile(File file, String prefix) {
        return new StringBuilder(prefix).append(file).toString();
    }

    public static String concatFileSuffix(String prefix, File file, String suffix) {
        return new StringBuilder(prefix).append(file).append(suffix).toString();
    }

    public static void checkNotNull(Promise p1, Promise p2, Promise p3, Promise p4, Promise p5) {
        // Checks p1 through p5 in order and throws NullPointerException at the first null.
        p1.getClass();
        p2.getClass();
        p3.getClass();
        p4.getClass();
        p5.getClass();
    }

    public static int scaledOffset(int value, int offset, int multiplier, int base) {
        // Example: value 10, offset 4, multiplier 3, base 1 gives 6 * 3 + 1 = 19.
        return (value - offset) * multiplier + base;
    }

    public static int hashScale(int seed, int multiplier, String key) {
        // A null key throws NullPointerException. The seed is added to the hash before
        // multiplying, and the product wraps on overflow.
        return (key.hashCode() + seed) * multiplier;
    }

    public static View inflateView(ViewGroup container, int layoutResId, ViewGroup parent) {
        // container only supplies the Context. With a non-null parent the view is attached and
        // parent is returned; with null, the inflated root itself is returned.
        return LayoutInflater.from(container.getContext()).inflate(layoutResId, parent);
    }

    public static View inflateViewAttached(ViewGroup container, int layoutResId, ViewGroup parent, boolean attachToRoot) {
        // When attachToRoot is false, parent only supplies layout params and the inflated root is
        // returned instead of parent.
        return LayoutInflater.from(container.getContext()).inflate(layoutResId, parent, attachToRoot);
    }

    public static Object getMessageType(int index) {
        // index picks from the message types of descriptor.proto in declaration order. An index
        // outside the list throws IndexOutOfBoundsException.
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    public static String substringRange(int endIndex, int startIndex, String source) {
        // endIndex counts characters dropped from the end. For "abcdef" with startIndex 1 and
        // endIndex 2 it returns bcd, and an invalid range throws StringIndexOutOfBoundsException.
        return source.substring(startIndex, source.length() - endIndex);
    }

    public static String concatFive(String p1, String p2, String p3, String p4, String p5) {
        return new StringBuilder(p1).append(p2).append(p3).append(p4).append(p5).toString();
    }

    public static String concatField(String label, TemporalField field) {
        return new StringBuilder(label).append(field).toString();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is erased, so the cast checks nothing and t leaves unchanged. The RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) t;
    }
}
