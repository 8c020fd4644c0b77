/*
 * Lets the user search podcasts by keyword, showing the results in two tabs, "Stations" and
 * "Episodes", backed by a ViewPager. Each keyboard search builds a new SearchStationsPagerAdapter
 * for the keyword, spaces removed, and wires the tabs and pages to follow each other; the pages
 * load the results themselves. The back button closes the screen, the search button clears the
 * field, and setCustomFont applies the app font to the tab labels.
 */
package com.telrivan.bookdosepath.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.adapter.SearchStationsPagerAdapter;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.SearchPodcast;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchPodcastActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchStationsPagerAdapter adapter;


    private ImageButton btn_back, btn_search_normal;


    private MySharedPreferences prefs;
    private String Token, language;


    private List<SearchPodcast.ResultBean> searchList = new ArrayList<>();


    private Runnable runnable;
    private Handler handler = new Handler();
    private EditText edtKeyword;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");
        setTheme(R.style.AppTheme_Cursor);
        setContentView(R.layout.activity_search_podcast);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // The token is read once and cached here; it is an empty string if none is stored.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        // The tabs are added before setCustomFont runs, so their label views exist to be restyled;
        // the tab count, two, later becomes the pager's page count.
        tabLayout.addTab(tabLayout.newTab().setText("Stations"));
        tabLayout.addTab(tabLayout.newTab().setText("Episodes"));

        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);


        setCustomFont();

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_search_normal = findViewById(R.id.btn_search_keyword);
        btn_search_normal.setOnClickListener(this);
        edtKeyword = findViewById(R.id.edtKeyword);
        edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Spaces are stripped, so "jazz radio" searches as "jazzradio"; each search
                    // rebuilds the pager.
                    setAdapter(edtKeyword.getText().toString().replace(" ", ""));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the subscription only when one exists.
        if (subscription != null) {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search_keyword:
                // Clears the field rather than searching; searching happens only from the keyboard
                // action.
                edtKeyword.setText("");
                break;
        }
    }

    public void setAdapter(String topic) {
        // A new adapter is created per search, with one page per tab, replacing the previous
        // pages.
        adapter = new SearchStationsPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), topic);
        viewPager.setAdapter(adapter);
        // Removing the old listeners first keeps a page-change listener from piling up with every
        // repeated search.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));
        // Keeps the tab the user had selected when the new results appear.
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

    public void setCustomFont() {
        // The TabLayout's first child holds one view per tab; each tab view is searched for
        // TextView children, and every one found gets the font from assets.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // Apply the app font from assets to each tab label
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getApplication().getString(R.string.app_font)));
                }
            }
        }
    }


}
