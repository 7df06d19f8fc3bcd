/*
 * Shared base for the app's lazily loaded fragments: on top of LazyLoadFragment2's lifecycle it
 * resolves the application, theme colors and cached login account in onCreate, and offers helpers
 * that screens call from their own code. Visibility checks compare the index captured at attach
 * time with the host home activity's current tab and, for news channels, with the parent pager's
 * position. Show and hide times are stamped from both onHiddenChanged and setUserVisibleHint, and
 * the latter logs how long the page stayed visible. Other helpers size OSS images from their
 * metadata, pad content below the toolbar, debounce clicks and tear down WebViews.
 */
package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoBean;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.WebView;

import cache.CacheManager;
import callback.DataCallback;
import logging.GrayscaleUtils;
import logging.Logger;
import base.BaseView;
import app.request.ApiClient;

public abstract class AppBaseFragment extends LazyLoadFragment2 implements BaseView {

    /**
     * Filled from the host activity in onCreate when still null; most helpers below read config
     * and colors from it, so they need onCreate to have run.
     */
    public ReaderApplication app = null;
    /**
     * prefs and cacheManager come from the same getInstance call; the login JSON is read and
     * written under the key "login" through prefs.
     */
    public CacheManager prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Cast of the application context; themeGray == 1 switches this fragment's dialog color and
     * loaded images to grey.
     */
    public ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    public boolean firstLoad = true;//是否第一次加载
    public long showTime = 0;//显示时间
    public long hideTime = 0;//隐藏时间
    public String pageName = "";//页面名称
    public int pageType = 0;
    /**
     * Copied from the application in onCreate and replaced with one_key_grey when the grey theme
     * is on.
     */
    public int dialogColor;
    public int iconColor;
    public Account account;
    /**
     * Time of the last click accepted by isFastClick; it starts at 0, so the first click is never
     * treated as fast.
     */
    public long lastClickTime;
    /**
     * Set at construction, separate from the inherited tag, which LazyLoadFragment2 fills only in
     * onCreate and which the stay-time log uses.
     */
    public String TAG = getClass().getSimpleName();

    // Host, app and root view under the names the Kotlin subclasses read.
    public Context getHostContext() { return context; }
    public Context getMContext() { return context; }
    public Activity getHostActivity() { return activity; }
    public Activity getMActivity() { return activity; }
    public ReaderApplication getReadApp() { return app; }
    public View getMRootView() { return rootView; }

    /**
     * True unless the host is HomeActivityNew or HomeActivity and its current tab differs from
     * currentIndex, the tab captured in onAttach. Example: attached while tab 2 was selected, the
     * user moves to tab 0, so this returns false; a null or other host gives true.
     */
    public boolean isCurrentTab() {
        boolean isCurrent = true;//--------------兼容只是显示当前Tab处理
        if (activity != null) {//---------------兼容只显示当前Tab逻辑处理
            if (activity instanceof HomeActivityNew) {
                if (currentIndex != ((HomeActivityNew) activity).currentIndex) {
                    isCurrent = false;
                }
            } else if (activity instanceof HomeActivity) {
                if (currentIndex != ((HomeActivity) activity).currentIndex) {
                    isCurrent = false;//--------------兼容只显示当前Tab逻辑处理
                }
            }
        }
        return isCurrent;
    }

    /**
     * With a NewsViewPagerFragment parent, returns true only when isDisplayed is false,
     * fragmentIndex equals the pager's current position and the tab check passes. Any other
     * non-null parent defers to isCurrentTab. With a null parent and a
     * HomeServiceViewPagerNewsListActivity host, a fragmentIndex of -1 (no "fragmentIndex"
     * argument) counts as current whatever page is shown.
     */
    public boolean isCurrentFragment(Fragment fragment) {
        if (fragment != null) {//--------------------判断当前新闻频道页面是否显示
            if (fragment instanceof NewsViewPagerFragment) {//判断当前新闻频道页面是否正在显示
                int currentPosition = ((NewsViewPagerFragment) fragment).getCurrentPosition();
                if (!isDisplayed && this.fragmentIndex == currentPosition) {
                    return isCurrentTab();
                } else {
                    return false;
                }
            } else {
                return isCurrentTab();
            }
        }
        //------------------------查看新闻列表页面----fragment为null时
        if (activity instanceof HomeServiceViewPagerNewsListActivity) {
            int currentPosition = ((HomeServiceViewPagerNewsListActivity) activity).currentIndex;
            if ((currentPosition == fragmentIndex || fragmentIndex == -1)) {
                return true;
            } else {
                return false;
            }
        }
        return isCurrentTab();
    }

