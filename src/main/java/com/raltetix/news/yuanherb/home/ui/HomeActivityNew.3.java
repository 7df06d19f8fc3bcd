package com.raltetix.news.yuanherb.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.account2.UserAccountManager;
import logging.GrayscaleUtils;
import logging.Logger;
import media.MediaSelectListener;
import java.util.HashMap;

public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView,
        SceneRestorable, MediaSelectListener {
    @BindView(R.id.left_navagation_menu2)
    ImageView left_navagation_menu2;

    @BindView(R.id.alone_left_menu)
    ImageView alone_left_menu;

    @BindView(R.id.columns_layout1)
    RelativeLayout columns_layout1;

    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    private ImageView logoImageView;

    private ValueCallback valueCallback;
    private ValueCallback secondValueCallback;

    private HashMap columnCache;
    private HashMap quaneRioPlusFragments;
    private HashMap extraMap;
    public String leftOrTab;
    private ConfigBean.TopNewSettingBean topNewSetting;
    private String personalIconUrl;
    private String personalIconUncheckUrl;
    public int currentIndex;

    public Account account;

    // cached top logo and its measured size, reused on later calls
    private Drawable bottomBgDrawable;
    private int topBgColor;
    private int columnsBgColor;
    private boolean hasPendingLoad;
    private HomeWxResponse.WxListEntity wxEntry;
    int displayMode;


    /**
     * Sets the top logo from themeData.themeTopLogo, or from a built-in header icon when no logo
     * URL is set. Does nothing for a null view, or once the activity is destroyed or has no
     * context.
     */
    private void loadTopLogo(final ImageView logoImageView) {
        if (logoImageView != null) {
            if (!isDestroyed() && mContext != null) {
                if (this.themeData != null && !StringUtils.isBlank(this.themeData.themeTopLogo)) {
                    // Reuses the cached drawable and size only when a height above zero was
                    // stored. A small logo that was never resized stores its layout height, which
                    // may be a WRAP_CONTENT value below zero, so it is fetched again. GIF logos
                    // are never cached and always load again.
                    if (this.bottomBgDrawable != null && this.topBgColor > 0) {
                        ViewGroup.LayoutParams layoutParams = logoImageView.getLayoutParams();
                        layoutParams.height = this.topBgColor;
                        layoutParams.width = this.columnsBgColor;
                        logoImageView.setLayoutParams(layoutParams);
                        logoImageView.setImageDrawable(this.bottomBgDrawable);
                    } else {
                        // FIT_XY stretches the image to exactly the width and height set below, so
                        // those values fix the shown aspect ratio.
                        logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(this.mContext).load(this.themeData.themeTopLogo)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(new SimpleTarget() {
                            public void applyDrawable(final Drawable resource, Transition<? super Drawable> transition) {
                                // The size is worked out on the next layout pass, after the view
                                // has been attached and measured.
                                logoImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Global layout fires on every layout pass, so the
                                        // listener removes itself first and runs once per load.
                                        logoImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        int intrinsicWidth;
                                        int intrinsicHeight;
                                        if (resource instanceof BitmapDrawable) {
                                            Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
                                            // A missing or recycled bitmap leaves the view
                                            // unchanged and stores nothing in the cache.
                                            if (bitmap == null || bitmap.isRecycled()) {
                                                return;
                                            }

                                            intrinsicWidth = bitmap.getWidth();
                                            intrinsicHeight = bitmap.getHeight();
                                        } else if (resource instanceof GifDrawable) {
                                            GifDrawable gifDrawable = (GifDrawable)resource;
                                            intrinsicWidth = gifDrawable.getIntrinsicWidth();
                                            intrinsicHeight = gifDrawable.getIntrinsicHeight();
                                        } else {
                                            // Other drawables report their size from their bounds,
                                            // which may be empty, giving a width and height of 0.
                                            Rect bounds = resource.getBounds();
                                            intrinsicWidth = bounds.width();
                                            intrinsicHeight = bounds.height();
                                        }
                                        // The logo may take half the screen width, or two thirds
                                        // in display mode 2. For example, 1080 px gives 540, or
                                        // 1080 / 3 * 2 = 720.
                                        int toolbarWidth = HomeActivityNew.this.readApp.screenWidth / 2;
                                        if (HomeActivityNew.this.displayMode == 2) {
                                            toolbarWidth = HomeActivityNew.this.readApp.screenWidth / 3 * 2;
                                        }

                                        // Logos taller than 80 px are scaled down. Shorter ones
                                        // keep their height and at most have their width clamped.
                                        if (intrinsicHeight > 80) {
                                            // scale to a height of 80 keeping the aspect ratio, limited to the toolbar width
                                            float logoWidth = (float)intrinsicWidth / ((float)intrinsicHeight / 80);
                                            float ratio = (float)intrinsicWidth / (float)intrinsicHeight;
                                            if (HomeActivityNew.this.displayMode == 1 && "2".equals(HomeActivityNew.this.readApp.configBean.TopOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                                if ("0".equals(HomeActivityNew.this.leftOrTab)) {
                                                    // In mode 1 with search setting "2" and leftOrTab
                                                    // "0", 46dp + 10dp is taken off the width available
                                                    // to the logo.
                                                    toolbarWidth -= DensityUtils.dip2px(HomeActivityNew.this.mContext, 46.0F) + DensityUtils.dip2px(HomeActivityNew.this.mContext, 10.0F);
                                                }
                                            }

                                            ViewGroup.LayoutParams layoutParams = logoImageView.getLayoutParams();
                                            if (logoWidth > (float)toolbarWidth) {
                                                logoWidth = toolbarWidth;
                                            }

                                            int logoHeight = (int)(logoWidth / ratio);
                                            logoImageView.setMaxWidth((int)logoWidth);
                                            layoutParams.width = (int)logoWidth;
                                            layoutParams.height = logoHeight;
                                            logoImageView.setLayoutParams(layoutParams);
                                            // These two fields hold the logo height and width in
                                            // px, and the cached path above reads them back.
                                            HomeActivityNew.this.topBgColor = layoutParams.height;
                                            HomeActivityNew.this.columnsBgColor = layoutParams.width;

                                        } else {
                                            boolean needResize;
                                            if (HomeActivityNew.this.displayMode == 1 && "2".equals(HomeActivityNew.this.readApp.configBean.TopOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                                if ("0".equals(HomeActivityNew.this.leftOrTab)) {
                                                    toolbarWidth -= DensityUtils.dip2px(HomeActivityNew.this.mContext, 46.0F) + DensityUtils.dip2px(HomeActivityNew.this.mContext, 10.0F);
                                                }

                                                if (intrinsicWidth > toolbarWidth) {
                                                    needResize = true;
                                                } else {
                                                    needResize = false;
                                                }
                                            } else if (HomeActivityNew.this.displayMode == 2 && intrinsicWidth > toolbarWidth) {
                                                needResize = true;
                                            } else {
                                                needResize = false;
                                            }

                                            // Only the width is clamped here. The height keeps its
                                            // current layout value.
                                            if (needResize) {
                                                ViewGroup.LayoutParams layoutParams = logoImageView.getLayoutParams();
                                                logoImageView.setMaxWidth(toolbarWidth);
                                                layoutParams.width = toolbarWidth;
                                                logoImageView.setLayoutParams(layoutParams);
                                                HomeActivityNew.this.topBgColor = layoutParams.height;
                                                HomeActivityNew.this.columnsBgColor = layoutParams.width;
                                            }
                                        }

                                        // A GIF is loaded again as a GIF directly into the view
                                        // instead of being set from the resource passed in.
                                        if (resource instanceof GifDrawable) {
                                            Glide.with((Context)HomeActivityNew.this.mContext).asGif().load(HomeActivityNew.this.themeData.themeTopLogo).into(logoImageView);
                                        } else {
                                            logoImageView.setImageDrawable(resource);
                                            HomeActivityNew.this.bottomBgDrawable = resource;
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed load falls back to the built-in header icon.
                                logoImageView.setImageDrawable(HomeActivityNew.this.getResources().getDrawable(R.drawable.icon_header_middle_new));
                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyDrawable((Drawable)resource, transition);
                            }
                        });
                    }
                } else {
                    logoImageView.setImageDrawable(this.getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
                }

                // Gray is applied as soon as loading starts. Images set later by the async
                // callback are not grayed again here.
                if (this.readApp.isOneKeyGray) {
                    GrayscaleUtils.applyGray(logoImageView);
                }

            }
        }
    }

    /**
     * Loads a bottom tab icon and sets the label colour for the selected or unselected state.
     * Every branch falls back to a built-in drawable when the chosen URL is empty.
     */
    private void loadColumnTabIcon(final NewColumn column, final ImageView imageView, final TextView textView, final boolean isSelected) {
        String imgUrl = "";
        Object defaultBitmap = R.drawable.bottom_new_normal;
        // With tab style 1, a column other than "个人中心" uses imgUrl when selected and imgUrlUncheck
        // when not.
        if (topNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            if (isSelected) {
                imgUrl = column.imgUrl;
            } else {
                imgUrl = topNewSetting.news_tab_style == 1 ? column.imgUrlUncheck : column.imgUrl;
            }
            if (isSelected) {  //选中
              RequestBuilder builder =  Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ? defaultBitmap : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
              builder.into(new SimpleTarget() {
                  public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
                      imageView.setImageDrawable(resource);
                      if (themeData.themeGray == 1) {
                          GrayscaleUtils.applyGray(imageView);
                      }
                  }

                  @Override
                  public void onResourceReady(Object resource, Transition transition) {
                      applyDrawable((Drawable)resource, transition);
                  }
              });

            } else {
                RequestBuilder builder =  Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ? defaultBitmap : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder.into(new SimpleTarget() {
                    public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(imageView);
                        }

                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable)resource, transition);
                    }
                });

            }
        } else {
            Object placeholderUrl = null;
            Object defaultIcon = null;
            // The "个人中心" column takes its icons from the personal icon URLs. Other columns use
            // imgUrl for both states.
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                placeholderUrl = this.personalIconUrl;
                defaultIcon = this.personalIconUncheckUrl;
            } else {
                placeholderUrl = column.imgUrl;
                defaultIcon = column.imgUrl;
            }

            if (isSelected) { //选中
                RequestBuilder builder1 = Glide.with(this.mContext).load(StringUtils.isEmpty((String)placeholderUrl) ? ("个人中心".equalsIgnoreCase(column.columnStyle) ? this.readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected : defaultBitmap) : placeholderUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder1.into(new SimpleTarget() {
                    public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(imageView);
                        }

                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable)resource, transition);
                    }
                });


            } else {
                RequestBuilder builder1 = Glide.with(this.mContext).load(StringUtils.isEmpty((String)defaultIcon) ? ("个人中心".equalsIgnoreCase(column.columnStyle) && this.readApp.configBean.TopNewSetting.news_head_icon_style != 1 ? R.drawable.icon_tab_user_nomal : R.drawable.icon_tab_user_nomal_new) : defaultIcon)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder1.into(new SimpleTarget() {
                    public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {

                        imageView.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(imageView);
                        }

                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable)resource, transition);
                    }
                });

            }
        }

        textView.setText(column.columnName);
        // A selected label uses dialogColor, otherwise the gray colour resource.
        textView.setTextColor(isSelected ? dialogColor : this.getResources().getColor(R.color.gray));
    }

    /**
     * Sizes one bottom tab. Each tab gets the screen width divided by tabCount, and the icon
     * background gets side margins of half the space left after paramDefault dp. For example, 1080
     * / 5 = 216 px per tab. A 40dp icon at 3x is 120 px, so each margin is 48, or 24 in
     * olderVersion. A tabCount of 0 gives width 0 and margins 0.
     */
    private void layoutBottomTab(float paramDefault, final ImageView bottomBg, final RelativeLayout tabLayout, final ImageView iconView, int tabCount, boolean isTwoLineStyle) {
        int w = this.getResources().getDisplayMetrics().widthPixels;
        int horizontalMargin = 0;
        int lineSizeDp = 0;
        if (tabCount != 0) {
            lineSizeDp = w / tabCount;
            horizontalMargin = (int)((lineSizeDp - DensityUtils.dip2px(this, paramDefault) ) * 0.5);
        }

        if (!isTwoLineStyle) {
            bottomBg.setVisibility(View.GONE);
            // A height of -1 is MATCH_PARENT.
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(lineSizeDp, -1));
        } else {
            if (this.readApp.olderVersion) {
                horizontalMargin /= 2;
            }

            RelativeLayout.LayoutParams bottomBgMargins = (RelativeLayout.LayoutParams)bottomBg.getLayoutParams();
            bottomBgMargins.setMargins(horizontalMargin, 0, horizontalMargin, 0);
            bottomBg.setVisibility(View.VISIBLE);
            if (this.readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // Width 0 with weight 1 makes the tabs share the row width equally.
                LinearLayout.LayoutParams t = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0.0F), DensityUtils.dip2px(this, 66.0F), 1.0F);
                tabLayout.setClipChildren(false);
                tabLayout.setLayoutParams(t);
                tabLayout.setBackgroundColor(0);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 50.0F), DensityUtils.dip2px(this, 50.0F));
                iconParams.setMargins(0, 0, 0, 0);
                // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
                iconParams.addRule(14);
                iconView.setLayoutParams(iconParams);
                if (this.readApp.isDarkMode) {
                    bottomBg.setBackground(this.getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }
            } else {
                int scaleSizeTemp = this.topNewSetting.bottom_scale_size;
                LinearLayout.LayoutParams t = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0.0F), DensityUtils.dip2px(this, this.readApp.olderVersion ? 80.0F : 59.0F), 1.0F);
                tabLayout.setClipChildren(false);
                tabLayout.setLayoutParams(t);
                if (scaleSizeTemp > 0) {
                    if (!this.readApp.isDarkMode) {
                        bottomBg.setBackground(this.getResources().getDrawable(this.readApp.olderVersion ? R.drawable.selector_home_bottom_up_bg_older_small : R.drawable.selector_home_bottom_up_bg_small));
                    } else {
                        bottomBg.setBackground(this.getResources().getDrawable(this.readApp.olderVersion ? R.drawable.selector_home_bottom_up_bg_dark_older_small : R.drawable.selector_home_bottom_up_bg_dark_small));
                    }
                } else if (this.readApp.isDarkMode) {
                    bottomBg.setBackground(this.getResources().getDrawable(this.readApp.olderVersion ? R.drawable.selector_home_bottom_up_bg_dark_older : R.drawable.selector_home_bottom_up_bg_dark));
                }

                tabLayout.setBackgroundColor(0);
                // The icon shrinks by scaleSizeTemp / 3 * 2 + scaleSizeTemp dp, using integer
                // division. For example, a scale of 3 takes 2 + 3 = 5 off the 30dp base, giving
                // 25dp. The side margins shrink by scaleSizeTemp dp.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, (this.readApp.olderVersion ? 38.0F : 30.0F) - (scaleSizeTemp / 3 * 2 + scaleSizeTemp)), DensityUtils.dip2px(this, (this.readApp.olderVersion ? 38.0F : 30.0F) - (scaleSizeTemp / 3 * 2 + scaleSizeTemp)));
                iconParams.setMargins(DensityUtils.dip2px(this, (float)(this.readApp.olderVersion ? 11 : 6) - (float)scaleSizeTemp), DensityUtils.dip2px(this, (float)(this.readApp.olderVersion ? 15 : 8)), DensityUtils.dip2px(this, (float)(this.readApp.olderVersion ? 11 : 6) - (float)scaleSizeTemp), DensityUtils.dip2px(this, this.readApp.olderVersion ? -2.0F : 2.0F));
                iconParams.addRule(14);
                iconView.setLayoutParams(iconParams);
            }
        }

    }

    /**
     * Stores the entry. The message image is shown only for a message id above 0 while the first
     * tab is current.
     */
    private void showWxMessage(HomeWxResponse.WxListEntity entry) {
        this.wxEntry = entry;
        if (entry.getWxMsgID() > 0 && this.currentIndex == 0) {
            this.imgWxHomeMsg.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(entry.getWxMsgImg())) {
                RequestBuilder builder =  Glide.with(this.mContext).load(entry.getWxMsgImg())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder.into(this.imgWxHomeMsg);
            } else {
                this.hasPendingLoad = false;
            }
        }

        if (entry.getWxMsgID() > 0) {
            this.hasPendingLoad = true;
            if (this.themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(this.imgWxHomeMsg);
            }
        }

    }

    /**
     * Loads the stored account and publishes it when it is valid. Otherwise it clears the login
     * cache.
     */
    private void refreshAccountState() {
        this.account = getAccountInfo();
        if (this.account != null && this.account.isSuccess()) {
            if (this.account.isNeedBindPhone()) {
                this.readApp.LoginOutClearCacheData(this);
                // After the cache is cleared, the account is read again. The recursion ends only
                // once the account is absent, failed, or no longer needs phone binding.
                this.refreshAccountState();
                return;
            }

            if (StringUtils.isEmpty(this.account.getNickName()) && !StringUtils.isEmpty(this.account.getMobile())) {
                // A missing nickname becomes "清溪" plus the last six digits of the mobile number.
                // For example, "10000123456" gives "清溪123456".
                this.account.setNickName("清溪" + this.account.getMobile().substring(this.account.getMobile().length() - 6, this.account.getMobile().length()));
            }

            UserAccountManager.isLoggedIn = true;
            if (this.account.isIsThirdPartyLogin()) {
                UserAccountManager.isThirdPartyLogin = true;
            }

            if (UserAccountManager.isLoggedIn && this.account != null) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-JifenBehaviorService-login");
                UserBehaviorManager.getInstance().addBehavior("2", "0");
                if (this.currentIndex == 0) {
                    // The uid is only passed to UserBehaviorManager while the first tab is
                    // current.
                    UserBehaviorManager.getInstance().setUid("" + this.readApp.getAccountInfo().getUid());
                }
            }

            yf.c_2.c().o(new CommonHolder.AccountHolder(this.account));
            return;
        }
        this.readApp.LoginOutClearCacheData(this);
    }

    /**
     * Tints the left menu icons, and only when leftOrTab is "0". With top_user_icon_type set, the
     * icons keep their own colours and only gray mode applies.
     */
    private void updateNavigationIconColor() {
        // -1 is opaque white.
        int color = -1;
        if ("0".equals(this.leftOrTab)) {
            if (this.topNewSetting.top_user_icon_type) {
                if (this.readApp.isOneKeyGray) {
                    GrayscaleUtils.applyGray(this.left_navagation_menu2);
                    GrayscaleUtils.applyGray(this.alone_left_menu);
                }

                return;
            }

            if (this.currentIndex == 0) {
                if (this.readApp.isThemeColor(this.readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
                    this.left_navagation_menu2.setColorFilter(dialogColor);
                    this.alone_left_menu.setColorFilter(dialogColor);
                } else {
                    // toolbar_icon_bg must be a string Color.parseColor accepts, such as
                    // "#RRGGBB". Otherwise parseColor throws IllegalArgumentException.
                    this.left_navagation_menu2.setColorFilter(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_icon_bg));
                    this.alone_left_menu.setColorFilter(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_icon_bg));
                    color = dialogColor;
                }
            } else if (!this.readApp.isThemeColor(this.topNewSetting.top_column2_bg_color)) {
                this.left_navagation_menu2.setColorFilter(dialogColor);
                this.alone_left_menu.setColorFilter(dialogColor);
            } else {
                this.left_navagation_menu2.setColorFilter(-1);
                this.alone_left_menu.setColorFilter(-1);
                color = dialogColor;
            }

            // Gray mode replaces the tint with color. On the first tab that is white when the
            // toolbar uses the theme colour, and dialogColor otherwise. On other tabs it is white
            // when the column colour is not the theme colour, and dialogColor otherwise.
            if (this.readApp.isOneKeyGray) {
                this.left_navagation_menu2.setColorFilter(color);
                this.alone_left_menu.setColorFilter(color);
            }
        }

    }

    /**
     * Sets the columns bar height for the current column: 60dp for the two-line style, otherwise
     * the older or normal dimension resource in px. currentIndex must be a valid index into
     * LocationColumnHelper items.
     */
    private void adjustColumnsLayoutHeight() {
        if (this.columns_layout1 != null && this.columns_layout1.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) this.columns_layout1.getLayoutParams();
            int height;
            NewColumn column = (NewColumn) LocationColumnHelper.getInstance().items.get(this.currentIndex);
            float default_res_height1 = this.getResources().getDimension(R.dimen.home_top_icon_size_older);
            float default_res_height2 = this.getResources().getDimension(R.dimen.home_top_icon_size_normal);
            if (column.columnIsTwoLineStyle()) {
                height = DensityUtils.dip2px(this.mContext, 60.0F);
            } else if (this.readApp.olderVersion) {
                height = (int)default_res_height1;
            } else {
                height = (int)default_res_height2;
            }

            // The layout params are set only when the height changes, so an unchanged height
            // requests no new layout.
            if (parms.height != height) {
                parms.height = height;
                this.columns_layout1.setLayoutParams(parms);
            }
        }

    }
}
