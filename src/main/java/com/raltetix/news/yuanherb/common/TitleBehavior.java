/*
 * Moves a TextView inside a CoordinatorLayout in step with the Toolbar it depends on. On each
 * change of the toolbar, onDependentViewChanged has initMetrics capture the toolbar's starting Y,
 * half height and vertical centre on first use. It then maps the toolbar's current Y onto a new Y
 * for the text. When that Y rises above half the captured centre, the text is cut to one
 * ellipsized line; otherwise it may wrap to three lines. The captured values live in instance
 * fields across calls.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.raltetix.news.yuanherb.ReaderApplication;

import logging.Logger;

public class TitleBehavior extends CoordinatorLayout.Behavior<TextView> {
    private final Context context;
    /**
     * `startY` is captured once from the dependency. `halfHeight` and `threshold` are captured once,
     * with 0 meaning "not yet set"; a genuine 0 for those is re-read on every call.
     */
    private int startY;
    private boolean startYSet;
    private int halfHeight;
    //dependency视图垂直中心的Y坐标
    private float threshold;

    public TitleBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    /**
     * 判断该View是否是需要控制的，因为一个CoordinatorLayout里面可能包含多个不同的View
     *
     * @param child      CoordinatorLayout带过来的child
     * @param dependency View当前dependency
     * @return 判断该View是否是需要控制的
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    /**
     * View的 '坐标'、'尺寸' 等发生变化的时候，该函数会被调用
     *
     * @param child      CoordinatorLayout带过来的需要改变的Child
     * @param dependency View当前dependency
     * @return 直接返回true
     */
    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, TextView child, View dependency) {
        // Must run first, because the formula below reads startY, halfHeight and threshold, which
        // stay 0 until captured.
        initMetrics(child, dependency);
        float dve = dependency.getY();
        //中心位置减去 状态栏的高度
        final int sHeight = (int) (threshold - ReaderApplication.getInstace().staBarHeight);
        float effectiveDVE = dve / sHeight;
        float dH = startY - halfHeight;
        // Worked example with startY 300, halfHeight 100 and sHeight 350. A toolbar at 300 gives
        // effectiveDVE ≈ 0.857 and newBias ≈ 28.6, while a toolbar at 0 gives effectiveDVE 0 and
        // newBias 200, the full dH.
        float newBias = (1 - effectiveDVE) * dH;
        //相应view上移了,文本框也上移了(不在靠下)
        float tvHalfHeight = (child.getHeight() / 4);
        newBias += tvHalfHeight;
        // Continuing the example with an 80 px child, a toolbar at 300 puts the text at about 300
        // − 48.6 = 251.4, and a toolbar at 0 puts it at 300 − 220 = 80.
        child.setY(startY - newBias);
        final float newY = startY - newBias;
        // With threshold 400 the cut is at 200, so 251.4 keeps up to three lines and 80 switches
        // to a single ellipsized line.
        if (newY < threshold / 2) {
            //文本框变小之后,视图已经到了一半,此时在缩小文本显示的行数
            child.setSingleLine(true);
            child.setEllipsize(TextUtils.TruncateAt.END);
            child.invalidate();
            Logger.d("", "onDependentViewChanged---Y---0:");
        } else {
            child.setSingleLine(false);
            child.setMaxLines(3);
            child.setEllipsize(null);
            child.invalidate();
            Logger.d("", "onDependentViewChanged---Y---1:");
        }

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Setting the same params back makes the child request a new layout pass.
        child.setLayoutParams(layoutParams);
        return true;
    }

    private void initMetrics(TextView child, View dependency) {
        if (!startYSet) {
            // Cast to int, so a fractional Y is truncated; for example, 120.7 becomes 120.
            startY = (int) dependency.getY();
            startYSet = true;
        }
        if (halfHeight == 0) {
            halfHeight = dependency.getHeight() / 2;
        }
        if (threshold == 0) {
            // dependency.getHeight() / 2 is integer division, so an odd height of 201 adds 100 to
            // the Y.
            threshold = dependency.getY() + dependency.getHeight() / 2;
        }
    }
}
