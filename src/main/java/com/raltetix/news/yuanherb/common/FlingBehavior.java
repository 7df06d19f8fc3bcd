/*
 * An AppBarLayout.Behavior that recomputes the consumed flag for flings coming from a
 * ScrollingView before delegating to the superclass. Flings from other targets pass the caller's
 * value through.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior{

    //重写onNestedFling：目标为可滚动视图时，Y轴速率>0或已有滚动距离，则视为已消费
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                             AppBarLayout child, View target, float velocityX, float velocityY,
                             boolean consumed) {

        if (target instanceof ScrollingView) {
            // For example, velocityY -800 with the list at offset 0 passes consumed=false.
            // velocityY 800, or any velocity once the list has scrolled away from its top, passes
            // true.
            consumed = (velocityY > 0 || ((ScrollingView) target).computeVerticalScrollOffset() > 0);
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX,
                velocityY, consumed);
    }

    public FlingBehavior() {
    }

    /**
     * Needed when the behavior is named in layout XML, since CoordinatorLayout creates it through
     * this two-argument constructor.
     */
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
