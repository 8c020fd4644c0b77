/*
 * Draws a horizontal row of dots across its bounds as a percentage track. Dots start at x=10 and
 * repeat every 30 px. A dot whose position percentage is above value uses inactiveColor at radius
 * 4; any other dot uses color at radius 6, or radius 4 when both colors match. The level is read
 * but not used to choose colors, though a level change triggers a redraw. Alpha and color filter
 * calls are ignored.
 */
package com.telrivan.bookdosepath.epubtest;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class DottedDrawable extends Drawable {

    private Paint mPaint;
    int value;
    int color;
    int inactiveColor;

    public DottedDrawable(int color) {
    	mPaint = new Paint();
    	mPaint.setStrokeWidth(3f);
		this.color = color;
		this.inactiveColor = color;
    	// With value 100 no dot can exceed it, since x stays below the width; because both colors
    	// match here, every dot is drawn at radius 4.
    	this.value = 100;
    }

    public DottedDrawable(int color, int inactiveColor, int value) {
    	mPaint = new Paint();
    	mPaint.setStrokeWidth(3f);
		this.color = color;
		this.inactiveColor = inactiveColor;
    	this.value = value;
    }

    @Override
    public void draw(Canvas canvas) {

        int level = getLevel();
        Rect bounds = getBounds();
        float half_width = bounds.width()/2;
		// Centres the dots vertically, allowing for the stroke width.
		float y = (bounds.height()-mPaint.getStrokeWidth())/2;
		mPaint.setStyle(Paint.Style.FILL);
        // When the width is 10 or less the loop never runs, so the division below never sees zero.
        for(int x=10; x<bounds.width(); x+=30) {
        	// Example: with width 310, the dot at x=160 sits at 100*150/300 = 50%; with value 40
        	// it is drawn inactive.
        	if(100.f*(float)(x-10)/(float)(bounds.width()-10) > value) {
    			mPaint.setColor(inactiveColor);
                canvas.drawCircle(x, y, 4f, mPaint);
        	}
        	else {
        		mPaint.setColor(color);
        		if(color != inactiveColor) canvas.drawCircle(x, y, 6f, mPaint);
        		else canvas.drawCircle(x, y, 4f, mPaint);
        	}
        }

    }

    @Override
    public boolean onLevelChange(int level) {
    	invalidateSelf();
    	return true;
    }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT;}

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}
}
