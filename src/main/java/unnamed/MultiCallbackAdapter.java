/*
 * Lets one immutable object act as either a window-insets listener or a shared-element-ready
 * listener for the activity or fragment it wraps. Both fields are final, so the dispatch chosen at
 * construction holds for every call. On the insets path, the WindowInsetsCompat returned by the
 * selected handler is passed back unchanged as this listener's result. The shared-element path
 * takes no arguments and returns nothing.
 */
package unnamed;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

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

// Forwards each callback to the target; for window insets, kind selects the screen.
public final class MultiCallbackAdapter implements SharedElementCallback.OnSharedElementsReadyListener, OnApplyWindowInsetsListener {
    /**
     * Only 1 to 7, 11 to 18 and 22 to 27 have their own cases. Every other value, including 0, 8
     * to 10, 19 to 21 and anything above 27, falls to the SearchScannerActivity case.
     */
    public final int kind;
    /**
     * Must be an instance of the class that kind selects. For the shared-element callback it must
     * instead implement the platform android.app listener.
     */
    public final Object target;

    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Each case casts target to its class before calling the handler. A target of another type
        // throws ClassCastException, and no handler runs.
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
                // Case 13 calls a static method named a rather than applyWindowInsets, and its
                // target class comes from a library package rather than the activity package.
                return MuPDFActivity.a((MuPDFActivity) this.target, view, windowInsetsCompat);
            case 14:
                return MyProfileActivity.applyWindowInsets((MyProfileActivity) target, view, windowInsetsCompat);
            case 15:
                return NewsDetailActivity.applyWindowInsets((NewsDetailActivity) target, view, windowInsetsCompat);
            case 16:
                // Cases 16 and 18 wrap fragments rather than activities. Case 18's handler is
                // named onApplyWindowInsets.
                return NewsFragment.applyWindowInsets((NewsFragment) target, view, windowInsetsCompat);
            case 17:
                return PreviewActivity.applyWindowInsets((PreviewActivity) target, view, windowInsetsCompat);
            case 18:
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
            // The catch-all case: it receives every kind not listed above, so a wrong kind usually
            // surfaces here as a ClassCastException.
            default:
                return SearchScannerActivity.applyWindowInsets((SearchScannerActivity) target, view, windowInsetsCompat);
        }
    }

    /**
     * Ignores kind. Target is cast to the platform android.app listener, not the androidx
     * interface this class implements, so a target without the platform interface throws
     * ClassCastException.
     */
    @Override
    public void onSharedElementsReady() {
        ((android.app.SharedElementCallback.OnSharedElementsReadyListener) target).onSharedElementsReady();
    }

}
