/*
 * Stateless static checks that read the platform again on every call and cache nothing. Almost
 * every public method is a one-line wrapper: version checks go through at, thread checks negate
 * isMainThread, and path getters share three private folder helpers that prefer external app
 * storage and fall back to internal storage. The settings and network checks take their context
 * from ReaderApplication.applicationContext and answer false while it is null, whereas the path
 * getters need a non-null context from the caller.
 */
package logging;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.io.File;

/**
 * Device and platform checks. Most methods ask whether the running Android version has the API
 * that the caller is about to use (at(level) is Build.VERSION.SDK_INT >= level); the rest look at
 * the thread, the screen, the ROM, the settings or the app's storage folders.
 */
public class DeviceUtils {

    /**
     * On a device reporting SDK_INT 26, at(21), at(24) and at(26) are true while at(28), at(29)
     * and at(31) are false, which settles every version wrapper below.
     */
    private static boolean at(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * On a thread that never prepared a Looper, myLooper() returns null, which never equals the
     * main looper, so such threads count as not main.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Smallest screen width of 600dp or more. */
    public static boolean isTablet() {
        // Reads the system configuration, not an activity's, so it reflects the whole device; a
        // smallest width of 411dp gives false, 600dp or 800dp gives true.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A fold's inner screen is close to square. */
    public static boolean isInnerFoldScreen() {
        // Width and height swap with orientation, so taking min and max makes the test the same in
        // portrait and landscape.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        // Short side at least 80% of the long side, in integer maths to avoid division: 1800x2200
        // gives 18000 >= 17600, true; 1080x2400 gives 10800 >= 19200, false. The max > 0 test
        // stops all-zero metrics, where 0 >= 0 would hold, from returning true.
        return max > 0 && min * 10 >= max * 8;
    }

    public static boolean isMiui() {
        // Calling equalsIgnoreCase on the literal means a null manufacturer returns false instead
        // of throwing, and any letter case matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        // Matches the marker anywhere in the display string, in any case; a null string gives
        // false.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isSpecialRom() {
        return isMiui() || isFlyme();
    }

    public static boolean isSpecialModel() {
        // Exact, case-sensitive comparison with two model strings; any other spelling or a null
        // model gives false.
        return "ANA-AN00".equals(Build.MODEL) || "MI 9".equals(Build.MODEL);
    }

    public static boolean isHighPerformance() {
        return Runtime.getRuntime().availableProcessors() >= 8;
    }

    public static boolean hasNavigationBar() {
        Resources res = Resources.getSystem();
        // getIdentifier returns 0 when the framework has no such bool; the id != 0 test then
        // returns false before getBoolean, which would throw Resources.NotFoundException for id 0.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    public static boolean shouldHandleNavigationBar() {
        // The version test runs first, so below level 21 the resource lookup is skipped.
        return at(21) && hasNavigationBar();
    }

    public static boolean isAutoRotateEnabled() {
        Context context = ReaderApplication.applicationContext;
        // A missing setting reads as the default 0 and so as off; only the value 1 counts as on.
        return context != null && Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean canRotateScreen() {
        return isAutoRotateEnabled();
    }

    public static boolean isNetworkAvailable() {
        Context context = ReaderApplication.applicationContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service, no active network, or a network that exists but is not connected all end in
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String cacheDir(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and then the
        // internal cache folder is used instead.
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    private static String filesDir(Context context) {
        // Passing null asks for the root of the app's external files folder, with the internal
        // files folder as fallback.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    private static String pictureDir(Context context) {
        // The internal fallback is a subfolder of getFilesDir that may not exist yet.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Creates the folder and any missing parents; on an existing folder mkdirs returns false
        // and changes nothing, and the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * From here through isSaveToastEnabled every method returns at(29) and nothing else, so a
     * change of level must be made in each.
     */
    public static boolean isAndroidQ() {
        return at(29);
    }

    public static boolean isAndroidQOrAbove() {
        return at(29);
    }

    public static boolean useScopedStoragePath() {
        return at(29);
    }

    public static boolean useAndroidQPath() {
        return at(29);
    }

    public static boolean noMediaPermissionNeeded() {
        return at(29);
    }

    public static boolean useMediaStoreCapture() {
        return at(29);
    }

    public static boolean supportsForceDark() {
        return at(29);
    }

    public static boolean supportsDarkMode() {
        return at(29);
    }

    public static boolean isPreferCompressed() {
        return at(29);
    }

    public static boolean isSaveToastEnabled() {
        return at(29);
    }

    /**
     * From here through isPad every method, f included, returns at(21): a level 21 device makes
     * all of them true, a level 19 device all false.
     */
    public static boolean supportsStatusBarColor() {
        return at(21);
    }

    public static boolean isAtLeastLollipop() {
        return at(21);
    }

    public static boolean isAboveLollipop() {
        return at(21);
    }

    public static boolean isLollipop() {
        return at(21);
    }

    public static boolean isStatusBarColorSupported() {
        return at(21);
    }

    public static boolean isLollipopOrAbove() {
        return at(21);
    }

    public static boolean canSetStatusBarColor() {
        return at(21);
    }

    public static boolean canColorStatusBar() {
        return at(21);
    }

    public static boolean supportsTintList() {
        return at(21);
    }

    public static boolean supportsTint() {
        return at(21);
    }

    public static boolean supportsStatusBarTint() {
        return at(21);
    }

    public static boolean supportsMixedContent() {
        return at(21);
    }

    public static boolean supportsMixedContentMode() {
        return at(21);
    }

    public static boolean needsMixedContent() {
        return at(21);
    }

    public static boolean needsMixedContentMode() {
        return at(21);
    }

    public static boolean allowsMixedContent() {
        return at(21);
    }

    public static boolean isOldDevice() {
        return at(21);
    }

    public static boolean isTransitionSupported() {
        return at(21);
    }

    public static boolean supportsNotificationColor() {
        return at(21);
    }

    public static boolean f() {
        return at(21);
    }

    public static boolean isStatusBarOverlay() {
        return at(21);
    }

    public static boolean isSpecialScreen() {
        return at(21);
    }

    public static boolean supportsImmersiveStatusBar() {
        return at(21);
    }

    public static boolean isImmersiveStatusBar() {
        return at(21);
    }

    public static boolean isStatusBarImmersive() {
        return at(21);
    }

    public static boolean isImmersiveEnabled() {
        return at(21);
    }

    public static boolean isFullScreenSupported() {
        return at(21);
    }

    public static boolean isTransparentStatusBarSupported() {
        return at(21);
    }

    public static boolean supportsTransparentStatusBar() {
        return at(21);
    }

    public static boolean useDefaultPlaceholder() {
        return at(21);
    }

    public static boolean shouldPostFocus() {
        return at(21);
    }

    public static boolean shouldAutoFocusInput() {
        return at(21);
    }

    public static boolean isAutoFocusSupported() {
        return at(21);
    }

    public static boolean shouldShowSoftInput() {
        return at(21);
    }

    public static boolean shouldAutoShowKeyboard() {
        return at(21);
    }

    public static boolean shouldAutoFocus() {
        return at(21);
    }

    public static boolean isSupported() {
        return at(21);
    }

    public static boolean isAvailable() {
        return at(21);
    }

    public static boolean isEnabled() {
        return at(21);
    }

    public static boolean isPad() {
        return at(21);
    }

    /**
     * From here through supportsAllowWhileIdle every method returns at(23): false at level 22,
     * true at 23 and above.
     */
    public static boolean supportsLightStatusBar() {
        return at(23);
    }

    public static boolean isLightStatusBarSupported() {
        return at(23);
    }

    public static boolean canUseLightStatusBar() {
        return at(23);
    }

    public static boolean isLightStatusBar() {
        return at(23);
    }

    public static boolean isDarkStatusBar() {
        return at(23);
    }

    public static boolean isMarshmallowOrAbove() {
        return at(23);
    }

    public static boolean canResetStatusBar() {
        return at(23);
    }

    public static boolean canResetStatusBarStyle() {
        return at(23);
    }

    public static boolean isStatusBarResetSupported() {
        return at(23);
    }

    public static boolean supportsSystemUiReset() {
        return at(23);
    }

    public static boolean supportsScrollChangeListener() {
        return at(23);
    }

    public static boolean isScrollListenerSupported() {
        return at(23);
    }

    public static boolean supportsAllowWhileIdle() {
        return at(23);
    }

    /**
     * From here through supportsExactAlarm every method returns at(19).
     */
    public static boolean isKitKatOrAbove() {
        return at(19);
    }

    public static boolean isAtLeastKitKat() {
        return at(19);
    }

    public static boolean supportsEvaluateJavascript() {
        return at(19);
    }

    public static boolean isEvaluateJavascriptSupported() {
        return at(19);
    }

    public static boolean supportsTranslucentStatus() {
        return at(19);
    }

    public static boolean supportsTranslucentStatusBar() {
        return at(19);
    }

    public static boolean isTranslucentStatusSupported() {
        return at(19);
    }

    public static boolean isStatusBarTranslucentSupported() {
        return at(19);
    }

    public static boolean isTranslucentSupported() {
        return at(19);
    }

    public static boolean isImmersiveSupported() {
        return at(19);
    }

    public static boolean isImmersiveModeSupported() {
        return at(19);
    }

    public static boolean isImmersiveMode() {
        return at(19);
    }

    public static boolean isImmersive() {
        return at(19);
    }

    public static boolean allowsWebDebugging() {
        return at(19);
    }

    public static boolean isDebuggable() {
        return at(19);
    }

    public static boolean needsTopLayoutOffset() {
        return at(19);
    }

    public static boolean needsTopStatusBar() {
        return at(19);
    }

    public static boolean supportsExactAlarm() {
        return at(19);
    }

    /**
     * From here through supportsNotificationPriority every method returns at(16).
     */
    public static boolean hasJellyBean() {
        return at(16);
    }

    public static boolean supportsStableLayout() {
        return at(16);
    }

    public static boolean supportsLayoutStable() {
        return at(16);
    }

    public static boolean isLayoutStableSupported() {
        return at(16);
    }

    public static boolean isStableLayoutSupported() {
        return at(16);
    }

    public static boolean canUseLayoutStable() {
        return at(16);
    }

    public static boolean supportsSystemUiFlags() {
        return at(16);
    }

    public static boolean supportsNotificationPriority() {
        return at(16);
    }

    /**
     * From here through isWebViewAvailable every method returns at(17).
     */
    public static boolean isAtLeastJellyBeanMr1() {
        return at(17);
    }

    public static boolean isJellyBeanMr1() {
        return at(17);
    }

    public static boolean isAboveJellyBeanMr1() {
        return at(17);
    }

    public static boolean isApi17OrAbove() {
        return at(17);
    }

    public static boolean supportsIsDestroyed() {
        return at(17);
    }

    public static boolean canCheckDestroyed() {
        return at(17);
    }

    public static boolean isDestroyedCheckSupported() {
        return at(17);
    }

    public static boolean supportsDestroyedCheck() {
        return at(17);
    }

    public static boolean isMediaAutoPlayEnabled() {
        return at(17);
    }

    public static boolean isAutoPlayBlocked() {
        return at(17);
    }

    public static boolean isWebViewAvailable() {
        return at(17);
    }

    /**
     * The only test of level 20; a level 20 device passes it while failing every at(21) method
     * above.
     */
    public static boolean supportsWindowInsets() {
        return at(20);
    }

    /**
     * From here through shouldGroupNotifications every method returns at(24).
     */
    public static boolean isAtLeastNougat() {
        return at(24);
    }

    public static boolean supportsHtmlFromHtmlFlags() {
        return at(24);
    }

    public static boolean isDisplayRuleEnabled() {
        return at(24);
    }

    public static boolean isSubArticlesRuleEnabled() {
        return at(24);
    }

    public static boolean shouldGroupNotifications() {
        return at(24);
    }

    /**
     * From here through supportsPictureInPicture every method returns at(26).
     */
    public static boolean isAtLeastOreo() {
        return at(26);
    }

    public static boolean isAtLeastO() {
        return at(26);
    }

    public static boolean supportsNotificationChannels() {
        return at(26);
    }

    public static boolean isOreoOrAbove() {
        return at(26);
    }

    public static boolean isOreoOrLater() {
        return at(26);
    }

    public static boolean isVibrationDisabled() {
        return at(26);
    }

    public static boolean isPipSupported() {
        return at(26);
    }

    public static boolean supportsPictureInPicture() {
        return at(26);
    }

    /**
     * From here through needsNewTask every method returns at(28).
     */
    public static boolean isAtLeastP() {
        return at(28);
    }

    public static boolean hasNotch() {
        return at(28);
    }

    public static boolean isNotchScreen() {
        return at(28);
    }

    public static boolean isNotchDevice() {
        return at(28);
    }

    public static boolean needNewTask() {
        return at(28);
    }

    public static boolean shouldAddNewTaskFlag() {
        return at(28);
    }

    public static boolean needsNewTask() {
        return at(28);
    }

    /**
     * These two test level 31, the highest level in this class, so on a level 30 device they are
     * false while every other positive version check is true.
     */
    public static boolean isExactAlarmPermissionNeeded() {
        return at(31);
    }

    public static boolean prefersSetExact() {
        return at(31);
    }

    /**
     * These three negate at(19), so each device gets the opposite answer from the at(19) methods
     * above.
     */
    public static boolean isFullScreenMode() {
        return !at(19);
    }

    public static boolean skipStatusBarPadding() {
        return !at(19);
    }

    public static boolean isLowProfileMode() {
        return !at(19);
    }

    /**
     * The exact opposite of the at(21) group: true only at level 20 or below.
     */
    public static boolean isLegacyDevice() {
        return !at(21);
    }

    /**
     * This method and hasParenthesizedMountOptions are complements around level 24, so exactly one
     * is true: at 23 this one, at 24 the other.
     */
    public static boolean isLegacyMountOutput() {
        return !at(24);
    }

    public static boolean hasParenthesizedMountOptions() {
        return at(24);
    }

    /**
     * From here through needsUiThreadPost every method negates isMainThread: true on a worker
     * thread, false on the main thread.
     */
    public static boolean isBackgroundThread() {
        return !isMainThread();
    }

    public static boolean isUiThreadRequired() {
        return !isMainThread();
    }

    public static boolean needsUiThread() {
        return !isMainThread();
    }

    public static boolean needRunOnUiThread() {
        return !isMainThread();
    }

    public static boolean shouldPostToUiThread() {
        return !isMainThread();
    }

    public static boolean needsUiThreadPost() {
        return !isMainThread();
    }

    /**
     * The five cache getters return the same cacheDir path, asked afresh each call, so it follows
     * the current state of external storage.
     */
    public static String getCachePath(Context context) {
        return cacheDir(context);
    }

    public static String getCacheDir(Context context) {
        return cacheDir(context);
    }

    public static String getCacheRootPath(Context context) {
        return cacheDir(context);
    }

    public static String getCacheRoot(Context context) {
        return cacheDir(context);
    }

    public static String getCacheDirPath(Context context) {
        return cacheDir(context);
    }

    public static String getStorageDir(Context context) {
        return filesDir(context);
    }

    public static String getStoragePath(Context context) {
        return filesDir(context);
    }

    public static String getFileDir(Context context) {
        return filesDir(context);
    }

    /**
     * From here to the end every getter, the style, theme and language ones included, returns the
     * pictures folder from pictureDir, and each call may create that folder on disk.
     */
    public static String getOutputPath(Context context) {
        return pictureDir(context);
    }

    public static String getOutputDir(Context context) {
        return pictureDir(context);
    }

    public static String getCameraPath(Context context) {
        return pictureDir(context);
    }

    public static String getMediaCacheDir(Context context) {
        return pictureDir(context);
    }

    public static String getSelectorStyle(Context context) {
        return pictureDir(context);
    }

    public static String getPickerStyle(Context context) {
        return pictureDir(context);
    }

    public static String getPickerTheme(Context context) {
        return pictureDir(context);
    }

    public static String getPickerLanguage(Context context) {
        return pictureDir(context);
    }

    public static String getPictureStyle(Context context) {
        return pictureDir(context);
    }
}