    /**
     * 返回隐藏评论
     */
    public boolean isCommentClosed() {
        // Hosts that are not a BaseActivity, and a fragment not yet attached, report comments as
        // open.
        if (activity != null && activity instanceof BaseActivity) {
            return ((BaseActivity) activity).checkCloseAllComment();
        } else {
            return false;
        }
    }

    public boolean isFragmentActive() {
        // context is only set in onAttach, so the last check fails for a fragment whose attach has
        // not yet run.
        return isAdded() && !isDetached() && !isRemoving() && context != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity comes from LazyLoadFragment2.onAttach, which the framework calls before
        // onCreate, so it is set here.
        if (app == null) {
            app = (ReaderApplication) activity.getApplication();
        }
        dialogColor = app.dialogColor;
        iconColor = app.iconColor;
        if (theme.themeGray == 1) {
            dialogColor = getResources().getColor(R.color.one_key_grey);//灰色
        }
        // A blank or absent login entry leaves account null; a parsed account is not checked for a
        // session id here, unlike in loadAccount.
        String loginJson = prefs.getAsString("login");
        if (loginJson != null && !loginJson.trim().equals("")) {
            account = Account.objectFromData(loginJson);//获取当前登录用户信息
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isDisplayed is false after the view goes, which isCurrentFragment requires for a news
        // channel page.
        isDisplayed = false;
    }

    //-----------------------------隐藏与显示时判断和处理-----------------------------
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide transactions; pager pages get the same stamps through
        // setUserVisibleHint.
        if (!hidden) {
            showTime = System.currentTimeMillis();
        } else {
            hideTime = System.currentTimeMillis();
        }
    }

    //-----------------------------管理用户登录信息处理-----------------------------
    public Account getAccount() {
        return account;
    }

    /**
     * 从缓存中获取用户信息
     */
    public Account loadAccount() {
        // Re-reads the cached login and refreshes the account field. An account whose session id
        // is null is removed from the cache and null is returned, while the field keeps the parsed
        // object.
        Account acount = null;
        String loginJson = prefs.getAsString("login");
        if (loginJson != null && !loginJson.trim().equals("")) {
            acount = Account.objectFromData(loginJson);
            account = acount;
        }
        if (acount != null && acount.getSid() == null) {
            prefs.remove("login");
            acount = null;
        }
        return acount;
    }

