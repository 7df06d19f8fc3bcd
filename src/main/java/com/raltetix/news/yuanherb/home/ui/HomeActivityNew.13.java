package com.raltetix.news.yuanherb.home.ui;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.ActivityStack;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CustomGridView;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;

import app.account2.UserAccountManager;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.columntag.ColumnTagManager;
import app.calendar.EpaperFragment;
import media.MediaSelectListener;
import media.MediaSelectResult;
import tools.ActivityStackManager;
import tools.Logger;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener,
        SunColumnsView, SceneRestorable, MediaSelectListener {

    public NavigationDrawerFragment mNavigationDrawerFragment;
    public boolean showDotStarted;
    ImageView fanzhuanView;

    public LinearLayout search_lay;
    public RelativeLayout left_btn_layout;
    public RelativeLayout right_btn_layout;
    public ImageView logo_right_search_ser_iv;
    public ImageView logo_left_search_ser_iv;


    private TextView tipText;
    private ImageView topIconView;
    private final int requestCode;
    int displayMode;
    private boolean isFromGeTui;
    private ImageView bottomIconRight;
    private RelativeLayout bottomBarLayout;
    @BindView(R.id.alone_menu_red_dot)
    ImageView alone_menu_red_dot;
    public String leftOrTab;
    //左侧和底部导航
    @BindView(R.id.left_navagation_menu_layout2)
    RelativeLayout left_navagation_menu_layout2;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    private ConfigResponse.AdvEntity advEntity;
    private float bigBgHeight;
    @BindView(R.id.left_navagation_menu_red_dot2)
    ImageView left_navagation_menu_red_dot2;

    //我的栏目
    @BindView(R.id.columns_layout1)
    RelativeLayout columns_layout1;
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;

    @BindView(R.id.my_category_tip_text)
    public TextView my_category_tip_text;
    @BindView(R.id.my_category_text)
    public TextView my_category_text;

    @BindView(R.id.more_category_tip_text)
    public TextView more_category_tip_text;
    @BindView(R.id.more_category_text)
    public TextView more_category_text;
    @BindView(R.id.right_custom_img)
    public ImageView right_custom_img;
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    private TextView jifenText;
    /**
     * Keyed by a column's columnID as a string.
     */
    private HashMap tabSlideLayouts;
    private boolean isSplashShown;
    /**
     * Index into LocationColumnHelper's items. 0 is the tab the return-home refresh goes back to.
     */
    public int currentIndex;
    public NewColumn currentColumn;
    private HashMap fragmentCache;
    private boolean backPressConsumed;
    private HashMap columnFragments;
    private String currentColumnKey;
    private ConfigBean.TopNewSettingBean topNewSetting;
    private ConfigResponse configResponse;
    ValueCallback filePathCallback;
    private Uri cameraImageUri;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    /**
     * Pending file-upload callbacks. Each is set to null once answered.
     */
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;

    //接收退出登录的通知
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder str) {
        // Sticky subscriber, so a logout posted before this activity registered is still
        // delivered. It runs on the main thread. The drawer and column editor are reset whatever
        // the login state.
        mNavigationDrawerFragment.showLoggedOutInfo();
        setCustomColumnLayoutHideShow(false);
        // The cleanup below runs only if the account is really logged out by now.
        if (!UserAccountManager.loggedIn) {
            //清除我的栏目缓存数据
            ColumnTagManager.getInstance().refreshTwoColumn((NewsViewPagerFragment) fragmentCache.get(ColumnTagManager.getInstance().columnId + ""));
            readApp.LoginOutClearCacheData(this);
            mNavigationDrawerFragment.updateUserInfo(null);
            showDotStarted = false;
            if (leftOrTab.equals(0 + "")) {
                mNavigationDrawerFragment.updateInteraction(null);


                // The entry under currentColumnKey must be an EpaperFragment here, or the cast
                // throws.
                if (columnFragments.size() > 0 && columnFragments.get(currentColumnKey) != null) {
                    ((EpaperFragment) columnFragments.get(currentColumnKey)).setRedDotVisible(true);
                }
            }
            // Rebuilds the bottom tabs for the current index with no reply data, after the
            // logged-out flags above are set.
            this.refreshBottomTabsWithReply(LocationColumnHelper.getInstance().items, currentIndex, null);

            // These views may be null, so each is checked before it is hidden or cleared.
            if (bottomIconRight != null) {
                bottomIconRight.setVisibility(View.GONE);
            }
            if (left_navagation_menu_red_dot2 != null) {
                left_navagation_menu_red_dot2.setVisibility(View.GONE);
            }
            if (alone_menu_red_dot != null) {
                alone_menu_red_dot.setVisibility(View.GONE);
            }
            if (jifenText != null) {
                jifenText.setText("");
            }
            // Runs last, after local state and indicators are reset.
            loginOutMethod(str.value);
        }

        // Reloads the community page only if the web view exists, the URL is non-empty and the
        // feature flag is on. Cookies and cache are wiped first, so the reload carries no previous
        // session.
        if (home_webview != null && !StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager instance = CookieManager.getInstance();
            instance.removeSessionCookies(null);
            instance.removeAllCookie();
            // Writes the cookie removal to storage before the page is requested.
            instance.flush();
            home_webview.clearCache(true);
            WebSettings ws = home_webview.getSettings();
            // Forces the reload from the network instead of any cached copy.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            home_webview.loadUrl(configResponse.shequHomeUrl);
        }
    }

    //接收回到首页的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(CommonHolder.PositionHolder position) {
        // When return-home monitoring is off, only position 1 gets through.
        if (!readApp.configBean.FenceSetting.isOpeanMonitorReturnHome && position.position != 1) {
            return;
        }
        // Acts only on the "refresh" tag and only while the activity is alive.
        if (position != null && "refresh".equals(position.tag) && !isFinishing() && !isDestroyed()) {
            // 设置标志，表示定时器已结束
            readApp.isMonitorTimerFinished = true;
            // If location columns are ready, the reset is skipped and only the background flag is
            // set.
            if (!LocationColumnHelper.getInstance().locationReady) {
                readApp.isMonitorTimerFronmBackground = false;
                if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                }

                // If another activity is on top, all others are finished and this home activity is
                // started again.
                if (!this.getClass().getName().equalsIgnoreCase(ActivityStackManager.getInstance().getTopActivityName())) {
                    ActivityStack.getInstance().finishAllExcept(this.getClass().getName());
                    Intent intent = new Intent();
                    intent.setClass(HomeActivityNew.this, HomeActivityNew.class);
                    startActivity(intent);
                }

                // Switches to tab 0 only when another tab is selected. items must hold at least
                // one column.
                if (currentIndex != 0) {
                    currentIndex = 0;
                    readApp.bannerInWindowsVisiable = !false;
                    currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                    setBottomSelected(currentIndex);
                    performClickForScrollModel(currentColumn, currentIndex);
                }


                //重置当前的窗口位置
                NewsViewPagerFragment fragment = getCurrentNewsViewPagerFragment();
                // Moves the inner pager back to its default column when it has drifted.
                if (fragment != null) {
                    int currentPosition = fragment.getCurrentPosition();
                    int defaultColumnPosition = fragment.defaultColumnPosition;
                    if (currentPosition != defaultColumnPosition) {
                        fragment.setCurrentPosition(defaultColumnPosition);
                    }
                }

                //重置当前页面数据
                resumeVisibleFragments(true);
            } else {
                readApp.isMonitorTimerFronmBackground = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        // Applies senior or normal sizes to the top bar, bottom bar, tabs and column editor. The
        // mode is read once, and the listener below uses that captured value. topNewSetting must
        // be set before this runs.
        boolean isOlder = readApp.olderVersion;
        float sizeOlder = getResources().getDimension(R.dimen.home_top_icon_size_older);
        float sizeNomal = getResources().getDimension(R.dimen.home_top_icon_size_normal);
        if (search_lay != null) {
            LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) search_lay.getLayoutParams();
            // In normal mode the search height comes from the config in dp and is converted to px.
            lay.height = isOlder ? (int) (getResources().getDimension(R.dimen.home_top_search_height_older)) : DensityUtils.dip2px(mContext, topNewSetting.TopNewSearchViewSetting.top_search_height);
            // Display mode 1 also sets a bottom margin: 6dp in senior mode, 9.5dp otherwise.
            if (displayMode == 1) {
                lay.bottomMargin = DensityUtils.dip2px(
                        mContext, isOlder ? 6 : 9.5f);
            }
            search_lay.setLayoutParams(lay);
        }

        if (topIconView != null && topIconView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) topIconView.getLayoutParams();
            // Width and height are still 0 before layout, so the icon is measured in a
            // global-layout listener. It removes itself first so it runs once, and its own
            // setLayoutParams does not fire it again.
            topIconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    topIconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Layout can run after the activity has started finishing, so the views are
                    // left alone then.
                    if (!isFinishing() && !isDestroyed() && mContext != null) {
                        int width = topIconView.getWidth();

                        int height = topIconView.getHeight();

                        // In senior mode each side grows by 5dp over the measured size. For
                        // example, a 40px icon at density 2 becomes 40 + 10 = 50px.
                        lay.width = isOlder ? width + DensityUtils.dip2px(mContext, 5) : width;

                        lay.height = isOlder ? height + DensityUtils.dip2px(mContext, 5) : height;

                        lay.bottomMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f
                        );

                        topIconView.setLayoutParams(lay);
                    }

                }
            });
        }

        if (logo_right_search_ser_iv != null) {
            ViewGroup.LayoutParams logolay = logo_right_search_ser_iv.getLayoutParams();
            logolay.height = logolay.width = DensityUtils.dip2px(mContext, isOlder ? 30 : 25);
            logo_right_search_ser_iv.setLayoutParams(logolay);
        }
        if (logo_left_search_ser_iv != null) {
            ViewGroup.LayoutParams logolay = logo_left_search_ser_iv.getLayoutParams();
            logolay.height = logolay.width = DensityUtils.dip2px(mContext, isOlder ? 30 : 25);
            logo_left_search_ser_iv.setLayoutParams(logolay);
        }

        if (right_btn_layout != null && right_btn_layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams rightBtnLayout = (LinearLayout.LayoutParams) right_btn_layout.getLayoutParams();
            // The dimension values are in px and are truncated to int.
            rightBtnLayout.height = rightBtnLayout.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                rightBtnLayout.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            right_btn_layout.setLayoutParams(rightBtnLayout);

        }

        if (left_btn_layout != null && left_btn_layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams leftBtnLayout = (LinearLayout.LayoutParams) left_btn_layout.getLayoutParams();
            leftBtnLayout.height = leftBtnLayout.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                leftBtnLayout.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            left_btn_layout.setLayoutParams(leftBtnLayout);

        }

        if (bottomBarLayout != null && bottomBarLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams bottomBar = (LinearLayout.LayoutParams) bottomBarLayout.getLayoutParams();
            bottomBar.height = bottomBar.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                bottomBar.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            bottomBarLayout.setLayoutParams(bottomBar);

        }

        if (fanzhuanView != null && fanzhuanView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams fanzhuan = (LinearLayout.LayoutParams) fanzhuanView.getLayoutParams();
            fanzhuan.height = fanzhuan.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                fanzhuan.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            fanzhuanView.setLayoutParams(fanzhuan);

        }

        if (left_navagation_menu_layout2 != null && left_navagation_menu_layout2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams left2 = (RelativeLayout.LayoutParams) left_navagation_menu_layout2.getLayoutParams();
            left2.height = left2.width = (int) (isOlder ? sizeOlder : sizeNomal);
            left_navagation_menu_layout2.setLayoutParams(left2);
        }

        // With right button style 6 in display mode 2, right_custom_img keeps its current size.
        if ((topNewSetting.top_style_right_button_style == 6 && right_btn_layout != null && displayMode == 2)) {

        } else {
            if (right_custom_img != null && right_custom_img.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams customImg = (RelativeLayout.LayoutParams) right_custom_img.getLayoutParams();
                customImg.height = customImg.width = (int) (isOlder ? sizeOlder : sizeNomal);
                right_custom_img.setLayoutParams(customImg);
            }
        }
        if (columns_layout1 != null && columns_layout1.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams columnsLayout1 = (FrameLayout.LayoutParams) columns_layout1.getLayoutParams();
            columnsLayout1.height = (int) (isOlder ? sizeOlder : sizeNomal);
            columns_layout1.setLayoutParams(columnsLayout1);
        }

        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int bottomScaleSize = topNewSetting.bottom_scale_size;
            RelativeLayout.LayoutParams bottomLayout = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
            // The configured bottom_scale_size in dp is subtracted from the resource height. For
            // example, 150px − 5dp at density 3 gives 135px.
            bottomLayout.height = (int) (isOlder ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal)) - DensityUtils.dip2px(mContext, bottomScaleSize);
            llHomeBottomNavigationBottom.setLayoutParams(bottomLayout);

            // Tabs are rebuilt only once a column is selected, so they pick up the new bar height.
            if (currentColumn != null) {
                buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
            }
        }

        if (tabSlideLayouts != null && tabSlideLayouts.size() > 0) {
            // Assumes items holds at least as many columns as there are tab layouts. Layouts are
            // looked up by the column's columnID string.
            for (int i = 0; i < tabSlideLayouts.size(); i++) {
                TabSlideLayout view = (TabSlideLayout) tabSlideLayouts.get(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID + "");
                if (view != null) {
                    view.setTextSizes(isOlder ? 23 : 16, isOlder ? 24 : 20);
                    // Reapplies the current selection so the new text sizes show at once.
                    view.updateTabSelection(view.getCurrentTab(), false);
                }
            }
        }

        // The "more" texts are used without a null check. They are assumed bound whenever these
        // three are.
        if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null) {
            tvColumnComplete.setTextSize(isOlder ? 19 : 13);
            my_category_tip_text.setTextSize(isOlder ? 16 : 12);
            my_category_text.setTextSize(isOlder ? 22 : 16);

            more_category_text.setTextSize(isOlder ? 22 : 16);
            more_category_tip_text.setTextSize(isOlder ? 16 : 12);
            if (customGridviewAbove != null) {
                customGridviewAbove.setHorizontalSpacing(isOlder ? DensityUtils.dip2px(mContext, 5) : DensityUtils.dip2px(mContext, 15));
                customGridviewAbove.setVerticalSpacing(DensityUtils.dip2px(mContext, 5));
            }

            if (customGridviewUnder != null) {
                customGridviewUnder.setHorizontalSpacing(isOlder ? DensityUtils.dip2px(mContext, 10) : DensityUtils.dip2px(mContext, 15));
                customGridviewUnder.setVerticalSpacing(isOlder ? DensityUtils.dip2px(mContext, 10) : DensityUtils.dip2px(mContext, 15));
            }
        }

    }

    /**
     * Routes results by request code. 10001 installs a downloaded package, 168 re-checks
     * phone-state permission, 188 and 909 go to EventBus, and the rest serve web file uploads.
     */
    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent intent) {
        super.onActivityResult(requestCodes, resultCode, intent);
        if (requestCodes == 10001) {
            // Installs only if a download path was cached earlier. An empty or absent path does
            // nothing.
            if (!StringUtils.isEmpty(mCache.getString("download_new_version_path"))) {

                installApk(mCache.getString("download_new_version_path"));
            }
        } else if (requestCodes == 168) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onActivityResult-1:");
            checkReadPhoneStatusPermissions();
        } else if (requestCodes != 188 && requestCodes != 909) {
            if (resultCode == RESULT_OK) {
                switch (requestCodes) {
                    case 188:
                        if (intent != null) {
                            ArrayList<LocalMedia> result = MediaSelectResult.obtainMediaList(intent);
                            Uri[] uris = new Uri[1];
                            for (LocalMedia localMedia : result) {
                                filePathCallback.onReceiveValue(uris);
                            }
                        }
                        break;
                    case 1234:
                        // The newer-style callback is checked first. Only one of the two is
                        // expected to be pending.
                        if (uploadCallbackAboveL != null) {
                            onUploadMessageResult(resultCode, intent);
                        } else if (uploadCallback != null) {
                            onFilePathChooserResult(resultCode, intent);
                        } else {
                            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        Logger.e(BaseAppCompatActivity.TAG_LOG, "Unexpected value: " + requestCodes);
                        break;
                }
            } else if (resultCode != RESULT_OK) {
                // On cancel or failure, each pending file-chooser callback gets null exactly once
                // and is then cleared. Without this the page's file input is never answered.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }

                if (uploadCallbackAboveL != null) {
                    uploadCallbackAboveL.onReceiveValue(null);
                    uploadCallbackAboveL = null;
                }

                return;
            }
        } else {
            // Codes 188 and 909 never reach the switch below. Their result, even a null intent, is
            // posted on EventBus as an IntentHolder for subscribers to handle.
            EventBus.getDefault().post(new CommonHolder.IntentHolder(intent));
        }
    }
}
