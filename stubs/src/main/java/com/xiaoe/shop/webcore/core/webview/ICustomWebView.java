// Stand-in for the Xiaoe shop web SDK's com.xiaoe.shop.webcore.core.webview.ICustomWebView: the shop's web view.
package com.xiaoe.shop.webcore.core.webview;

import android.view.View;

public interface ICustomWebView {
    /** The view that renders the page. */
    View getAgentWebView();

    void setVisibility(int visibility);
}
