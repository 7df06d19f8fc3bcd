package com.raltetix.news.yuanherb.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.util.BitmapUtil;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.mob.moblink.SceneRestorable;

import app.account2.UserAccountManager;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import events.EventDispatcher;

/**
 * 首页
 */
@Deprecated
public class HomeActivity extends BaseActivity
        implements
        View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.DragGridItemClickListener,
        WxActivityView,
        SunColumnsView,
        SceneRestorable {

    ImageView homeMsgView;
    private RelativeLayout bottomNavLayout;
    private LinearLayout toolbarLayout;
    String currentColumnName;
    ImageView bottomIcon;
    boolean isBottomTabSelected;
    ImageView homeSearchIcon;
    ImageView searchIcon;
    ImageView toolbarIcon;
    FrameLayout altBgFrame;
    LinearLayout bottomBar;
    LinearLayout leftSearchLayout;
    RelativeLayout logoRightLayout;
    ImageView logoRightImage;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessages;
    private Uri imageUri;
    ValueCallback filePathCallback;
    private ImageView imgNewsSubcribeBg;
    public ImageView imgNewsSubcribe;
    public View includeHomeToorbarCustomizeHead;
    private ImageView secondBottomIcon;
    private ImageView floatingMsgIcon;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    FrameLayout fragmentContainerLeft;
    private ConfigBean.TopOldSettingBean topOldSetting;
    ImageView logoImage;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    ImageView toolbarBgImageAlt;
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    TextView titleTextView;
    ImageView toolbarImage;
    RelativeLayout columnTitleLayout;
    RelativeLayout bottomLayout;
    private final int requestCode;
    private boolean loaded;
    private ImageView normalStyleTopBg;
    public int currentIndex;
    private String columnDisplayMode;
    private boolean isScrollHeaderShown;
    GradientDrawable toolbarBgDrawable;
    int statusBarHeight;
    boolean hasThemeBg;
    private boolean hasTopBackground;
    private Drawable backgroundDrawable;
    private boolean hasUnreadReply;

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    public void setIsShowNiceTab(boolean canRefresh, boolean showTab, String type) {
        // Tab 0, or any tab with a news pager fragment, always shows the tab strip, whatever the
        // caller passes.
        if (currentIndex == 0 || getCurrentNewsViewPagerFragment() != null) {
            showTab = true;
        }
        fragmentContainerLeft.setVisibility(showTab ? View.VISIBLE : View.GONE);
        if (showTab || canRefresh) {
            if (includeHomeToorbarCustomizeHead != null) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }
            // The title text and the tab strip take turns: the title is shown only when the tab
            // strip is hidden.
            titleTextView.setVisibility(showTab ? View.GONE : View.VISIBLE);
        } else {
            if (includeHomeToorbarCustomizeHead != null) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }
        }
        // The title is replaced only when it is visible and type is non-empty; otherwise the old
        // text stays.
        if (titleTextView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(type)) {// type需要显示的title
            titleTextView.setText(type);
        }
    }


    public void setIsShowSubScribe(boolean showTiaoZhuan) {
        logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-setIsShowSubScribe-0-" + showTiaoZhuan);
        // These settings are string flags compared against "1", "2" and "0".
        // home_nomal_toolbar_search must not be null, since equals is called on it directly.
        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        String home_nomal_toolbar_search = topOldSetting.TopOldSettingList.home_nomal_toolbar_search;
        // With a theme background and the toolbar header shown, the toolbar is made transparent so
        // the background shows through.
        boolean isVideoSearch = (hasThemeBg || !StringUtils.isEmpty(themeData.themTopBg)) && "1".equalsIgnoreCase(isShowToolsBarHeader);
        if (currentIndex == 0) {// 首页
            if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (toolbarLayout != null) {
                    if (isVideoSearch) {
                        toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == mContext.getResources().getColor(R.color.white)) {
                        toolbarLayout.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
                        if (leftSearchLayout != null) {
                            ((GradientDrawable) leftSearchLayout.getBackground()).setColor(Color.parseColor("#80F8F8F8"));
                        }
                        if (toolbarIcon != null) {
                            toolbarIcon.setColorFilter(dialogColor);
                        }
                    } else {
                        toolbarLayout.setBackgroundColor(dialogColor);
                    }
                }

                if (bottomIcon != null && this.secondBottomIcon != null) {
                    bottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    secondBottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    // Tab 0 with the search icon: the subscribe and floating message icons are
                    // always hidden, and only the bottom icons follow showTiaoZhuan.
                    imgNewsSubcribe.setVisibility(View.GONE);
                    floatingMsgIcon.setVisibility(View.GONE);
                    if (Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) == getResources().getColor(R.color.white)) {
                        if (includeHomeToorbarCustomizeHead != null && !showTiaoZhuan) {
                            includeHomeToorbarCustomizeHead.setBackgroundColor(dialogColor);
                        }
                    }
                }
                homeSearchIcon.setVisibility(View.VISIBLE);
                if (topOldSetting.logo_right_btn && logoRightLayout != null) {
                    logoRightLayout.setVisibility(View.VISIBLE);
                    int logo_right_btn_type = topOldSetting.logo_right_btn_type; // 0 扫码 1 电子报 2 超链接
                    logoRightImage = mToolbar.findViewById(R.id.logo_right_btn_img);
                    if (logoRightImage != null) {
                        // 白色背景需要更换背景颜色
                        GradientDrawable drawable = toolbarBgDrawable;
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)
                                && !isVideoSearch) {
                            drawable.setColor(dialogColor);
                        }
                        // Type 0 is scan, 1 is e-paper and 2 is link. Any other value leaves the
                        // image as it was.
                        if (logo_right_btn_type == 0) {
                            logoRightImage.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_scan),
                                    ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (1 == logo_right_btn_type) {
                            logoRightImage.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_epaper),
                                    ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (2 == logo_right_btn_type) {
                            logoRightImage.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_link),
                                    ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        }
                        if (readApp.olderVersion) {
                            int day_padding = (int) getResources().getDimension(R.dimen.home_top_icon_padding_older);
                            logoRightImage.setPadding(day_padding, day_padding, day_padding, day_padding);
                        } else {
                            int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
                            // The config padding is in dp. Example: 8dp at density 2 gives 16px on
                            // each side.
                            int paddingS = DensityUtils.dpToPx(mContext, right_icon_padding);
                            if (topOldSetting.logo_right_btn && logoRightImage != null) {
                                logoRightImage.setPadding(paddingS, paddingS, paddingS, paddingS);
                            }
                        }
                    }
                }

            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("1")) {
                homeSearchIcon.setVisibility(View.GONE);
                imgNewsSubcribe.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                floatingMsgIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);

            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("2")) {
                altBgFrame.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                floatingMsgIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
            } else if ("2".equals(isShowSearchIcon) && "0".equals(home_nomal_toolbar_search)) {
                if (bottomIcon != null && this.secondBottomIcon != null) {
                    bottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    secondBottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    floatingMsgIcon.setVisibility(View.GONE);
                }
            }
        } else {
            imgNewsSubcribe.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
            floatingMsgIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
            if (bottomIcon != null) {
                bottomIcon.setVisibility(View.GONE);
            }
            if (secondBottomIcon != null) {
                secondBottomIcon.setVisibility(View.GONE);
            }
        }

        // The toolbar background is reapplied only after the icon visibilities above are set.
        if (showTiaoZhuan) {
            applyToolbarBackground();
        }
    }


    /**
     * Opens or closes the custom column panel with a 300 ms slide. Icons, toolbar, status bar and
     * bottom navigation are switched to match, and the open/closed state is posted as an event.
     */
    public void setCustomColumnLayoutHideShow(boolean isShowCustom) {
        // Stop any slide still attached to the panel before a new one is set, so two slides never
        // act on it at once.
        popViewSubScribe.clearAnimation();
        // Show slide: starts one full panel height (1f of its own height) below its place and
        // moves up to it.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0);
        animation.setDuration(300);//设置动画持续时间
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // The bottom layout is hidden as the show slide starts, and shown again straight
                // away when the panel is asked to close.
                if (isBottomTabSelected && bottomLayout != null && currentIndex == 0 ) {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();
                ReaderApplication readApp = HomeActivity.this.readApp;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (readApp.isZoom) {
                        popViewSubScribe.setPadding(0, statusBarHeight, 0, 0);
                    } else {
                        // In scroll mode the panel sits under the status bar plus a 46dp bar
                        // unless zoomed. Example: at density 3 with a 72px status bar, 46dp gives
                        // 138px and the top padding is 210px.
                        popViewSubScribe.setPadding(0, DensityUtils.dpToPx(mContext, 46) + statusBarHeight, 0, 0);
                    }
                }
                if (tvColumnComplete != null) {
                    tvColumnComplete.setText("编辑");
                    tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
                }

                // -1 is posted when no news pager fragment exists, so listeners get a page index
                // either way.
                int pageIndex = -1;
                if (getCurrentNewsViewPagerFragment() != null) {
                    pageIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                // The true flag tells listeners the panel has finished opening; the hide listener
                // posts the same event with false.
                EventDispatcher.getDefault().post(new CommonHolder.ToggleTextHolder("广播电视", true, currentIndex, pageIndex));

                // The subscribe badge background is hidden while the panel is open and restored
                // when it closes. This happens only with an unread reply, display mode "0" and a
                // logged-in user, and columnDisplayMode must not be null here.
                if (hasUnreadReply && columnDisplayMode.equals("0")) {
                    if (UserAccountManager.loggedIn) {
                        if (imgNewsSubcribeBg != null) {
                            imgNewsSubcribeBg.setVisibility(View.GONE);
                        }
                    }
                }
                if (isScrollHeaderShown) {
                    if (searchIcon != null && currentIndex == 0) {
                        searchIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Hide slide: moves from its place (0f) down by one full panel height.
        Animation disanimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1);
        disanimation.setDuration(300);//设置动画持续时间
        disanimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();

                int pageIndex = -1;
                if (getCurrentNewsViewPagerFragment() != null) {
                    pageIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                EventDispatcher.getDefault().post(new CommonHolder.ToggleTextHolder("广播电视", false, currentIndex, pageIndex));

                if (hasUnreadReply && columnDisplayMode.equals("0")) {
                    if (UserAccountManager.loggedIn) {
                        if (imgNewsSubcribeBg != null) {
                            imgNewsSubcribeBg.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (isScrollHeaderShown) {
                    if (searchIcon != null && currentIndex == 0) {
                        searchIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        if (isShowCustom) {
            if (currentIndex == 0) {
                // On tab 0 with a top background and column "1", the toolbar is given a solid
                // color while the panel is open; resetToolbarBackground undoes this on close.
                if (hasTopBackground && "1".equalsIgnoreCase(currentColumnName)) {
                    mToolbar.setBackgroundColor(dialogColor);
                }
            }
            if (bottomNavLayout != null && "1".equalsIgnoreCase(currentColumnName) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                bottomNavLayout.setVisibility(View.VISIBLE);
                if (toolbarLayout != null) {
                    toolbarLayout.setVisibility(View.GONE);
                }
                if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    // Under the jrnsh config only tabs other than 0 get a white status bar. Light
                    // status-bar icons are requested only where the device supports them, so they
                    // stay readable on white.
                    if (currentIndex != 0 && getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && logging.DeviceUtils.isLightStatusBarSupported()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    if (currentIndex != 0 && getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                } else {
                    // Without the jrnsh config the white status bar applies on every tab whenever
                    // toolbar_status_color parses to white.
                    if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && logging.DeviceUtils.isLightStatusBarSupported()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                }
            }
            popViewSubScribe.setAnimation(animation);
            if ("1".equalsIgnoreCase(currentColumnName)) {
                // While the panel is open the left icon becomes a back arrow. On column "1" it is
                // tinted white if isShowLogoThemeColor is set, otherwise iconColor.
                homeMsgView.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                homeMsgView.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
            }
            columnTitleLayout.setVisibility(View.VISIBLE);
            imgNewsSubcribe.setVisibility(View.GONE);
            floatingMsgIcon.setVisibility(View.GONE);
            homeSearchIcon.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");
        } else {
            if (currentIndex == 0) {
                if (hasTopBackground && "1".equalsIgnoreCase(currentColumnName)) {
                    resetToolbarBackground();
                }
            }
            if (bottomNavLayout != null && "1".equalsIgnoreCase(currentColumnName) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                bottomNavLayout.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
            }
            // Display mode "1" hides the column title bar once the panel closes; any other mode
            // shows it.
            if ("1".equals(columnDisplayMode)) {
                columnTitleLayout.setVisibility(View.GONE);
            } else {
                columnTitleLayout.setVisibility(View.VISIBLE);
            }
            if (isBottomTabSelected && bottomLayout != null && currentIndex == 0) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            popViewSubScribe.setAnimation(disanimation);
            if ("1".equalsIgnoreCase(currentColumnName)) {
                // On close the left icon goes back to the menu icon, with the style chosen by
                // news_head_icon_style (1 selects the newer icon).
                homeMsgView.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                homeMsgView.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));
            }
            String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
            if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "1".equals(isShowToolsBarHeader)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                floatingMsgIcon.setVisibility(View.GONE);
            } else {
                // home_nomal_toolbar_search must not be null here. "1" shows the search icon and
                // hides the subscribe icons; any other value does the opposite.
                imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                floatingMsgIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                homeSearchIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);
            }
        }
        if (mToolbar != null) {
            // The toolbar is transparent only with the panel closed, on tab 0, with a top
            // background; in every other case it takes dialogColor.
            mToolbar.setBackgroundColor((isShowCustom || !hasTopBackground || currentIndex != 0) ? dialogColor : Color.TRANSPARENT);
            // Top padding is statusBarHeight only when the column name is "1" and either the panel
            // is open or the tab-0 top background is not in effect; every other case gets 0.
            mToolbar.setPadding(0, (isShowCustom ? (!"1".equals(currentColumnName) ? 0 : statusBarHeight) : ((hasTopBackground && currentIndex == 0) || !"1".equals(currentColumnName)) ? 0 : statusBarHeight), 0, 0);
        }

        // Only the first of these images that is currently visible is toggled, checked in this
        // order. An image hidden here fails its visibility test on a later call, so that call
        // moves on to the next image in the chain.
        if (logoImage != null && logoImage.getVisibility() == View.VISIBLE) {
            logoImage.setVisibility(isShowCustom || !hasTopBackground ? View.GONE : View.VISIBLE);
        } else if (toolbarBgImageAlt != null && toolbarBgImageAlt.getVisibility() == View.VISIBLE) {
            toolbarBgImageAlt.setVisibility(isShowCustom || !hasTopBackground ? View.GONE : View.VISIBLE);
        } else if (normalStyleTopBg != null) {
            normalStyleTopBg.setVisibility(isShowCustom || !hasTopBackground ? View.GONE : View.VISIBLE);
        }
        setTopToolBarHideShow(!isShowCustom);

        // The bottom navigation follows the panel only when there are at least two location items.
        // With a null list, no items or one item it stays hidden whatever isShowCustom is.
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 1)
            setBottomHideShow(!isShowCustom);
        else{
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
        // The column editor's top title is only driven on tabs other than 0.
        if (currentIndex != 0) {
            setShowColumnEditorTopTitle(isShowCustom);
        }
    }


}
