/*
 * Draws one circle per page of the bound pager's adapter and follows the current page through
 * onPageSelected. It sizes itself to fit the row and centres the row in whatever space it is
 * given. Nothing is drawn until setViewPager binds a pager that has an adapter. After the pager's
 * adapter changes, setViewPager is called again so the indicator re-measures for the new count.
 */
package com.telrivan.bookdosepath.banner.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of small circles, one per page of the pager it is bound to: each is outlined in the
 * stroke colour and the current page's circle is filled with the fill colour. radius is in pixels
 * and between is the gap in pixels from one circle to the next.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int between;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are a radius of 3 dp, a gap of 8 dp rounded to whole pixels and a stroke of 1
        // dp; at density 2.0 that is 6, 16 and 2 px.
        radius = 3 * density;
        between = Math.round(8 * density);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // A size change alters the row's width and height, so a re-measure is requested as well as
        // a redraw.
        requestLayout();
        invalidate();
    }

    public void setBetween(int between) {
        this.between = between;
        requestLayout();
        invalidate();
    }

    /**
     * Follows the given pager from now on, starting at its current page.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unhooks from an earlier pager so its page changes no longer move the filled circle.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Read from the pager because onPageSelected fires only on later changes.
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        // No pager or no adapter counts as zero pages.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float stroke = strokePaint.getStrokeWidth();
        // Each circle takes 2*radius + stroke, because half the stroke lies outside the radius on
        // each side. For 4 pages at density 2.0 that is 4*(12+2) + 3*16 = 104 px, plus padding.
        int width = getPaddingLeft() + getPaddingRight()
                + (count == 0 ? 0 : Math.round(count * (2 * radius + stroke) + (count - 1) * between));
        int height = getPaddingTop() + getPaddingBottom() + Math.round(2 * radius + stroke);
        // resolveSize lets an exact size from the parent win and caps the wanted size at an
        // at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float stroke = strokePaint.getStrokeWidth();
        float step = 2 * radius + stroke + between;
        float rowWidth = count * (2 * radius + stroke) + (count - 1) * between;
        // Centres the row inside the padding. If the view is narrower than the row, left falls
        // below the left padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Circle i's centre is half a stroke and one radius past the row's left edge, plus one
            // step per earlier circle; with the numbers above, circle 1 is at left + 1 + 6 + 30.
            float cx = left + stroke / 2f + radius + i * step;
            if (i == currentPage) {
                // The fill is drawn before the outline so the outline stays visible on top of it.
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a settled selection moves the fill. Scroll offsets are ignored, so the fill jumps
        // rather than slides.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
