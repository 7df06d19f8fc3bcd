package click;

/**
 * Double-click guard: a click that comes within the time window after the last accepted click is
 * a fast click and is to be dropped. Only accepted clicks move the stored time.
 */
public class ClickUtils {

    private static final long FAST_CLICK_WINDOW = 1000L;
    private static final long DOUBLE_CLICK_WINDOW = 500L;
    private static long lastClickTime;

    private static synchronized boolean within(long window) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 0 && now - lastClickTime < window) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return within(FAST_CLICK_WINDOW);
    }

    public static boolean isFastDoubleClick() {
        return within(DOUBLE_CLICK_WINDOW);
    }

    public static synchronized void setLastClickTime(long time) {
        lastClickTime = time;
    }
}
