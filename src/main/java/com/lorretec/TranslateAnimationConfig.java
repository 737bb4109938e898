/*
 * Builds slide animations from fractions of the popup's own height: SHOW starts one full height
 * below its place and ends on it, DISMISS does the reverse.
 */
package com.lorretec;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides the popup in from below its place (SHOW) and back out (DISMISS). */
public class TranslateAnimationConfig extends AnimationConfig {
    public static final TranslateAnimationConfig SHOW = new TranslateAnimationConfig(1f, 0f);
    public static final TranslateAnimationConfig DISMISS = new TranslateAnimationConfig(0f, 1f);

    public final float fromY;
    public final float toY;

    public TranslateAnimationConfig(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public Animation createAnimation() {
        // Every offset is RELATIVE_TO_SELF, so 1f means the view's height; X is 0f at both ends,
        // so the slide is purely vertical.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }
}