    //保存账户信息
    public void saveAccount(String json) {
        // Overwrites the cached login; the account field is not updated until loadAccount runs.
        prefs.put("login", json);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int statusBarHeight = app.staBarHeight;
        // 0 means the application has not stored a height yet, so it is measured from context
        // instead.
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    /**
     * 加载自定义尺寸的图片，生成尺寸包括：请求指定的图片url，需要获取宽高的图片空间，回调宽高
     *
     * @param url      图片地址
     * @param image    显示图片的控件
     * @param callback 回调图片宽度
     */
    public void loadSizedImage(final String url, final ImageView image, final DataCallback callback) {
        // Asks OSS for the image's metadata by appending the image/info process parameter; the
        // picture itself is loaded later from the plain url.
        ApiClient.getInstance().getRequest(url + "?x-oss-process=image/info", new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                String imgInfoJson = (String) data;
                if (!StringUtils.isEmpty(imgInfoJson)) {
                    OssImageInfoBean imgInfo = OssImageInfoBean.objectFromData(imgInfoJson);
                    if (imgInfo != null) {
                        String imgWidthStr = imgInfo.getImageWidth().getValue();
                        String imgHeightStr = imgInfo.getImageHeight().getValue();
                        int imageWidth = Integer.parseInt(imgWidthStr);
                        int imageHeight = Integer.parseInt(imgHeightStr);
                        // Width over height as a float, so the height keeps the aspect ratio after
                        // the width is capped.
                        float imgRatio = Float.valueOf(imageWidth + "") / Float.valueOf(imageHeight + "");
                        // Cap at a third of the screen width. Example: a 1200x800 image on a
                        // 1080-pixel screen gives ratio 1.5, width 360 and height 240; a 300x600
                        // image stays 300 wide and gets height 600.
                        int newWidth = ReaderApplication.getInstace().screenWidth / 3;
                        if (imageWidth > newWidth) {
                            imageWidth = newWidth;
                        }
                        int newHeight = (int) (imageWidth / imgRatio);
                        if (callback != null) {
                            // The caller gets the final display width before the layout params
                            // change.
                            callback.onSuccess(imageWidth);
                        }
                        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                        layoutParams.width = imageWidth;
                        layoutParams.height = newHeight;
                        image.setLayoutParams(layoutParams);
                        image.setVisibility(View.VISIBLE);
                        Glide.with(context).
                                load(url).
                                centerCrop().
                                into(image);
                        // The grey filter is applied to the view after the Glide request is
                        // issued.
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(image);
                        }
                    }
                } else {
                    //如果没有获取到图片尺寸信息则直接隐藏
                    hideImage("");
                }
            }

            @Override
            public void onFail(Object data) {
                // A failed metadata request hides the image instead of showing it unsized.
                String s = (String) data;
                hideImage(s);
            }

            private void hideImage(String s) {
                image.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 根据顶部栏设置内容视图的顶部内边距
     *
     * @param index 当前新闻项
     */
    public void setScrollPadding(boolean isTop, Toolbar title, int index, View contentView) {
        // Padding changes only at the top of the list and when scrolling is enabled in the fence
        // config; otherwise the view keeps its current padding.
        if (isTop && app.configBean.FenceSetting.isScroll) {
            // For the first item with the tools header shown, the top padding is 54dp plus 40dp
            // plus the status bar height; otherwise it is 54dp plus the status bar height. The
            // bottom is 8dp in both cases.
            if (title != null && index == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {//标题显示固定在最上面
                contentView.setPadding(0, DensityUtils.dip2px(context, 54 + 40) + app.staBarHeight, 0, DensityUtils.dip2px(context, 8));
            } else {
                //内容距离顶部偏移量
                contentView.setPadding(0, DensityUtils.dip2px(context, (54)) + app.staBarHeight, 0, DensityUtils.dip2px(context, 8));
            }
        }
    }

    public void setZoomPadding(boolean isTop, Toolbar title, int index, View contentView) {

        // A null content view or title, a non-zero index or the header flag not being "1" leaves
        // padding as it is.
        if (isTop && contentView != null && title != null && index == 0
                && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {//标题显示固定在最上面
            if (ReaderApplication.getInstace().isZoom) {
                contentView.setPadding(0, DensityUtils.dip2px(context, (54 + 40)) + app.staBarHeight, 0, DensityUtils.dip2px(context, 8));
            } else {
                contentView.setPadding(0, DensityUtils.dip2px(context, (54 + 40)) + app.staBarHeight, 0, DensityUtils.dip2px(context, 8));
            }
        }
    }

    //避免快速点击多次打开一个页面
    public boolean isFastClick() {
        // Clicks less than 500 ms after the last accepted click return true without moving
        // lastClickTime, so the window is measured from the accepted click. Example: accepted at
        // 1000 ms, a click at 1300 ms is fast, one at 1600 ms is accepted and becomes the new
        // reference. A zero or negative difference counts as not fast.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long diffTime = currentClickTime - lastClickTime;
        if (0 < diffTime && diffTime < 500)
            return flag;
        lastClickTime = currentClickTime;
        return false;
    }

    public void releaseWebView(FrameLayout mFrameLayout, WebView webView) {
        // The view is taken out of its container before teardown; either argument may be null.
        if (mFrameLayout != null) {
            mFrameLayout.removeView(webView);
        }
        if (webView != null) {
            // Loading a blank page first replaces the current content, with a referer header built
            // from the page being left.
            webView.loadUrl("about:blank", WebViewUtils.buildRefererHeader(webView.getUrl()));
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
            // destroy comes last because the WebView must not be used after it.
            webView.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first, so the lazy load or onVisible callback fires before the timestamps
        // here change.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                showTime = System.currentTimeMillis();
            } else {
                hideTime = System.currentTimeMillis();
                // showTime stays 0 until the page is first shown, so a hide before any show logs
                // nothing.
                if (showTime > 0) {
                    long staySeconds = DateUtils.secondsBetween(showTime, hideTime);
                    // Logged under the inherited tag, the class's simple name once onCreate has
                    // run.
                    Logger.info(tag, pageName + "页面停留时间（秒）:" + staySeconds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
