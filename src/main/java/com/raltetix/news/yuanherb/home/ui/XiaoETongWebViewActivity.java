/*
 * Hosts a XiaoETongWebViewFragment in a frame layout and routes the toolbar buttons, key presses,
 * activity results and permission results to that fragment's web view. getBundleExtras keeps the
 * whole launch bundle, and initView later hands that bundle to the fragment as its arguments, so
 * it must run first. updateToolbarColors sets the toolbar, status bar and icon colours from the
 * remote config. Each call into the fragment is guarded by pageIsDestroy and a null check on the
 * web view, because the fragment transaction commits asynchronously and the web view may not exist
 * yet or any longer. showError swaps the web frame for an error layout and back.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.wang.avi.AVLoadingIndicatorView;

import logging.GrayscaleUtils;
import logging.Logger;

/**
 * 小鹅通
 */
public class XiaoETongWebViewActivity extends WebViewBaseActivity {

    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    @BindView(R.id.img_right_finish)
    ImageView img_right_finish;
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    /**
     * 新闻详情地址
     */
    private String url;

    Column column;
    private String columnName;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    
    //WebView 及 js接口
    private XiaoETongWebViewFragment webViewFragment;
    /**
     * Application context cast to ThemeData; a themeGray value of 1 turns on grey mode for the
     * status bar and the error image.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * The full launch bundle, given unchanged to the web view fragment as its arguments; it stays
     * null if reading the extras failed early.
     */
    private Bundle arguments;
    private String columnID;
    private boolean isShowShare = true;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            // Accepts the column under either the capitalised or the lower-case key, preferring
            // the capitalised one when both exist.
            if (extras.containsKey("Column")) {
                //获取栏目内容
                column = (Column) extras.getSerializable("Column");
            } else if (extras.containsKey("column")) {
                //获取栏目内容
                column = (Column) extras.getSerializable("column");
            }
            columnName = extras.getString("columnName");
            // Defaults to an empty string, so url is not null whenever the extras exist.
            url = extras.getString("url", "");
            isShowShare = extras.getBoolean("isShowShare", true);
            if (extras.containsKey("columnID"))
                columnID = extras.getString("columnID");
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-m_url-" + url);
            this.arguments = extras;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_xiaoetong_webview_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Swipe-back is off, so back handling goes through onClick and onKeyDown, which give the
        // web view the first chance.
        setSwipeBackEnable(false);
        setupNavigationBarBehavior(findViewById(R.id.homeservice_rl));
        contentInitProgressbar.setIndicatorColor(dialogColor);
        setStatusBar();

        //设置toolbar色
        updateToolbarColors();

