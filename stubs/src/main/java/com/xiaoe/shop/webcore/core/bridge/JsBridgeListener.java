// Stand-in for the Xiaoe shop web SDK's com.xiaoe.shop.webcore.core.bridge.JsBridgeListener: calls from the shop page
// (1 share, 2 login, 4 title).
package com.xiaoe.shop.webcore.core.bridge;

public interface JsBridgeListener {
    void onJsInteract(int nativeId, JsCallbackResponse response);
}
