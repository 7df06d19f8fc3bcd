package com.raltetix.news.yuanherb.home.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.location.Address;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.account.WechatAuthHelper;
import app.auth.OneKeyLoginHelper2;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.crypto.ColumnPresenter;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.PermissionActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.mob.moblink.SceneRestorable;

import toast.ToastUtils;
import tools.DeviceUtils;
import tools.GrayscaleUtils;
import tools.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridItemClickListener, WxActivityView, SunColumnsView, SceneRestorable {

    private int backKeyMode = 0;
    ObjectAnimator animator;
    boolean hasThemeBg;
    int statusBarHeight;


    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;

    /**
     * 是否是登录返回页面
     */
    public boolean isLoginReturn;

    TextView titleTextView;

    ImageView searchIcon;
    String currentUrl2;
    public int currentIndex;

    ImageView bottomIcon;
    ImageView logoImage;
    ImageView toolbarBgImageAlt;
    private NewColumn currentColumn;
    String currentColumnName;
    private String columnDisplayMode;
    private boolean hasWxMsg;
    private final int configHeight;
    private Drawable defaultBackground;
    private final int initialIndex;
    ClientInfoUploader presenter;

    FrameLayout fragmentContainerLeft;
    FrameLayout contentContainer;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    ValueCallback uploadCallback;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;

    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    public View includeHomeToorbarCustomizeHead;

    private ConfigBean.TopOldSettingBean topOldSetting;
    private Bitmap bgBitmap;
    private boolean hasTopBackground;

    RelativeLayout headerLayout;
    FrameLayout altBgFrame;
    LinearLayout bottomBar;
    private ArrayList columnList;

    /**
     * Index of the location column in LocationColumnHelper items.
     */
    public int LocationColumnPos; //定位区栏目所在位置
    private boolean hasLocationColumn; //是否有定位区
    private boolean isLocationDataUpdated;

    private boolean isPageVisible;
    private boolean isPageCached;

    private boolean defaultIndexSet;

    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn; // 默认地区（通过接口获取）
    private boolean isScrollHeaderShown;
    /**
     * The tab index from the previous performClickForScrollModel call, used to detect a reselected
     * tab.
     */
    public int lastCurrIndex;

    private void performClickForScrollModel(NewColumn column, int position) {
        // An empty or literal "null" style only shows a load error. The header, message badge and
        // toolbar code below still run.
        if ("".equalsIgnoreCase(column.columnStyle) || "null".equalsIgnoreCase(column.columnStyle)) {
            ToastUtils.show(mContext.getResources().getString(R.string.loading_error));
        } else {
            // Reselecting the current TV or radio tab only refreshes the toolbar, so its playing
            // content is not rebuilt. Any other tap, or a tap on a different tab, goes to
            // showColumn.
            if (position != lastCurrIndex || (!column.columnStyle.equalsIgnoreCase("电视") && !column.columnStyle.equalsIgnoreCase("广播"))) {

                if (position == lastCurrIndex && column.columnStyle.equalsIgnoreCase("新闻")) {
                    NewsViewPagerFragment currentFragment = getCurrentNewsViewPagerFragment();
                    if (currentFragment != null) {
                        Fragment currentChildFragment = currentFragment.getCurrentFragment();
                        // On a reselected news tab whose visible child is a TvCast fragment, only
                        // the toolbar is refreshed, as for TV and radio tabs. With no pager
                        // fragment the column is shown normally.
                        if ((currentChildFragment instanceof TvCastDetailsFragment || currentChildFragment instanceof TvCastParentFragment)) {
                            setToolBarShowContent(column);
                        } else {
                            showColumn(column, position, lastCurrIndex);
                        }
                    } else {
                        showColumn(column, position, lastCurrIndex);
                    }
                } else {
                    showColumn(column, position, lastCurrIndex);
                }

            } else {
                setToolBarShowContent(column);
            }
            // This must stay after the showColumn calls, which take the previous index as their
            // third argument.
            lastCurrIndex = position;

            if (readApp.isAgreePrivacy && readApp.permissionDetailsIsDestory) {
                if (readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn && ReaderApplication.iplbsAddressBean == null && position == LocationColumnPos && hasLocationColumn && isPageVisible) {
                    // Clearing the flag here means the location prompt or request runs at most
                    // once until isPageVisible is set again.
                    isPageVisible = false;

                    // 检查权限，未允许则申请
                    if (getPackageManager().checkPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            getPackageName()) != PackageManager.PERMISSION_GRANTED && getPackageManager().checkPermission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(new PermissionActivity.PermissionResultListener() {
                            @Override
                            public void onGranted() {
                                // The user may have left the location tab while the dialog was
                                // open. Locate only if that tab is still current and both
                                // permissions are now held.
                                if (LocationColumnPos == currentIndex && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    // 权限允许后，请求定位
                                    LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                        @Override
                                        public void onLocated(Address address) {
                                            matchLocationColumn();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        }, getResources().getString(R.string.home_location), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                    } else {
                        // 已经有权限
                        if (readApp.configBean.OverallSetting.open_location_permission) {

                            // 请求定位
                            LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                @Override
                                public void onLocated(Address address) {
                                    matchLocationColumn();
                                }
                            });
                        }


                    }
                }
            }
        }

        // 是否显示顶部toolbar
        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // The 46dp custom header is used only on the first tab, and only when its column style is
        // "新闻icon".
        if (isShowToolsBarHeader.equals("1") && position == 0 && "新闻icon".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(position)).columnStyle)) {
            DensityUtils.setHeight(includeHomeToorbarCustomizeHead, DensityUtils.dip2px(HomeActivity.this, 46f));
        }

        // 首页头部 配置
        if ("1".equals(columnDisplayMode)) {
            // 是否显示头部滑动搜索
            if (isScrollHeaderShown) {
                if (searchIcon != null)
                    searchIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // 未读消息
        imgWxHomeMsg.setVisibility(position == 0 && hasWxMsg ? View.VISIBLE : View.GONE);


        // Only the first tab uses the theme's top image. It is read from
        // cacheDir/toolbar_image.jpg when present and downloaded through openWebUrl otherwise.
        if (position == 0) {
            if (!StringUtils.isBlank(themeData.themTopBg) && !"1".equalsIgnoreCase(isShowToolsBarHeader)) {
                // 切换页面对导航栏大图做 变灰处理
                if (hasThemeBg && new File(AppPaths.cacheDir + "/toolbar_image.jpg").exists()) {
                    Bitmap bitmap = BitmapUtils.decodeFile(AppPaths.cacheDir + "/toolbar_image.jpg");
                    // The grey tint is applied at decode time whenever gray mode is on.
                    if (themeData.themeGray == 1) {
                        bitmap = BitmapUtils.tintBitmap(bitmap, getResources().getColor(R.color.one_key_grey));
                    }
                    setToolbarBackground(bitmap);
                } else {
                    openWebUrl(themeData.themTopBg, "toolbar_image.jpg");
                }
            } else {
                applyToolbarStyle();
            }
        } else {
            applyToolbarStyle();
        }
    }

    /**
     * Sets the icon to a square. The size in dp comes from the older-version setting when
     * olderVersion is on.
     */
    private void setBottomIconSize(ImageView counterText) {
        ViewGroup.LayoutParams params = counterText.getLayoutParams();
        //将dp转为像素

        params.height = params.width = DensityUtils.dip2px(mContext, readApp.olderVersion ? readApp.configBean.TopNewSetting.bottom_icon_width_height2 : readApp.configBean.TopNewSetting.bottom_icon_width_height);
        counterText.setLayoutParams(params);
    }

    /**
     * Does nothing for a null account. A logged-in user (uType > 0) with no mobile number, when
     * binding is required, is sent to one-key login in bind mode. Everyone else is authorized into
     * home_webview.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            if (account.getuType() > 0) { //表示已登录
                new Intent();

                //校验手机登录的用户是否强制绑定手机号
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isBlank(account.getMobile())) {
                    // This marks that the page is left for phone binding and will be returned to.
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(HomeActivity.this, mContext, bundle, true);
                } else {
                    isLoginReturn = false;
                    WechatAuthHelper.getInstance().authorize(HomeActivity.this, null, home_webview, null, false);
                }

            } else {
                isLoginReturn = false;
                WechatAuthHelper.getInstance().authorize(HomeActivity.this, null, home_webview, null, false);
            }

            UserBehaviorManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
        }
    }

    /**
     * The presenter is created once and reused for later badge loads.
     */
    private void updateBadgeCount(int columnID) {
        if (badgePresenter == null) {
            badgePresenter = new ColumnPresenter(this);
        }
        badgePresenter.loadColumns(columnID + "");
    }

    private ColumnPresenter badgePresenter;

    private void matchLocationColumn() {
        String district = LocationHelper.getDistrict();
        String city = LocationHelper.getCity();
        Logger.debug("homeLocation", "获取定位后的城市：" + city);
        Logger.debug("homeLocation", "获取定位后的城市-区：" + district);
        Logger.debug("homeLocation", "获取定位后的城市-乡镇：" + district);

        // When the city is empty but a default location column exists, nothing is changed here.
        // The default is applied in handleLocationResult.
        if (!StringUtils.isEmpty(city) || defaultLocationColumn == null) {
            // 当区相同时
            for (int i = 0; i < getHomeLocationColumns().size(); ++i) {
                ColumnClassifyResponse.ColumnsBean cb = (ColumnClassifyResponse.ColumnsBean) columnList.get(i);
                // 对列表栏目名称进行模糊匹配,拿到相同
                // 取地区名称
                String columnName = cb.getColumnName().length() > 2 ? cb.getColumnName().substring(0, cb.getColumnName().length() - 1) : cb.getColumnName();
                // The district is tested before the city for each column, and the first column in
                // list order that matches wins. If the current column's name already appears in
                // the matched district or city, the column is left as it is.
                if (district.contains(columnName)) {
                    if (!district.contains(currentColumn.columnName)) {
                        updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(cb));
                        return;
                    } else {
                        return;
                    }
                } else if (city.contains(columnName)) { // 当市相同时
                    if (!city.contains(currentColumn.columnName)) {
                        updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(cb));
                        return;
                    } else {
                        return;
                    }
                }
            }

            // With no district or city match, the first column of the list becomes the location
            // column, if the list is non-empty.
            Logger.debug("homeLocation", "获取定位后的城市没有该栏目");
            if (columnList != null && columnList.size() > 0) {
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn((ColumnClassifyResponse.ColumnsBean) columnList.get(0)));
            }
        }

    }

    /**
     * A non-blank district means locating succeeded, so the page is marked cached and refreshed.
     * When locating failed and no update has happened yet, the slot at LocationColumnPos is
     * replaced, first by the server default and otherwise by the first column.
     */
    private void handleLocationResult(ColumnClassifyResponse.ColumnBean columnBean, List columnList) {
        if (!StringUtils.isBlank(LocationHelper.getDistrict())) {
            // 定位成功，刷首页
            isPageCached = true;
            applyLocationColumn(columnBean, columnList, false);
        } else {
            // 定位失败取接口返回的默认定位区
            if (isLocationDataUpdated) {
                applyLocationColumn(columnBean, columnList, false);
            } else {
                if (defaultLocationColumn != null) {
                    Logger.debug("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());

                    if (!isLocationDataUpdated) {
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID(); // 首页定位区列表的id
                    }

                    // Removing and re-adding at the same index keeps the list size, so the tabs
                    // after the location tab keep their positions.
                    LocationColumnHelper.getInstance().items.remove(LocationColumnPos);

                    NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    // The replacement is always shown as a news column, whatever style the source
                    // column had.
                    newColumn.columnStyle = "新闻";
                    LocationColumnHelper.getInstance().items.add(LocationColumnPos, newColumn);

                    // The view is re-shown only when the location tab is the first tab (or data
                    // was already updated), and either no default index was chosen or the user is
                    // on the location tab.
                    if ((isLocationDataUpdated || LocationColumnPos == 0) &&
                            (!defaultIndexSet || currentIndex == LocationColumnPos)) {
                        this.currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                        performClickForScrollModel(newColumn, currentIndex);
                    }

                    // The tabs are rebuilt so the location tab shows the replaced column's name.
                    buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
                } else { // 否则默认取第一个栏目
                    if (columnList.size() > 0) {
                        ColumnClassifyResponse.ColumnsBean columnsBean = (ColumnClassifyResponse.ColumnsBean) columnList.get(0);
                        Logger.debug("location", "定位失败，默认定位的栏目：" + columnsBean.toString());

                        if (!isLocationDataUpdated) {
                            ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID(); // 首页定位区列表的id
                        }

                        LocationColumnHelper.getInstance().items.remove(LocationColumnPos);

                        NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                        newColumn.columnStyle = "新闻";
                        LocationColumnHelper.getInstance().items.add(LocationColumnPos, newColumn);

                        if ((isLocationDataUpdated || LocationColumnPos == 0) &&
                                (!defaultIndexSet || currentIndex == LocationColumnPos)) {
                            this.currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                            performClickForScrollModel(newColumn, currentIndex);
                        }

                        buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
                    }
                }
            }
        }
    }

    private void bindTabClick(RelativeLayout newView, final int position, final NewColumn column) {
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index and column are set first, because the analytics payload and
                // performClickForScrollModel both read them.
                HomeActivity.this.currentIndex = position;
                HomeActivity.this.currentColumn = column;

                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (presenter == null) {
                        presenter = new ClientInfoUploader();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("{").append("\"").append("bottom_tab_name").append("\"").append(":")
                            .append("\"").append(HomeActivity.this.currentColumn.getColumnName()).append("\"")
                            .append(",").append("}");
                    presenter.uploadIfAgreed("click_event", sb.toString());
                }

                if (readApp.configBean.FenceSetting.isScroll) {
                    animateToolbarIn();
                }
                if (!isDoubleClick()) {
                    if (!isDoubleClick() && HomeActivity.this.currentColumn != null) {
                        HomeActivity.this.currentColumn.columnName.equals(currentUrl2);
                    }

                    // currentUrl2 and the parent column name change only on a single click. A
                    // double click keeps the previous values.
                    currentUrl2 = HomeActivity.this.currentColumn.columnName;
                    readApp.theParentColumnName = currentUrl2;
                }

                setBottomSelected(currentIndex);
                performClickForScrollModel(column, currentIndex);
            }
        });
    }

    private void applyToolbarBackground() {
        if (defaultBackground != null) {
            // 获取要显示 Drawable 的 View
            ImageView targetView = logoImage;
            // logoImage is the default target. The alternate image is used only when the bottom
            // bar is not visible and the alternate frame is.
            if (bottomBar == null || bottomBar.getVisibility() != View.VISIBLE) {
                if (altBgFrame != null && altBgFrame.getVisibility() == View.VISIBLE) {
                    targetView = toolbarBgImageAlt;
                }
            }

            if (themeData.themeGray == 1) {
                //变灰
                GrayscaleUtils.applyGray(targetView);
            }

            if (targetView != null) {

                // Sizing runs only when the view is first made visible, so later calls just swap
                // the drawable.
                if (targetView.getVisibility() != View.VISIBLE) {
                    targetView.setVisibility(View.VISIBLE);

                    if (bgBitmap != null) {
                        // 动态设置 ImageView 的大小
                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        int originalWidth = bgBitmap.getWidth();
                        int originalHeight = bgBitmap.getHeight();
                        // The height keeps the bitmap's aspect ratio at full screen width. For
                        // example, a 1080 px screen and a 750x300 bitmap give 1080*300/750 = 432
                        // px.
                        int targetHeight = readApp.screenWidth * originalHeight / originalWidth;


                        // 设置宽度为屏幕宽度，高度为计算后的高度
                        params.width = readApp.screenWidth;
                        params.height = targetHeight;
                        targetView.setLayoutParams(params);
                        // The recorded toolbar height excludes the status bar. The spacer view
                        // takes the image height minus the 46dp toolbar.
                        readApp.homeToolbarTopHeight = targetHeight - readApp.staBarHeight;

                        ViewGroup.LayoutParams layoutParams2 = toolbar_top_v0.getLayoutParams();
                        layoutParams2.height = targetHeight - DensityUtils.dip2px(mContext, 46);
                        toolbar_top_v0.setLayoutParams(layoutParams2);
                    }

                }

                // 设定 Drawable 到目标 ImageView 上
                targetView.setImageDrawable(defaultBackground);
                // The toolbar is made transparent so the image behind it shows through.
                targetView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 使其他部分透明
                mToolbar.setBackgroundColor(Color.TRANSPARENT);


            } else {
                // 如果找不到 ImageView，就直接使用背景
                mToolbar.setBackground(defaultBackground);
            }

        }

    }

    /**
     * Paints the plain toolbar only when there is no top background image. Later steps override
     * the colour in this order: toolbar_bg, the first-tab header colour, gray mode, then the
     * status bar colour.
     */
    private void applyToolbarStyle() {

        if (!hasTopBackground) {
            ShapeDrawable toolsBarShape = new ShapeDrawable();
            toolsBarShape.getPaint().setStyle(Paint.Style.FILL);
            //主题色
            String toolbarSetting = readApp.configBean.TopOldSetting.toolbar_bg;
            if (ReaderApplication.getInstace().isThemeColor(toolbarSetting)) {
                toolsBarShape.getPaint().setColor(dialogColor);
            } else {
                toolsBarShape.getPaint().setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            }

            if (currentIndex == 0 && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (topOldSetting.isShowLogoThemeColor) {
                    //主题色
                    toolsBarShape.getPaint().setColor(dialogColor);
                } else {
                    toolsBarShape.getPaint().setColor(Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color));
                }
            }
            //全局黑白模式
            if (themeData.themeGray == 1) {
                toolsBarShape.getPaint().setColor(dialogColor);
            }
            //栏目现有toolbar上是否有顶部背景图
            if ((hasThemeBg || !StringUtils.isBlank(themeData.themTopBg)) && currentIndex > 0 && "1".equalsIgnoreCase(currentColumnName)
                    && DeviceUtils.supportsStatusBarColor()) {

                Window window = getWindow();
                //由窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                //设置状态栏布局
                int visiblity = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(visiblity);

                int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                //主题色
                if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
                if (themeData.themeGray == 1) {
                    visiblity = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    getWindow().getDecorView().setSystemUiVisibility(visiblity);
                    color = dialogColor;
                }

                // A white status bar switches to dark icons. These flags replace the earlier ones,
                // so LAYOUT_STABLE is dropped in this case.
                if (color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                    visiblity = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    window.getDecorView().setSystemUiVisibility(visiblity);
                }
                toolsBarShape.getPaint().setColor(color);
            }

            Drawable[] drawables = new Drawable[]{toolsBarShape};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            homeToolbar.setBackgroundDrawable(layerDrawable);
            // The height adds the status bar to the 46dp toolbar, because the layout draws under
            // the status bar.
            DensityUtils.setHeight(homeToolbar, DensityUtils.dip2px(this, 46f) + statusBarHeight);
        }
    }
}
