/*
 * Shows a Flutter page for the id passed in the "flutterID" extra and answers the string-named
 * calls that page sends back. getBundleExtras reads the id. initView tints the status bar and
 * loading indicator from the theme. onResume looks up flutterEngine under the key "engine_id" plus
 * that id, places the fragment in flutter_details_view and registers this activity on
 * methodChannel. onMethodCall dispatches each call either to a reply with device, theme or
 * parameter data or to the launch of a native article or column screen. onKeyDown and the
 * "intoZqListDetails" call share pageDepth, which decides when the activity finishes.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ArticleNavigator;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.common.MapUtils;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalDetailActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.ArticleStatistics;
import com.raltetix.news.yuanherb.util.ColorUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.founder.common.log.LogHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.util.LogUtils;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.g;
import io.flutter.plugin.common.i;
import io.flutter.plugin.common.j;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterZQDetailActivity extends BaseActivity implements j.c {

    /**
     * Numeric form of flutterId; used in the "getParamMethod" reply and as the second id in every
     * click statistic recorded here.
     */
    private int articleId;

    /**
     * Replaced on every onPause and onResume, so it never survives a pause and resume cycle.
     */
    g flutterFragment;
    io.flutter.embedding.engine.b flutterEngine;
    /**
     * Defaults to "0" when the extra is missing; used only to build the "engine_id" lookup key.
     */
    String flutterId;
    /**
     * Rebuilt in each onResume and null until the first one runs, so the back-key path that uses
     * it depends on onResume having completed.
     */
    j methodChannel;
    /**
     * Holds the last transaction begun, which onPause and onResume pass the previous fragment to
     * before starting a new one.
     */
    FragmentTransaction fragmentTransaction;

    @BindView(R.id.flutter_details_view)
    FrameLayout flutter_details_view;
    /**
     * Casts the application context, so constructing the activity throws ClassCastException unless
     * the application object is a ThemeData.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        flutterId = bundle.getString("flutterID", "0");
        // Integer.parseInt throws NumberFormatException if the extra holds a non-numeric id.
        articleId = Integer.parseInt(flutterId);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }


    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_flutter_zq_detail;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        ScreenUtils.initStatusBar(this);
        //设置statuBar颜色
        int themeColor;
        // themeGray 1 selects the grey resource, 0 parses the themeColor string (Color.parseColor
        // throws on a malformed value), and any other value falls back to the theme_color
        // resource.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);// 当前主题色
        } else {
            themeColor = getResources().getColor(R.color.theme_color);// 当前主题色
        }
        // The same color is applied to the header view, the status bar and the progress indicator,
        // so all three stay matched.
        view.setBackgroundColor(themeColor);
        ScreenUtils.setStatusBarColor(this, themeColor);
        // setSystemUiVisibility replaces the whole flag set, so any visibility flags set earlier
        // on the decor view are cleared here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //加载框
        nfProgressBar.setIndicatorColor(themeColor);
    }

    @BindView(R.id.view)
    View view;
    @BindView(R.id.nfProgressBar)
    AVLoadingIndicatorView nfProgressBar;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected String ActivityTitle() {
        return "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts at 1 for the list page. For example, one push raises it to 2; back lowers it to 1 and
     * sends "popToList"; a second back lowers it to 0 and finishes the activity.
     */
    int pageDepth = 1;
    private boolean isReady = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets readApp.onKeyDown before anything else so that the next "isFinish" call answers
        // "success".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            readApp.onKeyDown = true;
            pageDepth--;
            LogUtils.e("============flutter界面==============onKeyDown");
            if (pageDepth == 0) {
                finish();
            } else {
                // When pages are still pushed, the activity stays open and "popToList" goes
                // through methodChannel instead.
                methodChannel.c("popToList", "pop");
            }

            // Returning true consumes the back key, so the default back handling never finishes
            // the activity on its own.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    ClientInfoUploader trackingPresenter;

    @Override
    public void onMethodCall(i call, j.d result) {
        LogUtils.e("" + call.a);
        String deviceId;
        String userAgent;
        try {
            if (call.a.equals("getParamMethod")) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Reply for "getParamMethod": a JSON object of string pairs that carries
                // articleId, a common parameter and baseUrl.
                map.put("", articleId + "");
                map.put("",
                        CommonParams.getParams().get(""));
                String url = "https://h5.newsapi.example/api/";

                // Removing "/api/" leaves the address without its trailing path segment and slash,
                // and trim drops surrounding spaces.
                map.put("baseUrl", url.replace("/api/", "").trim());
                try {
                    JSONObject jsonObject = new JSONObject(map);
                    result.a(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (call.a.equals("intoZqListDetails")) {
                if (call.a.equals("intoZqListDetails")) {
                    // call.b must be a Boolean. If it is null, unboxing throws
                    // NullPointerException, the outer catch prints it and no reply is sent.
                    Boolean isPush = (Boolean) call.b;
                    // true counts a pushed detail page and echoes "pushToDetails". false counts a
                    // pop and finishes at zero, just as the back key does.
                    if (isPush) {
                        pageDepth = pageDepth + 1;
                        methodChannel.c("pushToDetails", "");
                    } else {
                        pageDepth--;
                        if (pageDepth == 0) {
                            finish();
                        }
                    }
                }
                // Both the push and the pop path answer with the same "pushToDetails" string.
                result.a("pushToDetails");
                return;
            } else if (call.a.equals("isFinish")) {//确认是否可以finish结束界面
                // Answers "success" only once per back press, because the flag is cleared here.
                // Later queries answer "fail" until the back key is pressed again.
                if (readApp.onKeyDown) {
                    //返回
                    readApp.onKeyDown = false;
                    result.a("success");
                } else {
                    result.a("fail");
                }
                return;
            } else if (call.a.equals("scrollPosition")) {
                HashMap<String, Object> cMap = (HashMap<String, Object>) call.b;
                // The (Integer) cast unboxes to int, so a missing "currentIndex" throws
                // NullPointerException, which the outer catch prints.
                int currentIndex = (Integer) cMap.get("currentIndex");
                Integer totalLength = (Integer) cMap.get("totalLength");
                LogHelper.info("test66", "收到flutter传过来的position：" + currentIndex);
                return;
            } else if (call.a.equals("getDeviceInfo")) {
                HashMap<String, String> map = new HashMap<String, String>();

                HashMap<String, String> cParams =
                        CommonParams
                                .getParams();
                map.put("deviceID",
                        cParams
                                .get(
                                        "deviceID"));

                map.put("userAgent",
                        WebViewUtils.getUserAgent());
                map.put("",
                        cParams
                                .get(""));
                // The reply sent is the hand-built jsonS string. deviceID and the user agent come
                // from the same sources as the map entries above.
                deviceId = cParams
                        .get(
                                "deviceID");
                userAgent = WebViewUtils.getUserAgent();
                // Unlike initView, this always parses themeColor without checking themeGray, so a
                // malformed color throws here and the outer catch drops the reply.
                String themeColor = ColorUtils.toHexColor(Color.
                        parseColor(
                                themeData.themeColor));// 当前主题色
                String appName = mContext.getResources().getString(R.string.app_name);

                String jsonS =
                        "" + deviceId + "\", \"userAgent\":\"" + userAgent + "\", \"themeColor\":\"" + themeColor +
                                "" + cParams
                                .get(
                                        "") +
                                "\", \"appName\":\"" + appName + "\"}";
                LogHelper.debug("", "jsonS:" + jsonS);
                try {
                    result.a(jsonS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (call.a.equals("goArticleDetail")) {
                // Copies the page's fields into a string map for the navigator, records the click,
                // then chooses a screen by articleType.
                HashMap<String, Object> cMap = (HashMap<String, Object>) call.b;
                try {
                    // articleType, columnID and discussClosed are unboxed from the map. If any of
                    // them is missing, a NullPointerException reaches the inner catch and nothing
                    // opens.
                    int articleType = (Integer) cMap.get("articleType");
                    String columnName = (String) cMap.get("columnName");
                    String countPraise = (String) cMap.get("countPraise");
                    String countDiscuss = (String) cMap.get("countDiscuss");
                    String title = (String) cMap.get("title");
                    String abstractX = (String) cMap.get("abstract");
                    String columnFullColumn = (String) cMap.get("columnFullColumn");
                    String strs = (String) cMap.get("");
                    String logourl = (String) cMap.get("logourl");
                    if (strs == null || "null".equalsIgnoreCase(strs) || "".equalsIgnoreCase(strs)) {
                        strs = (String) cMap.get("");
                    }
                    String startTime = (String) cMap.get("活动开始时间");
                    String contentUrl = (String) cMap.get("contentUrl");
                    String version = (String) cMap.get("version");
                    String audioStr = (String) cMap.get("");
                    int columnID = (int) cMap.get("columnID");
                    String fileID = (String) cMap.get("fileID");
                    int discussClosed = (int) cMap.get("discussClosed");
                    String sharePic = (String) cMap.get("sharePic");
                    String countClick = (String) cMap.get("countClick");

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("columnName", columnName);
                    map.put("articleType", articleType + "");
                    map.put("countPraise", countPraise);
                    map.put("countDiscuss", countDiscuss);
                    map.put("title", title);
                    map.put("abstractX", abstractX);
                    map.put("columnFullColumn", columnFullColumn);
                    map.put("", strs);
                    map.put("logourl", logourl);
                    map.put("startTime", startTime);
                    map.put("contentUrl", contentUrl);
                    map.put("version", version);
                    map.put("audioStr", audioStr);
                    map.put("columnID", columnID + "");
                    // Concatenation turns a missing fileID into the string "null" instead of
                    // failing.
                    map.put("fileID", fileID + "");
                    map.put("discussClosed", discussClosed + "");
                    map.put("sharePic", sharePic);
                    map.put("countClick", countClick);
                    // Records fileID with this page's articleId, so each click is tied to the page
                    // it came from.
                    ArticleStatistics.getInstance().recordArticleClick(fileID + "", articleId + "", "", columnName);
                    // Types 0 and 7 open the article detail, 4 a link, 2 a video with extra keys,
                    // 1 images, 3 and 6 live views, 8 ads, 21 a vote, 16 content, 20 an activity
                    // and 22 the audio dialog. Any other type falls back to the article detail.
                    if (articleType == 0) {
                        ArticleNavigator.openArticleDetail(mContext, map, columnID);
                    } else if (articleType == 4) {
                        ArticleNavigator.openLinkArticle(mContext, map, articleType + "", null);
                    } else if (articleType == 2) {
                        //视频
                        String videoUrl = (String) cMap.get("videoUrl");
                        String isShowReadCount = (String) cMap.get("isShowReadCount");
                        String publishTime = (String) cMap.get("publishTime");
                        map.put("videoUrl", videoUrl);
                        map.put("sharePic", sharePic);
                        map.put("isShowReadCount", isShowReadCount);
                        map.put("publishTime", publishTime);
                        ArticleNavigator.openVideoDetail(mContext, map, null);
                    } else if (articleType == 1) {
                        ArticleNavigator.openImageArticle(mContext, map, columnID);
                    } else if (articleType == 3) {
                        // linkID must be present as an int; otherwise the cast throws and the
                        // inner catch prints it.
                        int linkId = (int) cMap.get("linkID");
                        map.put("linkID", linkId + "");
                        ArticleNavigator.openLiveDetail(mContext, map);
                    } else if (articleType == 6) {
                        String liveID = (int) cMap.get("linkID") + "";
                        liveID = StringUtils.isNullOrEmpty(liveID) ? fileID : liveID;
                        String startLiveTime = (String) cMap.get("直播开始时间");
                        String endLiveTime = (String) cMap.get("直播结束时间");
                        map.put("linkID", liveID);
                        map.put("直播开始时间", startLiveTime);
                        map.put("直播结束时间", endLiveTime);
                        ArticleNavigator.openLiveDetailWithTime(mContext, map, null);
                    } else if (articleType == 7) {
                        ArticleNavigator.openArticleDetail(mContext, map, columnID);
                    } else if (articleType == 8) {//广告
                        int adLinkType = MapUtils.getInt(cMap, "adLinkType");
                        // External links need a non-empty contentUrl. A URL containing "duiba" in
                        // any case opens CreditActivity, with the uid appended when an account
                        // exists. Any other URL opens as a link article. An empty URL opens
                        // nothing.
                        if (adLinkType == 1) {//1外部链接2内部链接

                            if (!StringUtils.isNullOrEmpty(contentUrl)) {
                                if (contentUrl.toLowerCase().contains("duiba")) {
                                    Account mAccount = ((BaseActivity) mContext).getAccountInfo();
                                    if (mAccount != null) {
                                        contentUrl = contentUrl + "&uid=" + mAccount.getUid();
                                    }

                                    Intent intentError = new Intent(mContext, CreditActivity.class);
                                    intentError.putExtra("url", contentUrl);
                                    mContext.startActivity(intentError);
                                } else
                                    ArticleNavigator.openLinkArticle(mContext, map, articleType + "", null);
                            }

                        } else if (adLinkType == 2) {
                            // Internal ad links build a bundle for getActivityFromLinkType, and
                            // nothing starts if it returns null.
                            int adArticleType = MapUtils.getInt(cMap, "adArticleType");
                            int articleLinkID = MapUtils.getInt(cMap, "articleLinkID");

                            Bundle bundle = new Bundle();
                            // For adArticleType 6 or 3 this id is articleLinkID, otherwise fileID.
                            // The next id uses articleLinkID only for type 20. Integer.valueOf
                            // throws on a non-numeric fileID.
                            bundle.putInt("", adArticleType != 6 && adArticleType != 3 ? Integer.valueOf(fileID) : articleLinkID);
                            bundle.putInt("", adArticleType != 20 ? Integer.valueOf(fileID) : articleLinkID);
                            bundle.putString("", title);
                            bundle.putInt("", adArticleType);
                            bundle.putString("link", contentUrl);
                            Intent intent = ((BaseActivity) mContext).getActivityFromLinkType(bundle);
                            if (intent != null) {
                                mContext.startActivity(intent);
                            }
                        }
                    } else if (articleType == 21) {
                        ArticleNavigator.openVoteDetail(mContext, map, null);
                    } else if (articleType == 16) {
                        // Passes the raw "content" value through and parses fileID into an int for
                        // the content screen.
                        String contentXml = MapUtils.getString(cMap, "content");
                        ArticleNavigator.openContentDetail(mContext, sharePic, Integer.valueOf(fileID),
                                discussClosed,
                                title, contentXml, columnID, false);
                    } else if (articleType == 20) {//活动
                        // activityFileID and activeListType must be int values. activeType is
                        // turned into a string and then parsed back into an int for the call
                        // below.
                        String activityId = "" + (int) cMap.get("activityFileID");
                        String activeType = "" + (int) cMap.get("activeListType");

                        ArticleNavigator.openActivityDetail(mContext, fileID, Integer.valueOf(activeType),
                                activityId,
                                "", columnName, sharePic, null);

                    } else if ("22".equalsIgnoreCase(articleType + "")) {
                        Intent intent = new Intent(mContext, AudioDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLinkInto", true);

                        // Prefers originColumnID whenever the key exists, even if its value is
                        // null, in which case "null" is passed as the column.
                        if (cMap.containsKey("originColumnID"))
                            bundle.putString("columnID", "" + cMap.get("originColumnID"));
                        else
                            bundle.putString("columnID", "" + cMap.get("columnID"));
                        // parseInt on fileID throws for a missing or non-numeric id, so the dialog
                        // is not started.
                        bundle.putInt("playingID", Integer.parseInt(fileID));
                        bundle.putBoolean("showLoading", true);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (articleType == 4) {
                        ArticleNavigator.openLinkArticle(mContext, map,
                                articleType + "", null);
                    } else {
                        ArticleNavigator.openArticleDetail(mContext, map, columnID);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (call.a.equals("goZqDetail")) {
                // Wraps the column fields in a NewColumn, opens HomePoliticalDetailActivity with
                // it under "political_column", records the click with columnID in the file-id slot
                // and may upload a tracking event.
                try {
                    HashMap<String, Object> cMap = (HashMap<String, Object>) call.b;
                    String columnName = (String) cMap.get("columnName");
                    int articleType = (Integer) cMap.get("articleType");
                    String description = (String) cMap.get("description");
                    String imgUrl = (String) cMap.get("imgUrl");
                    String showColRead = (String) cMap.get("showColRead");
                    String showColPubTime = (String) cMap.get("showColPubTime");
                    String Keyword = (String) cMap.get("keyword");
                    // Stays 0 when the page sends no "topCount" key.
                    int topCount = 0;
                    int columnID = (int) cMap.get("columnID");
                    if (cMap.containsKey("topCount")) {
                        topCount = (Integer) cMap.get("topCount");
                    }

                    NewColumn mNewColumn = new NewColumn();
                    mNewColumn.columnID = columnID;
                    mNewColumn.columnName = columnName;
                    mNewColumn.description = description;
                    mNewColumn.imgUrl = imgUrl;
                    mNewColumn.topCount = topCount;
                    mNewColumn.keyword = Keyword;

                    mNewColumn.showColPubTime = showColPubTime;
                    mNewColumn.showColRead = showColRead;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(mContext, HomePoliticalDetailActivity.class);
                    bundle.putSerializable("political_column", mNewColumn);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                    ArticleStatistics.getInstance().recordArticleClick(columnID + "", articleId + "", "", columnName);

                    // The event upload runs only when the isOpenForce boolean resource is true.
                    // The uploader is created once and reused for later clicks.
                    if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                        if (trackingPresenter == null) {
                            trackingPresenter = new ClientInfoUploader();
                        }
                        trackingPresenter.uploadIfAgreed("news_page_click",
                                "{\"news_id\":\"" + ((Integer) cMap.get("columnID")).intValue() + "\"," +
                                        "\"category_column_source\":\"政情人物详情\"" + "}");//自定义事件
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else {
                // Any name not handled above is answered through result.c().
                result.c();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (flutterFragment != null) {
                fragmentTransaction.remove(flutterFragment);
            }
            flutterFragment = new g();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flutter_details_view, flutterFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (fragmentTransaction != null) {
                fragmentTransaction.remove(flutterFragment);
            }
            flutterEngine = io.flutter.embedding.engine.c.b().a("engine_id" + flutterId);
            // The fragment is built with RenderMode.texture for the same engine key that was
            // looked up on the line above.
            flutterFragment = g.Y("engine_id" + flutterId).e(RenderMode.texture).a();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flutter_details_view, flutterFragment).commit();
            methodChannel = new j(flutterEngine.i(), FlutterChannels.CHANNEL_NAME);
            methodChannel.e(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
