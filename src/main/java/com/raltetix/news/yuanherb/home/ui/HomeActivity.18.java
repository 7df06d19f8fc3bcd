package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StatusBarUtil;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import java.util.HashMap;
import osutil.OsVersionUtils;

@Deprecated
public class HomeActivity extends BaseActivity implements View
        .OnClickListener,
        NavigationDrawerFragment.OnNavigationDrawerListener,
        DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {
    public ImageView imgNewsSubcribe;
    private boolean isInitialized = false;

    RelativeLayout topRelativeLayout;
    TextView titleTextView;
    TextView columnEditorTitle;
    RelativeLayout bottomLeftLayout;
    FrameLayout fragmentContainerLeft;
    ImageView imgScoreMallRight;
    ImageView bottomImage;
    ImageView searchIcon;
    ImageView homeSearchIcon;
    ImageView extraToolbarIcon;
    private ImageView floatingMsgIcon;
    private NewColumn currentColumn;
    ImageView homeMsgView;
    ImageView topBarIconB;
    @BindView(R.id.img_left_close)
    ImageView img_left_close;
    @BindView(R.id.shequ_title)
    TextView shequTitle;
    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    private FragmentManager fragmentManager;
    String currentColumnName;
    private final int defaultTabIndex;
    public int currentIndex;
    private boolean hasLoaded;
    private String columnDisplayMode;
    private boolean isLocationDataUpdated;
    /**
     * 微信是否需要显示红点
     */
    private boolean hasWxMsg;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;
    public View includeHomeToorbarCustomizeHead;

    private HashMap columnIdMap;
    private HashMap tabLayoutMap;
    private HashMap columnUrlMap;
    private HashMap columnTypeMap;
    private HashMap columnOrderMap;
    private ConfigBean.TopOldSettingBean topOldSetting;

    /**
     * Moves the view stored in columnUrlMap under colName into fragmentContainerLeft, but only
     * when columnIdMap also has colName. A view can have only one parent, so it is detached before
     * it is added. Clearing the container first keeps at most one tab view in it. A null from
     * either map lookup leaves the container unchanged.
     */
    public void setNewsNiceTabLayout(String colName) {
        if (columnIdMap.get(colName) != null) {
            fragmentContainerLeft.removeAllViews();
            View tab = (View) columnUrlMap.get(colName);
            if (tab != null) {
                // The cast expects any current parent to be a FrameLayout; any other parent type
                // throws ClassCastException.
                FrameLayout parent = (FrameLayout) tab.getParent();
                if (parent != null) {
                    parent.removeView(tab);
                }
                fragmentContainerLeft.addView(tab);
            }
        }
    }

    /**
     * Works like setNewsNiceTabLayout, but the check uses tabLayoutMap and the view comes from
     * columnTypeMap.
     */
    public void setNewsTabSlideLayout(String colName) {
        if (tabLayoutMap.get(colName) != null) {
            fragmentContainerLeft.removeAllViews();
            View tab = (View) columnTypeMap.get(colName);
            if (tab != null) {
                FrameLayout parent = (FrameLayout) tab.getParent();
                if (parent != null) {
                    parent.removeView(tab);
                }
                fragmentContainerLeft.addView(tab);
            }
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    public void setShowColumnEditorTopTitle(boolean isSHow) {
        columnEditorTitle = (TextView) findViewById(R.id.column_editor_top_title);
        if (null != columnEditorTitle) {
            columnEditorTitle.setVisibility(isSHow ? View.VISIBLE : View.GONE);
        }

    }

    public void setShowTabLayout(boolean isSHow) {
        if (null != fragmentContainerLeft) {
            fragmentContainerLeft.setVisibility(isSHow ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    protected void setStatusBar() {
        // parseColor throws IllegalArgumentException if the configured string is malformed.
        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        // With this switch on, tab index 0 always uses dialogColor. Otherwise dialogColor replaces
        // the configured colour only when that colour equals the theme colour.
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (currentIndex == 0 || statusBarColor
                    == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                statusBarColor = dialogColor;
            }
        } else if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            statusBarColor = dialogColor;
        }
        // 白色状态栏时使用深色状态栏图标
        if (statusBarColor == getResources().getColor(R.color.white) && OsVersionUtils.supportsLightStatusBar()) {
            // setSystemUiVisibility replaces the whole flag set. In gray mode the LAYOUT_STABLE
            // call below therefore replaces the light-icon flag set here.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Gray mode overrides every earlier colour choice with dialogColor.
        if (themeData.themeGray == 1) {
            if (OsVersionUtils.supportsStableLayout()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            statusBarColor = dialogColor;
        }
        StatusBarUtil.setColorForDrawerLayout(this,
                (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, 0);
    }

    /**
     * Drives the swipe-refresh spinner from page progress, fits the title bar to the page title,
     * and sends file-chooser requests to the image chooser.
     */
    private class HomeWebChromeClient extends BaseWebChromeClient {
        private HomeWebChromeClient() {
            super(HomeActivity.this);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

            if (newProgress == 100) {
                swipeRefreshWebview.setRefreshing(false);

            } else {
                // Below 100 the spinner starts only once isInitialized is true, and only if it is
                // not already running.
                if (!swipeRefreshWebview.isRefreshing() && isInitialized) {
                    swipeRefreshWebview.setRefreshing(true);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // Empty titles and titles containing "http", such as a bare URL, leave the current
            // title unchanged.
            if (StringUtils.isEmpty(s) || s.contains("http")) {
                return;
            }
            shequTitle.setText(s);
            Rect bounds = new Rect();
            shequTitle.getPaint().getTextBounds(s, 0, s.length(), bounds);
            ViewGroup.LayoutParams LayoutParams = shequTitle.getLayoutParams();
            // Example: on a 1080px screen at density 3, 138dp is 414px, so the width is 666px.
            LayoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 138);
            shequTitle.setLayoutParams(LayoutParams);
            // getWidth returns the last laid-out width, not the width just requested.
            // setLayoutParams only schedules a new layout, so this compares the title against the
            // previous width.
            if (shequTitle.getWidth() < bounds.width()) {
                ViewGroup.LayoutParams LayoutParams_ = shequTitle.getLayoutParams();
                // A title wider than the bar gets a wider, left-aligned layout next to the close
                // button, with a 15dp right margin.
                LayoutParams_.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 107);
                shequTitle.setLayoutParams(LayoutParams_);
                shequTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                RelativeLayout.LayoutParams li_ = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                // Both RIGHT_OF and END_OF are set so the anchor holds in left-to-right and
                // right-to-left layouts. addRule replaces the anchor for the same verb, so the
                // other branch's rules replace these.
                li_.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                li_.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                li_.setMargins(0, 0, DensityUtils.dip2px(mContext, 15), 0);
                setTitleParmLayout(li_);

            } else {
                ViewGroup.LayoutParams LayoutParams_ = shequTitle.getLayoutParams();
                // A title that fits is centred after the back button, and its margins are cleared.
                LayoutParams_.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 92);
                shequTitle.setLayoutParams(LayoutParams_);
                shequTitle.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams li_ = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                li_.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_navagation_back);
                li_.addRule(RelativeLayout.END_OF, R.id.img_left_navagation_back);
                li_.setMargins(0, 0, 0, 0);
                setTitleParmLayout(li_);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Both fields hold the same callback. Returning true means the result must later be
            // delivered through it.
            uploadCallback = filePathCallback;

            uploadMessage = filePathCallback;
            openImageChooserWithPermission();
            return true;
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
            super.openFileChooser(uploadMsg, acceptType);
            // The older single-Uri chooser overloads store their callback in uploadMessage2.
            uploadMessage2 = uploadMsg;
            openImageChooserWithPermission();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
            uploadMessage2 = uploadMsg;
            openImageChooserWithPermission();
        }

    }

    ValueCallback uploadCallback;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;

    /**
     * Columns whose style is "新闻" or "新闻icon" (case-insensitive) show the sliding tab list. All
     * other columns hide it and show the column name. topOldSetting and the given column must be
     * non-null.
     */
    public void setToolBarShowContent(NewColumn currentColumn) {
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        if ("新闻".equalsIgnoreCase(currentColumn.columnStyle)
                || "新闻icon".equalsIgnoreCase(currentColumn.columnStyle)) {
            imgNewsSubcribe.setVisibility(View.VISIBLE);
            floatingMsgIcon.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                bottomLeftLayout.setVisibility("1".equals(columnDisplayMode) ? View.GONE : View
                        .VISIBLE);
            }
            // These lines run after the settings above. In this branch, home_nomal_toolbar_search
            // alone decides the final visibility of imgNewsSubcribe and floatingMsgIcon: "1" hides
            // both and shows homeSearchIcon.
            imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View
                    .GONE : View.VISIBLE);
            floatingMsgIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View
                    .GONE : View.VISIBLE);
            homeSearchIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View
                    .VISIBLE : View.GONE);
            // 新闻风格有左滑列表
            fragmentContainerLeft.setVisibility(View.VISIBLE);
            if ("1".equals(currentColumn.subColumnAlign)) {
                ViewGroup.LayoutParams layoutParams = fragmentContainerLeft.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                fragmentContainerLeft.setLayoutParams(layoutParams);
            }
            titleTextView.setVisibility(View.GONE);
            // The tab view is keyed by the column id as a string, for example columnID 12 gives
            // "12".
            setNewsTabSlideLayout(currentColumn.columnID + "");
            if (getCurrentNewsViewPagerFragment() != null) {
                getCurrentNewsViewPagerFragment().updateCustomColumnIcon();
            }
        } else {
            if ("1".equals(columnDisplayMode) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                if ("1".equals(columnDisplayMode) && "1".equalsIgnoreCase(currentColumnName) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                    floatingMsgIcon.setVisibility(View.INVISIBLE);
                } else {
                    imgNewsSubcribe.setVisibility(View.GONE);
                    floatingMsgIcon.setVisibility(View.GONE);
                }
                // The layout is GONE when the flag is "1" or "0", or when it is "2" with display
                // mode "1". Otherwise it is INVISIBLE, which keeps its space.
                bottomLeftLayout.setVisibility("1".equalsIgnoreCase(isShowSearchIcon) || "0".equalsIgnoreCase(isShowSearchIcon) || ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(columnDisplayMode)) ? View.GONE : View.INVISIBLE);

                if ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(columnDisplayMode) && "1".equals(currentColumnName)) {
                    bottomLeftLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
                floatingMsgIcon.setVisibility(View.INVISIBLE);
            }
            // 其他风格没有左滑列表
            fragmentContainerLeft.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            // This reads the field, not the parameter that shadows it, so the field must already
            // hold a column here.
            titleTextView.setText(this.currentColumn.columnName);
        }

        // INVISIBLE keeps the icon's space in the bar; GONE removes it.
        if ("1".equals(columnDisplayMode)) {
            imgScoreMallRight.setVisibility(View.GONE);
        } else {
            imgScoreMallRight.setVisibility(View.INVISIBLE);
        }
        bottomImage.setVisibility(View.GONE);
        extraToolbarIcon.setVisibility(View.GONE);
    }

    public void setTopHomeToorbarCustomizeHeadHideShow(boolean isShow) {
        // Clearing first cancels any slide still running before a new one is attached.
        includeHomeToorbarCustomizeHead.clearAnimation();
        // Show slides in from one own height below. Hide slides down by one own height.
        Animation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        animationShow.setDuration(300);

        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);

        animationHide.setDuration(300);

        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the 300ms animation ends, so during a hide the view
                // stays visible until then.
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (isShow) {
            includeHomeToorbarCustomizeHead.setAnimation(animationShow);
        } else {
            includeHomeToorbarCustomizeHead.setAnimation(animationHide);
        }
    }

    /**
     * 顶部toolbar显示隐藏
     *
     * @param isShow
     */
    public void setTopToolBarHideShow(boolean isShow) {
        fragmentContainerLeft.clearAnimation();
        titleTextView.clearAnimation();
        // Showing only refreshes the column icon; the views hidden by a previous hide are not made
        // visible here.
        if (isShow) {
            if (getCurrentNewsViewPagerFragment() != null) {
                getCurrentNewsViewPagerFragment().updateCustomColumnIcon();
            }
        } else {
            // Hiding sets both views GONE at once and replaces the title text before that.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            titleTextView.setText("青禾");
            fragmentContainerLeft.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            titleTextView.startAnimation(animation);
        }
    }


    /**
     * tab隐藏显示
     *
     * @param isShow
     */
    public void setTabViewVisible(boolean isShow) {
        rl_home_bottom_navigation_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        layout_toolbar_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
        bottom_splite_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The message dot follows the tabs only on tab index 0, and only while hasWxMsg is set.
        if (currentIndex == 0) {
            if (hasWxMsg) {
                imgWxHomeMsg.setVisibility(
                        isShow ? View.VISIBLE : View.GONE);
            }
        }

        // Hiding the tabs also switches the window to fullscreen; showing them leaves fullscreen.
        Window window = getWindow();
// 隐藏状态栏
        if (isShow) {
            // 清除全屏
            window.clearFlags(WindowManager
                    .LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 全屏显示
            window.addFlags(WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
        }

        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only in display mode "0" while the tabs are hidden.
        if ("0".equals(columnDisplayMode) && !isShow) {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }


    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    public void setYouZanWebViewBack(boolean isWebViewBack) {
        if (isWebViewBack) {
            homeMsgView.setVisibility(View.GONE);
            topBarIconB.setVisibility(View.VISIBLE);
        } else {
            homeMsgView.setVisibility(View.VISIBLE);
            topBarIconB.setVisibility(View.GONE);

        }
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {

        return true;
    }

    /**
     * The fragment lookup and the map removal both use the old homeCurrentLocationId, so they must
     * run before that id is overwritten with the new column's id below. For example, with an old
     * id of 7, the fragment stored under "7" is taken out of columnOrderMap before the id becomes
     * column.columnID.
     */
    public void updateHomeLocationData(NewColumn column) {
        isLocationDataUpdated = true;
        currentColumn = column;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NewsViewPagerFragment f = (NewsViewPagerFragment) columnOrderMap.get(ReaderApplication.homeCurrentLocationId + "");
        if (f != null && f.isAdded()) {
            transaction.q(f);
            f.onDestroy();
        }
        columnOrderMap.remove(ReaderApplication.homeCurrentLocationId + "");
        transaction.i();
        ReaderApplication.homeCurrentLocationId = column.columnID;
        updateBadgeCount(ReaderApplication.homeCurrentLocationId);
    }
}
