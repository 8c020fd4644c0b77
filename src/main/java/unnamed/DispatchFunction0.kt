/*
 * Wraps one captured object and a numeric tag as a no-argument function, so each instance forwards
 * to a single static helper chosen by the tag. The tag is fixed at construction, so repeated calls
 * always take the same branch with the same target, and the class holds no other state.
 */
package unnamed

import android.webkit.WebChromeClient

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.result.ActivityResultCallerLauncher
import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.SavedStateHandlesProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.`WebViewYouTubePlayer$initWebView$2`

import kotlin.jvm.internal.Ref
import kotlin.time.AbstractLongTimeSource

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptorImpl

import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

import okio.internal.ResourceFileSystem

class DispatchFunction0(
    val target: Any,
    val tag: Int,
) : () -> Any? {
    /**
     * Tags 0 through 14 each select one helper, and any other value, negative included, falls to
     * the last branch. The cast in each branch decides what type target must have, and that type
     * does not always match the class that owns the helper: tag 9, for example, needs a
     * WebSocketWriter although it calls into RealWebSocket. A target of the wrong type fails with
     * ClassCastException when invoked, not when constructed.
     */
    override operator fun invoke(): Any? = when (tag) {
        0 -> AbstractLongTimeSource.a(target as AbstractLongTimeSource)
        1 -> ActivityResultCallerLauncher.a(target as ActivityResultCallerLauncher<*>)
        2 -> ConnectPlan.b(target as Handshake)
        3 -> CoroutineLiveData.g(target as CoroutineLiveData<*>)
        4 -> Handshake.a(target as () -> Any?)
        5 -> Http2Connection.g(target as Http2Connection)
        6 -> OnBackPressedDispatcher.a(target as OnBackPressedDispatcher)
        7 -> PolymorphicSerializer.a(target as PolymorphicSerializer<*>)
        8 -> RealWebSocket.b(target as RealWebSocket)
        9 -> RealWebSocket.a(target as WebSocketWriter)
        10 -> RealWebSocket.c(target as Ref.ObjectRef<*>)
        11 -> ResourceFileSystem.b(target as ResourceFileSystem)
        12 -> SavedStateHandlesProvider.a(target as ViewModelStoreOwner)
        13 -> SavedStateRegistryController.a(target as SavedStateRegistryOwner)
        14 -> SerialDescriptorImpl.a(target as SerialDescriptorImpl<*>)
        else -> `WebViewYouTubePlayer$initWebView$2`.a(target as WebChromeClient.CustomViewCallback)
    }
}
