package arproxy;

import com.baidu.ar.ARProxyManager;
import com.baidu.ar.ARType;

/** Makes the AR ability for a case type: cloud recognition and 2D tracking have one, other types none. */
public class ArProxyFactory {

    public static ARProxy create(ARType arType, ARProxyManager manager) {
        if (arType == ARType.CLOUD_IR || arType == ARType.TRACK_2D) {
            return new ARProxy(arType, manager);
        }
        return null;
    }
}
