/*
 * Base fragment that builds a YouzanBrowser from a subclass layout, forwards pause and resume to
 * it, and releases it when the fragment is destroyed. getBrowser hides the browser while the view
 * is torn down.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.youzan.androidsdkx5.YouzanBrowser;

public abstract class YouZanBrowserFragment extends AppBaseFragment {
    private YouzanBrowser browser;
    private boolean browserReady;

    public YouzanBrowser getBrowser() {
        // Returns null between onDestroyView and the next onCreateView, so callers must check the
        // result.
        return browserReady ? browser : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated for the same fragment, the previous browser is destroyed
        // before the new one is looked up.
        if (browser != null) {
            browser.destroy();
        }
        View inflate = inflater.inflate(getContentLayoutId(), container, false);
        browser = inflate.findViewById(getBrowserViewId());
        browserReady = true;
        return inflate;
    }

    protected abstract int getContentLayoutId();

    protected abstract int getBrowserViewId();

    @Override
    public void onDestroy() {
        releaseWebView(null, browser);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        browserReady = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        browser.onPause();
    }

    @Override
    public void onResume() {
        browser.onResume();
        browser.resumeTimers();
        super.onResume();
    }
}
