/*
 * Serves as one object for seven callback interfaces from ExoPlayer and AndroidX, so a single
 * instance can be handed to whichever of them a caller needs. The constructor stores a target and
 * a kind, and every callback casts that shared target to the type it works on and passes its own
 * arguments on with it. Each callback returns what the call it forwards to returns, without
 * changing it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.ListenerSet;

// Left out of the build: the callbacks of MultiCallbackAdapter that call minifier-generated library
// members no published version has (RandomTrackSelection.Factory.a, ProgressiveMediaSource.Factory.a,
// SimpleBasePlayer.C, InputConnectionCompat.a, ProgressiveDownloader.a, DownloadManager.b) or
// implement the protected BinarySearchSeeker.SeekTimestampConverter. Moved here unchanged.
final class MultiCallbackAdapterGlue implements RequirementsWatcher.Listener, BinarySearchSeeker.SeekTimestampConverter, InputConnectionCompat.OnCommitContentListener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, ListenerSet.Event {
    public final int kind;
    /**
     * Each method casts this to a different type, so an instance may only be used through the
     * callback whose type the target has; any other callback throws ClassCastException at its
     * cast.
     */
    public final Object target;

    public MultiCallbackAdapterGlue(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The target is cast to the ExtractorsFactory interface, so any extractors factory can
        // stand as target here, not only a ProgressiveMediaSource.Factory.
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) target, playerId);
    }

    @Override
    public void invoke(Object listener) {
        // listener is the one that ListenerSet is notifying, and the target holds the Tracks.
        SimpleBasePlayer.C((Tracks) target, (Player.Listener) listener);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // The boolean goes back to the input connection as whether the committed content was
        // accepted.
        return InputConnectionCompat.a((View) target, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        ProgressiveDownloader.a((ProgressiveDownloader) target, requestLength, bytesCached, newBytesCached);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirements) {
        DownloadManager.b((DownloadManager) target, requirementsWatcher, requirements);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // The binary search seeks in sample numbers, not microseconds: at a sample rate of 44100,
        // timeUs 1,000,000 maps to sample 44100, kept within the stream's total samples.
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }
}
