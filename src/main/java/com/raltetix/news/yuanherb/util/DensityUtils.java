/*
 * Converts between dp, sp and pixels with the display metrics of the given context's resources,
 * and resizes or pads views in pixels. Each converter reads the metrics afresh through metrics().
 * The integer converters round by adding 0.5 before truncating, while floatDpToPx keeps the
 * fraction. The view setters ignore a null view and create layout params when the view has none.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * dp/sp/px conversions with the context's display metrics (rounded to the nearest pixel), the
 * screen size, and small helpers that set a view's height, width or top padding in pixels.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 then casting rounds half up for non-negative values: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px. Negative input truncates toward zero, so -10dp gives (int)
        // -27.0 = -27.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float floatDpToPx(Context context, float dp) {
        // Unlike dp2px the fraction is kept, so 10dp at density 2.75 stays 27.5f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float scaleSize(Context context, float dp) {
        return floatDpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale: 14sp at density 2 with font scale 1.3
        // gives 14 × 2.6 + 0.5 = 36.9, truncated to 36.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The inverse of dp2px, with the same rounding: 75px at density 2 gives 37.5 + 0.5 = 38dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    /** A pixel offset (such as the status bar height) in dp, for page layouts that work in dp. */
    public static int computeStatusOffset(Context context, float px) {
        return px2dip(context, px);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet given params by a parent has none, so the fallback fills the parent's
        // width and only the height is decided here.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        // Handing the params back through setLayoutParams, not just changing their fields, is what
        // requests a new layout.
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        setViewHeight(view, height);
    }

    public static void setWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setTopPadding(View view, int top) {
        if (view != null) {
            // Only the top changes; the other three sides are read back so their padding is kept.
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
