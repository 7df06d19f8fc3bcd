package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.MsgListBean;
import com.raltetix.news.yuanherb.quanerioPlus.ui.MyQuaneRioPlusActivity;
import com.raltetix.news.yuanherb.audio.download.DownloadActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.memberCenter.ui.MyMemberCenterActivity;
import com.raltetix.news.yuanherb.pay.ui.MyPayCommentActivityK;
import com.raltetix.news.yuanherb.political.ui.MyPoliticalListActivity;
import norredor.NorreDorHelper;
import com.raltetix.news.yuanherb.systemMsg.SystemMsgActivity;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDiscussContentResponse;
import com.raltetix.news.yuanherb.topicPlus.ui.MyTopicPlusHomeActivity;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.callback.MsgListCallback;
import click.ClickUtils;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.listpresenter.UnReadMsgPresenter;
import share.ServerConfig;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class MyInteractionActivity extends BaseActivity implements MsgListCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rc_view_my_interaction)
    RecyclerView rcViewMyInteraction;

    private MyRecylerViewAdapter adapter;
    private ArrayList<HomeTabItem> allItems = new ArrayList<>();
    private ArrayList<HomeTabItem> visibleItems = new ArrayList<>();
    private AccountBaseInfo.InteractionEntity interactionEntity;
    private boolean askClicked = false;
    private boolean shareClicked = false;
    private boolean activityClicked = false;
    private boolean commentClicked = false;
    private boolean socialClicked = false;
    private boolean downloadClicked = false;
    private boolean couponClicked = false;
    private boolean topicPlusClicked = false;
    private boolean tipoffClicked = false;
    private boolean politicsClicked = false;
    private boolean msgClicked = false;
    private boolean askReplyPending = false;
    private boolean askPlusReplyPending = false;
    private boolean activityReplyPending = false;
    private boolean commentReplyPending = false;
    private boolean collectReplyPending = false;
    private boolean downloadPending = false;
    private boolean couponReplyPending = false;//兑换券
    private boolean topicPlusDetailPending = false;
    private boolean topicPlusReplyPending = false;
    private boolean tipoffReplyPending = false;
    private boolean politicsReplyPending = false;
    private boolean msgReplyPending = false;


    private boolean topicDetailFound = false;
    private String myTopicTitle = "我的话题";

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.my_interaction);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            interactionEntity = (AccountBaseInfo.InteractionEntity) extras.getSerializable("interaction");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_interaction;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        initMenuItems();
        adapter = new MyRecylerViewAdapter();
        rcViewMyInteraction.setLayoutManager(new GridLayoutManager(mContext, 2));
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.border_my_interaction_item_bg_cornner);
        if (readApp.isDarkMode) {
            drawable.setColor(getResources().getColor(R.color.item_divider_color_dark));
        }
        rcViewMyInteraction.addItemDecoration(new DrawableItemDecoration(mContext, drawable));
        rcViewMyInteraction.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomeTabItem item = visibleItems.get(position);

                //Prevent fast double click
                if (ClickUtils.isFastClick()) return;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_activity)) {
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {//「我的活动」登录
                        Bundle mbundle = new Bundle();
                        mbundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, mbundle);
                        return;
                    }
                    activityClicked = true;
                    activityReplyPending = false;
                    clearNewData("activityReply");
                    // The marks this grid hands on as the user's profile (updateReplyBadges) read it cleared too.
                    if (interactionEntity != null) {
                        interactionEntity.setActivityReply(0);
                    }

                    Intent listIntent = new Intent();
                    bundle.putInt("pageType", 1);//我的活动：1，我的评论：2
                    listIntent.putExtras(bundle);
                    listIntent.setClass(mContext, ViewPagerListActivity.class);
                    startActivity(listIntent);


                    //点击统计
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_activity));
                } else if ((!StringUtils.isBlank(readApp.socialModuleName)
                        && item.getTitle().contains(readApp.socialModuleName))
                        || item.getTitle().equals(readApp.configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical)) {
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {//社交圈子登录
                        Bundle mbundle = new Bundle();
                        mbundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, mbundle);
                        return;
                    }

                    socialClicked = true;
                    collectReplyPending = false;
                    // The user's own social page is their profile in the social hub.
                    new NorreDorHelper().openOwnProfile(mContext);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)) {
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {
                        Bundle mbundle = new Bundle();
                        mbundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, mbundle);
                        return;
                    }

                    msgClicked = true;
                    msgReplyPending = false;
                    intent.setClass(mContext, SystemMsgActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_collect)) {
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {//收藏登录
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }
                    socialClicked = true;
                    collectReplyPending = false;
                    intent.setClass(mContext, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_collect);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interactionmy_my_comment)) {
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {//我的评论登录
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }

                    commentClicked = true;
                    commentReplyPending = false;
                    intent.setClass(mContext, ViewPagerListActivity.class);
                    bundle.putInt("pageType", 2);//我的活动：1，我的评论：2
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interactionmy_my_comment);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask)) {
                    askClicked = true;
                    askReplyPending = false;
                    askPlusReplyPending = false;
                    clearNewData("askPlusReply");

                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {//我的提问登录
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }

                    //我的问答
                    String myAskUrl = "my_ask";
                    int uid = getAccountInfo().getUid();
                    String sign;
                    try {
                        sign = SignUtils.sign("YOUR_SIGN_KEY", "YOUR_SITE_ID" + uid);
                        bundle.putString("url", "https://h5.portal.example/api/".replace("api/", "") + myAskUrl + "?sid=YOUR_SITE_ID&sc=YOUR_SITE_ID&uid=" + uid
                                + "&sign=" + sign);
                        Logger.info("AAAAAAA:", ServerConfig.getInstance().getBaseUrl() + "/" + myAskUrl + "?sid=YOUR_SITE_ID&sc=YOUR_SITE_ID&uid=" + uid);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    bundle.putString("columnName", getString(R.string.my_ask));
                    intent.putExtras(bundle);
                    NavigationHelper.openWebPage(mContext, bundle);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_duihuanquan)) {

                    couponClicked = true;
                    couponReplyPending = false;
                    clearNewData("couponReply");

                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }
                    intent = new Intent();

                    String exchangeCodeUrl = "wenjuan/myCoupon";
                    int uid = getAccountInfo().getUid();
                    String sign;
                    try {
                        sign = SignUtils.sign("YOUR_SIGN_KEY", "YOUR_SITE_ID" + uid);
                        bundle.putString("url", "https://h5.portal.example/api/".replace("api/", "") + exchangeCodeUrl + "?sid=YOUR_SITE_ID&uid=" + uid + "&sign=" + sign);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("columnName", getString(R.string.my_duanhuanquan));
                    NavigationHelper.openWebPage(mContext, bundle);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_duihuanquan);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask_plus)) {
                    askClicked = true;
                    askReplyPending = false;
                    askPlusReplyPending = false;
                    clearNewData("askPlusReply");

                    //我的问答+
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {//我的提问+登录
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isRedirectLogin", true);
                        loginBundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }
                    intent = new Intent();
                    String myAskPlusUrl = "myAskPlus";
                    int uid = getAccountInfo().getUid();
                    String sign;
                    try {
                        sign = SignUtils.sign("YOUR_SIGN_KEY", "YOUR_SITE_ID" + uid);
                        bundle.putString("url", "https://h5.portal.example/api/".replace("api/", "") + myAskPlusUrl + "?sid=YOUR_SITE_ID&uid=" + uid
                                + "&sign=" + sign);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    bundle.putString("columnName", getString(R.string.my_ask_plus));
                    bundle.putBoolean("isFromMyAsk", true);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, MyQuaneRioPlusActivity.class);
                    startActivity(intent);
                    //统计点击事件
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask_plus);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)) {
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }

                    commentClicked = true;
                    topicPlusClicked = true;
                    commentReplyPending = false;
                    topicPlusDetailPending = false;
                    topicPlusReplyPending = false;
                    clearNewData("topicPlusReply");

                    intent = new Intent();
                    bundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus);
                    bundle.putString("myTopicTitle", myTopicTitle);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, MyTopicPlusHomeActivity.class);
                    startActivity(intent);

                    //统计点击事件
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus_detail)) {//话题详情
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }

                    politicsClicked = true;
                    commentClicked = false;
                    topicPlusClicked = false;
                    commentReplyPending = false;
                    topicPlusDetailPending = false;
                    topicPlusReplyPending = false;
                    clearNewData("politicsReply");

                    intent = new Intent();
                    NewColumn myColumn = new NewColumn();
                    myColumn.columnName = getString(R.string.my_political);
                    myColumn.columnID = -1;
                    bundle.putString("columnName", getString(R.string.my_political));
                    bundle.putBoolean("isMyPolitical", true);
                    bundle.putSerializable("column", myColumn);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, MyPoliticalListActivity.class);

                    startActivity(intent);

                    //统计点击事件
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_political));
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_pay)) {
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {//我的付费信息登录
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }

                    intent = new Intent();
                    intent.setClass(mContext, MyPayCommentActivityK.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_pay);
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_tipoffs_detail)) {//我的爆料
                    if (!UserAccountManager.loggedIn || getAccountInfo() == null) {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(MyInteractionActivity.this, mContext, loginBundle);
                        return;
                    }

                    tipoffClicked = true;
                    commentClicked = false;
                    topicPlusClicked = false;
                    commentReplyPending = false;
                    topicPlusDetailPending = false;
                    topicPlusReplyPending = false;
                    clearNewData("tipOffReply");

                    intent = new Intent();
                    bundle.putString("columnName", getString(R.string.my_tipoffs));

                    bundle.putInt("pageType", 0);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, ViewPagerListActivity.class);

                    startActivity(intent);
                    if (item.getTitle().equals(getResources().getString(R.string.my_tipoffs))) {
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_tipoffs));
                    }
                } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_download)) {
                    downloadClicked = true;
                    downloadPending = false;
                    intent.setClass(mContext, DownloadActivity.class);
                    bundle.putBoolean("fromInteractionActivity", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_download);
                }
            }
        });
    }

    @Override
    protected void initView() {
        setStatusBar();
        setSwipeBackEnable(false);
        if (interactionEntity != null) {
            askPlusReplyPending = askReplyPending = interactionEntity.getAskPlusReply() > 0 && !askClicked;
            activityReplyPending = interactionEntity.getActivityReply() > 0 && !activityClicked;
            couponReplyPending = interactionEntity.getCouponReply() > 0 && !couponClicked;
            commentReplyPending = interactionEntity.getCommentReply() > 0 && !commentClicked;
            topicPlusReplyPending = interactionEntity.getTopicPlusReply() > 0 && !topicPlusClicked;
            tipoffReplyPending = interactionEntity.getTipoffReply() > 0 && !tipoffClicked;
            politicsReplyPending = interactionEntity.getPoliticsReply() > 0 && !politicsClicked;
            msgReplyPending = interactionEntity.getUnRedMsgReply() > 0 && !msgClicked;
        } else {
            askReplyPending = false;
            askPlusReplyPending = false;
            activityReplyPending = false;
            commentReplyPending = false;
            couponReplyPending = false;
            topicPlusReplyPending = false;
            tipoffReplyPending = false;
            politicsReplyPending = false;
            msgReplyPending = false;
        }
        presenter = new UnReadMsgPresenter(mContext, this);
    }

    private void initMenuItems() {
        Comparator c = new Comparator<HomeTabItem>() {
            @Override
            public int compare(HomeTabItem o1, HomeTabItem o2) {
                return compareItems(o1, o2);
            }

            private int compareItems(HomeTabItem o1, HomeTabItem o2) {
                int diff = 0;
                if (o1.getBadgeCount() != o2.getBadgeCount())
                    diff = o1.getBadgeCount() - o2.getBadgeCount();
                return diff;
            }
        };

        List<String> allMenuList = new ArrayList<>();
        String[] menus;
        String menuName;
        String isVis;
        int imgRes;
        String menuIconUrl;
        ConfigBean.UserCenterSettingBean.MyInteractionNamesBean myInteractionNames = readApp.configBean.UserCenterSetting.my_interaction_names;
        allMenuList.add(myInteractionNames.my_activity);
        allMenuList.add(myInteractionNames.my_collect);
        allMenuList.add(myInteractionNames.my_comment);
        allMenuList.add(myInteractionNames.my_ask);
        allMenuList.add(myInteractionNames.my_duihuanquan);
        allMenuList.add(myInteractionNames.my_ask_plus);
        allMenuList.add(myInteractionNames.my_topic_plus);
        allMenuList.add(myInteractionNames.my_pay);
        allMenuList.add(myInteractionNames.icon_my_political);
        allMenuList.add(myInteractionNames.icon_my_tipoff);
        allMenuList.add(myInteractionNames.icon_my_msg);
        allMenuList.add(myInteractionNames.icon_my_download);
        allMenuList.add(myInteractionNames.icon_my_social);

        for (int i = 0; i < allMenuList.size(); i++) {
            menus = allMenuList.get(i).split(",");
            menuIconUrl = menus[1];
            isVis = menus[2];
            if (isVis.equals("1")) {//1为显示,0为关闭
                //个人中心
                if (menuIconUrl.contains("my_activity")) {//我的活动
                    imgRes = R.drawable.icon_my_activity;
                    menuIconUrl = "icon_my_activity";
                } else if (menuIconUrl.contains("collect")) {//我的收藏
                    imgRes = R.drawable.icon_my_collect;
                    menuIconUrl = "icon_my_collect";
                } else if (menuIconUrl.contains("comment")) {//我的评论
                    imgRes = R.drawable.icon_my_comment;
                    menuIconUrl = "icon_my_comment";
                } else if (menuIconUrl.contains("my_ask")) {//我的问答
                    imgRes = R.drawable.icon_my_ask;
                    menuIconUrl = "icon_my_ask";
                } else if (menuIconUrl.contains("ask_plus")) {//我的提问+
                    imgRes = R.drawable.icon_my_ask_plus;
                    menuIconUrl = "icon_my_ask_plus";
                } else if (menuIconUrl.contains("duihuanquan")) {//兑换券
                    imgRes = R.drawable.icon_my_duihuanquan;
                    menuIconUrl = "icon_my_duihuanquan";
                } else if (menuIconUrl.contains("my_pay")) {//我的付费
                    imgRes = R.drawable.icon_my_pay;
                    menuIconUrl = "icon_my_pay";
                } else if (menuIconUrl.contains("my_political")) {//政务
                    imgRes = R.drawable.icon_my_political;
                    menuIconUrl = "icon_my_political";
                } else if (menuIconUrl.contains("topic_plus")) {//我的话题
                    imgRes = R.drawable.icon_my_topic_plus;
                    menuIconUrl = "icon_my_topic_plus";
                } else if (menuIconUrl.contains("my_tipoff")) {//我的爆料
                    imgRes = R.drawable.icon_my_tipoff;
                    menuIconUrl = "icon_my_tipoff";
                } else if (menuIconUrl.contains("my_msg")) {//我的消息
                    imgRes = R.drawable.icon_my_msg;
                    menuIconUrl = "icon_my_msg";
                } else if (menuIconUrl.contains("my_download")) {//我的下载
                    imgRes = R.drawable.icon_my_download;
                    menuIconUrl = "icon_my_download";
                } else if (menuIconUrl.contains("social")) {//我的圈子
                    imgRes = R.drawable.my_social;
                    menuIconUrl = "my_social";
                } else {
                    imgRes = 0;
                    menuIconUrl = "";
                }

                menuName = menus[0];
                if (menuName.contains(readApp.configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical)
                        && !StringUtils.isBlank(readApp.socialModuleName)) {
                    menuName = menuName.replace("圈子", readApp.socialModuleName);
                }
                HomeTabItem menuItem = new HomeTabItem(menuName, imgRes, menuIconUrl, true, Integer.valueOf(menus[3]), false);
                allItems.add(menuItem);
            }
        }

        Collections.sort(allItems, c);

        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isSelected()) {
                visibleItems.add(allItems.get(i));
            }
        }
        updateReplyBadges();
        loadTopicConfig();
    }

    private void loadTopicConfig() {
        List<Integer> hasHiddenChildColumnIDs = new ArrayList<>();
        for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
            NewColumn item = (NewColumn) LocationColumnHelper.getInstance().items.get(i);
            if ((item.columnStyle.equals("新闻")
                    || item.columnStyle.equals("新闻icon")
                    || item.columnStyle.equals("生活")) && item.hasSubColumn > 0) {
                //如果是 列表页的类型（新闻、生活），里面有子栏目
                hasHiddenChildColumnIDs.add(item.columnID);
            }

            if (item.columnStyle.equals("话题详情") && item.isHide == 0) {//未隐藏话题详情页
                topicDetailFound = true;
                break;
            }
        }

        if (topicDetailFound) {
            String topicDetailConfigStr = mCache.getAsString("topicDetailConfig");
            if (!StringUtils.isEmpty(topicDetailConfigStr)) {
                TopicDiscussContentResponse.ConfigEntity config = GsonUtils.fromJson(topicDetailConfigStr, TopicDiscussContentResponse.ConfigEntity.class);
                if (config != null) {
                    myTopicTitle = config.getMyTopic();
                }
            }
        } else {
            mCache.remove("topicDetailConfig");
        }
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showCloseApp() {
        showCloseAppDialog();
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    public void showException(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.cancelRequests();
        }
        CommonHolder.LoadingHolder event = new CommonHolder.LoadingHolder(askClicked);
        EventBus.getDefault().postSticky(event);

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }


    public class MyRecylerViewAdapter extends RecyclerView.Adapter {
        private OnItemClickListener listener = null;

        public void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_interaction_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MyViewHolder) holder, position);
        }

        public void bindItem(MyViewHolder viewHolder, int position) {
            HomeTabItem item = visibleItems.get(position);

            if (item != null) {
                if (item.getIconRes() > 0) {
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.setGray(viewHolder.viewNewData);
                        GrayscaleUtils.setGray(viewHolder.imgMyInteractionIcon);
                    }

                    viewHolder.imgMyInteractionIcon.setImageResource(item.getIconRes());
                }

                Logger.d(TAG_LOG, TAG_LOG + "-onCreateViewHolder-is-show-new-data-" + item.getTitle() + "," + item.isVisible());
                if (item.isVisible()) {
                    viewHolder.viewNewData.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewNewData.setVisibility(View.INVISIBLE);
                }

                //我的话题
                if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)
                        && topicDetailFound && !StringUtils.isEmpty(myTopicTitle)) {
                    viewHolder.tvMyInteractionName.setText(myTopicTitle);
                } else if (item.getTitle().contains("圈子") && !StringUtils.isBlank(readApp.socialModuleName)) {
                    item.getTitle();
                    String changeTitle = item.getTitle().replace("圈子", readApp.socialModuleName);
                    viewHolder.tvMyInteractionName.setText(changeTitle);
                } else {
                    viewHolder.tvMyInteractionName.setText(item.getTitle());
                }
            }

            if (readApp.isDarkMode) {
                viewHolder.imgMyInteractionIcon.setColorFilter(dialogColor);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return visibleItems == null ? 0 : visibleItems.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_my_interaction_icon)
            ImageView imgMyInteractionIcon;
            @BindView(R.id.tv_my_interaction_name)
            TextView tvMyInteractionName;
            @BindView(R.id.view_new_data)
            ImageView viewNewData;
            @BindView(R.id.item_layout)
            LinearLayout item_layout;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private boolean accountSent = false;

    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            if (UserAccountManager.loggedIn && readApp.getAccountInfo() != null) {//获取用户信息
                UserBehaviorManager.getInstance().fetchUserBaseInfo(readApp.getAccountInfo().getUid() + "");
                if (presenter != null)
                    presenter.loadUnReadIds();
            }
        }
        firstResume = false;
        updateReplyBadges();
        adapter.notifyDataSetChanged();
    }

    private void updateReplyBadges() {
        Account accountInfo;
        for (HomeTabItem item : visibleItems) {
            if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_activity)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-activity");
                item.setVisible(activityReplyPending);
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_collect)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-collect");
                item.setVisible(collectReplyPending);
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interactionmy_my_comment)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-comment");
                item.setVisible(commentReplyPending);
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-ask");
                item.setVisible(askReplyPending);
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_duihuanquan)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-exchange");
                item.setVisible(couponReplyPending);
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask_plus)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-quanerio plus");
                item.setVisible(askPlusReplyPending);
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-topic plus");
                item.setVisible(topicPlusReplyPending);
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_tipoffs_detail)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-mytipoffs");
                item.setVisible(tipoffReplyPending && !tipoffClicked);
                accountInfo = readApp.getAccountInfo();
                if (accountInfo != null && interactionEntity != null) {
                    accountSent = true;
                    CommonHolder.UserProfileHolder event = new CommonHolder.UserProfileHolder(accountInfo.getScores(), 0, accountInfo.getInviteNum(), interactionEntity,
                            accountInfo.getNickName(), accountInfo.getAddress(), accountInfo.getFaceUrl(), accountInfo.getUserDes(),
                            accountInfo.getUserCover(), accountInfo.getSex(), accountInfo.getUserReward(), accountInfo.getUserSubscribe());
                    EventBus.getDefault().postSticky(event);
                }
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus_detail)) {
                Logger.d(TAG_LOG, TAG_LOG + "-has-mytipoffs");
                item.setVisible(politicsReplyPending && !politicsClicked);
                accountInfo = readApp.getAccountInfo();
                if (accountInfo != null && interactionEntity != null) {
                    CommonHolder.UserProfileHolder event = new CommonHolder.UserProfileHolder(accountInfo.getScores(), 0, accountInfo.getInviteNum(), interactionEntity,
                            accountInfo.getNickName(), accountInfo.getAddress(), accountInfo.getFaceUrl(), accountInfo.getUserDes(),
                            accountInfo.getUserCover(), accountInfo.getSex(), accountInfo.getUserReward(), accountInfo.getUserSubscribe());
                    EventBus.getDefault().postSticky(event);
                }
            } else if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)) {
                //我的消息
                Logger.d(TAG_LOG, TAG_LOG + "-has-system msg");
                item.setVisible(msgReplyPending);
            }
        }
    }

    private UnReadMsgPresenter presenter;

    @Override
    public void getMsgDetails(MsgListBean listBean) {

    }

    @Override
    public void getUnReadIdList(ArrayList unReadIds) {
        if (unReadIds != null && unReadIds.size() > 0) {
            msgReplyPending = true;
            updateReplyBadges();
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
