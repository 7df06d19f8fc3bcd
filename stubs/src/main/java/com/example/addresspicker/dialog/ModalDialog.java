// Stand-in for the address picker's com.example.addresspicker.dialog.ModalDialog: a dialog with cancel, title and confirm on top of a
// body, in the colours and style set through DialogStyler.
package com.example.addresspicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {
    protected final Activity activity;
    private final DialogColor color = DialogStyler.color;
    private final int style = DialogStyler.style;
    protected final LinearLayout body;

    protected ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(color.contentBackgroundColor);
        LinearLayout bar = new LinearLayout(activity);
        bar.setPadding(pad, pad, pad, pad);
        bar.addView(button("取消", color.cancelTextColor, v -> dismiss()));
        TextView title = button("", color.titleTextColor, null);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", color.okTextColor, v -> {
            onOk();
            dismiss();
        }));
        root.addView(bar);
        View line = new View(activity);
        line.setBackgroundColor(color.topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        body = new LinearLayout(activity);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView button(String text, int textColor, View.OnClickListener click) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(16);
        if (click != null) view.setOnClickListener(click);
        return view;
    }

    protected boolean isDark() {
        return color.dark;
    }

    /** The confirm button was pressed. */
    protected abstract void onOk();

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style == 0 ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }
}
