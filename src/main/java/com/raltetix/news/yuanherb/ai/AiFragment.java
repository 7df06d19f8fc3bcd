package com.raltetix.news.yuanherb.ai;

import android.os.Bundle;

import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.home.ui.HomeWebViewFragment;

import register.view.WebBridge;

/**
 * The AI column: a web column page (HomeWebViewFragment, same arguments: "url",
 * "theParentColumnName", "thisAttID", ...; its openers hand the column under "column") whose page may ask the app, through
 * WebBridge.intelligentInteraction, to open an article or link; WebBridge answers only while
 * isReady(). A hidden parent pauses the page (onHideByParent), showing it again resumes it.
 */
public class AiFragment extends HomeWebViewFragment {
    private boolean hiddenByParent;

    @Override
    protected void readArguments(Bundle arguments) {
        java.io.Serializable column = arguments.getSerializable("column");
        if (!arguments.containsKey("Column") && column != null) {
            arguments.putSerializable("Column", column instanceof NewColumn ? ExchangeColumnBean.exchangeNewColumn((NewColumn) column) : column);
        }
        super.readArguments(arguments);
    }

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
