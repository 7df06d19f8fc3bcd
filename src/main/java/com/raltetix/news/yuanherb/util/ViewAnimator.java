/*
 * Slides views horizontally out to the right and back in, through one shared instance. slideOut
 * moves a visible view by its own width and sets it GONE when the animation ends. slideIn makes a
 * hidden view VISIBLE and moves it back from one width to the right. A weak-keyed set records
 * views whose slide-out has started, so a repeated slideOut on such a view is ignored and the set
 * does not keep views from being garbage-collected.
 */
package com.raltetix.news.yuanherb.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 视图动画
 */
public class ViewAnimator
{

    private static ViewAnimator instance;

    private boolean animating = false;

    /**
     * Views whose slide-out is currently running, tracked per view.
     */
    private final Set<View> slidingOut = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static ViewAnimator getInstance()
    {
        if(instance == null)
        {
            synchronized(ViewAnimator.class)
            {
                if(instance == null)
                {
                    instance = new ViewAnimator();
                }
            }
        }
        return instance;
    }

    public void slideOut(final View view, long duration)
    {
        if(view.getVisibility() != View.VISIBLE)
        {// 已经隐藏了，直接返回
            return;
        }

        // The view is recorded only once the animation starts, so calls made before its first frame are
        // not blocked.
        if(slidingOut.contains(view))
        {
            return;
        }

        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        a.setDuration(duration);
        // Clearing first drops any animation still attached to the view, such as a slide-in that
        // has not finished.
        view.clearAnimation();
        view.setAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
                slidingOut.add(view);
                // animating is a single flag on the shared instance, set when any view's slide-out
                // starts and cleared when any view's slide-out ends.
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // GONE is set only here. Until the slide-out ends the view stays VISIBLE, so a
                // slideIn call during that time returns early.
                view.setVisibility(View.GONE);
                slidingOut.remove(view);
                animating = false;
            }
        });
    }

    public void slideIn(final View view, long duration)
    {
        if(view.getVisibility() == View.VISIBLE)
        {// 已经显示了，直接返回
            return;
        }
        // Visibility is set before the animation is attached, so the view is drawn from its
        // starting offset one width to the right.
        view.setVisibility(View.VISIBLE);
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        a.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(a);
    }
}
