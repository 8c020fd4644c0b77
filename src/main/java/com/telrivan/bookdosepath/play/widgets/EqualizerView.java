/*
 * Draws three bars whose heights follow a sine wave of the uptime clock, and asks for another
 * frame after each draw while the view is visible. Both constructors take the bar colour from
 * colorMainDark.
 */
package com.telrivan.bookdosepath.play.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.telrivan.bookdosepath.R;

/**
 * The "now playing" mark: three bars that rise and fall out of step while the view is shown.
 */
public class EqualizerView extends View {
    private static final int BARS = 3;
    private static final long PERIOD_MS = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EqualizerView(Context context) {
        super(context);
        paint.setColor(context.getResources().getColor(R.color.colorMainDark));
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.colorMainDark));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each bar gets a third of the content width and fills 60% of it, centred: with a content
        // width of 90px, slot is 30 and the bar 18px wide, inset 6px.
        float slot = width / (float) BARS;
        float barWidth = slot * 0.6f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            // Each bar runs the same cycle a third of a period after the one before it.
            double phase = 2 * Math.PI * ((now + i * PERIOD_MS / BARS) % PERIOD_MS) / PERIOD_MS;
            // level runs from 0.10 to 1.00 of the height, so a bar never vanishes; at phase π/2 it
            // reaches full height.
            float level = (float) (0.55 + 0.45 * Math.sin(phase));
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - level * height, left + barWidth, bottom, paint);
        }
        // A new frame is requested only while VISIBLE, so a hidden view stops its own redraw loop.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
