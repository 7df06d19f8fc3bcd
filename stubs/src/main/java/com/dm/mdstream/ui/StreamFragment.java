// Stand-in for the dm.mdstream content SDK's com.dm.mdstream.ui.StreamFragment: a details page shows its H5 address in
// the platform WebView; a recommended list needs the SDK's content service, which the stand-in lacks, so it stays empty.
package com.dm.mdstream.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dm.mdstream.bridge.model.ShareInfo;

public class StreamFragment extends Fragment {
    public static final String ARG_DETAILS_URL = "details_url";
    public static final String ARG_RECOMMEND_KEY = "recommend_key";

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String url = getArguments() == null ? null : getArguments().getString(ARG_DETAILS_URL);
        if (url == null) return new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) webView.destroy();
        webView = null;
        super.onDestroyView();
    }

    /** The page on show, to share on a channel the app chooses. */
    public ShareInfo getShareInfo() {
        ShareInfo info = new ShareInfo();
        if (webView != null) {
            info.shareTitle = webView.getTitle();
            info.shareWebUrl = webView.getUrl();
        } else if (getArguments() != null) {
            info.shareWebUrl = getArguments().getString(ARG_DETAILS_URL);
        }
        return info;
    }
}
