/*
 * Connects a web view to the activity that hosts it. Most callbacks only log and hand off to
 * AppWebViewClient. The legacy error callback and onPageFinished read and write the mInited and
 * mNetworkError flags on ActivitesDetailsActivity or ActivitesPostDetailsActivity, and that state
 * decides whether the error view shows. The order of callbacks matters: an error recorded before
 * the page finishes keeps mInited false, so the error view stays. The string form of
 * shouldOverrideUrlLoading routes each link by scheme and substring to login, payment, image
 * viewing, video, download, comments or a new page.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import app.pay.view.CompressCallback;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.ActivitesDetailsBean;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.activites.ui.ActivitesPostDetailsActivity;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalDetailsResponse;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import logging.DeviceUtils;
import logging.Logger;

import app.auth.OneKeyLoginHelper2;
import app.comment.CommentHelper;
import app.pay.PayHelper;
import click.ClickUtils;

import java.util.ArrayList;

/**
 * Implements CompressCallback so that it can pass itself, together with contentView, to the
 * PayHelper built in the appreciation branch.
 */
public class ActivityWebViewClient extends AppWebViewClient implements CompressCallback {

    /**
     * Uses the runtime class name, so a subclass logs under its own name rather than this one.
     */
    private String tag = getClass().getName();
    private WebView webView;
    private Activity activity;
    private Context context;
    private Account account;
    private View contentView;
    private String channelId;



    /**
     * The activity reaches the parent twice, through super and through setActivity. The local
     * fields keep their own references because the branches below cast activity to the concrete
     * detail screens and load into this webView.
     */
    public ActivityWebViewClient(Activity activity, WebView webView, Context context, Account account, String channelId) {
        super(context, activity);
        this.webView = webView;
        this.activity = activity;
        this.context = context;
        this.account = account;
        this.channelId = channelId;
        setActivity(activity);
    }


