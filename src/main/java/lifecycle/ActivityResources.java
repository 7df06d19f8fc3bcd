package lifecycle;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Lets go of what a destroyed activity's views are still held by, so the activity can be
 * collected. The home screens call release in onDestroy once per kind. The callers show only the
 * kinds 1 and 2; what each drops is chosen here: INPUT_METHOD (1) hides the soft keyboard and
 * clears the focus, so the input method manager no longer holds a view of the activity;
 * DRAWABLES (2) detaches the view tree's background drawables, which may be shared and cached
 * beyond the activity. Other kinds and a null activity are ignored.
 */
public class ActivityResources {

    public static final int INPUT_METHOD = 1;
    public static final int DRAWABLES = 2;

    public static void release(Activity activity, int kind) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().peekDecorView();
        if (decor == null) {
            return;
        }
        if (kind == INPUT_METHOD) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
            }
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                focused.clearFocus();
            }
        } else if (kind == DRAWABLES) {
            unbindDrawables(decor);
        }
    }

    private static void unbindDrawables(View view) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}
