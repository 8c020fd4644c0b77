package com.telrivan.bookdosepath.banner.holder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page turn with depth: the page coming from the left slides over as usual, while the page going
 * away to the right stays in place, shrinks towards 75% and fades out, as if it sank behind.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            // Off screen on either side.
            page.setAlpha(0f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 0f) {
            // The page on the left moves with the swipe, at full size.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The page on the right: cancel the slide and sink it instead.
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
