/*
 * Builds GradientDrawable and StateListDrawable backgrounds in code, tints drawables, and bolds
 * text. Most public builders are aliases: the (radius, color, fill, strokeWidth) family all
 * delegate to createRoundDrawable, and the selector family delegates to createDrawable(themeGray,
 * ...), which builds both of its states with getRoundDrawable. Radii are in pixels, except in the
 * selector builders, which take dp and convert it through DensityUtils. Each call returns a new
 * drawable, so a caller can change it without affecting drawables returned by other calls.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * Shape backgrounds built in code. The round-rect builders take (corner radius px, colour, fill,
 * stroke width px): filled shapes are painted with the colour, the others get a stroke of that
 * colour on a transparent body. Tinting wraps the drawable so the shared resource stays as it is.
 */
public class DrawableUtils {

    public static GradientDrawable createRoundDrawable(int radius, int color, boolean fill, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        if (fill) {
            drawable.setColor(color);
        } else {
            // The body is set transparent explicitly, so with fill false only the outline is
            // painted in the colour.
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }

    public static GradientDrawable createDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundRectDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createStrokeDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundedDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createBackground(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createShape(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createShapeDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createBorderDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundRect(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createGradientDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundedBackground(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    /** Corner radius, body colour, then a stroke of strokeColor and strokeWidth (0 = none). */
    public static GradientDrawable getRoundDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        // No shape call is needed, because a new GradientDrawable is a rectangle, so the radius
        // rounds its corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A width of zero or less adds no stroke, and strokeColor is then ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static GradientDrawable createCornerDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        return getRoundDrawable(radius, fillColor, strokeColor, strokeWidth);
    }

    /**
     * A tab background: selected or checked in a light tint of the theme colour (grey in grey
     * mode), so the theme-coloured text on it stays readable, otherwise in normalColor; corners of
     * radiusDp, and a stroke of strokeWidth px in the state's full colour.
     */
    public static StateListDrawable createDrawable(int themeGray, int normalColor, int strokeWidth, Context context, int radiusDp) {
        // The radius is converted from dp here, unlike the pixel radii of the other builders: 8dp
        // at density 3 gives 24px.
        int radius = DensityUtils.dp2px(context, radiusDp);
        // A themeGray of 1 uses system grey. Any other value uses dialogColor from the application
        // instance, read when the drawable is built, so later changes to that colour do not reach
        // it.
        int selectedColor = themeGray == 1 ? Color.GRAY : ReaderApplication.getInstace().dialogColor;
        // Setting the alpha to 0x20 (32 of 255, about 12.5%) keeps the hue but makes a light fill.
        // The stroke keeps the colour's own alpha.
        GradientDrawable selected = getRoundDrawable(radius, ColorUtils.setAlphaComponent(selectedColor, 0x20), selectedColor, strokeWidth);
        // The stroke matches the fill, so no separate border shows in the normal state.
        GradientDrawable normal = getRoundDrawable(radius, normalColor, normalColor, strokeWidth);
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. The checked and selected entries
        // must therefore come before the empty catch-all set, or they would never be reached.
        states.addState(new int[]{android.R.attr.state_checked}, selected);
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }

    public static StateListDrawable createBackground(int themeGray, int normalColor, int strokeWidth, Context context, int radiusDp) {
        return createDrawable(themeGray, normalColor, strokeWidth, context, radiusDp);
    }

    public static StateListDrawable createSelector(int themeGray, int normalColor, int strokeWidth, Context context, int radiusDp) {
        return createDrawable(themeGray, normalColor, strokeWidth, context, radiusDp);
    }

    public static Drawable tintWithColor(Drawable drawable, int color) {
        return tintWithColorList(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tintWithColorList(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state before wrapping, so the tint does not spread
        // to other drawables loaded from the same resource. Callers must use the returned
        // drawable, not the one they passed in.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /** Count labels (praise, comment numbers) are shown in bold. */
    public static void applyTextStyle(TextView view) {
        if (view != null) {
            // DEFAULT_BOLD replaces the whole typeface, so any font set on the view earlier is
            // dropped.
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void setFontStyle(TextView view) {
        applyTextStyle(view);
    }

    public static void applyCountStyle(TextView view) {
        applyTextStyle(view);
    }
}
