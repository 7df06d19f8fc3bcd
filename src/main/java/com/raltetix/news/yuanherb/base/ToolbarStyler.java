/*
 * Styles a detail page's top bar from the detail toolbar config: applyDetailToolbar chooses
 * between a topped title bar and the ordinary toolbar layout, tints the icons, colors the share
 * bar, status-bar view and system status bar, then sizes and colors a status-bar placeholder. The
 * grey theme overrides the configured colors, and a toolbar_bg that names a theme color switches
 * to the dialog color. ToolbarViews carries the views and the topping flag, which
 * applyDetailToolbar sets before applyStatusBarView reads it. Most view references may be null, as
 * the helpers skip null views.
 */
package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.ConfigBean.DetailsSettingBean.DetailTopSettingBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;

import logging.DeviceUtils;

public abstract class ToolbarStyler {

    /**
     * Plain holder for one page's views; detailTopping is private and only written by
     * applyDetailToolbar.
     */
    public static class ToolbarViews {
        public final Activity activity;
        public final LinearLayout toolbarLayout;
        public final View titleBar;
        public final ImageView logoView;
        public final View backLayout;
        public final ImageView backIcon;
        public final View shareLayout;
        public final TextView titleText;
        public final View statusBarView;
        public final View altStatusBarView;
        public final View fakeStatusBarView;
        public final ImageView shareIcon;
        private boolean detailTopping;

        public ToolbarViews(Activity activity, LinearLayout toolbarLayout,
                            View titleBar, ImageView logoView,
                            View backLayout, ImageView backIcon,
                            View shareLayout, TextView titleText,
                            View statusBarView, View altStatusBarView,
                            View fakeStatusBarView, ImageView shareIcon) {
            this.activity = activity;
            this.toolbarLayout = toolbarLayout;
            this.titleBar = titleBar;
            this.logoView = logoView;
            this.backLayout = backLayout;
            this.backIcon = backIcon;
            this.shareLayout = shareLayout;
            this.titleText = titleText;
            this.statusBarView = statusBarView;
            this.altStatusBarView = altStatusBarView;
            this.fakeStatusBarView = fakeStatusBarView;
            this.shareIcon = shareIcon;
        }
    }

    /**
     * 详情页顶部工具栏绑定主题 - 传入ToolbarViews视图实现
     */
    public static void applyDetailToolbar(ToolbarViews views) {
        Activity activity = views.activity;
        // A finishing or destroyed activity is left untouched.
        if (!isActivityAlive(activity)) {
            return;
        }

        ReaderApplication instace = ReaderApplication.getInstace();
        DetailTopSettingBean bean = instace.configBean.DetailsSetting.DetailTopSetting;
        ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
        // Stored on the holder because applyStatusBarView later picks its placeholder view from
        // it.
        views.detailTopping = bean.detailToolbarTopping;

        if (views.detailTopping) {
            setViewVisibility(views.titleBar, View.VISIBLE);
            setViewVisibility(views.logoView, View.VISIBLE);
            setViewVisibility(views.backLayout, View.GONE);
            // INVISIBLE keeps the toolbar layout's space while the topped title bar is shown.
            setViewVisibility(views.toolbarLayout, View.INVISIBLE);
            setViewVisibility(views.shareIcon, View.VISIBLE);
            applyToolbarIcons(activity, bean, theme, views.backIcon, views.logoView, views.shareIcon);
            applyToolbarTheme(activity, instace, bean, theme, views.shareLayout, views.statusBarView, views.titleText);
            // The logo is made visible before tinting and only then hidden again when the config
            // turns the image off.
            setViewVisibility(views.logoView, bean.isShowImageView ? View.VISIBLE : View.GONE);
        } else {
            setViewVisibility(views.titleBar, View.GONE);
            setViewVisibility(views.toolbarLayout, View.VISIBLE);
            // Without topping, the system status bar is reset and given light styling instead of
            // the configured colors.
            ScreenUtils.resetStatusBar(activity);
            ScreenUtils.setLightStatusBar(activity);
        }
        // Runs in both branches; its isShowImageView argument only matters when topping is on.
        applyStatusBarView(activity, views, bean.isShowImageView);
    }

    /**
     * 获取详情页顶部工具栏颜色
     */
    private static int getToolbarColor() {
        ReaderApplication instace = ReaderApplication.getInstace();
        String detailToolbarColor = instace.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor;
        // 初始化颜色值
        String type = instace.configBean.TopOldSetting.toolbar_bg;
        // detailToolbarColor must be a string Color.parseColor accepts, since it is parsed before
        // the theme-color check. When both it and toolbar_bg are theme-color values, the
        // application's dialog color is returned instead.
        int toolbarColorInt = Color.parseColor(detailToolbarColor);
        if (instace.isThemeColor(type) && instace.isThemeColor(detailToolbarColor)) {
            return getDialogColor(instace);
        }
        return toolbarColorInt;
    }

