// Stand-in for MuPDFActivity, the PDF viewer of the MuPDF library module (not in the tree, no
// published build): shows the title and the file (its name and size) that the shelf hands it in
// the intent and the intent data. It draws no pages.
package com.artifex.mupdflib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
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
        if (file == null || !file.isFile()) {
            text.append("No file");
        } else {
            text.append(file.getName()).append('\n').append(file.length()).append(" bytes");
        }
        mInfo.setText(text);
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
