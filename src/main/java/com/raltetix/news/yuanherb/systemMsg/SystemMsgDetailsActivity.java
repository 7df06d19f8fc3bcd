/*
 * Shows one system message: a title and a time in text views, and an HTML body in a WebView. The
 * message bean comes from the "bean" extra. initData asks UnReadMsgPresenter for its detail, and
 * the presenter answers through getMsgDetails, which fills the views and calls loadContent.
 * initView must run before initData because it creates the presenter. When the "clearItemUnRead"
 * extra is true, showing the detail also sends a read request for that message. Links tapped in
 * the body never load inside this WebView.
 */
package com.raltetix.news.yuanherb.systemMsg;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callback.MsgListCallback;
import app.listpresenter.UnReadMsgPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activites.bean.MsgListBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MyWebView2;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

public class SystemMsgDetailsActivity extends BaseActivity implements MsgListCallback {
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.webview)
    MyWebView2 webview;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.title)
    TypefaceTextViewInCircle title;
    @BindView(R.id.system_left_icon)
    ImageView system_left_icon;
    @BindView(R.id.time)
    TypefaceTextViewInCircle time;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    private UnReadMsgPresenter detailsPresenter;
    private String uid;
    private String pageTitle;
    private MsgListBean msgBean;
    /**
     * Set only from the "clearItemUnRead" extra; when true, showing the message sends a read
     * request for it.
     */
    private boolean clearItemUnRead;

    /**
     * Renders the message's HTML body with JavaScript on; the body is loaded as data rather than
     * fetched from a URL.
     */
    private void loadContent(String content) {
        String baseUrl = "";
        String userAgent = webview.getSettings().getUserAgentString();
        if (readApp.isDarkMode && DeviceUtils.supportsForceDark()) {
            webview.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }
        // Appends a fixed token to the WebView's default user agent.
        webview.getSettings().setUserAgentString(userAgent + " xkyApp");
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Uses cached resources when present, even if they have expired, and goes to the network
        // only otherwise.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtils.isEmpty(url) && CommonUtils.isOpenInBrowser(CommonUtils.parseUrl(url))) {
                    // 必须跳系统的浏览器去处理
                    Uri uri = Uri.parse(url);
                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(viewIntent);
                } else {//跳自己webview去加载
                    Bundle mbundle = new Bundle();
                    mbundle.putString("url", url);
                    mbundle.putString("title", "");
                    mbundle.putBoolean("isShowShare", false);
                    NavigationHelper.openWebPage(mContext, mbundle);
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        // JavaScript is switched on before the load, so scripts in the body run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // Stays null when no bean was passed in the extras.
        return pageTitle;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            msgBean = (MsgListBean) extras.getSerializable("bean");
            clearItemUnRead = extras.getBoolean("clearItemUnRead", false);
            if (msgBean != null) {
                // The bean's title becomes the page title only when it contains one of the two
                // checked substrings; every other message gets an empty title.
                if (!StringUtils.isBlank(msgBean.getTitle()) && (msgBean.getTitle().contains("稿酬") || msgBean.getTitle().contains("投稿"))) {
                    pageTitle = msgBean.getTitle();
                } else {
                    pageTitle = "";
                }
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_msg_list_item_details_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    public void getMsgDetails(MsgListBean item) {
        // Called back by UnReadMsgPresenter after loadMsgDetail; a null item leaves the screen as
        // it was.
        if (item != null) {
            msgBean = item;
            if (!StringUtils.isEmpty(item.getId())) {
                // The result of the read request is only logged, so no local unread count changes
                // here.
                if (clearItemUnRead) {
                    detailsPresenter.markMsgRead(msgBean.getId(), msgBean.getMsgType(), new DataCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            handleResult((String) result);
                        }

                        public void handleResult(String result) {
                            Logger.info(BaseAppCompatActivity.TAG_LOG, "系统消息详情，清理当前这个未读消息：" + result);
                        }

                        @Override
                        public void onFail(Object error) {
                            handleFailure((String) error);
                        }

                        public void handleFailure(String error) {
                        }
                    });
                }
                layoutError.setVisibility(View.GONE);
                title.setText(msgBean.getTitle());
                time.setText(msgBean.getTime());
                loadContent(msgBean.getContent());
            } else {
                // An empty id shows the error layout, with a fixed grey background in dark mode
                // and white otherwise.
                layoutError.setVisibility(View.VISIBLE);
                layoutError.setBackgroundColor(readApp.isDarkMode ? Color.parseColor("#e3e3e3") : Color.WHITE);
            }
        }
    }

    @Override
    public void getUnReadIdList(ArrayList idList) {

    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            uid = "" + getAccountInfo().getUid();
        }
        // Without a bean the error layout is shown and nothing is requested.
        if (msgBean != null) {
            detailsPresenter.loadMsgDetail(msgBean.getId(), msgBean.getMsgType());
        } else {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        this.setStatusBar();
        // A themeGray of 1 renders both icons in greyscale.
        if (themeData.themeGray == 1) {
            GrayscaleUtils.setGray(viewErrorIv);
            GrayscaleUtils.setGray(system_left_icon);
        }
        // INVISIBLE hides the toolbar title but keeps its space; the message title is shown in
        // this screen's own title view.
        getToolbarTitle().setVisibility(View.INVISIBLE);
        // Created here because initData uses it right away to load the detail.
        detailsPresenter = new UnReadMsgPresenter(mContext, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailsPresenter != null) {
            detailsPresenter.cancelRequests();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public void showCloseApp() {

    }

    @Override
    public void showError(String error) {

    }

    public void showException(String errorMsg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @OnClick({R.id.baoliao_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
