package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CustomGridView;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {
    ImageView homeMsgView;
    ImageView topIconImage;
    ImageView bottomIcon;
    ImageView topRightImage;
    LinearLayout leftSearchLayout;
    ImageView columnEditIcon;
    ImageView columnSearchIcon;
    ImageView logoRightImage;
    RelativeLayout navMenuLayout;
    private HashMap tabLayoutMap;
    private HashMap columnRefreshMap;
    private boolean exitGuard;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;
    ClientInfoUploader presenter;
    View bottomBarView2;
    RelativeLayout rightLayout;
    private HashMap columnGroupMap;

    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    @BindView(R.id.my_category_tip_text)
    public TextView my_category_tip_text;
    @BindView(R.id.my_category_text)
    public TextView my_category_text;
    @BindView(R.id.more_category_text)
    public TextView more_category_text;
    @BindView(R.id.more_category_tip_text)
    public TextView more_category_tip_text;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        // Captured as final so the layout listener below uses the mode in effect when the event
        // arrived.
        final boolean olderVersion = readApp.olderVersion;
        float sizePx1 = getResources().getDimension(R.dimen.home_top_icon_size_older);
        float sizePx2 = getResources().getDimension(R.dimen.home_top_icon_size_normal);
        float height = olderVersion ? sizePx1 : sizePx2;

        //旧版样式适配
        if (leftSearchLayout != null && leftSearchLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftSearchLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(olderVersion ? R.dimen.home_top_search_height_older : R.dimen.home_top_search_height_normal);
            layoutParams.bottomMargin = DensityUtils.dp2px(mContext, olderVersion ? 8.5f : 9.5f);
            leftSearchLayout.setLayoutParams(layoutParams);
        }

        if (topIconImage != null) {
            int right_icon_padding = (int) getResources().getDimension(olderVersion ? R.dimen.home_top_icon_padding_older : R.dimen.home_top_icon_padding_normal);
            topIconImage.setPadding(right_icon_padding, right_icon_padding, right_icon_padding, right_icon_padding);
            if (topIconImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topIconImage.getLayoutParams();
                layoutParams.rightMargin = DensityUtils.dp2px(mContext, olderVersion ? 3.5f : 0);
                topIconImage.setLayoutParams(layoutParams);
            }

            if (navMenuLayout != null && navMenuLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) navMenuLayout.getLayoutParams();
                layoutParams.width = layoutParams.height = (int) height;
                layoutParams.topMargin = DensityUtils.dp2px(mContext, olderVersion ? 2f : 0f);
                navMenuLayout.setLayoutParams(layoutParams);
            }
        }

        int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
        // Older mode shrinks the configured padding by 2dp before conversion, so a configured 8
        // becomes 6dp.
        right_icon_padding = DensityUtils.dp2px(mContext, olderVersion ? right_icon_padding - 2 : right_icon_padding);
        if (topOldSetting.logo_right_btn) {
            if (logoRightImage != null) {
                logoRightImage.setPadding(right_icon_padding, right_icon_padding, right_icon_padding, right_icon_padding);
            }
        }
        if (homeMsgView != null) {
            homeMsgView.setPadding(right_icon_padding, right_icon_padding, right_icon_padding, right_icon_padding);
        }

        if (topRightImage != null && topRightImage.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) topRightImage.getLayoutParams();
            // 等布局完成后按原宽高比例缩放
            topRightImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the resize runs once; setLayoutParams below triggers
                    // another layout pass that would call this again.
                    topRightImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The callback can arrive after the activity has started finishing.
                    if (isFinishing() || isDestroyed() || mContext == null) {
                        return;
                    }
                    int width = topRightImage.getWidth();
                    int height = topRightImage.getHeight();
                    imageParams.width = olderVersion ? width + DensityUtils.dp2px(mContext, 12f) : width;
                    // Older mode widens by 12dp and keeps the measured aspect ratio. For example,
                    // 60x20 px at density 2 gives scale 3, width 60+24=84 and height 84/3=28. A
                    // measured height of 0 gives an infinite or NaN scale and a height of 0 rather
                    // than an exception.
                    float scale = (float) width / height;
                    imageParams.height = olderVersion ? (int) (imageParams.width / scale) : height;
                    imageParams.bottomMargin = DensityUtils.dp2px(mContext, olderVersion ? 8.5f : 9.5f);
                    topRightImage.setLayoutParams(imageParams);
                }
            });
        }

        if (bottomIcon != null) {
            int h_padding = DensityUtils.dp2px(mContext, olderVersion ? 4f : 8f);
            bottomIcon.setPadding(h_padding, h_padding, h_padding, h_padding);
        }

        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int bottom_scale_size = readApp.configBean.TopNewSetting.bottom_scale_size;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
            // The configured bottom_scale_size, in dp, is taken off the dimension height for the
            // chosen mode.
            layoutParams.height = (int) (olderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal)) - DensityUtils.dp2px(mContext, bottom_scale_size);
            llHomeBottomNavigationBottom.setLayoutParams(layoutParams);
            // Tabs are rebuilt only once a column is selected, so the new height applies to them
            // at currentIndex.
            if (currentColumn != null) {
                buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
            }
        }

        if (tabLayoutMap != null && tabLayoutMap.size() > 0) {
            for (int i = 0; i < tabLayoutMap.size(); i++) {
                // Assumes the column list has at least as many entries as tabLayoutMap, since
                // get(i) throws otherwise. Tabs are found by column ID string, not by position in
                // the map.
                NewColumn column1 = (NewColumn) LocationColumnHelper.getInstance().items.get(i);
                TabSlideLayout tabSlideLayout = (TabSlideLayout) tabLayoutMap.get(column1.columnID + "");
                if (null != tabSlideLayout) {
                    tabSlideLayout.setTextSizes(olderVersion ? 23f : 16f, olderVersion ? 24 : 20);
                    // Reapplies the current tab's selection so it picks up the new text sizes.
                    tabSlideLayout.updateTabSelection(tabSlideLayout.getCurrentTab(), false);
                }
            }
        }

        if (columnEditIcon != null && columnEditIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) columnEditIcon.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) height;
            columnEditIcon.setLayoutParams(layoutParams);
        }

        if (columnSearchIcon != null) {
            ViewGroup.LayoutParams layoutParams = columnSearchIcon.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) height;
            columnSearchIcon.setLayoutParams(layoutParams);
        }

        // Text sizes and grid spacing change only when all five labels are bound.
        if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null && more_category_text != null && more_category_tip_text != null) {
            tvColumnComplete.setTextSize(olderVersion ? 19f : 13f);
            my_category_tip_text.setTextSize(olderVersion ? 16f : 12f);
            my_category_text.setTextSize(olderVersion ? 22f : 16f);
            more_category_text.setTextSize(olderVersion ? 22f : 16f);
            more_category_tip_text.setTextSize(olderVersion ? 16f : 12f);

            if (customGridviewAbove != null) {
                customGridviewAbove.setHorizontalSpacing(olderVersion ? DensityUtils.dp2px(mContext, 5f) : DensityUtils.dp2px(mContext, 15f));
                customGridviewAbove.setVerticalSpacing(DensityUtils.dp2px(mContext, 5f));
            }
            if (customGridviewUnder != null) {
                customGridviewUnder.setHorizontalSpacing(olderVersion ? DensityUtils.dp2px(mContext, 10f) : DensityUtils.dp2px(mContext, 15f));
                customGridviewUnder.setVerticalSpacing(olderVersion ? DensityUtils.dp2px(mContext, 10f) : DensityUtils.dp2px(mContext, 15f));
            }
        }
    }

    ValueCallback uploadCallback;
    public int currentIndex;
    private ImageView normalStyleTopBg;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    private NewColumn currentColumn;
    private ConfigBean.TopOldSettingBean topOldSetting;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // Installs the APK whose path was cached under download_new_version_path; nothing
                // happens when the cache has no path.
                if (!StringUtils.isEmpty(mCache.get("download_new_version_path"))) {
                    installApk(mCache.get("download_new_version_path"));
                }
                break;

            case 168:
                Logger.debug(TAG_LOG, TAG_LOG + "-onActivityResult-1:");
                checkReadPhoneStatusPermissions();
                break;
            default:
                if (resultCode == RESULT_OK) {
                    //上传图片回调功能
                    if (requestCode != 1234) {
                        Logger.warn(TAG_LOG, "Unexpected value: " + requestCode);
                    } else if (uploadMessage2 != null) {
                        onSingleFileChooserResult(resultCode, data);
                    } else if (uploadMessage != null) {
                        onFileChooserResult(resultCode, data);
                    } else
                        Toast.makeText(HomeActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                } else {
                    // 取消选择时回调空值
                    if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (null != uploadMessage2) {
                        uploadMessage2.onReceiveValue(null);
                        uploadMessage2 = null;
                    }
                }
        }
    }

    @Override
    public void onBackPressed() {
        if (columnRefreshMap != null && columnRefreshMap.size() > 0) {
            ArrayList<NewColumn> items = LocationColumnHelper.getInstance().items;
            int index = 0;
            for (NewColumn newColumn : items) {
                // Fragments are keyed by the column ID as a string, so lookups must use the same
                // columnID + "" form.
                HomeWebViewFragment homeWebViewFragment = (HomeWebViewFragment) columnRefreshMap.get(newColumn.columnID + "");
                // index is 1-based after this increment, so index == items.size() marks the last
                // column.
                index++;
                if (null != homeWebViewFragment && homeWebViewFragment.isAdded() && homeWebViewFragment.isVisible()) {
                    // pageGoBack() runs here only when the browser exists. A false result sends
                    // the press to callBackOnKeyDown, unless exitGuard is set, in which case the
                    // press is dropped.
                    if (homeWebViewFragment.getYouzanBrowser() != null && !homeWebViewFragment.getYouzanBrowser().pageGoBack()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "0" + "-");
                        if (exitGuard) {
                            return;
                        }
                        callBackOnKeyDown();
                        Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "1" + "-");
                        return;
                    } else {
                        // Reached when pageGoBack() returned true or there is no browser; on the
                        // last column callBackOnKeyDown still runs.
                        if (index == items.size()) {
                            Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "2" + "-");
                            callBackOnKeyDown();
                        } else {
                            // A visible fragment with a browser ends the walk here; without one
                            // the loop moves on to the next column.
                            if (null != homeWebViewFragment.getYouzanBrowser()) {
                                Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "6" + "-");
                                return;
                            }
                            Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "7" + "-");
                        }

                    }
                } else {
                    // A hidden or missing fragment only matters on the last column, where the
                    // default back handling runs.
                    if (index == items.size()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "3" + "-");
                        callBackOnKeyDown();
                    }
                }
            }
        } else if (columnGroupMap != null && columnGroupMap.size() > 0) {
            ArrayList<NewColumn> items = LocationColumnHelper.getInstance().items;
            int index = 0;
            for (NewColumn newColumn : items) {
                YouzanFragment youzanFragment = (YouzanFragment) columnGroupMap.get(newColumn.columnID + "");
                index++;
                if (null != youzanFragment && youzanFragment.isAdded() && youzanFragment.isVisible()) {
                    if (youzanFragment.browser2 != null && !youzanFragment.browser2.pageGoBack()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "0" + "-");
                        if (exitGuard) {
                            return;
                        }
                        callBackOnKeyDown();
                        Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "1" + "-");
                        return;
                    } else {
                        if (index == items.size()) {
                            Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "2" + "-");
                            callBackOnKeyDown();
                        } else {
                            if (null != youzanFragment.browser2) {
                                Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "6" + "-");
                                return;
                            }
                            Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "7" + "-");
                        }

                    }
                } else {
                    if (index == items.size()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "3" + "-");
                        callBackOnKeyDown();
                    }
                }
            }
        } else {
            Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "5" + "-");
            callBackOnKeyDown();
        }
    }
}
