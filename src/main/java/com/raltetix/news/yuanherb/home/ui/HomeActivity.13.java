package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import account.AccountManager;
import app.api.ColumnRepository;
import app.bean.NewsItem;
import app.calendar.EpaperFragment;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.request.ApiClient;
import butterknife.BindView;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.ActivityStack;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.WelcomePresenter;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.wang.avi.AVLoadingIndicatorView;

import logging.ActivityStackManager;
import logging.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen that loads the column list, builds the bottom tabs and opens the default column. It
 * also resets state on logout and returns to the first column when the monitor timer fires.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements
	View.OnClickListener, NavigationDrawerFragment.OnNavigationDrawerListener,
	DragGridView.OnDragGridListener, WxActivityView, SunColumnsView ,SceneRestorable {

    private final int maxColumnCount;
    public int currentIndex;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.container)
    FrameLayout layoutContainer;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    FrameLayout fragmentContainerLeft;
    RelativeLayout bottomLayout;
    ImageView logoImage;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    View bottomBarView2;

    private ActionBar actionBar;
    private Bundle savedBundle;
    WelcomePresenter welcomePresenter;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;
    private Uri cameraImageUri;
    ValueCallback uploadCallback;
    String currentUrl2, currentColumnName;
    boolean isFirstLoad2;
    private boolean hasCustomColumn;
    private long lastClickTime;

    private NewColumn currentColumn;
    private String columnDisplayMode;
    private ConfigResponse configResponse;
    private ImageView imgNewsSubcribeBg;
    private boolean hasTopBackground;
    private ImageView imgUserBadge;
    private boolean decorVisible;
    private HashMap columnStateMap;
    private String currentTag;
    private String currentFragmentKey;
    private boolean isLocationColumnNaviMode;
    public int LocationColumnPos;
    private int locationColumnId;
    private boolean hasLocationColumn;
    private boolean defaultIndexSet;
    private int defaultSwitchIndex;
    private int pageLimit;
    /**
     * lastClickTime is passed as the column id string; the log line labels the same value
     * parentColumnId.
     */
    public void loadAllColumns() {
        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-loadAllColumns-parentColumnId-" + lastClickTime);

        ColumnRepository.getInstance().loadColumns(this, true, "" + lastClickTime, new DataCallback() {
            @Override
            public void onFailure(Object info) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object result) {
                // The response can arrive after the activity is closing, so views are not touched
                // once it is finishing or destroyed.
                if (isFinishing() || isDestroyed()) return;
                String str = (String) result;
                if (str != null && str.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData((String) str);
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        // A closeApp value of "1" shows the close dialog and skips everything
                        // below, including hiding the progress bar.
                        if ("1".equalsIgnoreCase(columnsResponse.closeApp)) {
                            showCloseAppDialog();
                            return;
                        }
                        // 拿到所有的栏目集合
                        LocationColumnHelper.getInstance().items.clear();

                        // The shared items list was cleared just above, so a reload refills it
                        // rather than appending duplicates. Only columns with isHide == 0 are
                        // kept, and pageLimit counts them.
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            NewColumn columnModel = columnsResponse.columns.get(i);
                            if (columnModel.isHide == 0) {
                                pageLimit++;
                                LocationColumnHelper.getInstance().items.add(columnModel);
                                // 记下第一个定位栏目
                                if (!hasLocationColumn&&readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn && columnModel.columnStyle.equals("定位栏目")) {
                                    locationColumnId = columnModel.columnID;
                                    isLocationColumnNaviMode = "2".equals(columnModel.colNaviType);
                                    // This is the index of the column within the visible items.
                                    // Only the first matching column is recorded, because
                                    // hasLocationColumn stays true after that.
                                    LocationColumnPos = LocationColumnHelper.getInstance().items.size() - 1;
                                    hasLocationColumn=true;
                                }
                                // 找到要默认加载的栏目，只看前四个可见栏目
                                if (!defaultIndexSet&&pageLimit < 5) {
                                    currentIndex = columnModel.defaultSwitchPostion == 1 ? pageLimit : 0;
                                    defaultSwitchIndex = columnModel.defaultSwitchPostion == 1 ? pageLimit : 0;
                                    defaultIndexSet = columnModel.defaultSwitchPostion == 1;
                                }

                            }
                        }

                        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 0) {
                            if ("1".equalsIgnoreCase(columnDisplayMode)) {
                                // In display mode "1", an index of 4 or more falls back to the
                                // first column.
                                currentIndex = currentIndex >= 4 ? 0 : currentIndex;
                            }
                            // currentIndex must be inside the visible items list.
                            currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                            buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
                            performClickForScrollModel(currentColumn, currentIndex);

                            if (currentIndex != 0) {
                                setBottomSelected(currentIndex);
                                if (!(currentColumn.columnStyle.equalsIgnoreCase("地方") || currentColumn.columnStyle.equalsIgnoreCase("读报") || currentColumn.columnStyle.equalsIgnoreCase("个人中心"))) {
                                    if (!"1".equals(currentColumnName)) {
                                        toolbar_top_v2.setVisibility(View.VISIBLE);
                                    }
                                    if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                        toolbar_top_v2.setVisibility(View.GONE);
                                    }
                                    bottomBarView2.setVisibility(View.GONE);
                                }

                            } else {
                                // The tracking event is not sent when isDoubleClick() reports
                                // true.
                                if (!isDoubleClick()) {
                                    NewsItem bundle = new NewsItem();
                                    bundle.setParentColumn(currentColumn);
                                    bundle.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");
                                    bundle.setPinned(false);
                                    if (ReaderApplication.getInstace().trackerManager != null)
                                        ReaderApplication.getInstace().trackerManager.trackEvent(bundle);
                                }

                                currentUrl2 = currentColumn.columnName;
                                readApp.theParentColumnName = currentUrl2;
                                if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                    setBottomSelected(currentIndex);
                                }
                            }

                            // A "地方" column hides the action bar and draws edge to edge under a
                            // transparent status bar. Both top bars are hidden.
                            if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                actionBar = getSupportActionBar();
                                if (null != actionBar)
                                    actionBar.hide();

                                // 内容延伸到透明状态栏下
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                getWindow().setStatusBarColor(Color.TRANSPARENT);
                                hasTopBackground = false;
                                decorVisible = false;
                                toolbar_top_v2.setVisibility(View.GONE);
                                bottomBarView2.setVisibility(View.GONE);
                            }


                        }

                        // LocationColumnPos is an int field that starts at 0, so a non-negative
                        // value is the default here.
                        if (LocationColumnPos >= 0) {
                            loadCurrentColumn();
                        }


                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }

                // 加载数据结束
                contentInitProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Repeating the same hashCode does nothing. The tag is stored before the request so a second
     * identical call is dropped even while the first is still pending. A null hashCode throws.
     */
    public void loginOutMethod(String hashCode) {
        if (!hashCode.equals(currentTag)) {

            currentTag = hashCode;

            ApiClient.getInstance().fetchAppToken(new HomeActivityLogoutTask(this, hashCode));
        }

    }

    private boolean hasUnreadReply;

    /**
     * This is a sticky subscription, so the last posted MessageHolder is also delivered when the
     * activity registers. It runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder msg) {

        mNavigationDrawerFragment.showLoggedOutInfo();

        // Cache, user info, reply flag, red dots and badges are reset only when no user is logged
        // in.
        if (!AccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
            mNavigationDrawerFragment.updateUserInfo(null);
            hasUnreadReply = false;
            // columnDisplayMode must be non-null here. The map value stored under
            // currentFragmentKey is cast to EpaperFragment.
            if (columnDisplayMode.equals("0")) {
                mNavigationDrawerFragment.updateInteraction(null);
                if (columnStateMap.size() > 0) {
                    if (columnStateMap.get(currentFragmentKey) != null) {
                        ((EpaperFragment) columnStateMap.get(currentFragmentKey)).setRedDotVisible(true);
                    }
                }
            }

            buildBottomTabsWithRedDot(LocationColumnHelper.getInstance().items, currentIndex, null);
            if (imgNewsSubcribeBg != null)
                imgNewsSubcribeBg.setVisibility(View.GONE);
            if (imgUserBadge != null)
                imgUserBadge.setVisibility(View.GONE);
            loginOutMethod(msg.value);

        }
        // This runs whether or not the user is logged in, and configResponse must be non-null.
        // Session and persistent cookies are removed and flushed. The cache is cleared and set to
        // no-cache before reloading, so the community page does not reuse the previous session.
        if (home_webview != null && !StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {

            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
            home_webview.clearCache(true);
            home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            home_webview.loadUrl(configResponse.shequHomeUrl);


        }
    }

    /**
     * This only acts when isOpeanMonitorReturnHome is enabled and the holder tag is "refresh".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(CommonHolder.PositionHolder positionHolder) {
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome)
            if (positionHolder != null) {
                String tag = positionHolder.tag;
                if ("refresh".equals(tag)) {
                    if (!isFinishing() && !isDestroyed()) {
                        readApp.isMonitorTimerFinished = true;
                        // When locationReady is already true, only the background flag is set and
                        // no navigation happens.
                        if (!LocationColumnHelper.getInstance().locationReady) {
                            readApp.isMonitorTimerFronmBackground = false;
                            if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen())
                                mNavigationDrawerFragment.closeDrawer();
                            // 当前不在首页时回到首页
                            if (!getClass().getName().equalsIgnoreCase(ActivityStackManager.getInstance().getTopActivityName())) {
                                ActivityStack.getInstance().finishAllExcept(getClass().getName());
                                Intent intent = new Intent();
                                intent.setClass(this, HomeActivity.class);
                                startActivity(intent);
                            }
                            // The items list must be non-empty, because this switches back to
                            // index 0.
                            if (currentIndex != 0) {
                                currentIndex = 0;
                                currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);

                                setBottomSelected(currentIndex);
                                performClickForScrollModel(currentColumn, currentIndex);
                            }
                            NewsViewPagerFragment currentPager = getCurrentNewsViewPagerFragment();
                            // currentIndex is always 0 at this point, so the pager is reset to its
                            // first page.
                            if (currentPager != null && currentPager.getCurrentPosition() != 0)
                                currentPager.setCurrentPosition(currentIndex);

                            resumeVisibleColumnFragments();

                        } else
                            readApp.isMonitorTimerFronmBackground = true;

                    }
                }
            }
    }

}
