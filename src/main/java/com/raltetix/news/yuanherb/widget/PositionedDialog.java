/*
 * Dialog with the given theme, placed at the top of the screen, shifted down by top pixels and
 * spanning the full width. Its height is the app's screenHeight minus top, so it reaches the
 * bottom; for example, screenHeight 2000 and top 300.5 give y 300 and height 1699.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.raltetix.news.yuanherb.ReaderApplication;

public class PositionedDialog extends Dialog {
    public PositionedDialog(Context context, float top, View contentView, int resId) {
        super(context, resId);
        setContentView(contentView);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;  // Position at top
        lp.y = (int)top;           // Set Y position
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int)(ReaderApplication.getInstace().screenHeight - top);
        window.setAttributes(lp);
    }
}
