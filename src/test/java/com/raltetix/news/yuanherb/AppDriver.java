package com.raltetix.news.yuanherb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The host's part that the tests share: the launcher's start, the main looper's run, what a screen shows. */
final class AppDriver {

    /** Starts SplashActivity as the launcher does, agrees to the privacy dialog, and returns the screen it opens. */
    static Intent launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.raltetix.news.yuanherb", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View ok = dialog.findViewById(R.id.tv_privacy_ok);
                if (ok != null) {
                    ok.performClick();
                }
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
    static List<String> runUntilShown(Activity activity, String text) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
            texts = texts(activity.getWindow().getDecorView());
        }
        return texts;
    }
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
