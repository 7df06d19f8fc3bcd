package pip;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Picture-in-picture helpers: whether an activity is in PiP mode, and where a view sits on the
 * screen ({x, y}), which the floating player uses to place itself.
 */
public class PipUtils {

    public static boolean isInPipMode(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static int[] getLocation(View view) {
        return getViewLocation(view);
    }

    public static int[] getScreenParams(View view) {
        return getViewLocation(view);
    }

    public static int[] getSizes(View view) {
        return getViewLocation(view);
    }
}
