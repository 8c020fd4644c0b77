package com.telrivan.bookdosepath.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars the user rates with by touching or dragging across them: the star under
 * the finger and those before it light up, in whole stars. The rating never goes below the
 * minimum set with setMinStar. Each change is reported to the OnStarChangeListener.
 */
public class CustomRatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int starSize;
    private final int starGap;
    private int minStar;
    private float star;
    private OnStarChangeListener onStarChangeListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = Math.round(32 * density);
        starGap = Math.round(6 * density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(1.5f * density);
        emptyPaint.setColor(Color.GRAY);
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * Sets the lowest rating the bar can show; the current rating is raised to it if below.
     */
    public void setMinStar(int minStar) {
        this.minStar = minStar;
        if (star < minStar) {
            setStar(minStar);
        }
    }

    private void setStar(float value) {
        value = Math.max(minStar, Math.min(STAR_COUNT, value));
        if (value != star) {
            star = value;
            invalidate();
            if (onStarChangeListener != null) {
                onStarChangeListener.onStarChange(this, star);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            buildStar(left + starSize / 2f, getPaddingTop() + size / 2f, size / 2f);
            if (i < star) {
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.drawPath(starPath, emptyPaint);
        }
    }

    /**
     * A five-pointed star centred on (cx, cy), its points on a circle of radius r.
     */
    private void buildStar(float cx, float cy, float r) {
        starPath.reset();
        float inner = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = (k % 2 == 0) ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // The star under x counts whole: 0 left of the first star, 5 from the last one on.
                int count = (int) Math.ceil(x / (starSize + starGap));
                if (x < 0) {
                    count = 0;
                }
                setStar(count);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(CustomRatingBar ratingBar, float value);
    }
}
