package com.raltetix.news.yuanherb.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Centered dialog showing the given view, for choosing the local city column. A width or height of
 * 0 lets the dialog wrap its content.
 */
public class HomeLocationDialog extends Dialog {

    public HomeLocationDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
