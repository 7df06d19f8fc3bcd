// Stand-in for the Xiaoe shop web SDK's AgentChromeClient: the app's chrome client that the shop's chrome clients pass
// events to.
package com.xiaoe.shop.webcore.core.webclient.webchromeclient;

public class AgentChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
}
