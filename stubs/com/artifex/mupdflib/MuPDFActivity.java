// Stand-in for MuPDFActivity, the PDF viewer of the MuPDF library module (not in the tree, no
// published build): opens the file the shelf hands it in the intent data and shows its title,
// file name and page count (counted by android.graphics.pdf.PdfRenderer). It draws no pages.
package com.artifex.mupdflib;

import android.app.Activity;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;

import unnamed.MultiCallbackAdapter;

public class MuPDFActivity extends Activity {

    private TextView mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfo = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mInfo.setPadding(pad, pad, pad, pad);
        setContentView(mInfo);
        ViewCompat.setOnApplyWindowInsetsListener(mInfo, new MultiCallbackAdapter(this, 13));

        Uri uri = getIntent().getData();
        File file = uri == null ? null : new File(uri.getPath());
        String title = getIntent().getStringExtra("TITLE");
        StringBuilder text = new StringBuilder();
        if (title != null) {
            text.append(title).append('\n');
        }
        if (file == null) {
            text.append("No file");
        } else {
            text.append(file.getName()).append('\n');
            int pages = countPages(file);
            text.append(pages < 0 ? "Cannot open this file as a PDF" : "Pages: " + pages);
        }
        mInfo.setText(text);
    }

    /**
     * Number of pages, or -1 when the file is missing, a folder or no PDF.
     */
    private static int countPages(File file) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            return renderer.getPageCount();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Pads the view by the system bar and cutout insets and consumes them.
     */
    public static WindowInsetsCompat a(MuPDFActivity activity, View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
