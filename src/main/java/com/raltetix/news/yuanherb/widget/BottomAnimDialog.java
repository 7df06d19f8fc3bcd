/*
 * Dialog that, once created, gives its window the R.style.AnimBottom window animation style. The
 * null check leaves the dialog unanimated if it has no window.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.raltetix.news.yuanherb.R;

/**
 * 使用底部弹出动画的Dialog
 */
public class BottomAnimDialog extends Dialog {

    public BottomAnimDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.AnimBottom);
        }
    }
}
