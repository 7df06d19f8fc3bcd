/*
 * Shows a column's web page in a Tencent X5 WebView inside a home tab or a NewsViewPagerFragment
 * page, loading it only while it is the visible page and blanking it when hidden.
 * NewsWebViewClient catches custom schemes from the page to start app login, environment checks,
 * topic publishing and appreciation payment, and NewsWebChromeClient drives the progress bar, back
 * and close buttons and share button once loading reaches 100. When a file is picked for the page,
 * images go through PostPublisher and videos through BaseVideoPresenter; progress is shown in a
 * dialog through UiHandler and the resulting URLs are handed back with a setSubmitFile script. On
 * scroll-enabled home screens, vertical finger moves slide the shared toolbar out or back.
 * initView depends on the url, column and flags that readArguments sets, and bindScrollLock must
 * run before loadPage because it sets isMediaPage.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.pay.view.CompressCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment2;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.VoteShareParamBean;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeJsBridge;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPublishActivity;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.activity.presenter.BaseVideoPresenter;
import app.auth.OneKeyLoginHelper2;
import app.pay.PayHelper;
import app.publish.PostPublisher;
import app.topic.view.ImageUploadView;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.Logger;
import click.ClickUtils;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.luck.picture.lib.basic.PictureSelector;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebViewFragment extends BaseFragment2 implements CompressCallback, ImageUploadView {
    @BindView(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * Set only by handleLoginCallback and not reset in this class, so from then on each
     * onPageFinished clears the WebView's back history.
     */
    private boolean clearHistoryOnLoad;
    /**
     * Kind of file the page asked for. A value containing "video" routes a picker result as a
     * video. submitFileToWeb sends it back and then empties it, and listenerHomeSelectFinish
     * ignores results while it is empty.
     */
    public String acceptType;
    /**
     * Position of this page in the parent NewsViewPagerFragment, compared with getCurrentPosition
     * before any load so that only the selected page fetches its URL.
     */
    private int fragmentIndex;
    /**
     * Raw LocalMedia list returned by PictureSelector for the last image pick; its paths are
     * copied into selectedImagePaths.
     */
    private ArrayList selectedImages;
    private ArrayList selectedVideos;
    Column hostColumn;
    private String url;
    private String columnName = "";
    protected int parentColumnId = 0;
    /**
     * Link used when sharing: the last URL seen in shouldOverrideUrlLoading, or the page's
     * original URL once progress reaches 100.
     */
    private String currentUrl;
    /**
     * True after the page sent checkuserlogin; onResume then calls notifyLoginResult, so the page
     * is authorized when the user returns from the login screen.
     */
    private boolean pendingLoginResult = false;
    /**
     * Set from StringUtils.isRestrictedUrl in initView. It hides back and close, marks the WebView
     * restricted, and makes refreshPage skip both blanking and reloading.
     */
    private boolean isRestricted = false;
    /**
     * Home activity's currentIndex captured in initView, compared later with currentIndex and
     * event values to tell whether this tab is the one on screen.
     */
    private int tabIndex;
    VoteShareParamBean voteShareParam;
    private MaterialDialog loadingDialog;
    private UiHandler uiHandler;
    private PostPublisher imageUploadHelper;
    /**
     * Set at the start of loadPage; onVisibleLoad uses it to avoid a second load, and the
     * restriction overlay's click then only hides itself.
     */
    private boolean pageLoadStarted;
    private ArrayList selectedImagePaths = new ArrayList();
    private ArrayList selectedVideoPaths = new ArrayList();
    private BaseVideoPresenter videoDownloadTask;
    /**
     * True when the login callback URL carried not_login=1, which makes signing and environment
     * checks require a logged-in user.
     */
    private boolean needLoginCheck;
    /**
     * Set when a signed page needed login first; the next onResume clears it and calls
     * buildSignedUrl.
     */
    private boolean pendingReload;
    /**
     * key=value pieces from the callback URL's query, extended with siteID, uid and deviceID, then
     * sorted and signed by buildSignedUrl.
     */
    private ArrayList signParams;
    private String baseUrl = "";
    /**
     * Lets only the first onPageFinished run the logged-out sync with the page.
     */
    private boolean firstLoad = true;
    LinearLayout bottomLayout;
    private boolean showShare = true;
    private Column column = null;
    /**
     * From the isHomeScroll argument; toolbar hiding on touch is set up only when this and the
     * config's FenceSetting.isScroll are both true.
     */
    boolean isHomeScroll = false;
    /**
     * With value 0 (and the header setting "1"), the toolbar hides on scroll and the page gets
     * extra top padding; other values give fixed padding instead.
     */
    int fixedIndex = 0;
    LinearLayout toolbarLayout;
    View toolbarSpacer;
    Toolbar toolbar;
    View toolbarDivider;
    View bottomBar;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    ValueAnimator animator;
    private float touchOffset = 0.0f;
    private float lastTouchY = 0.0f;
    /**
     * Y of the previous touch sample. Each move is compared with it, not with the down point, and
     * then it is replaced by the new sample.
     */
    int startTouchY = 0;
    int downY;
    int touchY;
    /**
     * True when the URL contains a media file extension; such pages are blanked on pause, on tab
     * switches and on the player-switch event, and reloaded when current again.
     */
    boolean isMediaPage = false;
    /**
     * Set for URLs that StringUtils.isPrefixedUrl accepts; before each load of url,
     * WebViewUtils.syncWebCookies is called first.
     */
    private boolean needsPrefixInject = false;
    /**
     * Read from the column keyword's ProhibitParentSliding flag; while true, touching the page
     * stops the parent pager from swiping.
     */
    boolean parentSlideLocked = false;

    /**
     * Reports load progress and titles back into the fragment's views and share fields.
     */
    private class NewsWebChromeClient extends BaseWebChromeClient {
        private NewsWebChromeClient() {
            super(NewsWebViewFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks can arrive after the fragment has left its activity, when its
            // views and context are no longer usable, so they are dropped.
            if (NewsWebViewFragment.this.isDetached() || NewsWebViewFragment.this.isRemoving() || !NewsWebViewFragment.this.isAdded() || NewsWebViewFragment.this.context == null) {
                return;
            }
            if (NewsWebViewFragment.this.proNewslist != null) {
                // At 100 the page is marked displayed, which stops refreshPage from reloading it,
                // and the content and share button are revealed. Any lower value falls through to
                // show the progress bar.
                if (newProgress == 100) {
                    NewsWebViewFragment.this.isDisplayed = true;
                    NewsWebViewFragment.this.proNewslist.setVisibility(View.GONE);
                    if (NewsWebViewFragment.this.layout_content.getVisibility() != View.VISIBLE) {
                        NewsWebViewFragment.this.layout_content.setVisibility(View.VISIBLE);
                    }
                    if (NewsWebViewFragment.this.img_share.getVisibility() != View.VISIBLE && NewsWebViewFragment.this.showShare) {
                        NewsWebViewFragment.this.img_share.setVisibility(View.VISIBLE);
                        // The 20dp bottom margin is added only on the pass where the share button
                        // first becomes visible, and only when the HomeActivity has bottom hump
                        // entries.
                        if (NewsWebViewFragment.this.activity != null && (NewsWebViewFragment.this.activity instanceof HomeActivity) && ((HomeActivity) NewsWebViewFragment.this.activity).bottomHumpIndexs.size() > 0) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) NewsWebViewFragment.this.layout_content.getLayoutParams();
                            lp.bottomMargin = DensityUtils.dp2px(NewsWebViewFragment.this.context, 20.0f);
                            NewsWebViewFragment.this.layout_content.setLayoutParams(lp);
                        }
                    }
                    if (view != null) {
                        NewsWebViewFragment.this.currentUrl = view.getOriginalUrl();
                    }
                    // Back and close are shown only for an unrestricted page whose WebView has
                    // history to go back to; otherwise both are hidden.
                    if (NewsWebViewFragment.this.isRestricted || view == null || !view.canGoBack()) {
                        NewsWebViewFragment.this.imgbtnWebviewBack.setVisibility(View.GONE);
                        NewsWebViewFragment.this.img_close.setVisibility(View.GONE);
                        return;
                    } else {
                        NewsWebViewFragment.this.imgbtnWebviewBack.setVisibility(View.VISIBLE);
                        NewsWebViewFragment.this.img_close.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                NewsWebViewFragment.this.proNewslist.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title becomes columnName, which is the share title, only when the config's
            // webview_title_type is on and the title is non-empty and not itself a web link.
            if (!NewsWebViewFragment.this.app.configBean.ShareSetting.webview_title_type || StringUtils.isEmpty(title) || StringUtils.isWebLink(title)) {
                return;
            }
            NewsWebViewFragment.this.columnName = title;
        }
    }

    /**
     * Runs page-finish work and decides, scheme by scheme, which navigations the app handles
     * itself.
     */
    private class NewsWebViewClient extends AppWebViewClient {
        private NewsWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), NewsWebViewFragment.this.activity);
        }

        /**
         * Left empty without calling super, so no work happens when a page starts.
         */
        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // On the first finished page, a logged-out user triggers logoutWeb so the page drops
            // any session of its own.
            if (NewsWebViewFragment.this.firstLoad) {
                NewsWebViewFragment.this.firstLoad = false;
                if (!UserAccountManager.loggedIn) {
                    NewsWebViewFragment.this.logoutWeb();
                }
            }
            if (NewsWebViewFragment.this.clearHistoryOnLoad) {
                NewsWebViewFragment.this.webView.clearHistory();
            }
            // The body gets top padding equal to the status offset plus the toolbar height: 46
            // without the header row, 86 with it. For an offset of 24 that gives 70px or 110px.
            int paddingTop = DensityUtils.computeStatusOffset(NewsWebViewFragment.this.context, NewsWebViewFragment.this.app.staBarHeight);
            ConfigBean configBean = NewsWebViewFragment.this.app.configBean;
            if (configBean.FenceSetting.isScroll) {
                if (NewsWebViewFragment.this.toolbar == null || NewsWebViewFragment.this.fixedIndex != 0 || !configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    NewsWebViewFragment.this.webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (paddingTop + 46) + "px\"; void 0");
                    return;
                }
                NewsWebViewFragment.this.webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (paddingTop + 86) + "px\"; void 0");
                // When the toolbar is currently slid away, a topFunction setting the scroll offset
                // to 46 is added to the page.
                if (ReaderApplication.getInstace().isZoom) {
                    // evaluateJavascript is used from KitKat on; older devices get the same script
                    // through a javascript: URL with a referer header.
                    if (DeviceUtils.isKitKatOrAbove()) {
                        NewsWebViewFragment.this.webView.evaluateJavascript("function topFunction() {\n    document.body.scrollTop = 46;\n    document.documentElement.scrollTop = 46;\n}", new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {
                                handleResult((String) value);
                            }

                            public void handleResult(String value) {
                            }
                        });
                    } else {
                        NewsWebViewFragment.this.webView.loadUrl("javascript:function topFunction() {\n    document.body.scrollTop = 46;\n    document.documentElement.scrollTop = 46;\n}", WebViewUtils.buildRefererHeader(NewsWebViewFragment.this.webView.getUrl()));
                    }
                }
            }
        }

        /**
         * Checks run in order and the first match wins: downloadable file types, app schemes,
         * appreciation links, non-web schemes, then ordinary web links. Returning true keeps the
         * WebView from loading the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The superclass is called for its side effects; its return value is ignored here.
            super.shouldOverrideUrlLoading(view, url);
            NewsWebViewFragment.this.currentUrl = url;
            String hisUrl = NewsWebViewFragment.this.webView.getUrl();
            // A URL whose extension passes CommonUtils.isAllowedFileType is handed to another app
            // with ACTION_VIEW instead of being loaded in the page.
            if (!StringUtils.isBlank(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                Uri mUri = Uri.parse(url);
                Intent odnIntent = new Intent("android.intent.action.VIEW", mUri);
                NewsWebViewFragment.this.startActivity(odnIntent);
                return true;
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                NewsWebViewFragment.this.pendingLoginResult = true;
                if (NewsWebViewFragment.this.loadAccount() == null) {
                    Bundle args = new Bundle();
                    args.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(NewsWebViewFragment.this.activity, NewsWebViewFragment.this.context, args);
                } else {
                    NewsWebViewFragment.this.notifyLoginResult();
                }
                return true;
            } else if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
                NewsWebViewFragment.this.handleLoginCallback(url);
                return true;
            } else if (url.toLowerCase().startsWith("xkyvote://envcheck")) {
                NewsWebViewFragment.this.handleEnvCheck(url);
                return true;
            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                if (!UserAccountManager.loggedIn) {
                    new OneKeyLoginHelper2(NewsWebViewFragment.this.activity, NewsWebViewFragment.this.context, null);
                } else if (url.contains("topicID")) {
                    List<String> topicIdList = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url).get("topicID");
                    Intent publishIntent = new Intent();
                    publishIntent.setClass(NewsWebViewFragment.this.context, TopicPublishActivity.class);
                    publishIntent.putExtra("topicid", topicIdList.get(0).toString());
                    NewsWebViewFragment.this.startActivity(publishIntent);
                }
                return true;
            } else if (url.contains("goappreciate://")) {
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                new PayHelper(NewsWebViewFragment.this.activity, NewsWebViewFragment.this.activity.findViewById(R.id.linkandadvdetail_ll), NewsWebViewFragment.this).onPayResult(url);
                return true;
            } else if (!StringUtils.isWebLink(url)) {
                return true;
            } else {
                // Hit type 0 means no tapped element, as with redirects or script navigation. A
                // non-zero type returns false so the WebView loads the link itself. Type 0 reloads
                // with a referer header unless the URL matches the current page.
                WebView.HitTestResult hitTestResult = NewsWebViewFragment.this.webView.getHitTestResult();
                if (hitTestResult != null) {
                    int hitType = hitTestResult.getType();
                    Logger.debug(NewsWebViewFragment.this.tag, NewsWebViewFragment.this.tag + "-BaseFragment-hitType-" + hitType);
                    if (hitType != 0) {
                        return false;
                    }
                    if (!url.equals(hisUrl)) {
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Without a hit test result, the link is loaded with a referer header built from
                // the current URL.
                view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                return true;
            }
        }
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor, and then all toolbar
     * fields stay null, which turns off toolbar hiding and padding.
     */
    public NewsWebViewFragment() {
    }

    /**
     * The toolbar-related views are kept only when a toolbar is passed in; otherwise they all stay
     * null and fixedIndex stays 0.
     */
    public NewsWebViewFragment(Toolbar toolbar, LinearLayout toolbarLayout, View toolbarSpacer, LinearLayout bottomLayout, View toolbarDivider, int fixedIndex, View bottomBar) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.toolbarLayout = toolbarLayout;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.toolbarDivider = toolbarDivider;
            this.fixedIndex = fixedIndex;
            this.bottomBar = bottomBar;
        }
    }

    /**
     * Runs only when there is no stored account or the user is logged out. It calls the page's
     * userLogout with Account.userLogout of the stored user_id, posted to the UI thread where
     * WebView calls must run.
     */
    private void logoutWeb() {
        if (loadAccount() == null || !UserAccountManager.loggedIn) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsWebViewFragment.this.pendingLoginResult = false;
                    String userId = NewsWebViewFragment.this.prefs.getString("user_id");
                    if (NewsWebViewFragment.this.needsPrefixInject) {
                        WebViewUtils.syncWebCookies(NewsWebViewFragment.this.url, NewsWebViewFragment.this.webView, null);
                    }
                    NewsWebViewFragment.this.webView.loadUrl("javascript: userLogout('" + Account.userLogout(userId) + "')", WebViewUtils.buildRefererHeader(NewsWebViewFragment.this.webView.getUrl()));
                }
            });
        }
    }

    /**
     * Slides the toolbar and toolbarLayout up by 46dp when y2 is below y1 (the finger moved up),
     * and back to 0 otherwise. For example, startTouchY 300 and touchY 270 give -30, which hides.
     */
    private void animateToolbar(int direction, int y2, int y1) {
        if (null == this.toolbar) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(y2);
        sb.append("<==========>");
        sb.append(y1);
        // Running animations are cancelled first so the new ones start from the views' current
        // translation.
        Animator animator = this.toolbarAnimator;
        if (animator != null && animator.isRunning()) {
            this.toolbarAnimator.cancel();
        }
        this.toolbarAnimator = null;
        ObjectAnimator objectAnimator = this.bottomAnimator;
        if (objectAnimator != null && objectAnimator.isRunning()) {
            this.bottomAnimator.cancel();
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.animator.cancel();
        }
        // The toolbar animation is built only when the state changes: hiding when isZoom is false,
        // showing when it is true. Repeated moves in one direction leave toolbarAnimator null,
        // while toolbarLayout is still animated.
        if (y2 - y1 < 0) {
            if (!ReaderApplication.getInstace().isZoom) {
                this.toolbarAnimator = ObjectAnimator.ofFloat(this.toolbar, "translationY", this.toolbar.getTranslationY(), -DensityUtils.dp2px(this.context, 46.0f));
                this.toolbarSpacer.getLayoutParams();
                this.toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once hidden, the bottom bar is shown and, if DeviceUtils reports a light
                        // status bar, the light status bar flag is set.
                        NewsWebViewFragment.this.bottomBar.setVisibility(View.VISIBLE);
                        if (DeviceUtils.isLightStatusBar()) {
                            NewsWebViewFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        } else {
            this.toolbarSpacer.getLayoutParams();
            if (ReaderApplication.getInstace().isZoom) {
                this.toolbarAnimator = ObjectAnimator.ofFloat(this.toolbar, "translationY", this.toolbar.getTranslationY(), 0.0f);
                this.toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        NewsWebViewFragment.this.bottomBar.setVisibility(View.GONE);
                        if (DeviceUtils.isDarkStatusBar()) {
                            NewsWebViewFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }
        ObjectAnimator objectAnimator2 = this.toolbarAnimator;
        if (objectAnimator2 != null) {
            // Both animators take their duration from the ScrollAnimatorTime resource and use a
            // linear interpolator.
            objectAnimator2.setDuration(this.context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            this.toolbarAnimator.start();
            this.toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
        // isZoom lives on the application object and is flipped only after the toolbar decision
        // above, so the next call compares against this move's result.
        if (y2 - y1 < 0) {
            ReaderApplication.getInstace().isZoom = true;
            this.bottomAnimator = ObjectAnimator.ofFloat(this.toolbarLayout, "translationY", this.toolbarLayout.getTranslationY(), -DensityUtils.dp2px(this.context, 46.0f));
        } else {
            this.bottomAnimator = ObjectAnimator.ofFloat(this.toolbarLayout, "translationY", this.toolbarLayout.getTranslationY(), 0.0f);
            ReaderApplication.getInstace().isZoom = false;
        }
        ObjectAnimator objectAnimator3 = this.bottomAnimator;
        if (objectAnimator3 != null) {
            objectAnimator3.setDuration(this.context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            this.bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            this.bottomAnimator.start();
        }
    }

    /**
     * Hidden pages load about:blank unless they are column-detail pages. A visible page that has
     * not reached 100 yet reloads url only if it is the pager's current position or, without a
     * parent fragment, the HomeActivity's current tab.
     */
    private void refreshPage(boolean hidden) {
        if (this.webView != null && !this.isRestricted) {
            Fragment parentFragment = null;
            if (hidden && !this.url.contains("columnLink_detail")) {
                this.webView.loadUrl("about:blank");
            } else if (!this.isDisplayed) {
                if (getParentFragment() != null) {
                    parentFragment = getParentFragment();
                }
                if (parentFragment != null) {
                    if ((parentFragment instanceof NewsViewPagerFragment) && ((NewsViewPagerFragment) parentFragment).getCurrentPosition() == this.fragmentIndex) {
                        if (this.needsPrefixInject) {
                            WebViewUtils.syncWebCookies(this.url, this.webView, null);
                        }
                        this.webView.loadUrl(this.url, WebViewUtils.buildRefererHeader(this.webView.getUrl()));
                    }
                } else if ((this.activity instanceof HomeActivity) && ((HomeActivity) this.activity).currentIndex == this.tabIndex) {
                    if (this.needsPrefixInject) {
                        WebViewUtils.syncWebCookies(this.url, this.webView, null);
                    }
                    this.webView.loadUrl(this.url, WebViewUtils.buildRefererHeader(this.webView.getUrl()));
                }
            }
        }
        // For URLs containing hzmorning, pauseAudioInPage runs on every call, whether the page is
        // being hidden or shown.
        if (this.webView != null && this.url.contains("hzmorning")) {
            pauseAudioInPage();
        }
    }

    /**
     * Runs a script that clicks the page's aplayer pause button; it relies on an element with the
     * aplayer-pause and aplayer-button classes.
     */
    private void pauseAudioInPage() {
        if (DeviceUtils.isKitKatOrAbove()) {
            this.webView.evaluateJavascript("function pauseAudio(){\ndocument.querySelector(\".aplayer-pause.aplayer-button\").click();}\npauseAudio();", null);
        } else {
            this.webView.loadUrl("javascript:" + "function pauseAudio(){\ndocument.querySelector(\".aplayer-pause.aplayer-button\").click();}\npauseAudio();", WebViewUtils.buildRefererHeader(this.webView.getUrl()));
        }
    }

    /**
     * Does anything only when the config's isAutoCheckLocationColumn is on and the parent pager is
     * at its home location. Scrolling down or staying put turns the pager's auto location check
     * off; scrolling up turns it back on.
     */
    private void bindScrollListener() {
        if (!this.app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return;
        }
        if (getParentFragment() != null && (getParentFragment() instanceof NewsViewPagerFragment)) {
            final NewsViewPagerFragment pagerFragment = (NewsViewPagerFragment) getParentFragment();
            if (!pagerFragment.atHomeLocation) {
                return;
            }
            this.webView.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
                @Override
                public void onScrollChanged(WebView scrollView, int x, int y, int oldX, int oldY) {
                    Logger.info("log", "y===:" + y + "-----------oldY:" + oldY);
                    if (y >= oldY) {
                        pagerFragment.setAutoCheckLocation(false);
                    } else {
                        pagerFragment.setAutoCheckLocation(true);
                    }
                }
            });
        }
    }

    /**
     * Media pages inside a pager wait 100 ms and then load only if they are still the current
     * position. Other pages use a hardware layer, pass on the restricted flag, sync cookies when
     * needed and load url with a referer header.
     */
    private void loadPage() {
        this.pageLoadStarted = true;
        if (this.isMediaPage && getParentFragment() != null && (getParentFragment() instanceof NewsViewPagerFragment)) {
            // The Handler is held in a one-element final array so the delayed runnable can clear
            // its pending messages and drop the reference after it runs.
            final Handler[] mHandler = {new Handler()};
            mHandler[0].postDelayed(new Runnable() {
                @Override
                public void run() {
                    int current = ((NewsViewPagerFragment) NewsWebViewFragment.this.getParentFragment()).getCurrentPosition();
                    if (NewsWebViewFragment.this.fragmentIndex == current) {
                        NewsWebViewFragment.this.refreshPage(false);
                    }
                    mHandler[0].removeCallbacksAndMessages(null);
                    mHandler[0] = null;
                }
            }, 100L);
            return;
        }
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (this.isRestricted) {
            this.webView.restricted = true;
        }
        if (this.needsPrefixInject) {
            WebViewUtils.syncWebCookies(this.url, this.webView, null);
        }
        WebView webView = this.webView;
        webView.loadUrl(this.url, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    /**
     * Clears the pending flag and, if the user is now logged in, lets WechatAuthHelper authorize
     * the page in this WebView, with needsPrefixInject passed through.
     */
    private void notifyLoginResult() {
        this.pendingLoginResult = false;
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper.getInstance().authorize(this.activity, null, this.webView, null, this.needsPrefixInject);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshPage(hidden);
    }

    /**
     * Media pages are blanked when paused and reloaded in onResume only if their page or tab is
     * current.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.isMediaPage) {
            refreshPage(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isMediaPage) {
            if (getParentFragment() != null) {
                if ((getParentFragment() instanceof NewsViewPagerFragment) && this.fragmentIndex == ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition()) {
                    refreshPage(false);
                }
            } else if ((this.activity instanceof HomeActivity) && this.tabIndex == ((HomeActivity) this.activity).currentIndex) {
                refreshPage(false);
            }
        }
        // A pending login result is handled before a pending signed reload, so a single resume
        // does at most one of them.
        if (this.pendingLoginResult) {
            notifyLoginResult();
            this.pendingLoginResult = false;
        } else if (this.pendingReload) {
            this.pendingReload = false;
            buildSignedUrl();
        }
        // The WebView is resumed last, after any reload has been queued.
        this.webView.onResume();
        this.webView.resumeTimers();
    }

    @Override
    public void onDestroyView() {
        // The WebView is released before the base class tears down the view, and the EventBus
        // registration made in initView is removed.
        destroyWebView(null, this.webView);
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    /**
     * Only media pages react, and only to the exact toggle text shown here while hosted in a home
     * activity whose current tab is this one. msg.flag true blanks the page and false reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonHolder.ToggleTextHolder msg) {
        if (this.isMediaPage && msg.text.equals("广播电视") && ((getActivity() instanceof HomeActivity) || (getActivity() instanceof HomeActivityNew))) {
            int currentIndex = 0;
            if (getActivity() instanceof HomeActivity) {
                currentIndex = ((HomeActivity) getActivity()).currentIndex;
            } else if (getActivity() instanceof HomeActivityNew) {
                currentIndex = ((HomeActivityNew) getActivity()).currentIndex;
            }
            if (this.tabIndex == currentIndex) {
                refreshPage(msg.flag);
            }
        }
    }

    /**
     * Resolves the final URL, installs the clients and listeners, attaches the WebView and then
     * loads it if this fragment is current and its column is accessible. The close button runs
     * this again on a fresh WebView.
     */
    @Override
    protected void initView() {
        super.initView();
        Logger.debug(this.tag, this.tag + ",m_url:" + this.url);
        if (StringUtils.isRestrictedUrl(this.url)) {
            this.isRestricted = true;
        }
        if (this.column != null) {
            // With a column argument, the URL from the arguments is replaced by a column-detail
            // page URL built from the column id; refreshPage keeps such pages loaded even when
            // hidden.
            this.url = "https://h5.newaircloud.com/api/".replace("api/", "") + "columnLink_detail?newsid=" + this.column.columnId + "_hyrb";
        }
        // App parameters are appended after any column substitution, so both kinds of URL receive
        // them.
        this.url = HomeJsBridge.appendAppParams(this.url);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.webView.setWebViewClient(new NewsWebViewClient());
        this.webView.setWebChromeClient(new NewsWebChromeClient());
        if (getActivity() instanceof HomeActivity) {
            this.tabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            this.tabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }
        // Earlier children are removed first, so running initView again does not stack a second
        // WebView in the container.
        this.flNewsWebview.removeAllViews();
        this.flNewsWebview.addView(this.webView);
        if (this.isHomeScroll && this.app.configBean.FenceSetting.isScroll) {
            Toolbar toolbar = this.toolbar;
            if (null != toolbar && this.fixedIndex == 0 && this.app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // Hides or shows the toolbar when the finger moves more than 20px
                this.webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();
                        NewsWebViewFragment.this.toolbar.getTranslationY();
                        int action = event.getAction();
                        // Returning false leaves the event to the WebView, so scrolling and taps
                        // still work while the toolbar reacts.
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action == MotionEvent.ACTION_MOVE) {
                                NewsWebViewFragment.this.touchY = (int) event.getY();
                                float previousY = NewsWebViewFragment.this.lastTouchY;
                                StringBuilder sb = new StringBuilder().append(NewsWebViewFragment.this.startTouchY).append("Action_up").append(NewsWebViewFragment.this.touchY).append("<==========>");
                                sb.append(NewsWebViewFragment.this.touchY - NewsWebViewFragment.this.startTouchY);
                                // The threshold applies between consecutive move samples, so a
                                // slow drag from 300 to 285 to 270 moves 15 each time and never
                                // triggers, while one jump from 300 to 270 does.
                                if (Math.abs(NewsWebViewFragment.this.touchY - NewsWebViewFragment.this.startTouchY) > 20) {
                                    NewsWebViewFragment.this.animateToolbar(0, NewsWebViewFragment.this.touchY, NewsWebViewFragment.this.startTouchY);
                                }
                                NewsWebViewFragment.this.lastTouchY = y;
                                NewsWebViewFragment.this.startTouchY = NewsWebViewFragment.this.touchY;
                            }
                        } else {
                            NewsWebViewFragment.this.downY = (int) event.getY();
                            NewsWebViewFragment.this.lastTouchY = NewsWebViewFragment.this.downY;
                            NewsWebViewFragment.this.startTouchY = NewsWebViewFragment.this.downY;
                        }
                        return false;
                    }
                });
            } else if (null != this.toolbar) {
                // When the toolbar does not hide, the container is padded by 46dp plus the status
                // bar height so the page starts below it.
                this.flNewsWebview.setPadding(0, DensityUtils.dp2px(this.context, 46.0f) + this.app.staBarHeight, 0, 0);
            }
        }
        ((BaseActivity) this.activity).initOSS();
        this.uiHandler = new UiHandler(this.activity);
        // Share info sent by the page through the JS bridge replaces voteShareParam. If parsing
        // fails it is set to null, so sharing falls back to the column's data.
        new HomeJsBridge(this.activity, this, this.webView, null).addJsInterfaces(new HomeJsBridge.VoteShareCallback() {
            @Override
            public void onShareInfo(String shareinfo) {
                try {
                    NewsWebViewFragment.this.voteShareParam = VoteShareParamBean.objectFromData(shareinfo);
                } catch (Exception e) {
                    NewsWebViewFragment.this.voteShareParam = null;
                    e.printStackTrace();
                }
            }
        });
        // bindScrollLock sets isMediaPage, which loadPage reads just below, so it has to run
        // first.
        bindScrollLock();
        Column column = this.hostColumn;
        if (column != null) {
            // Access is checked through the activity with the host column's access type and
            // allowed user group ids; columnAccessible is a field of the base class.
            this.columnAccessible = ((BaseActivity) this.activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (this.columnAccessible) {
            if (isCurrentFragment(getParentFragment())) {
                loadPage();
            }
        } else {
            showRestrictError(true);
        }
        // The progress bar is tinted with the base fragment's dialogColor.
        this.proNewslist.setSupportIndeterminateTintList(ColorStateList.valueOf(this.dialogColor));
        bindScrollListener();
    }

    /**
     * Media pages are flagged by the URL containing one of the listed extensions. The pager-slide
     * lock is installed only when the config's isScroll is off, so it never competes with the
     * toolbar touch listener, which needs isScroll on.
     */
    private void bindScrollLock() {
        try {
            if (this.url.contains(".avi") || this.url.contains(".m3u8") || this.url.contains(".mp4") || this.url.contains(".mp3") || this.url.contains(".flv") || this.url.contains(".wmv") || this.url.contains(".rtmp")) {
                this.isMediaPage = true;
            }
            if (!this.app.configBean.FenceSetting.isScroll && this.column != null && !StringUtils.isEmpty(this.column.keyword)) {
                JSONObject keywordJson = new JSONObject(this.column.keyword);
                // getBoolean throws when ProhibitParentSliding is absent; the catch then skips the
                // touch listener entirely, leaving the pager free to swipe.
                if (keywordJson.getBoolean("ProhibitParentSliding")) {
                    this.parentSlideLocked = true;
                }
                this.webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // Action 0 is ACTION_DOWN and 1 is ACTION_UP: a finger down stops the
                            // parent pager from swiping and lifting it re-enables swiping. Other
                            // actions, including cancel, leave the pager's state as it is.
                            case 0:
                                if (NewsWebViewFragment.this.parentSlideLocked) {
                                    if ((NewsWebViewFragment.this.activity instanceof HomeActivityNew) && ((HomeActivityNew) NewsWebViewFragment.this.activity).getCurrentNewsViewPagerFragment() != null) {
                                        ((HomeActivityNew) NewsWebViewFragment.this.activity).getCurrentNewsViewPagerFragment().setPagerSlide(false);
                                    } else if (NewsWebViewFragment.this.activity instanceof HomeServiceViewPagerNewsListActivity) {
                                        ((HomeServiceViewPagerNewsListActivity) NewsWebViewFragment.this.activity).setViewPagerSlide(false);
                                    }
                                }
                                return false;
                            case 1:
                                if (NewsWebViewFragment.this.parentSlideLocked) {
                                    if ((NewsWebViewFragment.this.activity instanceof HomeActivityNew) && ((HomeActivityNew) NewsWebViewFragment.this.activity).getCurrentNewsViewPagerFragment() != null) {
                                        ((HomeActivityNew) NewsWebViewFragment.this.activity).getCurrentNewsViewPagerFragment().setPagerSlide(true);
                                    } else if (NewsWebViewFragment.this.activity instanceof HomeServiceViewPagerNewsListActivity) {
                                        ((HomeServiceViewPagerNewsListActivity) NewsWebViewFragment.this.activity).setViewPagerSlide(true);
                                    }
                                }
                                return false;
                            default:
                                return false;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the restriction overlay with the logged-in-but-not-allowed hint or the general hint,
     * or hides it. The click listener is attached only when the overlay goes from hidden to
     * visible.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            this.restrict_error_tv.setText(getResources().getString(!this.columnAccessible && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (this.layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                this.layout_column_restrict_error.setVisibility(View.VISIBLE);
                this.layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action. A logged-in user whose
                        // page already started loading just closes the overlay. A missing login or
                        // account opens login. Anyone else closes it and loads the page.
                        if (!NewsWebViewFragment.this.columnAccessible && UserAccountManager.loggedIn) {
                            return;
                        }
                        if (UserAccountManager.loggedIn && NewsWebViewFragment.this.pageLoadStarted) {
                            NewsWebViewFragment.this.showRestrictError(false);
                        } else if (!UserAccountManager.loggedIn || NewsWebViewFragment.this.loadAccount() == null) {
                            Bundle args = new Bundle();
                            args.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(NewsWebViewFragment.this.activity, NewsWebViewFragment.this.context, args);
                        } else {
                            NewsWebViewFragment.this.showRestrictError(false);
                            NewsWebViewFragment.this.loadPage();
                        }
                    }
                });
                return;
            }
            return;
        }
        if (this.layout_column_restrict_error.getVisibility() != View.GONE) {
            this.layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * Two keys are read: "Column" becomes hostColumn, used for access checks and the share column
     * id, and "column" drives the URL and the share image and description. An exception leaves the
     * remaining fields at their defaults.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        try {
            this.hostColumn = (Column) bundle.getSerializable("Column");
            this.isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            this.column = (Column) bundle.getSerializable("column");
            this.parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
            this.url = bundle.getString("URL");
            this.fragmentIndex = bundle.getInt("fragmentIndex");
            if (this.column != null) {
                this.columnName = this.column.getColumnName();
            }
            this.showShare = bundle.getBoolean("isShowShare", true);
            // Plain URLs turn sharing off. Prefixed URLs turn it off too and also enable cookie
            // syncing before each load.
            if (StringUtils.isPlainUrl(this.url)) {
                this.showShare = false;
            } else if (StringUtils.isPrefixedUrl(this.url)) {
                this.showShare = false;
                this.needsPrefixInject = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFirstShow() {
    }

    /**
     * A host column with a non-zero access type is checked again on each show. An allowed,
     * logged-in user gets the overlay hidden and a first load; anyone else sees the overlay. Other
     * columns simply load when current.
     */
    @Override
    protected void onVisibleLoad() {
        refreshPage(false);
        Column column = this.hostColumn;
        int accessType;
        if (column != null && (accessType = column.accessType) != 0) {
            this.columnAccessible = ((BaseActivity) this.activity).checkColumnContainUserGroupID(accessType, column.allowUserGroupID);
            if (this.columnAccessible) {
                if (UserAccountManager.loggedIn) {
                    showRestrictError(false);
                    if (!this.pageLoadStarted && isCurrentFragment(getParentFragment())) {
                        loadPage();
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else if (isCurrentFragment(getParentFragment())) {
            loadPage();
        }
        // When the toolbar is hidden on a scroll-enabled home page, a topFunction setting the
        // scroll offset to 146 is added to the page.
        if (this.isHomeScroll && this.app.configBean.FenceSetting.isScroll && null != this.toolbar && this.fixedIndex == 0 && this.app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && ReaderApplication.getInstace().isZoom) {
            if (DeviceUtils.isKitKatOrAbove()) {
                this.webView.evaluateJavascript("function topFunction() {\n    document.body.scrollTop = 146;\n    document.documentElement.scrollTop = 146;\n}", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        handleResult((String) value);
                    }

                    public void handleResult(String value) {
                    }
                });
            } else {
                this.webView.loadUrl("javascript:" + "function topFunction() {\n    document.body.scrollTop = 146;\n    document.documentElement.scrollTop = 146;\n}", WebViewUtils.buildRefererHeader(this.webView.getUrl()));
            }
        }
    }

    @Override
    protected void onInvisibleLoad() {
        refreshPage(true);
    }

    /**
     * Runs dialog work on the thread that created it, which is the UI thread from initView. It
     * holds the activity weakly, so messages that arrive after the activity is gone are dropped.
     */
    private class UiHandler extends Handler {
        WeakReference activityRef = null;

        UiHandler(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null && NewsWebViewFragment.this.context != null) {
                // what 1 shows or updates the progress dialog with the message text; what 2
                // dismisses it when obj is true; any other value is ignored.
                int i = msg.what;
                if (i != 1) {
                    if (i == 2) {
                        boolean dismiss = ((Boolean) msg.obj).booleanValue();
                        if (NewsWebViewFragment.this.loadingDialog != null && dismiss) {
                            NewsWebViewFragment.this.loadingDialog.dismiss();
                            return;
                        }
                        return;
                    }
                    return;
                }
                String content = (String) msg.obj;
                // The dialog is built once, non-cancelable and tinted with dialogColor, and later
                // messages only change its text.
                if (NewsWebViewFragment.this.loadingDialog == null) {
                    NewsWebViewFragment newsWebViewFragment = NewsWebViewFragment.this;
                    newsWebViewFragment.loadingDialog = new MaterialDialog.MaterialDialogBuilder(newsWebViewFragment.context).content(content).cancelable(false).accentColor(NewsWebViewFragment.this.dialogColor).progress(true, 0).typefaces(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                    NewsWebViewFragment.this.loadingDialog.setCancelable(false);
                }
                NewsWebViewFragment.this.loadingDialog.setContent(content);
                // It is shown only if it is not already showing and the activity is not destroyed.
                if (!NewsWebViewFragment.this.loadingDialog.isShowing() && !activity.isDestroyed()) {
                    NewsWebViewFragment.this.loadingDialog.showIn((Activity) this.activityRef.get());
                }
            }
        }
    }

    /**
     * Sends a what 2 message to UiHandler; passing false leaves the dialog open.
     */
    public void sendDialogDismiss(boolean isDismiss) {
        Message msg = this.uiHandler.obtainMessage();
        msg.what = 2;
        msg.obj = Boolean.valueOf(isDismiss);
        this.uiHandler.sendMessage(msg);
    }

    @Override
    public boolean isScrollLocked() {
        return false;
    }

    /**
     * Only media pages react. They reload when the event's height equals tabIndex and blank when
     * width and height differ. With tabIndex 2, width 2 and height 3 blanks, while width 3 and
     * height 3 does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder sizeHolder) {
        if (this.isMediaPage) {
            if (this.tabIndex == sizeHolder.height) {
                refreshPage(false);
            } else if (sizeHolder.width != sizeHolder.height) {
                refreshPage(true);
            }
        }
    }

    /**
     * Replays a picker result from the home screen through onActivityResult with result code -1,
     * which is Activity.RESULT_OK: 909 when acceptType mentions video, 188 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerHomeSelectFinish(CommonHolder.IntentHolder mIntentHolder) {
        if (mIntentHolder == null || mIntentHolder.intent == null || StringUtils.isEmpty(this.acceptType)) {
            return;
        }
        onActivityResult(this.acceptType.contains("video") ? 909 : 188, -1, mIntentHolder.intent);
    }

    /**
     * The sticky event is removed first so it is not delivered again to later subscribers, then
     * the page is told the user logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(CommonHolder.MessageHolder message) {
        EventBus.getDefault().removeStickyEvent(message);
        logoutWeb();
    }

    /**
     * Request 188 uploads every chosen image; 909 uploads only the first chosen video. On Android
     * Q and later the sandbox path is used instead of the original path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 909) {
            if (requestCode == 188 && intent != null) {
                this.selectedImages = PictureSelector.obtainSelectorList(intent);
                this.selectedImagePaths.clear();
                Iterator<LocalMedia> it = this.selectedImages.iterator();
                while (it.hasNext()) {
                    LocalMedia media = it.next();
                    this.selectedImagePaths.add(DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath());
                }
                uploadSelectedImages();
            }
        } else if (intent != null) {
            this.selectedVideos = PictureSelector.obtainSelectorList(intent);
            ArrayList videos = this.selectedVideos;
            if (videos == null || videos.size() <= 0) {
                ToastUtils.show("视频选择失败,请重试");
            } else {
                this.selectedVideoPaths.clear();
                LocalMedia media2 = (LocalMedia) this.selectedVideos.get(0);
                this.selectedVideoPaths.add(DeviceUtils.isAndroidQ() ? media2.getSandboxPath() : media2.getPath());
                // 104857600 is 100 × 1024 × 1024 bytes, so a file of exactly that size passes and
                // one byte more is rejected. A rejection returns early, without calling the base
                // onActivityResult.
                if (media2.getSize() > 104857600) {
                    ToastUtils.show("视频不能大于" + 100 + "MB,请重新选择");
                    return;
                }
                uploadSelectedVideo();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Close destroys the WebView through the activity and rebuilds the page with initView and
     * loadPage. Share opens the share dialog. Back steps back in WebView history when there is
     * any.
     */
    @OnClick({2131297682, 2131297548, 2131297609})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.img_close) {
            if (id != R.id.img_share) {
                if (id == R.id.imgbtn_webview_back && this.webView.canGoBack()) {
                    this.webView.goBack();
                }
            } else {
                Column column = this.column;
                String imageUrl = column != null ? column.imgUrl : "";
                String description = column != null ? column.description : "";
                ConfigBean.ShareSettingBean shareSetting = this.app.configBean.ShareSetting;
                String linkShareContent = shareSetting.link_share_content;
                // With priority 0, link_share_content is used only when the column description is
                // blank; otherwise it wins whenever it is non-blank. For example, description
                // "abc" with priority 1 and link content "xyz" gives "xyz".
                if (shareSetting.share_abs_content_priority == 0 ? StringUtils.isBlank(description) : !StringUtils.isBlank(linkShareContent)) {
                    description = linkShareContent;
                }
                String title = this.columnName;
                String shareUrl = this.currentUrl;
                VoteShareParamBean shareParam = this.voteShareParam;
                // Non-empty values from the page's own share info override the title, image, link
                // and description.
                if (shareParam != null) {
                    if (!StringUtils.isEmpty(shareParam.getTitle())) {
                        title = this.voteShareParam.getTitle();
                    }
                    if (!StringUtils.isEmpty(this.voteShareParam.getPicUrl())) {
                        imageUrl = this.voteShareParam.getPicUrl();
                    }
                    if (!StringUtils.isEmpty(this.voteShareParam.getShareUrl())) {
                        shareUrl = this.voteShareParam.getShareUrl();
                    }
                    if (!StringUtils.isEmpty(this.voteShareParam.getDes())) {
                        description = this.voteShareParam.getDes();
                    }
                }
                EventReporter.getInstance().reportEvent("", "", "0", "3", null);
                // The dialog opens only when both the title and the link are non-blank; the poster
                // and report entries are removed before it is shown.
                if (!StringUtils.isBlank(title) && !StringUtils.isBlank(shareUrl)) {
                    NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(this.context, title, this.hostColumn != null ? this.hostColumn.columnId : -1, title, description, "0", "-1", imageUrl, shareUrl, "" + this.parentColumnId, "" + this.parentColumnId, null, null);
                    shareDialog.showShareDialog(this.activity, false, 12);
                    shareDialog.setTargetType("4");
                    shareDialog.removePosterItem();
                    shareDialog.removeReportItem();
                    shareDialog.showDialog();
                }
            }
        } else if (this.activity != null && (this.activity instanceof BaseActivity)) {
            ((BaseActivity) this.activity).onDestroyWebViewX5(this.flNewsWebview, this.webView);
            initView();
            loadPage();
        }
    }

    /**
     * Compresses the picked images through PostPublisher with this fragment as its callback;
     * onEndCompressImages then starts the upload. The map is keyed by path, so a path picked twice
     * is sent once.
     */
    private void uploadSelectedImages() {
        this.imageUploadHelper = new PostPublisher(this.context, this, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((Boolean) result);
            }

            public void handleSuccess(Boolean result) {
            }

            @Override
            public void onFail(Object result) {
                handleFailure((Boolean) result);
            }

            public void handleFailure(Boolean result) {
            }
        });
        HashMap<String, String> mMap = new HashMap<>();
        for (int i = 0; i < this.selectedImagePaths.size(); i++) {
            mMap.put((String) this.selectedImagePaths.get(i), (String) this.selectedImagePaths.get(i));
        }
        this.imageUploadHelper.compressImages(mMap);
    }

    /**
     * Compresses the first picked video into a fixed file in the video cache directory, then
     * uploads it. The presenter and its listeners are created once; later picks only swap the
     * input and output paths.
     */
    private void uploadSelectedVideo() {
        String videoFile = (String) this.selectedVideoPaths.get(0);
        File mDir = new File(AppPaths.videoCacheDir);
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        // The output name is fixed, so each new video overwrites the previous compressed file.
        File mFile = new File(mDir, "VID_thrid" + ".mp4");
        String fileName = mFile.getAbsolutePath();
        showProgressMessage("正在初始化");
        if (this.videoDownloadTask == null) {
            this.videoDownloadTask = new BaseVideoPresenter(this.context, videoFile, fileName, "activites_cache_") {
                @Override
                public boolean needsCompress() {
                    return true;
                }
            };
            this.videoDownloadTask.setCompressListener(new BaseVideoPresenter.CompressProgressListener() {
                @Override
                public void onCompressProgress(int progress) {
                    NewsWebViewFragment newsWebViewFragment = NewsWebViewFragment.this;
                    newsWebViewFragment.showProgressMessage(newsWebViewFragment.getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
                }
            });
            this.videoDownloadTask.setProgressListener(new BaseVideoPresenter.UploadProgressListener() {
                @Override
                public void onProgress(long progress) {
                    NewsWebViewFragment newsWebViewFragment = NewsWebViewFragment.this;
                    newsWebViewFragment.showProgressMessage(newsWebViewFragment.getResources().getString(R.string.upload_ing_hint2, "视频") + progress + "%");
                }
            });
            this.videoDownloadTask.setResultListener(new BaseVideoPresenter.UploadResultListener() {
                @Override
                public void onResult(boolean success, String mp4Key) {
                    // The dialog closes on any result. Only success with a non-blank key reaches
                    // the page; an empty key or a failure shows the presenter's upload-failed
                    // message.
                    NewsWebViewFragment.this.sendDialogDismiss(true);
                    if (success) {
                        if (!StringUtils.isBlank(mp4Key)) {
                            if (NewsWebViewFragment.this.webView != null) {
                                NewsWebViewFragment.this.submitFileToWeb(mp4Key);
                            }
                            return;
                        } else {
                            NewsWebViewFragment.this.videoDownloadTask.showUploadFailed();
                            return;
                        }
                    }
                    NewsWebViewFragment.this.videoDownloadTask.showUploadFailed();
                }
            });
        } else {
            BaseVideoPresenter baseVideoPresenter = this.videoDownloadTask;
            baseVideoPresenter.videoUrl = videoFile;
            baseVideoPresenter.compressedPath = fileName;
        }
        this.videoDownloadTask.onDestroy();
        this.videoDownloadTask.startUpload();
    }

    @Override
    public void onStartUploadedImages() {
        showProgressMessage(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        // Upload progress is posted to the UI thread, and reaching 100 closes the dialog.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewsWebViewFragment newsWebViewFragment = NewsWebViewFragment.this;
                newsWebViewFragment.showProgressMessage(newsWebViewFragment.getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                if (progress == 100) {
                    NewsWebViewFragment.this.sendDialogDismiss(true);
                }
            }
        });
    }

    @Override
    public void onStartCompressImages() {
        showProgressMessage(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewsWebViewFragment newsWebViewFragment = NewsWebViewFragment.this;
                newsWebViewFragment.showProgressMessage(newsWebViewFragment.getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    /**
     * Does nothing once the activity is destroyed or finishing; otherwise it sends the text as a
     * what 1 message so UiHandler shows it.
     */
    public void showProgressMessage(String msg) {
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            Message m = this.uiHandler.obtainMessage();
            m.obj = msg;
            m.what = 1;
            this.uiHandler.sendMessage(m);
        }
    }

    @Override
    public void onEndCompressImages(LinkedHashMap map) {
        // Starts the upload with the compressed image map, under the "activity" and "pic" labels.
        this.imageUploadHelper.uploadImages("activity", "pic", map);
    }

    /**
     * Closes the dialog, then passes each uploaded URL to the page with its own setSubmitFile
     * call.
     */
    @Override
    public void onEndUploadedImages(HashMap uploadedImages) {
        sendDialogDismiss(true);
        Iterator iter = uploadedImages.entrySet().iterator();
        List imagePaths = new ArrayList();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            imagePaths.add((String) entry.getValue());
            if (this.webView != null) {
                submitFileToWeb((String) entry.getValue());
            }
        }
        Logger.info(this.tag, "oss图片地址：" + imagePaths.toString());
    }

    /**
     * Builds a JSON object with acceptType and the uploaded URL, calls the page's setSubmitFile on
     * the UI thread, then empties acceptType. A JSONException leaves acceptType as it was.
     */
    private void submitFileToWeb(String mp4Key) {
        JSONObject json = new JSONObject();
        try {
            json.put("acceptType", this.acceptType);
            json.put("url", mp4Key);
            final String jsHandler = "javascript: setSubmitFile(" + json.toString() + ")";
            if (!DeviceUtils.isMainThread()) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebView webView = NewsWebViewFragment.this.webView;
                        webView.loadUrl(jsHandler, WebViewUtils.buildRefererHeader(NewsWebViewFragment.this.webView.getUrl()));
                    }
                });
            } else {
                WebView webView = this.webView;
                webView.loadUrl(jsHandler, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
            this.acceptType = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the login check is not needed, environment info is sent as-is. If it is needed, it is
     * sent only when the user is logged in and has account info; otherwise login opens and the
     * next resume runs buildSignedUrl.
     */
    private void handleEnvCheck(String url) {
        try {
            if (this.needLoginCheck) {
                if (UserAccountManager.loggedIn && UserAccountManager.accountInfo != null) {
                    WebViewUtils.sendEnvInfo(true, url, this.webView, null);
                } else {
                    this.pendingReload = true;
                    Bundle args = new Bundle();
                    args.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(this.activity, this.context, args);
                }
            } else {
                WebViewUtils.sendEnvInfo(false, url, this.webView, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text after the last callbackurl=, URL-decodes it and keeps its query parts. For
     * example, a decoded "page?a=1&b=2" gives signParams a=1 and b=2. Without a "?", the whole
     * decoded URL becomes a single part.
     */
    private void handleLoginCallback(String url) {
        try {
            this.clearHistoryOnLoad = true;
            this.needLoginCheck = url.contains("not_login=1");
            String[] parts = url.split("callbackurl=");
            String rawUrl = parts != null && parts.length > 0 ? parts[parts.length - 1] : "";
            rawUrl = !StringUtils.isEmpty(rawUrl) ? URLDecoder.decode(rawUrl, "UTF-8") : "";
            this.baseUrl = rawUrl;
            String[] queryParts = rawUrl.split("\\?");
            String queryStr = queryParts != null && queryParts.length > 0 ? queryParts[queryParts.length - 1] : "";
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // buildSignedUrl appends to it.
            this.signParams = new ArrayList(Arrays.asList(queryStr.split("&")));
            // Signing happens only for URLs that WebViewUtils.isAppPage accepts; when login is
            // required and missing, it waits for login and the next resume.
            if (this.signParams.size() > 0 && WebViewUtils.isAppPage(rawUrl)) {
                if (this.needLoginCheck) {
                    if (UserAccountManager.loggedIn) {
                        buildSignedUrl();
                    } else {
                        this.pendingReload = true;
                        Bundle args = new Bundle();
                        args.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(this.activity, this.context, args);
                    }
                } else {
                    buildSignedUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends siteID, uid and deviceID, sorts by first character only, joins with "&", appends the
     * sign secret and signs the result, then loads the signed URL. For example, b=2, a=1,
     * siteID=5, uid=7, deviceID=x sorts to a=1&b=2&deviceID=x&siteID=5&uid=7.
     */
    private String buildSignedUrl() {
        HashMap headers = ApiUrls.buildCommonParams();
        String uid = (String) headers.get("uid");
        String deviceId = (String) headers.get("deviceID");
        this.signParams.add("siteID=" + WebViewUtils.getSiteId());
        this.signParams.add("uid=" + uid);
        this.signParams.add("deviceID=" + deviceId);
        // Collections.sort is stable, so parameters starting with the same character keep their
        // insertion order, and upper-case letters sort before lower-case ones.
        Collections.sort(this.signParams, new Comparator() {
            @Override
            public int compare(Object left, Object right) {
                return compareStrings((String) left, (String) right);
            }

            public int compareStrings(String left, String right) {
                return Character.compare(left.charAt(0), right.charAt(0));
            }
        });
        String paramsStr = "";
        for (int i = 0; i < this.signParams.size(); i++) {
            paramsStr = paramsStr + (i == 0 ? "" : "&") + ((String) this.signParams.get(i));
        }
        String pageSign = WebViewUtils.signString(paramsStr + WebViewUtils.getSignSecret());
        loadSignedUrl(pageSign);
        return pageSign;
    }

    private void loadSignedUrl(String pageSign) {
        HashMap headers = ApiUrls.buildCommonParams();
        String uid = (String) headers.get("uid");
        String deviceId = (String) headers.get("deviceID");
        // uid=0 and empty uid placeholders are removed from the callback URL before the real uid,
        // deviceID, siteID and pageSign are appended.
        this.baseUrl = this.baseUrl.replace("uid=0", "").replace("uid=\"\"", "");
        String signedUrl = this.baseUrl = this.baseUrl + "&siteID=" + WebViewUtils.getSiteId() + "&uid=" + uid + "&deviceID=" + deviceId + "&pageSign=" + pageSign;
        // Loaded without a referer header, and baseUrl keeps the extended URL.
        this.webView.loadUrl(signedUrl);
    }
}
