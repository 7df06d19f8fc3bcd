// Stand-in for the Xiaoe shop web SDK's PayInterceptListener: lets the app take over a payment page.
package com.xiaoe.shop.webcore.core.webclient.webviewclient;

public interface PayInterceptListener {
    boolean interceptPay(int payType, String url);
}
