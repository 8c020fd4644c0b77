package com.telrivan.bookdosepath.activity;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.telrivan.bookdosepath.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import unnamed.MultiCallbackAdapter;

/**
 * The camera screen that IntentIntegrator opens to scan a barcode or QR code (the ISBN searches).
 * Scanning and the result are the library's capture screen; this keeps its view clear of the
 * system bars and the display cutout.
 */
public class SearchScannerActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        DecoratedBarcodeView barcodeView = super.initializeContent();
        // Any kind without a case of its own reaches this screen's handler.
        ViewCompat.setOnApplyWindowInsetsListener(barcodeView, new MultiCallbackAdapter(this, 28));
        return barcodeView;
    }

    public static WindowInsetsCompat applyWindowInsets(SearchScannerActivity activity, View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setBackgroundColor(activity.getResources().getColor(R.color.statusBarColor));
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
