// Stand-in for the address picker's dialog setup (com.example.addresspicker.dialog), named as the app calls it: the style and colours
// every picker dialog opened afterwards takes.
package com.example.addresspicker.dialog;

public final class DialogStyler {
    static int style;
    static DialogColor color = new DialogColor();

    private DialogStyler() {
    }

    /** 0: the dialog in the middle of the screen; any other style: a sheet at the bottom. */
    public static void setTheme(int dialogStyle) {
        style = dialogStyle;
    }

    public static void apply(DialogColor dialogColor) {
        color = dialogColor == null ? new DialogColor() : dialogColor;
    }
}
