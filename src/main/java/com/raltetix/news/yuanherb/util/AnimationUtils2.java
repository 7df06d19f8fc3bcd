/*
 * Each factory builds a new AnimationSet whose child translate and alpha animations share one
 * interpolator and the duration given, so the enter and leave motions mirror each other. The
 * caller starts the returned set on the sheet's view and hides the view itself once the leave
 * animation is done.
 */
package com.raltetix.news.yuanherb.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Enter/leave animations for bottom sheets: sliding up from (or down to) below while fading.
 */
public class AnimationUtils2 {

    public static Animation createInAnimation(int durationMs) {
        AnimationSet set = new AnimationSet(true);
        // The Y offset runs from 1f of the view's own height to 0, so the view rises by exactly
        // its height whatever its size.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(durationMs);
        return set;
    }

    public static Animation createOutAnimation(int durationMs) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(durationMs);
        // fillAfter keeps the last frame (moved down and fully transparent) after the set ends, so
        // the view does not jump back into place before the caller hides it.
        set.setFillAfter(true);
        return set;
    }
}