    /**
     * 系统中获取皮肤对话框颜色
     */
    private static int getDialogColor(ReaderApplication application){
        return application.dialogColor;
    }

    /**
     * 设置详情页顶部工具栏图标
     */
    private static void applyToolbarIcons(Activity activity, DetailTopSettingBean bean, ThemeData theme, ImageView backIcon, ImageView logoIcon, ImageView shareIcon) {
        // 灰度模式优先
        if (theme.themeGray == 1) {
            // The grey theme paints the logo, back and share icons white regardless of the config.
            int whiteColor = ContextCompat.getColor(activity, R.color.white);
            tintIcon(activity, logoIcon, R.drawable.detail_top_img, whiteColor);
            tintIcon(activity, backIcon, R.drawable.new_title_imagebtn_back, whiteColor);
            tintIcon(activity, shareIcon, R.drawable.share_img, whiteColor);
        } else {
            // 判断是否需要进行图标着色
            if (bean.isChangeImageColor) {
                int color = Color.parseColor(bean.imgColor);
                // The logo takes imgColor only when isChangeLogoImageColor is also set; back and
                // share take it whenever this branch runs.
                if (bean.isChangeLogoImageColor) {
                    tintIcon(activity, logoIcon, R.drawable.detail_top_img, color);
                }
                tintIcon(activity, backIcon, R.drawable.new_title_imagebtn_back, color);
                tintIcon(activity, shareIcon, R.drawable.share_img, color);
            } else {
                // Without a configured tint, back and share become grey and the logo keeps its
                // current image.
                int color = ContextCompat.getColor(activity, R.color.gray_888888);
                tintIcon(activity, backIcon, R.drawable.new_title_imagebtn_back, color);
                tintIcon(activity, shareIcon, R.drawable.share_img, color);
            }
        }
    }

    /**
     * 判断（界面）Activity是否还“活”着
     */
    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 根据颜色设置状态栏，非深色模式下白色时使用浅色状态栏
     */
    private static void setStatusBarColor(Activity activity, int color) {
        ReaderApplication instace = ReaderApplication.getInstace();
        // White in light mode gives a light status bar rather than a white fill; any other color,
        // or dark mode, paints the bar.
        if (color == Color.WHITE && !instace.isDarkMode) {
            ScreenUtils.setLightStatusBar(activity);
        } else {
            ScreenUtils.setStatusBarColor(activity, color);
        }
    }

