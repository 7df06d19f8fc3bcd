// Stand-in for the Xiaoe shop web SDK's OutLinkListener: a link the shop wants opened outside the page.
package com.xiaoe.shop.webcore.core.webclient.webviewclient;

public interface OutLinkListener {
    void onOutLinkCallBack(String url);
}
