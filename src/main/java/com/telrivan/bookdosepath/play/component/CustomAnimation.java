package com.telrivan.bookdosepath.play.component;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Animations of the player's buttons.
 */
public class CustomAnimation {

    /**
     * A short pop for the like button: it shrinks and springs back to full size around its centre.
     */
    public Animation likeAnimation(Context context) {
        ScaleAnimation animation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setInterpolator(new OvershootInterpolator());
        return animation;
    }
}
