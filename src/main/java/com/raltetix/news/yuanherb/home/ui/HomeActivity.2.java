package com.raltetix.news.yuanherb.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mob.moblink.SceneRestorable;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;

/**
 * 模块功能: 应用主界面
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {

    /**
     * Width of the logo as last laid out, in pixels. It is reused by the fast path in loadTopLogo.
     */
    private int lastScrollPosition;

    private boolean hasTopBackground;

    /**
     * 顶部栏目图标布局
     */
    ImageView bottomIcon, searchIcon;

    /**
     * Last static logo drawable, set only after its size has been applied.
     */
    private Drawable backgroundDrawable;
    /**
     * Height of the logo as last laid out, in pixels. A value of 0 means no size has been cached
     * yet.
     */
    private int logoHeight;

    private void loadTopLogo(final ImageView logo) {
        // Guards against Glide or layout callbacks arriving after the activity is gone.
        if (logo == null || isDestroyed() || mContext == null)
            return;
        ThemeData themeData = this.themeData;
        if (themeData == null || StringUtils.isBlank(themeData.themeTopLogo)) {
            // With no theme logo, the built-in header icon is used, chosen by news_head_icon_style
            // (1 picks the new style).
            logo.setImageDrawable(getResources().getDrawable((readApp.configBean.TopNewSetting.news_head_icon_style == 1) ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
            return;
        }
        // Fast path: reuse the drawable and size cached by an earlier load, with no request and no
        // layout wait. Only static images are cached, so a GIF logo always takes the Glide path.
        if (backgroundDrawable != null && logoHeight > 0) {
            ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
            layoutParams.height = logoHeight;
            layoutParams.width = lastScrollPosition;
            logo.setLayoutParams(layoutParams);
            logo.setImageDrawable(backgroundDrawable);
        } else {
            logo.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(this.themeData.themeTopLogo)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    showDrawable(resource, transition);
                }

                public void showDrawable(final Drawable drawable, final Transition<? super Drawable> transition) {
                    // Sizing waits for a layout pass so the logo's layout params exist when they
                    // are changed. The listener removes itself first so the code runs once per
                    // load.
                    logo.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    logo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int realWidth = 0, realHeight = 0;
                                    if (drawable instanceof BitmapDrawable) {
                                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                        // A missing or recycled bitmap leaves the logo as it was
                                        // and caches nothing.
                                        if (bitmap != null && !bitmap.isRecycled()) {
                                            realWidth = bitmap.getWidth();
                                            realHeight = bitmap.getHeight();
                                        } else {
                                            return;
                                        }
                                    } else if (drawable instanceof GifDrawable) {
                                        GifDrawable gifDrawable = (GifDrawable) drawable;
                                        realHeight = gifDrawable.getIntrinsicHeight();
                                        realWidth = gifDrawable.getIntrinsicWidth();
                                    } else {
                                        // Bounds may be empty if they were never set. Then both
                                        // sizes are 0 and the uncapped branch is taken.
                                        Rect bounds = drawable.getBounds();
                                        realHeight = bounds.height();
                                        realWidth = bounds.width();
                                    }
                                    boolean needLimitSize = false;
                                    // 80 is in pixels, not dp.
                                    if (realHeight > 80) {
                                        // scale the logo down to a height of 80 keeping its aspect ratio
                                        float ratio = realWidth / (realHeight / 80f);
                                        if ("1".equals(currentColumnName) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                            if ("0".equals(columnDisplayMode)) {
                                                DensityUtils.dp2px(mContext, 46);
                                                DensityUtils.dp2px(mContext, 10);
                                            }
                                        }
                                        ViewGroup.LayoutParams para;
                                        para = logo.getLayoutParams();
                                        para.width = (int) ratio;
                                        para.height = 80;
                                        logo.setLayoutParams(para);
                                        logoHeight = para.height;
                                        lastScrollPosition = para.width;
                                    } else {
                                        int halfWidth = readApp.screenWidth / 2;
                                        if ("1".equals(currentColumnName) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                            if ("0".equals(columnDisplayMode)) {
                                                // Reserves room for the toolbar icons. For example,
                                                // a 1080 px screen at density 3 gives 540 - (138 +
                                                // 30) = 372.
                                                halfWidth -= DensityUtils.dp2px(mContext, 46) + DensityUtils.dp2px(mContext, 10);
                                            }
                                            if (realWidth > halfWidth)
                                                needLimitSize = true;
                                        } else if ("1".equals(currentColumnName)) {
                                            if (realWidth > halfWidth)
                                                needLimitSize = true;

                                        }
                                        ViewGroup.LayoutParams para;
                                        para = logo.getLayoutParams();
                                        para.width = needLimitSize ? halfWidth : realWidth;
                                        // When capped, both sides become halfWidth, so the logo is
                                        // laid out square.
                                        para.height = needLimitSize ? halfWidth : realHeight;
                                        if (readApp.olderVersion) {
                                            // Adds 12dp to the width and keeps the aspect ratio.
                                            // For example, 200x80 (ratio 2.5) at density 3 becomes
                                            // 236x94.
                                            float logoSize = (float) para.width / para.height;
                                            para.width += DensityUtils.dp2px(mContext, 12);
                                            para.height = (int) (para.width / logoSize);
                                        }
                                        logo.setLayoutParams(para);
                                        logoHeight = para.height;
                                        lastScrollPosition = para.width;
                                    }
                                    // The GIF is loaded again straight into the view so Glide
                                    // manages its playback there. It is not stored in
                                    // backgroundDrawable.
                                    if (drawable instanceof GifDrawable) {
                                        Glide.with(mContext).asGif().load(HomeActivity.this.themeData.themeTopLogo).into(logo);
                                    } else {
                                        backgroundDrawable = drawable;
                                        logo.setImageDrawable(drawable);
                                    }
                                }
                            });
                }

                @Override
                public void onLoadFailed(final Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The fallback is always the new-style icon, whatever news_head_icon_style
                    // says, unlike the blank-logo case above.
                    logo.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_middle_new));
                }
            });

        }
    }

    private void adjustToolbarPadding() {
        // && binds tighter than ||, so the padding applies when there is neither a top background
        // nor a theme top background, or whenever the current index is not 0.
        if (!hasTopBackground && StringUtils.isBlank(themeData.themTopBg) || currentIndex != 0) {
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * 设置主题皮肤
     */
    private void applyToolbarTheme() {
        // Everything here applies only when currentColumnName is "1". Later blocks overwrite
        // colors set by earlier ones, so their order decides the result.
        if ("1".equalsIgnoreCase(currentColumnName)) {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg) && themeData.themeGray != 1) {
                bottomIcon.setBackgroundColor(dialogColor);
                searchIcon.setBackgroundColor(dialogColor);
            } else {
                if (themeData.themeGray != 1) {
                    // Color.parseColor throws IllegalArgumentException on a malformed color
                    // string. Dark mode changes only bottomIcon's background and tint, not
                    // searchIcon's.
                    bottomIcon.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg));
                    searchIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
                }
            }
            bottomIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : iconColor)));
            searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(iconColor)));
            // The second header style applies only on index 0 with isShowToolsBarHeader set to
            // "1". It replaces the backgrounds and tints set just above.
            if ("1".equalsIgnoreCase(currentColumnName) && "1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && currentIndex == 0) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2) && themeData.themeGray != 1) {
                    bottomIcon.setBackgroundColor(dialogColor);
                    searchIcon.setBackgroundColor(dialogColor);
                } else {
                    if (themeData.themeGray != 1) {
                        bottomIcon.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                        searchIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg2));
                    }
                }
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2) && themeData.themeGray != 1) {
                    bottomIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogColor)));
                    searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                } else {
                    if (themeData.themeGray != 1) {
                        bottomIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                        searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                    }
                }
                // In gray theme the configured colors are skipped entirely. White and dialogColor
                // are used instead.
                if (themeData.themeGray == 1) {
                    searchIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    bottomIcon.setColorFilter(getResources().getColor(R.color.white));
                    searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                }
            } else {
                if (themeData.themeGray == 1) {
                    searchIcon.setBackgroundColor(dialogColor);
                }
            }
            // Runs last, so gray theme has the final say on bottomIcon's background.
            if (themeData.themeGray == 1) {
                if ("1".equalsIgnoreCase(currentColumnName)) {
                    bottomIcon.setBackgroundColor(Color.WHITE);
                    bottomIcon.setColorFilter(dialogColor);
                } else {
                    bottomIcon.setBackgroundColor(dialogColor);
                }
            }
        }
    }

    private ValueCallback uploadMessage;
    private ConfigBean.TopOldSettingBean topOldSetting;
    public int currentIndex;
    private String columnDisplayMode;
    int statusBarHeight;
    String currentColumnName;
    RelativeLayout topLayout;
}
