/*
 * Captures two objects and a tag as a no-argument function that passes both objects to a helper
 * picked by the tag.
 */
package unnamed

import kotlin.jvm.internal.Ref

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

class DispatchFunction0Alt(
    val tag: Int,
    val first: Any,
    val second: Any,
) : () -> Any? {
    override operator fun invoke(): Any? = when (tag) {
        0 -> EnumSerializer.a(
            first as EnumSerializer<*>,
            second as String,
        )

        1 -> Http2Connection.ReaderRunnable.c(
            first as Http2Connection,
            second as Http2Stream,
        )

        2 -> Http2Connection.ReaderRunnable.a(
            first as Http2Connection,
            second as Ref.ObjectRef<*>,
        )

        // Tag 3 and the final branch pass the String first and the serializer second, which
        // reverses the order used by tags 0 to 2.
        3 -> ObjectSerializer.b(
            second as String,
            first as ObjectSerializer<*>,
        )

        else -> SealedClassSerializer.c(
            second as String,
            first as SealedClassSerializer<*>,
        )
    }

    /**
     * Reorders its arguments into the primary form, so (s, serializer, i) yields tag i, first =
     * serializer and second = s. This suits only branches that cast first to a serializer and
     * second to String, which means tag 0, tag 3 and the final branch.
     */
    constructor(s: String, serializer: KSerializer<*>, i: Int) : this(i, serializer, s)
}
