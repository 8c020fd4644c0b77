/*
 * Binds one captured target and a tag into a one-argument function. When called, it forwards the
 * target and the call's argument to a helper chosen by the tag. The pattern matches the
 * two-capture dispatcher but with a single captured object, and the tag stays fixed for the life
 * of the instance.
 */
package unnamed

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView

import java.io.IOException
import java.util.concurrent.CompletableFuture

import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.io.TextStreamsKt
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.sequences.`SequencesKt___SequencesKt$minus$2`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$3`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$4`
import kotlin.text.`MatcherMatchResult$groups$1`

import kotlinx.coroutines.channels.BroadcastKt
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.internal.ExceptionsConstructorKt
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector

import okhttp3.internal.cache.DiskLruCache

import okio.ForwardingFileSystem
import okio.Path

class TaggedFunction1(
    val target: Any,
    val tag: Int,
) : (Any?) -> Any? {
    /**
     * Tags 0 through 19 each pick a helper, and any other tag, negative included, goes to the last
     * branch. Both target and value are cast only here, so a mismatched pair throws
     * ClassCastException at invocation rather than at construction.
     */
    override operator fun invoke(value: Any?): Any? = when (tag) {
        0 -> AbstractCollection.a(
            target as AbstractCollection<*>,
            value,
        )

        1 -> AbstractMap.a(
            target as AbstractMap<*, *>,
            value as MutableMap.MutableEntry<*, *>,
        )

        // Tags 2, 5 and 7 cast to Throwable?, so they accept a null argument, while tag 4 requires
        // a non-null IOException.
        2 -> BroadcastKt.a(
            target as ReceiveChannel<*>,
            value as Throwable?,
        )

        // Tags 3, 10, 12 and 19 all take a ClassSerialDescriptorBuilder as the argument and differ
        // only in the serializer type they expect as target.
        3 -> ContextualSerializer.a(
            target as ContextualSerializer<*>,
            value as ClassSerialDescriptorBuilder,
        )

        4 -> DiskLruCache.a(
            target as DiskLruCache,
            value as IOException,
        )

        5 -> ExceptionsConstructorKt.b(
            target as (Any?) -> Any?,
            value as Throwable?,
        )

        6 -> ForwardingFileSystem.a(
            target as ForwardingFileSystem,
            value as Path,
        )

        7 -> FutureKt.a(
            target as CompletableFuture<*>,
            value as Throwable?,
        )

        8 -> LegacyYouTubePlayerView.c(
            target as YouTubePlayerListener,
            value as YouTubePlayer,
        )

        // Tags 9, 11 and 16 cast the argument to Int, so a null argument, or one of any other
        // type, fails here before the helper runs.
        9 -> `MatcherMatchResult$groups$1`.b(
            target as `MatcherMatchResult$groups$1`,
            value as Int,
        )

        10 -> ObjectSerializer.a(
            target as ObjectSerializer<*>,
            value as ClassSerialDescriptorBuilder,
        )

        11 -> PluginGeneratedSerialDescriptor.a(
            target as PluginGeneratedSerialDescriptor<*>,
            value as Int,
        )

        12 -> PolymorphicSerializer.b(
            target as PolymorphicSerializer<*>,
            value as ClassSerialDescriptorBuilder,
        )

        // Tags 13 and 14 pass the argument before the target, the reverse of every other branch.
        // Tag 13 needs an Array<Any?> as target, and tag 14 needs a Collection.
        13 -> `SequencesKt___SequencesKt$minus$2`.a(
            value,
            target as Array<Any?>,
        )

        14 -> `SequencesKt___SequencesKt$minus$3`.a(
            value,
            target as Collection<*>,
        )

        // Tag 15 goes back to target-first order and needs a List as target.
        15 -> `SequencesKt___SequencesKt$minus$4`.a(
            target as List<*>,
            value,
        )

        16 -> SerialDescriptorImpl.b(
            target as SerialDescriptorImpl<*>,
            value as Int,
        )

        // The cast to List<KSerializer<*>> cannot check element types at runtime, so any List
        // passes it.
        17 -> SerializersModuleCollector.DefaultImpls.a(
            target as KSerializer<*>,
            value as List<KSerializer<*>>,
        )

        18 -> TextStreamsKt.a(
            target as ArrayList<*>,
            value as String,
        )

        19 -> TripleSerializer.a(
            target as TripleSerializer<*>,
            value as ClassSerialDescriptorBuilder,
        )

        else -> TypeReference.a(
            target as TypeReference,
            value as KTypeProjection,
        )
    }
}
