// Stand-in for Baidu DuMix AR's proxy manager (what DuMixController.getARProxyManager() gives): keeps the AR abilities
// (2D tracking, cloud recognition) the app registers, one per case type, and hands them the key of a case the camera
// recognized. Recognizing a marker is the device's part: recognize(key) plays it.
package com.baidu.ar;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ARProxyManager {
    /** An AR ability of the app: told the key of each recognized case. */
    public interface Proxy {
        void onRecognized(String arKey);
    }

    private final Map<ARType, Proxy> proxies = new EnumMap<>(ARType.class);

    /** Registers the ability for its case type, in place of the one registered before. */
    public synchronized void register(ARType arType, Proxy proxy) {
        proxies.put(arType, proxy);
    }

    /** The camera recognized the case with this key. */
    public void recognize(String arKey) {
        List<Proxy> registered;
        synchronized (this) {
            registered = new ArrayList<>(proxies.values());
        }
        for (Proxy proxy : registered) proxy.onRecognized(arKey);
    }

    /** The engine was released: its abilities go. */
    synchronized void clear() {
        proxies.clear();
    }
}
