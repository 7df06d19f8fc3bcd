// Stand-in for Baidu DuMix AR's com.baidu.ar.DefinedLuaListener: requests an AR case makes of the app.
package com.baidu.ar;

import java.util.HashMap;

public interface DefinedLuaListener {
    void onOpenUrl(String url, int type, HashMap map);

    void onRequireSwitchCamera(int cameraType);
}
