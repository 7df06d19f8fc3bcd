// Stand-in for the Xiaoe shop web SDK's AgentWebViewClient: the app's client that the shop's web clients pass events to.
package com.xiaoe.shop.webcore.core.webclient.webviewclient;

public class AgentWebViewClient extends com.tencent.smtt.sdk.WebViewClient {
}
