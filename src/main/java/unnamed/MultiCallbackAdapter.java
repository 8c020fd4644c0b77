package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.artifex.mupdflib.MuPDFActivity;
import com.telrivan.bookdosepath.activity.AdvanceSearchActivity;
import com.telrivan.bookdosepath.activity.BookListCopiesActivity;
import com.telrivan.bookdosepath.activity.BookRequestActivity;
import com.telrivan.bookdosepath.activity.BookStatusActivity;
import com.telrivan.bookdosepath.activity.BorrowingListActivity;
import com.telrivan.bookdosepath.activity.CategoriesActivity;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.MainActivity;
import com.telrivan.bookdosepath.activity.MenuActivity;
import com.telrivan.bookdosepath.activity.MyProfileActivity;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;
import com.telrivan.bookdosepath.activity.PreviewActivity;
import com.telrivan.bookdosepath.activity.ReservingListActivity;
import com.telrivan.bookdosepath.activity.ReturnedListActivity;
import com.telrivan.bookdosepath.activity.SearchActivity;
import com.telrivan.bookdosepath.activity.SearchListQRcodeActivity;
import com.telrivan.bookdosepath.activity.SearchNewsActivity;
import com.telrivan.bookdosepath.activity.SearchQRCodeActivity;
import com.telrivan.bookdosepath.activity.SearchScannerActivity;
import com.telrivan.bookdosepath.fragment.NewsFragment;
import com.telrivan.bookdosepath.fragment.PreviewFragment;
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

// Forwards each callback to the target; for window insets, kind selects the screen.
public final class MultiCallbackAdapter implements SharedElementCallback.OnSharedElementsReadyListener, OnApplyWindowInsetsListener, RequirementsWatcher.Listener, BinarySearchSeeker.SeekTimestampConverter, InputConnectionCompat.OnCommitContentListener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, ListenerSet.Event {
    /**
     * Chooses which screen's insets handler onApplyWindowInsets forwards to. Every other callback
     * here ignores it.
     */
    public final int kind;
    /**
     * Each callback casts this to the type it needs. A target of the wrong type is accepted here
     * and only fails with ClassCastException when that callback fires.
     */
    public final Object target;

    public MultiCallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // The target must be a RandomTrackSelection.Factory. The definition is passed through
        // unchanged.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The target must be an ExtractorsFactory. The player id is passed through unchanged.
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) target, playerId);
    }

    @Override
    public void invoke(Object obj) {
        // obj is the listener that ListenerSet is notifying, and the target holds the Tracks.
        SimpleBasePlayer.C((Tracks) target, (Player.Listener) obj);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Only 1-7, 11-18 and 22-27 have their own cases. Any other value, such as 8-10, 19-21 or
        // anything above 27, falls to the default, which casts the target to
        // SearchScannerActivity.
        switch (kind) {
            case 1:
                return AdvanceSearchActivity.applyWindowInsets((AdvanceSearchActivity) target, view, windowInsetsCompat);
            case 2:
                return BookListCopiesActivity.applyWindowInsets((BookListCopiesActivity) target, view, windowInsetsCompat);
            case 3:
                return BookRequestActivity.applyWindowInsets((BookRequestActivity) target, view, windowInsetsCompat);
            case 4:
                return BookStatusActivity.applyWindowInsets((BookStatusActivity) target, view, windowInsetsCompat);
            case 5:
                return BorrowingListActivity.applyWindowInsets((BorrowingListActivity) target, view, windowInsetsCompat);
            case 6:
                return CategoriesActivity.applyWindowInsets((CategoriesActivity) target, view, windowInsetsCompat);
            case 7:
                return DetailActivity.applyWindowInsets((DetailActivity) target, view, windowInsetsCompat);
            case 11:
                return MainActivity.applyWindowInsets((MainActivity) target, view, windowInsetsCompat);
            case 12:
                return MenuActivity.applyWindowInsets((MenuActivity) target, view, windowInsetsCompat);
            case 13:
                // This is the one case whose target comes from the PDF viewer library rather than
                // from the app's own screens.
                return MuPDFActivity.a((MuPDFActivity) this.target, view, windowInsetsCompat);
            case 14:
                return MyProfileActivity.applyWindowInsets((MyProfileActivity) target, view, windowInsetsCompat);
            case 15:
                return NewsDetailActivity.applyWindowInsets((NewsDetailActivity) target, view, windowInsetsCompat);
            case 16:
                return NewsFragment.applyWindowInsets((NewsFragment) target, view, windowInsetsCompat);
            case 17:
                return PreviewActivity.applyWindowInsets((PreviewActivity) target, view, windowInsetsCompat);
            case 18:
                // PreviewFragment's helper is named onApplyWindowInsets, unlike the
                // applyWindowInsets used by the other cases.
                return PreviewFragment.onApplyWindowInsets((PreviewFragment) target, view, windowInsetsCompat);
            case 22:
                return ReservingListActivity.applyWindowInsets((ReservingListActivity) target, view, windowInsetsCompat);
            case 23:
                return ReturnedListActivity.applyWindowInsets((ReturnedListActivity) target, view, windowInsetsCompat);
            case 24:
                return SearchActivity.applyWindowInsets((SearchActivity) target, view, windowInsetsCompat);
            case 25:
                return SearchListQRcodeActivity.applyWindowInsets((SearchListQRcodeActivity) target, view, windowInsetsCompat);
            case 26:
                return SearchNewsActivity.applyWindowInsets((SearchNewsActivity) target, view, windowInsetsCompat);
            case 27:
                return SearchQRCodeActivity.applyWindowInsets((SearchQRCodeActivity) target, view, windowInsetsCompat);
            default:
                return SearchScannerActivity.applyWindowInsets((SearchScannerActivity) target, view, windowInsetsCompat);
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // The target must be a View. The flags and bundle are forwarded untouched.
        return InputConnectionCompat.a((View) target, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // The three byte counts are passed through unchanged to the downloader held in the target.
        ProgressiveDownloader.a((ProgressiveDownloader) target, requestLength, bytesCached, newBytesCached);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirements) {
        // requirements is the bit set of requirement flags reported by the watcher. It is passed
        // through unchanged.
        DownloadManager.b((DownloadManager) target, requirementsWatcher, requirements);
    }

    @Override
    public void onSharedElementsReady() {
        ((android.app.SharedElementCallback.OnSharedElementsReadyListener) target).onSharedElementsReady();
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // The binary search compares sample numbers rather than times. Sample number is time times
        // sample rate over one million, so 2,000,000 us at 44100 Hz gives 88200.
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }
}
