package com.raltetix.news.yuanherb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The host's part that the tests share: the launcher's start, the main looper's run, what a screen shows. */
final class AppDriver {

    /** Starts SplashActivity as the launcher does, agrees to the privacy dialog, and returns the screen it opens. */
    static Intent launch() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.raltetix.news.yuanherb", SplashActivity.class.getName()));
    }

    /** Lets the program run until the text is on screen (at most 20 s), and returns the screen's texts. */
    static List<String> runUntilShown(Activity activity, String text) throws Exception {
        return runUntilShown(activity.getWindow().getDecorView(), text);
    }

    /** Lets the program run until the text is shown within view (at most 20 s), and returns the view's texts. */
    static List<String> runUntilShown(View view, String text) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains(text); i++) {
            idle();
            texts = texts(view);
        }
        return texts;
    }

    /** The shown TextViews' texts, top to bottom. */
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

    /** Lets the main looper run 50 ms of program time, and the server's threads as long. */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        Thread.sleep(50);
    }

    /** The shown TextView with this text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of this type, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts SplashActivity with the intent the system hands it (a link, a push), as launch() does. */
    static Intent launch(Intent intent) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        for (int i = 0; i < 200; i++) {
            idle();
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
        }
        return null;
    }

    /** On the login screen, agrees (unless ticked), types, taps login after the second in which taps are ignored, and waits until it logs in. */
    static void logInOn(Activity login, String mobile, String password) throws Exception {
        CompoundButton agree = login.findViewById(R.id.img_checkbox);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        pause();
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            idle();
        }
        idle();
        assertTrue("not logged in", UserAccountManager.loggedIn);
    }

    /** Taps the shown text, or else a text holding it (or the clickable view around it), after the second in which the app ignores another tap. */
    static void tap(Activity screen, String text) throws Exception {
        pause();
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            view = findHolding(screen.getWindow().getDecorView(), text);
        }
        assertNotNull("not shown: " + text + " in " + texts(screen.getWindow().getDecorView()), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView whose text holds part, or null. */
    private static View findHolding(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findHolding(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the program run until a shown text holds part (at most 20 s); returns the screen's texts. */
    static List<String> waitFor(Activity screen, String part) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !shown(texts, part); i++) {
            idle();
            texts = texts(screen.getWindow().getDecorView());
        }
        assertTrue("not shown: " + part + " in " + texts, shown(texts, part));
        return texts;
    }

    static boolean shown(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the screen that from started last, which must be a type. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets more than a second pass: the program's buttons ignore a tap within a second of the last one. */
    static void pause() throws Exception {
        for (int i = 0; i < 22; i++) {
            idle();
        }
    }

    /** Taps a view (where it or its row takes taps) after the second in which the app ignores another tap; returns its screen. */
    static Activity clickLater(View view, Activity screen) throws Exception {
        pause();
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return screen;
    }
}
