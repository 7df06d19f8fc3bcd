/*
 * Reads screen and system-bar sizes in pixels and changes how an activity's window shows the
 * status and navigation bars. Sizes come from the display metrics, from the real display size, or
 * from platform dimen and bool resources looked up by name; a missing resource gives 0 or false.
 * Bar styling works through window flags and the decor view's system UI visibility bits. Most
 * status-bar methods are other names for setTransparentStatusBar or setLightStatusBar.
 * hasNavigationBar() without arguments reads the context kept by init.
 */
package com.raltetix.news.yuanherb.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes and the status/navigation bar: sizes in pixels from the display metrics and the
 * system's dimension resources; the bar helpers set the window flags and system UI visibility.
 */
public class ScreenUtils {

    /**
     * Combines the layout flags, which put content behind the bars, with the hide flags. The
     * sticky immersive flag lets a swipe show the bars briefly without clearing these flags.
     */
    private static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Set only by init and null until then; hasNavigationBar() then falls back to the system
     * resources.
     */
    private static Context appContext;

    /** Keeps the application context for the checks that take none. */
    public static void init(Context context) {
        // The application context is kept instead of the one passed in, so this static field never
        // holds an activity.
        appContext = context.getApplicationContext();
    }

    // ---- sizes

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Comes from the display metrics; getRealScreenHeight gives the full display height instead.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full display height, system bars included. */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the method falls back to the display-metrics height.
        if (wm == null) {
            return getScreenHeight(context);
        }
        Point size = new Point();
        // getRealSize measures the whole display, including the area of the system bars.
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /**
     * Looks up a platform dimen by name in the "android" package. getIdentifier returns 0 for an
     * unknown name, so a missing resource gives 0 instead of an exception.
     */
    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when the platform reports no navigation bar, even if the height dimen exists.
        return hasNavigationBar(context) ? systemDimen(context, "navigation_bar_height") : 0;
    }

    /** Space the navigation bar takes at the bottom of the screen. */
    public static int getNavBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

    public static int getBottomOffset(Context context) {
        return getNavigationBarHeight(context);
    }

    private static boolean hasNavigationBar(Context context) {
        // A null context falls back to the system resources. The answer is the platform's
        // config_showNavigationBar bool, and false when that resource is missing.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static boolean hasNavigationBar() {
        return hasNavigationBar(appContext);
    }

    // ---- status bar

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists only from Lollipop, so earlier versions and a null
        // activity do nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent-status flag must be cleared and the system-bar-backgrounds flag added,
        // otherwise the window does not draw the colour given.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Content drawn under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // OR-ing keeps any bits already set, such as the light-status-bar flag, while content is
        // laid out under the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The bar is made transparent after the layout flags are set, so the content drawn beneath
        // it shows through.
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setImmersiveStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyTranslucentStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void adaptStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** Dark status bar icons, for light bars. */
    public static void setLightStatusBar(Activity activity) {
        // The light-status-bar flag exists only from Android M, so earlier versions do nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void applyLightStatusBar(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void setStatusBarDarkIcons(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void setStatusBarLight(Activity activity) {
        setLightStatusBar(activity);
    }

    /** Light status bar icons, for dark bars. */
    public static void setStatusBarDark(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is cleared; every other visibility bit is kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        setLightStatusBar(activity);
    }

    // ---- full screen

    public static void setFullScreen(Activity activity) {
        if (activity != null) {
            // Only the window flag changes; the decor view's system UI visibility is left as it
            // is.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Leaves full screen: the window flag cleared and the system bars shown again. */
    public static void exitFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Restores the visibility bits as well, because clearing the window flag alone leaves
            // any hide flags in place.
            showSystemUi(activity.getWindow().getDecorView());
        }
    }

    public static void restoreScreen(Activity activity) {
        exitFullScreen(activity);
    }

    public static void restoreStatusBar(Activity activity) {
        exitFullScreen(activity);
    }

    public static void resetStatusBar(Activity activity) {
        exitFullScreen(activity);
    }

    public static void showSystemUi(View decor) {
        if (decor != null) {
            // SYSTEM_UI_FLAG_VISIBLE replaces every bit, including the layout flags from
            // setTransparentStatusBar and the light-status-bar flag.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void restoreSystemBars(View decor) {
        showSystemUi(decor);
    }

    public static void showSystemBars(Activity activity) {
        if (activity != null) {
            showSystemUi(activity.getWindow().getDecorView());
        }
    }

    public static void showSystemUI(View decor) {
        showSystemUi(decor);
    }

    public static void hideSystemBars(View decor) {
        if (decor != null) {
            // Replaces the whole visibility, so earlier bits such as the light-status-bar flag are
            // dropped.
            decor.setSystemUiVisibility(FULL_SCREEN_FLAGS);
        }
    }

    public static void enterFullScreen(View decor) {
        hideSystemBars(decor);
    }
}
