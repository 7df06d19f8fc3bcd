package com.raltetix.news.yuanherb.ai;

import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.ui.HomeWebViewFragment;

import register.view.WebBridge;

/**
 * The AI column: a web column page (HomeWebViewFragment, same arguments: "url",
 * "theParentColumnName", "thisAttID", "column", ...) whose page may ask the app, through
 * WebBridge.intelligentInteraction, to open an article or link; WebBridge answers only while
 * isReady(). A hidden parent pauses the page (onHideByParent), showing it again resumes it.
 */
public class AiFragment extends HomeWebViewFragment {
    private boolean hiddenByParent;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        if (webView != null && activity instanceof BaseActivity) {
            webView.addJavascriptInterface(new WebBridge((BaseActivity) activity, this), "myScoreTask");
        }
    }

    /** The page may open links only while it is shown in a live screen. */
    public boolean isReady() {
        return isAdded() && !isDetached() && !hiddenByParent && webView != null;
    }

    public void onHideByParent() {
        hiddenByParent = true;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (hiddenByParent && webView != null) {
            webView.onResume();
        }
        hiddenByParent = false;
    }
}
