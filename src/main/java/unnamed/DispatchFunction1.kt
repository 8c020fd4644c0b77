/*
 * Stores a tag and two captured objects. When called with one argument, it forwards all three to a
 * helper chosen by the tag, and the argument always comes last. The tag never changes, so an
 * instance behaves as one fixed callback.
 */
package unnamed

import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import java.io.IOException
import java.util.concurrent.CompletableFuture

import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt

import okhttp3.internal.cache.DiskLruCache

class DispatchFunction1(
    val tag: Int,
    val first: Any,
    val second: Any,
) : (Any?) -> Any? {
    /**
     * Tags 1 and 2 accept a null argument because they cast to Throwable?, while tag 0 needs a
     * non-null IOException. Tag 3 and every later branch pass the argument uncast.
     */
    override operator fun invoke(value: Any?): Any? = when (tag) {
        0 -> DiskLruCache.Editor.a(
            first as DiskLruCache,
            second as DiskLruCache.Editor,
            value as IOException,
        )

        1 -> FutureKt.b(
            first as CompletableFuture<*>,
            second as Deferred<*>,
            value as Throwable?,
        )

        2 -> HandlerContext.b(
            first as HandlerContext,
            second as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
            value as Throwable?,
        )

        3 -> `SequencesKt___SequencesKt$minus$1`.a(
            first as Ref.BooleanRef,
            second,
            value,
        )

        // Tag 4 and every later branch need a MediatorLiveData as first, and only the type of
        // second separates them: a Kotlin function for 4, a BooleanRef for 5 and an androidx
        // Function for any other tag.
        4 -> Transformations.a(
            first as MediatorLiveData<*>,
            second as (Any?) -> Any?,
            value,
        )

        5 -> Transformations.d(
            first as MediatorLiveData<*>,
            second as Ref.BooleanRef,
            value,
        )

        else -> Transformations.b(
            first as MediatorLiveData<*>,
            second as Function<Any?, Any?>,
            value,
        )
    }
}
