/*
 * Sets a view's left or right margin from a dp value, which DensityUtils converts to pixels. Only
 * RelativeLayout, LinearLayout and FrameLayout params are changed; a null view or any other params
 * type is left as it is.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltetix.news.yuanherb.util.DensityUtils;

public abstract class MarginHelper {
    public static void setLeftMargin(Context context, View target, int value) {
        if (target != null) {
            // value is in dp, so the pixel result depends on the device density.
            int newValue = DensityUtils.dip2px(context, (float)value);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)params).leftMargin = newValue;
                // setLayoutParams is what requests a new layout; changing the margin field alone
                // would not move the view.
                target.setLayoutParams(params);
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)params).leftMargin = newValue;
                target.setLayoutParams(params);
            } else if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams)params).leftMargin = newValue;
                target.setLayoutParams(params);
            }
        }
    }

    /**
     * Mirrors setLeftMargin, with the same supported params types and dp conversion, but writes
     * rightMargin.
     */
    public static void setRightMargin(Context context, View target, int value) {
        if (target != null) {
            int newValue = DensityUtils.dip2px(context, (float)value);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)params).rightMargin = newValue;
                target.setLayoutParams(params);
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)params).rightMargin = newValue;
                target.setLayoutParams(params);
            } else if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams)params).rightMargin = newValue;
                target.setLayoutParams(params);
            }
        }
    }
}
