package logging;

/**
 * Whether the user has agreed to play video over mobile data in this run of the app. The choice
 * is kept until release/clear/reset, which the home screen calls when it closes.
 */
public class NetworkState {

    private static NetworkState instance;

    public boolean mobilePlayAllowed;

    public static synchronized NetworkState getInstance() {
        if (instance == null) {
            instance = new NetworkState();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public static void clear() {
        release();
    }

    public static void reset() {
        release();
    }
}
