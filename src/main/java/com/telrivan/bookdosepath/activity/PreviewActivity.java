/*
 * Shows a full-screen preview: hides the action bar, hides the status bar, installs a
 * window-insets listener on the main view and, on first creation only, adds a PreviewFragment
 * built from the covers list and is_digital flag in the intent extras. applyInsets pads that view
 * so content clears system bars and cutouts, and applyWindowInsets is the static way in from
 * outside the class.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.fragment.PreviewFragment;

import unnamed.MultiCallbackAdapter;

public class PreviewActivity extends BaseActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_preview);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(this, 17));
        Bundle extras = getIntent().getExtras();
        // On recreation the fragment manager restores the existing fragment, so adding only when
        // savedInstanceState is null avoids stacking a second copy; with no extras nothing is
        // added.
        if (extras != null && savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, PreviewFragment.newInstance(extras.getStringArrayList("covers"), extras.getInt("is_digital"))).commit();

        }

    }
    /**
     * Combines the system bar and display cutout insets, pads the view by them so content stays
     * clear, fills the padded edges with the status bar color, and returns CONSUMED so child views
     * receive no further insets.
     */
    private WindowInsetsCompat applyInsets(View prmView, WindowInsetsCompat prmInsets) {
        Insets lInsets = prmInsets.getInsets( WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        prmView.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        prmView.setPadding(lInsets.left,  lInsets.top, lInsets.right, lInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    // Entry point used by the insets listener to reach the private handler
    public static WindowInsetsCompat applyWindowInsets(PreviewActivity activity, View view, WindowInsetsCompat insets) {
        return activity.applyInsets(view, insets);
    }
}
