package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.account2.UserAccountManager;
import ads.AdDialog;
import ads.AdvManager;
import app.column.adv.ColumnAdvLoader;
import butterknife.BindView;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.HelpActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Deprecated
public class HomeActivity extends BaseActivity implements
        View.OnClickListener,
        NavigationDrawerFragment.OnNavigationDrawerListener,
        DragGridView.DragGridItemClickListener, WxActivityView, SunColumnsView, SceneRestorable {
    private Drawable backgroundDrawable;

    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;//底部导航条
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;//工具栏
    View bottomBarView2;

    private ActionBar actionBar;
    TextView titleTextView;//标题

    ImageView bottomIcon;

    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;
    ValueCallback uploadCallback;

    ClientInfoUploader presenter;
    RelativeLayout brweather;

    private NewColumn currentColumn;//保存当前的Column
    public NavigationDrawerFragment mNavigationDrawerFragment;

    private int backKeyMode = 0;
    private final int configHeight;

    private ArrayList bottomIcons;//底部图标
    private ArrayList bottomTitles;//底部文字
    private String currentTag;

    private final int maxColumnCount;
    private String columnDisplayMode;
    private WebView webView;

    Boolean isFirstLoad;
    /**
     * Used as the personal-centre tab icon when that tab is selected.
     */
    private String pendingUrl;//个人中心选中时的图标地址
    /**
     * Used as the personal-centre tab icon when that tab is not selected.
     */
    private String pendingTitle;//个人中心未选中时的图标地址

    String currentColumnName;
    public int currentIndex;//当前选中栏目

    private boolean firstFocus;//第一次获取焦点

    private int tabIndex;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The column is saved under the key "currentColumn" only when one is selected; otherwise
        // nothing is stored.
        if (currentColumn != null) {
            outState.putSerializable("currentColumn", currentColumn);
        }
    }

    public int lastCurrIndex;//记录上一条栏目
    public int storePageIndex;//记录外链栏目index

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs once, on the first focus gain: splash and help screens are closed before SDK
            // setup starts.
            if (firstFocus) {
                firstFocus = false;
                SplashActivity.finishSplashActivity();
                HelpActivity.finishHelpActivity();
                firstInitSDKMethod();
            }
        }
    }

    /**
     * Sticky and on the main thread, so the latest title change is delivered even if it was posted
     * before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(CommonHolder.IdNameHolder param) {
        if (param != null) {
            // Every column with a matching ID is renamed in the shared list, then the title shows
            // the new name.
            if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 0) {
                for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
                    if (param.id == ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID) {
                        ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnName = param.name;
                    }
                }
            }
            titleTextView.setText(param.name);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(CommonHolder.AccountHolder accountHolder) {
        if (UserAccountManager.loggedIn) {
            //刷新侧边栏
            mNavigationDrawerFragment.refreshAccount(accountHolder.account);
        }
        // The tag is reset on every account event, whether or not the user is logged in.
        currentTag = "";
    }

    int statusBarHeight;

    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null) {
            Logger.d("appLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());
            Logger.d("appLinkScheme", "=========homeonReturnSceneDataonReturnSceneData===========>" + scene.getPath());
            // isFirstLoad is a Boolean and is unboxed here, so it must be set before a scene
            // arrives.
            if (isFirstLoad) {
                // The flag is set just before it is checked, so the inner check always passes once
                // this point is reached.
                ReaderApplication.getInstace().isMoblink = true;
                HashMap hashMap = scene.params;
                // An empty or null parameter map opens nothing.
                if (hashMap != null && hashMap.size() > 0) {
                    if (ReaderApplication.getInstace().isMoblink) {
                        Bundle bundle = new Bundle();
                        // Only String and Integer values are copied, both as string extras; values
                        // of any other type are dropped.
                        for (Map.Entry entry : ((HashMap<String, Object>) hashMap).entrySet()) {
                            String key = (String) entry.getKey();
                            if (entry.getValue() instanceof String) {
                                bundle.putString(key, (String) entry.getValue());
                            } else if ((entry.getValue() instanceof Integer)) {
                                bundle.putString(key, String.valueOf((int) entry.getValue()));
                            }
                        }
                        initLinkTyIntent(bundle);
                    }
                }

            }
        }

    }

    /**
     * Showing only changes visibility when the bar is GONE; an INVISIBLE bar stays as it is.
     */
    public void setBottomColumnShowOrHide(boolean isShow) {
        if (isShow) {
            if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
                rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding happens only for external-link columns, and currentColumn must be non-null
            // here; the index is recorded in storePageIndex before the bar goes away.
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                //通过记录停留的位置
                storePageIndex = currentIndex;
                rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
            }
        }
    }

    public void setBottomHideShow(boolean isHide) {
        // Clearing first stops any slide still running so the two animations never overlap.
        llHomeBottomNavigationBottom.clearAnimation();
        // Offsets are fractions of the bar's own height: this slides in from one full height below
        // to its resting place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing on end removes the finished hide animation from the view.
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationHide.setDuration(300);
        // Despite the parameter name, true shows the bar with the slide-in and false slides it out
        // and sets it GONE.
        if (isHide) {
            llHomeBottomNavigationBottom.setAnimation(animation);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setAnimation(animationHide);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 底部Tab颜色修改
     */
    public void setBottomSelected(int i) {
        // 显示广告
        AdDialog adDialog = AdvManager.get(mContext, this);
        // An ad is requested only when no ad dialog is showing, the column style is known to
        // ColumnAdvLoader, advMap has no entry for this column ID yet, and the user group may
        // access the column.
        if (!adDialog.isShowing()) {
            if (currentColumn != null) {
                Boolean hasAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
                if (ColumnAdvLoader.isKnownColumn(currentColumn.columnStyle) && hasAdv == null) {
                    boolean enabled = checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
                    if (enabled) {
                        adDialog.requestAd(String.valueOf(currentColumn.getColumnID()));
                    }
                }
            }
        }

        // The header is built in mode "1" only for the first tab when currentColumnName is "1";
        // every other case uses "0".
        initHeaderUI(i == 0 && "1".equalsIgnoreCase(currentColumnName) ? "1" : "0", i);

        //标题栏处理
        if (actionBar != null) {
            // Local, newspaper and personal-centre columns hide the action bar and draw under a
            // transparent status bar; the top strip and second bottom bar view are hidden with it.
            if ("地方".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle) ||
                    "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle) ||
                    "个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                actionBar.hide();
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                toolbar_top_v2.setVisibility(View.GONE);
                bottomBarView2.setVisibility(View.GONE);
            } else {
                setStatusBar();
                actionBar.show();
            }
        }
        if ("地方".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle) ||
                "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle) ||
                "个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            // For these three styles the top strip shows only when currentColumnName is "1" and
            // the status colour switch is on, except for newspaper style 1, which hides it.
            if ("1".equalsIgnoreCase(currentColumnName) && readApp.configBean.TopNewSetting.toolbar_status_color_switch) {
                if ("读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        toolbar_top_v2.setVisibility(View.GONE);
                        if (DeviceUtils.supportsLightStatusBar()) {
                            // This call replaces the layout-stable and fullscreen flags set above
                            // with the light-status-bar flag alone, so dark status bar icons win
                            // for this paper style.
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        toolbar_top_v2.setVisibility(View.VISIBLE);
                    }
                } else {
                    toolbar_top_v2.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(currentColumnName) && "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle) && "1".equalsIgnoreCase(columnDisplayMode)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
            // Local columns always end with the strip hidden, whatever the branches above decided.
            if ("地方".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        } else {
            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                // Color.parseColor throws IllegalArgumentException if the configured colour string
                // cannot be parsed.
                if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != Color.WHITE &&
                        DeviceUtils.supportsTranslucentStatus()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            layout_toolbar_container.setVisibility(View.VISIBLE);
            // Outside the three full-screen styles the top strip is hidden unless all three
            // conditions hold.
            if ("1".equalsIgnoreCase(currentColumnName) && readApp.configBean.TopNewSetting.toolbar_status_color_switch
                    && "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        }
        // At most five bottom tabs are updated; with five or fewer items, num is the item count,
        // e.g. three columns give indexes 0 to 2.
        int num = 5;
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() <= 5) {
            num = LocationColumnHelper.getInstance().items.size();
        }
        if (llHomeBottomNavigationBottom != null) {
            for (int index = 0; index < num; index++) {//最多处理5个
                if (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle)) {
                    String url = "";
                    if (i == index) {
                        url = ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                    } else {
                        // Inside this branch news_tab_style is already 1, so unselected tabs here
                        // always take imgUrlUncheck and never fall back to imgUrl.
                        url = readApp.configBean.TopNewSetting.news_tab_style == 1 ? ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrlUncheck : ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                    }
                    if (i == index) {
                        // The index is copied into a final local so the async Glide target updates
                        // the same tab after the loop moves on.
                        final int position = index;
                        // Keeping the current drawable as placeholder stops the icon from blanking
                        // while the new one loads; an empty URL loads the bundled default icon.
                        Glide.with(mContext).load(StringUtils.isEmpty(url) ? R.drawable.bottom_new_normal : url)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        // Grayscale is reapplied after every image swap because
                                        // the newly set drawable replaces the grayed one.
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    } else {
                        final int position = index;
                        Glide.with(mContext).load(StringUtils.isEmpty(url) ? R.drawable.bottom_new_normal : url)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    }
                } else {
                    String url = "";
                    String fullUrl = "";
                    // The personal-centre tab takes its icons from pendingUrl (selected) and
                    // pendingTitle (unselected), not from the column, and falls back to a bundled
                    // user icon chosen by news_head_icon_style when the URL is empty.
                    if ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle)) {
                        url = pendingUrl;
                        fullUrl = pendingTitle;
                    } else {
                        url = ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                        fullUrl = ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                    }
                    if (i == index) {
                        final int position = index;
                        Glide.with(mContext).load(StringUtils.isEmpty(url) ? ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : url)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    } else {
                        final int position = index;
                        Glide.with(mContext).load(StringUtils.isEmpty(fullUrl) ? ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal) : fullUrl)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    }
                }
                ((TextView) bottomTitles.get(index)).setTextColor(i == index ? dialogColor : getResources().getColor(R.color.bottom_bar_text));

                //记录停留的位置
                if (i == lastCurrIndex) {
                    // When the tapped tab is the previously recorded one and the current column is
                    // TV, radio or video, the selected state is left as it was; in every other
                    // case only tab i is marked selected.
                    if (!(currentColumn.columnStyle.equalsIgnoreCase("电视") || currentColumn.columnStyle.equalsIgnoreCase("广播") || currentColumn.columnStyle.equalsIgnoreCase("视频")))//电视、广播、视频栏目保持原来的选中状态，不更新
                        ((LinearLayout) llHomeBottomNavigationBottom).getChildAt(index).setSelected(i == index);
                } else {
                    ((LinearLayout) llHomeBottomNavigationBottom).getChildAt(index).setSelected(i == index);
                }
            }
        }
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // The status bar height is taken from the application once the layout is set.
        statusBarHeight = readApp.staBarHeight;
        Logger.d("StatusBarLog", "状态栏-方法1:" + statusBarHeight + "==px2dp:==" + DensityUtils.px2dp(mContext, statusBarHeight));
    }

    //设置当前栏目名称，外链栏目隐藏时隐藏工具栏
    public void setCurrentColumnName(WebView webView, boolean isShow, String columnName) {
        // The web view is stored on every call, whichever way isShow goes.
        this.webView = webView;
        if (isShow) {
            if (layout_toolbar_container.getVisibility() == View.GONE)
                layout_toolbar_container.setVisibility(View.VISIBLE);
            currentColumn.columnName = columnName;
            // The renamed column is written back to the shared list, so currentIndex must be a
            // valid index into it.
            LocationColumnHelper.getInstance().items.set(currentIndex, currentColumn);
            titleTextView.setText(columnName);
        } else {
            // Only external-link columns hide the toolbar; the stay position is kept in
            // storePageIndex first.
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                //通过记录停留的位置
                storePageIndex = currentIndex;
                layout_toolbar_container.setVisibility(View.GONE);
            }
        }
    }
}