    /**
     * Like the other overrides that only log, this adds a log line and leaves all behaviour to
     * AppWebViewClient.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        Logger.info(tag, "doUpdateVisitedHistory ... 通知主程序更新浏览记录到数据库 ");
        super.doUpdateVisitedHistory(webView, s, b);
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        Logger.info(tag, "onFormResubmission ... 当浏览器重新提交表单调用，默认是不会重新发送的 ");
        super.onFormResubmission(webView, message, message2);
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        Logger.info(tag, "onLoadResource ... 通知主程序WebView将加载指定url的资源 ");
        super.onLoadResource(webView, s);
    }

    @Override
    public void onPageCommitVisible(WebView webView, String s) {
        Logger.info(tag, "onPageCommitVisible ... HTTP的body标签加载前调用，仅在主frame调用 ");
        super.onPageCommitVisible(webView, s);
    }

    /**
     * Unlike most overrides here, this does not call super.onPageFinished, so the parent's
     * handling for this callback is not invoked. Hosts other than the two detail screens get no
     * handling at all.
     */
    @Override
    public void onPageFinished(WebView webView, String s) {

        // mInited latches to true on the first finished load with no recorded network error.
        // Nothing here clears it or mNetworkError. For example, if a listed error code sets
        // mNetworkError, the next finish finds mInited false and mNetworkError true, so mInited
        // stays false and the error view is shown.
        if(activity instanceof ActivitesDetailsActivity){
            if (!((ActivitesDetailsActivity) activity).mInited && !((ActivitesDetailsActivity) activity).mNetworkError) {
                ((ActivitesDetailsActivity) activity).mInited = true;
            }
            // Once mInited is true, every later finish hides the error view, even after a new
            // error.
            if(((ActivitesDetailsActivity)activity).mInited){
                ((ActivitesDetailsActivity)activity).showError(false);
            }else{
                ((ActivitesDetailsActivity)activity).showError(true);
            }
            this.webView.canGoBack();
        }
        else if(activity instanceof ActivitesPostDetailsActivity){
            ((ActivitesPostDetailsActivity)activity).showError(true);
            // The same latch as for the details screen. The showError(true) above is always
            // replaced by the decision made here.
            if (!((ActivitesPostDetailsActivity) activity).mInited && !((ActivitesPostDetailsActivity) activity).mNetworkError) {
                ((ActivitesPostDetailsActivity) activity).mInited = true;
            }
            if(((ActivitesPostDetailsActivity)activity).mInited){
                ((ActivitesPostDetailsActivity)activity).showError(false);
            }else{
                ((ActivitesPostDetailsActivity)activity).showError(true);
            }
            this.webView.canGoBack();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        Logger.info(tag, "onPageStarted ... 通知主程序页面开始加载 ");
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        Logger.info(tag, "onReceivedClientCertRequest ... 通知主机应用程序处理SSL客户端证书请求。如果需要，主机应用程序负责显示UI并提供密钥 ");
        super.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    /**
     * Calls super first, then shows the error view on either detail screen for any code. Only
     * codes -6, -8 and -2 also set mNetworkError, which then stops onPageFinished from setting
     * mInited.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        super.onReceivedError(webView, i, s, s2);
        if(activity instanceof ActivitesDetailsActivity){
            ((ActivitesDetailsActivity) activity).showError(true);
            if (i == -6 || i == -8 || i == -2) {
                //链接超时，请检查网络。
                ((ActivitesDetailsActivity) activity).mNetworkError = true;
            }
        }else if(activity instanceof ActivitesPostDetailsActivity){
            ((ActivitesPostDetailsActivity) activity).showError(true);
            if (i == -6 || i == -8 || i == -2) {
                //链接超时，请检查网络。
                ((ActivitesPostDetailsActivity) activity).mNetworkError = true;
            }
        }
        // Logs under a fixed tag string instead of the tag field, with the error code and the
        // failing URL.
        Logger.info("onReceivedError1 ", i + " : " + s2);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s2) {
        Logger.info(tag, "onReceivedHttpAuthRequest ... 通知主机应用程序WebView接收到HTTP身份验证请求 ");
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s2);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Logger.info(tag, "onReceivedHttpError ... 通知主机应用程序在加载资源时从服务器接收到HTTP错误 ");
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String s, String s2, String s3) {
        Logger.info(tag, "onReceivedLoginRequest ... 通知主机应用程序请求自动登录用户已被处理 ");
        super.onReceivedLoginRequest(webView, s, s2, s3);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Logger.info(tag, "onReceivedSslError ... 通知主机应用程序在加载资源时发生SSL错误 ");
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onScaleChanged(WebView webView, float v, float v1) {
        Logger.info(tag, "onScaleChanged ... 通知主机应用程序应用到WebVIEW的比例尺改变了 ");
        super.onScaleChanged(webView, v, v1);
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message message, Message message2) {
        Logger.info(tag, "shouldInterceptRequest ... 弃用 ");
        super.onTooManyRedirects(webView, message, message2);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        Logger.info(tag, "onUnhandledKeyEvent ... 提醒主机应用程序,除了系统按键外,WebView不处理其他按键操作 ");
        super.onUnhandledKeyEvent(webView, keyEvent);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        Logger.info(tag, "shouldInterceptRequest ... 不推荐使用");
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        Logger.info(tag, "shouldOverrideKeyEvent ... 重写此方法才能够处理在浏览器中的按键事件 ");
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    /**
     * The result of super is ignored. The method returns false only for an http(s) URL when there
     * is no network, and true on every other path, so the web view itself never loads those links.
     * The branches are tried in order and the first one that matches wins.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {

        super.shouldOverrideUrlLoading(webView, s);

        Logger.debug("=========shouldOverrideUrlLoading======", tag + "-shouldOverrideUrlLoading-url-" + s);
        // A link whose extension passes isAllowedFileType is opened with an ACTION_VIEW intent,
        // but execution does not stop. An http(s) file link also reaches the next check and is
        // loaded into the web view.
        if (!StringUtils.isEmpty(s)) {
            String extension = CommonUtils.getFileExtension(s);
            if (CommonUtils.isAllowedFileType(extension)) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }

        // The URL is reloaded into the stored web view with a Referer header built from the
        // current page's URL. Returning true stops the default load, so the page does not load
        // twice. With no network it returns false and leaves the load to the web view.
        if (s.startsWith("http://") || s.startsWith("https://")) {
            if (DeviceUtils.isNetworkAvailable()) {//存在网络
                WebView webView1 = this.webView;
                webView1.loadUrl(s, WebViewUtils.buildRefererHeader(webView1.getUrl()));
                return true;
            }
            return false;

        }

        // The match is case-insensitive. With no account, or when the host is not a BaseActivity,
        // the screen's return flag is set and login starts with isdetail set to true. With an
        // account, the user info is pushed to the page.
        if (s.toLowerCase().contains("checkuserlogin")) {
            Account accountInfo = null;
            if (activity instanceof BaseActivity) {
                accountInfo = ((BaseActivity) activity).getAccountInfo();
            }
            if (accountInfo == null) {
                //WebView中点击登录
                if(activity instanceof ActivitesDetailsActivity){
                    ((ActivitesDetailsActivity)activity).isFromSignLoginReturn = true;
                }else if(activity instanceof ActivitesPostDetailsActivity){
                    ((ActivitesPostDetailsActivity)activity).isLoginReturn = true;
                }
                Bundle loginBundle = new Bundle();
                loginBundle.putBoolean("isdetail",true);
                new OneKeyLoginHelper2(activity, context, loginBundle);

            } else {
                // A phone-binding flow starts when uType is above zero, the mobile number is empty
                // and the app config demands a bound phone. Execution still continues to the
                // postUserInfoToHtml calls below.
                if (accountInfo.getuType() > 0
                        && StringUtils.isEmpty(accountInfo.getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle loginBundle = new Bundle();
                    loginBundle.putBoolean("isBingPhone", true);
                    loginBundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(activity, context, loginBundle, true);
                }
                if(activity instanceof ActivitesDetailsActivity){
                    ((ActivitesDetailsActivity)activity).isFromSignLoginReturn = true;
                    ((ActivitesDetailsActivity)activity).postUserInfoToHtml();
                }else if(activity instanceof ActivitesPostDetailsActivity){
                    ((ActivitesPostDetailsActivity)activity).isLoginReturn = true;
                    ((ActivitesPostDetailsActivity)activity).postUserInfoToHtml();
                }
            }
            return true;
        }

        // The fast-click guard drops repeated taps but still returns true, so the web view does
        // not load the URL either. PayHelper receives the whole URL.
        if (s.contains("goappreciate://")) {
            if(ClickUtils.isFastClick()){
                return true;
            }
            PayHelper payHelper = new PayHelper(activity, contentView, this);
            payHelper.onPayResult(s);
            return true;
        }

        //查看图片
        if (s.contains("image") && s.contains("index")) {
            if(ClickUtils.isFastClick()){
                return true;
            }
            String[] split = s.split("=");
            if (split == null || split.length < 3) return true;
            String position = split[1];
            String[] split1 = position.split("&");
            if (split1.length > 0) {
                position = split1[0];
            }
            String photoListString = split[2];
            ArrayList<PoliticalDetailsResponse.AttachmentBean> photoListSelected = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(photoListString);
            ArrayList<String> allPhotoList = new ArrayList<>();
            for (int i = 0; i < photoListSelected.size(); i++) {
                PoliticalDetailsResponse.AttachmentBean attachmentBean = photoListSelected.get(i);
                // Only imageUrl is read from the bean, so allPhotoList holds the attachment URLs
                // in their original order. The 1-based number is not used further.
                NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", attachmentBean.getUrl(), i + 1);
                allPhotoList.add(imagearrayBean.imageUrl);
            }
            Intent it = new Intent(activity, TopicDiscussImageShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("topic_discuss_images_list", allPhotoList);
            bundle.putInt("current_image_positon", Integer.valueOf(position));
            it.putExtras(bundle);
            context.startActivity(it);
        } else if (s.contains("video") && s.contains("url=")) {//播放视频
            if(ClickUtils.isFastClick()){
                return true;
            }
            String[] split = s.split("=");
            if (split == null || split.length < 2) return true;
            String id = split[1];//视频地址
            Logger.info("video", id);
            Logger.info("video", id.indexOf("http") >= 0 ? id.substring(id.indexOf("http")) : id);

            Intent intent = new Intent();
            intent.setClass(activity, VideoBraviZoViewActivity.class);
            intent.putExtra("url", id);
            context.startActivity(intent);
        } else if (s.contains("downfile")) {//下载文件
            if(ClickUtils.isFastClick()){
                return true;
            }
            String[] split = s.split("http:");
            if (split == null || split.length < 2) {
                split = s.split("https:");
                if (split == null || split.length < 2) {
                    return true;
                } else {
                    Logger.info("downfile", "downfile：" + split[1]);
                    // Failures to parse the address or start a viewer are caught and logged, so a
                    // bad link does not crash the page. The image and video branches above have no
                    // such guard.
                    try {
                        Uri uri = Uri.parse("https:" + split[1]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.info("downfile", "downfile error：" + e);
                    }
                }
            } else {
                Logger.info("downfile", "downfile：" + split[1]);
                try {
                    Uri uri = Uri.parse("http:" + split[1]);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Logger.info("downfile", "downfile error：" + e);
                }
            }
        } else if (s.contains("showCommentPage")) {//打开评论框
            //评论
            String title = "";
            if(activity instanceof ActivitesDetailsActivity){
                ActivitesDetailsBean bean = ((ActivitesDetailsActivity)activity).getDetailsBean();
                if(bean != null){
                    title = bean.getInfo().getTitle();
                }
            }
            CommentHelper.startCommentActivity(activity,false, ReaderApplication.getInstace(), context, account, channelId,title,"活动", 20, 10);
        } else {
            if(ClickUtils.isFastClick()){
                return true;
            }
            StringUtils.recordUrl(s);
            Logger.debug(tag, tag + "-0000000-");
            //appShare 链接不在此处理
            if(s.contains("xkyapp://appShare?")){
            }else{//其他链接
                Logger.debug(tag, tag + "-2222222-");
                //相关链接
                if (URLUtil.isHttpUrl(s) || URLUtil.isHttpsUrl(s)) {
                    if (s.contains("xky_newpage=0")) {
                        WebView webView1 = this.webView;
                        webView1.loadUrl(s, WebViewUtils.buildRefererHeader(webView1.getUrl()));
                        return true;
                    } else {
                        Logger.debug(tag, tag + "-3333333-");
                        String firstImageUrl = "";
                        String title = "";
                        String imageUrl = "";
                        String activeContent = "";
                        // The share data comes only from the ActivitesDetailsActivity bean. For
                        // other hosts, or when the bean is null, all four values stay as empty
                        // strings.
                        if(activity instanceof ActivitesDetailsActivity){
                            ActivitesDetailsBean bean = ((ActivitesDetailsActivity)activity).getDetailsBean();
                            if(bean != null){
                                title = bean.getInfo().getTitle();
                                firstImageUrl = bean.getInfo().getFileID() + "";
                                // The share image uses sharePic when it is not empty and falls
                                // back to pic1.
                                imageUrl = StringUtils.isEmpty(bean.getInfo().getSharePic()) ? bean.getInfo().getPic1() : bean.getInfo().getSharePic();
                                activeContent = bean.getInfo().getActiveContent();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("url", s);
                        bundle.putString("columnName", title);
                        // fileId is read from firstImageUrl, which holds the stringified fileID,
                        // so the value must parse as an int.
                        bundle.putInt("fileId", Integer.valueOf(firstImageUrl));
                        bundle.putBoolean("isShowShare", true);
                        bundle.putString("imageUrl", imageUrl);
                        bundle.putString("newsAbstract", activeContent);

                        NavigationHelper.openWebPage(activity, bundle);

                    }
                }

            }
        }
        // Every branch in this chain ends here with true, so the web view never performs its own
        // load for these links.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.info(tag, "shouldInterceptRequest ... 通知主程序资源请求并可以返回资源数据 ");
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * This request-based error callback only logs and delegates. The error view and mNetworkError
     * are set only by the four-argument overload above.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Logger.info(tag, "onReceivedError ... 向主机应用程序报告Web资源加载错误 ");
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    /**
     * This overload only logs and delegates. All the link routing is in the string overload above.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.info(tag, "shouldOverrideUrlLoading ... 拦截超链接 ");
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }




}
