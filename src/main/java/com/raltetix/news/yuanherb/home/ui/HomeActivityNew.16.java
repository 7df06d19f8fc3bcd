package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.EventMessages;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import app.callback2.WxActivityView;
import app.callback2.SunColumnsView;
import delay.DelayedRunner;
import java.util.ArrayList;
import logging.GrayscaleUtils;
import media.MediaSelectListener;
import yf.c_2;

/**
 * Home screen with a bottom tab bar. Tab state lives in currentIndex, LocationColumnPos and the
 * shared LocationColumnHelper item list, and both large methods below read all three.
 */
public class HomeActivityNew extends BaseActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        View.OnClickListener,
        WxActivityView,
        DragGridView.DragGridItemClickListener,
        SunColumnsView, SceneRestorable, MediaSelectListener {

    /**
     * 其他栏目标题布局的父布局
     */
    @BindView(R.id.columns_parent_layout)
    FrameLayout columns_parent_layout;
    @BindView(R.id.columns_layout1)
    RelativeLayout columns_layout1;
    public String leftOrTab;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    /*独立栏目显示标题布局*/
    @BindView(R.id.aloneTopBar)
    RelativeLayout aloneTopBar;
    @BindView(R.id.left_navagation_menu_layout2)
    RelativeLayout left_navagation_menu_layout2;
    /*在切栏目的时候有标题栏的布局*/
    @BindView(R.id.alone_menu_layout)
    RelativeLayout alone_menu_layout;
    public RelativeLayout right_btn_layout;

    /*导航头部背景*/
    @BindView(R.id.status_bar_view)
    public View status_bar_view;
    @BindView(R.id.column_back_layout)
    public RelativeLayout column_back_layout;
    // 底部导航标签栏
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    /*栏目管理视图*/
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    @BindView(R.id.view_toolbar_bottom_line)
    View view_toolbar_bottom_line;
    private int columnLayoutMode;
    private ArrayList bottomIconViews;
    private ArrayList bottomTextViews;
    private String lastColumnName;
    @BindView(R.id.right_custom_img)
    public ImageView right_custom_img;
    private ConfigBean.TopNewSettingBean topNewSetting;
    private String pendingLinkUrl;
    /*保存栏目数据*/
    public NewColumn currentColumn;
    /*新闻首页的样式*/
    int displayMode;
    /**
     * 当前底部导航的索引
     */
    public int currentIndex;
    public int storePageIndex;
    private WebView currentWebView;
    // 上次选中的索引
    public int lastCurrIndex;

    private boolean adRequested;


    public boolean hasBigBgPic; //有大图背景
    public boolean TopBgisLoadSuccess; //图片加载成功

    private boolean customColumnShowing;  //自定义栏目是否显示

    ValueCallback filePathCallback;

    public float lastRedImgAlpha;  //上次透明度

    private ImageView topBgImg;
    private ImageView topRedImg;
    public int LocationColumnPos; //地方号选项的位置
    private ValueCallback uploadCallbackAboveL;
    private ValueCallback uploadCallback;
    private Uri cameraImageUri;
    private boolean mIsSettingFirst;

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Restyles the home screen for bottom tab `location`: the toolbar line, the column advert, the
     * top bars and every tab's icon, text colour and selected state.
     */
    public void setBottomSelected(final int location) {
        updateNavigationIconColor();
        if (!currentColumn.columnStyle.equals("个人中心") && currentColumn.hasSubColumn != 0) {
            view_toolbar_bottom_line.setVisibility(View.VISIBLE);
            // The configured line colour is used only when it is not the theme colour and gray
            // mode is off; otherwise dialogColor is used. Color.parseColor throws
            // IllegalArgumentException on a malformed colour string.
            if (!readApp.isThemeColor(topNewSetting.toolbar_bottom_line_color) && themeData.themeGray != 1) {
                view_toolbar_bottom_line.setBackgroundColor(Color.parseColor(topNewSetting.toolbar_bottom_line_color));
            } else {
                view_toolbar_bottom_line.setBackgroundColor(dialogColor);
            }
        } else {
            view_toolbar_bottom_line.setVisibility(View.GONE);
        }

        // Once adRequested is set, the advert load is deferred by 300 ms; otherwise it runs at
        // once.
        if (adRequested) {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    loadColumnAdvert();
                }
            }, 300);
        } else {
            loadColumnAdvert();
        }
        // Only the first tab gets transparent top views with the top layout shown; every other tab
        // gets opaque views with it hidden.
        if (location == 0) {
            setTopViewsTransparent(true, "");
            setTopLayoutShowOrHide(true);
        } else {
            setTopViewsTransparent(false, "");
            setTopLayoutShowOrHide(false);
        }

        // With the tab-style layout ("1") and the local column in slot 4, the local column's own
        // title bar is suppressed.
        boolean isExist = "1".equals(leftOrTab) && LocationColumnPos == 4;


        //参数location是当前底部索引
        if (location == LocationColumnPos && location != 0 && !isExist) {  //表示这里是地方号
            //设置标题栏
            aloneTopBar.setVisibility(View.VISIBLE);
            if ("0".equals(leftOrTab)) {
                left_navagation_menu_layout2.setVisibility(View.GONE);
                alone_menu_layout.setVisibility(View.VISIBLE);
            }
        } else if (currentColumn.columnStyle.equals("读报") || (currentColumn.columnStyle.equals("订阅") && location == 0)) {
            aloneTopBar.setVisibility(View.GONE);
            alone_menu_layout.setVisibility(View.GONE);

            // With epaper_style 1, a 读报 column hides the status bar and the column strip; 订阅 on
            // tab 0 keeps them.
            if (readApp.configBean.EpaperSetting.epaper_style == 1 && !currentColumn.columnStyle.equals("订阅")) {
                status_bar_view.setVisibility(View.GONE);
                columns_layout1.setVisibility(View.GONE);
            }
        } else {
            aloneTopBar.setVisibility(View.GONE);
            alone_menu_layout.setVisibility(View.GONE);
            // The strip is only re-shown when hidden, and the status bar is shown with it only if
            // the top background image failed to load.
            if (columns_layout1.getVisibility() != View.VISIBLE) {
                columns_layout1.setVisibility(View.VISIBLE);

                if (!TopBgisLoadSuccess) {
                    status_bar_view.setVisibility(View.VISIBLE);
                }

            }
        }
        // Caps the loop at five tabs. For example, 3 items give size 3, while 7 items leave size
        // 5.
        int size = 5;
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() <= 5) {
            size = LocationColumnHelper.getInstance().items.size();
        }
        if (null != llHomeBottomNavigationBottom) {
            for (int i = 0; i < size; i++) {
                // 得到当前子view
                ImageView iconView = (ImageView) bottomIconViews.get(i);
                //修改导航栏
                if (topNewSetting.news_tab_style==1 && !"个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                    String iconUrlCheck = "";
                    String iconUrlUnCheck = "";
                    //获取选中和未选中的图标
                    if (location == i) {
                        iconUrlCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).imgUrl;
                        iconUrlUnCheck = "";
                    } else {
                        if(topNewSetting.news_tab_style==1){
                            iconUrlUnCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).imgUrlUncheck;
                        }else{
                            iconUrlUnCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).imgUrl;
                        }
                        iconUrlCheck = "";
                    }

                    // A final copy of i lets the asynchronous Glide callback write into the right
                    // slot after the loop has moved on.
                    final int slot = i;
                    //修改导航图标切换
                    if (location == i) {
                        // An empty URL falls back to bottom_new_normal. Using the current drawable
                        // as the placeholder keeps the icon from blanking while loading.
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlCheck) ? iconUrlCheck : R.drawable.bottom_new_normal).placeholder(iconView.getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                // Gray mode is reapplied after every load because the new drawable
                                // replaces the previously grayed one.
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                }
                            }
                        });
                    } else {
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlUnCheck) ? iconUrlUnCheck : R.drawable.bottom_new_normal).placeholder(iconView.getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                }
                            }
                        });
                    }
                } else {
                    String iconUrlCheck = "";
                    String iconUrlUnCheck = "";
                    // The 个人中心 tab takes its icons from pendingLinkUrl and lastColumnName. Other
                    // tabs use imgUrl for both states.
                    if ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                        iconUrlCheck = pendingLinkUrl;
                        iconUrlUnCheck = lastColumnName;
                    } else {
                        iconUrlCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i))
                                .imgUrl;
                        iconUrlUnCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i))
                                .imgUrl;
                    }

                    final int slot = i;
                    if (location == i) {
                        // For 个人中心 without a URL, the built-in user icon depends on
                        // news_head_icon_style; 1 selects the "_new" variants.
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlCheck) ? iconUrlCheck : ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items
                                .get(i)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable
                                .icon_tab_user_select_new : R.drawable.icon_tab_user_selected)
                                : R.drawable.bottom_new_normal)).placeholder(iconView
                                .getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                        }
                                    }
                                });
                    } else {
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlUnCheck) ? iconUrlUnCheck : ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items
                                .get(i)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable
                                .icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal)).placeholder
                                (iconView
                                        .getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                        }

                                    }
                                });
                    }
                }


                TextView textView = (TextView) bottomTextViews.get(i);
                textView.setTextColor(location == i ?
                        dialogColor : this.getResources().getColor(R.color.bottom_bar_text));
                // Re-selecting the current tab leaves selection state untouched for 电视, 广播 and 视频
                // columns. Any other switch updates every tab.
                if (location == lastCurrIndex) {
                    if (!currentColumn.columnStyle.equalsIgnoreCase("电视") && !currentColumn.columnStyle.equalsIgnoreCase("广播") && !currentColumn.columnStyle.equalsIgnoreCase("视频")) {
                        View views = llHomeBottomNavigationBottom.getChildAt(i);
                        views.setSelected(location == i);
                    }
                } else
                {
                    View views = llHomeBottomNavigationBottom.getChildAt(i);
                    views.setSelected(location == i);
                }

            }
        }


    }

    /**
     * 设置当前栏目显示具体内容
     */
    public void setCurrentColumnName(WebView webView, boolean isShowTitle, String columnName) {
        // Keeps the WebView showing this column. With a title, the toolbar is shown and the column
        // name is written back into the shared item list at currentIndex. Without a title, only a
        // 外链 column has its position stored and the toolbar hidden.
        currentWebView = webView;
        if (isShowTitle) {
            if (layout_toolbar_container.getVisibility() == View.GONE) {
                layout_toolbar_container.setVisibility(View.VISIBLE);
            }
            if (columns_parent_layout != null && columns_parent_layout.getVisibility() != View.VISIBLE) {
                columns_parent_layout.setVisibility(View.VISIBLE);
            }
            currentColumn.columnName = columnName;
            // Replaces the entry in place, so items must already hold an element at currentIndex.
            LocationColumnHelper.getInstance().items.set(currentIndex, currentColumn);
        } else if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
            storePageIndex = currentIndex;
            layout_toolbar_container.setVisibility(View.GONE);
            this.columns_parent_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 用来显示栏目具体内容是否隐藏定制框
     */
    public void setCustomColumnIcon(boolean isHide) {
        // isHide true makes the custom-column button visible. With right-button style 6 in
        // displayMode 2, right_btn_layout is used instead of right_custom_img.
        if (isHide) {
            if (topNewSetting.top_style_right_button_style == 6 && right_btn_layout != null
                    && displayMode==2) {
                right_btn_layout.setVisibility(View.VISIBLE);
                right_custom_img.setVisibility(View.GONE);
            } else {

                right_custom_img.setVisibility(View.VISIBLE);
                right_custom_img.setOnClickListener(this);
            }
        } else {
            if (topNewSetting.top_style_right_button_style == 6 && right_btn_layout != null && displayMode==2) {
                right_btn_layout.setVisibility(View.GONE);
            } else {
                right_custom_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isHide true slides the column-management panel in; false slides it out. The drawer, toolbar,
     * status bar, column strip and bottom bar are adjusted to match.
     */
    public void setCustomColumnLayoutHideShow(boolean isHide) {
        customColumnShowing = isHide;

        view_toolbar_bottom_line.setVisibility(isHide ? View.GONE : (currentIndex == 0 ? View.VISIBLE : View.GONE));
        popViewSubScribe.clearAnimation();
        // Y goes from one own-height to 0, so the panel rises from below over 300 ms.
        Animation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animationShow.setDuration(300);
        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is switched only when the animation ends. The holder then passed to
                // c_2.c().l carries true for shown, currentIndex, and the column id.
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();
                if (tvColumnComplete != null) {
                    tvColumnComplete.setText("编辑");
                    tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color
                            .gray_999_light));
                }
                // -1 when no news pager fragment is current.
                int id = getCurrentNewsViewPagerFragment() == null ? -1 :
                        getCurrentNewsViewPagerFragment().getCurrentColumnId();
                EventMessages.ToggleTextHolder
                        holder = new EventMessages.ToggleTextHolder("广播电视", true, currentIndex, id);
                c_2.c().l(holder);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animationHide.setDuration(300);
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();
                int id = getCurrentNewsViewPagerFragment() == null ? -1 :
                        getCurrentNewsViewPagerFragment().getCurrentColumnId();
                EventMessages.ToggleTextHolder holder = new EventMessages.ToggleTextHolder("广播电视", false, currentIndex,id);
                c_2.c().l(holder);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        if (isHide) {
            popViewSubScribe.setAnimation(animationShow);
            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click","主页自定义栏目按钮");
            column_back_layout.setBackgroundColor(dialogColor);
        } else {
            popViewSubScribe.setAnimation(animationHide);
        }

        // Locks the drawer closed while the panel is open, so a swipe cannot open it over the
        // panel.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (isHide) {
            // 关闭抽屉
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            //开启抽屉
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        column_back_layout.setVisibility(isHide ? View.VISIBLE : View.GONE);
        // displayMode 3 skips toolbar and red-image handling. It only re-shows the status bar off
        // tab 0, and only once the top background has loaded.
        if (displayMode != 3) {
            layout_toolbar_container.setVisibility(isHide || currentIndex != 0 ? View.GONE : View.VISIBLE);
            status_bar_view.setVisibility(isHide || !TopBgisLoadSuccess || currentIndex != 0 ? View.VISIBLE : View
                    .GONE);
            // The status bar is transparent only with the panel closed, on tab 0, with a big
            // background picture; in every other case it uses dialogColor.
            status_bar_view.setBackgroundColor((isHide || currentIndex != 0 || (!TopBgisLoadSuccess && currentIndex != 0) || !hasBigBgPic) ? dialogColor: Color.TRANSPARENT);
            // Color.parseColor returns -1 for opaque white (#FFFFFFFF), so a white configured
            // status colour also forces transparency on tab 0.
            if (!isHide && currentIndex == 0  && -1 == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    status_bar_view.setBackgroundColor(Color.TRANSPARENT);
            }

             //关闭-- 设置成透明色
             if(topRedImg!=null){
                 if(!isHide && currentIndex == 0){

                     // On tab 0 the red image returns to full alpha when the background loaded, or
                     // else to the last remembered alpha. Elsewhere it is hidden with alpha 0.
                     setTopRedImgAlpha(TopBgisLoadSuccess?1f:lastRedImgAlpha,true);
                 }else{

                     setTopRedImgAlpha(0f,true);
                 }
             }
        } else {
            if(TopBgisLoadSuccess) {
                status_bar_view.setVisibility(isHide || currentIndex != 0 && TopBgisLoadSuccess ? View.VISIBLE : View.GONE);
            }
        }



        if(currentColumn != null){

            // 个人中心 and 地方 columns never show the column title strip.
            if ("个人中心".equals(currentColumn.columnStyle) || "地方".equalsIgnoreCase(currentColumn.columnStyle) ) {
                columns_parent_layout.setVisibility(View.GONE);
            } else {
                columns_parent_layout.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
            if (currentIndex == LocationColumnPos && aloneTopBar != null) {

                // Same suppression rule as in setBottomSelected: tab layout with the local column
                // in slot 4.
                boolean isExist = "1".equals(leftOrTab) && LocationColumnPos == 4;
                aloneTopBar.setVisibility(isHide|| isExist ? View.GONE : View.VISIBLE);
                if (isHide) {
                    alone_menu_layout.setVisibility(View.GONE);
                } else {
                    if ("0".equals(leftOrTab)) {
                        left_navagation_menu_layout2.setVisibility(View.GONE);
                        alone_menu_layout.setVisibility(View.VISIBLE);

                    }
                }
            }
        }



        // The bottom bar needs more than one item and is hidden while the panel is open. A null or
        // single-item list always hides it.
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 1) {
            llHomeBottomNavigationBottom.setVisibility(isHide ? View.GONE : View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

    }

}
