/*
 * Embeds a Flutter screen for one news column inside a native fragment and answers the calls Dart
 * makes over a method channel. readArguments supplies columnId. initData reads the home tab index,
 * uses columnId as the engine cache suffix, and calls setupFlutterEngine, which caches one engine
 * per column and pads the container. Each onResume then builds a FlutterFragment on that cached
 * engine, registers plugins and calls bindEngine, which makes this fragment the channel handler.
 * onMethodCall dispatches on the method name: it returns parameters or device data, opens native
 * detail screens, or sets the parent view pager's first and last page flags. onPause swaps the
 * Flutter child out for a FlutterFragment built by its no-argument constructor.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseLazyFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ArticleNavigator;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.common.MapUtils;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.EventMessages;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalDetailActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.ColorUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ArticleStatistics;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FlutterPoliticalFragment extends BaseLazyFragment implements MethodChannel.MethodCallHandler {



    /**
     * Container that every Flutter child fragment is placed into through R.id.frame_layout;
     * FlutterPoliticalFragment_ViewBinding assigns it.
     */
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    Context context;

    FlutterEngine flutterEngine;
    FlutterFragment flutterFragment;
    FragmentTransaction transaction;

    /**
     * The application context cast to ThemeData; only its themeColor is read, when answering
     * getDeviceInfo.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;


    private boolean loaded = false;

    private int flags = 0;

    /**
     * True from initData until onDestroyView.
     */
    private boolean initialized;

    /**
     * Tab index of the hosting home activity, or -1 under any other activity; initData overwrites
     * any value passed to the constructor. The value 0 selects the taller top padding in
     * setupFlutterEngine.
     */
    int homeTabIndex = 0;


    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;

    /**
     * Column shown by this fragment; it also serves as the engine cache suffix, is sent to Dart
     * and is used as the source column in click statistics.
     */
    public int columnId;
    private boolean isLv1Column;
    private String parentColumnName;
    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.flutter_political_fragment;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initListeners() {


    }

    /**
     * Runs only while the fragment is added, not detached and has a host context; otherwise it
     * returns and no engine is cached. The cache key is "engine_id" plus the column id, so each
     * column keeps its own engine across fragment instances. On a cache hit the same engine is
     * stored again and the flutterEngine field stays unset, which is why onResume prefers the
     * cached engine.
     */
    private void setupFlutterEngine() {

        if (isDetached()) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        if (hostContext == null) {
            return;
        }

        FlutterEngine cachedEngine = FlutterEngineCache.getInstance().get("engine_id" + engineIdSuffix);
        if(cachedEngine == null) {
            flutterEngine = readerApp.flutterEngineGroup.createAndRunDefaultEngine(ReaderApplication.applicationContext);
            FlutterEngineCache.getInstance().put("engine_id" + engineIdSuffix, flutterEngine);
        }else {
            FlutterEngineCache.getInstance().put("engine_id" + engineIdSuffix, cachedEngine);
        }

        // Top padding applies only when the isScroll resource is true. Tab 0 with the header flag
        // "1" gets 40dp plus the home toolbar height plus the status bar; every other case gets
        // 46dp plus the status bar. At density 3, with a 72px status bar and a 0 toolbar height,
        // that is 192px versus 210px.
        if (hostContext.getResources().getBoolean(R.bool.isScroll)) {
            if (homeTabIndex == 0 && getString(R.string.isShowToolsBarHeader).equals("1")) {
                frameLayout.setPadding(0, DensityUtils.dp2px(hostContext, 40.0F) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
            } else{
                frameLayout.setPadding(0, DensityUtils.dp2px(hostContext, 46.0F) + getStatusBarHeight(), 0, 0);

            }
        }
    }

    /**
     * Called on every onResume, so each resume makes a new channel on the engine's Dart executor
     * and sets this fragment as its handler again. The cast expects the parent fragment to be a
     * NewsViewPagerFragment. If the parent is of another type the cast throws, and onResume's
     * catch absorbs it before the channel is created.
     */
    private void bindEngine(FlutterEngine engine, Context context) {

        columnFragment = ((NewsViewPagerFragment) getParentFragment());


        channel = new MethodChannel(engine.getDartExecutor(), FlutterChannels.METHOD_CHANNEL_NAME);
        channel.setMethodCallHandler(this);

        FlutterEngineBinder.bind(engine, context,columnId+"");
    }


    /**
     * Reads the column id, the parent column name and the level-one flag from the arguments. A
     * missing int or boolean reads as 0 or false.
     */
    @Override
    protected void readArguments(Bundle bundle) {

        columnId = bundle.getInt("");
        parentColumnName = bundle.getString("theParentColumnName");
        isLv1Column = bundle.getBoolean("isLv1Column");
    }
    private int engineIdSuffix;




    /**
     * The order matters: the host tab index must be known before setupFlutterEngine picks the
     * padding, and engineIdSuffix must be set before it builds the cache key. Exceptions from
     * setup are printed and not rethrown.
     */
    @Override
    protected void initData() {
        context = getContext();
        initialized = true;


        // Listen for events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only these two activity types expose currentIndex. Any other host yields -1, which never
        // matches tab 0 and so always gets the 46dp padding.
        if (getActivity() instanceof HomeActivity) {
            homeTabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if(getActivity() instanceof HomeActivityNew){
            homeTabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }else {
            homeTabIndex = -1;
        }
        engineIdSuffix = columnId ;
        try {
            setupFlutterEngine();

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void loadData() {

    }

    /**
     * Delivered on the main thread. It reads the source and target indexes of a column switch and
     * does nothing more with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.ColumnSwitchHolder action) {

        int oldColumnID = action.fromIndex;
        int newColumnID = action.toIndex;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Unregisters from the EventBus that initData registered with, and clears initialized so the
     * view cycle starts over.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
        // Unregisters this class from the EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Has no threadMode, so EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void listenerAddFlutterView(EventMessages.AddFlutterViewEvent action) {

    }


    /**
     * Created in bindEngine; intoZqListDetails uses it to call pushToDetails on the Dart side.
     */
    MethodChannel channel;
    /**
     * Parent pager fragment; scrollPosition writes its view pager's isFirstPage and isLastPage
     * flags.
     */
    NewsViewPagerFragment columnFragment;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        com.founder.common.util.LogUtils.debug("flutter", "onHiddenChanged"+hidden);
    }

    /**
     * Dispatches on call.method. The outer catch prints any exception thrown in a branch, for
     * example a failed cast of the arguments, and the call then gets no reply.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        try{
            // Replies with a JSON string built by JSONObject from a map that holds the column id,
            // one common parameter and baseUrl. baseUrl is the fixed service address with its
            // "/api/" segment removed and then trimmed.
            if (call.method.equals("getParamMethod")) {
                HashMap<Object, Object> params = new HashMap<>();
                HashMap commonParamsMap = CommonParams.getCommonParams();
                params.put("",columnId+"");
                params.put("",(String)commonParamsMap.get(""));
                params.put("baseUrl","https://h5.portal.example/api/".replace("/api/", "").trim());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(params);
                    result.success(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (call.method.equals("intoZqListDetails")){
                // The arguments must be a Boolean, or the unboxing cast throws. When it is true,
                // Dart is told pushToDetails and FlutterZQDetailActivity opens with the column id
                // as a string. The reply is sent either way.
                boolean isIntoZqDetail = (boolean)call.arguments;
                if (isIntoZqDetail){
                    channel.invokeMethod("pushToDetails", "");
                    Intent intent = new Intent();
                    intent.setClass(hostContext, FlutterZQDetailActivity.class);
                    intent.putExtra("flutterID", columnId+"");
                    hostContext.startActivity(intent);
                }
                result.success("pushToDetails");
            } else if (call.method.equals("isFinish")){
                // Consumes the application's one-shot key-down flag. The first call after it is
                // set replies "success" and clears it, and later calls reply "fail" until it is
                // set again.
                if (readerApp.onKeyDown) {
                    readerApp.onKeyDown = false;
                    result.success("success");
                } else {
                    result.success("fail");
                }
            } else if (call.method.equals("scrollPosition")){
                // Expects a map with currentIndex and totalLength; if either key is missing,
                // unboxing throws and the outer catch prints it. Index 0 only sets isFirstPage.
                // Any other index clears isFirstPage and sets isLastPage to whether it equals
                // totalLength − 1. For example, with length 5, index 4 marks the last page and
                // index 2 clears both flags.
                HashMap<String, Integer> position = (HashMap<String, Integer>)call.arguments;
                int index = position.get("currentIndex");
                Integer length = position.get("totalLength");
                com.founder.common.util.LogUtils.debug("test66","收到flutter传过来的position："+index);
                if (columnFragment != null){
                    if (index == 0){//首页
                        columnFragment.getViewPager().isFirstPage = true;
                    } else {
                        columnFragment.getViewPager().isFirstPage = false;
                        if (index == length -1){//尾页
                            columnFragment.getViewPager().isLastPage = true;
                        } else {
                            columnFragment.getViewPager().isLastPage = false;
                        }
                    }
                }

            } else if (call.method.equals("getDeviceInfo")) {
                // The reply is the concatenated jsonS string, made from the device id, the user
                // agent, the theme color, a common parameter and the app name. Color.parseColor
                // throws IllegalArgumentException on an unparsable theme color, which the outer
                // catch absorbs.
                HashMap<Object, Object> params = new HashMap<>();
                HashMap commonParamsMap = CommonParams.getCommonParams();
                params.put("deviceID", (String) commonParamsMap.get("deviceID"));
                params.put("userAgent", WebViewUtils.getUserAgent());
                params.put("", (String) commonParamsMap.get(""));
                String deviceID = (String) commonParamsMap.get("deviceID");
                String userAgent = WebViewUtils.getUserAgent();
                String themeColor = ColorUtils.toHexString(Color.parseColor(theme.themeColor));
                String appName =  hostContext.getResources().getString(R.string.app_name);
                String para = (String) commonParamsMap.get("");
                String jsonS = "" + deviceID + "\", \"userAgent\":" + "\"" + userAgent + "\", \"themeColor\":" + "\""
                        + themeColor + "" + para + "\", \"appName\":" + "\"" + appName + "\"" + "}";
                com.founder.common.util.LogUtils.info("", "jsonS:" + jsonS);

                try {
                    result.success(jsonS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if (call.method.equals("goArticleDetail")) {
                // Reads article fields from the Dart map with casts. articleType, columnID and
                // discussClosed must arrive as Integer, or the cast throws and nothing opens.
                HashMap<Object, Object> articleData = (HashMap<Object, Object>) call.arguments;
                int articleType = (int)articleData.get("articleType");
                final String columnName = (String) articleData.get("columnName");
                final String countPraise = (String) articleData.get("countPraise");
                final String countDiscuss = (String) articleData.get("countDiscuss");
                String title = (String) articleData.get("title");
                String abstractX = (String) articleData.get("abstract");
                String columnFullColumn = (String) articleData.get("columnFullColumn");
                String columnIcon = (String) articleData.get("");
                String logoUrl = (String) articleData.get("logourl");
                // Falls back to a second key when the first value is null, the text "null" in any
                // case, or empty.
                if(columnIcon == null || "null".equalsIgnoreCase(columnIcon) || "".equalsIgnoreCase(columnIcon)){
                    columnIcon = (String) articleData.get("");
                }
	            String startTime = (String) articleData.get("活动开始时间");

                String contentUrl = (String) articleData.get("contentUrl");
                String version = (String) articleData.get("version");
                String audioStr = (String) articleData.get("");
                final int columnID = (int)articleData.get("columnID");
                final String fileID = (String) articleData.get("fileID");

                int discussClosed = (int) articleData.get("discussClosed");
                // A host BaseActivity that reports all comments closed forces discussClosed to 1.
                // If that check throws, the method returns without navigating.
                try{
                    if (hostActivity instanceof BaseActivity) {
                        if (((BaseActivity)hostActivity).checkCloseAllComment()) {
                            discussClosed = 1;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                String imageUrl = (String) articleData.get("sharePic");
                String count = (String) articleData.get("countClick");
                // Every value is copied as a string into the map that the ArticleNavigator methods
                // receive; numbers are turned into strings by concatenation.
                HashMap<String, String> article = new HashMap<String, String>();
                article.put("columnName", columnName);
                article.put("articleType", "" + articleType);
                article.put("countPraise", countPraise);
                article.put("countDiscuss", countDiscuss);
                article.put("title", title);
                article.put("abstractX", abstractX);
                article.put("columnFullColumn", columnFullColumn);
                article.put("", columnIcon);
                article.put("logourl", logoUrl);
                article.put("startTime", startTime);
                article.put("contentUrl", contentUrl);
                article.put("version", version);
                article.put("audioStr", audioStr);
                article.put("columnID", columnID+"");
                article.put("fileID", fileID +"");
                article.put("discussClosed", discussClosed +"");
                article.put("sharePic", imageUrl);
                article.put("countClick", count);

                // The click is recorded before navigation, with the article's fileID and this
                // fragment's own columnId rather than the article's columnID.
                ArticleStatistics.getInstance().onArticleClick(fileID + "", columnId + "", "", columnName);

                // Picks the screen by articleType: 0 and 7 open news detail, 4 a link, 2 video, 1
                // images, 3 subject, 6 live, 8 an ad target, 21 animation, 16 template, 20
                // activity and 22 the audio dialog. Any other value opens news detail.
                if (articleType == 0) {
                    ArticleNavigator.openNewsDetail(hostContext, article, columnID);
                    return;
                } else if (articleType == 4) {
                    ArticleNavigator.openLinkDetail(hostContext, article, "" + articleType, null);
                    return;
                } else if (articleType == 2) {
                    // Video needs extra fields that the other types do not read, so they are added
                    // to the map only here.
                    final String videoUrl = (String) articleData.get("videoUrl");
                    final String isShowReadCount = (String) articleData.get("isShowReadCount");
                    final String publishTime = (String) articleData.get("publishTime");
                    article.put("videoUrl", videoUrl);
                    article.put("sharePic", imageUrl);
                    article.put("isShowReadCount", isShowReadCount);
                    article.put("publishTime", publishTime);
                    ArticleNavigator.openVideoDetail(hostContext, article, null);
                    return;
                } else if(articleType == 1) {
                    ArticleNavigator.openImagesDetail(hostContext, article, columnID);
                    return;
                } else if(articleType == 3) {
                    // The linkID cast requires an Integer in the map.
                    final String linkID = "" + (int) articleData.get("linkID");
                    article.put("linkID", linkID);
                    ArticleNavigator.openSubjectDetail(hostContext, article);
                    return;
                } else if (articleType == 6) {
                    final String linkID1 = "" + (int) articleData.get("linkID");
                    final String id = StringUtils.isEmpty(linkID1) ? fileID : linkID1;
                    final String startTime1 = (String) articleData.get("直播开始时间");
                    final String stopTime = (String) articleData.get("直播结束时间");
                    article.put("linkID", id);
                    article.put("直播开始时间", startTime1);
                    article.put("直播结束时间", stopTime);
                    ArticleNavigator.openLiveDetail(hostContext,article,null);
                    return;
                }else if (articleType == 7) {
                    ArticleNavigator.openNewsDetail(hostContext, article, columnID);
                    return;
                }else if (articleType == 8) {
                    // For an ad, adLinkType 1 opens a URL and adLinkType 2 resolves a native
                    // screen; any other value opens nothing. A URL containing "duiba", in any
                    // case, opens CreditActivity and gets the account uid appended when someone is
                    // logged in. Other URLs open as a link detail, and an empty URL returns.
                    int adLinkType = MapUtils.getInt(articleData, "adLinkType");
                    if(adLinkType == 1){
                        if(StringUtils.isEmpty(contentUrl)){
                            return;
                        }
                        if (contentUrl.toLowerCase().contains("duiba")) {
                            final Account account = ((BaseActivity) hostContext).getAccountInfo();
                            if (account != null) {
                                contentUrl += "&uid=" + account.getUid();
                            }
                            final Intent intent = new Intent(hostContext, CreditActivity.class);
                            intent.putExtra("url", contentUrl);
                            hostContext.startActivity(intent);
                            return;
                        }else {
                            ArticleNavigator.openLinkDetail(hostContext, article, articleType +"", null);
                            return;
                        }
                    }else if(adLinkType == 2){
                        // Ids are chosen by the target type. Types 6 and 3 take articleLinkID for
                        // the first int, and type 20 takes it for the second; all other cases
                        // parse fileID. For example, type 6 with link 123 and fileID "45" gives
                        // 123 and 45. The host context must be a BaseActivity, and a null intent
                        // starts nothing.
                        int adArticleType = MapUtils.getInt(articleData, "adArticleType");
                        int adArticleLinkID = MapUtils.getInt(articleData, "articleLinkID");
                        Bundle bundle = new Bundle();
                        bundle.putInt("", adArticleType == 6 || adArticleType == 3 ? adArticleLinkID : Integer.valueOf(fileID));
                        bundle.putInt("", adArticleType == 20 ? adArticleLinkID : Integer.valueOf(fileID));
                        bundle.putString("", title);
                        bundle.putInt("" ,adArticleType);
                        bundle.putString("link" ,contentUrl);
                        final Intent intent = ((BaseActivity) hostContext).getActivityFromLinkType(bundle);
                        if (intent != null) {
                            hostContext.startActivity(intent);
                        }
                    }
                }else if (articleType == 21) {
                    ArticleNavigator.openAnimationDetail(hostContext, article, null);
                    return;
                }else if (articleType == 16) {
                    String content = MapUtils.getString(articleData, "content");
                    // fileID must parse as an integer, or Integer.valueOf throws and the outer
                    // catch prints it.
                    ArticleNavigator.openTemplateDetail(hostContext, imageUrl, Integer.valueOf(fileID), discussClosed, title, content, columnID, false);
                    return;
                }else if (articleType == 20) {
                    // The activity type arrives as an Integer, is turned into a string, and is
                    // parsed back for openActivityDetail.
                    final String id1 = "" + (int) articleData.get("activityFileID");
                    final String type = "" + (int) articleData.get("activeListType");
                    ArticleNavigator.openActivityDetail(hostContext, fileID, Integer.valueOf(type), id1, "", columnName, imageUrl, null);
                }else if ("22".equalsIgnoreCase(""+ articleType)) {
                    // The audio dialog starts on the originating column when originColumnID is
                    // present, and otherwise on the article's column. playingID is parsed from
                    // fileID.
                    Intent intent = new Intent(hostContext, AudioDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLinkInto", true);
                    if (articleData.containsKey("originColumnID")) {
                        bundle.putString("columnID", "" + articleData.get("originColumnID"));
                    } else {
                        bundle.putString("columnID", "" + articleData.get("columnID"));
                    }
                    bundle.putInt("playingID", Integer.parseInt(fileID));
                    bundle.putBoolean("showLoading", true);
                    intent.putExtras(bundle);
                    hostContext.startActivity(intent);

                }else if(articleType == 4){
                  ArticleNavigator.openLinkDetail(hostContext,article, "" + articleType,null);
                }else{
                    ArticleNavigator.openNewsDetail(hostContext, article, columnID);
                }
                return;
            }else if (call.method.equals("goZqDetail")) {
                try {
                    HashMap<Object, Object> zqListData = (HashMap<Object, Object>) call.arguments;
                    String columnName = (String)zqListData.get("columnName");
                    int cType = (int)zqListData.get("articleType");
                    String cDescription = (String)zqListData.get("description");
                    String cImgUrl = (String)zqListData.get("imgUrl");
                    String showColRead = (String)zqListData.get("showColRead");
                    String showColPubTime = (String)zqListData.get("showColPubTime");
                    String keyword = (String)zqListData.get("keyword");
                    int columnID = (int)zqListData.get("columnID");
                    int topCount = 0;
                    if (zqListData.containsKey("topCount")) {
                        topCount = (int) zqListData.get("topCount");
                    }
                    NewColumn  currentColumn = new NewColumn();
                    currentColumn.columnID = columnID;
                    currentColumn.columnName = columnName;
                    currentColumn.description = cDescription;
                    currentColumn.imgUrl = cImgUrl;
                    currentColumn.topCount = topCount;
                    currentColumn.keyword = keyword;
                    currentColumn.showColPubTime = showColPubTime;
                    currentColumn.showColRead = showColRead;

                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    intent.setClass(hostContext, HomePoliticalDetailActivity.class);
                    data.putSerializable("political_column", currentColumn);

                    intent.putExtras(data);

                    hostContext.startActivity(intent);
                    ArticleStatistics.getInstance().onArticleClick("" + columnID, "" + columnId, "", columnName);
                    // Only when isOpenForce is set does this path create the uploader, once and
                    // then reuse it, and submit a click event whose JSON carries the column id.
                    if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                        if (welcomePresenter == null) {
                            welcomePresenter = new ClientInfoUploader();
                        }
                        welcomePresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\""+(int)zqListData.get("columnID")+"\",\"category_column_source\":\"政情人物详情\"}");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else {
                // Any method name not matched above is reported to Dart as not implemented.
                result.notImplemented();
            }
        }catch (Exception e){
            e.printStackTrace();
         }
    }
    /**
     * Created lazily on the first goZqDetail when isOpenForce is true, and reused after that.
     */
    ClientInfoUploader welcomePresenter;

    /**
     * Removes the current Flutter child through the last stored transaction. It then replaces the
     * frame's content with a FlutterFragment built by the no-argument constructor, through a new
     * transaction that is stored for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
         try{
            if (flutterFragment != null) {
                transaction.remove(flutterFragment);
                transaction.detach(flutterFragment);
                flutterFragment = null;
            }
            flutterFragment = new FlutterFragment();
            transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, flutterFragment).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.founder.common.util.LogUtils.debug("flutter", "onResume");
        try{
            if (transaction != null) {
                transaction.remove(flutterFragment);
                transaction.detach(flutterFragment);
                flutterFragment = null;
            }
            flutterFragment = FlutterFragment.withCachedEngine("engine_id"+engineIdSuffix)
                    .renderMode(RenderMode.texture)
                    .build();

            transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, flutterFragment).commitAllowingStateLoss();
            FlutterEngine cachedEngine = FlutterEngineCache.getInstance().get("engine_id" + engineIdSuffix);
            GeneratedPluginRegistrant.registerWith(cachedEngine != null ? cachedEngine : flutterEngine);
            bindEngine(cachedEngine != null ? cachedEngine : flutterEngine, hostContext);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.founder.common.util.LogUtils.debug("flutter", "setUserVisibleHint"+isVisibleToUser);


    }

    private float startOffset = 0;
    private float endOffset = 0;


    int scrollState = 0;



    /**
     * These views are stored only by the constructor that takes a toolbar, and only when that
     * toolbar is non-null.
     */
    LinearLayout layout1;
    LinearLayout layout;
    View view;
    Toolbar toolbar;
    View view1;

    View extraView;

    /**
     * Every field, homeTabIndex included, is assigned only when the toolbar is non-null. A null
     * toolbar leaves everything at its default.
     */
    public FlutterPoliticalFragment(Toolbar toolbar, LinearLayout layout, View view, LinearLayout layout1, View view1, int homeTabIndex, View extraView) {
        if (toolbar != null) {
            this.layout1 = layout1;
            this.layout = layout;
            this.view = view;
            this.toolbar = toolbar;
            this.view1 = view1;
            this.homeTabIndex = homeTabIndex;
            this.extraView = extraView;
        }
    }

    /**
     * Android recreates fragments through this constructor, in which case the toolbar and layout
     * fields stay null.
     */
    public FlutterPoliticalFragment(){

    }
}
