package arproxy;

import com.baidu.ar.ARProxyManager;
import com.baidu.ar.ARType;

/**
 * Makes the AR ability for a case type and registers it with the manager, which hands it recognized keys: cloud
 * recognition and 2D tracking have one, other types none.
 */
public class ArProxyFactory {

    public static ARProxy create(ARType arType, ARProxyManager manager) {
        if (arType == ARType.CLOUD_IR || arType == ARType.TRACK_2D) {
            ARProxy proxy = new ARProxy(arType, manager);
            manager.register(arType, proxy);
            return proxy;
        }
        return null;
    }
}
