/*
 * Static helpers for theming. They read single theme attributes from a Context, derive
 * alpha-adjusted and disabled-state colors, and show or hide the soft keyboard for a
 * MaterialDialog's input field. The TypedArray-based readers each obtain a one-entry array and
 * recycle it in a finally block, so it is released even on early returns or exceptions. Light or
 * dark decisions come from the application's isDarkMode flag.
 */
package theme2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.widget.materialdialogs.GravityEnum;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

public abstract class ThemeUtils {


    /**
     * Scales only the existing alpha channel and keeps RGB; e.g. an opaque color with 0.4f gets
     * alpha round(255 × 0.4) = 102.
     */
    public static int withAlpha(int baseColor, float alpha) {
        final int a = Math.round(Color.alpha(baseColor) * alpha);
        final int r = Color.red(baseColor);
        final int g = Color.green(baseColor);
        final int b = Color.blue(baseColor);
        return Color.argb(a, r, g, b);
    }

    /**
     * Builds a two-state list: the disabled state shows the color at 40% of its alpha, and every
     * other state shows the color itself. A color of 0 is replaced by the theme's
     * textColorPrimary, so fully transparent black cannot be requested here.
     */
    public static ColorStateList getColorStateList(Context context, int color) {

        int primaryTextColor = ThemeUtils.getColorAttr(context, android.R.attr.textColorPrimary);
        int resolvedColor = color == 0 ? primaryTextColor : color;

        // The empty state set matches anything, so it must stay after the disabled entry, because
        // ColorStateList uses the first matching entry.
        final int[][] states = new int[][]{
                // Disabled state
                {-android.R.attr.state_enabled},
                // Default enabled state
                {}
        };

        final int[] colors = new int[]{
                ThemeUtils.withAlpha(resolvedColor, 0.4f),
                resolvedColor

        };

        return new ColorStateList(states, colors);
    }

    public static int getColor(Context context, int color) {
        return ContextCompat.getColor(context, color);
    }

    public static int getHintColor(Context context) {
        int textColorPrimary = ThemeUtils.getColorAttr(context, android.R.attr.textColorPrimary);
        // Light themes get black at alpha round(255 × 0.3) = 77, and dark themes get white at the
        // same alpha.
        int withoutAlpha = isLightTheme(textColorPrimary) ? Color.BLACK : Color.WHITE;
        return ThemeUtils.withAlpha(withoutAlpha, 0.3f);
    }

    /**
     * Encodes gravity as 1 for CENTER, 2 for END and 0 otherwise; getGravityAttr decodes with the
     * same numbers, so both must change together.
     */
    private static int getGravityValue(GravityEnum g) {
        switch (g) {
            default:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
        }
    }

    /**
     * Hides the virtual keyboard.
     */
    public static void hideKeyboard(DialogInterface dialog, MaterialDialog.MaterialDialogBuilder builder) {
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputView() == null) return;
        final InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View focusedView = materialDialog.getCurrentFocus();
            // The window token comes from the focused view, or else from the content view; with
            // neither, nothing is hidden.
            IBinder windowToken = null;
            if (focusedView != null) windowToken = focusedView.getWindowToken();
            else if (materialDialog.getContentView() != null)
                windowToken = materialDialog.getContentView().getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    public static boolean isLightTheme(int color) {


        // The result depends only on the application-wide isDarkMode flag, not on the color passed
        // in.
        return !ReaderApplication.getInstace().isDarkMode;
    }

    public static boolean containsObject(final Object obj, final Object[] list) {
        // A null or empty array gives false; matching calls each element's equals with obj as the
        // argument.
        if (list == null || list.length == 0) return false;
        for (Object anObjList : list) {
            if (anObjList.equals(obj)) return true;
        }
        return false;
    }

    public static ColorStateList resolveColorStateList(final Context context, final int attr, final ColorStateList defaultList) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final TypedValue tv = a.peekValue(0);
            if (tv == null) {
                return defaultList;
            }
            // A plain color value becomes the two-state list from getColorStateList, so a value of
            // 0 falls back to textColorPrimary. Other types, such as a color-list resource, go to
            // TypedArray.getColorStateList, and defaultList covers an unset attribute or a null
            // result.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return getColorStateList(context, tv.data);
            }
            final ColorStateList csl = a.getColorStateList(0);
            if (csl != null) {
                return csl;
            }
            return defaultList;
        } finally {
            a.recycle();
        }
    }

    public static boolean getBoolean(final Context context, final int attr) {
        return getBooleanWithDefault(context, attr, false);
    }

    public static boolean getBooleanWithDefault(final Context context, final int attr, boolean defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getColorAttr(final Context context, final int attr) {
        return getColorAttrOr(context, attr, 0);
    }

    public static int getColorAttrOr(final Context context, final int attr, final int defaultColor) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionAttr(final Context context, final int attr) {
        // An unset attribute gives -1 rather than 0.
        return getDimensionAttrOr(context, attr, -1);
    }

    private static int getDimensionAttrOr(final Context context, final int attr, final int defaultDimension) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, defaultDimension);
        } finally {
            a.recycle();
        }
    }


    public static Drawable getDrawableAttr(final Context context, final int attr) {
        return getDrawableAttrOr(context, attr, null);
    }

    private static Drawable getDrawableAttrOr(final Context context, final int attr,
                                              final Drawable defaultDrawable) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final Drawable d = a.getDrawable(0);
            // The default replaces only a null drawable; with a null default the result is simply
            // d, which may be null.
            if (d == null && defaultDrawable != null) {
                return defaultDrawable;
            }
            return d;
        } finally {
            a.recycle();
        }
    }


    public static GravityEnum getGravityAttr(final Context context, final int attr, GravityEnum def) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // An unset attribute falls back to def's encoded value, and any stored value other
            // than 1 or 2 becomes START.
            int val = a.getInt(0, getGravityValue(def));
            switch (val) {
                default:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
    }

    public static String getStringAttr(final Context context, final int attr) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, references are followed before the string is read.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return (String) typedValue.string;
    }



    public static void setBackground(View v, Drawable d) {
        v.setBackground(d);

    }

    public static void showKeyboard(final DialogInterface dialog, final MaterialDialog.MaterialDialogBuilder builder) {
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputView() == null) return;
        // The focus request and showSoftInput are posted to the input view's message queue, so
        // they run after the current call returns rather than during it; the view is focused first
        // because showSoftInput targets that view.
        materialDialog.getInputView().post(new Runnable() {
            @Override
            public void run() {
                materialDialog.getInputView().requestFocus();
                final InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(materialDialog.getInputView(),
                            InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

}
