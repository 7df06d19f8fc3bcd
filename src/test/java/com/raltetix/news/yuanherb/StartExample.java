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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start with Robolectric as its host (README: "Run the start"). It does the host's part only: starts
 * the stand-in news server, launches SplashActivity as the launcher intent does, lets the main looper run, answers
 * the dialogs as a user would and prints what each screen and dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    static {
        // As on a device, Retrofit hands its callbacks to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void run() throws Exception {
        NewsServer server = new NewsServer().start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.raltetix.news.yuanherb", SplashActivity.class.getName());
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            Dialog answered = null;
            for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != answered && dialog.isShowing()) {
                    answered = dialog;
                    System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
                    View agree = dialog.findViewById(R.id.tv_privacy_ok);
                    if (agree != null) {
                        System.out.println("  user taps: " + ((TextView) agree).getText());
                        agree.performClick();
                    } else {
                        // Any other dialog at the start (the tenant-expired notice) is read and left open.
                        break;
                    }
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    System.out.println("screen: " + type.getSimpleName());
                    for (int k = 0; k < 100; k++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                        Thread.sleep(20);
                    }
                    System.out.println("  shows: " + texts(screen.getWindow().getDecorView()));
                    break;
                }
                Thread.sleep(20);
            }
        } finally {
            server.stop();
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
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
