/*
 * Packs a BufferedSource and three ObjectRef holders into a two-argument function. Given an Int
 * and a Long, it forwards all six values in the same order to one of two ZipFilesKt helpers.
 */
package unnamed

import kotlin.jvm.internal.Ref

import okio.BufferedSource
import okio.internal.ZipFilesKt

/**
 * The primary constructor is private, so the tag can only be chosen by picking one of the two
 * public constructors.
 */
class ZipFunction2 private constructor(
    val tag: Int,
    val source: BufferedSource,
    val sizeRef: Ref.ObjectRef<*>,
    val offsetRef: Ref.ObjectRef<*>,
    val crcRef: Ref.ObjectRef<*>,
) : (Int, Long) -> Any? {
    /**
     * Taking sizeRef first and source second selects tag 0. The other constructor takes source
     * first and selects tag 1, and both store the fields the same way.
     */
    constructor(
        sizeRef: Ref.ObjectRef<*>,
        source: BufferedSource,
        offsetRef: Ref.ObjectRef<*>,
        crcRef: Ref.ObjectRef<*>,
    ) : this(0, source, sizeRef, offsetRef, crcRef)

    constructor(
        source: BufferedSource,
        sizeRef: Ref.ObjectRef<*>,
        offsetRef: Ref.ObjectRef<*>,
        crcRef: Ref.ObjectRef<*>,
    ) : this(1, source, sizeRef, offsetRef, crcRef)

    override operator fun invoke(size: Int, offset: Long): Any? = when (tag) {
        0 -> ZipFilesKt.c(
            sizeRef,
            source,
            offsetRef,
            crcRef,
            size,
            offset,
        )

        else -> ZipFilesKt.a(
            sizeRef,
            source,
            offsetRef,
            crcRef,
            size,
            offset,
        )
    }
}
