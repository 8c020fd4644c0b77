/*
 * Builds a title bar over a web view in code, with no layout file, and loads the address of the
 * chosen document into it. Any "title" extra other than "privacy-and-policy", or none at all,
 * selects the terms and conditions and their stored address.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.epubtest.MyApplication;

/**
 * Shows one of the library's documents in the app: the extra "title" names it,
 * "terms-and-conditions" or "privacy-and-policy", and its address is the one the splash screen
 * stored under terms_and_conditions or privacy_policy.
 */
public class TermConditionActivity extends BaseActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with the app's locale before the activity is created, so
        // resources read in onCreate come out in that language.
        super.attachBaseContext(MyApplication.localeManager.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling equals on the literal keeps a missing extra from throwing; a missing extra
        // simply counts as not privacy.
        boolean privacy = "privacy-and-policy".equals(getIntent().getStringExtra("title"));
        String url = MyApplication.prefs(this).getString(privacy ? "privacy_policy" : "terms_and_conditions", "");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(privacy ? "Privacy policy" : "Terms and conditions");
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView webView = new WebView(this);
        // Links inside the document open here too, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 gives the web view all the height the toolbar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The toolbar becomes the action bar only after it sits in the content view; the null
        // check covers a host that yields no action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backArrow = getResources().getDrawable(R.drawable.ic_back);
            // SRC_ATOP paints the toolbar colour over the arrow's own pixels only, keeping its
            // shape.
            backArrow.setColorFilter(getResources().getColor(R.color.color_toolbar), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
