package com.raltetix.news.yuanherb.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivityOld;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;

import app.account2.UserAccountManager;
import app.callback2.WxActivityView;
import app.callback2.SunColumnsView;
import app.creation.CreationNavigator;
import app.torvilix.TorviLixVideoHelper;
import app.auth.OneKeyLoginHelper2;
import media.MediaSelectListener;
import share.ShareHelper;
import tools.GrayscaleUtils;
import tools.Logger;
import app.bean.NewsItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen: builds the bottom tabs, switches the location-based column and sizes the top
 * background image.
 */
public class HomeActivityNew extends BaseActivity
        implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener,
        SunColumnsView, SceneRestorable, MediaSelectListener {

    ClientInfoUploader presenter;
    private ConfigBean.TopNewSettingBean topNewSetting;
    private ColumnClassifyResponse.ColumnsBean defaultColumn;
    private ImageView topRedImg;
    private float bigBgWidth;
    private float bigBgHeight;
    private ValueCallback uploadCallback;
    @BindView(com.raltetix.news.yuanherb.R.id.aloneTitle)
    TextView aloneTitle;
    private ValueCallback uploadCallbackAboveL;
    private Uri cameraImageUri;
    public NewColumn currentColumn;
    ValueCallback filePathCallback;
    String pendingUrl;
    int displayMode;
    private int columnLayoutMode;
    private Bundle savedState;
    Scene mobScene;
    @BindView(com.raltetix.news.yuanherb.R.id.status_bar_view)
    public View status_bar_view;
    private LinearLayout columnSearchLayout;
    private FrameLayout contentFrame;
    private final int requestCode;
    private String pendingLinkUrl;
    public int currentIndex;
    NewColumn lastColumn;

    private Drawable topBgDrawable;
    private GifDrawable gifDrawable;
    Boolean hasRedDot;
    private HashMap columnCache;
    private AccountBaseInfo.InteractionEntity interactionInfo;
    /**
     * Index of the location column within the shared column items list.
     */
    public int LocationColumnPos;

    private boolean homeLocationSet;

    private boolean isHomeVisible;

    private boolean isScrolling;


    /**
     * Chooses a location column from the located address, or from the stored city and district
     * when address is null.
     */
    private void applyLocationAddress(Address address) {
        String area = (address != null) ? address.getSubLocality() : LocationHelper.getDistrict();
        String city = (address != null) ? address.getLocality() : LocationHelper.getCity();;
        Logger.debug("homeLocation", "获取定位后的城市：" + city);
        Logger.debug("homeLocation", "获取定位后的城市-区县：" + area);
        if (address != null) {
            Logger.debug("homeLocation", "获取定位后的城市-乡镇：" + address.getSubAdminArea());
        }
        // With no city and a default column available, the current selection is kept.
        if (StringUtils.isEmpty(city) && defaultColumn != null) {
            return;
        }
        ArrayList<ColumnClassifyResponse.ColumnsBean> lists = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().getColumnList();
        for (int i = 0; i < lists.size(); i++) {
            ColumnClassifyResponse.ColumnsBean columnsBean = lists.get(i);
            // A column name longer than 2 characters loses its last character before matching,
            // e.g. a 4-character name is matched by its first 3; shorter names are used whole.
            String cityName = columnsBean.getColumnName().length() > 2
                    ? columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1)
                    : columnsBean.getColumnName();
            // The district is checked before the city, so a district match wins over a city match
            // within the same column.
            if (area.contains(cityName)) {
                // If the current column name already appears in the located place, nothing is
                // replaced and the shown tab is left alone.
                if (area.contains(currentColumn.columnName)) {
                    return;
                }
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                updateHomeLocationData(newColumn);
                return;
            } else if (city.contains(cityName)) {
                if (city.contains(currentColumn.columnName)) {
                    return;
                }
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                updateHomeLocationData(newColumn);
                return;
            }
        }
        Logger.debug("homeLocation", "获取定位后的城市没有该栏目");
        // With no match, the first location column is used; an empty list leaves everything
        // unchanged.
        if (lists.size() > 0) {
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(lists.get(0));
            updateHomeLocationData(newColumn);
        }
    }

    private void resolveLocationColumn(ColumnClassifyResponse.ColumnBean columnBean, List items) {
        // Precedence: a known district, then an already set home location, then the default column
        // from the response, then the first item in the list.
        if (!StringUtils.isBlank(LocationHelper.getDistrict())) {
            this.isHomeVisible = true;
            this.locateColumn(columnBean, items, false);
        } else if (this.homeLocationSet) {
            this.locateColumn(columnBean, items, false);
        } else if (defaultColumn != null) {
            Logger.debug("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultColumn.toString());
            if (!this.homeLocationSet) {
                ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
            }
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
            this.replaceLocationColumn(newColumn);
        } else if (items.size() > 0) {
            ColumnClassifyResponse.ColumnsBean columnsBean = (ColumnClassifyResponse.ColumnsBean) items.get(0);
            Logger.debug("location", "定位失败，默认定位的栏目：" + columnsBean.toString());
            if (!this.homeLocationSet) {
                ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
            }
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
            this.replaceLocationColumn(newColumn);
        }
    }

    private void updateBottomIconSize(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The icon is square, and its dp size comes from the second config value when olderVersion
        // is set.
        int wh = DensityUtils.dp2px(mContext, readApp.olderVersion ? topNewSetting.bottom_icon_width_height2
                : topNewSetting.bottom_icon_width_height);
        params.width = wh;
        params.height = wh;
        imageView.setLayoutParams(params);
    }

    private void replaceLocationColumn(NewColumn locationColumn) {
        // Removing and re-adding at LocationColumnPos keeps the list size and order unchanged, so
        // LocationColumnPos must be a valid index into items.
        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(this.LocationColumnPos);
        NewColumn temp = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().currentColumn;
        // A value of -1 means nothing has been recorded yet, so the column's original ID is kept
        // only on the first replacement.
        if (com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().currentColumnIndex == -1) {
            com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().currentColumnIndex = temp.columnID;
        }
        // The existing column object is updated in place rather than replaced, so anything holding
        // a reference to it sees the new ID and fragment.
        temp.columnID = locationColumn.columnID;
        temp.customBlankFragment = locationColumn.customBlankFragment;
        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().locationColumn = locationColumn;
        aloneTitle.setText((com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().locationColumn == null
                ? currentColumn : com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().locationColumn).columnName);//初始化顶部title
        temp.columnStyle = "新闻";

        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(this.LocationColumnPos, temp);
        // Switch to the location tab only if a home location is set, the location tab is first, or
        // its defaultSwitchPostion is 1, and either no scroll is in progress or that tab is
        // already current.
        if ((homeLocationSet || LocationColumnPos == 0 || temp.defaultSwitchPostion == 1) && (!this.isScrolling || this.currentIndex == this.LocationColumnPos)) {
            this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
            performClickForScrollModel(temp, this.currentIndex);
        }
        // interactionInfo is passed to the tab refresh once and then cleared, so later refreshes
        // do not reuse it.
        refreshBottomTabsWithReply(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex, interactionInfo);

        interactionInfo = null;
    }
    private void bindTabClick(RelativeLayout bottomBarLayout, final int position, final NewColumn tabColumn) {
        bottomBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: login-gated link, mini program, fly card, then
                // contribution types. Only the final branch changes the selected tab.
                if ("外链".equals(tabColumn.columnStyle) && StringUtils.isLoginLink(tabColumn.linkUrl)) {
                    if (!UserAccountManager.loggedIn || HomeActivityNew.this.getAccountInfo() == null) {
                        Bundle bundle = new Bundle();
                        new OneKeyLoginHelper2((Activity) HomeActivityNew.this.mContext, HomeActivityNew.this.mContext, bundle);
                        // The tapped column ID is recorded before returning, while the login flow
                        // is left to run.
                        HomeActivityNew.this.readApp.continueToTheAiLv1ColumnID = tabColumn.columnID;
                        return;
                    }
                }
                if (CreationNavigator.isJumpApp(tabColumn.columnStyle, tabColumn.linkmpUserName)) {
                    try {
                        String originId = tabColumn.columnName;
                        String path = tabColumn.getLinkmpPath();
                        ShareHelper.showMiniProgramDialog(HomeActivityNew.this, HomeActivityNew.this.mContext, originId, tabColumn.getLinkmpUserName(), path);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TorviLixVideoHelper.isTorviLixType(tabColumn.columnStyle)) {
                    TorviLixVideoHelper.openTorviLixHome(HomeActivityNew.this.mContext, tabColumn.columnID + "");
                    return;
                }
                if (CreationNavigator.isTypeTwo(tabColumn.getContributeStyle())) {
                    CreationNavigator.openPublish(HomeActivityNew.this, tabColumn.getContributeStyle(), false);
                    return;
                }
                // The publish screen opens without changing currentIndex or the bottom selection.
                if (CreationNavigator.isTypeThree(tabColumn.getContributeStyle())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    //新样式
                    if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                        intent.setClass(HomeActivityNew.this.mContext, PublishCreationActivity.class);
                    } else {//旧样式
                        intent.setClass(HomeActivityNew.this.mContext, PublishCreationActivityOld.class);
                    }
                    bundle.putBoolean("isSubList", false);
                    intent.putExtras(bundle);
                    HomeActivityNew.this.startActivity(intent);
                } else {
                    HomeActivityNew.this.currentIndex = position;
                    // The banner flag is true only when the first tab is selected.
                    HomeActivityNew.this.readApp.bannerInWindowsVisiable = (HomeActivityNew.this.currentIndex == 0);

                    HomeActivityNew.this.currentColumn = tabColumn;
                    //使用可视化事件埋点
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        // The uploader is created lazily on the first tracked click and then
                        // reused.
                        if (HomeActivityNew.this.presenter == null) {
                            HomeActivityNew.this.presenter = new ClientInfoUploader();
                        }
                        HomeActivityNew.this.presenter.uploadIfAgreed("click_event",
                                "{\"bottom_tab_name\":\"" + HomeActivityNew.this.currentColumn.getColumnName() + "\",}");
                    }
                    if (!BaseActivity.isDoubleClick()) {
                        if (!BaseActivity.isDoubleClick()) {
                            if (null != (HomeActivityNew.this.currentColumn))
                                if (HomeActivityNew.this.currentColumn.columnName.equals(HomeActivityNew.this.lastColumn != null ? HomeActivityNew.this.lastColumn.columnName : ""))
                                    ;
                        }
                        //记录第一次点击的columnname     第二声用来判断点击的类型
                        if (HomeActivityNew.this.lastColumn == null) {
                            //进入主界面第一次
                            NewsItem newsItem = new NewsItem();
                            NewColumn currentColumn = HomeActivityNew.this.currentColumn;
                            newsItem.setParentColumn(currentColumn);
                            newsItem.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");//新的点击的位置
                            newsItem.setPinned(false);//取消选中的
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.track(newsItem);
                            }

                            NewsItem firstItem = new NewsItem();
                            NewColumn lastColumn = HomeActivityNew.this.lastColumn;
                            firstItem.setParentColumn(lastColumn);
                            firstItem.setPublishTime(lastColumn != null ? lastColumn.getColumnName() : "");
                            firstItem.setPinned(true);//选中的
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.track(firstItem);
                            }

                        } else {
                            //记录非第一次点击的
                            if (!HomeActivityNew.this.lastColumn.columnName.equals(HomeActivityNew.this.currentColumn.columnName)) {
                                if (!HomeActivityNew.this.lastColumn.columnName.equals("我的")) {
                                    //第一次点击的位置
                                    NewsItem item = new NewsItem();
                                    NewColumn lastColumn = HomeActivityNew.this.lastColumn;
                                    item.setParentColumn(lastColumn);
                                    item.setPublishTime(lastColumn != null ? lastColumn.getColumnName() : "");
                                    item.setPinned(true);//选中的
                                    if (ReaderApplication.getInstace().trackerManager != null) {
                                        ReaderApplication.getInstace().trackerManager.track(item);
                                    }
                                }
                                //新的点击的位置
                                if (!HomeActivityNew.this.currentColumn.columnName.equals("我的")) {
                                    NewsItem endNewsItem = new NewsItem();
                                    NewColumn newColumn = HomeActivityNew.this.currentColumn;
                                    endNewsItem.setParentColumn(newColumn);
                                    endNewsItem.setPublishTime(newColumn != null ? newColumn.getColumnName() : "");//新的点击的位置
                                    endNewsItem.setPinned(false);
                                    if (ReaderApplication.getInstace().trackerManager != null) {
                                        ReaderApplication.getInstace().trackerManager.track(endNewsItem);
                                    }
                                }
                            }
                        }
                        // lastColumn is updated only when the click is not a double click, yet the
                        // selection and content switch below run in both cases.
                        HomeActivityNew.this.lastColumn = HomeActivityNew.this.currentColumn;
                        HomeActivityNew.this.readApp.theParentColumnName = HomeActivityNew.this.lastColumn.columnName;
                    }
                    HomeActivityNew.this.setBottomSelected(HomeActivityNew.this.currentIndex);
                    HomeActivityNew.this.performClickForScrollModel(tabColumn, HomeActivityNew.this.currentIndex);
                }
            }
        });
    }

    private void updateTopImage() {
        // Nothing is done until the top background drawable has loaded. If the image view is
        // missing, the status bar view is shown instead.
        if (topBgDrawable != null) {
            if (topRedImg != null) {
                // The configured colour must be a string that Color.parseColor accepts, or it
                // throws IllegalArgumentException.
                topRedImg.setBackgroundColor(Color.parseColor(topNewSetting.top_reg_img_bg_color));

                if (topRedImg.getVisibility() != View.VISIBLE) {
                    topRedImg.setVisibility(View.VISIBLE);
                }
                // Resizing needs both background dimensions; a zero height would make the ratio
                // divide by zero.
                if (bigBgWidth != 0 && bigBgHeight != 0) {
                    ViewGroup.LayoutParams params = topRedImg.getLayoutParams();
                    int scanScreenWidth = readApp.screenWidth;
                    int scanScreenHeight = (int) (scanScreenWidth / (bigBgWidth / bigBgHeight));
                    params.width = scanScreenWidth;
                    params.height = scanScreenHeight;
                    // Integer division of the new size, e.g. a 750x200 background on a 1080 px
                    // screen gives height 288, and 1080/288 = 3, which is below 4, so the height
                    // becomes 1080/4 = 270.
                    int screenBg = (int) (params.width / params.height);
                    int statusBarHeight = 0;
                    int screenDensityDpi = ReaderApplication.getInstace().screenDensityDpi;
                    if (screenBg < 4) {
                        params.height = params.width / 4;
                    } else if (bigBgHeight < DensityUtils.dp2px(mContext, 56f)) {
                        if (screenDensityDpi >= 560) {
                            statusBarHeight = readApp.staBarHeight;
                        }
                        params.height = statusBarHeight + DensityUtils.dp2px(mContext, 56f);
                    }
                    topRedImg.setLayoutParams(params);
                    // The toolbar height stored for other screens excludes the status bar.
                    readApp.homeToolbarTopHeight = params.height - readApp.staBarHeight;
                }
                // A GIF background is loaded through Glide so it animates; a static drawable is
                // set directly.
                if (gifDrawable != null) {
                    Glide.with(mContext)
                            .load(gifDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .centerCrop()
                            .into(topRedImg);
                } else {
                    topRedImg.setImageDrawable(topBgDrawable);
                }
                topRedImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // On the first tab the top image takes the status bar area, so the separate status
                // bar view is hidden.
                if (currentIndex == 0) status_bar_view.setVisibility(View.GONE);
                // Alpha is reset to 0 in every display mode except 3.
                if (displayMode != 3)
                    setTopRedImgAlpha(0, true);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.applyGray(topRedImg);
                }
                // A configured top margin below 10 is raised to 10 dp. Only RelativeLayout,
                // LinearLayout and FrameLayout params are adjusted; any other params type is left
                // unchanged.
                if (topNewSetting.top_view_margintop_size < 10) {
                    if (columnSearchLayout != null) {
                        ViewGroup.LayoutParams screenBgParams = columnSearchLayout.getLayoutParams();
                        if (screenBgParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof LinearLayout.LayoutParams)) {
                            ((LinearLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof FrameLayout.LayoutParams)) {
                            ((FrameLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        }
                    }
                }
                if (topNewSetting.top_view_margintop_size < 10) {
                    if (contentFrame != null) {
                        ViewGroup.LayoutParams screenBgParams = contentFrame.getLayoutParams();
                        if (screenBgParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            contentFrame.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof LinearLayout.LayoutParams)) {
                            ((LinearLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            contentFrame.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof FrameLayout.LayoutParams)) {
                            ((FrameLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            contentFrame.setLayoutParams(screenBgParams);
                        }
                    }
                    if (columnSearchLayout != null) {
                        ViewGroup.LayoutParams screenBgParams = columnSearchLayout.getLayoutParams();
                        if (screenBgParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof LinearLayout.LayoutParams)) {
                            ((LinearLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof FrameLayout.LayoutParams)) {
                            ((FrameLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        }
                    }
                }
            } else {
                status_bar_view.setVisibility(View.VISIBLE);
            }
        }
    }

}
