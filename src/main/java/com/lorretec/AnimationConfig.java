package com.lorretec;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/** Builds a popup's show or dismiss animation. */
public abstract class AnimationConfig {
    /**
     * Milliseconds; build applies it to each new animation, so set it before building.
     */
    public long duration = 300;

    public abstract Animation createAnimation();

    /** Showing animations slow down as they end, dismissing ones speed up. */
    public Animation build(boolean showing) {
        Animation animation = createAnimation();
        animation.setDuration(duration);
        animation.setInterpolator(showing ? new DecelerateInterpolator() : new AccelerateInterpolator());
        return animation;
    }
}
