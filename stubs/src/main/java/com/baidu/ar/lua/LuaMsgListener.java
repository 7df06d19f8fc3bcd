// Stand-in for Baidu DuMix AR's com.baidu.ar.lua.LuaMsgListener: messages from an AR case's script.
package com.baidu.ar.lua;

import java.util.HashMap;
import java.util.List;

public interface LuaMsgListener {
    List getMsgKeyListened();

    void onLuaMessage(HashMap map);
}
