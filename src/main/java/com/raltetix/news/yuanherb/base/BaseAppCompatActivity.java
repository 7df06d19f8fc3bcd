/*
 * Runs one shared startup sequence for swipe-back activities. It picks a normal or dark theme,
 * passes intent extras or saved state to the subclass, picks and inflates a layout, registers the
 * activity on ActivityStack, then calls initView and initData in that order. Subclasses supply the
 * layout IDs, themes and init steps through abstract methods. Overridable flags let them turn off
 * the enter and exit animations or hide the navigation bar. finish undoes the stack registration
 * and plays the exit animation, and every setContentView call binds ButterKnife views, so bound
 * fields are ready by initView.
 */
package com.raltetix.news.yuanherb.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.swipeBack.SwipeBackActivity;
import com.raltetix.news.yuanherb.swipeBack.SwipeBackLayout;
import com.raltetix.news.yuanherb.common.CommonUtils;

import logging.DeviceUtils;
import logging.Logger;

import cache.CacheManager;

public abstract class BaseAppCompatActivity extends SwipeBackActivity {
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Holds the Bundle exactly as passed to onCreate, so it stays null on a first launch even when
     * getBundleExtras is given a fresh empty Bundle.
     */
    public Bundle savedInstanceState;
    public ReaderApplication readApp = null;
    // 当前应用上下文
    public Context mContext = null;

    /**
     * 当前Activity标签
     */
    protected static String TAG_LOG;

    public CacheManager mCache = null;
    Unbinder bind;

    /**
     * 切换界面跳转的动画
     */
    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    /**
     * 为子Activity提供获取Bundle参数的方法
     *
     * @param data
     */
    protected abstract void getBundleExtras(Bundle data);

    /**
     * 获取当前该Activity的布局layout 返回layoutResID即可
     *
     * @return
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 获得旧版本的布局，默认layoutid
     *
     * @return
     */
    protected abstract int getContentViewLayoutOlderVersionID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int setNormalModeTheme();

    protected abstract int setDarkModeTheme();

    /**
     * Falls back to casting getApplication when called before onCreate has filled readApp, so
     * callers get the application either way.
     */
    public ReaderApplication getBaseApplication() {
        //避免readApp没有被赋值的情况，保证application项不出现问题
        if (readApp == null) {
            return (ReaderApplication) getApplication();
        }
        return readApp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (readApp == null) {
            readApp = (ReaderApplication) getApplication();
        }
        if (mCache == null) {
            mCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        }
        //隐藏导航栏
        if (isHideNavigation()) {
            hideNavigationBar();
        }
        //调用动画
        if (toggleOverridePendingTransitionStart()) {
            // The enter animation is applied whenever the subclass leaves
            // toggleOverridePendingTransitionStart at its default of true.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        //判断是否为暗黑模式
        boolean isdarkmode = CommonUtils.isDarkMode(this);
        //设置application的状态
        readApp.isDarkMode = isdarkmode;
        //单色模式酌情去掉夜间模式切换
        if (readApp.isOneKeyGray) {
            // Gray mode wins over dark mode: with the system in dark mode and isOneKeyGray set,
            // both the local flag and readApp.isDarkMode end up false and the normal theme is
            // loaded.
            isdarkmode = false;
            readApp.isDarkMode = false;
        }
        //夜间模式使用深色主题
        if (isdarkmode) {
            Logger.debug("darkmode", "开启深色模式");
            //加载夜间模式的样式
            setTheme(setDarkModeTheme());
        } else {
            //加载正常模式的样式
            Logger.debug("darkmode", "正常模式");
            setTheme(setNormalModeTheme());
        }
        // super.onCreate runs only after setTheme, so the chosen theme applies to the window and
        // to every view inflated later.
        super.onCreate(savedInstanceState);
        try {
            // getBundleExtras runs before the layout is set, so subclasses must not touch views
            // there; any exception it throws is printed and swallowed, and onCreate carries on.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                getBundleExtras(extras);
            } else {
                // Without intent extras the subclass still gets a non-null Bundle: the saved state
                // on recreation, or a fresh empty one on first launch.
                if (null == savedInstanceState) {
                    savedInstanceState = new Bundle();
                }
                getBundleExtras(savedInstanceState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = this;

        // TAG_LOG is static, so every activity's onCreate overwrites it; it holds the simple class
        // name of the most recently created subclass, not necessarily the caller's.
        TAG_LOG = getClass().getSimpleName();

        /**
         * 兼容旧版本，当为旧版本时用老的布局
         */
        int layoutId = 0;
        // Example: with olderVersion true and getContentViewLayoutOlderVersionID returning 0, the
        // layout falls back to getContentViewLayoutID; a non-zero older ID is used instead.
        if (readApp.olderVersion) {
            if (getContentViewLayoutOlderVersionID() != 0) {
                layoutId = getContentViewLayoutOlderVersionID();
            } else {
                layoutId = getContentViewLayoutID();
            }
        } else {
            layoutId = getContentViewLayoutID();
        }
        // Only a zero from getContentViewLayoutID raises the exception; otherwise the layout
        // chosen above is inflated, which also runs the ButterKnife binding in setContentView.
        if (getContentViewLayoutID() != 0) {
            setContentView(layoutId);
        } else {
            throw new IllegalArgumentException(
                    "You must return a right contentView layout resource Id");
        }

        // The activity is pushed only after its layout is set; finish removes it again.
        ActivityStack.getInstance().push(this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);

        // initView runs before initData, and both run after binding, so bound view fields are
        // non-null here.
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call binds again and replaces bind, so a later setContentView overwrites the
        // fields bound earlier.
        bind = ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation must follow super.finish for overridePendingTransition to apply to
        // this close; it runs unless a subclass returns false from
        // toggleOverridePendingTransitionFinish.
        ActivityStack.getInstance().removeActivity(this);
        //调用退出动画
        if (toggleOverridePendingTransitionFinish()) {
            overridePendingTransition(R.anim.no_anim, R.anim.push_right_out);
        }
    }

    /**
     * 启动Activity动画效果开关
     * @return
     */
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }
    /**
     * 关闭Activity按钮动画开关
     * @return
     */
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    /**
     * 是否隐藏底部的导航栏
     *
     * @return 默认返回false
     */
    protected boolean isHideNavigation() {
        return false;
    }

    public void hideNavigationBar() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // From KitKat on, sticky immersive mode lets the bars reappear briefly on a swipe and then
        // hide again; older releases only dim them with low profile.
        if (DeviceUtils.isKitKatOrAbove()) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
    }

}
