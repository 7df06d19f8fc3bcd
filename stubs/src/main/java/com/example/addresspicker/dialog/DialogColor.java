// Stand-in for the address picker's com.example.addresspicker.dialog.DialogColor: the colours of the picker dialogs.
package com.example.addresspicker.dialog;

import android.graphics.Color;

public class DialogColor {
    int cancelTextColor = Color.GRAY, okTextColor = Color.BLACK, titleTextColor = Color.BLACK, topLineColor = Color.LTGRAY;
    int contentBackgroundColor = Color.WHITE;
    boolean dark;

    public DialogColor cancelTextColor(int color) {
        cancelTextColor = color;
        return this;
    }

    public DialogColor okTextColor(int color) {
        okTextColor = color;
        return this;
    }

    public DialogColor titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public DialogColor topLineColor(int color) {
        topLineColor = color;
        return this;
    }

    public DialogColor contentBackgroundColor(int color) {
        contentBackgroundColor = color;
        return this;
    }

    /** Dark mode: the wheels' text turns light. */
    public DialogColor isDark(boolean dark) {
        this.dark = dark;
        return this;
    }
}
