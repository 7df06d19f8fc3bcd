// Stand-in for the Xiaoe shop web SDK's PageLoadStateListener.
package com.xiaoe.shop.webcore.core.webclient.webviewclient;

public interface PageLoadStateListener {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
