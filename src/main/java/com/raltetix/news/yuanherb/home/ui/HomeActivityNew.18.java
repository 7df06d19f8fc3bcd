package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.account2.UserAccountManager;
import butterknife.BindView;
import callback.WxActivityPresenter;
import app.callback2.WxActivityView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.ActivityStack;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.widget.CustomRoundView;
import com.raltetix.news.yuanherb.widget.LinearGradientView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import logging.ActivityStackManager;
import logging.GrayscaleUtils;
import media.MediaSelectListener;

public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.OnNavigationDrawerListener, View.OnClickListener, WxActivityView, DragGridView.OnDragGridListener, WxActivityPresenter, SceneRestorable, MediaSelectListener {

    @BindView(R.id.top_big_img)//大图背景
            CustomRoundView top_big_img;

    @BindView(R.id.top_big_img_parent_layout)//大图背景
            FrameLayout top_big_img_parent_layout;

    @BindView(R.id.top_big_img_style_bg)//大图背景
            ImageView top_big_img_style_bg;

    @BindView(R.id.top_big_img_style2)//获取随着滑动渐变的顶层视图
            LinearGradientView top_big_img_style2;

    @BindView(R.id.top_big_img_style3)//获取随着滑动渐变的顶层视图
            ImageView top_big_img_style3;

    @BindView(R.id.layout_toolbar_container)//获取随着滑动渐变的顶层视图
            LinearLayout layout_toolbar_container;


    //一重新闻 标题栏
    @BindView(R.id.aloneTopBar)//随滑动渐变的独立图标颜色变化栏
            RelativeLayout aloneTopBar;

    @BindView(R.id.aloneTitle)//随滑动渐变的独立标题
            TextView aloneTitle;

    @BindView(R.id.aloneRightShare)//随滑动渐变的独立图标,变色
            ImageView aloneRightShare;

    @BindView(R.id.alone_menu_layout)//左上角的一重按钮
            RelativeLayout alone_menu_layout;

    @BindView(R.id.columns_parent_layout)
            FrameLayout columns_parent_layout;


    @BindView(R.id.left_navagation_menu_layout2)
            RelativeLayout left_navagation_menu_layout2;

    @BindView(R.id.tabslide_bg)//tab区域背景
            View tabslide_bg;

    @BindView(R.id.status_bar_view)
    public View status_bar_view;//状态栏

    public String leftOrTab;

    /**
     * 当前的页面索引
     */
    public int currentIndex;

    public boolean hasBigBgPic;//当前栏目是否存在大图背景

    public boolean inIndex0Page;//当前是否处于第一级栏目

    public boolean inIndex0PageNotQuick;//当前是否处于栏目0位置,而且栏目0不是快速浏览频道

    public boolean TopBgisLoadSuccess;//标识栏目大图背景是否加载成功(只有大图背景加载成功才会让头部背景透明)

    int displayMode; //当前用户设定的显示布局方式
    private boolean customColumnShowing;//用户订阅弹出框显示
    private ActivityHandler messageHandler;
    private String lastColumnName;
    private ConfigBean.TopNewSettingBean topNewSetting;

    public String topBigImgUrl;

    public void setTopBigBgImgWH(int height) {//用来设置高度
        if (top_big_img_parent_layout != null && displayMode != 3 && inIndex0Page) {
            if (ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change_style == 0) {
                ViewGroup.LayoutParams layoutParams = top_big_img_parent_layout.getLayoutParams();
                layoutParams.height = height;
                top_big_img_parent_layout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置布局的背景色
     *
     * @param imgUrl
     * @param position
     */
    public void setTopBigBgImg(String imgUrl, int position) {
        if (top_big_img != null && displayMode != 3) {
            if (inIndex0Page) {
                // Stays 0 when the URL has no entry in fllowBannerBgColorMap. Together with -1,
                // that means "no colour" and leads to the opaque theme-colour branch below.
                Integer color = 0;
                if (readApp.fllowBannerBgColorMap.get(imgUrl) != null) {
                    color = ReaderApplication.getInstace().fllowBannerBgColorMap.get(imgUrl);
                }
                boolean isCusViewBg = ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change_style == 0;
                if (ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change_style != 3) {
                    if (!isCusViewBg) {//渐变属性
                        if (top_big_img_style2.getVisibility() != View.VISIBLE) {
                            top_big_img_style2.setVisibility(View.VISIBLE);
                            top_big_img_style_bg.setVisibility(readApp.configBean.TopNewSetting.follow_banner_change_bg_show ? View.VISIBLE : View.GONE);
                        }
                        if (top_big_img.getVisibility() != View.GONE) {
                            top_big_img.setVisibility(View.GONE);
                        }
                    }
                    //大图变灰
                    if (readApp.isOneKeyGray) {
                        // One-key grey replaces any banner colour. Because that grey is non-zero,
                        // a non-blank URL still takes the transparent branch.
                        color = getResources().getColor(R.color.one_key_grey);
                    }
                    if (!StringUtils.isBlank(imgUrl) && color != -1 && color != 0) {
                        if (isCusViewBg) {
                            top_big_img.setColor(color);
                        } else {
                            top_big_img_style2.setColor(color);
                            // The parent height is changed only the first time a colour reaches
                            // the gradient view. It is 270dp when column 0 is not the quick-browse
                            // channel, otherwise 235dp.
                            if (!isRedImgShown) {
                                isRedImgShown = true;
                                ViewGroup.LayoutParams layoutParams = top_big_img_parent_layout.getLayoutParams();
                                layoutParams.height = DensityUtils.dip2px(mContext, inIndex0PageNotQuick ? 270.0F : 235.0F);//默认235 （有明星图片的高度）
                                top_big_img_parent_layout.setLayoutParams(layoutParams);
                            }
                        }
                        hasBigBgPic = true;
                        // The toolbar is made transparent before the column strip is set to 0.6
                        // alpha, so the banner colour shows through both.
                        setTopViewsTransparent(true, ""); //设置透明
                        setTopColumnsBgAlpha(0.6f, true);//设置透明,背景颜色
                    } else {

                        if (isCusViewBg) {
                            top_big_img.setColor(dialogColor);
                        } else {
                            top_big_img_style2.setColor(dialogColor);//设置渐变的顶部图片为主题颜色
                        }
                        hasBigBgPic = false;
                        setTopViewsTransparent(false, "");
                        setTopColumnsBgAlpha(1.0f, true);
                        setTopRedImgAlpha(1.0f, true);
                    }
                } else {//模糊头部
                    top_big_img.setVisibility(View.GONE);
                    top_big_img_style2.setVisibility(View.GONE);
                    top_big_img_style3.setVisibility(View.VISIBLE);
                    top_big_img_style3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The blurred variant is requested by appending blurUrlSuffix to the banner
                    // URL. The fixed 500x500 override lets Glide start the load without this
                    // target reporting a size through getSize.
                    Glide.with(mContext).load(imgUrl + AudioPlayerManager.blurUrlSuffix).diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                            override(500, 500).into(new Target<Drawable>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed blur load falls back to the same opaque state as a banner
                            // with no colour.
                            hasBigBgPic = false;
                            setTopViewsTransparent(false, "");
                            setTopColumnsBgAlpha(1.0f, true);
                            setTopRedImgAlpha(1.0f, true);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            hasBigBgPic = true;
                            setTopViewsTransparent(true, ""); //设置透明
                            // Once the blur image is ready, the red top image is fully hidden
                            // (alpha 0) so the blurred image is visible.
                            setTopRedImgAlpha(0.0f, true);
                            setTopColumnsBgAlpha(0.6f, true);
                            top_big_img_style3.setImageDrawable(resource);
                            if (themeData.themeGray == 1) {
                                GrayscaleUtils.setGrayscale(top_big_img_style3);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void setRequest(@Nullable Request request) {

                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return null;
                        }
                    });
                }
            } else {//当前页面是二级列表页
                // Second-level pages always get an opaque top, applied without animation.
                hasBigBgPic = false;
                setTopViewsTransparent(false, "");
                setTopRedImgAlpha(1.0f, false);
                setTopColumnsBgAlpha(1.0f, false);
            }
        }
    }

    public void setTopColumnsBgAlpha(float alpha, boolean isShowAnimation) {
    }

    /**
     * Shows or hides the toolbar area. The tab strip background comes from top_columns_bg on
     * column 0 and from top_column2_bg_color on the others. A theme-colour token maps to
     * dialogColor, and dark mode overrides the configured colour.
     */
    public void setTopLayoutShowOrHide(boolean isShow) {
        if (isShow) {
            if ((layout_toolbar_container != null && displayMode != 3)) {
                layout_toolbar_container.setVisibility(View.VISIBLE);//状态栏恢复
                if (left_navagation_menu_layout2.getVisibility() == View.VISIBLE) {
                    left_navagation_menu_layout2.setVisibility(View.GONE);
                }

                // When a big background has loaded, the status bar spacer is hidden so the image
                // reaches the top of the screen.
                if (TopBgisLoadSuccess) {//有大图背景
                    status_bar_view.setVisibility(View.GONE);
                } else {
                    status_bar_view.setVisibility(View.VISIBLE);//状态栏恢复
                }

                tabslide_bg.setVisibility(View.VISIBLE);
                if (currentIndex == 0) {
                    // With follow_banner_change on, the tab strip is transparent on column 0 so
                    // the banner colour shows behind it.
                    if (topNewSetting.follow_banner_change) {
                        tabslide_bg.setBackgroundColor(Color.TRANSPARENT);
                    } else if (!StringUtils.isEmpty(topNewSetting.top_columns_bg)) {
                        if (readApp.isThemeColor(topNewSetting.top_columns_bg)) {
                            tabslide_bg.setBackgroundColor(dialogColor);
                        } else {
                            tabslide_bg.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topNewSetting.top_columns_bg));
                        }
                    }
                } else {
                    if (readApp.isThemeColor(topNewSetting.top_column2_bg_color)) {
                        tabslide_bg.setBackgroundColor(dialogColor);
                    } else {
                        // An empty top_column2_bg_color falls back to opaque white.
                        tabslide_bg.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color) ? Color.parseColor(topNewSetting.top_column2_bg_color) : 0xffffffff));
                    }
                }
            } else {
                // A leftOrTab of "0" means the left navigation menu is used, so it is shown
                // whenever the toolbar is not.
                if ("0".equals(leftOrTab)) {//显示一级菜单
                    left_navagation_menu_layout2.setVisibility(View.VISIBLE);
                    if (aloneTopBar.getVisibility() == View.VISIBLE) {
                        alone_menu_layout.setVisibility(View.VISIBLE);
                    }
                }
                tabslide_bg.setVisibility(View.GONE);
                if (TopBgisLoadSuccess) {//有大图
                    status_bar_view.setVisibility(View.GONE);
                    if (topRedImg != null) {
                        if (currentIndex == 0) {
                            topRedImg.setVisibility(View.VISIBLE);  //显示大图
                        }
                    }
                } else {
                    status_bar_view.setVisibility(View.VISIBLE);//状态栏恢复
                }
            }
        } else {
            tabslide_bg.setVisibility(View.GONE);
            if (null != layout_toolbar_container) {
                layout_toolbar_container.setVisibility(View.GONE);
            }
            if ("0".equals(leftOrTab)) {
                left_navagation_menu_layout2.setVisibility(View.VISIBLE);
            }
            if (TopBgisLoadSuccess && topRedImg != null) {//有大图
                if (displayMode == 3) {
                    if (currentIndex != 0) {
                        topRedImg.setVisibility(View.GONE);  //收起大图
                    }
                }
            }
            // Columns with style "地方" hide the status bar spacer while the toolbar is hidden.
            if ("地方".equals(currentColumn.columnStyle)) {
                status_bar_view.setVisibility(View.GONE);
            } else {
                status_bar_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ensures the big-image parent height is set only once per activity.
     */
    private boolean isRedImgShown;

    public float lastRedImgAlpha;

    /**
     * Sets the red top image alpha, clamped to [0, 1]. It does nothing until the top background
     * has loaded. An empty topBigImgUrl forces full opacity.
     */
    public void setTopRedImgAlpha(float alpha, boolean isShowAnimation) {//改变大图透明程度
        if (!TopBgisLoadSuccess) {
            return;
        }
        // The comparison happens before clamping. For example, 1.5 differs from a stored 1.0, so
        // it is clamped to 1.0 and applied again.
        if (alpha != lastRedImgAlpha) {
            if (StringUtils.isEmpty(topBigImgUrl)) {
                alpha = 1.0f;
            }
            if (alpha > 1.0f) {
                alpha = 1.0f;
            } else if (alpha < 0.0f) {
                alpha = 0.0f;
            }
            if (topBgDrawable != null && topRedImg != null) {
                if (getCurrentTabSlideLayout() != null && !StringUtils.isEmpty(readApp.configBean.FenceSetting.custom_column_unselect_color)) { //设置文字颜色,透明度过度
                    // The tab text colour gets the opaque style only when alpha is exactly 1.0.
                    getCurrentTabSlideLayout().updateTabTextColor(getCurrentTabSlideLayout().getCurrentTab(), 1.0 == alpha);
                }
                if (isShowAnimation) {
                    topRedImg.setAlpha(alpha);
                } else {
                    topRedImg.setAlpha(alpha);//改变透明的大图透明度
                }
            }
        }
        // Only animated calls record the alpha. A non-animated call therefore does not stop a
        // later animated call with the same value from being applied.
        if (isShowAnimation) {
            lastRedImgAlpha = alpha;
        }
    }

    /**
     * Switches the top bars between transparent (banner behind them) and opaque colours.
     * maxStatusColor, when non-empty, must be a colour string accepted by Color.parseColor. It
     * overrides the status bar colour in both branches.
     */
    public void setTopViewsTransparent(boolean isTrans, String maxStatusColor) {
        if (!StringUtils.isEmpty(maxStatusColor)) {
            if (readApp.isOneKeyGray) {
                maxStatusColor = "#999999";
            }
        }
        boolean needtToTrans = isTrans;
        // While the banner is not visible in the window, the opaque branch is always taken,
        // whatever isTrans says.
        if (!readApp.bannerInWindowsVisiable) {
            needtToTrans = false;
        }
        if (needtToTrans && hasBigBgPic) {//设置透明:背景色
            if (top_big_img_parent_layout.getVisibility() != View.VISIBLE) {
                top_big_img_parent_layout.setVisibility(View.VISIBLE);
            }
            // With no maxStatusColor this stays 0, which is fully transparent ARGB.
            int bg_color = 0;
            if (!StringUtils.isEmpty(maxStatusColor)) {//设置状态栏的颜色
                bg_color = Color.parseColor(maxStatusColor);
            }
            if (layout_toolbar_container != null) {
                layout_toolbar_container.setBackgroundColor(bg_color);//状态栏背景色
            }
            if (columns_parent_layout != null) {
                columns_parent_layout.setBackgroundColor(bg_color);
            }

            if (aloneTopBar != null) {//独立标题栏
                aloneTopBar.setBackgroundColor(bg_color);
            }
            int statusBarColor;
            // While the custom-column dialog is showing, the status bar keeps the theme colour so
            // it matches the dialog.
            if (customColumnShowing) {
                statusBarColor = dialogColor;//主题色
            } else {
                statusBarColor = bg_color;
            }
            status_bar_view.setBackgroundColor(statusBarColor);
        } else {//设置不透明： top_big_img_parent_layout
            if (top_big_img_parent_layout.getVisibility() != View.GONE) {
                top_big_img_parent_layout.setVisibility(View.GONE);
            }
            boolean themeColor = readApp.isThemeColor(topNewSetting.top_columns_bg);
            boolean tooltabThemeColor = readApp.isThemeColor(topNewSetting.top_column2_bg_color);
            int bg_color;
            if (currentIndex == 0) {//处于第一级栏目
                if (themeColor) {
                    bg_color = dialogColor;
                } else {
                    // On column 0, top_columns_bg is parsed without an emptiness check. It must be
                    // a theme token or a valid colour string.
                    bg_color = Color.parseColor(topNewSetting.top_columns_bg);
                }
            } else {
                if (tooltabThemeColor) {
                    bg_color = dialogColor;
                } else if (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                    bg_color = Color.parseColor(topNewSetting.top_column2_bg_color);
                } else {
                    bg_color = 0xffffffff;
                }
                if (readApp.isDarkMode) {
                    bg_color = getResources().getColor(R.color.item_bg_color_dark);
                }
            }

            // Status bar colour priority: an explicit maxStatusColor first. Next comes the unified
            // toolbar_status_color when the switch is off, except on "个人中心" columns. Then black or
            // white on column 0 with forceSetToolBarColor and no loaded background. The theme
            // colour is the last fallback.
            if (!StringUtils.isEmpty(maxStatusColor)) {
                bg_color = Color.parseColor(maxStatusColor);
                status_bar_view.setBackgroundColor(bg_color);//状态栏背景色
            } else if (!readApp.configBean.TopNewSetting.toolbar_status_color_switch && !currentColumn.columnStyle.equals("个人中心")) {//统一设置状态栏颜色
                status_bar_view.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color));//状态栏
            } else if (currentIndex == 0 && !TopBgisLoadSuccess && readApp.configBean.FenceSetting.forceSetToolBarColor) {
                status_bar_view.setBackgroundColor(themeData.isDarkMode ? Color.BLACK : Color.WHITE);
            } else {
                status_bar_view.setBackgroundColor(dialogColor);//主题色
            }
            // 栏目区域和独立标题栏使用的背景色,一键变灰时默认透明
            int viewColor = 0;
            // In one-key grey mode (outside display mode 3), the column strip and title bar stay
            // transparent unless maxStatusColor was given. In that case they take the grey
            // "#999999" set above.
            if (readApp.isOneKeyGray && displayMode != 3) {
                if (currentIndex == 0 && readApp.isThemeColor(topNewSetting.top_style_bg)) {
                    bg_color = dialogColor;
                    if (!readApp.isOneKeyGray) {
                        viewColor = bg_color;
                    }
                } else if (!StringUtils.isEmpty(maxStatusColor)) {
                    viewColor = bg_color;
                }
            } else {
                viewColor = bg_color;
            }
            if (layout_toolbar_container != null && !readApp.isOneKeyGray) {
                // A white column colour, with banner following on and no loaded background, gives
                // the toolbar the top_style_bg colour instead of white.
                if (topNewSetting.follow_banner_change && !TopBgisLoadSuccess && (viewColor == 0xffffffff)) {
                    layout_toolbar_container.setBackgroundColor(readApp.isThemeColor(topNewSetting.top_style_bg)
                            ? dialogColor : Color.parseColor(topNewSetting.top_style_bg));
                }
            }
            if (columns_parent_layout != null) {
                // In dark mode, white is swapped for the dark item background before it is
                // applied.
                if (readApp.isDarkMode && viewColor == 0xffffffff) {
                    viewColor = getResources().getColor(R.color.item_bg_color_dark);
                }
                columns_parent_layout.setBackgroundColor(viewColor);
                if (aloneTopBar != null) {//独立页标题背景色
                    aloneTopBar.setBackgroundColor(viewColor);
                    // Title text and share icon use the theme colour on a white bar and white on
                    // any other colour, so they stay readable.
                    aloneTitle.setTextColor(viewColor == 0xffffffff ? dialogColor : 0xffffffff);
                    aloneRightShare.setColorFilter(viewColor == 0xffffffff ? dialogColor : 0xffffffff);//设置图标颜色
                }
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity alive. Once the activity is gone, messages are ignored.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference activityRef;

        public ActivityHandler(HomeActivityNew activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeActivityNew activity = (HomeActivityNew) activityRef.get();
            if (activity != null) {
                // Message 1 refreshes the user's base info every 3000 ms while keep-alive is on
                // and a user is logged in. Otherwise it removes pending repeats, which ends the
                // loop.
                if (msg.what == 1) {
                    if (activity.isKeepAliveEnabled) {
                        if (UserAccountManager.loggedIn && activity.readApp.getAccountInfo() != null) {
                            UserBehaviorManager.getInstance().fetchUserBaseInfo(activity.readApp.getAccountInfo().getUid() + "");
                            activity.messageHandler.sendEmptyMessageDelayed(1, 3000);
                        } else {
                            activity.messageHandler.removeMessages(1);
                        }
                    } else {
                        activity.messageHandler.removeMessages(1);
                    }
                }
            }
        }
    }

    private boolean firstLaunch = true;

    /**
     * Position 0 is ignored. Other positions are applied after 300 ms, which gives the cached
     * fragment for columnID time to exist. Nothing happens if the activity is finishing or the
     * fragment is missing.
     */
    public void switchLv2Column(final int columnID, final int position) {
        if (position > 0) {
            getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsViewPagerFragment fragment = (NewsViewPagerFragment) fragmentCache.get("" + columnID);
                    if (!isDestroyed() && !isFinishing() && fragment != null) {
                        String fragName = getClass().getName();
                        // If this activity is not the current one, all other activities are
                        // finished before the column is selected.
                        if (!fragName.contains(ActivityStackManager.getInstance().getCurrentName())) {
                            ActivityStack.getInstance().finishAllExcept(fragName);
                        }
                        fragment.selectColumnById(position);
                    }
                }
            }, 300);
        }
    }

    /**
     * 标识是否设置了首页指定用户所在位置
     */
    private boolean homeLocationSet;
    private FragmentManager fragmentManager;
    private HashMap fragmentCache;
    public NewColumn currentColumn;

    /**
     * homeLocationSet and currentColumn are updated unconditionally. The fragment swap, the new
     * location id and the reload happen only inside the fragment-manager check.
     */
    public void updateHomeLocationData(NewColumn column) {
        homeLocationSet = true;
        currentColumn = column;
        if (fragmentManager != null && !fragmentManager.i()) {
            // Cached fragments are keyed by the column id as a string.
            NewsViewPagerFragment fragment = (NewsViewPagerFragment) fragmentCache.get("" + ReaderApplication.homeCurrentLocationId);
            if (fragment != null) {
                if (fragment.isDetached() || !fragment.isAdded()) {

                } else {
                    try {
                        fragmentManager.a().q(fragment);
                        if (!fragment.isDetached()) {
                            getSupportFragmentManager().a().q(fragment);
                            fragment.onDestroy();
                        }
                        // The cache entry for the old location id is dropped, so the old fragment
                        // is not reused under that key.
                        fragmentCache.remove("" + ReaderApplication.homeCurrentLocationId);
                        if (!fragmentManager.i()) {
                            if (fragmentManager.j()) {
                                fragmentManager.a().k();
                            } else {
                                fragmentManager.a().i();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ReaderApplication.homeCurrentLocationId = column.columnID;
            loadColumnById(ReaderApplication.homeCurrentLocationId);
        }
    }

    private boolean hasPendingLoad;

    private boolean isKeepAliveEnabled;
    private Drawable topBgDrawable;

    private ImageView topRedImg;//顶部图片

    private ImageView topRedImgSecondary;

    Scene mobScene;

    ValueCallback filePathCallback;

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;
    private Uri cameraImageUri;
}
