/*
 * Shows a short text bar at the top of the foreground activity's window and removes it after
 * SHOW_MILLIS or on a tap. One static PopupWindow and one main-thread Handler are shared by every
 * call. showNotification first tears down any bar still showing. dismissPopup both cancels the
 * pending timer and closes the window, so at most one bar and one timer are live at a time. Calls
 * must come from the main thread, since they build and show views.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.news.yuanherb.ReaderApplication;

import logging.ActivityStackManager;

/**
 * A message shown for 3 seconds in a bar across the top of the activity in front, in the theme
 * colour. One bar at a time: a new message replaces the one showing.
 */
public class TopNotificationHelper {
    private static final long SHOW_MILLIS = 3000;
    /**
     * Bound to the main looper so the delayed dismissal runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static PopupWindow popup;
    private static final Runnable DISMISS = new Runnable() {
        @Override
        public void run() {
            dismissPopup();
        }
    };

    public static void showNotification(String message) {
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Clears the previous bar and its timer first; without this an old timer would close the
        // new bar early.
        dismissPopup();
        TextView text = new TextView(activity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setText(message);
        // Falls back to dark grey when the application instance is not available.
        int themeColor = ReaderApplication.getInstace() != null ? ReaderApplication.getInstace().dialogColor : Color.DKGRAY;
        text.setBackgroundColor(themeColor);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        popup = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        HANDLER.postDelayed(DISMISS, SHOW_MILLIS);
    }

    public static void dismissPopup() {
        // Removing the callback first means a manual dismiss also cancels the timer, so it cannot
        // fire later against a newer bar.
        HANDLER.removeCallbacks(DISMISS);
        if (popup != null) {
            try {
                popup.dismiss();
            } catch (IllegalArgumentException e) {
                // its window was already gone with its activity
            }
            popup = null;
        }
    }
}
