/*
 * Shows one short toast at a time on the main thread, using the application context stored by
 * init. A call from another thread is reposted to the main looper and runs again there. Any toast
 * still showing is cancelled first, and a layout and gravity set earlier replace the default look.
 * Calls made before init, or with empty text, show nothing.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows short toasts from anywhere. init is called once with the application; setLayout and
 * setGravity set the look every later toast takes (the layout's first TextView gets the text).
 */
public class ToastUtils {

    private static Context appContext;
    private static int layoutId;
    /**
     * -1 means no gravity was set, so the toast keeps the system placement.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setLayout(int id) {
        layoutId = id;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void show(final CharSequence text) {
        if (appContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread the same call is queued on the main looper, where the checks run
        // again.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        // Cancelling the previous toast lets a new message replace the old one instead of waiting
        // behind it.
        if (current != null) {
            current.cancel();
        }
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        if (layoutId != 0) {
            View view = LayoutInflater.from(appContext).inflate(layoutId, null);
            TextView textView = findText(view);
            // If the layout holds no TextView, the default toast view is kept.
            if (textView != null) {
                textView.setText(text);
                toast.setView(view);
            }
        }
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        current = toast;
        toast.show();
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    /**
     * Depth-first search in child order. Returns the view itself if it is a TextView, else the
     * first TextView found below it, or null.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