        // Each initView call creates a new fragment and swaps it into the frame; commit is
        // asynchronous, so the fragment's web view is not available at once.
        webViewFragment = new XiaoETongWebViewFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        webViewFragment.setArguments(arguments);
        ft.replace(R.id.fl_home_webview_activity, webViewFragment);
        ft.commit();

    }

    /**
     * 设置toolbar颜色
     */
    private void updateToolbarColors() {
        int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);  //获取动态配置背景色 原生详情顶部导航以此配置为准
        // Grey mode, or a configured colour equal to iconColor, falls back to dialogColor; the
        // white check further down sees this replaced value.
        if (readApp.isOneKeyGray || toolbarColor == iconColor) toolbarColor = dialogColor;
        // A colour of 0, such as a fully transparent "#00000000", or a disabled switch sends the
        // bar to dialogColor. Otherwise the bar and the line under it take the colour, and the
        // status bar follows it unless the jrnsh config forces dialogColor.
        if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
            mToolbar.setBackgroundColor(toolbarColor);
            mLineV.setBackgroundColor(toolbarColor);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                ScreenUtils.setStatusBarColor(this, dialogColor);
            } else {
                // 状态栏也随主题色变化
                ScreenUtils.setStatusBarColor(this, toolbarColor);
            }
        } else {
            ScreenUtils.setStatusBarColor(this, dialogColor);
            mToolbar.setBackgroundColor(dialogColor);
        }
        // 一键灰时状态栏使用主题色
        if (themeData.themeGray == 1) {
            ScreenUtils.setStatusBarColor(this, dialogColor);
        }
        // Example: "#FFFFFF" with grey mode off and iconColor not white stays Color.WHITE, so the
        // icons and title are tinted with dialogColor through colour filters. Any other colour
        // replaces the icon drawables with copies tinted by the configured imgColor, and the title
        // keeps its colour.
        if (toolbarColor == Color.WHITE) {
            // 白色标题栏时图标和标题使用主题色
            img_left_navagation_back.setColorFilter(dialogColor);
            img_right_share.setColorFilter(dialogColor);
            img_left_close.setColorFilter(dialogColor);
            imgRightSubmit.setColorFilter(dialogColor);
            tv_title.setTextColor(dialogColor);
        } else {
            int imgColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor);  //获取动态配置文字色
            //设置换肤时的图片相关颜色
            img_right_share.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.new_share_btn_icon), imgColor));
            img_left_navagation_back.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), imgColor));
            img_left_close.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.icon_close), imgColor));
            imgRightSubmit.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.icon_close), imgColor));
        }
        img_left_navagation_back.setBackground(null);//移除默认的点击效果
        img_left_navagation_back.setVisibility(View.GONE);
        img_right_share.setBackground(null);
        img_left_close.setBackground(null);
        imgRightSubmit.setBackground(null);
        /***************************以上是颜色设置 以下是按钮的显示***********************************************/
        img_right_share.setVisibility(View.VISIBLE);
        img_left_close.setVisibility(View.VISIBLE);
        img_left_navagation_back.setVisibility(View.VISIBLE);
        imgRightSubmit.setVisibility(View.GONE);
    }


    @OnClick({R.id.img_left_close, R.id.img_right_submit, R.id.img_left_navagation_back, R.id.img_right_share, R.id.layout_error, R.id.img_right_finish})
    public void onClick(View view) {
        // Back defers to the fragment when its web view exists and finishes the activity
        // otherwise, and does nothing once the page is torn down; close, submit and finish all end
        // the activity.
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                //顶部栏返回
                if (!pageIsDestroy()) {
                    if (webViewFragment.getWebView() != null) {
                        webViewFragment.handleBackPressed();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.img_left_close:
                finish();
                break;
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.img_right_share:
                //执行js交互方法
                if (!pageIsDestroy()) {
                    if (webViewFragment.getWebView() != null) {
                        webViewFragment.getWebView().share();
                    }
                }
                break;
            case R.id.img_right_finish:
                finish();
                break;
            case R.id.layout_error:
                // Ignores a tap that follows the previous one too quickly, then reruns initData
                // and hides the error layout to show the web frame again.
                if (ClickUtils.isFastDoubleClick()) return;
                initData();
                showError(false);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }
    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the web view, when it exists, after the base class has handled
        // it.
        if (!pageIsDestroy()) {
            if (webViewFragment.getWebView() != null) {
                webViewFragment.getWebView().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 reruns initData; request code 2 answers a pending geolocation prompt.
        if (requestCode == 1) {
            initData();
        }
        if ((mGeolocationCallback != null) && (requestCode == 2)) {
            boolean allow = false;
            // With an empty result array, as when the request is cancelled, the callback is
            // neither invoked nor cleared and stays pending. Otherwise it receives the stored URL,
            // true only if the first permission was granted, and false as the last argument. The
            // callback and URL are then reset so a later result cannot answer twice.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // user granted geolocation permission
                    allow = true;
                }
                mGeolocationCallback.invoke(locationPermissionUrl, allow, false);
                mGeolocationCallback = null;
                locationPermissionUrl = "";
            }
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    //点击物理返回键

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view sees the key first; if it returns true the key is consumed, otherwise the
        // base activity handles it.
        if (!pageIsDestroy()) {
            if (webViewFragment.getWebView() != null) {
                if (webViewFragment.getWebView().handlerKeyEvent(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断页面是否已销毁
     */
    public boolean pageIsDestroy() {
        // True when the context is gone, the activity is destroyed or finishing, or the fragment
        // is missing or detached; every call into webViewFragment in this class checks it first.
        return mContext == null || isDestroyed() || isFinishing() || webViewFragment == null || (webViewFragment != null && webViewFragment.isDetached());
    }
    /**
     * 显示错误页面
     */
    public void showError(boolean is) {
        // true shows the error layout, greying its image in grey mode, and hides the web frame;
        // false restores the web frame.
        if (is) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(errorIv);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }
}
