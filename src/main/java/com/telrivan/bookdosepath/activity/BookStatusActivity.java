/*
 * Shows book status in two tabs, "Reserve" and "Borrow & Return", over a ViewPager whose pages
 * come from BookStatusPagerAdapter. onCreate pins the font scale before inflating the layout, sets
 * up the toolbar and tabs, then calls setAdapter. setAdapter links pager and tabs in both
 * directions. The two strings it takes go to the adapter, and onCreate passes null for both.
 * showDialogAgain builds and shows a one-button light dialog and keeps it in mDialog.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.BookStatusPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Response;

import rx.Observable;

import unnamed.MiscUtils;
import unnamed.MultiCallbackAdapter;

public class BookStatusActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BookStatusPagerAdapter adapter;
    private Observable<Response<Object>> responseReserve, responseBorrow_Return;

    private WindowInsetsCompat applyInsets(View view, final WindowInsetsCompat insets) {
        int types = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();

        Insets systemBarsAndCutout = insets.getInsets(types);

        view.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        view.setPadding(systemBarsAndCutout.left, systemBarsAndCutout.top, systemBarsAndCutout.right, systemBarsAndCutout.bottom);

        return WindowInsetsCompat.CONSUMED;
    }

    public static WindowInsetsCompat applyWindowInsets(BookStatusActivity activity,
                                                       View view,
                                                       final WindowInsetsCompat insets) {
        return activity.applyInsets(view, insets);
    }

    /**
     * Overrides the user's font scale. scaledDensity is recomputed as fontScale × density; with
     * font 1 and density 2.0 it becomes 2.0, so sp text sizes match dp sizes whatever the system
     * font setting.
     */
    public void adjustFontScale(Configuration configuration, float font) {
        configuration.fontScale = font;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Refreshes the metrics from the default display before scaledDensity is derived from
        // them.
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("");
        Configuration conf = activity.getResources().getConfiguration();
        // Must come before setContentView so the inflated views already use the forced font scale.
        adjustFontScale(conf, 1);
        setContentView(R.layout.activity_bookstatus);
        // setSystemUiVisibility replaces the whole flag set, so the light status bar flag is the
        // only one left active.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(this, 4));
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Book Status");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP tints the back icon to color_toolbar while keeping its shape.
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        tabLayout = findViewById(R.id.tabanim_tabs);
        // Tab order fixes page positions: 0 is Reserve, 1 is Borrow & Return. The tabs must be
        // added before setAdapter, which reads getTabCount (2) for the adapter.
        tabLayout.addTab(tabLayout.newTab().setText("Reserve"));
        tabLayout.addTab(tabLayout.newTab().setText("Borrow & Return"));
        viewPager = findViewById(R.id.tabanim_viewpager);
        // null for both strings means the adapter is built with no response data.
        setAdapter(null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter sized to the current tab count and passes the two strings through to
     * it.
     */
    public void setAdapter(String responseBorrowDisturb, String responseReturnDisturb) {
        adapter = new BookStatusPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), responseBorrowDisturb, responseReturnDisturb);
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator; the tab listener below covers the other
        // direction, where tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Opens the pager on whichever tab is currently selected, which is the first tab right
        // after onCreate adds them.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * msg becomes the dialog content and string becomes the positive button label. The positive
     * callback is empty, so pressing the button triggers no extra action.
     */
    public void showDialogAgain(String msg, String string) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Typeface typeface = MyApplication.font(activity);
        mDialog = MiscUtils.configureDialog(activity, builder, typeface, msg, false)
                .positiveText(string)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                }).build();
        // The title, the content and both action buttons each take their text size from a dimen
        // resource.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }
}
