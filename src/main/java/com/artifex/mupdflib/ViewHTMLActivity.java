/*
 * A full-screen screen that shows the string passed in the "txtViewHtml" extra in a TextView,
 * under a custom toolbar whose up arrow closes the screen. The string is set as plain text, so any
 * tags in it appear as literal characters. Menu handlers change the text color, size and weight,
 * and apply a background theme (night, sepia or normal). A theme recolors the toolbar, title,
 * arrow, text and page background together. A theme picked after a text color replaces that color.
 */
package com.artifex.mupdflib;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.leapinfo.mupdf.R;

public class ViewHTMLActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView title_toolbar;

    private Bundle extras;
    private TextView txt_html;
    String txtViewHtml;
    LinearLayout linear_bg;
    ImageView imgback;
    /**
     * Kept as a field so that onBgGroupItemClick can retint the same drawable given to
     * setHomeAsUpIndicator.
     */
    Drawable upArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewhtml_activity);

        //----------------------------------------------------------
        // hide status bar
        //----------------------------------------------------------
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        title_toolbar = (TextView)findViewById(R.id.title_toolbar);
        // The font path comes from the app_font string resource; createFromAsset throws a
        // RuntimeException when that asset is missing, which would stop onCreate.
        Typeface fonts = Typeface.createFromAsset(getApplication().getAssets(),
                getString(R.string.app_font));
        title_toolbar.setText("HTML Mode");
        title_toolbar.setTypeface(fonts);
        title_toolbar.setTextSize(getResources().getDimension(R.dimen.dimen_txt_titlebar));
        title_toolbar.setTextColor(getResources().getColor(R.color.colorWhite));
        //----------------------------------------------------------
        // set custome toolbar
        //----------------------------------------------------------
        setSupportActionBar(toolbar);
        // getSupportActionBar is null when there is no action bar; these flags make the home
        // button show as an up arrow.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        upArrow = getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP paints the color over the drawable's opaque pixels only, so the arrow keeps its
        // shape and turns black.
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        //----------------------------------------------------------
        // init of element
        //----------------------------------------------------------
        txt_html = (TextView)findViewById(R.id.txt_html);
        linear_bg = (LinearLayout)findViewById(R.id.linear_bg);

        // Repeats the toolbar lookup and setSupportActionBar call made above, on the same view.
        initInstancesDrawer();

        // Null when the activity was started without extras; the text view then keeps its layout
        // text.
        extras = getIntent().getExtras();
        // check for null
        if (extras != null) {
            // An absent key gives null, which TextView shows as empty text.
            txtViewHtml = extras.getString("txtViewHtml");
            txt_html.setText(txtViewHtml);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_font, menu);
        // Returning true makes the inflated items show.
        return true;
    }

    /**
     * Binds the toolbar as the action bar.
     */
    private void initInstancesDrawer() {
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // android.R.id.home is the toolbar's up arrow; finish closes this screen directly instead
        // of navigating to a parent.
        if (id == android.R.id.home){

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing for any view.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Back ends the same way as the up arrow: default handling, then finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Sets the text color and marks the chosen item checked; unknown ids change nothing. A later
     * background theme sets the text color again, replacing this choice.
     */
    public void onColorGroupItemClick(MenuItem item) {
        if (item.getItemId() == R.id.red) {
            item.setChecked(true);
            txt_html.setTextColor(Color.RED);
        } else if (item.getItemId() == R.id.blue) {
            item.setChecked(true);
            txt_html.setTextColor(Color.BLUE);
        } else if (item.getItemId() == R.id.black) {
            item.setChecked(true);
            txt_html.setTextColor(Color.BLACK);
        }
    }

    public void onSizeGroupItemClick(MenuItem item) {
        int id = item.getItemId();
        TextView tview = txt_html;

        if (id == R.id.large_text) {
            item.setChecked(true);
            // Sizes 50, 30 and 20 are in dip, so unlike sp they do not follow the system font
            // scale.
            tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        } else if (id == R.id.medium_text) {
            item.setChecked(true);
            tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        } else if (id == R.id.small_text) {
            item.setChecked(true);
            tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
    }

    public void onStyleGroupItemClick(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.text_bold) {
            item.setChecked(true);
            // A null family with a style uses the default font in that style.
            txt_html.setTypeface(null, Typeface.BOLD);
        } else if (id == R.id.text_normal) {
            item.setChecked(true);
            txt_html.setTypeface(null, Typeface.NORMAL);
        }
    }


    //-------------------------
    // background group item selected
    //-------------------------
    public void onBgGroupItemClick(MenuItem item) {
        // Each theme sets five colors at once: toolbar background, title, up arrow, text and page
        // background. Night gives white on black, sepia gives black on the sepia colors, and
        // normal gives white toolbar text on colorPrimary with black text on white.
        int id = item.getItemId();

        if (id == R.id.bg_night_mode) {
            item.setChecked(true);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBlack));
            title_toolbar.setTextColor(getResources().getColor(R.color.colorWhite));
            // Tints the drawable kept in upArrow, the one passed to setHomeAsUpIndicator, rather
            // than setting a new indicator.
            upArrow.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);

            txt_html.setTextColor(getResources().getColor(R.color.colorWhite));
            linear_bg.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        } else if (id == R.id.bg_sepia_mode) {
            item.setChecked(true);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorSepia_dark));
            title_toolbar.setTextColor(getResources().getColor(R.color.colorBlack));
            upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);

            txt_html.setTextColor(getResources().getColor(R.color.colorBlack));
            linear_bg.setBackgroundColor(getResources().getColor(R.color.colorSepia));
        } else if (id == R.id.bg_normal_mode) {
            item.setChecked(true);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            title_toolbar.setTextColor(getResources().getColor(R.color.colorWhite));
            upArrow.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);

            txt_html.setTextColor(getResources().getColor(R.color.colorBlack));
            linear_bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
    }

}
