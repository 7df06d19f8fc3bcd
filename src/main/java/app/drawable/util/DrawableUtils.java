/*
 * Builds a StateListDrawable that shows one of four drawables for the pressed, focused,
 * window-focused and default looks.
 */
package app.drawable.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

public abstract class DrawableUtils {
    private static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static int scaleFactor = 1;
    private static int sizeLimit = 1048576;

    public static StateListDrawable buildStateDrawable(Context context, Drawable normalDrawable, Drawable pressedDrawable,
                                                       Drawable focusedState, Drawable unFocusedState) {
        // States match in the order added and the first match wins, so the empty set added last is
        // the fallback. Enabled and pressed shows pressedDrawable, enabled and focused shows
        // focusedState, enabled alone shows normalDrawable, disabled but focused shows
        // focusedState, and disabled with window focus shows unFocusedState.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedState);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedState);
        stateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, unFocusedState);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }
}
