package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import app.auth.OneKeyLoginHelper2;
import app.account2.UserAccountManager;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import media.MediaSelectListener;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.downTemplate.DownTemplateService;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;

import logging.DeviceUtils;
import logging.Logger;
import toast.ToastUtils;
import listener.OnTabSelectListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityNew extends BaseActivity
        implements NavigationDrawerFragment.OnNavigationDrawerListener,
        View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView, SceneRestorable, MediaSelectListener {

    private boolean isLoaded = false;

    public int customFollowColumnColorIndex;

    private TextView tipText;

    private FrameLayout columnsFrame;

    private int columnLayoutMode = 0;

    private HashMap tabSlideLayouts;//频道指示器
    private HashMap recyclerViews;//双行频道指示器

    private HashMap columnViews;

    private HashMap columnCache;

    private int columnsBgColor;

    private int lastColumnIndex;

    @BindView(R.id.fl_news_nice_tab_contaner)
    public FrameLayout flNewsNiceTabContaner;

    @BindView(R.id.right_custom_img)
    public ImageView right_custom_img;

    private ImageView bottomIconLeft, bottomIconRight;

    @BindView(R.id.container)
    FrameLayout layoutContainer;

    int displayMode;

    boolean isNavigating;

    @BindView(R.id.aloneRightShare)
    ImageView aloneRightShare;

    public NewColumn currentColumn; //当前选中频道

    public int LocationColumnPos;

    private boolean isSearchVisible;

    private String currentTabTag;


    private boolean isFromGeTui;//从推送消息打开
    private boolean isHasAdArticalContent;//从广告位返回
    ValueCallback filePathCallback;

    private ConfigBean.TopNewSettingBean topNewSetting;

    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;
    private final int requestCode;
    private final int fileChooserRequestCode;
    private boolean hasPendingLoad;
    private HomeWxResponse.WxListEntity wxEntry;//微信小程序的跳转


    Scene mobScene;
    SplashBean splashBean;
    String pendingUrl;

    private GifDrawable gifDrawable;


    @BindView(R.id.tabslide_bg)
    View tabslide_bg;

    @BindView(R.id.columns_parent_layout)
    FrameLayout columns_parent_layout;

    private ConfigResponse.AdvEntity advEntity;

    private Uri cameraImageUri;

    ImageView fanzhuanView;

    @Override
    protected void initData() {
        /**
         * 预登录 获取手机号信息 展示一键登录
         */
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Pre-login needs the privacy agreement, but the account state is refreshed either
                // way.
                if (readApp.isAgreePrivacy) OneKeyLoginHelper2.preLogin(mContext);
                refreshAccountState();
            }
        });

        // Posted 50 ms later than the runnable above, so it always runs after it on the same
        // queue.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
                initOSS();
            }
        }, 50);
        //推送消息的跳转
        if (isFromGeTui) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isFromGeTui-" + isFromGeTui);
            Bundle bundle = new Bundle();
            try {
                // A malformed currentTabTag is caught below and only printed, so isFromGeTui stays
                // true and no page opens.
                JSONObject object = new JSONObject(currentTabTag);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object keyValue = object.opt(key);
                    // Only Integer and String values reach the bundle. org.json gives a Long for
                    // numbers too big for an int, so those are dropped, along with doubles,
                    // booleans and nested objects. For example, {"id":12,"ti":"a","x":1.5} yields
                    // id=12 and ti="a", and x is lost.
                    if (keyValue instanceof Integer) {
                        bundle.putInt(key, object.optInt(key, 0));
                    } else if (keyValue instanceof String) {
                        bundle.putString(key, object.optString(key, ""));
                    }
                }

                Intent intent = getActivityFromLinkType(bundle);
                if (intent != null) {
                    // The flag is cleared only when a target activity was resolved. Otherwise it
                    // stays set.
                    isFromGeTui = false;
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //广告位返回
        if (isHasAdArticalContent) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isHasAdArticalContent-" + isHasAdArticalContent);
            if (advEntity != null) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                //外链
                if (advEntity.getAdLinkType() == 1) {
                    bundle.putString("news_title", advEntity.getTitle());
                    bundle.putString("article_type", String.valueOf(8));
                    bundle.putInt("news_id", advEntity.getAdvID());
                    bundle.putString("leftImageUrl", advEntity.getImgUrl());
                    bundle.putString("share_pic", advEntity.getSharePic());
                    bundle.putInt("discussClosed", 0);
                    if (StringUtils.isMaileJifenUrl(advEntity.getContentUrl())) {
                        // This path leaves intent null, so the URL is opened only through
                        // loadMaileJifenUrl.
                        StringUtils.loadMaileJifenUrl(advEntity.getContentUrl(), this, true, new DataCallback() {
                            @Override
                            public void onStart() {
                                //如果没有登录需要登录
                                if (!UserAccountManager.loggedIn)
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = advEntity.getContentUrl();
                            }

                            @Override
                            public void onSuccess(Object s) {
                                handleSuccess((String) s);
                            }

                            @Override
                            public void onFailure(Object error) {

                                handleFailure((String) error);
                            }

                            public void handleSuccess(String s) {

                            }

                            public void handleFailure(String error) {

                            }
                        });
                    } else {
                        // When openAppLink handles the URL, intent stays null and no activity is
                        // started below.
                        if (!StringUtils.openAppLink(advEntity.getContentUrl(), mContext, true)) {
                            // topicColumn is tested before duiba, so a URL containing both opens
                            // as a related link.
                            if (advEntity.getContentUrl().contains("topicColumn")) {
                                SmallRelatedVideoBean bean = new SmallRelatedVideoBean();
                                bean.setRelUrl(advEntity.getContentUrl());
                                NavigationHelper.openRelatedLink(mContext, bean);
                            } else if (!StringUtils.isBlank(advEntity.getContentUrl()) && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                                //判断广告链接是否是兑吧的链接
                                Account account = getAccountInfo();
                                String contentUrl = advEntity.getContentUrl();
                                if (account != null) {
                                    // The uid is joined with "&", so the URL is expected to
                                    // already carry a query, e.g. "...?a=1" becomes
                                    // "...?a=1&uid=42". It is written back into advEntity, so the
                                    // "url" extra below carries the uid.
                                    contentUrl = contentUrl + "&uid=" + account.getUid();
                                    advEntity.setContentUrl(contentUrl);
                                }
                                intent = new Intent(this, CreditActivity.class);
                            } else {
                                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                            }
                        }
                    }

                    if (intent != null) {
                        bundle.putString("url", advEntity.getContentUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
                //小程序
                else if (advEntity.getAdLinkType() == 7) {
                    // An empty mini program ID does nothing. Any exception from the SDK call is
                    // reported as WeChat not being installed.
                    if (!StringUtils.isEmpty(advEntity.getMpAppId())) {
                        try {
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, ReaderApplication.getInstace().configBean.thirdParam.wechat.appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = advEntity.getMpAppId(); // 填小程序原始id
                            req.path = advEntity.getMpAppPageUrl();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = 0;
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("尚未安装微信，请安装微信");
                        }
                    }
                }
                //文章
                else {
                    // Both IDs must be non-zero, or no intent is built and nothing opens.
                    if (advEntity.getArticleID() != 0 && advEntity.getArticleLinkID() != 0) {
                        // Types 6 and 3 send the link ID as "id", and type 20 sends it as "aid".
                        // For example, with articleID 100 and linkID 200, type 6 gives id=200,
                        // aid=100, and type 20 gives id=100, aid=200.
                        bundle.putInt("id", (advEntity.getArticleType() == 6 || advEntity.getArticleType() == 3) ?
                                advEntity.getArticleLinkID() : advEntity.getArticleID());
                        bundle.putInt("aid", advEntity.getArticleType() == 20 ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                        bundle.putString("ti", advEntity.getTitle());
                        bundle.putInt("ty", advEntity.getArticleType());
                        bundle.putString("link", advEntity.getContentUrl());
                        bundle.putInt("liveMode", advEntity.getLiveMode());
                        intent = getActivityFromLinkType(bundle);
                    }

                    if (intent != null) {
                        // Only this article branch clears isHasAdArticalContent.
                        isHasAdArticalContent = false;
                        startActivity(intent);
                    }
                }
            }

        }


        //处理应用链接跳转
        if (splashBean != null) {
            Bundle bundle = new Bundle();
            initappLinkIntent(bundle, splashBean);
        }


        if (mobScene != null)
            mobLinkJumpArticle(mobScene, null);

        if (!readApp.downloadedTemplate) {
            try {
                Intent downTemplateSevice = new Intent(mContext, DownTemplateService.class);
                // From Oreo on, a background app has to use startForegroundService. A failure to
                // start is only printed.
                if (DeviceUtils.isAtLeastOreo()) {
                    startForegroundService(downTemplateSevice);
                } else {
                    startService(downTemplateSevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //版本更新
        try {
            // Update-check errors are logged so they cannot stop the rest of initData.
            checkUpdate(false);
        } catch (Exception e) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-checkUpdate-" + e.getMessage());
        }

    }

    /**
     * Builds the column indicator for tag, makes it the only child of the container and records it
     * under tag. Returns null when the activity is finishing or destroyed, or the container is not
     * bound.
     */
    public View initNewsTabSlideLayout(String tag, int pos, int colimaoNo)//colimaoNo频道的个数
    {
        if (isDestroyed() || isFinishing())
            return null;
        if (flNewsNiceTabContaner != null) {
            // Only one indicator is shown at a time. Earlier ones stay reachable through the maps
            // by their tag.
            flNewsNiceTabContaner.removeAllViews();
        } else {
            return null;
        }
        ArrayList<NewColumn> columnList = LocationColumnHelper.getInstance().items;
        // An out-of-range pos falls back to the last column, e.g. with 4 columns, pos 7 becomes 3.
        if (columnList != null && pos >= columnList.size())
            pos = columnList.size() - 1;
        NewColumn leftColumn = columnList.get(pos);
        View tabView = null;
        TabSlideLayout tabSlideLayout = null;
        TwoLineColumnRecyclerView twoLineColumnRecyclerView = null;
        // Exactly one of tabSlideLayout and twoLineColumnRecyclerView ends up non-null, and every
        // later branch tests them in that order.
        if (leftColumn.columnIsTwoLineStyle()) {
            tabView = LayoutInflater.from(mContext).inflate(R.layout.two_column_line_layout, null, false);
            //双行栏目
            twoLineColumnRecyclerView = tabView.findViewById(R.id.twoLineColumnScrollView);
        } else {
            tabView = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabSlideLayout = tabView.findViewById(R.id.main_tab_layout);
            // Centering applies only when align is "1" and either count is at most 5, and only
            // with RelativeLayout params. The width becomes WRAP_CONTENT because a full-width
            // child cannot be centred.
            if ("1".equals(leftColumn.subColumnAlign) && (leftColumn.hasSubColumn <= 5 || colimaoNo <= 5)) {
                ViewGroup.LayoutParams lp = tabSlideLayout.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
                    tabSlideLayout.setLayoutParams(lp);
                }
            } else
                tabSlideLayout.tabContainer.setGravity(Gravity.CENTER_VERTICAL);
            tabSlideLayout.setIndicatorStyle(topNewSetting.tl_indicator_style);

            //频道logo模式
            tabSlideLayout.setImageMode(currentColumn != null && "新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeData.themeGray == 1);
            // The listener needs an effectively final copy because pos may be reassigned by the
            // clamp above.
            int tempPos = pos;
            tabSlideLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onShareIconClick(int i, ImageView imageView) {
                    //本地频道的分享弹窗
                    if (tempPos == LocationColumnPos && imageView != null) {
                        NewColumn newColumn = getCurrentNewsViewPagerFragment().askEndKey;
                        if (newColumn != null) {
                            int[] loc = new int[2];
                            layoutContainer.getLocationOnScreen(loc);
                            //页面竖直移动距离
                            float mHeightOffset = loc[1] - readApp.staBarHeight;
                            int types = newColumn.columnID;
                            String from = "188";
                            String colType = "-1";
                            String desContent = newColumn.description;
                            String imgUrl = newColumn.imgUrl;
                            String downUrl = LocationColumnHelper.getInstance().getLocationColumnUrl(types);
                            new NewShareAlertDialogRecyclerview(mContext, newColumn.columnName, types, newColumn.columnName, desContent, from, colType, imgUrl, downUrl, "0", "0", null, null)
                                    .showColumnShareDialog(HomeActivityNew.this, mHeightOffset, imageView);
                        }
                    }
                }

                @Override
                public void onTabSelect(int i) {
                    if (getCurrentNewsViewPagerFragment() != null)
                        getCurrentNewsViewPagerFragment().onTabSelected(i);
                }
            });
            // Share icon visibility is touched only for the location column. Other positions leave
            // aloneRightShare as it was.
            if (pos == LocationColumnPos) {
                tabSlideLayout.setShowRightShareIcon(isSearchVisible);
                aloneRightShare.setVisibility(isSearchVisible ? View.VISIBLE : View.GONE);
            }
        }
        if (themeData.themeGray != 1) {
            int tabTextSelectColor = Color.parseColor(topNewSetting.top_column_select_color);//频道选中
            int tabTextUnSelectColor = Color.parseColor(topNewSetting.top_column_un_select_color);//频道未选中
            Color.parseColor(topNewSetting.top_style_bg);
            if (!StringUtils.isEmpty(topNewSetting.top_columns_bg))
                Color.parseColor(topNewSetting.top_columns_bg);
            //如果是栏目的文字跟主题色相同，则将文字颜色设置为dialogColor
            if (tabTextSelectColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                tabTextSelectColor = dialogColor;
            }
            //如果是栏目的文字跟主题色相同，则将文字颜色设置为dialogColor
            if (tabTextUnSelectColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                tabTextUnSelectColor = dialogColor;
            } else if (tabTextUnSelectColor == getResources().getColor(R.color.black) && readApp.isDarkMode) {
                tabTextUnSelectColor = getResources().getColor(R.color.title_text_color_dark);
            }

            //第一个频道：栏目背景为主题色时，主题色文字改为白色
            if (pos == 0) {
                if (!StringUtils.isEmpty(topNewSetting.top_columns_bg) && readApp.isThemeColor(topNewSetting.top_columns_bg)) {
                    if (readApp.isThemeColor(topNewSetting.top_column_select_color)) {
                        tabTextSelectColor = Color.WHITE;
                    }
                    if (readApp.isThemeColor(topNewSetting.top_column_un_select_color)) {
                        tabTextUnSelectColor = Color.WHITE;
                    }
                }
            }
            //否则跟第二个频道的背景颜色比较
            else {
                if (readApp.isThemeColor(topNewSetting.top_column2_bg_color)) {//第二个频道背景为主题色
                    if (readApp.isThemeColor(topNewSetting.top_column_select_color)) {
                        tabTextSelectColor = Color.WHITE;
                    }
                    if (readApp.isThemeColor(topNewSetting.top_column_un_select_color)) {
                        tabTextUnSelectColor = Color.WHITE;
                    }
                    boolean b1 = readApp.isThemeColor(topNewSetting.top_column2_bg_color);
                    // This is an exact string match, so "#000" or "#FF000000" do not count as
                    // black.
                    boolean b2 = topNewSetting.top_column_un_select_color.equals("#000000");


                    //未选中为黑色且选中为白色时，未选中也改为白色
                    if (b1 && b2 && tabTextSelectColor == Color.WHITE) {
                        tabTextUnSelectColor = Color.WHITE;
                    }

                    // The "_2" colours are applied last, so when set they override every
                    // adjustment above for non-first columns.
                    if (!StringUtils.isEmpty(topNewSetting.top_column_un_select_color_2)) {
                        tabTextUnSelectColor = Color.parseColor(topNewSetting.top_column_un_select_color_2);
                    }
                    if (!StringUtils.isEmpty(topNewSetting.top_column_select_color_2)) {
                        tabTextSelectColor = Color.parseColor(topNewSetting.top_column_select_color_2);
                    }
                }
            }


            right_custom_img.setColorFilter(tabTextUnSelectColor);
            int mIndicatorColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
            if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg)) {
                mIndicatorColor = dialogColor;
            }
            // When the indicator colour equals the second-column background, the indicator takes
            // the selected text colour so it does not blend in.
            if (pos != 0 && !StringUtils.isEmpty(topNewSetting.top_column2_bg_color) && (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) == Color.parseColor(topNewSetting.top_column2_bg_color))) {
                mIndicatorColor = tabTextSelectColor;
            }

            if (tabSlideLayout != null) {
                tabSlideLayout.setTextSelectColor(tabTextSelectColor);
                tabSlideLayout.setTextUnselectColor(tabTextUnSelectColor);
                // The first column starts from customFollowColumnColorIndex, and all others start
                // with no remembered tab.
                if (pos == 0) {
                    tabSlideLayout.lastSelectedTab = customFollowColumnColorIndex;
                } else {
                    tabSlideLayout.lastSelectedTab = -1;
                }
                tabSlideLayout.setIndicatorColor(mIndicatorColor);
            } else if (twoLineColumnRecyclerView != null) {
                twoLineColumnRecyclerView.selectedColor = tabTextSelectColor;
                twoLineColumnRecyclerView.unselectedColor = tabTextUnSelectColor;
                twoLineColumnRecyclerView.indicatorColor = mIndicatorColor;
            }
        }
        //灰色模式
        else {
            if (themeData.themeGray == 1) {
                int tabTextSelectColor = getResources().getColor(pos == 0 ? R.color.one_key_grey : R.color.white);

                if (readApp.isThemeColor(topNewSetting.top_columns_bg)) {
                    if (pos == 0) {
                        tabTextSelectColor = Color.WHITE;
                    }
                }
                //白色且第一个频道
                else if (Color.parseColor(topNewSetting.top_columns_bg) == Color.WHITE && pos == 0) {
                    tabTextSelectColor = dialogColor;
                }
                //非第一个频道使用dialogColor
                if (!StringUtils.isBlank(topNewSetting.top_column2_bg_color) && Color.parseColor(topNewSetting.top_column2_bg_color) == Color.WHITE) {
                    if (pos != 0) {
                        tabTextSelectColor = dialogColor;
                    }
                } else if (pos != 0) {
                    tabTextSelectColor = dialogColor;
                }

                //获取当前背景色 与颜色进行比较

                if (columns_parent_layout != null) {
                    Drawable drawable = columns_parent_layout.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        int columnParentbgColor = ((ColorDrawable) drawable).getColor();
                        if (columnParentbgColor == tabTextSelectColor) {
                            if (columnParentbgColor == dialogColor)
                                tabTextSelectColor = Color.WHITE;
                            else if (columnParentbgColor == Color.WHITE) {
                                tabTextSelectColor = dialogColor;
                            }
                        }
                    }
                }

                if (tabslide_bg != null && displayMode != 3) {
                    Drawable drawable = tabslide_bg.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        int tabslideLayoutBgColor = ((ColorDrawable) drawable).getColor();
                        if (tabslideLayoutBgColor == tabTextSelectColor) {
                            if (tabslideLayoutBgColor == Color.WHITE)
                                tabTextSelectColor = dialogColor;
                            else if (tabslideLayoutBgColor == dialogColor) {
                                tabTextSelectColor = Color.WHITE;
                            }
                        }
                    }

                }

                // In gray mode one colour serves selected text, unselected text, the indicator and
                // the right icon.
                if (tabSlideLayout != null) {
                    tabSlideLayout.setTextUnselectColor(tabTextSelectColor);
                    tabSlideLayout.setTextSelectColor(tabTextSelectColor);
                    tabSlideLayout.setIndicatorColor(tabTextSelectColor);
                    right_custom_img.setColorFilter(tabTextSelectColor);
                } else if (twoLineColumnRecyclerView != null) {
                    twoLineColumnRecyclerView.selectedColor = tabTextSelectColor;
                    twoLineColumnRecyclerView.unselectedColor = tabTextSelectColor;
                    twoLineColumnRecyclerView.indicatorColor = tabTextSelectColor;
                }
            }
        }
        //指示器背景为透明时使用透明指示器
        int indicatorBgColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
        if (indicatorBgColor == 0) {
            if (tabSlideLayout != null) {
                tabSlideLayout.setIndicatorColor(indicatorBgColor);
            } else if (twoLineColumnRecyclerView != null) {
                twoLineColumnRecyclerView.indicatorColor = indicatorBgColor;
            }
        }
        // Style 2 sets only the height, and the other two styles also set the width.
        if (tabSlideLayout != null) {
            if (tabSlideLayout.getIndicatorStyle() == 0) {
                tabSlideLayout.setIndicatorWidth(20f);
            } else if (tabSlideLayout.getIndicatorStyle() == 1) {
                tabSlideLayout.setIndicatorHeight(6f);
                tabSlideLayout.setIndicatorWidth(10f);
                tabSlideLayout.setmIndicatorMarginBottom(2f);
            } else if (tabSlideLayout.getIndicatorStyle() == 2) {
                tabSlideLayout.setIndicatorHeight(42f);
            }
            // The layout is kept transparent so the parent background shows through.
            tabSlideLayout.setBackgroundColor(Color.TRANSPARENT);
            // Registered by tag, and a later call with the same tag replaces the entry.
            // columnViews always gets the view, whichever indicator type was built.
            tabSlideLayouts.put(tag, tabSlideLayout);
        } else if (twoLineColumnRecyclerView != null) {
            recyclerViews.put(tag, twoLineColumnRecyclerView);
        }
        //栏目列表Layout
        flNewsNiceTabContaner.addView(tabView);
        columnViews.put(tag, tabView);
        return tabView;
    }

}