    /**
     * 图标着色工具方法
     */
    private static void tintIcon(Activity activity, ImageView icon, int drawableRes, int color) {
        if (icon != null && activity != null) {
            Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), drawableRes, activity.getTheme());
            // The tinted drawable replaces the image and the background is cleared; a null icon or
            // activity makes this a no-op.
            icon.setImageDrawable(BitmapUtils.tintWithColor(drawable, color));
            icon.setBackground(null);
        }
    }

    /**
     * 应用状态栏占位视图
     */
    private static void applyStatusBarView(Activity activity, ToolbarViews views, boolean isShowImageView) {
        // Topped layouts use altStatusBarView, others fakeStatusBarView; nothing happens if the
        // chosen view is null.
        View targetView = views.detailTopping ? views.altStatusBarView : views.fakeStatusBarView;
        if (targetView == null || activity == null) return;

        // Sized and colored on notch screens, without topping, or when the logo image is hidden; a
        // topped page with the logo shown on a regular screen keeps the placeholder as it is.
        if (DeviceUtils.isNotchScreen() ||
                !views.detailTopping ||
                !isShowImageView) {

            ReaderApplication instace = ReaderApplication.getInstace();
            int baseHeight = instace.staBarHeight;
            // Only a notch screen without topping doubles the height. Example: with staBarHeight
            // 72 the non-topped notch placeholder is 144 px tall, and 72 in the other cases.
            int newBaseHeight = DeviceUtils.isNotchScreen() ?
                    (views.detailTopping ? baseHeight : 2 * baseHeight) : baseHeight;
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            // A view without layout params gets MATCH_PARENT width and the computed height.
            if (lp == null)
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newBaseHeight);
            else
                lp.height = newBaseHeight;
            targetView.setLayoutParams(lp);

            // 背景颜色设置
            int bgColor = getToolbarColor(); // 使用统一颜色获取方法
            // Same color the topped toolbar uses, from getToolbarColor.
            targetView.setBackgroundColor(bgColor);
        }
    }

    /**
     * 应用顶部工具栏主题 - 核心方法
     */
    private static void applyToolbarTheme(Activity activity, ReaderApplication instace,
                                          DetailTopSettingBean bean, ThemeData theme,
                                          View shareLayout, View statusBarView, TextView titleText) {
        // 初始化颜色值
        int toolbarColorInt = getToolbarColor();
        int dialogColorInt = getDialogColor(instace);
        // open_jrnsh_config makes the system status bar take the dialog color in the theme-color
        // branch, and in the background branch whenever the toolbar color is applied.
        boolean jrnshConfig = instace.configBean.FenceSetting.jrnshSetting.open_jrnsh_config;

        // 灰度模式优先
        if (theme.themeGray == 1) {
            int greyColor = ContextCompat.getColor(activity, R.color.one_key_grey);
            // The grey theme colors the share bar, status-bar view and system status bar with the
            // dialog color and returns, skipping the older-version sizing and all config colors.
            setViewBackground(shareLayout, dialogColorInt);
            setViewBackground(statusBarView, dialogColorInt);
            ScreenUtils.setStatusBarColor(activity, dialogColorInt);
            return;
        }

        // olderVersion 时调整工具栏高度和标题字号
        if (ReaderApplication.getInstace().olderVersion) {
            // The older-version layout enlarges the share bar height and title text size from
            // dimension resources before colors are applied.
            if (shareLayout != null) {
                ViewGroup.LayoutParams lp = shareLayout.getLayoutParams();
                lp.height = (int) activity.getResources().getDimension(R.dimen.toolbar_height_older);
                shareLayout.setLayoutParams(lp);
            }
            if (titleText != null) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.toolbar_tv_size_older));
            }
        }

        // 主色判断
        if (instace.isThemeColor(instace.configBean.TopOldSetting.toolbar_bg)) {
            // 使用主题色逻辑
            applyToolbarColorFromBean(activity, toolbarColorInt, bean, dialogColorInt, jrnshConfig, shareLayout, statusBarView);
        } else {
            // 使用背景色逻辑
            applyToolbarBackground(activity, toolbarColorInt, bean, jrnshConfig, shareLayout, statusBarView,instace);
        }
    }

    /**
     * 应用基于配置的工具栏颜色和状态栏颜色
     */
    private static void applyToolbarColorFromBean(Activity activity,
                                                  int toolbarColorInt,
                                                  DetailTopSettingBean bean,
                                                  int dialogColorInt,
                                                  boolean jrnshConfig,
                                                  View shareLayout,
                                                  View statusBarView) {
        // With isOpenToolbarColr, the share bar and status-bar view take the toolbar color; the
        // system status bar takes the dialog color under jrnsh, and otherwise goes through
        // setStatusBarColor so white becomes a light bar.
        if (bean.isOpenToolbarColr) {
            setViewBackground(shareLayout, toolbarColorInt);
            setViewBackground(statusBarView, toolbarColorInt);

            if (jrnshConfig) {
                ScreenUtils.setStatusBarColor(activity, dialogColorInt);
            } else {
                setStatusBarColor(activity, toolbarColorInt);
            }
        } else {
            // 未开启颜色时，直接设置为皮肤颜色
            setViewBackground(shareLayout, dialogColorInt);
            // The status-bar view is left unpainted in this branch; only the share bar and system
            // status bar get the dialog color.
            ScreenUtils.setStatusBarColor(activity, dialogColorInt);
        }
    }

    /**
     * 应用基于Background颜色的工具栏颜色和状态栏颜色
     */
    private static void applyToolbarBackground(Activity activity,
                                               int toolbarColorInt,
                                               DetailTopSettingBean bean,
                                               boolean jrnshConfig,
                                               View shareLayout,
                                               View statusBarView,
                                               ReaderApplication instace) {

        // toolbar_bg here is a literal color string, parsed for the fallback share bar and status
        // bar colors.
        String type = instace.configBean.TopOldSetting.toolbar_bg;
        boolean jrnshType = false;
        // 主题色逻辑处理
        if (toolbarColorInt != 0 && bean.isOpenToolbarColr) {
            setViewBackground(shareLayout, toolbarColorInt);
            setViewBackground(statusBarView, toolbarColorInt);
            if (!jrnshConfig) {
                ScreenUtils.setStatusBarColor(activity, toolbarColorInt);
                // Marks the status bar as already set so the fallback below does not overwrite it.
                jrnshType = true;
            } else {
                ScreenUtils.setStatusBarColor(activity, getDialogColor(instace));
            }
        } else {
            setViewBackground(shareLayout, Color.parseColor(type));
        }
        // Example: isOpenToolbarColr false and jrnsh off gives the share bar and status bar both
        // the toolbar_bg color; with jrnsh on and the toolbar color off, this method leaves the
        // system status bar unchanged.
        if (!jrnshConfig && !jrnshType) {
            ScreenUtils.setStatusBarColor(activity, Color.parseColor(type));
        }
    }

    /**
     * 设置视图背景色
     */
    private static void setViewBackground(View view, int color) {
        // Null-safe background setter used by the theme branches above.
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置视图可见性工具方法
     */
    private static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
