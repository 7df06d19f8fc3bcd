package arproxy;

import com.baidu.ar.ARProxyManager;
import com.baidu.ar.ARType;

/**
 * One AR ability (cloud recognition, 2D tracking) of the mix controller, for the case type it was made
 * for. It tells its listener what it is doing, and, once a case is recognized, its type and key.
 */
public class ARProxy implements ARProxyManager.Proxy {

    /** What an AR ability reports to the screen. */
    public interface ARProxyListener {
        void onStatusText(String text);

        void onCaseLoaded(ARType arType, String arKey);
    }

    protected final ARType arType;
    protected final ARProxyManager manager;
    protected ARProxyListener listener;

    public ARProxy(ARType arType, ARProxyManager manager) {
        this.arType = arType;
        this.manager = manager;
    }

    public ARType getArType() {
        return arType;
    }

    public void setListener(ARProxyListener listener) {
        this.listener = listener;
        reportStatus(arType == ARType.CLOUD_IR ? "识别中" : "跟踪中");
    }

    protected void reportStatus(String text) {
        if (listener != null) listener.onStatusText(text);
    }

    /** A case was recognized (the manager hands its key): the screen downloads and loads it. */
    @Override
    public void onRecognized(String arKey) {
        if (listener != null) listener.onCaseLoaded(arType, arKey);
    }
}
