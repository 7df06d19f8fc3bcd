/*
 * Turns a tapped list item, related-content bean, advertisement or column into a screen. Most
 * methods copy fields from a HashMap or bean into a Bundle and start a fixed activity with it.
 * Many first send a news_page_click event through the shared statsPresenter when
 * MaidianSDK.isOpenForce is set, creating that uploader on first use. Column openers pick the
 * screen by matching columnStyle against fixed style strings. Link openers parse known URL shapes,
 * fall back to openNewsItem or openRelatedNews, then report a read event. News-detail openers run
 * prepareNewsTemplate first, and openCachedNewsDetail parks its arguments in static fields that
 * prepareNewsTemplate reads.
 */
package com.raltetix.news.yuanherb.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.ui.AudioContentActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioListActivity;
import com.raltetix.news.yuanherb.baoliao.bean.MySourceReplyListResponse;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListActivity;
import com.raltetix.news.yuanherb.baoliao.ui.LinkBaoliaoDetailActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseWebview;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.creation.views.CreationUserActivity;
import com.raltetix.news.yuanherb.creation.views.TopicSelectListActivity;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService;
import com.raltetix.news.yuanherb.home.model.TipOffListBean;
import com.raltetix.news.yuanherb.home.ui.ActivityViewCaseActivity;
import com.raltetix.news.yuanherb.home.ui.HomeInviteCodeWebViewActivity;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalActivity;
import com.raltetix.news.yuanherb.home.ui.HomeServiceActivity;
import com.raltetix.news.yuanherb.home.ui.HomeServiceBookCaseActivity;
import com.raltetix.news.yuanherb.home.ui.LocalLocationNewsListActivity;
import com.raltetix.news.yuanherb.home.ui.NewsAgentActivity;
import com.raltetix.news.yuanherb.home.ui.NewsListActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.LivingPortDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.NewSpecialColumnActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.political.ui.LinkPoliticalDetailActivity;
import com.raltetix.news.yuanherb.political.ui.MyPoliticalListActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubHomeMoreActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubListActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubMoreActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubRanKingNewsListActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubRankingLinkDetailsActivity;
import com.raltetix.news.yuanherb.systemMsg.UserBlockActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListActivity;
import com.raltetix.news.yuanherb.tvcast.ui.CastDialogActivity;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoListFragmentActivity;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import app.api.ColumnRepository;
import app.auth.OneKeyLoginHelper2;
import cache.CacheManager;
import callback.DataCallback;
import click.ClickUtils;
import app.epaper.presenter.EpaperNavigator;
import app.torvilix.TorviLixVideoHelper;
import logging.DeviceUtils;
import logging.Logger;
import app.pay.PayHelper;
import app.reminder.NotifyHolder;
import app.request.ApiClient;
import share.ShareHelper;
import norredor.NorreDorHelper;
import toast.ToastUtils;
import tracker.ColumnClickEvent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and, being abstract, is used through the class name rather than
 * through instances. The statics below keep their values across calls for the life of the process.
 */
public abstract class NavigationHelper {

