// Stand-in for the Xiaoe shop web SDK's com.xiaoe.shop.webcore.core.webview.CustomAndroidWebView: the shop page in the
// platform android.webkit.WebView.
package com.xiaoe.shop.webcore.core.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class CustomAndroidWebView extends WebView implements ICustomWebView {
    public CustomAndroidWebView(Context context) {
        super(context);
    }

    @Override
    public View getAgentWebView() {
        return this;
    }

    public boolean canGoBackPage() {
        return canGoBack();
    }
}
