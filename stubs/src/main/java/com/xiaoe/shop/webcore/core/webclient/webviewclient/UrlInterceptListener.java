// Stand-in for the Xiaoe shop web SDK's UrlInterceptListener.
package com.xiaoe.shop.webcore.core.webclient.webviewclient;

public interface UrlInterceptListener {
    boolean shouldOverrideUrlLoading(String url);
}
