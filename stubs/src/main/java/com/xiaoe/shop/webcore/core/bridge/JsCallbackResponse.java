// Stand-in for the Xiaoe shop web SDK's com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse: data the page sends with a call.
package com.xiaoe.shop.webcore.core.bridge;

public class JsCallbackResponse {
    private final String responseData;

    public JsCallbackResponse(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
