package com.raltetix.news.yuanherb.activites.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.webview.ActivityWebViewClient;
import click.ClickUtils;
import logging.GrayscaleUtils;

/**
 * 活动报名: the sign-up form of an activity, which is part of the activity's H5 page
 * (activeInfo/<id>_hyrb.html, as on ActivitesDetailsActivity), opened from the details screen's
 * sign-up button with "activites_fileid". ActivityWebViewClient reports page and login state back
 * here; the toolbar's submit button submits the page's form.
 */
public class ActivitesPostDetailsActivity extends WebViewBaseActivity {
    FrameLayout frameLayout;
    AVLoadingIndicatorView loadingView;
    ImageView viewErrorIv;
    TypefaceTextView viewErrorTv;
    LinearLayout layoutError;
    TextView right_submit;
    TextView tv_home_title;
    ImageView img_left_navagation_back;
    LinearLayout toorbar_back_lay;

    public boolean mInited = false;
    public boolean mNetworkError = false;
    /** Set when the page asked for login; onResume then hands the user to the page. */
    public boolean isLoginReturn = false;

    private String activityId;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            activityId = bundle.getString("activites_fileid");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activites_post_details_activity_layout;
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
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "活动报名";
    }

    @Override
    protected void initView() {
        super.initView();
        tv_home_title.setText(ActivityTitle());
        right_submit.setText("提交");
        right_submit.setTextColor(dialogColor);
        loadingView.setIndicatorColor(dialogColor);
        img_left_navagation_back.setImageDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back));
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWebviewBack();
            }
        });
    }

    @Override
    protected void initData() {
        String themeColor = themeData.themeColor;
        String url = "https://h5.newaircloud.com/api/".replace("api/", "") + "activeInfo/" + activityId + "_hyrb.html"
                + "?themeColor=" + themeColor.substring(1) + "&themeGray=" + themeData.themeGray
                + "&themeDark=" + (readApp.isDarkMode ? 1 : 0) + "&thirdType=1,1";
        if (UserAccountManager.loggedIn && readApp.getAccountInfo() != null) {
            url += "&uid=" + readApp.getAccountInfo().getUid();
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        frameLayout.addView(webView);
        webView.setWebViewClient(new ActivityWebViewClient(this, webView, mContext, getAccountInfo(), activityId));
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                loadingView.setVisibility(newProgress > 10 ? View.GONE : View.VISIBLE);
                if (newProgress == 100 && themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(webView);
                }
            }
        });
        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.baoliao_save) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            webView.loadUrl("javascript:(function(){var f=document.forms[0];if(f){if(f.requestSubmit){f.requestSubmit();}else{f.submit();}}})()");
        }
    }

    /** Hands the logged-in user to the page, as the details screen does. */
    public void postUserInfoToHtml() {
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper.getInstance().authorize(this, null, webView, null, false);
        }
    }

    public void showError(boolean visible) {
        if (visible) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(viewErrorIv);
            }
            viewErrorIv.setImageDrawable(getResources().getDrawable(R.drawable.activites_no_data_icon));
            viewErrorTv.setText(getResources().getString(NetworkUtils.isConnected(mContext)
                    ? R.string.activites_no_data_details : R.string.network_error));
            frameLayout.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoginReturn) {
            isLoginReturn = false;
            postUserInfoToHtml();
        }
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
