package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.ReaderConstants;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.MarginHelper;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import java.util.HashMap;
import logging.GrayscaleUtils;
import logging.Logger;
import media.MediaSelectListener;
import tasks.DelayedRunner;

/**
 * The home screen. It hosts the top toolbar, the banner-driven header background, the navigation
 * drawer and the community web view.
 */
public class HomeActivityNew extends BaseActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener,
            WxActivityView, DragGridView.OnDragGridListener, SunColumnsView , SceneRestorable, MediaSelectListener {


    private FrameLayout rightFrameLayout;

    private ImageView topRedImg;
    private ImageView leftLogo;


    private float bigBgWidth;
    private float bigBgHeight;

    private TextView jifenText;
    private RelativeLayout bottomBarLayout;
    private ImageView bottomIconLeft;
    private ImageView bottomIconRight;


    private ValueCallback uploadCallback;

    private ValueCallback uploadCallbackAboveL;

    String pendingUrl;
    int displayMode;
    private LinearLayout columnSearchLayout;

    private FrameLayout contentFrame;

    private LinearLayout rightMineLayout;

    boolean isNavigating;

    private boolean hasInitialized;

    public String leftOrTab;

    private String bottomTabMode;

    private ConfigResponse configResponse;

    public int currentIndex;

    private boolean hasPendingLoad;

    private Drawable topBgDrawable;

    private GifDrawable gifDrawable;


    public boolean inIndex0Page;

    public boolean TopBgisLoadSuccess;

    public String topBigImgUrl;

    public float lastRedImgAlpha;

    private HashMap viewCache;

    private TextView jifenHintText;

    @BindView(R.id.img_left_close)
    ImageView img_left_close;

    @BindView(R.id.img_left_navagation_back)
    ImageView back_btn;

    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    ImageView fanzhuanView;

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(R.id.left_navagation_menu_layout2)
    RelativeLayout left_navagation_menu_layout2;
    @BindView(R.id.left_navagation_menu2)
    ImageView left_navagation_menu2;
    @BindView(R.id.aloneRightShare)
    ImageView aloneRightShare;
    @BindView(R.id.alone_left_menu)
    ImageView alone_left_menu;
    public RelativeLayout left_btn_layout;
    public RelativeLayout right_btn_layout;

    public ImageView logo_left_search_ser_iv;
    public ImageView logo_right_search_ser_iv;
    @BindView(R.id.column_left_back)
    public ImageView column_left_back;
    @BindView(R.id.column_left_custom_btn)
    public ImageView column_left_custom_btn;
    @BindView(R.id.top_big_img_parent_layout)
    FrameLayout top_big_img_parent_layout;

    public LinearLayout search_lay;

    private int columnLayoutMode;


    private TextView tipText;

    private   LinearLayout jifenLayout;

    private View dividerView;
    private FrameLayout columnsFrame;

    private ConfigBean.TopNewSettingBean topNewSetting;

    private boolean isSplashShown;
    private HomeWxResponse.WxListEntity wxEntry;

    /**
     * Builds the top toolbar from topNewSetting according to leftOrTab, displayMode, currentIndex
     * and columnLayoutMode. It can run more than once and rebuilds the toolbar content each time.
     */
    private  void initToolbar(){
        // "0" means left-drawer navigation. The drawer icon is set up here, but layout2 itself
        // stays hidden.
        if ("0".equals(leftOrTab)) {
            left_navagation_menu_layout2.setOnClickListener(this);
            left_navagation_menu2.setImageDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu_new));
            alone_left_menu.setImageDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu_new));

            updateNavigationIconColor();
            int pad = DensityUtils.dip2px(mContext, topNewSetting.user_icon_padding);
            left_navagation_menu2.setPadding(pad, pad, pad, pad);
            alone_left_menu.setPadding(pad, pad, pad, pad);
            aloneRightShare.setPadding(pad, pad, pad,pad);
            left_navagation_menu_layout2.setVisibility(View.GONE);

        } else {
            // displayMode 3 has no toolbar container, so the menu layout is hidden.
            if (displayMode == 3) {
                left_navagation_menu_layout2.setVisibility(View.GONE);
            }
        }

        // Only index 0 gets a toolbar. Other indexes hide both the toolbar and the big top image.
        if( currentIndex == 0){
            layout_toolbar_container.setVisibility(View.VISIBLE);
            // -1 is the int value of opaque white (0xFFFFFFFF). In gray mode the menu icon
            // therefore turns white unless a user-configured icon color replaced it with
            // dialogColor below.
            int grayFilterColor = -1;
            View view = null;

            if (displayMode == 1        ) {

                view = LayoutInflater.from(this).inflate(R.layout.home_top_toolbar_style1_layout, layout_toolbar_container, false);
                search_lay = view.findViewById(R.id.search_lay);
                TextView logo_left_search_tv = view.findViewById(R.id.logo_left_search_tv);

                if (!StringUtils.isEmpty(topNewSetting.TopNewSearchViewSetting.top_search_hint)) {
                    logo_left_search_tv.setVisibility(View.VISIBLE);
                    logo_left_search_tv.setText(topNewSetting.TopNewSearchViewSetting.top_search_hint);
                    if(!StringUtils.isEmpty(topNewSetting.TopNewSearchViewSetting.top_search_hint_color)){
                        logo_left_search_tv.setTextColor(Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_hint_color));
                    }
                } else {
                    logo_left_search_tv.setVisibility(View.INVISIBLE);
                }
                // The marquee for the search hint starts only after ReaderConstants.longTimeout,
                // so it runs after the toolbar is in place.
                DelayedRunner.post(new ArticleMarqueeLoader(HomeActivityNew.this, logo_left_search_tv, view) , ReaderConstants.longTimeout);

                logo_right_search_ser_iv = view.findViewById(R.id.logo_right_search_ser_iv);
                logo_left_search_ser_iv = view.findViewById(R.id.logo_left_search_ser_iv);
                columnsFrame  = view.findViewById(R.id.top_style_1_parent_layout);
                fanzhuanView = view.findViewById(R.id.rl_left_home_fanzhuan);
                 columnSearchLayout = view.findViewById(R.id.logo_search_custom_column_layout);
                 // 顶部距离
                if(topNewSetting.top_view_margintop_size > 0){
                    ViewGroup.LayoutParams lp1 = columnSearchLayout.getLayoutParams();
                    if(lp1 instanceof RelativeLayout.LayoutParams){
                        ((RelativeLayout.LayoutParams) lp1).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        columnSearchLayout.setLayoutParams(lp1);
                    }else  if(lp1 instanceof LinearLayout.LayoutParams){
                        ((LinearLayout.LayoutParams) lp1).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        columnSearchLayout.setLayoutParams(lp1);
                    }else  if(lp1 instanceof FrameLayout.LayoutParams){
                        ((FrameLayout.LayoutParams) lp1).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        columnSearchLayout.setLayoutParams(lp1);
                        // Only the FrameLayout case adds this top padding, and it is 30 raw
                        // pixels, not dp.
                        columnSearchLayout.setPadding(0,30,0,0);


                    }
                }

                search_lay.setOnClickListener(this);

                logo_left_search_ser_iv.setColorFilter(Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_icon_color));
                logo_right_search_ser_iv.setColorFilter(Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_icon_color));
                if (readApp.isOneKeyGray) {
                    GrayscaleUtils.applyGray(logo_left_search_ser_iv);
                    GrayscaleUtils.applyGray(logo_right_search_ser_iv);
                }


                GradientDrawable drawables = DrawableUtils.createShapeDrawable(
                        DensityUtils.dip2px(mContext, topNewSetting.TopNewSearchViewSetting.top_search_radius_size)
                        , Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_bg_color),
                        true,
                        0
                );
                search_lay.setBackground(drawables);


                // 设置高度
                int top_search_height = topNewSetting.TopNewSearchViewSetting.top_search_height;
                // A height of 30 keeps the layout's own height. Any other value is converted with
                // dip2px and applied.
                if(top_search_height != 30){
                    // This cast requires search_lay's parent to be a LinearLayout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) search_lay.getLayoutParams();
                    lp.height = DensityUtils.dip2px(mContext, top_search_height );
                    search_lay.setLayoutParams(lp);
                }


                // 如果是强国头部,额外加入积分和my
                if(topNewSetting.user_qiangguo_header_style && "0".equals(leftOrTab)){
                    jifenLayout = view.findViewById(R.id.jifen_layout);
                    rightMineLayout = view.findViewById(R.id.right_mine_layout);
                    jifenHintText = view.findViewById(R.id.jifen_hint);
                    jifenText = view.findViewById(R.id.jifen_tv);
                    tipText = view.findViewById(R.id.right_mine_tv);
                    dividerView = view.findViewById(R.id.right_mine_splite_view);
                    jifenLayout.setVisibility(View.VISIBLE);
                    rightMineLayout.setVisibility(View.VISIBLE);

                    // 白色字体&&主题色,深色模式
                    if(readApp.isThemeColor(topNewSetting.top_style_bg)){
                        jifenHintText.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark): Color.WHITE);
                        jifenText.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark):  Color.WHITE);
                        tipText.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark):  Color.WHITE);
                        dividerView.setBackgroundColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark):  Color.WHITE);
                    }

                    jifenLayout.setOnClickListener(this);
                    rightMineLayout.setOnClickListener(this);


                }

                // search_lr 0 shows the search icon on the left. Other values keep the layout's
                // default icon visibility.
                if( topNewSetting.TopNewSearchViewSetting.search_lr == 0){
                    logo_right_search_ser_iv .setVisibility(View.GONE);
                    logo_left_search_ser_iv .setVisibility(View.VISIBLE);
                }

            } else if (displayMode == 2) {
                view = LayoutInflater.from(this).inflate(R.layout.home_top_toolbar_style2_layout, layout_toolbar_container, false);
                rightFrameLayout = view.findViewById(R.id.top_style_2_parent_layout);
                fanzhuanView = view.findViewById(R.id.rl_left_home_fanzhuan);

                contentFrame = view.findViewById(R.id.top_layout);

                // 顶部距离
                if(topNewSetting.top_view_margintop_size > 0){
                    ViewGroup.LayoutParams lp = contentFrame.getLayoutParams();
                    if(lp instanceof RelativeLayout.LayoutParams){
                        ((RelativeLayout.LayoutParams) lp).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        contentFrame.setLayoutParams(lp);
                    }else  if(lp instanceof LinearLayout.LayoutParams){
                        ((LinearLayout.LayoutParams) lp).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        contentFrame.setLayoutParams(lp);
                    }else  if(lp instanceof FrameLayout.LayoutParams){
                        ((FrameLayout.LayoutParams) lp).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        contentFrame.setLayoutParams(lp);
                    }
                }

            } else {

                // Styles other than 1 and 2 hide the container and take the red background view
                // from the activity layout.
                layout_toolbar_container.setVisibility(View.GONE);
                topRedImg = findViewById(R.id.normal_style_top_bg);
            }

            // Old toolbar content is removed before the new view is added, so repeated calls do
            // not stack toolbars.
            if(displayMode != 3 ){
                if(view != null){
                    layout_toolbar_container.removeAllViews();
                    layout_toolbar_container.addView(view);
                    // A theme-colored top style uses dialogColor. Any other value must be a color
                    // string that Color.parseColor accepts.
                    layout_toolbar_container.setBackgroundColor(readApp.isThemeColor(topNewSetting.top_style_bg)?dialogColor: Color.parseColor(topNewSetting.top_style_bg));
                }

                // Place 0 keeps the left menu. Any other value hides the left layout and uses the
                // right menu, red dot and layout instead.
                if (topNewSetting.top_style_navagation_place == 0) {
                    bottomIconLeft = view.findViewById(R.id.left_navagation_menu);
                    bottomBarLayout = view.findViewById(R.id.left_navagation_menu_layout);
                    bottomIconRight = view.findViewById(R.id.left_navagation_menu_red_dot);
                } else {
                    view.findViewById(R.id.left_navagation_menu_layout).setVisibility(View.GONE);
                    bottomIconLeft = view.findViewById(R.id.right_navagation_menu);
                    bottomBarLayout = view.findViewById(R.id.right_navagation_menu_layout);
                    bottomIconRight = view.findViewById(R.id.right_navagation_menu_red_dot);
                }

                int pad = DensityUtils.dip2px(mContext, topNewSetting.user_icon_padding);
                bottomIconLeft.setPadding(pad, pad, pad, pad);
                fanzhuanView.setPadding(pad, pad, pad,pad);
                topRedImg = view.findViewById(R.id.top_red_img);
                leftLogo = view.findViewById(R.id.left_logo);
                leftLogo.setOnClickListener(this);

                int right_button_ico_type = topNewSetting.top_style_right_button;
                int left_button_ico_type = topNewSetting.top_style_left_button;
                int pad_right = readApp.configBean.TopNewSetting.right_icon_padding;
                // Older-version mode subtracts 2 dp before conversion. For example,
                // right_icon_padding 8 becomes 6 dp.
                pad_right = DensityUtils.dip2px(mContext, readApp.olderVersion? pad_right -2 : pad_right );

                if(right_button_ico_type == 0){

                    // 首页按钮右边
                    right_btn_layout =  view.findViewById(R.id.right_btn_layout);
                    ImageView  right_btn_img = view.findViewById(R.id.right_btn_img);
                    right_btn_img.setPadding(pad_right, pad_right, pad_right, pad_right);
                    int resId = R.drawable.icon_logo_right_epaper;
                    Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_btn_img);

                    if(readApp.isOneKeyGray){
                        GrayscaleUtils.applyGray(right_btn_img);
                    }
                    right_btn_layout.setVisibility(View.VISIBLE);
                    right_btn_layout.setOnClickListener(this);

                    // When the right button is shown in style 1, the search bar's right margin is
                    // set to 0.
                    if(displayMode == 1   ){
                        MarginHelper.setRightMargin(mContext,search_lay, 0);
                    }

                }
                if(left_button_ico_type == 0){

                    // 首页按钮左边
                    left_btn_layout =  view.findViewById(R.id.left_btn_layout);
                    ImageView  left_btn_img = view.findViewById(R.id.left_btn_img);
                    left_btn_img.setPadding(pad_right, pad_right, pad_right, pad_right);
                    int resId = R.drawable.icon_logo_left_epaper;
                    Glide.with(mContext).load( getResources().getDrawable(resId)).into(left_btn_img);
                    left_btn_layout.setVisibility(View.VISIBLE);
                    left_btn_layout.setOnClickListener(this);
                    if(readApp.isOneKeyGray){
                        GrayscaleUtils.applyGray(left_btn_img);
                    }
                }

                // 签到
                ConfigResponse configResponse = readApp.configresponse;
                // This local configResponse shadows the field. The community-entry check further
                // down reads the field, not this value.
                if(configResponse != null){
                    ConfigResponse.topIconLinkBean topIconLink = configResponse.theme.topIconLink;
                    if(topIconLink != null){
                        String signInLink = topIconLink.signInLink;
                        if(!StringUtils.isBlank(signInLink)){
                            RelativeLayout  right_sign_btn_layout =  view.findViewById(R.id.right_sign_btn_layout);
                            ImageView  right_btn_img = view.findViewById(R.id.right_sign_btn_img);
                            // The sign-in views exist only in some toolbar layouts, so a missing
                            // layout means no button is shown.
                            if(right_sign_btn_layout != null){
                                right_sign_btn_layout.setVisibility(View.VISIBLE);
                                int resId = R.drawable.sign_small_icon;
                                Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_btn_img);
                                // The link is captured when the toolbar is built. A changed config
                                // takes effect only when this method runs again.
                                right_sign_btn_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openLinkUrl(signInLink, true);
                                    }
                                });
                            }

                        }
                    }
                }



                // 积分
                ConfigResponse.topIconLinkBean topIconLink = readApp.configresponse.theme.topIconLink ;
                if( topIconLink  !=  null && !StringUtils.isEmpty(topIconLink.scoreLink)){
                    RelativeLayout  right_jifen_btn_layout =  view.findViewById(R.id.right_jifen_btn_layout);
                    ImageView  right_jifen_btn_img = view.findViewById(R.id.right_jifen_btn_img);
                    // This button is shown only if the inflated layout contains it. Clicks go to
                    // this activity's onClick.
                    if(right_jifen_btn_layout != null){
                        int resId = R.drawable.jifen_small_icon;
                        Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_jifen_btn_img);
                        right_jifen_btn_layout.setVisibility(View.VISIBLE);
                        right_jifen_btn_layout.setOnClickListener(this);
                    }
                }

                // 现金兑换
                ConfigResponse.topIconLinkBean rl = readApp.configresponse.theme.topIconLink;
                if(rl != null){
                    String cashPraiseLink = rl .cashPraise;
                    if(!StringUtils.isBlank(cashPraiseLink)){
                        RelativeLayout  right_redeem_btn_layout =  view.findViewById(R.id.right_redeem_btn_layout);
                        ImageView  right_btn_img = view.findViewById(R.id.right_redeem_btn_img);
                        if(right_redeem_btn_layout != null){
                            int resId = R.drawable.redeem_small_icon;
                            Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_btn_img);
                            right_redeem_btn_layout.setVisibility(View.VISIBLE);
                            right_redeem_btn_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openLinkUrl(cashPraiseLink, true);
                                }
                            });
                        }
                    }
                }

                // 浮动banner监听变化
                if(readApp != null && topNewSetting.follow_banner_change ){
                    readApp.setBanneronWindowVisibilityChangedListener(new ReaderApplication.BannerWindowVisibilityListener() {
                        @Override
                        public void onWindowVisibilityChanged(int visibility) {
                            // GONE clears the big background and marks the banner as out of
                            // window. VISIBLE restores the stored URL, but only on the home tab.
                            if(visibility == View.GONE){
                                readApp.bannerInWindowsVisiable = false;
                                setTopBigBgImg("", 0);
                            }else if(visibility == View.VISIBLE){
                                if(currentIndex == 0){
                                    readApp.bannerInWindowsVisiable = true;
                                    if( lastRedImgAlpha == 1){
                                        setTopRedImgAlpha(0.0f, true);
                                    }
                                    setTopBigBgImg(topBigImgUrl, 0);
                                }
                            }

                            // The current tab is reselected without animation so its styling
                            // updates to match the new background state.
                            if(getCurrentTabSlideLayout() != null){
                                int currentTab =  getCurrentTabSlideLayout().getCurrentTab() ;
                                getCurrentTabSlideLayout().updateTabSelection(currentTab, false);

                            }

                        }
                    });
                    readApp.setFollowBannerScroll(new ReaderApplication.FollowBannerScrollListener() {
                        @Override
                        public void onBannerScroll(String bigBgUrl, int bigBgMarginTop, int mBigImgRollBackY, boolean needClear) {
                            topBigImgUrl = bigBgUrl;
                            // The background follows banner scrolling only while on index 0 and
                            // inside that page. If the red bar is fully opaque, it is faded out
                            // first.
                            if(currentIndex == 0 && inIndex0Page){


                                if(displayMode != 3 ){
                                    if( lastRedImgAlpha == 1){
                                        setTopRedImgAlpha(0.0f, true);
                                    }
                                    setTopBigBgImg(bigBgUrl, mBigImgRollBackY);
                                }

                            }
                        }

                    });
                }
            }






            if(bottomBarLayout != null)
            {
                // The menu bar shows only in left-drawer mode without the qiangguo header. Column
                // layout mode 1 always hides it.
                bottomBarLayout.setVisibility( ("0".equals(leftOrTab)  && !topNewSetting.user_qiangguo_header_style) ? View.VISIBLE : View.GONE);
                // In column layout mode 1, column_left_custom_btn takes the menu icon and tint in
                // place of the toolbar icon.
                ImageView iconOrco = columnLayoutMode == 1? column_left_custom_btn: bottomIconLeft;
                if(columnLayoutMode == 1){
                    bottomBarLayout.setVisibility(View.GONE);
                }
                // 默认图标
                Glide.with(mContext).load(getResources().getDrawable(R.drawable.icon_lefthead_menu_new)).into( iconOrco);
                // When top_user_icon_type is true, the icon keeps its own colors and is only
                // grayed in gray mode.
                if(topNewSetting.top_user_icon_type ){
                    if(readApp.isOneKeyGray){
                        GrayscaleUtils.applyGray(iconOrco);
                    }
                }else{
                    // A theme-colored icon setting is tinted with dialogColor. Otherwise the
                    // configured color string is parsed.
                    if(readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)){
                        iconOrco.setColorFilter(dialogColor);
                    }else{
                        // 用户配置
                        iconOrco.setColorFilter( Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg));
                        grayFilterColor = dialogColor;

                    }
                    // In gray mode this overrides the filter set just above. Icons with a
                    // configured color get dialogColor, and theme-colored icons get white from the
                    // initial grayFilterColor.
                    if(readApp.isOneKeyGray){
                        iconOrco.setColorFilter(grayFilterColor);
                    }
                }
                bottomBarLayout.setOnClickListener(this);
            }

            if(displayMode == 1  ){
                if("0".equals(leftOrTab) &&  columnLayoutMode != 1 && !topNewSetting.user_qiangguo_header_style){
                    MarginHelper.setLeftMargin(mContext, leftLogo, 0);
                }
            }

        }else{
            layout_toolbar_container.setVisibility(View.GONE);
            // The check skips setVisibility when the view is already GONE.
            if(top_big_img_parent_layout.getVisibility() != View.GONE){
                top_big_img_parent_layout.setVisibility(View.GONE);
            }
        }


        if(columnLayoutMode != 0){
            int pad = DensityUtils.dip2px(mContext, readApp.configBean.TopNewSetting.right_icon_padding);
            column_left_custom_btn.setPadding(pad, pad,pad,pad);
            column_left_custom_btn.setVisibility(View.VISIBLE);
            column_left_custom_btn.setOnClickListener(this);
            int colorInt = Color.parseColor(topNewSetting.column_left_custom_icon_color);
            // 与主题色相同时改用dialogColor
            colorInt = (colorInt ==  Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))? dialogColor: colorInt;
            column_left_custom_btn.setColorFilter(colorInt);
            if(readApp.isOneKeyGray){
                GrayscaleUtils.applyGray(column_left_custom_btn);
            }

        }
        // The top layout is shown only for index 0.
        setTopLayoutShowOrHide(currentIndex == 0);


        column_left_back.setOnClickListener(this);



        // 默认显示顶部
        boolean hideTopBgImg = !isNavigating && StringUtils.isBlank(themeData.themTopBg) && !TopBgisLoadSuccess;

        if(currentIndex == 0){

            if(!hideTopBgImg ){
                if(!TopBgisLoadSuccess){
                    // 首页头部logo
                    if(!isSplashShown){
                        Glide.with(this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH)
                                .listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        Logger.log("topbg" , "顶部logo加载失败 ex:" + e.getMessage());
                                        // Returning false lets Glide go on to deliver the failure
                                        // to the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets the resource reach the SimpleTarget
                                        // below.
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget() {

                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        Drawable drawable1 = (Drawable) resource;
                                        // A GIF first reports its intrinsic size. If
                                        // drawableToBitmap returns a bitmap, its width and height
                                        // replace those values.
                                        if (drawable1 instanceof GifDrawable) {
                                            gifDrawable = (GifDrawable) drawable1;
                                            bigBgWidth = gifDrawable.getIntrinsicWidth();
                                            bigBgHeight = gifDrawable.getIntrinsicHeight();
                                        }

                                        topBgDrawable = drawable1;
                                        Bitmap bitmap = BitmapUtils.drawableToBitmap(topBgDrawable);
                                        if (bitmap != null) {
                                            bigBgWidth = bitmap.getWidth();
                                            bigBgHeight = bitmap.getHeight();
                                        }

                                        updateTopImage();

                                        // This is set only after updateTopImage has run. From then
                                        // on the load branch is skipped and the cached
                                        // topBgDrawable is reused.
                                        TopBgisLoadSuccess = true;
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // When a new request starts, a drawable loaded earlier is
                                        // shown again, so the header does not stay blank while
                                        // loading.
                                        if (topBgDrawable != null) {

                                            updateTopImage();
                                        }
                                    }

                                });
                    }else{
                        if(topBgDrawable != null){
                            updateTopImage();
                        }
                    }
                    // This is set as soon as the request is issued, not when it completes, so a
                    // failed first load is not retried here.
                    isSplashShown = true;
                }else{
                    if(topBgDrawable != null){
                        updateTopImage();
                    }
                }

            }
            loadTopLogo(leftLogo);
        }

        //是否有社区入口
        if(fanzhuanView != null && !StringUtils.isBlank(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan ){
            fanzhuanView.setVisibility(View.VISIBLE);

        }
        if(fanzhuanView != null) {
            fanzhuanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A quick second tap is ignored so the community view is not toggled twice.
                    if (isDoubleClick()) {
                        return;

                    }
                    toggleShequView();
                }
            });
        }

        if(img_left_close != null){
            img_left_close.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.icon_close), mContext.getResources().getColor(R.color.black)));
            img_left_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoubleClick()) {
                        return;

                    }
                    toggleShequView();

                }
            });
        }


        // 返回按钮染色
        back_btn.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.black)));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 后退或者关闭
                if (home_webview.canGoBack()) {
                    home_webview.goBack();

                } else {
                    if (isDoubleClick()) {
                        return;
                    }
                    toggleShequView();
                }
            }
        });

        // Older-version mode is applied last, after all toolbar views and paddings are set.
        if(readApp.olderVersion){
            olderVersionSwitch(new CommonHolder.ActivationHolder(readApp.olderVersion));
        }

    }

}
