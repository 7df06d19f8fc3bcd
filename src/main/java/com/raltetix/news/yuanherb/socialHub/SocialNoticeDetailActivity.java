/*
 * Shows a single notice. It reads a title and a notice ID from the launch extras, asks
 * NorreDorPresenter2 for the notice, and fills in the title, a time line and an HTML body in a
 * WebView. The time is formatted according to the app-wide list settings, and the IP location is
 * appended to it. Before loading, the body is wrapped in a paragraph and given word-break styling
 * by webViewBreak. Links tapped in the page are sent either to the system as a file view or to the
 * in-app web page screen. initData uses noticeId, so getBundleExtras must have run before it.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import app.norredor.NorreDorPresenter2;
import callback.DataCallback;
import logging.DeviceUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MyWebView2;

/**
 * 公告详情页
 *
 */
public class SocialNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.webview)
    MyWebView2 webview;

    private String title;
    private String noticeId;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // If the extras gave no title or an empty one, the screen title falls back to the default
        // literal.
        return !StringUtils.isEmpty(title) ? title : "公告";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras, both fields stay null, and initData then requests the notice with a null
        // ID.
        if (extras != null) {
            title = extras.getString("title");
            // The caller must use exactly the key "noticeID", which differs in case from the field
            // name.
            noticeId = extras.getString("noticeID");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.social_notice_detail_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // When the app-wide olderVersion flag is set, the header text is enlarged to 22 and 18
        // (TextView.setTextSize uses sp).
        if (ReaderApplication.getInstace().olderVersion) {
            title_tv.setTextSize(22);
            time_tv.setTextSize(18);
        }
    }

    @Override
    protected void initData() {
        NorreDorPresenter2 norreDorPresenter = new NorreDorPresenter2(mContext);
        // Both callbacks cast their Object result to SocialDetailBean.infoBean, so the presenter
        // must deliver that type on success and on failure.
        norreDorPresenter.loadNoticeInfo(noticeId, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                SocialDetailBean.infoBean data = (SocialDetailBean.infoBean) result;
                showDetail(data);
            }

            @Override
            public void onFail(Object result) {
                SocialDetailBean.infoBean data = (SocialDetailBean.infoBean) result;
                handleFailure(data);
            }

            public void handleFailure(SocialDetailBean.infoBean data) {

            }

            public void showDetail(SocialDetailBean.infoBean data) {

                title_tv.setText(data.title);

                // 是否统一时间显示格式
                boolean isUnifyPublishTimeFormat = (ReaderApplication.getInstace()).configBean.NewsListSetting.isUnifyPublishTimeFormat;
                // 文章列表统一时间显示格式
                String unifyPatternFormat = (ReaderApplication.getInstace()).configBean.NewsListSetting.unifyPatternFormat;
                String createTime = data.creatTime;
                // A null or empty creation time skips formatting and is concatenated below
                // unchanged.
                if (createTime != null && !createTime.equals("")) {
                    if (isUnifyPublishTimeFormat) {
                        // A value that contains "T" and ends with "Z" is treated as an ISO-style
                        // UTC timestamp and goes to formatUtcTime. Any other value goes to
                        // formatTime with the same configured pattern.
                        if (createTime.contains("T") && createTime.endsWith("Z"))
                            createTime = DateUtils.formatUtcTime(createTime, unifyPatternFormat);
                        else
                            createTime = DateUtils.formatTime(createTime, unifyPatternFormat);
                    } else {
                        // 返回指定风格的时间字符串
                        createTime = DateUtils.formatFriendlyTime(createTime);
                    }
                }

                String ipLocation = data.getIpLocation();

                // No separator is inserted between the time and the location, so any spacing has
                // to come from getIpLocation.
                time_tv.setText(createTime + ipLocation);

                // The body is passed on as is, and loadHtmlContent calls methods on it directly.
                loadHtmlContent(data.content);
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    private void loadHtmlContent(String detail) {
        // Curly double quotes become plain ASCII quotes, so attribute values written with them
        // parse as HTML.
        String source_data = detail.replaceAll("“", "\"").replaceAll("”", "\"");
        // For example, "Hello" becomes "<p>Hello</p>". Text that already starts with "<p>" gets
        // only a closing tag, and only if one is missing. Wrapping also guarantees that
        // webViewBreak's paragraph condition can match.
        if (!source_data.startsWith("<p>")) {
            source_data = "<p>" + source_data;
        }
        if (!source_data.endsWith("</p>")) {
            source_data += "</p>";
        }
        source_data = webViewBreak(source_data);
        String format = webview.getSettings().getUserAgentString();
        // Appends the token " xkyApp" to the WebView's default user agent, so requests made from
        // this page carry that extra token.
        webview.getSettings().setUserAgentString((format + " xkyApp"));
        // Pages loaded from file: URLs are denied access to other file URLs and to any other
        // origin.
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Forced dark rendering is applied only when the app is in dark mode and the device
        // supports it. Otherwise the page keeps its own colours.
        if ((readApp).isDarkMode && DeviceUtils.supportsForceDark()) {
            webview.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }

        // 支持缩放
        webview.getSettings().setSupportZoom(true);
        // 显示缩放控件
        webview.getSettings().setBuiltInZoomControls(true);
        // 自适应屏幕
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 优先使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 设置 WebView 打开页面可以使用JS
        webview.getSettings().setJavaScriptEnabled(true);

        // 设置WebViewClient辅助WebView处理各种通知，请求事件
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // WebViewClient's default implementation forwards to the String overload below, so
                // both callback forms end up there.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose extension CommonUtils accepts open in another app through
                // ACTION_VIEW. Every other URL, blank ones included, opens in the in-app web page
                // with an empty title and sharing turned off.
                if (!StringUtils.isBlank(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                    Uri uri = Uri.parse(url);
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(viewIntent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "");
                    bundle.putBoolean("isShowShare", false);
                    NavigationHelper.openWebPage(mContext, bundle);
                }
                // Returning true means the WebView itself never navigates away from the notice.
                return true;
            }
        });
        // The HTML string is loaded as UTF-8 with an empty base URL and no history URL.
        webview.loadDataWithBaseURL("",source_data, "text/html", "utf-8", null);
    }

    // 解决部分长串数字、英文字母不能自动换行
    public String webViewBreak(String data) {
        // The length test (more than 7, which is the length of "<p></p>") leaves a bare empty
        // paragraph unstyled. For example, "<p>a</p>" has length 8 and gets styled. replaceAll
        // rewrites every plain opening tag, but a tag that already has attributes, such as "<p
        // class=x>", is not matched.
        if (data.length() > "<p>".length() + "</p>".length() && data.contains("<p>") && data.contains("</p>")) {
            data = data.replaceAll("<p>", "<p style=\"word-break:break-all\">");
        }
        // The headings reuse the same literal 7 as the length limit, and each level only changes
        // when both its opening and its closing tag occur.
        if (data.length() > 7 && data.contains("<h1>") && data.contains("</h1>")) {
            data = data.replaceAll("<h1>", "<h1 style=\"word-break:break-all\">");
        }
        if (data.length() > 7 && data.contains("<h2>") && data.contains("</h2>")) {
            data = data.replaceAll("<h2>", "<h2 style=\"word-break:break-all\">");
        }
        if (data.length() > 7 && data.contains("<h3>") && data.contains("</h3>")) {
            data = data.replaceAll("<h3>", "<h3 style=\"word-break:break-all\">");
        }
        if (data.length() > 7 && data.contains("<h4>") && data.contains("</h4>")) {
            data = data.replaceAll("<h4>", "<h4 style=\"word-break:break-all\">");
        }
        if (data.length() > 7 && data.contains("<h5>") && data.contains("</h5>")) {
            data = data.replaceAll("<h5>", "<h5 style=\"word-break:break-all\">");
        }
        // Input that contains none of these tag pairs is returned unchanged.
        return data;
    }
}