    /**
     * Map key for the activity start time. The detail openers put isactive=1 into the bundle only
     * when the value under this key is non-null, not empty and not the text "null" in any letter
     * case; otherwise they put no isactive extra at all. prepareNewsTemplate also reads this key,
     * but from cachedMap rather than from its own arguments.
     */
    private static String timeKey = "活动开始时间";
    /**
     * These statics are shared by every caller and keep their values between calls, except
     * hostContext, which openCachedNewsDetail clears once it has started the detail screen.
     * openCachedNewsDetail writes hostContext, cachedMap, currentColumnId and audioListOpen.
     * prepareNewsTemplate reads cachedMap. Until openCachedNewsDetail
     * has run once, cachedMap is null and currentColumnId is 0.
     */
    static Context hostContext;
    static HashMap cachedMap;
    static int currentColumnId;
    static boolean audioListOpen;
    /**
     * Assigned anew on every prepareNewsTemplate call from CacheManager.getInstance, and used
     * there to look up whether a given article version was already stored. Other code may read it
     * because it is public, but it stays null until prepareNewsTemplate first runs.
     */
    public static CacheManager cacheManager;
    /**
     * Single uploader shared by all openers. Each reporting block creates it only while it is
     * still null, so the first reporting call constructs it and later calls reuse it; nothing here
     * resets it.
     */
    static ClientInfoUploader statsPresenter;
    /**
     * Read once when the class is initialized, by casting the application context to ThemeData, so
     * ReaderApplication.applicationContext must already hold that object by then. Later changes to
     * applicationContext are not picked up. prepareNewsTemplate reads themeColor, themeGray and
     * placeVoice from it.
     */
    private static ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);

    /**
     * Opens a list item whose target depends on the map's contentUrl. The bundle is filled first,
     * then one of several paths runs. Mall URLs go to StringUtils.openMallUrl. URLs that
     * handleSpecialUrl accepts are left to it. duiba URLs open CreditActivity. Any other non-empty
     * URL opens the link detail screen. An empty or missing URL gets a link_detail page built from
     * fileID.
     */
    public static void openNewsItem(Context context, String url, HashMap map, String articleType, Column column){
        // This is the reporting block shared by most openers. It runs only when the tracking flag
        // is on, creates the uploader once, and sends a news_page_click JSON built by string
        // concatenation. Here news_id is fileID read as an int and the category is
        // columnFullColumn.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click","{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", JsonHelper.getStringValue(map, "title"));
        bundle.putString("news_abstract", JsonHelper.getStringValue(map, "abstract"));
        bundle.putString("article_type", articleType);
        bundle.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
        bundle.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
        // The Column is attached only when one is given, so the detail screen gets no "Column"
        // extra for a null column.
        if (column!=null){
            bundle.putSerializable("Column",column);
        }
        bundle.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));
        // Integer.parseInt makes articleType a precondition: null or non-numeric text throws
        // NumberFormatException before any screen opens. Type "4" treats the item as a link
        // article, taking news_id from fileID and passing contentUrl as newsLink. Any other
        // number, for example "8", takes news_id from advID instead.
        if (4 == Integer.parseInt(articleType)){
            bundle.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));
            bundle.putString("newsLink", JsonHelper.getStringValue(map, "contentUrl"));
            // Only type-4 items whose contentUrl contains "norreDor/rank" get
            // hideAllBottomButton=true; every other item carries no such extra.
            if (JsonHelper.getStringValue(map,"contentUrl").contains("norreDor/rank")){
                bundle.putBoolean("hideAllBottomButton",true);
            }
        }else{
            bundle.putInt("news_id", JsonHelper.getIntValue(map, "advID"));
        }
        // Thumbnail fallback: pic1 is used unless it is null, empty or the literal text "null" in
        // any letter case, in which case imgUrl is used. For pic1 "NULL" and imgUrl "a.jpg",
        // leftImageUrl becomes "a.jpg".
        String leftImageUrl = JsonHelper.getStringValue(map,"pic1");
        if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl) || "".equalsIgnoreCase(leftImageUrl)){
            leftImageUrl =  JsonHelper.getStringValue(map,"imgUrl");
        }
        bundle.putString("leftImageUrl",leftImageUrl);
        bundle.putString("share_pic", JsonHelper.getStringValue(map,"sharePic"));
        bundle.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        // column_id is added only when the map has a columnID key, so items without one produce no
        // column_id extra rather than 0.
        if (map.containsKey("columnID"))
            bundle.putInt("column_id", JsonHelper.getIntValue(map, "columnID"));

        intent.putExtras(bundle);
        // The extras are attached before routing, so each path below that starts this intent
        // carries the same bundle. The mall path and the handleSpecialUrl path do not use this
        // intent.
        String recContentUrl = JsonHelper.getStringValue(map,"contentUrl");
        if (StringUtils.isMallUrl(recContentUrl)) {
            StringUtils.openMallUrl(recContentUrl, context, true, null);
        }else{
            // handleSpecialUrl returning true means it dealt with the URL itself, so nothing else
            // is started. Only a false result continues to the duiba, link and fallback checks.
            if (!StringUtils.handleSpecialUrl(recContentUrl, context, true)) {
                // duiba URLs get the signed-in user's uid appended after "&", so "a?k=1" with user
                // 42 becomes "a?k=1&uid=42". With no account the URL is passed unchanged. The
                // result goes into the "url" extra for CreditActivity.
                if (recContentUrl != null && recContentUrl.toLowerCase() != null && recContentUrl.contains("duiba")) {
                    Account uinfo = ReaderApplication.getInstace().getAccountInfo();
                    if (uinfo != null) {
                        recContentUrl += "&uid=" + uinfo.getUid();
                    }
                    intent.putExtra("url", recContentUrl);
                    Logger.info("duiba url", recContentUrl);
                    intent.setClass(context, CreditActivity.class);
                    context.startActivity(intent);
                } else if ((recContentUrl != null) && !recContentUrl.equals("")) {
                    intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    context.startActivity(intent);
                } else {
                    // This URL is built when contentUrl is null or empty. Removing "api/" from the
                    // base URL leaves its root. Then link_detail, the item's fileID followed by
                    // "_xkycs", and the device id are added, so fileID "123" yields
                    // link_detail?newsid=123_xkycs&xky_deviceid= followed by the id. The cast
                    // requires fileID to be stored in the map as a String.
                    String newsDetailUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail?newsid=" + (String) map.get("fileID") + "_xkycs&xky_deviceid=" + ApiUrls.buildCommonParams().get("deviceID");
                    intent.putExtra("url", newsDetailUrl);

                    intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens a live item from a related-content bean. Unlike openLivingItem, it does not look at a
     * live mode and only uses LivingListItemDetailActivity. The bean's numeric relId and linkID
     * become Strings in a SeeLiving that is passed whole as a Serializable.
     */
    public static void openLivingItemFromBean(Context context, SmallRelatedVideoBean item) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + item.getRelId() + "\",\"category_column_source\":\"" + item.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = item.getRelId() + "";
        seeLiving.linkID = item.getLinkID() + "";
        seeLiving.title = item.getTitle();
        Intent sea_liv = new Intent(context, LivingListItemDetailActivity.class);
        Bundle sea_liv_buder = new Bundle();
        sea_liv_buder.putSerializable("seeLiving", seeLiving);
        sea_liv_buder.putInt("column_id", item.getColumnID());
        sea_liv_buder.putString("columnFullName", item.getFullColumn());
        sea_liv.putExtras(sea_liv_buder);
        context.startActivity(sea_liv);
    }

    /**
     * Opens a live item from list data. liveMode "1" selects LivingPortDetailActivity, and any
     * other value selects LivingListItemDetailActivity. The chosen screen receives the SeeLiving
     * built from fileID, linkID and title, plus the column, which may be null.
     */
    public static void openLivingItem(Context context, HashMap map, Column column){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getStringValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        SeeLiving mSeeLiving = new SeeLiving();
        mSeeLiving.fileId = JsonHelper.getStringValue(map, "fileID");
        mSeeLiving.linkID = JsonHelper.getStringValue(map, "linkID");
        mSeeLiving.title = JsonHelper.getStringValue(map, "title");
        final Intent sea_liv;
        mSeeLiving.setLiveMode(JsonHelper.getStringValue(map,"liveMode"));
        if ("1".equals(mSeeLiving.liveMode)){
            sea_liv = new Intent(context, LivingPortDetailActivity.class);
        }else{
            sea_liv = new Intent(context, LivingListItemDetailActivity.class);
        }
        Bundle sea_liv_buder = new Bundle();
        sea_liv_buder.putSerializable("Column",column);
        sea_liv_buder.putSerializable("seeLiving", mSeeLiving);

        // column_id and discussClosed are put only when their keys exist, so a missing key leaves
        // the extra absent instead of writing a default.
        if (map.containsKey("columnID"))
            sea_liv_buder.putInt("column_id", JsonHelper.getIntValue(map, "columnID"));

        if (map.containsKey("discussClosed"))
            sea_liv_buder.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        // The live start and end times are read from map keys written in Chinese. Together with
        // the join count from countClick, they are stored with putSerializable as Strings.
        sea_liv_buder.putSerializable("liveStartTime",JsonHelper.getStringValue(map, "直播开始时间"));
        sea_liv_buder.putSerializable("liveEndTime",JsonHelper.getStringValue(map, "直播结束时间"));
        sea_liv_buder.putSerializable("liveJoinCount",JsonHelper.getStringValue(map, "countClick"));

        sea_liv_buder.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));
        sea_liv_buder.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
        sea_liv.putExtras(sea_liv_buder);
        context.startActivity(sea_liv);
    }

    /**
     * Opens an e-paper article. column_id is the fixed 999999999 rather than a value from the map,
     * and news_abstract is empty. FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is
     * not an Activity.
     */
    public static void openEpaperNews(Context context, HashMap map){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if (statsPresenter == null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click","{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));
        bundle.putInt("column_id", 999999999);
        bundle.putString("news_title", JsonHelper.getStringValue(map, "title"));
        bundle.putString("column_url", JsonHelper.getStringValue(map, "contentUrl"));
        bundle.putString("article_version", JsonHelper.getStringValue(map, "version"));
        bundle.putString("news_abstract", "");
        bundle.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));

        bundle.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));

        intent.putExtras(bundle);

        intent.setClass(context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Opens the small-video player with a one-item list holding this map and currentPostion 0, so
     * the player starts on that item. aid and columnID are cast straight from the map, so both
     * must be Strings or absent; any other type throws ClassCastException.
     */
    public static void openSmallVideo(Context context, HashMap map, Column column){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click","{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<HashMap> mapList = new ArrayList<HashMap>();
        mapList.add(map);
        bundle.putSerializable("dataMapList", mapList);
        bundle.putSerializable("Column",column);
        bundle.putInt("currentPostion", 0);
        bundle.putString("aid", (String) map.get("fileID"));
        bundle.putString("columnID", (String) map.get("columnID"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens ZennoTiaActivity for a special topic taken from a related-content bean. The numeric
     * link and related ids become Strings by concatenation with "", the abstract is empty, and
     * specialSubArticlsDisplayRule is read directly from the bean's field.
     */
    public static void openSpecialFromBean(Context context, SmallRelatedVideoBean item) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + item.getRelId() + "\",\"category_column_source\":\"" + item.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        String fontName = item.getTitle();
        String linkID = "" + item.getLinkID();
        String fileID = "" + item.getRelId();
        String titleImageUrl = item.getPic1();
        int columnid = item.getColumnID();
        Intent intent = new Intent(context, ZennoTiaActivity.class);
        final Bundle mBundle = new Bundle();
        mBundle.putString("specialTitle", fontName);
        mBundle.putString("abstract", "");
        mBundle.putString("linkID", linkID);
        mBundle.putString("fileID", fileID);
        mBundle.putInt("specialSubArticlsDisplayRule",item.specialSubArticlsDisplayRule);
        mBundle.putInt("column_id", columnid);
        mBundle.putString("titleImageUrl", titleImageUrl);
        mBundle.putString("columnFullName", item.getFullColumn());
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Opens ZennoTiaActivity for a special topic from list data. column_id falls back to 0 when
     * the map has no columnID key, and both branches set it, so the extra is always present.
     */
    public static void openSpecialNews(Context context, HashMap map){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click","{\"news_id\":\"" + JsonHelper.getStringValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        String fontName = JsonHelper.getStringValue(map, "title");
        String absftact = JsonHelper.getStringValue(map, "abstract");
        String linkID = JsonHelper.getStringValue(map, "linkID");
        String fileID = JsonHelper.getStringValue(map, "fileID");
        String titleImageUrl = JsonHelper.getStringValue(map, "pic1");
        int columnid = 0;
        if (map.containsKey("columnID")){
            columnid = JsonHelper.getIntValue(map, "columnID");
        }else{
            columnid = 0;
        }
        Intent intent = new Intent(context, ZennoTiaActivity.class);
        final Bundle mBundle = new Bundle();
        mBundle.putString("specialTitle", fontName);
        mBundle.putString("abstract", absftact);
        mBundle.putString("linkID", linkID);
        mBundle.putString("fileID", fileID);
        mBundle.putInt("specialSubArticlsDisplayRule",JsonHelper.getIntValue(map,"specialSubArticlsDisplayRule"));
        mBundle.putInt("column_id", columnid);
        mBundle.putString("titleImageUrl", titleImageUrl);
        mBundle.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));
        mBundle.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Works like openSpecialNews, plus the Column. The column id is sent twice. "columnID" is a
     * String, taken from column.getColumnId() when a column is given and otherwise from the map.
     * "column_id" is an int, taken from the map or 0. For column id 7 and map columnID "9",
     * columnID is "7" and column_id is 9.
     */
    public static void openSpecialWithColumn(Context context, HashMap map, Column column){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getStringValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        String fontName = JsonHelper.getStringValue(map, "title");
        String absftact = JsonHelper.getStringValue(map, "abstract");
        String linkID = JsonHelper.getStringValue(map, "linkID");
        String fileID = JsonHelper.getStringValue(map, "fileID");
        String titleImageUrl = JsonHelper.getStringValue(map, "pic1");
        int columnid = 0;
        if (map.containsKey("columnID")){
            columnid = JsonHelper.getIntValue(map, "columnID");
        }else{
            columnid = 0;
        }
        Intent intent = new Intent(context, ZennoTiaActivity.class);
        final Bundle mBundle = new Bundle();
        mBundle.putSerializable("Column",column);

        mBundle.putString("specialTitle", fontName);
        mBundle.putString("abstract", absftact);
        mBundle.putString("linkID", linkID);
        mBundle.putString("fileID", fileID);
        mBundle.putInt("specialSubArticlsDisplayRule",JsonHelper.getIntValue(map,"specialSubArticlsDisplayRule"));
        mBundle.putString("columnID",column!=null ? column.getColumnId()+"" : JsonHelper.getStringValue(map, "columnID"));
        mBundle.putInt("column_id", columnid);
        mBundle.putString("titleImageUrl", titleImageUrl);
        mBundle.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));
        mBundle.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Opens a subscription account's detail page. cid, title and logo go into extras, and the logo
     * URL gets an image-resize query. click_from is added only for a non-blank comeFrom.
     * DetailsSetting.Subscribe_style 0 selects SubDetailActivityK, and any other value selects
     * NewSubDetailActivityK.
     */
    public static void openSubscribeDetail(final Activity activity, Context context, String cid, String title, String logourl, View view, String comeFrom){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + cid + "\",\"category_column_source\":\"订阅号首页\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent sea_liv = new Intent();
        sea_liv.putExtra("cid", cid);
        sea_liv.putExtra("news_title", title);
        sea_liv.putExtra("columnFullName", title);
        // Each logo gets the 480x480 resize query. A logo ending in exactly ".gif" or ".GIF" keeps
        // its format, and any other logo also gets "/format,webp". For "logo.png" the extra is
        // "logo.png" followed by the query ending in "/format,webp".
        String s = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1";
        if(logourl != null && (logourl.endsWith(".gif") || logourl.endsWith(".GIF"))) {
            s = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1";
        } else {
            s = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp";
        }
        sea_liv.putExtra("logourl", logourl + s);
        if (!StringUtils.isBlank(comeFrom)
                ){
            sea_liv.putExtra("click_from",comeFrom);
        }
        // With no context, the application object is used, and FLAG_ACTIVITY_NEW_TASK is set
        // because an activity started from a non-Activity context needs a new task.
        if (context==null){
            context = ReaderApplication.getInstace();
            sea_liv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style==0){
            sea_liv.setClass(context, SubDetailActivityK.class);
        }else{
            sea_liv.setClass(context, NewSubDetailActivityK.class);
        }
        // All three branches start the same intent the same way, so the view argument and
        // transition support do not change what opens.
        if (view!=null){
            if (DeviceUtils.isTransitionSupported()){
                context.startActivity(sea_liv);
            }else{
                context.startActivity(sea_liv);
            }
        }else{
            context.startActivity(sea_liv);
        }

    }

    /**
     * Opens a video from a related-content bean. With DetailsSetting.isUseNewOriginalVideDetails
     * on, VideoDetailsActivity receives the related id, the bean's link id under countPraise, the
     * column id, the type and pic1. Otherwise the common news detail screen opens with title,
     * image and URL.
     */
    public static void openVideoFromBean(Context context , SmallRelatedVideoBean item){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null)statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + item.getRelId() + "\",\"category_column_source\":\"" + item.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        if (ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", item.getRelId());
            bundle.putInt("countPraise", item.getLinkID());
            bundle.putInt("column_id", item.getColumnID());
            bundle.putString("article_type", item.getArticleType() + "");
            bundle.putString("pic1", item.getPic1());
            intent.putExtras(bundle);
            intent.setClass(context, VideoDetailsActivity.class);
            context.startActivity(intent);
        }else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", item.getRelId());
            bundle.putString("news_title", item.getTitle());
            bundle.putString("columnFullName", item.getFullColumn());
            bundle.putString("leftImageUrl", item.getPic1());
            bundle.putString("column_url", item.getRelUrl());
            bundle.putInt("column_id", item.getColumnID());
            String publishTime = item.getPublishTime();
            // isactive=1 is set only for a publish time that is non-null, non-empty and not the
            // text "null"; otherwise the extra is left out.
            if (publishTime != null && !"null".equalsIgnoreCase(publishTime) && publishTime.length() > 0){
                bundle.putInt("isactive",1);
            }
            intent.putExtras(bundle);
            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);

            context.startActivity(intent);
        }
    }

    /**
     * Opens a video list item. The screen is chosen by the same isUseNewOriginalVideDetails
     * setting as in openVideoFromBean.
     */
    public static void openVideoItem(Context context, HashMap map, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click","{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        if (ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Column",column);
            bundle.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));
            bundle.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
            // countPraise is first put as an int taken from linkID. The later putString under the
            // same key replaces it, so the bundle ends up holding countPraise as the String read
            // from the map.
            bundle.putInt("countPraise", JsonHelper.getIntValue(map, "linkID"));

            bundle.putInt("column_id", JsonHelper.getIntValue(map, "columnID"));
            bundle.putString("article_type", JsonHelper.getStringValue(map, "articleType"));
            bundle.putString("news_title", JsonHelper.getStringValue(map, "title"));
            bundle.putString("liveVidoUrl", JsonHelper.getStringValue(map, "videoUrl"));
            bundle.putString("countClick", JsonHelper.getStringValue(map, "countClick"));
            bundle.putString("publishTime", JsonHelper.getStringValue(map, "publishTime"));
            bundle.putString("countPraise", JsonHelper.getStringValue(map, "countPraise"));
            bundle.putString("pic1", JsonHelper.getStringValue(map, "pic1"));
            bundle.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
            bundle.putString("currentPos", JsonHelper.getStringValue(map, "currentPos"));
            bundle.putString("isShowReadCount", JsonHelper.getStringValue(map, "isShowReadCount"));
            intent.putExtras(bundle);
            intent.setClass(context, VideoDetailsActivity.class);
            context.startActivity(intent);
        }else{
            // This branch uses the common news detail screen. It copies counts, texts, the
            // thumbnail with the pic1-to-imgUrl fallback, the content URL, the version, the audio
            // URL stored under a Chinese key, the logo and the subscription state.
            Intent intentd = new Intent();
            Bundle bundled = new Bundle();
            bundled.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
            bundled.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
            Logger.info("dealItemClick", JsonHelper.getIntValue(map, "countDiscuss") + "");
            bundled.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));
            bundled.putString("news_title",  JsonHelper.getStringValue(map, "title"));
            bundled.putString("news_abstract", JsonHelper.getStringValue(map, "abstract"));
            bundled.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));
            String imgStr =  JsonHelper.getStringValue(map, "pic1");
            if (imgStr == null || "null".equalsIgnoreCase(imgStr) || "".equalsIgnoreCase(imgStr)){
                imgStr =  JsonHelper.getStringValue(map, "imgUrl");
            }
            bundled.putString("leftImageUrl", imgStr);
            bundled.putString("share_pic", JsonHelper.getStringValue(map,"sharePic"));
            bundled.putString("column_url", JsonHelper.getStringValue(map,"contentUrl"));
            bundled.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
            bundled.putInt("column_id", JsonHelper.getIntValue(map, "columnID"));
            bundled.putString("article_version", JsonHelper.getStringValue(map, "version"));
            bundled.putString("article_audiourl", JsonHelper.getStringValue(map, "音频文件"));
            bundled.putString("logourl", JsonHelper.getStringValue(map,"logourl"));
            String activeTime = JsonHelper.getStringValue(map, timeKey);
            if (activeTime != null && !"null".equalsIgnoreCase(activeTime) && activeTime.length() > 0){
                bundled.putInt("isactive",1);
            }
            bundled.putString("isUserSubscribe",JsonHelper.getStringValue(map, "isUserSubscribe"));
            intentd.putExtras(bundled);
            intentd.setClass(context, NewsDetailService.NewsDetailActivity.class);

            context.startActivity(intentd);
        }
    }

    /**
     * Does its main work only when the cached flag newsTemplateDown is "true" in any letter case.
     * Before that, it resolves the config, derives a template file name, and passes the name to
     * ColumnRepository.isTemplateReady whether or not the flag is set. The detail openers call it
     * synchronously before starting their screen, so its file reads and writes happen on the
     * caller's thread.
     */
    public static void prepareNewsTemplate(final int columnID, final int newsId, String contentUrl, String version) {
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        ColumnRepository columnRepository = ColumnRepository.getInstance();
        // The download flag is read here but tested only after isTemplateReady, so the
        // template-readiness call runs even when the flag is off.
        String s = columnRepository.cache.getString("newsTemplateDown");

        // The in-memory config on ThemeData takes precedence. The JSON string cached under
        // "cache_config" is parsed only when that config is null, and a missing string leaves
        // response null.
        ConfigResponse response = ((ThemeData) ReaderApplication.applicationContext).configResponse;
        if(response == null) {
            String json = columnRepository.cache.getString("cache_config");
            if(json != null) {
                response = ConfigResponse.objectFromData(json);
            }
        }

        // The template name is the text after the last "/" of templateUrl, used only when the URL
        // is longer than one character: a URL ending "/t/tmpl.zip" gives "tmpl.zip". A URL with no
        // "/" yields the whole string, because lastIndexOf returns -1. With no config or no usable
        // URL, the empty name is passed on.
        String tmplName = "";
        if(response != null
                && response.templateUrl != null
                && response.templateUrl.length() > 1) {
            String tmplUrl =  response.templateUrl;
            tmplName = (String)tmplUrl.subSequence(tmplUrl.lastIndexOf("/") + 1, tmplUrl.length());
        }

        columnRepository.isTemplateReady(tmplName);
        if("true".equalsIgnoreCase(s)){
            BaseWebview webView = new BaseWebview(ReaderApplication.getInstace());

            String fileDirPrifix = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";

            // The version marker key is built from the column, article and version; column 3, news
            // 55 and version "2" give "news_detail_3_55_2". The template copy at the end requires
            // this marker to read "true".
            String hasDownThisVersion = cacheManager.getString("news_detail_"+columnID+"_"+newsId+"_"+version);
            Logger.info("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion+"");
            // Looks for the downloaded article JSON under the directory from getDir("files",
            // MODE_PRIVATE), in a subdirectory named after the column; column 3 and news 55 give
            // .../3/article_55.js. Only its existence is checked.
            String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnID +"/" + "article_"+newsId+".js";
            Logger.info("=======getNewsJsonFromServer=fileDir=", fileDir);
            boolean hasDownJson = new File(fileDir).exists();


            // Builds a query fragment with the signed-in user's uid and name, using an empty name
            // when the full name is blank. With no account the fragment stays empty.
            Account uinfo = PayHelper.getLoginAccount();

            String accountStr = "";
            if (uinfo != null) {
                accountStr += ("&uid=" + uinfo.getUid());
                accountStr += ("&uname=" + (StringUtils.isBlank(uinfo.getFullName()) ? "" : uinfo.getFullName()));
            }

            // nightView becomes 1 whenever NetworkUtils reports a connection, and stays 0 offline.
            int nightView = 0;
            if(NetworkUtils.isConnected(ReaderApplication.getInstace())) {
                nightView = 1;
            }

            // themeColor loses its first character, so a color stored as "#1A73E8" becomes
            // "1A73E8". An empty or null color leaves linkColor empty.
            String linkColor = "";
            if (themeData.themeColor != null && !themeData.themeColor.equals("")){
                linkColor = themeData.themeColor;
                linkColor = linkColor.substring(1, linkColor.length());
            }

            String isShowRelation = "1";
            String isGoDetail = "1";

            isShowRelation += ("," + isGoDetail);

            // This reads cachedMap, the map stored by the last openCachedNewsDetail call, not any
            // map belonging to the current caller.
            String activeTime = JsonHelper.getStringValue(cachedMap, timeKey);
            if (activeTime != null && !"null".equalsIgnoreCase(activeTime)) {
                activeTime.length();
            }

            // Removing "/api/" leaves the host root with no trailing slash. URLEncoder.encode then
            // percent-encodes it, turning ":" into %3A and "/" into %2F.
            String domain = URLEncoder.encode("https://h5.newsapp.example/api/".replace("/api/", ""));

            // Speech is shown when either the XunfeiSDK setting or the DetailsSetting setting
            // holds "1".
            boolean showSpeech = "1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS)
                    || "1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS);
            String device  = ApiUrls.getDeviceId();
            ThemeData theme = themeData;

            int themeGray = theme.themeGray;

            String placeVoice = theme.placeVoice;
            String fontParam = "";
            // fontParam is filled only for a non-blank configured font name, giving "&fontName="
            // followed by that name.
            if (!StringUtils.isBlank(ReaderApplication.getInstace().configBean.OverallSetting.font_name)){
                fontParam = "&fontName="+ReaderApplication.getInstace().configBean.OverallSetting.font_name;
            }

            // The copy runs only when the version marker reads "true" and the per-column JSON
            // exists. It reads article_<newsId>.js from FounderReader/localClientTemplate under
            // getFilesDir and writes the content back to that same path through
            // AppPaths.writeFile. That directory is not the one whose existence was checked above.
            if ("true".equalsIgnoreCase(hasDownThisVersion) && hasDownJson){
                String templateDir = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate";
                File templateFile = new File(templateDir + "/" + "article_" + newsId + ".js");
                String templateContent = AppPaths.readFile(new File(templateDir + "/" + "article_" + newsId + ".js"));
                AppPaths.writeFile(templateContent, templateDir + "/" + "article_" + newsId + ".js", true);
                templateFile.exists();
            }
        }
    }

    /**
     * Starts HomeServiceWebViewActivity with the given extras. A null context does nothing, and a
     * null bundle starts the screen with no extras. openColumn and loadAndOpenColumn route their
     * "外链" columns through it.
     */
    public static void openWebPage(Context context,Bundle bundle){
        if (context!=null) {
            Intent intent = new Intent();
            if (bundle!=null)
                intent.putExtras(bundle);
            intent.setClass(context, HomeServiceWebViewActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a column from an AudioArticleBean by testing columnStyle against fixed style strings
     * in order and starting the first match. columnStyle must be non-null, since several tests
     * call methods on it. A style that matches no branch opens nothing.
     */
    public static void openColumnByStyle(final Context context, AudioArticleBean columnBean, final Activity activity, int position) {
        // "跳转App" shows a mini-program dialog when linkAppType is 1, and an open-app dialog for
        // the Android package name otherwise. There is no return, but no later branch matches this
        // style, so only the dialog results.
        if ("跳转App".equals(columnBean.columnStyle)) {
            if (columnBean.linkAppType == 1) {
                ShareHelper.showMiniProgramDialog(activity, context, columnBean.columnName, columnBean.linkmpUserName, columnBean.linkmpPath);
            } else {
                String packageName = columnBean.linkappAndroidpkg;
                ShareHelper.showOpenAppDialog(context, packageName, columnBean.columnName);
            }
        }
        // "广播" and "电视" both open TvCastDetailsActivity through openTvCast, after the bean is
        // converted to a ColumnBean.
        if (columnBean.columnStyle.equalsIgnoreCase("广播") || columnBean.columnStyle.equalsIgnoreCase("电视")) {
            openTvCast(context, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnBean));
        } else if ("小视频".equals(columnBean.columnStyle)) {
            // The Intent is built with activity but started through context, so both must be
            // non-null for this style. The NewColumn is filled field by field from the bean, and
            // its other fields keep their defaults.
            Intent intent = new Intent(activity, SmallVideoActivity.class);
            Bundle bundle = new Bundle();
            NewColumn column = new NewColumn();
            column.columnID = columnBean.columnID;
            column.columnName = columnBean.columnName;
            column.parentID = columnBean.parentID;
            column.topCount = columnBean.topCount;
            column.keyword = columnBean.keyword;
            column.isHide = columnBean.isHide;
            column.imgUrl = columnBean.imgUrl;
            column.imgBigUrl = columnBean.imgBigUrl;
            column.imgUrlUncheck = columnBean.imgUrlUncheck;
            bundle.putSerializable("column", column);
            bundle.putString("columnName", columnBean.columnName);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("政情".equals(columnBean.columnStyle)) {
            Intent infos = new Intent();
            infos.setClass(context, HomePoliticalActivity.class);
            Bundle mBundle_1 = new Bundle();
            mBundle_1.putInt("thisAttID", columnBean.columnID);
            mBundle_1.putString("theParentColumnName", columnBean.columnName);
            infos.putExtras(mBundle_1);
            context.startActivity(infos);
        } else if ("外链".equalsIgnoreCase(columnBean.columnStyle)) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            // Mall URLs are handed to openMallUrl with a callback. Its onStart records the URL in
            // the application as preparLoadMaileJifenUrl and sets fromMaileJiFenLoginLoad when no
            // user is logged in. The success and failure callbacks take no further action.
            if (StringUtils.isMallUrl(columnBean.linkUrl)) {
                StringUtils.openMallUrl(columnBean.linkUrl, activity, true, new DataCallback() {

                    @Override
                    public void onFail(Object data) {
                        handleFailure((String) data);
                    }

                    public void handleFailure(String data) {
                    }

                    public void handleSuccess(String data) {
                    }

                    @Override
                    public void onStart() {
                        if (!UserAccountManager.loggedIn) {
                            ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                        }
                        ReaderApplication.getInstace().preparLoadMaileJifenUrl = columnBean.linkUrl;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((String) data);
                    }
                });
            } else {
                String url = columnBean.linkUrl;
                // Non-mall URLs go through handleSpecialUrl first. Only when it declines do the
                // duiba and column-link paths run.
                if (!StringUtils.handleSpecialUrl(url, context, true)) {
                    if (url != null && url.contains("duiba")) {
                        Account uinfo = PayHelper.getLoginAccount();
                        if (uinfo != null) {
                            url += "&uid=" + uinfo.getUid();
                        }
                        intent.putExtra("url", url);
                        Logger.info("duiba url", url);
                        intent.setClass(context, CreditActivity.class);
                        context.startActivity(intent);
                    } else {
                        String userid = "0";
                        Account uinfo = ReaderApplication.getInstace().getAccountInfo();
                        if (uinfo != null) {
                            userid = "" + uinfo.getUid();
                        }
                        // The column-link page is built from the column id followed by "_hyrb",
                        // the device id and the user id, where userid is "0" for a signed-out
                        // user. Column 12 with user 42 gives
                        // columnLink_detail?newsid=12_hyrb&xky_deviceid= followed by the device id
                        // and &uid=42, under the host root.
                        String columnLink = "https://h5.newsapp.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + columnBean.getColumnID() + "_hyrb&xky_deviceid=" + ApiUrls.buildCommonParams().get("deviceID") + "&uid=" + userid;

                        NewColumn couTmp = AudioArticleBean.recSubColumn2NewColumn(columnBean);
                        NewColumn couMainTmp = couTmp;
                        // The bean converted to a NewColumn decides the target. A linkUrl that
                        // StringUtils.isElecBookUrl accepts opens the link detail screen, with
                        // isFxElecBookUrl set and newsLink set to the built column link. Any other
                        // URL opens HomeServiceWebViewActivity.
                        boolean isFxElecBookUrl = StringUtils.isElecBookUrl(couMainTmp.linkUrl);

                        bundle.putSerializable("column", Column.NewColumn2ColumnBean(couMainTmp));
                        bundle.putString("url", columnLink);
                        bundle.putString("columnName", columnBean.columnName);
                        if (isFxElecBookUrl) {
                            bundle.putBoolean("isFxElecBookUrl", true);
                            bundle.putString("newsLink", columnLink);
                            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        } else {
                            intent.setClass(context, HomeServiceWebViewActivity.class);
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        } else if ("直播".equalsIgnoreCase(columnBean.columnStyle) || "生活".equalsIgnoreCase(columnBean.columnStyle) || (("新闻".equalsIgnoreCase(columnBean.columnStyle) || "新闻icon".equalsIgnoreCase(columnBean.columnStyle)) && columnBean.hasSubColumn == 0)) {
            // "直播" and "生活" columns, and "新闻" or "新闻icon" columns with hasSubColumn 0, all open
            // the plain news list. Because this test comes first, the later news branch sees only
            // news columns with hasSubColumn other than 0, and it opens a screen only when that
            // value is above 0.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnBean));
            intent.putExtras(bundle);
            intent.setClass(context, NewsListActivity.class);
            context.startActivity(intent);
        } else if ("读报".equalsIgnoreCase(columnBean.columnStyle)) {
            try {
                ColumnRepository.getInstance().fetchColumns(activity, false, columnBean.columnID + "", new DataCallback() {
                    @Override
                    public void onFail(Object data) {
                        handleFailure((ColumnsResponse) data);
                    }

                    public void handleFailure(ColumnsResponse data) {
                        new EpaperNavigator(context).openEpaper("0", null);
                    }

                    public void handleSuccess(ColumnsResponse data) {
                        if (data!=null&&data.column!=null&&data.column.showPaper!=null&&data.column.showPaper.size()>0) {
                            ArrayList<NewColumn.showPaperBean> showPaperBean = data.column.showPaper;
                            new EpaperNavigator(context).openEpaper("0", showPaperBean);
                        } else {
                            new EpaperNavigator(context).openEpaper("0", null);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((ColumnsResponse) data);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                new EpaperNavigator(context).openEpaper("0", null);
            }

        } else if ("新闻".equalsIgnoreCase(columnBean.columnStyle) || "新闻icon".equalsIgnoreCase(columnBean.columnStyle)) {
            if (columnBean.hasSubColumn > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("thisAttID", "" + columnBean.columnID);
                bundle.putString("columnName", "" + columnBean.columnName);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(columnBean));
                intent.putExtras(bundle);
                intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                context.startActivity(intent);
            }
        } else if ("报料".equalsIgnoreCase(columnBean.columnStyle)) {


            // "报料" checks NotifyHolder first; while it reports active, only a waiting toast
            // appears. Otherwise ShutUpDialogManager decides, and BaoLiaoActivity opens only when
            // the callback reports canSpeak true, with the column name as its title extra.
            if (!NotifyHolder.getInstance().isActive()){
                ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean canSpeak) {
                        if (canSpeak) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            intent.putExtra("title", columnBean.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }else{
                ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
            }
        } else if ("话题+".equals(columnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, TopicPlusColumnListActivity.class);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putSerializable("column", columnBean);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("话题详情".equals(columnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, TopicPlusColumnDetailActivity.class);
            bundle.putString("topicID", "" + columnBean.columnID);
            bundle.putSerializable("column", columnBean);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("视频".equals(columnBean.columnStyle)) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("column", Column.NewColumn2ColumnBean(AudioArticleBean.recSubColumn2NewColumn(columnBean)));

            mBundle.putString("style", columnBean.columnStyle);
            mBundle.putString("thisAttID", "" + columnBean.columnID);
            mBundle.putString("columnName", columnBean.columnName);

            mIntent.putExtras(mBundle);

            mIntent.setClass(context, VideoListFragmentActivity.class);

            context.startActivity(mIntent);
        } else if ("问答+".equals(columnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, QuaneRioPlusColumnListActivity.class);
            bundle.putSerializable("column", columnBean);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putBoolean("isFromMyQuanerio", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("问政".equalsIgnoreCase(columnBean.columnStyle)) {
            Intent infos = new Intent();
            Bundle mBundle_2 = new Bundle();
            mBundle_2.putString("columnName", columnBean.columnName);
            mBundle_2.putBoolean("isMyPolitical", false);
            mBundle_2.putSerializable("column", columnBean);
            infos.putExtras(mBundle_2);
            infos.setClass(context, MyPoliticalListActivity.class);
            context.startActivity(infos);
        } else if (columnBean.columnStyle.equalsIgnoreCase("专栏")) {
            Intent infos = new Intent(context, NewSpecialColumnActivity.class);
            Bundle mBundle_2 = new Bundle();
            mBundle_2.putString("fileID", "" + columnBean.getFileID());
            mBundle_2.putString("specialTitle", columnBean.columnName);
            mBundle_2.putString("linkID", "" + columnBean.getColumnID());
            mBundle_2.putString("titleImageUrl", columnBean.colLifeBg);
            mBundle_2.putSerializable("Column",ExchangeColumnBean.exchangeNewColumn(columnBean));

            mBundle_2.putString("specialTitle", "");
            mBundle_2.putString("abstract", "");
            mBundle_2.putString("linkID", "" + columnBean.getColumnID());
            mBundle_2.putString("fileID", "" + columnBean.getFileID());
            mBundle_2.putInt("columnID", columnBean.getColumnID());
            mBundle_2.putString("titleImageUrl", columnBean.imgUrl);
            mBundle_2.putString("columnFullName", columnBean.getFullColumn());
            mBundle_2.putString("share_pic", columnBean.getImgUrl());

            infos.putExtras(mBundle_2);
            context.startActivity(infos);
        }else if("服务".equals(columnBean.columnStyle)||"服务分类".equals(columnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(activity, HomeServiceActivity.class);
            intent.putExtra("thisAttID", columnBean.columnID);
            intent.putExtra("theParentColumnName", columnBean.columnName);
            intent.putExtra("columnStyle", columnBean.columnStyle);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Applies the same style dispatch as openColumnByStyle to a Column, with fewer styles. There
     * are no "跳转App", "小视频", "政情" or "服务" branches, and "读报" opens the e-paper directly without
     * fetching column details. columnStyle must be non-null.
     */
    public static void openColumn(Context context, Column column, int fragmentPosi){
        if (column.columnStyle.equalsIgnoreCase("广播") || column.columnStyle.equalsIgnoreCase("电视")) {
            openTvCast(context, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
        } else if ("外链".equalsIgnoreCase(column.columnStyle)) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();


            // Unlike openColumnByStyle, no mall or handleSpecialUrl check runs. duiba URLs go to
            // CreditActivity with the uid appended. Every other URL, including a null one, becomes
            // the built column-link page opened through openWebPage.
            if (column.linkUrl != null && column.linkUrl.contains("duiba")) {
                Account uinfo = PayHelper.getLoginAccount();
                String url = column.linkUrl;
                if (uinfo != null) {
                    url += "&uid=" + uinfo.getUid();
                }
                intent.putExtra("url", url);
                Logger.info("duiba url", url);
                intent.setClass(context, CreditActivity.class);
                context.startActivity(intent);
            } else {
                String userid = "0";
                Account uinfo = ReaderApplication.getInstace().getAccountInfo();
                if (uinfo != null) {
                    userid = "" + uinfo.getUid();
                }
                String columnLink = "https://h5.newsapp.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + column.getColumnId() + "_hyrb&xky_deviceid=" + ApiUrls.buildCommonParams().get("deviceID") + "&uid=" + userid;
                bundle.putSerializable("column", column);
                bundle.putString("url", columnLink);
                bundle.putString("columnName", column.columnName);
                openWebPage(context,bundle);
            }
        } else if ("直播".equalsIgnoreCase(column.columnStyle) || "生活".equalsIgnoreCase(column.columnStyle) || (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn == 0)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            intent.setClass(context, NewsListActivity.class);
            context.startActivity(intent);
        } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
            new EpaperNavigator(context).openEpaper("0", null);

        } else if ("新闻".equalsIgnoreCase(column.columnStyle)||"新闻icon".equalsIgnoreCase(column.columnStyle)) {
            if (column.hasSubColumn > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("thisAttID", "" + column.columnId);
                bundle.putString("columnName", "" + column.columnName);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(column));
                intent.putExtras(bundle);
                intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                context.startActivity(intent);
            }
        } else if ("报料".equalsIgnoreCase(column.columnStyle)) {


            if (!NotifyHolder.getInstance().isActive()){
                ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean canSpeak) {
                        if (canSpeak) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            intent.putExtra("title", column.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }else{
                ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
            }
        } else if ("话题+".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, TopicPlusColumnListActivity.class);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("话题详情".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, TopicPlusColumnDetailActivity.class);
            bundle.putString("topicID", "" + column.columnId);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("视频".equals(column.columnStyle)) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("column", column);

            mBundle.putString("style", column.columnStyle);
            mBundle.putString("thisAttID", "" + column.columnId);
            mBundle.putString("columnName", column.columnName);

            mIntent.putExtras(mBundle);

            mIntent.setClass(context, VideoListFragmentActivity.class);

            context.startActivity(mIntent);
        } else if ("问答+".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, QuaneRioPlusColumnListActivity.class);
            bundle.putSerializable("column", column);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putBoolean("isFromMyQuanerio", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
            Intent infos = new Intent();
            Bundle mBundle_2 = new Bundle();
            mBundle_2.putString("columnName", column.columnName);
            mBundle_2.putBoolean("isMyPolitical", false);
            mBundle_2.putSerializable("column", column);
            infos.putExtras(mBundle_2);
            infos.setClass(context, MyPoliticalListActivity.class);
            context.startActivity(infos);
        } else if (column.columnStyle.equalsIgnoreCase("专栏")) {
            Intent infos = new Intent(context, NewSpecialColumnActivity.class);
            Bundle mBundle_2 = new Bundle();
            mBundle_2.putString("fileID", "" + column.getFileID());
            mBundle_2.putString("specialTitle", column.columnName);
            mBundle_2.putString("linkID", "" + column.columnId);
            mBundle_2.putString("titleImageUrl", column.colLifeBg);
            mBundle_2.putSerializable("Column",column);

            mBundle_2.putString("specialTitle", "");
            mBundle_2.putString("abstract", "");
            mBundle_2.putString("linkID", "" + column.columnId);
            mBundle_2.putString("fileID", "" + column.getFileID());
            mBundle_2.putInt("columnID", column.columnId);
            mBundle_2.putString("titleImageUrl", column.imgUrl);
            mBundle_2.putString("columnFullName", column.getFullColumn());
            mBundle_2.putString("share_pic", column.getImgUrl());

            infos.putExtras(mBundle_2);
            context.startActivity(infos);
        }
    }

    /**
     * Fetches the column by id and, when openColumn is true, opens it by style. The raw response
     * String is parsed into ColumnsResponse and handed to dataCallback.onSuccess before the
     * openColumn check, so callers can receive the data without navigating. A failed request, or a
     * null or empty response, opens nothing and does not call dataCallback.
     */
    public static void loadAndOpenColumn(Activity activity,int columnID,boolean openColumn, DataCallback dataCallback ){
        ApiClient.getInstance().getColumnList(String.valueOf(columnID), "", new DataCallback() {
            @Override
            public void onFail(Object data) {
                handleFailure((String) data);
            }

            public void handleFailure(String data) {
            }

            public void handleSuccess(String data) {
                if (data != null && data.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(data);
                    if (dataCallback!=null){
                        dataCallback.onSuccess(columnsResponse);
                    }
                    if (!openColumn) return;
                    NewColumn column = columnsResponse.column;

                    String style = column.getColumnStyle();

                    // The response's columnStyle must be non-null, since the style tests below
                    // call methods on it.
                    if (column.columnStyle.equalsIgnoreCase("广播") || column.columnStyle.equalsIgnoreCase("电视")) {
                        ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column);
                        openTvCast(activity,columnBean);
                    } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();


                        if (column.linkUrl != null && column.linkUrl.contains("duiba")) {
                            Account uinfo = PayHelper.getLoginAccount();
                            String url = column.linkUrl;
                            if (uinfo != null) {
                                url += "&uid=" + uinfo.getUid();
                            }
                            intent.putExtra("url", url);
                            Logger.info("duiba url", url);
                            intent.setClass(activity, CreditActivity.class);
                            activity.startActivity(intent);
                        } else {
                            bundle.putString("url", column.linkUrl);
                            bundle.putString("columnName", column.columnName);
                            bundle.putSerializable("column", Column.NewColumn2ColumnBean(column));
                            openWebPage(activity,bundle);
                        }
                    } else if ("小视频".equalsIgnoreCase(column.columnStyle)) {
                        Intent mIntent = new Intent(activity, SmallVideoActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("column", column);
                        mBundle.putString("columnName", column.columnName);
                        mIntent.putExtras(mBundle);
                        activity.startActivity(mIntent);
                    } else if ("直播".equalsIgnoreCase(column.columnStyle) || "生活".equalsIgnoreCase(column.columnStyle) || (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn == 0)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        intent.putExtras(bundle);
                        intent.setClass(activity, NewsListActivity.class);
                        activity.startActivity(intent);
                    } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                        new EpaperNavigator(activity).openEpaper("0", null);
                    } else if ("新闻".equalsIgnoreCase(column.columnStyle)
                            ||"新闻icon".equalsIgnoreCase(column.columnStyle)) {
                        if (column.hasSubColumn > 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("thisAttID", "" + column.columnID);
                            bundle.putString("columnName", "" + column.columnName);
                            bundle.putSerializable("column", column);
                            intent.putExtras(bundle);
                            intent.setClass(activity, HomeServiceViewPagerNewsListActivity.class);
                            activity.startActivity(intent);
                        }
                    } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                        // tipOffType 1 opens the compose screen behind the same NotifyHolder and
                        // ShutUpDialogManager checks as the other openers. Any other value opens
                        // BaoliaoListActivity for the column.
                        if (column.getTipOffType() == 1) {
                            if (!NotifyHolder.getInstance().isActive()){
                                ShutUpDialogManager.getInstance().checkShutUp(activity, new ShutUpDialogManager.ShutUpCallback() {
                                    @Override
                                    public void onResult(boolean canSpeak) {
                                        if (canSpeak) {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            intent.setClass(activity, BaoLiaoActivity.class);
                                            intent.putExtra("isHomeLeft", true);
                                            intent.putExtra("title", column.columnName);
                                            intent.putExtras(bundle);
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                            }else{
                                ToastUtils.show(activity.getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(activity, BaoliaoListActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("column", Column.NewColumn2ColumnBean(column));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if ("话题+".equals(column.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, TopicPlusColumnListActivity.class);
                        bundle.putBoolean("isAddTopImage", true);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("话题详情".equals(column.columnStyle)) {
                        // The topic id is read from the column's keyword as JSON, so keyword
                        // {"topicDetailID":57} gives news_id 57. A keyword without that key, or
                        // text that fails to parse as JSON, leaves news_id at 0 and still opens
                        // TopicDetailActivity.
                        int topidDetailid = 0;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String topicDetailKey = column.keyword;
                        try {
                            JSONObject json = new JSONObject(topicDetailKey);
                            if (json.has("topicDetailID")) {
                                topidDetailid = json.getInt("topicDetailID");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.setClass(activity, TopicDetailActivity.class);
                        bundle.putInt("news_id", topidDetailid);
                        // topicDetailType is copied from the column unchanged.
                        bundle.putInt("topicDetailType",column.topicDetailType);
                        bundle.putSerializable("column", Column.NewColumn2ColumnBean(column));
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("视频".equals(column.columnStyle)) {
                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("column", Column.NewColumn2ColumnBean(column));

                        mBundle.putString("style", column.columnStyle);
                        mBundle.putString("thisAttID", "" + column.columnID);
                        mBundle.putString("columnName", column.columnName);

                        mIntent.putExtras(mBundle);

                        mIntent.setClass(activity, VideoListFragmentActivity.class);

                        activity.startActivity(mIntent);
                    } else if ("问答+".equals(column.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, QuaneRioPlusColumnListActivity.class);
                        bundle.putSerializable("column", column);
                        bundle.putBoolean("isAddTopImage", true);
                        bundle.putBoolean("isFromMyQuanerio", true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                        Intent infos = new Intent();
                        Bundle mBundle_2 = new Bundle();
                        mBundle_2.putString("columnName", column.columnName);
                        mBundle_2.putBoolean("isMyPolitical", false);
                        mBundle_2.putSerializable("column", column);
                        infos.putExtras(mBundle_2);
                        infos.setClass(activity, MyPoliticalListActivity.class);
                        activity.startActivity(infos);
                    } else if ("服务".equals(column.columnStyle)||"服务分类".equals(column.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, HomeServiceActivity.class);
                        intent.putExtra("thisAttID", column.columnID);
                        intent.putExtra("theParentColumnName", column.columnName);
                        intent.putExtra("columnStyle", column.columnStyle);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("订阅".equals(column.columnStyle)) {
                        Intent mIntent = new Intent();
                        Bundle bundle = new Bundle();
                        mIntent.setClass(activity, SubListActivityK.class);
                        // The subscription list opens for the related subscription id, not the
                        // column's own id. The converted Column has its columnId replaced by
                        // colSubRelID through Integer.valueOf.
                        Column relSubc = ColumnClassifyResponse.columnColumnsBean(column);
                        relSubc.columnId = Integer.valueOf(column.colSubRelID);
                        bundle.putSerializable("column",relSubc);
                        mIntent.putExtras(bundle);
                        activity.startActivity(mIntent);
                    } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, NewsAgentActivity.class);
                        intent.putExtra("thisAttID", column.columnID);
                        intent.putExtra("theParentColumnName", column.columnName);
                        intent.putExtra("columnStyle", column.columnStyle);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("政情".equals(column.columnStyle)) {
                        Intent infos = new Intent();
                        infos.setClass(activity, HomePoliticalActivity.class);
                        Bundle mBundle_1 = new Bundle();
                        mBundle_1.putInt("thisAttID", column.columnID);
                        mBundle_1.putString("theParentColumnName", column.columnName);
                        mBundle_1.putBoolean("isLv1Column", true);
                        mBundle_1.putSerializable("column", column);
                        infos.putExtras(mBundle_1);
                        activity.startActivity(infos);
                    } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityViewCaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putSerializable("column", column);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putString("activites_ismine", "0");
                        bundle.putBoolean("isNewsViewPager", true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("书架".equals(column.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, HomeServiceBookCaseActivity.class);
                        intent.putExtra("thisAttID", column.columnID);
                        intent.putExtra("theParentColumnName", column.columnName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }
        });

    }

    /**
     * Opens the block list only for a logged-in user whose account info is available; otherwise it
     * constructs OneKeyLoginHelper2 for this activity instead. activity must be a BaseActivity,
     * because the click count is recorded through a cast after the screen starts.
     */
    public static void openUserBlock(Activity activity){
        if (UserAccountManager.loggedIn && ReaderApplication.getInstace().getAccountInfo() != null) {
            Bundle lb = new Bundle();
            Intent set = new Intent();
            lb.putString("title", "黑名单");
            set.putExtras(lb);
            set.setClass(activity, UserBlockActivity.class);
            activity.startActivity(set);
            ((BaseActivity) activity).AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block);
        } else {
            new OneKeyLoginHelper2(activity,activity, null);
        }
    }

    /**
     * Opens the topic picker, adding selectTopicID only when canSelect is true. A requestCode of 0
     * starts the screen without asking for a result, so 0 cannot serve as a real request code
     * here. Any other value uses startActivityForResult.
     */
    public static void openTopicSelectList(Activity activity,long topicID, boolean canSelect, String title, int requestCode){
        Bundle mBundle = new Bundle();
        Intent intent = new Intent();
        if (canSelect)
            mBundle.putLong("selectTopicID", topicID);
        mBundle.putBoolean("selectTopicList", canSelect);
        mBundle.putString("title", title);
        intent.putExtras(mBundle);
        intent.setClass(activity, TopicSelectListActivity.class);
        if (requestCode!=0){
            activity.startActivityForResult(intent,requestCode);
        }else{
            activity.startActivity(intent);
        }
    }

    /**
     * Opens a subscription ranking list. The rank id also serves as the reported news_id, under a
     * fixed category string.
     */
    public static void openSubRanking(Context context,String columnID,String columnName,String rankID){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + rankID + "\",\"category_column_source\":\"订阅号\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("columnID", columnID);
        mBundle.putString("columnName", columnName);
        mBundle.putString("rankID", rankID);
        mIntent.putExtras(mBundle);
        mIntent.setClass(context, SubRanKingNewsListActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Sends the same extras as openSubRanking but opens SubRankingLinkDetailsActivity, reported
     * under a different fixed category string.
     */
    public static void openSubRankingDetail(Context context,String columnID,String columnName,String rankID){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + rankID + "\",\"category_column_source\":\"订阅号完整排行详情页\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("columnID", columnID);
        mBundle.putString("columnName", columnName);
        mBundle.putString("rankID", rankID);
        mIntent.putExtras(mBundle);
        mIntent.setClass(context, SubRankingLinkDetailsActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Opens TvCastDetailsActivity for one ColumnBean. The bean is passed whole and also supplies
     * the reported id and name.
     */
    public static void openTvCast(Context context ,ColumnClassifyResponse.ColumnBean columnBean ){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnBean.getColumnID() + "\",\"category_column_source\":\"" + columnBean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", columnBean);
        intent.putExtras(bundle);

        intent.setClass(context, TvCastDetailsActivity.class);

        context.startActivity(intent);
    }

    /**
     * Opens the same screen with a list of child columns. japosition is sent as both childPosition
     * and currentPostion. fromTvCastDetailActivity is true only when the calling context is itself
     * a TvCastDetailsActivity.
     */
    public static void openTvCastWithChildren(Context context ,ColumnClassifyResponse.ColumnBean columnBean ,ArrayList childList,int parentId,int japosition, boolean isLive){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnBean.getColumnID() + "\",\"category_column_source\":\"" + columnBean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", columnBean);
        bundle.putSerializable("childList", childList);
        bundle.putInt("parentID", parentId);
        bundle.putInt("childPosition", japosition);
        bundle.putInt("currentPostion", japosition);
        bundle.putBoolean("fromTvCastDetailActivity", (context != null && context instanceof TvCastDetailsActivity));
        bundle.putBoolean("isLive", isLive);
        intent.putExtras(bundle);
        intent.setClass(context, TvCastDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * article_fileid is the column file id unless it equals the activity file id. Column "12" with
     * activity "30" gives "12"; column "30" with activity "30" gives "". An empty column_fileid is
     * passed through as it is.
     */
    public static void openActivityDetail(Context context, final String column_fileid,int activeListType,String activites_fileid,String isMine,String columnName,String sharePic,Column column){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter ==null) statsPresenter  = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + activites_fileid + "\",\"category_column_source\":\"活动\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String article_fileid = "";
        if(StringUtils.isEmpty(column_fileid)){
            article_fileid = column_fileid;
        }else{
            if(!column_fileid.equals(activites_fileid)){
                article_fileid = column_fileid;
            }
        }

        bundle.putString("activites_fileid",activites_fileid);
        bundle.putString("article_fileid",article_fileid);
        bundle.putString("activites_ismine",isMine);
        bundle.putString("activites_sharePic",sharePic);
        bundle.putString("activites_columnName",columnName);

        bundle.putInt("activites_activeListType", activeListType);

        bundle.putSerializable("Column",column);

        intent.putExtras(bundle);
        intent.setClass(context, ActivitesDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the audio content screen for a column, sending the scolding argument as "ratio".
     * Without a bean, only ratio and columnID are sent. With one, its header image, title, counts,
     * description, share and display flags, and parent id are added.
     */
    public static void openAudioColumn (Context context,int scolding,String columnID, AudioColumnsBean.ColumnBean columnBean){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnID + "\",\"category_column_source\":\"音频\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        intent.setClass(context, AudioContentActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("ratio", scolding);
        if(columnBean!=null){
            bundle.putString("topImgUrl",columnBean.getColLifeBg());
            bundle.putString("topTitle",columnBean.getColumnName());
            bundle.putString("clickCount",columnBean.getCountClick());
            bundle.putString("total",columnBean.getTotal());
            bundle.putString("columnName",columnBean.getColumnName());
            bundle.putString("description",columnBean.getDescription());
            bundle.putInt("allowShare",columnBean.getAllowShare());

            bundle.putInt("ShowColRead",columnBean.getShowColRead());
            bundle.putInt("ShowColPubTime",columnBean.getShowColPubTime());
        }
        bundle.putString("columnID",columnID);
        if (columnBean!=null) bundle.putString("parentColumnID",columnBean.getParentID()+"");
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Opens the same screen as openAudioColumn for an item of a ColumnsBean. parentColumnID comes
     * from the parentID argument even when no bean is given.
     */
    public static void openAudioDetail (Context context,int scolding,String columnID,AudioColumnsBean.ColumnsBean columnBean, int showColPubTime, int showColRead,int parentID){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click","{\"news_id\":\"" + columnID + "\",\"category_column_source\":\"音频\",\"section_source\":\"音频详情\"}");
        }
        Intent intent = new Intent();
        intent.setClass(context, AudioContentActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("ratio", scolding);
        if(columnBean!=null){
            bundle.putString("topImgUrl",columnBean.getColLifeBg());
            bundle.putString("topTitle",columnBean.getColumnName());
            bundle.putString("clickCount",columnBean.getCountClick());
            bundle.putString("total",columnBean.getTotal());
            bundle.putString("columnName",columnBean.getColumnName());
            bundle.putString("description",columnBean.getDescription());
            bundle.putInt("allowShare",columnBean.getAllowShare());

            // An argument of 1 forces the display flag on; any other argument defers to the bean.
            // showColRead 1 with bean 0 gives 1, 0 with bean 1 gives 1, and 0 with bean 0 gives 0.
            // ShowColPubTime follows the same rule.
            bundle.putInt("ShowColRead",showColRead==1?1:columnBean.getShowColRead());
            bundle.putInt("ShowColPubTime",showColPubTime==1?1:columnBean.getShowColPubTime());
        }
        // The id sent comes from the bean, or from the columnID argument when there is no bean.
        bundle.putString("columnID",columnBean!=null ? columnBean.getColumnID()+"" : columnID);
        bundle.putString("parentColumnID",parentID+"");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the audio dialog screen. FLAG_ACTIVITY_NEW_TASK is set only when
     * DeviceUtils.needsNewTask() returns true.
     */
    public static void openAudioDialog(Context context,final int currentPosi){
        Intent intent = new Intent();
        intent.setClass(context, AudioDialogActivity.class);
        if(DeviceUtils.needsNewTask()){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAudioList(Context context,String columnID,String title){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnID + "\",\"category_column_source\":\"音频\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnID",columnID);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        intent.setClass(context, AudioListActivity.class);
        context.startActivity(intent);

    }

    /**
     * Follows the same pattern as openAudioDialog for the cast dialog screen.
     */
    public static void openCastDialog(Context context){
        Intent intent = new Intent();
        intent.setClass(context, CastDialogActivity.class);
        if(DeviceUtils.needsNewTask()){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an advertisement by its adLinkType. Type 1 is a web URL, 3 a column loaded by id, 4
     * the creation screen for signed-in users, 6 an article opened by NorreDorHelper, and 5 a
     * topic discussion. Any other type is resolved by the hosting BaseActivity from article ids.
     * Types 4, 5 and 6 drop a tap that ClickUtils.isFastClick reports as too fast.
     */
    public static void openAdvertisement(final Activity activity, ColumenAdvBean.ListBean listBean ){
        Bundle bundle = new Bundle();
        if(listBean.getAdLinkType()==1){
            bundle.putString("news_title",listBean.getTitle());
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id",listBean.getAdvID());
            bundle.putString("leftImageUrl",listBean.getImgUrl());
            bundle.putString("share_pic","");
            bundle.putInt("discussClosed",0);
            // A blank contentUrl opens nothing. For duiba URLs, the uid is written back into the
            // bean through setContentUrl, so the "url" extra read from the bean below includes it.
            if(!StringUtils.isBlank(listBean.getContentUrl())){

                Intent intent = null;
                if (!StringUtils.isBlank(listBean.getContentUrl())&&listBean.getContentUrl().toLowerCase().contains("duiba")) {

                    Account uinfo = PayHelper.getLoginAccount();
                    String url = listBean.getContentUrl();
                    if (uinfo != null) {
                        listBean.setContentUrl(url+"&uid=" + uinfo.getUid());
                    }
                    intent = new Intent(activity, CreditActivity.class);
                } else {
                    // When handleSpecialUrl takes the URL, intent stays null and nothing more
                    // starts. Otherwise the link detail screen gets newsLink, plus isFxElecBookUrl
                    // for URLs that StringUtils.isElecBookUrl accepts.
                    if (!StringUtils.handleSpecialUrl(listBean.getContentUrl(), activity, true)) {
                        if(StringUtils.isElecBookUrl(listBean.getContentUrl())){
                            bundle.putBoolean("isFxElecBookUrl",true);
                        }
                        bundle.putString("newsLink",listBean.getContentUrl());
                        intent = new Intent(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    }
                }
                if(intent!=null){
                    bundle.putString("url",listBean.getContentUrl());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        }else if(listBean.getAdLinkType()==3){
            // The article id of a type-3 ad is used as a column id; loadAndOpenColumn fetches and
            // opens that column with no callback.
            loadAndOpenColumn(activity,listBean.getArticleID(),true,null);
        }else if(listBean.getAdLinkType()==4){
            if (!UserAccountManager.loggedIn || ReaderApplication.getInstace().getAccountInfo() == null) {
                new OneKeyLoginHelper2(activity, activity, null);
            } else {

                if (ClickUtils.isFastClick()) return;


                Intent intent = new Intent();
                intent.setClass(activity, CreationUserActivity.class);
                // The bundle is still empty here, since only type 1 fills it.
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }else if(listBean.getAdLinkType()==6){
            if (ClickUtils.isFastClick()) return;

            Integer articleID = listBean.getArticleID();
            // getArticleID returns an Integer that is unboxed for this comparison; only positive
            // ids open the article.
            if(articleID>0){
                NorreDorHelper norreDorHelper = new NorreDorHelper();
                norreDorHelper.openArticleDetail(activity,articleID+"");
            }
        }else if(listBean.getAdLinkType()==5){
            if (ClickUtils.isFastClick()) return;
            String topicID = listBean.getArticleID() + "";
            String articleID = listBean.getArticleLinkID() + "";
            bundle.putString("topicTitle", "话题");
            bundle.putString("topicID", topicID);
            // The link id is parsed into the int discussID. The topic title, news title and full
            // column name are all the fixed "话题".
            bundle.putInt("discussID", Integer.parseInt(articleID));

            bundle.putString("newsTitle", "话题");
            bundle.putString("columnFullName", "话题");

            bundle.putBoolean("isFromTopicDetail", true);
            Intent intent = new Intent(activity, TopicDiscussDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {

            // Any other type requires both ids to be non-zero. For "id", types 6 and 3 send the
            // link id and other types send the article id. For "aid", type 20 sends the link id
            // and others send the article id. So type 6 with article 10 and link 20 gives id 20
            // and aid 10.
            if (listBean.getArticleID() == 0 || listBean.getArticleLinkID() == 0)
                return;
            bundle.putInt("id",listBean.getAdArticleType() == 6||listBean.getAdArticleType()==3 ?
                    listBean.getArticleLinkID() : listBean.getArticleID());
            bundle.putInt("aid", listBean.getAdArticleType()==20?
                    listBean.getArticleLinkID()
                    : listBean.getArticleID());
            bundle.putString("ti",listBean.getTitle());
            bundle.putInt("ty",listBean.getAdArticleType());
            bundle.putString("link",listBean.getContentUrl());

            Intent intent = null;
            // Only a BaseActivity can turn the bundle into an intent. For any other activity, or
            // when it returns null, nothing starts.
            if(activity instanceof BaseActivity){
                intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
            }
            if (intent != null) {
                activity.startActivity(intent);
            }

        }
    }

    /**
     * Opens a NewColumn. It reports the click, drops fast repeat taps, notifies the tracker, may
     * show a mini-program dialog from the keyword JSON, and then matches columnStyle against fixed
     * styles in order, opening the first match.
     */
    public static void openColumnItem(final Activity activity,final Context context, final NewColumn column) {
        if (column != null && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + column.getColumnID() + "\",\"category_column_source\":\"" + column.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        // The fast-click check comes after reporting, so a tap rejected here is still reported
        // when tracking is on but opens nothing.
        if (ClickUtils.isFastClick()) return;

        if (column != null) {

            ColumnClickEvent clickEvent = new ColumnClickEvent();

            clickEvent.setColumn(column);
            clickEvent.setSubColumn(null);
            // notifyClickStart sees the event with only the column set; the name, id, style and
            // link are filled in before notifyClickEnd. Both calls are skipped when trackerManager
            // is null.
            if (ReaderApplication.getInstace().trackerManager !=null) {
                ReaderApplication.getInstace().trackerManager.notifyClickStart(clickEvent);
            }
            clickEvent.setColumnName(column.columnName);
            clickEvent.setColumnId("" + column.columnID);
            clickEvent.setColumnStyle(column.columnStyle);
            clickEvent.setLinkUrl(column.linkUrl);
            if (ReaderApplication.getInstace().trackerManager !=null) {
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(clickEvent);
            }
        } else {
            return;
        }

        // A keyword holding JSON with both wxUserName and wxPath shows the mini-program dialog and
        // ends the method before any style check. Keyword text that fails to parse is printed, and
        // the style checks continue.
        String keyword = column.keyword;
        if (!StringUtils.isBlank(keyword)) {
            JSONObject json_obj;
            try {
                json_obj = new JSONObject(keyword);
                if (json_obj != null && json_obj.has("wxUserName") && json_obj.has("wxPath")) {
                    String userame = json_obj.getString("wxUserName");
                    String path = json_obj.getString("wxPath");
                    ShareHelper.showMiniProgramDialog(activity, context, column.columnName, userame, path);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // "跳转App" ends after the dialog, since the remaining style tests are else-if branches of
        // this one.
        if ("跳转App".equals(column.columnStyle)) {
            if (column.linkAppType == 1) {
                ShareHelper.showMiniProgramDialog(activity, context, column.columnName, column.linkmpUserName, column.linkmpPath);
            } else {
                String packageName = column.linkappAndroidpkg;
                ShareHelper.showOpenAppDialog(context, packageName, column.columnName);
            }
        } else if (TorviLixVideoHelper.isTorviLixType(column.columnStyle)) {
            TorviLixVideoHelper.openTorviLixHome(context, "" + column.columnID);
        } else if (column.columnStyle.equalsIgnoreCase("专栏")) {
            Intent infos = new Intent(context, NewSpecialColumnActivity.class);
            Bundle mBundle_2 = new Bundle();
            mBundle_2.putString("fileID", "");
            mBundle_2.putString("specialTitle", column.columnName);
            mBundle_2.putString("linkID", "" + column.columnID);
            mBundle_2.putString("titleImageUrl", column.imgUrl);
            mBundle_2.putSerializable("Column",Column.NewColumn2ColumnBean(column));

            mBundle_2.putString("specialTitle", "");
            mBundle_2.putString("abstract", "");
            mBundle_2.putInt("columnID", column.columnID);
            mBundle_2.putString("columnFullName", column.getFullColumn());
            mBundle_2.putString("share_pic", column.getImgUrl());

            infos.putExtras(mBundle_2);
            context.startActivity(infos);
        } else if ("书架".equalsIgnoreCase(column.columnStyle)) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("columnName", column.columnName);
            mBundle.putBoolean("isBookCase", true);
            mBundle.putSerializable("column",  Column.NewColumn2ColumnBean(column));
            mBundle.putSerializable("NewColumn",column);
            mIntent.putExtras(mBundle);

            mIntent.setClass(context, NewsListActivity.class);
            context.startActivity(mIntent);
        } else if ("本地".equalsIgnoreCase(column.columnStyle)) {
            openLocalNews(context, ExchangeColumnBean.exchangeNewColumn(column));
        } else if (column.columnStyle.equalsIgnoreCase("广播") || column.columnStyle.equalsIgnoreCase("电视")) {
            openTvCast(context,ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
        } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
            Intent intent = null;
            Bundle bundle = new Bundle();
            bundle.putString("url", column.linkUrl);
            bundle.putString("columnName", column.columnName);

            if (column.linkUrl.toLowerCase().contains("duiba")) {
                intent = new Intent();
                intent.setClass(context, CreditActivity.class);
            } else {
                if (StringUtils.isMallUrl(column.linkUrl)) {
                    StringUtils.openMallUrl(column.linkUrl, activity, true, new DataCallback() {

                        @Override
                        public void onFail(Object data) {
                            handleFailure((String) data);
                        }

                        public void handleFailure(String data) {
                        }

                        public void handleSuccess(String data) {
                        }

                        @Override
                        public void onStart() {
                            if (!UserAccountManager.loggedIn) {
                                ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                            }
                            ReaderApplication.getInstace().preparLoadMaileJifenUrl = column.linkUrl;
                        }

                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((String) data);
                        }
                    });
                } else {

                    if (!StringUtils.handleSpecialUrl(column.linkUrl, context, true)) {
                        NewColumn couMainTmp = column;
                        bundle.putSerializable("column", Column.NewColumn2ColumnBean(couMainTmp));
                        intent = new Intent();
                        if (StringUtils.isElecBookUrl(couMainTmp.linkUrl)) {
                            bundle.putBoolean("isFxElecBookUrl", true);
                            bundle.putString("newsLink", column.linkUrl);
                            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        } else {
                            intent.setClass(context, HomeServiceWebViewActivity.class);
                        }
                    }

                }
            }
            // intent stays null on the mall path and when handleSpecialUrl takes the URL. This
            // shared start therefore runs only for CreditActivity and the two screens chosen in
            // the last branch.
            if (intent != null) {
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else if ("音频".equalsIgnoreCase(column.columnStyle)) {
            // "音频" delegates to openAudioList with the column id as a String; that method reports
            // the click again when tracking is on.
            openAudioList(context,""+column.columnID,column.columnName);
        } else if (("新闻".equalsIgnoreCase(column.columnStyle)||"新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn == 0|| "生活".equalsIgnoreCase(column.columnStyle)) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
            mIntent.putExtras(mBundle);

            mIntent.setClass(context, NewsListActivity.class);
            context.startActivity(mIntent);
        } else if ("新闻".equalsIgnoreCase(column.columnStyle)||"新闻icon".equalsIgnoreCase(column.columnStyle)) {
            if (column.hasSubColumn > 0) {
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("thisAttID", String.valueOf(column.columnID));
                mBundle.putString("columnName", String.valueOf(column.columnName));
                mBundle.putSerializable("column", column);
                mIntent.putExtras(mBundle);
                mIntent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                context.startActivity(mIntent);
            }
        } else if ("报料".equalsIgnoreCase(column.columnStyle)) {


            if (!NotifyHolder.getInstance().isActive()){
                ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean canSpeak) {
                        if (canSpeak) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            intent.putExtra("title", column.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }else{
                ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
            }
        } else if ("话题+".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, TopicPlusColumnListActivity.class);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("话题详情".equals(column.columnStyle)) {
            int topicid = 0;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String topicDetailKey = column.keyword;
            try {
                JSONObject json = new JSONObject(topicDetailKey);
                if (json.has("topicDetailID")) {
                    topicid = json.getInt("topicDetailID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.setClass(context, TopicDetailActivity.class);
            bundle.putInt("news_id", topicid);
            bundle.putInt("topicDetailType",column.topicDetailType);
            bundle.putSerializable("column", Column.NewColumn2ColumnBean(column));
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("视频".equals(column.columnStyle)) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("column", Column.NewColumn2ColumnBean(column));

            mBundle.putString("style", column.columnStyle);
            mBundle.putString("thisAttID", "" + column.columnID);
            mBundle.putString("columnName", column.columnName);

            mIntent.putExtras(mBundle);

            mIntent.setClass(context, VideoListFragmentActivity.class);

            context.startActivity(mIntent);
        } else if ("问答+".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(context, QuaneRioPlusColumnListActivity.class);
            bundle.putSerializable("column", column);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putBoolean("isFromMyQuanerio", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } // 关联订阅跳转
        else if ("关联订阅".equalsIgnoreCase(column.columnStyle)) {
            // A colSubRelID of 0 opens nothing. colSubType 1 opens the subscription list with the
            // related id as column id. Types 2 and 3 open more-lists with click_from "service_h5".
            // Type 4 opens the subscription detail chosen by Subscribe_style, with a resized logo
            // as in openSubscribeDetail.
            if (Integer.valueOf(column.getColSubRelID()) == 0) return;
            Intent mIntent = new Intent();
            if (column.colSubType==1) {
                mIntent.setClass(context, SubListActivityK.class);
                Bundle bundle = new Bundle();
                Column relSubc = ExchangeColumnBean.exchangeNewColumn(column);
                relSubc.columnId = Integer.valueOf(column.getColSubRelID());
                bundle.putSerializable("column",relSubc);
                mIntent.putExtras(bundle);
            }
            if (column.colSubType==2) {
                mIntent.setClass(context, SubHomeMoreActivityK.class);
                mIntent.putExtra("click_from", "service_h5");
                mIntent.putExtra("columnName", column.columnName);
                mIntent.putExtra("cid",column.getColSubRelID()+"");
            }
            if (column.colSubType==3) {
                mIntent.setClass(context, SubMoreActivity.class);
                mIntent.putExtra("click_from", "service_h5");
                mIntent.putExtra("column",column);
                mIntent.putExtra("cid",column.getColSubRelID()+"");
            }
            if (column.colSubType==4){
                if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style==0){
                    mIntent.setClass(context, SubDetailActivityK.class);
                }else{
                    mIntent.setClass(context, NewSubDetailActivityK.class);
                }
                mIntent.putExtra("click_from", "service_h5");
                mIntent.putExtra("cid", column.getColSubRelID()+"");
                String s = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1";
                // column.imgUrl must be non-null here, since toString is called on it for the logo
                // extra. The gif test decides whether "/format,webp" is appended, as in
                // openSubscribeDetail.
                if(column.imgUrl!= null && (column.imgUrl.toString().endsWith(".gif") || column.imgUrl.toString().endsWith(".GIF"))) {
                    s = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1";
                } else {
                    s = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp";
                }
                mIntent.putExtra("logourl", column.imgUrl.toString()+ s);
            }
            context.startActivity(mIntent);
        } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
            Intent infos = new Intent();
            Bundle mBundle_2 = new Bundle();
            mBundle_2.putString("columnName", column.columnName);
            mBundle_2.putBoolean("isMyPolitical", false);
            mBundle_2.putSerializable("column", column);
            infos.putExtras(mBundle_2);
            infos.setClass(context, MyPoliticalListActivity.class);
            context.startActivity(infos);
        } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
            // The last click time is set to 0 before the e-paper opens.
            ClickUtils.setLastClickTime(0L);
            new EpaperNavigator(context).openEpaper("0", null);
        } else if ("订阅分类".equalsIgnoreCase(column.columnStyle)) {
            Intent infos = new Intent();
            infos.setClass(context, SubMoreActivity.class);
            infos.putExtra("column", column);
            infos.putExtra("cid", "0");
            infos.putExtra("columnID", "0");
            context.startActivity(infos);
        } else if ("订阅".equals(column.columnStyle)) {
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            mIntent.setClass(context, SubListActivityK.class);
            Column relSubc = ColumnClassifyResponse.columnColumnsBean(column);
            relSubc.columnId = Integer.valueOf(column.colSubRelID);
            bundle.putSerializable("column",relSubc);

            mIntent.putExtras(bundle);
            context.startActivity(mIntent);
        } else if ("小视频".equals(column.columnStyle)) {
            // The Intent is built with activity but started through context, as in
            // openColumnByStyle, so both must be non-null.
            Intent intent = new Intent(activity, SmallVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", column);
            bundle.putString("columnName", column.columnName);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else if("服务".equals(column.columnStyle)||"服务分类".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(activity, HomeServiceActivity.class);
            intent.putExtra("thisAttID", column.columnID);
            intent.putExtra("theParentColumnName", column.columnName);
            intent.putExtra("columnStyle", column.columnStyle);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the local news list for a Column, which may be null and is passed whole.
     */
    public static void openLocalNews(Context context, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            // The reported news_id is the id of the column passed in, or 0 when there is none.
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + (column != null ? column.getColumnId() : 0) + "\",\"category_column_source\":\"本地\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("column", column);
        mIntent.putExtras(mBundle);

        mIntent.setClass(context, LocalLocationNewsListActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Opens the political detail link screen with its arguments copied one-to-one into extras;
     * nothing is read from shared state.
     */
    public static void openPoliticalDetail(Context context, String shareImageUrl, int newsId, int discussClosed, String title, String content, int column_id, boolean isMyPolitical ){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + newsId + "\",\"category_column_source\":\"问政\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("news_id", newsId);
        mBundle.putInt("column_id", column_id);
        mBundle.putInt("discussClosed", discussClosed);
        mBundle.putString("news_title", title);
        mBundle.putString("news_abstract", content);
        mBundle.putString("share_pic", shareImageUrl);
        mBundle.putBoolean("isMyPolitical",isMyPolitical);
        mIntent.putExtras(mBundle);

        mIntent.setClass(context, LinkPoliticalDetailActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Opens a related item whose URL may point at an askPlusColumn or topicColumn page. Such URLs
     * are parsed into ids that open their own screens, and then a read event is reported. A parse
     * failure falls back to openRelatedNews, and the report still runs. Other URLs go straight to
     * openRelatedNews and return without reporting. getRelUrl must return non-null.
     */
    public static void openRelatedLink(Context context, SmallRelatedVideoBean item) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + item.getRelId() + "\",\"category_column_source\":\"" + item.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        String newstitle = item.getColumnName();
        String columnUrl = item.getRelUrl();
        if (columnUrl.contains("askPlusColumn")) {
            try {
                // For ".../askPlusColumn?newsid=55_x?version=2", cutting at "?version" leaves
                // ".../askPlusColumn?newsid=55_x". The text after "askPlusColumn?" is
                // "newsid=55_x", and the part before the first "_" gives news_id 55. A missing
                // part or non-numeric id throws and is caught below.
                String linkPath = columnUrl;
                if (linkPath.contains("?version")) {
                    linkPath = linkPath.split("\\?version")[0];
                }
                String jjj = linkPath.split("askPlusColumn\\?")[1];
                jjj = jjj.replace("newsid=", "");
                String newsid = jjj.split("_")[0];
                Intent intent = new Intent(context, QuaneRioPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.parseInt(newsid));
                bundle.putString("news_title", newstitle);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                openRelatedNews(context, item);
            }
        } else if (columnUrl.contains("topicColumn")) {
            try {
                String linkPath = columnUrl;
                if (linkPath.contains("?version")) {
                    linkPath = linkPath.split("\\?version")[0];
                }

                // topicDetailType defaults to 2. Only a "?topicDetailType=" value followed by
                // "&version" changes it: "?topicDetailType=1&version=3" gives 1, while
                // "?topicDetailType=1" alone keeps 2. In both cases the query is cut off the path.
                int topicDetailType = 2;
                if (linkPath.contains("?topicDetailType")) {
                    String[] zzz = linkPath.split("\\?topicDetailType=");
                    linkPath = zzz[0];
                    String lastStr = zzz[1];
                    if (lastStr.contains("&version")) {
                        zzz = lastStr.split("&version");
                        topicDetailType = Integer.parseInt(zzz[0]);
                    }
                }

                // The path after "topicColumn/" is split on "/". "t/12/34" gives three parts, so
                // isMore is true, the topic id is 12, the discussion id is 34, and the keyword is
                // "{topicDetailID:12,discussID:34}". "t/12" gives topic id 12 and keyword
                // "{topicDetailID:12}". Part 0 is skipped, and parseInt makes non-numeric ids
                // throw into the fallback.
                String jjj = linkPath.split("topicColumn/")[1];
                jjj = jjj.replace("topicColumn/", "");
                String[] xxx = jjj.split("/");
                String newsid = "";
                String articleid = "";
                boolean isMore = xxx.length >= 3;
                String topicDetailKey = "{";
                for (int i = 0; i < xxx.length; i++) {
                    String tmp = xxx[i];
                    if (i == 1) {
                        Integer.parseInt(xxx[1]);
                        newsid = xxx[1];
                        topicDetailKey += "topicDetailID:" + (xxx[1]) + (isMore ? "" : "}");
                    } else if (i == 2) {
                        Integer.parseInt(xxx[2]);
                        articleid = xxx[2];
                        topicDetailKey += ",discussID:" + (xxx[2]) + "}";
                    }

                }
                if (!isMore) {
                    articleid = "";
                }
                // The built keyword is written back into the caller's bean.
                item.keyword = topicDetailKey;
                // Three or more parts open the discussion screen with both ids. Fewer parts open
                // the topic detail, which gets news_id only for a non-empty topic id.
                if (isMore) {
                    Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicTitle", newstitle);
                    bundle.putInt("topicDetailType", topicDetailType);
                    bundle.putString("topicID", newsid);
                    bundle.putInt("discussID", Integer.parseInt(articleid));
                    bundle.putString("newsTitle", newstitle);
                    bundle.putString("columnFullName", newstitle);
                    bundle.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column",ExchangeColumnBean.exchangeSmallRelatedNewColumn(item));
                    bundle.putString("topicTitle", "外链");
                    if (newsid != null && !newsid.equals(""))
                        bundle.putInt("news_id", Integer.parseInt(newsid));
                    bundle.putInt("topicDetailType",topicDetailType);

                    bundle.putString("news_title", "外链");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                openRelatedNews(context, item);
            }
        } else {
            openRelatedNews(context, item);
            return;
        }
        // The reported id is the related id of the item opened here. When it has none (0),
        // nothing is reported.
        String newsIdKey = item.getRelId() > 0 ? item.getRelId() + "" : "";
        // A read is reported with zero counters. For a logged-in user it also commits behavior "5"
        // when an account is present, and calls markNewsRead when isNewsReadById returns true. It
        // also submits the analytics read record, with the item's URL as its link, when
        // use_news_analytics is on.
        if (!StringUtils.isEmpty(newsIdKey)) {
            String times = "0";
            String sendtime = "0";
            String sms = "0";

            EventReporter.getInstance().reportEvent(newsIdKey, times, sendtime, sms,null);
            if (UserAccountManager.loggedIn) {
                Account accountBaseBean = PayHelper.getLoginAccount();
                if (accountBaseBean != null) {
                    UserBehaviorManager.getInstance().commitBehavior("5", newsIdKey);
                }
                if (ReadStatusHelper.isNewsReadById(context, newsIdKey)) {
                    ReadStatusHelper.markNewsRead(context, Integer.valueOf(newsIdKey));
                }
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    String uid = ApiUrls.buildCommonParams().get("uid");
                    String operationId = "";
                    String sourceID1 = "";
                    String lInfo = "";
                    String appOrgID = newsIdKey;
                    String linkUrl = columnUrl;
                    String orgID = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id;
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                    tracker.setReadInfo(uid, operationId, sourceID1, lInfo, appOrgID, linkUrl, orgID);
                    tracker.submit();
                }
            }
        }
    }

    /**
     * Opens a list item whose contentUrl may be an askPlusColumn, topicColumn or norreDor detail
     * page, parsing ids from the URL. Every other URL, and any parse failure for the first two
     * kinds, goes to openNewsItem. contentUrl must be non-null. The map's columnName entry, not
     * its title, supplies the screen titles.
     */
    public static void openNewsLink(Context context, HashMap map, String articleType, Column column){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(map,"fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map,"columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        String newstitle = JsonHelper.getStringValue(map, "columnName");

        String columnUrl = JsonHelper.getStringValue(map, "contentUrl");

        // Parsed as in openRelatedLink: the digits before the first "_" after
        // "askPlusColumn?newsid=" become news_id. A failure falls back to openNewsItem, and the
        // read report below still runs after that.
        if (columnUrl.contains("askPlusColumn")) {
            try {
                String linkPath = columnUrl;
                if (linkPath.contains("?version")) {
                    linkPath = linkPath.split("\\?version")[0];
                }
                String jjj = linkPath.split("askPlusColumn\\?")[1];
                jjj = jjj.replace("newsid=", "");
                String newsid = jjj.split("_")[0];
                Intent intent = new Intent(context, QuaneRioPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.parseInt(newsid));
                bundle.putString("news_title", newstitle);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                openNewsItem(context, columnUrl, map, articleType, column);
            }

        } else if (columnUrl.contains("topicColumn")) {
            try {
                String linkPath = columnUrl;
                if (linkPath.contains("?version")) {
                    linkPath = linkPath.split("\\?version")[0];
                }

                // This accepts more shapes than openRelatedLink. "1&version=3" gives 1, a bare "3"
                // gives 3, and "3&x=1" takes the numeric first piece 3. Any other text keeps the
                // default 2.
                int topicDetailType = 2;
                if (linkPath.contains("?topicDetailType")) {
                    String[] zzz = linkPath.split("\\?topicDetailType=");
                    linkPath = zzz[0];
                    String lastStr = zzz[1];
                    if (lastStr.contains("&version")) {
                        zzz = lastStr.split("&version");
                        topicDetailType = Integer.parseInt(zzz[0]);
                    } else if (StringUtils.isNumeric(lastStr)) {
                        topicDetailType = Integer.parseInt(lastStr);
                    } else if (!StringUtils.isEmpty(lastStr)) {
                        if (lastStr.contains("&")) {
                            String[] moreParams = lastStr.split("&");
                            if (moreParams != null && moreParams.length > 0) {
                                String sss = moreParams[0];
                                if (StringUtils.isNumeric(sss)) {
                                    topicDetailType = Integer.valueOf(sss);
                                }
                            }
                        }
                    }
                }

                // The ids are split from the path after "topicColumn/" exactly as in
                // openRelatedLink.
                String jjj = linkPath.split("topicColumn/")[1];
                jjj = jjj.replace("topicColumn/", "");
                String[] xxx = jjj.split("/");
                String newsid = "";
                String articleid = "";
                boolean isMore = xxx.length >= 3;
                String topicDetailKey = "{";
                for (int i = 0; i < xxx.length; i++) {
                    String tmp = xxx[i];
                    if (i == 1) {
                        Integer.parseInt(xxx[1]);
                        newsid = xxx[1];
                        topicDetailKey += "topicDetailID:" + (xxx[1]) + (isMore ? "" : "}");
                    } else if (i == 2) {
                        Integer.parseInt(xxx[2]);
                        articleid = xxx[2];
                        topicDetailKey += ",discussID:" + (xxx[2]) + "}";
                    }

                }
                if (!isMore) {
                    articleid = "";
                }
                // The keyword is stored in the caller's map, so later readers of that map see it.
                map.put("keyword", topicDetailKey);
                if (isMore) {
                    Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("topicDetailType", topicDetailType);
                    bundle.putString("topicTitle", newstitle);
                    bundle.putString("topicID", newsid);
                    bundle.putInt("discussID", Integer.parseInt(articleid));
                    bundle.putString("newsTitle", newstitle);
                    bundle.putString("columnFullName", newstitle);
                    bundle.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Column", column);
                    bundle.putString("topicTitle", "外链");
                    if (newsid != null && !newsid.equals(""))
                        bundle.putInt("news_id", Integer.parseInt(newsid));
                    bundle.putInt("topicDetailType", topicDetailType);
                    bundle.putString("news_title", "外链");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                openNewsItem(context, columnUrl, map, articleType, column);
            }
        }else if(columnUrl.contains("norreDor/detail/")){
            // Takes the post id from a link of the form ".../norreDor/detail/<id>_<rest>". For
            // example, "h/norreDor/detail/789_a" splits on "_" to "h/norreDor/detail/789",
            // whose last "/" segment is "789". Without an "_", or with two or fewer path pieces,
            // nothing opens, but the reporting below still runs.
            String[] lastStr = columnUrl.split("_");
            if (lastStr!=null&&lastStr.length>=2){
                String firstStr = lastStr[0];
                String[] pj = firstStr.split("/");
                if (pj!=null&&pj.length>2){
                    String postid = pj[pj.length-1];
                    NorreDorHelper norreDorHelper = new NorreDorHelper();
                    norreDorHelper.openArticleDetail(context,postid);
                }
            }
        }
        else{
            openNewsItem(context, columnUrl, map, articleType, column);
            return;
        }

        // The report is keyed by the map's fileID and is skipped when that is empty. Its steps
        // match the report in openRelatedLink, with contentUrl as the analytics link.
        String newsIdKey = JsonHelper.getStringValue(map,"fileID");
        if (!StringUtils.isEmpty(newsIdKey)) {
            String times = "0";
            String sendtime = "0";
            String sms = "0";

            EventReporter.getInstance().reportEvent(newsIdKey, times, sendtime, sms,null);
            if (UserAccountManager.loggedIn) {
                Account accountBaseBean = PayHelper.getLoginAccount();
                if (accountBaseBean != null) {
                    UserBehaviorManager.getInstance().commitBehavior("5", newsIdKey);
                }
                if (ReadStatusHelper.isNewsReadById(context, newsIdKey)) {
                    ReadStatusHelper.markNewsRead(context, Integer.valueOf(newsIdKey));
                }
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    String uid = ApiUrls.buildCommonParams().get("uid");
                    String operationId = "";
                    String sourceID1 = "";
                    String lInfo = "";
                    String appOrgID = newsIdKey;
                    String linkUrl = columnUrl;
                    String orgID = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id;
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                    tracker.setReadInfo(uid, operationId, sourceID1, lInfo, appOrgID, linkUrl, orgID);
                    tracker.submit();
                }
            }
        }
    }

    /**
     * Opens an ask item in HomeInviteCodeWebViewActivity with article_type fixed at "4", isAsk 1,
     * and the column name from the my_ask_1 string resource.
     */
    public static void openAskItem(Context context, HashMap map){
        Logger.debug("dealAdItemClick", "dealAdItemClick-问吧");
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnName", ReaderApplication.getInstace().getString(R.string.my_ask_1));
        bundle.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));

        bundle.putString("news_title", JsonHelper.getStringValue(map,"title"));
        bundle.putString("article_type", "4");
        bundle.putString("news_abstract", JsonHelper.getStringValue(map,"abstract"));

        bundle.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
        bundle.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        bundle.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
        String bbb =  JsonHelper.getStringValue(map, "pic1");
        if (bbb == null || "null".equalsIgnoreCase(bbb) || "".equalsIgnoreCase(bbb)) {
            bbb =  JsonHelper.getStringValue(map, "imgUrl");
        }
        bundle.putString("leftImageUrl", bbb);
        bundle.putString("share_pic", JsonHelper.getStringValue(map,"sharePic"));
        bundle.putInt("isAsk", 1);
        intent.putExtras(bundle);
        intent.setClass(context, HomeInviteCodeWebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the image viewer for a related bean, sending pic1 as COLLECT_ICON and the related id
     * as news_id.
     */
    public static void openImageGroup(Context context, SmallRelatedVideoBean item){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + item.getRelId() + "\",\"category_column_source\":\"组图详情\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", item.getRelId());
        bundle.putString("news_title", item.getTitle());
        bundle.putInt("column_id", item.getColumnID());
        bundle.putString("columnFullName", item.getFullColumn());
        bundle.putString("COLLECT_ICON", item.getPic1());
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the image viewer from list data, taking the column id from the argument rather than
     * from the map.
     */
    public static void openImageView(Context context, HashMap map, int columnId){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(map,"fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map,"columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putInt("news_id", JsonHelper.getIntValue(map,"fileID"));
        bundle.putString("news_title", JsonHelper.getStringValue(map,"title"));
        bundle.putString("news_abstract", JsonHelper.getStringValue(map,"abstract"));

        bundle.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
        bundle.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
        bundle.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        bundle.putInt("column_id", columnId);
        bundle.putString("columnFullName", JsonHelper.getStringValue(map,"columnFullColumn"));

        bundle.putString("COLLECT_ICON", JsonHelper.getStringValue(map,"pic1"));
        bundle.putString("share_pic", JsonHelper.getStringValue(map,"sharePic"));

        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Works like openImageView, plus the Column under "Column".
     */
    public static void openImageViewWithColumn(Context context, HashMap map, int columnId,Column column){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(map,"fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map,"columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("Column",column);
        bundle.putInt("news_id", JsonHelper.getIntValue(map,"fileID"));
        bundle.putString("news_title", JsonHelper.getStringValue(map,"title"));
        bundle.putString("news_abstract", JsonHelper.getStringValue(map,"abstract"));

        bundle.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
        bundle.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
        bundle.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        bundle.putInt("column_id", columnId);
        bundle.putString("columnFullName", JsonHelper.getStringValue(map,"columnFullColumn"));

        bundle.putString("COLLECT_ICON", JsonHelper.getStringValue(map,"pic1"));
        bundle.putString("share_pic", JsonHelper.getStringValue(map,"sharePic"));

        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        context.startActivity(intent);
    }


    /**
     * Opens the common news detail screen from a related bean; isactive follows the bean's publish
     * time, as in openVideoFromBean's fallback path.
     */
    public static void openNewsDetailFromBean(Context context , SmallRelatedVideoBean item){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + item.getRelId() + "\",\"category_column_source\":\"" + item.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", item.getRelId());
        bundle.putString("news_title", item.getTitle());
        bundle.putString("columnFullName", item.getFullColumn());
        bundle.putString("leftImageUrl", item.getPic1());
        bundle.putString("column_url", item.getRelUrl());
        bundle.putInt("column_id", item.getColumnID());
        String publishTime = item.getPublishTime();
        if (publishTime != null && !"null".equalsIgnoreCase(publishTime) && publishTime.length() > 0){
            bundle.putInt("isactive",1);
        }
        intent.putExtras(bundle);

        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);

    }

    /**
     * newsid and columnId arrive as Strings and are parsed with Integer.valueOf, so null or
     * non-numeric values throw NumberFormatException before anything starts.
     */
    public static void openGraphicNews(Context context ,String newsTitle,String newsid,String columnId,String sharePic){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + newsid + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("news_title", newsTitle);
        bundle.putInt("news_id", Integer.valueOf(newsid));
        bundle.putInt("column_id", Integer.valueOf(columnId));
        bundle.putString("share_pic", sharePic);

        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as openGraphicNews, adding audio extras: isAudio, the ratio as
     * audioRatio, the content URL, the version and isAudioDetailsInto. newsid and columnId are
     * parsed in the same way.
     */
    public static void openAudioNewsDetail(Context context, String newsTitle, String newsid, String columnId, String sharePic, String columnUrl, String articleVersion, boolean isAudio, int ratio, boolean isAudioDetailsInto){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + newsid + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("news_title", newsTitle);
        bundle.putInt("news_id", Integer.valueOf(newsid));
        bundle.putInt("column_id", Integer.valueOf(columnId));
        bundle.putString("share_pic", sharePic);
        bundle.putBoolean("isAudio",isAudio);
        bundle.putInt("audioRatio",ratio);
        bundle.putString("column_url",columnUrl);
        bundle.putString("article_version",articleVersion);
        bundle.putBoolean("isAudioDetailsInto",isAudioDetailsInto);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Runs prepareNewsTemplate for this article before reporting and starting the detail screen,
     * so any template copy finishes first. column_id comes from the argument rather than from the
     * map.
     */
    public static void openNewsDetail(Context context, HashMap map, int columnId) {
        prepareNewsTemplate(columnId,
                            JsonHelper.getIntValue(map, "fileID"),
                            JsonHelper.getStringValue(map, "contentUrl"),
                            JsonHelper.getStringValue(map, "version"));
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map,"columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent sea_liv = new Intent();
        Bundle sea_liv_buder = new Bundle();

        sea_liv_buder.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
        sea_liv_buder.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
        Logger.info("dealItemClick", JsonHelper.getIntValue(map, "countDiscuss") + "");

        sea_liv_buder.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));
        sea_liv_buder.putString("news_title", JsonHelper.getStringValue(map, "title"));
        sea_liv_buder.putString("news_abstract", JsonHelper.getStringValue(map, "abstract"));
        sea_liv_buder.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));

        String pic = JsonHelper.getStringValue(map, "pic1");
        if (pic == null || "null".equalsIgnoreCase(pic) || "".equalsIgnoreCase(pic)) {
            pic = JsonHelper.getStringValue(map, "imgUrl");
        }
        sea_liv_buder.putString("leftImageUrl", pic);
        sea_liv_buder.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
        sea_liv_buder.putString("column_url", JsonHelper.getStringValue(map, "contentUrl"));
        sea_liv_buder.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        sea_liv_buder.putInt("column_id", columnId);
        sea_liv_buder.putString("article_version", JsonHelper.getStringValue(map, "version"));

        sea_liv_buder.putString("article_audiourl", JsonHelper.getStringValue(map, "音频文件"));
        sea_liv_buder.putString("logourl", JsonHelper.getStringValue(map, "logourl"));


        String activeTime = JsonHelper.getStringValue(map, timeKey);
        if (activeTime != null && !"null".equalsIgnoreCase(activeTime) && activeTime.length() > 0) {
            sea_liv_buder.putInt("isactive", 1);
        }

        sea_liv_buder.putString("isUserSubscribe", JsonHelper.getStringValue(map, "isUserSubscribe"));

        sea_liv.putExtras(sea_liv_buder);
        sea_liv.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(sea_liv);
    }

    /**
     * Follows the same steps as openNewsDetail, adding the Column under "Column".
     */
    public static void openNewsDetailWithColumn(Context context, HashMap map, int columnId,Column column) {
        prepareNewsTemplate(columnId,
                JsonHelper.getIntValue(map, "fileID"),
                JsonHelper.getStringValue(map, "contentUrl"),
                JsonHelper.getStringValue(map, "version"));
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map,"columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent sea_liv = new Intent();
        Bundle sea_liv_buder = new Bundle();

        sea_liv_buder.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
        sea_liv_buder.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
        Logger.info("dealItemClick", JsonHelper.getIntValue(map, "countDiscuss") + "");

        sea_liv_buder.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));
        sea_liv_buder.putString("news_title", JsonHelper.getStringValue(map, "title"));
        sea_liv_buder.putString("news_abstract", JsonHelper.getStringValue(map, "abstract"));
        sea_liv_buder.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));

        String pic = JsonHelper.getStringValue(map, "pic1");
        if (pic == null || "null".equalsIgnoreCase(pic) || "".equalsIgnoreCase(pic)) {
            pic = JsonHelper.getStringValue(map, "imgUrl");
        }

        sea_liv_buder.putSerializable("Column",column);
        sea_liv_buder.putString("leftImageUrl", pic);
        sea_liv_buder.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
        sea_liv_buder.putString("column_url", JsonHelper.getStringValue(map, "contentUrl"));
        sea_liv_buder.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        sea_liv_buder.putInt("column_id", columnId);
        sea_liv_buder.putString("article_version", JsonHelper.getStringValue(map, "version"));

        sea_liv_buder.putString("article_audiourl", JsonHelper.getStringValue(map, "音频文件"));
        sea_liv_buder.putString("logourl", JsonHelper.getStringValue(map, "logourl"));

        String activeTime = JsonHelper.getStringValue(map, timeKey);
        if (activeTime != null && !"null".equalsIgnoreCase(activeTime) && activeTime.length() > 0) {
            sea_liv_buder.putInt("isactive", 1);
        }

        sea_liv_buder.putString("isUserSubscribe", JsonHelper.getStringValue(map, "isUserSubscribe"));

        sea_liv.putExtras(sea_liv_buder);
        sea_liv.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(sea_liv);
    }

    /**
     * Sends the same extras as openNewsDetail plus audioListState and the Column, but does not
     * call prepareNewsTemplate. The audioListOpen parameter shadows the static field, which this
     * method leaves unchanged.
     */
    public static void openAudioListNews (Context context,HashMap map, int columnId, boolean audioListOpen, ArrayList mDataRow, Column column){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(map, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(map,"columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent sea_liv = new Intent();
        Bundle sea_liv_buder = new Bundle();

        sea_liv_buder.putInt("countPraise", JsonHelper.getIntValue(map, "countPraise"));
        sea_liv_buder.putInt("countComment", JsonHelper.getIntValue(map, "countDiscuss"));
        Logger.info("dealItemClick", JsonHelper.getIntValue(map, "countDiscuss") + "");

        sea_liv_buder.putInt("news_id", JsonHelper.getIntValue(map, "fileID"));
        sea_liv_buder.putString("news_title", JsonHelper.getStringValue(map, "title"));
        sea_liv_buder.putString("news_abstract", JsonHelper.getStringValue(map, "abstract"));
        sea_liv_buder.putString("columnFullName", JsonHelper.getStringValue(map, "columnFullColumn"));

        String pic = JsonHelper.getStringValue(map, "pic1");
        if (pic == null || "null".equalsIgnoreCase(pic) || "".equalsIgnoreCase(pic)) {
            pic = JsonHelper.getStringValue(map, "imgUrl");
        }
        sea_liv_buder.putBoolean("audioListState", audioListOpen);
        sea_liv_buder.putString("leftImageUrl", pic);
        sea_liv_buder.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
        sea_liv_buder.putString("column_url", JsonHelper.getStringValue(map, "contentUrl"));
        sea_liv_buder.putInt("discussClosed", JsonHelper.getIntValue(map, "discussClosed"));
        sea_liv_buder.putInt("column_id", columnId);
        sea_liv_buder.putString("article_version", JsonHelper.getStringValue(map, "version"));

        sea_liv_buder.putString("article_audiourl", JsonHelper.getStringValue(map, "音频文件"));
        sea_liv_buder.putString("share_pic", JsonHelper.getStringValue(map, "sharePic"));
        sea_liv_buder.putString("logourl", JsonHelper.getStringValue(map, "logourl"));
        sea_liv_buder.putSerializable("Column",column);
        String activeTime = JsonHelper.getStringValue(map, timeKey);
        if (activeTime != null && !"null".equalsIgnoreCase(activeTime) && activeTime.length() > 0) {
            sea_liv_buder.putInt("isactive", 1);
        }

        sea_liv_buder.putString("isUserSubscribe", JsonHelper.getStringValue(map, "isUserSubscribe"));

        sea_liv.putExtras(sea_liv_buder);
        sea_liv.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(sea_liv);
    }

    /**
     * Stores its arguments in the static fields before doing anything else. prepareNewsTemplate
     * reads cachedMap (under timeKey). The values other than hostContext stay in place after this
     * method returns, until the next call replaces them.
     */
    public static void openCachedNewsDetail(Context context, HashMap map, int columnId, boolean audioListOpen){
        // After these assignments, cachedMap and map are the same object, so the reads below from
        // either one give the same values.
        NavigationHelper.hostContext = context;
        NavigationHelper.cachedMap = map;
        NavigationHelper.currentColumnId = columnId;
        NavigationHelper.audioListOpen = audioListOpen;
        NavigationHelper.prepareNewsTemplate(columnId, JsonHelper.getIntValue(map, "fileID"),
                JsonHelper.getStringValue(cachedMap, "contentUrl"), JsonHelper.getStringValue(cachedMap, "version"));
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + JsonHelper.getIntValue(cachedMap, "fileID") + "\",\"category_column_source\":\"" + JsonHelper.getStringValue(cachedMap,"columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent sea_liv = new Intent();
        Bundle sea_liv_buder = new Bundle();
        // isDetail=true is put only by this opener; no other detail opener here sets it.
        sea_liv_buder.putBoolean("isDetail", true);
        sea_liv_buder.putInt("countPraise", JsonHelper.getIntValue(cachedMap, "countPraise"));
        sea_liv_buder.putInt("countComment", JsonHelper.getIntValue(cachedMap, "countDiscuss"));
        Logger.info("dealItemClick", JsonHelper.getIntValue(cachedMap, "countDiscuss") + "");

        sea_liv_buder.putInt("news_id", JsonHelper.getIntValue(cachedMap, "fileID"));
        sea_liv_buder.putString("news_title", JsonHelper.getStringValue(cachedMap, "title"));
        sea_liv_buder.putString("news_abstract", JsonHelper.getStringValue(cachedMap, "abstract"));
        sea_liv_buder.putString("columnFullName", JsonHelper.getStringValue(cachedMap, "columnFullColumn"));
        String pic =  JsonHelper.getStringValue(cachedMap, "pic1");
        if (pic == null || "null".equalsIgnoreCase(pic) || "".equalsIgnoreCase(pic)) {
            pic =  JsonHelper.getStringValue(cachedMap, "imgUrl");
        }
        sea_liv_buder.putBoolean("audioListState", NavigationHelper.audioListOpen);
        sea_liv_buder.putString("leftImageUrl", pic);
        sea_liv_buder.putString("column_url", JsonHelper.getStringValue(cachedMap, "contentUrl"));
        sea_liv_buder.putInt("discussClosed", JsonHelper.getIntValue(cachedMap, "discussClosed"));
        sea_liv_buder.putInt("column_id", NavigationHelper.currentColumnId);
        sea_liv_buder.putString("article_version", JsonHelper.getStringValue(cachedMap, "version"));
        sea_liv_buder.putString("article_audiourl", JsonHelper.getStringValue(cachedMap, "音频文件"));
        sea_liv_buder.putString("share_pic", JsonHelper.getStringValue(cachedMap, "sharePic"));
        sea_liv_buder.putString("logourl", JsonHelper.getStringValue(cachedMap, "logourl"));

        String activeTime = JsonHelper.getStringValue(cachedMap, timeKey);
        if (activeTime != null && !"null".equalsIgnoreCase(activeTime) && activeTime.length() > 0) {
            sea_liv_buder.putInt("isactive", 1);
        }

        sea_liv_buder.putString("isUserSubscribe", JsonHelper.getStringValue(map, "isUserSubscribe"));

        sea_liv.putExtras(sea_liv_buder);
        sea_liv.setClass(NavigationHelper.hostContext, NewsDetailService.NewsDetailActivity.class);
        NavigationHelper.hostContext.startActivity(sea_liv);
        NavigationHelper.hostContext = null;
    }



    /**
     * Opens a reported tip's detail screen from a reply item, using the item id as both news_id
     * and column_id. stopShare=1 is added for auditType 1 with shStatus 1 or 2, and for auditType
     * 0 with shStatus 1. For example, auditType 0 with shStatus 2 sends no stopShare.
     */
    public static void openBaoliaoDetail(Context context, MySourceReplyListResponse mLocalColumn, String thisAttName ){
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mIntent.setClass(context, LinkBaoliaoDetailActivity.class);

        mBundle.putInt("news_id", mLocalColumn.getId());

        mBundle.putInt("column_id", mLocalColumn.getId());

        if (mLocalColumn.getAuditType() == 1) {
            if (mLocalColumn.getShStatus() == 1 || mLocalColumn.getShStatus() == 2) {
                mBundle.putInt("stopShare", 1);
            }
        } else if (mLocalColumn.getAuditType() == 0) {
            if (mLocalColumn.getShStatus() == 1) {
                mBundle.putInt("stopShare", 1);
            }
        }

        mBundle.putString("news_title", mLocalColumn.getTopic());
        mBundle.putString("news_abstract", mLocalColumn.getContent());
        mBundle.putBoolean("isMyPolitical", true);

        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Applies the same stopShare rules as openBaoliaoDetail to a TipOffList item, and also passes
     * the Column.
     */
    public static void openTipOffDetail(Context context, TipOffListBean.TipOffList mLocalColumn, String thisAttName, Column column ){
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mIntent.setClass(context, LinkBaoliaoDetailActivity.class);

        mBundle.putInt("news_id", mLocalColumn.getId());

        mBundle.putInt("column_id", mLocalColumn.getId());
        mBundle.putSerializable("Column",column);
        if (mLocalColumn.getAuditType() == 1) {
            if (mLocalColumn.getShStatus() == 1 || mLocalColumn.getShStatus() == 2) {
                mBundle.putInt("stopShare", 1);
            }
        } else if (mLocalColumn.getAuditType() == 0) {
            if (mLocalColumn.getShStatus() == 1) {
                mBundle.putInt("stopShare", 1);
            }
        }

        mBundle.putString("news_title", mLocalColumn.getTopic());
        mBundle.putString("news_abstract", mLocalColumn.getContent());
        mBundle.putBoolean("isMyPolitical", true);

        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Opens a related bean's URL. Type 4 adds newsLink, and news_id is the related id for every
     * type. Routing follows openNewsItem without the mall and handleSpecialUrl checks. duiba URLs
     * open CreditActivity with the uid added, other non-empty URLs open the link detail screen,
     * and a missing URL gets a link_detail page built from the related id.
     */
    public static void openRelatedNews(Context context , SmallRelatedVideoBean item){
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter==null) statsPresenter = new ClientInfoUploader();
            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + item.getRelId() + "\",\"category_column_source\":\"" + item.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", item.getTitle());
        bundle.putString("news_abstract", "");
        bundle.putString("article_type", item.getArticleType() + "");
        bundle.putString("columnFullName", item.getFullColumn());

        if (4 == item.getArticleType()) {
            bundle.putInt("news_id", item.getRelId());
            bundle.putString("newsLink", item.getRelUrl());
        } else {
            bundle.putInt("news_id", item.getRelId());
        }
        bundle.putString("leftImageUrl", item.getPic1());
        bundle.putInt("column_id", item.getColumnID());
        intent.putExtras(bundle);
        String recContentUrl = item.getRelUrl();
        if (recContentUrl != null && recContentUrl.toLowerCase() != null && recContentUrl.contains("duiba")) {
            Account uinfo = ReaderApplication.getInstace().getAccountInfo();
            if (uinfo != null) {
                recContentUrl += "&uid=" + uinfo.getUid();
            }
            intent.putExtra("url", recContentUrl);
            Logger.info("duiba url", recContentUrl);
            intent.setClass(context, CreditActivity.class);
            context.startActivity(intent);
        } else if ((recContentUrl != null) && !recContentUrl.equals("")) {
            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            context.startActivity(intent);
        } else {
            String newsDetailUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail?newsid=" + item.getRelId() + "_xkycs&xky_deviceid=" + ApiUrls.buildCommonParams().get("deviceID");
            intent.putExtra("url", newsDetailUrl);
            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            context.startActivity(intent);
        }
    }

}
