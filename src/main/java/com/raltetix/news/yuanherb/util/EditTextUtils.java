package com.raltetix.news.yuanherb.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Gives an input field the theme colour: a 2dp cursor in that colour (Android 10 and up, where the
 * cursor drawable can be set) and the text selection highlight in it, partly transparent.
 */
public class EditTextUtils {

    public static void setCursorColor(EditText editText, int color) {
        if (editText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(DensityUtils.dp2px(editText.getContext(), 2), (int) editText.getTextSize());
            editText.setTextCursorDrawable(cursor);
        }
        editText.setHighlightColor((color & 0x00FFFFFF) | 0x66000000);
    }

    public static void applyThemeColor(EditText editText, int color) {
        setCursorColor(editText, color);
    }

    public static void tintCursor(EditText editText, int color) {
        setCursorColor(editText, color);
    }
}
