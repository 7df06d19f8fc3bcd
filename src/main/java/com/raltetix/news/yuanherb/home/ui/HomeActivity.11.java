package com.raltetix.news.yuanherb.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mob.moblink.SceneRestorable;
import app.account2.UserAccountManager;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {
    ImageView homeMsgView;
    ImageView youzanBackIcon;
    ImageView extraToolbarIcon;
    ImageView searchNavMenu;
    private RelativeLayout bottomNavLayout;
    private LinearLayout toolbarLayout;
    ImageView bottomIcon;
    boolean isBottomTabSelected;
    ImageView homeSearchIcon;
    private NewColumn currentColumn;
    ImageView searchIcon;
    ImageView imgScoreMallRight;
    ImageView searchLeftIcon;
    ImageView middleIcon;
    ImageView topRightImage;
    FrameLayout logoCenterLayout;
    LinearLayout bottomBar2;
    LinearLayout leftSearchLayout;
    TypefaceTextView searchHintText;
    RelativeLayout logoRightBtnLayout;
    ImageView secondaryIcon;
    ImageView leftBlankView;
    ImageView bottomImage;
    View headerView;
    TextView columnEditorTitle;
    RelativeLayout navMenuLayout;
    /**
     * Holds a color int, despite the name.
     */
    int bottomTabIndex;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessages;
    @BindView(R.id.img_left_navagation_back)
    ImageView back_btn;
    private ImageView imgNewsSubcribeBg;
    public View home_toorbar_customize_layout;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    private int locationColumnId;
    public ImageView imgNewsSubcribe;
    @BindView(R.id.img_left_close)
    ImageView img_left_close;
    public View includeHomeToorbarCustomizeHead;
    private ImageView tabShadow;
    private ImageView floatingMsgIcon;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    FrameLayout tabContainer;
    private ImageView navMenuRedDot;
    FrameLayout columnManagerLayout;
    ImageView navMenuIcon;
    FrameLayout toolbarFrame;
    private ConfigBean.TopOldSettingBean topOldSetting;//顶部菜单功能配置（老样式使用）
    ImageView logoImage;
    ImageView toolbarBgImageAlt;
    View bottomView2;
    View bottomView;
    public View tabslide_parent_layout;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    View bottomBarView;
    TextView titleTextView;
    @BindView(R.id.my_category_v)
    public View vCateGory;
    @BindView(R.id.more_category_v)
    public View vCateGoryMore;
    ImageView columnEditIcon;
    ImageView columnSearchIcon;
    RelativeLayout bottomLeftLayout;
    RelativeLayout bottomLayout;
    private int backKeyMode = 0;
    private final int configHeight;
    private final int initialIndex;
    private ImageView normalStyleTopBg;
    public int currentIndex;
    private String columnDisplayMode;
    private String menuSideFlag;
    private String defaultTabId;
    private ConfigResponse configResponse;
    GradientDrawable toolbarBgDrawable;
    GradientDrawable rightTabDrawable;
    int statusBarHeight;
    boolean hasThemeBg;
    private boolean hasTopBackground;//顶部背景加载完成
    /**
     * Set once a top background load has been started, or skipped, so later rebuilds do not
     * download it again.
     */
    private boolean decorVisible;
    private Drawable defaultBackground;
    private Bitmap bgBitmap;
    private Drawable topBgDrawable;
    private boolean hasUnreadReply;

    /**
     * Rebuilds the top toolbar. headFlag "1" inflates the header layout and any other value the
     * plain toolbar. Status bar, backgrounds and icons are then styled from config and theme.
     * index is compared against 0 and currentIndex to pick status-bar handling.
     */
    public void initHeaderUI(String headFlag, int index) {
        int normalType;
        // normalType is 1 only when headFlag is "1" and some top background exists: a theme
        // background, a top-background URL or an already loaded image. It is 0 otherwise. The
        // status-bar and background branches below depend on it.
        if ((!hasThemeBg && StringUtils.isEmpty(themeData.themTopBg)
            && !hasTopBackground) || !"1".equalsIgnoreCase(headFlag)) { //无顶部背景图 或 一般样式
            normalType = 0;
        } else {
            normalType = 1;
        }
        // Background style: keep the toolbar transparent so the image underneath is visible.
        if (normalType != 0) {
            toolbarBgDrawable.setColor(Color.TRANSPARENT);
        } else {
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                toolbarBgDrawable.setColor(dialogColor);
            } else {
                toolbarBgDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                // Gray theme overrides the parsed color, but the parse still runs first.
                // Color.parseColor throws IllegalArgumentException on an unrecognised color
                // string.
                if (themeData.themeGray == 1) {
                    toolbarBgDrawable.setColor(dialogColor);
                }
            }
        }
        // rightTabDrawable supplies the pressed-state color in the icon selectors built below.
        rightTabDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
        // bottomTabIndex holds an ARGB color here, not a position. It becomes the icon color on
        // the first tab.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            bottomTabIndex = dialogColor;
        } else {
            bottomTabIndex = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            bottomTabIndex = getResources().getColor(R.color.white);
        }
        // iconColor is replaced only when the current tab is the first one (index below 1). Other
        // tabs keep the iconColor they already had.
        if (currentIndex < 1) {
            iconColor = bottomTabIndex;
        }
        // The status-bar spacers match the status bar height. toolbar_top_v0 is 0.5dp taller,
        // about 1.5px at density 3.
        DensityUtils.setViewHeight(toolbar_top_v2, statusBarHeight);
        toolbar_top_v2.setBackgroundColor(dialogColor);
        DensityUtils.setViewHeight(toolbar_top_v0, statusBarHeight + DensityUtils.dip2px(mContext, 0.5f));
        if ("1".equalsIgnoreCase(headFlag)) {
            // Clear the container before inflating so only one toolbar is ever attached. The
            // layout is inflated unattached and added explicitly further down.
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar_header, layout_toolbar_container, false);
            headerView = mToolbar.findViewById(R.id.toolbar_top_v1);
            columnEditIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_home_fanzhuan);
            columnSearchIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_home_fanzhuan2);
            bottomLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_search_navagation_rly);
            searchNavMenu = (ImageView) mToolbar.findViewById(R.id.rl_left_search_navagation_menu);

            bottomLayout.setOnClickListener(this);
            columnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            columnManagerLayout.setVisibility(View.GONE);

            toolbarFrame = (FrameLayout) mToolbar.findViewById(R.id.toolbar_lay);
            logoImage = (ImageView) mToolbar.findViewById(R.id.top_red_img);
            toolbarBgImageAlt = (ImageView) mToolbar.findViewById(R.id.top_red_img2);
            bottomBarView = (View) mToolbar.findViewById(R.id.toolbar_top_v);
            // The spacer is shown unless columnDisplayMode is "1", or is "0" with
            // isShowToolsBarHeader "1". A null mode shows it. TopOldSettingList is read only when
            // the mode is "0".
            if (!"1".equals(columnDisplayMode) && (columnDisplayMode == null || !columnDisplayMode.equals("0") || !topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                bottomBarView.setVisibility(View.VISIBLE);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }
            toolbar_top_v2.setVisibility(View.GONE);

            DensityUtils.setViewHeight(bottomBarView, statusBarHeight);

            bottomView2 = mToolbar.findViewById(R.id.view_toolbar_inner_line);
            bottomView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);

            logoCenterLayout = (FrameLayout) mToolbar.findViewById(R.id.logo_center_lay);
            logoCenterLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            searchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            searchIcon.setOnClickListener(this);
            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            homeSearchIcon.setOnClickListener(this);
            bottomIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            tabShadow = (ImageView) mToolbar.findViewById(R.id.tab_shadow);
            bottomIcon.setOnClickListener(this);

            includeHomeToorbarCustomizeHead = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            // Read the old strip's visibility before the field is pointed at the new layout, so a
            // strip hidden earlier stays hidden after the rebuild. On the first call the field is
            // null and the strip stays visible.
            boolean tabslideGone = tabslide_parent_layout != null && tabslide_parent_layout.getVisibility() == View.GONE;
            tabslide_parent_layout = mToolbar.findViewById(R.id.tabslide_parent_layout);
            if (tabslideGone) {
                //没有左右滑动的tab
                tabslide_parent_layout.setVisibility(View.GONE);
            }

            bottomBar2 = (LinearLayout) mToolbar.findViewById(R.id.logo_left_lay);
            bottomBar2.setVisibility(View.GONE);
            middleIcon = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_middle);

            logoRightBtnLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_btn_layout);
            logoRightBtnLayout.setOnClickListener(this);
            loadTopLogo(middleIcon);

            middleIcon.setOnClickListener(this);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(middleIcon);
            }
            includeHomeToorbarCustomizeHead.setBackgroundColor(Color.TRANSPARENT);
            // "2" selects the search-bar header, which replaces the centred logo with a left
            // search box.
            if ("2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                bottomNavLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_search_custom_column_back_layout);
                toolbarLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_search_custom_column_layout);

                ImageView backIcon = (ImageView) mToolbar.findViewById(R.id.logo_search_left_back);
                TextView columnTitle = (TextView) mToolbar.findViewById(R.id.custom_column_title);
                // True only when the configured status color is exactly white and the device
                // supports dark status-bar icons.
                boolean shouldMatchTheme = getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && DeviceUtils.supportsLightStatusBar();

                if (shouldMatchTheme) {
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        // With jrnsh config the first tab keeps white icons and text. Other tabs
                        // use iconColor.
                        backIcon.setColorFilter(currentIndex == 0 ? Color.WHITE : iconColor);
                        columnTitle.setTextColor(currentIndex == 0 ? Color.WHITE : iconColor);
                    } else {
                        backIcon.setColorFilter(iconColor);
                        columnTitle.setTextColor(iconColor);
                    }
                }

                if (bottomNavLayout != null) {
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        bottomNavLayout.setBackgroundColor(currentIndex == 0 || !shouldMatchTheme ? dialogColor : Color.WHITE);
                    } else {
                        bottomNavLayout.setBackgroundColor(shouldMatchTheme ? Color.WHITE : dialogColor);
                    }
                }

                backIcon.setOnClickListener(this);
                if ("0".equalsIgnoreCase(columnDisplayMode)) {
                    // menuSideFlag must be non-null here. "1" puts the menu on the right, anything
                    // else on the left.
                    if (menuSideFlag.equalsIgnoreCase("1")) {
                        navMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_navagation_menu_layout);
                        navMenuIcon = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu);
                        navMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu_red_dot);
                    } else {
                        navMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_left_navagation_menu_layout);
                        navMenuIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu);
                        navMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu_red_dot);
                    }

                    Drawable drawableData = getResources().getDrawable(this.readApp.configBean.TopNewSetting.news_head_icon_style == 1 ?
                        R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu);

                    navMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(drawableData, ColorStateList.valueOf(iconColor)));
                    // -1 is 0xFFFFFFFF, opaque white, which is the same value as Color.WHITE.
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == -1) {
                        navMenuIcon.setColorFilter(dialogColor);
                    } else {
                        int iconThemeColor = Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color);
                        // An icon color equal to the header theme color is replaced with
                        // dialogColor. Any other value stays as iconColor.
                        if (iconThemeColor == iconColor) {
                            navMenuIcon.setColorFilter(dialogColor);
                        } else {
                            navMenuIcon.setColorFilter(iconColor);
                        }
                    }

                    navMenuLayout.setVisibility(View.VISIBLE);
                    navMenuIcon.setOnClickListener(this);

                    if (hasUnreadReply) {
                        navMenuRedDot.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(navMenuRedDot);
                        }
                    } else {
                        navMenuRedDot.setVisibility(View.GONE);
                    }
                }

                bottomBar2.setVisibility(View.VISIBLE);
                logoCenterLayout.setVisibility(View.GONE);
                leftSearchLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                // The corner radius is configured in dp and converted to px before building the
                // rounded background.
                GradientDrawable searchBgDrawable = DrawableUtils.createRoundedDrawable(
                    DensityUtils.dip2px(mContext, readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_radius_size),
                    Color.parseColor(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_bg_color), true, 0);
                leftSearchLayout.setBackground(searchBgDrawable);

                if (this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.search_lr == 1) {//居右
                    searchLeftIcon = (ImageView) mToolbar.findViewById(R.id.logo_right_search_ser_iv);
                } else {
                    searchLeftIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                }
                searchLeftIcon.setColorFilter(Color.WHITE);
                searchLeftIcon.setVisibility(View.VISIBLE);
                searchLeftIcon.setOnClickListener(this);
                searchHintText = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                // A blank hint makes the text INVISIBLE, keeping its space in the search box.
                if (!StringUtils.isBlank(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint)) {
                    searchHintText.setVisibility(View.VISIBLE);
                    searchHintText.setText(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint);
                    searchHintText.setTextColor(Color.parseColor(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint_color));
                } else {
                    searchHintText.setVisibility(View.INVISIBLE);
                }
                searchHintText.setOnClickListener(this);
                topRightImage = (ImageView) mToolbar.findViewById(R.id.logo_left_iv);
                topRightImage.setVisibility(View.VISIBLE);

                loadTopLogo(topRightImage);

                topRightImage.setOnClickListener(this);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.applyGray(topRightImage);
                }
            }
            // Line colors that name the theme color map to dialogColor. Anything else is parsed as
            // a color string.
            if (this.readApp.isThemeColor(this.readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color)) {
                bottomView.setBackgroundColor(dialogColor);
                bottomView2.setBackgroundColor(dialogColor);
            } else {
                bottomView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color));
                bottomView2.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color));
            }

            if (themeData.themeGray == 1) {
                bottomView.setBackgroundColor(dialogColor);
                bottomView2.setBackgroundColor(dialogColor);
            }
            //头部背景透明
            bottomBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
            bottomBar2.setBackgroundColor(getResources().getColor(R.color.transparent));

        } else {
            // Same replace-then-add pattern as the header layout, so repeated calls do not stack
            // toolbars.
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar, layout_toolbar_container, false);
            LinearLayout color_toolbar_bg = (LinearLayout) mToolbar.findViewById(R.id.color_toolbar_bg);
            columnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);

            columnManagerLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);
            searchIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_search);
            home_toorbar_customize_layout = mToolbar.findViewById(R.id.home_toorbar_customize_layout);
            searchIcon.setOnClickListener(this);

            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            leftBlankView = (ImageView) mToolbar.findViewById(R.id.left_blank_view);
            homeSearchIcon.setOnClickListener(this);
            bottomBarView = mToolbar.findViewById(R.id.toolbar_top_v);

            // Same visibility rule as in the header layout: hidden for mode "1", and for mode "0"
            // when the toolbar header is enabled.
            if (!"1".equals(columnDisplayMode) && (columnDisplayMode == null || !columnDisplayMode.equals("0") || !topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                bottomBarView.setVisibility(View.VISIBLE);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }

            DensityUtils.setViewHeight(bottomBarView, statusBarHeight);

            bottomView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);

            // Local mode always hides the status-bar spacer in this layout.
            if (readApp.configBean.OverallSetting.isLocal) {
                bottomBarView.setVisibility(View.GONE);
            }

            // The same toolbarBgDrawable instance backs both views. A color set on it earlier,
            // such as transparent for the background style, applies to both.
            mToolbar.setBackgroundDrawable(toolbarBgDrawable);
            color_toolbar_bg.setBackgroundDrawable(toolbarBgDrawable);
            boolean lightStatusBar = getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && DeviceUtils.supportsLightStatusBar();

            if (lightStatusBar) {
                // This lookup searches the whole window, not mToolbar. The title may be absent,
                // hence the null check.
                columnEditorTitle = (TextView) findViewById(R.id.column_editor_top_title);
                if (columnEditorTitle != null) {
                    columnEditorTitle.setTextColor(iconColor);
                }
            }

            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                if (currentIndex == 0 || this.readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    bottomBarView.setBackgroundColor(dialogColor);
                } else {
                    bottomBarView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                }
            } else {
                if (this.readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    bottomBarView.setBackgroundColor(dialogColor);
                } else {
                    bottomBarView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                }
            }

            toolbar_top_v2.setVisibility(View.VISIBLE);

            // isNumeric guards parseInt, which would throw NumberFormatException on a non-numeric
            // id. On the default tab the layout draws behind the status bar and the bar takes
            // dialogColor.
            if (StringUtils.isNumeric(defaultTabId) && currentIndex == Integer.parseInt(defaultTabId)) {
                if (DeviceUtils.supportsStatusBarColor()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(dialogColor);
                }
            } else if ("1".equals(columnDisplayMode) || (columnDisplayMode != null && columnDisplayMode.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                // The header is hidden when this flag is not "1". A nonzero index then shows the
                // spacer before setStatusBar. With the header shown, index 0 forces the spacer
                // visible and updateStatusBar runs.
                boolean showHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1");
                if (index == 0 && !showHeader) {
                    setStatusBar();
                } else if (index != 0 && !showHeader) {
                    if (index != 0) {
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                    setStatusBar();
                } else {
                    if (index == 0 && bottomBarView.getVisibility() != View.VISIBLE) {
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                    updateStatusBar();
                }
            } else {
                setStatusBar();
            }

            if (ReaderApplication.getInstace().isThemeColor(
                ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
                bottomView.setBackgroundColor(dialogColor);
            } else {
                bottomView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_bottom_line_color));
            }
            if (themeData.themeGray == 1) {
                bottomView.setBackgroundColor(dialogColor);
            }

            // The top background image is set up only when rebuilding for the first tab while it
            // is also the current tab.
            if (index == 0 && index == currentIndex) {
                normalStyleTopBg = (ImageView) findViewById(R.id.normal_style_top_bg);
                ViewGroup.LayoutParams layoutParams = normalStyleTopBg.getLayoutParams();
                // Height equals status bar plus 46dp. For example, 72px plus 46dp at density 3
                // gives 72 + 138 = 210px.
                layoutParams.height = statusBarHeight + DensityUtils.dip2px(HomeActivity.this, 46);
                normalStyleTopBg.setLayoutParams(layoutParams);

                // The callbacks in this branch never set hasTopBackground. Only decorVisible stops
                // a repeat download.
                if (!hasTopBackground) {
                    if (!decorVisible) {
                        Glide.with(this)
                            .load(themeData.themTopBg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .priority(Priority.HIGH)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The listener returns false, so Glide still calls the
                                    // target's onLoadFailed below. Both failure handlers run, this
                                    // one first.
                                    Logger.log("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                    toolbar_top_v2.setVisibility(View.GONE);

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Keep the drawable so later rebuilds can reuse it without another
                                // download.
                                defaultBackground = resource;
                                bgBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                applyImmersiveMode(true, normalStyleTopBg, defaultBackground, color_toolbar_bg);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                                // errorDrawable is null unless an error placeholder was set on the
                                // request.
                                applyImmersiveMode(false, normalStyleTopBg, errorDrawable, color_toolbar_bg);
                            }
                        });
                    } else {
                        applyImmersiveMode(false, normalStyleTopBg, null, color_toolbar_bg);
                    }
                    // decorVisible is set right away, before Glide calls back, so a second call
                    // during the load takes the no-download path instead of starting another
                    // request.
                    decorVisible = true;
                } else {
                    applyImmersiveMode(true, normalStyleTopBg, defaultBackground, color_toolbar_bg);
                }
            }
        }

        // topRightImage is assigned only by the search-bar header layout, which also assigns
        // columnEditIcon and columnSearchIcon. So those two are non-null whenever this condition
        // holds.
        if (topRightImage != null && !StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topRightImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            topRightImage.setLayoutParams(layoutParams);

            columnEditIcon.setVisibility(View.VISIBLE);
            columnSearchIcon.setVisibility(View.VISIBLE);
        }

        // These fields are assigned only when headFlag is "1". On other layouts they are null, or
        // still hold views from an earlier header rebuild.
        if (columnEditIcon != null) {
            columnEditIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isDoubleClick filters rapid repeat taps so the mode is not toggled twice.
                    if (!isDoubleClick()) {
                        toggleShequMode();
                    }
                }
            });
        }

        if (columnSearchIcon != null) {
            columnSearchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isDoubleClick()) {
                        toggleShequMode();
                    }
                }
            });
        }

        img_left_close.setImageDrawable(BitmapUtils.tintDrawableWithColor(
            mContext.getResources().getDrawable(R.drawable.icon_close),
            mContext.getResources().getColor(R.color.black)));

        img_left_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDoubleClick()) {
                    toggleShequMode();
                }
            }
        });

        back_btn.setImageDrawable(BitmapUtils.tintDrawableWithColor(
            mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
            mContext.getResources().getColor(R.color.black)));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first walks the web view's history. The mode is toggled only
                // when there is no page to return to.
                if (home_webview.canGoBack()) {
                    home_webview.goBack();
                } else {
                    if (!isDoubleClick()) {
                        toggleShequMode();
                    }
                }
            }
        });

        // Reset to transparent here. The branches below repaint the toolbar as each mode requires.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        if (readApp.configBean.OverallSetting.isLocal) {
            if (DeviceUtils.supportsStatusBarColor()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                // A configured status color equal to the global theme color is swapped for the
                // runtime dialogColor. The same swap repeats in the background fallbacks below.
                if (statusBarColor == theme_color) {
                    statusBarColor = dialogColor;
                }
                if (themeData.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    statusBarColor = dialogColor;
                }
                // 状态栏为白色时使用深色文字
                int shownColor = hasThemeBg || !StringUtils.isEmpty(themeData.themTopBg)
                    ? getResources().getColor(R.color.transparent) : statusBarColor;
                // Any theme background makes the effective color transparent, so dark status-bar
                // text is used only for a plain white bar. setSystemUiVisibility replaces the
                // whole flag set, so LAYOUT_STABLE from above is dropped here.
                if (shownColor == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }

            if (mToolbar != null) {
                setStatusBar();
                toolbar_top_v2.setVisibility(View.GONE);
                bottomBarView.setVisibility(View.GONE);
                adjustToolbarPadding();
                if (DeviceUtils.supportsStatusBarColor()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // set and FLAG_TRANSLUCENT_STATUS cleared.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    // Use a solid dialogColor only when there is neither a background style nor a
                    // loaded image. Otherwise keep the bar transparent so the image shows under
                    // it.
                    if (normalType == 0 && !hasTopBackground) {
                        window.setStatusBarColor(dialogColor);
                    } else {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }

                if (normalType != 0) {
                    // Both success and failure below set hasTopBackground, so a failed load is not
                    // retried. defaultBackground then stays null and later calls paint the
                    // status-bar color.
                    if (!hasTopBackground) {
                        if (!decorVisible) {
                            Glide.with(this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Logger.log("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        mToolbar.setBackgroundColor(statusBarColor);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    defaultBackground = resource;
                                    bgBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                    applyToolbarBackground();
                                    hasTopBackground = true;
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    hasTopBackground = true;
                                    int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                    mToolbar.setBackgroundColor(statusBarColor);
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (defaultBackground == null) {
                                        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                        if (statusBarColor == theme_color) {
                                            statusBarColor = dialogColor;
                                        }
                                        mToolbar.setBackgroundColor(statusBarColor);
                                    } else {
                                        applyToolbarBackground();
                                    }
                                }
                            });
                        } else {
                            if (defaultBackground == null) {
                                int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                if (statusBarColor == theme_color) {
                                    statusBarColor = dialogColor;
                                }
                                mToolbar.setBackgroundColor(statusBarColor);
                            } else {
                                applyToolbarBackground();
                            }
                        }
                        decorVisible = true;
                    } else {
                        if (defaultBackground == null) {
                            int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                            int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                            if (statusBarColor == theme_color) {
                                statusBarColor = dialogColor;
                            }
                            mToolbar.setBackgroundColor(statusBarColor);
                        } else {
                            applyToolbarBackground();
                        }
                    }
                    bottomView2.setVisibility(View.GONE);

                } else {
                    mToolbar.setBackgroundColor(dialogColor);
                }

                adjustToolbarPadding();
            }

        } else {
            // isShowToolsBarHeader must be non-null, since equals is called on it.
            boolean isTopHeadShow = topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1");
            if (isTopHeadShow && mToolbar != null) {
                // With the switch on, every tab uses setStatusBar. With it off, only the first tab
                // does and the others use updateStatusBar.
                boolean statusColorSwitch = this.readApp.configBean.TopNewSetting.toolbar_status_color_switch;
                if (statusColorSwitch) {
                    setStatusBar();
                } else {
                    if (currentIndex == 0) {
                        setStatusBar();
                    } else {
                        updateStatusBar();
                    }
                }

                if (normalType != 0) {//有背景图
                    if (!hasTopBackground) {
                        if (!decorVisible) {
                            Glide.with(HomeActivity.this).load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Logger.log("topbg", "顶部logo加载失败 ex:" + ex.getMessage());
                                    mToolbar.setBackgroundColor(dialogColor);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                            }).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    defaultBackground = resource;
                                    bgBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                    applyToolbarBackground();
                                    hasTopBackground = true;
                                }

                                // This failure path leaves hasTopBackground false. Only
                                // decorVisible, set at the end of this block, keeps later calls
                                // from reloading.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    mToolbar.setBackgroundColor(dialogColor);
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (defaultBackground == null) {
                                        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                        if (statusBarColor == theme_color) {
                                            statusBarColor = dialogColor;
                                        }
                                        mToolbar.setBackgroundColor(statusBarColor);
                                    } else {
                                        applyToolbarBackground();
                                    }
                                }
                            });
                        } else {
                            if (defaultBackground == null) {
                                int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                if (statusBarColor == theme_color) {
                                    statusBarColor = dialogColor;
                                }
                                mToolbar.setBackgroundColor(statusBarColor);
                            } else {
                                applyToolbarBackground();
                            }
                        }
                        decorVisible = true;
                    } else {
                        applyToolbarBackground();
                    }
                    bottomView2.setVisibility(View.GONE);

                } else {//无背景图
                    boolean statusColorSwitch2 = this.readApp.configBean.TopNewSetting.toolbar_status_color_switch;
                    boolean open_jrnsh_config = this.readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config;
                    // With jrnsh config, a switched-on status color or the first tab gives
                    // dialogColor with stable layout. Other tabs get the configured color plus the
                    // light-status-bar flag for dark icons. Each call replaces the previous flag
                    // set.
                    if (open_jrnsh_config) {
                        if (statusColorSwitch2 || currentIndex == 0) {
                            mToolbar.setBackgroundColor(dialogColor);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            mToolbar.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        if (statusColorSwitch2) {
                            mToolbar.setBackgroundColor(dialogColor);
                        } else {
                            mToolbar.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                }
                adjustToolbarPadding();
            } else {
                // Header hidden: mode "1", or mode "0" with the header flag, uses updateStatusBar.
                // Everything else uses setStatusBar.
                if ("1".equals(columnDisplayMode) || (columnDisplayMode != null && columnDisplayMode.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    updateStatusBar();
                } else {
                    setStatusBar();
                }
            }
        }
        tabContainer = (FrameLayout) mToolbar.findViewById(R.id.fl_news_nice_tab_contaner);
        titleTextView = (TextView) mToolbar.findViewById(R.id.tv_home_title);
        // This searches the whole window, so it may return a different view than titleTextView
        // when the id occurs more than once.
        TextView tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        if (tv_home_title != null && currentColumn != null) {
            tv_home_title.setText(currentColumn.columnName);
        }

        // Title color comes from toolbar_font_bg unless it names the theme color. Gray theme then
        // forces white.
        if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg)) {
            titleTextView.setTextColor(dialogColor);
        } else {
            titleTextView.setTextColor(Color.parseColor(this.readApp.configBean.TopOldSetting.toolbar_font_bg));
        }

        if (themeData.themeGray == 1) {
            titleTextView.setTextColor(getResources().getColor(R.color.white));
        }

        homeMsgView = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        imgNewsSubcribeBg = (ImageView) mToolbar.findViewById(R.id.left_drawer_red_dot);

        Drawable menuDrawable = getResources().getDrawable(
            this.readApp.configBean.TopNewSetting.news_head_icon_style == 1
                ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu);

        homeMsgView.setImageDrawable(BitmapUtils.tintDrawable(menuDrawable, ColorStateList.valueOf(iconColor)));
        youzanBackIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu);
        extraToolbarIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);
        homeMsgView.setOnClickListener(this);
        youzanBackIcon.setOnClickListener(this);

        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        floatingMsgIcon = (ImageView) mToolbar.findViewById(R.id.tab_shadow2);

        Drawable fanDrawable = getResources().getDrawable(R.drawable.custom_column);

        // Dark mode tints the subscribe icon with the dark title color instead of iconColor.
        imgNewsSubcribe.setImageDrawable(BitmapUtils.tintDrawable(fanDrawable,
            ColorStateList.valueOf(readApp.isDarkMode ? getResources()
                .getColor(R.color.title_text_color_dark) : iconColor)));

        imgNewsSubcribe.setOnClickListener(this);
        if (readApp.isDarkMode) {
            imgNewsSubcribe.setBackgroundColor(Color.TRANSPARENT);
        }

        Drawable backDrawable = getResources().getDrawable(R.drawable.new_title_imagebtn_back);

        youzanBackIcon.setImageDrawable(BitmapUtils.tintDrawable(backDrawable, ColorStateList.valueOf(iconColor)));
        // A value of 1 for logo_right_icon_switch_to_function shows the e-paper icon. Otherwise
        // search_to_scan_state 0 shows search and any other value shows scan.
        Drawable drawable = topOldSetting.logo_right_icon_switch_to_function == 1
            ? getResources().getDrawable(R.drawable.icon_logo_right_epaper) :
            getResources().getDrawable(topOldSetting.search_to_scan_state == 0 ? R.drawable.ic_news_home_search : R.drawable.icon_left_qrc_scan);

        homeSearchIcon.setImageDrawable(BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(iconColor)));

        imgScoreMallRight = (ImageView) mToolbar.findViewById(R.id.img_scoremall);
        Drawable scoreMallDrawable = getResources().getDrawable(R.drawable.ic_scoremall_help);
        imgScoreMallRight.setImageDrawable(BitmapUtils.tintDrawable(scoreMallDrawable, ColorStateList.valueOf(iconColor)));
        imgScoreMallRight.setOnClickListener(this);

        bottomImage = (ImageView) mToolbar.findViewById(R.id.img_score_rank);
        Drawable scoreRankDrawable = getResources().getDrawable(R.drawable.icon_jfscore_number);
        bottomImage.setImageDrawable(BitmapUtils.tintDrawable(scoreRankDrawable, ColorStateList.valueOf(iconColor)));
        bottomImage.setOnClickListener(this);

        // Column mode "1" without the header layout hides every right-side toolbar icon.
        if ("1".equalsIgnoreCase(columnDisplayMode)) {
            if (!"1".equalsIgnoreCase(headFlag)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                floatingMsgIcon.setVisibility(View.GONE);
                homeSearchIcon.setVisibility(View.GONE);
                bottomImage.setVisibility(View.GONE);
                imgScoreMallRight.setVisibility(View.GONE);
            }
        }

        // columnDisplayMode must be non-null whenever hasUnreadReply is true. The red dot shows
        // only for a logged-in user.
        if (hasUnreadReply && columnDisplayMode.equals("0") && UserAccountManager.loggedIn) {
            imgNewsSubcribeBg.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(imgNewsSubcribeBg);
            }

        } else {
            imgNewsSubcribeBg.setVisibility(View.GONE);
        }

        if (!"1".equalsIgnoreCase(headFlag) && !hasTopBackground) {
            homeSearchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
            searchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
            imgScoreMallRight.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
            bottomImage.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
        }

        vCateGory.setBackgroundColor(dialogColor);
        vCateGoryMore.setBackgroundColor(dialogColor);
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        // "1": the search icon appears only on the first tab and the subscribe icons are hidden.
        // "2": only the subscribe icons are hidden. Any other value hides the search and tab
        // icons.
        if ("1".equalsIgnoreCase(isShowSearchIcon)) {
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }

            imgNewsSubcribe.setVisibility(View.GONE);
            floatingMsgIcon.setVisibility(View.GONE);

            if (!"1".equalsIgnoreCase(headFlag)) {
                if (leftBlankView != null) {
                    // INVISIBLE keeps the blank view's width while the search icon is visible in
                    // mode "1". GONE removes it.
                    if ("1".equalsIgnoreCase(columnDisplayMode) && homeSearchIcon.getVisibility() == View.VISIBLE) {
                        leftBlankView.setVisibility(View.INVISIBLE);
                    } else {
                        leftBlankView.setVisibility(View.GONE);
                    }
                }
            }

        } else if ("2".equals(isShowSearchIcon)) {
            imgNewsSubcribe.setVisibility(View.GONE);
            floatingMsgIcon.setVisibility(View.GONE);
        } else {
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(View.GONE);
            }
            if (bottomIcon != null) {
                bottomIcon.setVisibility(View.GONE);
            }
            if (tabShadow != null) {
                tabShadow.setVisibility(View.GONE);
            }
        }

        bottomLeftLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_user_navagation_rly);
        if ("1".equals(columnDisplayMode)) {
            bottomLeftLayout.setVisibility(View.GONE);
        } else {
            bottomLeftLayout.setVisibility(View.VISIBLE);
        }

        // bottomLayout and searchNavMenu come only from the header layout. isBottomTabSelected
        // records whether that search block is shown.
        if (bottomLayout != null && searchNavMenu != null) {
            if ("1".equals(headFlag) && topOldSetting.logo_left_search) {
                if (hasTopBackground) {
                    bottomLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    bottomLayout.setBackgroundDrawable(toolbarBgDrawable);
                }
                searchNavMenu.setColorFilter(iconColor);
                bottomLayout.setVisibility(View.VISIBLE);
                isBottomTabSelected = true;
            } else {
                bottomLayout.setVisibility(View.GONE);
                isBottomTabSelected = false;
            }
        } else {
            isBottomTabSelected = false;
        }

        // Swipe-back is always disabled on this screen.
        setSwipeBackEnable(false);
        // With a background image the last selector drawable is null. Otherwise it is
        // rightTabDrawable. These calls set the final backgrounds of all four icons.
        if (hasTopBackground) {
            if (!topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            }
            homeSearchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            searchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            imgScoreMallRight.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            bottomImage.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));

        } else {
            homeSearchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
            searchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
            imgScoreMallRight.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
            bottomImage.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
        }
        // Local mode hides both status-bar spacers again after all branches, whatever they set.
        if (readApp.configBean.OverallSetting.isLocal) {
            toolbar_top_v2.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }

        // Columns whose columnStyle is "个人中心" always get a dialogColor status bar.
        if (currentColumn != null
            && "个人中心".equalsIgnoreCase(currentColumn.columnStyle)) {
            getWindow().getDecorView();

            Window window = getWindow();

            window.setStatusBarColor(dialogColor);
        }

        // Runs last, after every toolbar view has been assigned and styled.
        if (readApp.olderVersion) {
            olderVersionSwitch(new CommonHolder.ActivationHolder(readApp.olderVersion));
        }
    }
}
