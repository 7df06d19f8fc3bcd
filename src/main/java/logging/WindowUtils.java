package logging;

import android.app.Activity;
import android.view.WindowManager;

/** Whether an activity's window is already full screen (FLAG_FULLSCREEN set). */
public class WindowUtils {

    public static boolean isFullScreen(Activity activity) {
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** True when the window can still be switched to full screen. */
    public static boolean isFullscreenAllowed(Activity activity) {
        return activity != null && !isFullScreen(activity);
    }
}
