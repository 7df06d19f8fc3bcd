/*
 * Holds process-wide state for the news app and starts its third-party SDKs, gated by whether the
 * user has agreed to the privacy policy. onCreate sets the static instance and the cache and reads
 * the stored consent. It then loads the config bean from assets, fills in its defaults, and starts
 * SDKs in the main process only when consent exists; without consent it turns sensitive APIs off
 * instead. Several init methods share configBean and isAgreePrivacy and guard themselves with
 * flags, so repeated calls do nothing. Other screens reach this state through getInstace() and its
 * public fields.
 */
package com.raltetix.news.yuanherb;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import app.account.WechatAuthHelper;
import app.ar.FileUtils;
import cache.CacheManager;
import callback.DataCallback;
import com.zxy.recovery.callback.CrashCallback;
import download.DownloadManager;
import logging.DeviceUtils;
import logging.Logger;
import app.layout.util.AudioPlayer;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.publish.PostPublisher;
import app.crypto.TipOffSubmitPresenter;
import toast.ToastUtils;
import app.bean.ColumnInfo;
import app.bean.SummaryItem;
import app.tracker.TrackerDispatcher;
import app.tracker.TrackerSettings;
import app.account2.UserAccountManager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.ActivityStack;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseWebview;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.hybrid.HybridManager;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.util.ConfigDecryptor;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.beans.IPLBSAddressBean;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.raltetix.news.yuanherb.widget.PrivacyDisabledController;
import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.aliyun.TigerTally.TigerTallyAPI;
import com.founder.common.widget.LibLibrary;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.shuwen.analytics.SHWAnalytics;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.zxy.recovery.core.Recovery;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import io.flutter.embedding.engine.FlutterEngineGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getInstace() returns the instance stored by onCreate, so it yields null until the application
 * object has been created.
 */
public class ReaderApplication extends MobApplication {

    private static String TAG = "ReaderApplication";
    /**
     * Set at the very start of onCreate; static code that runs before that sees null.
     */
    public static ReaderApplication applicationContext;
    /**
     * Static, so any banner can report visibility to it; the instance setter replaces the single
     * shared listener.
     */
    public static BannerVisibilityListener banneronWindowVisibilityChangedListener;
    public static int homeCurrentLocationId;
    public static ColumnClassifyResponse.ColumnBean homeLocationColumn;
    /**
     * Volatile, so a value written on one thread is seen by readers on other threads.
     */
    public static volatile IPLBSAddressBean iplbsAddressBean;

    /**
     * Filled at the end of onCreate from the package info; stays null if that lookup throws.
     */
    public String appVersionName;
    public boolean onKeyDown = false;
    /** Makes the engines of the political Flutter pages (FlutterPoliticalFragment). */
    public FlutterEngineGroup flutterEngineGroup;
    public HashMap<String, BaseWebview> mapFragments = new HashMap<>();
    public int webNum = -1;
    /**
     * Assigned in onCreate before initConfigBean, which writes the parsed config into it;
     * getAccountInfo, updateAccountInfo and the logout method use its 'login' entry.
     */
    public CacheManager mCache;
    /**
     * Filled by initConfigBean; after that call each sub-setting it checks is non-null, which the
     * init methods here rely on when they dereference it.
     */
    public ConfigBean configBean;
    public ConfigResponse configresponse;
    public String darkThemeColor;//深色主题全局色
    public String normalThemeColor;//浅色主题全局色

    public TipOffSubmitPresenter baoliaoPresenterIml;//爆料
    public PostPublisher compressUploadImagesPresenterIml;//图片上传服务
    public int screenWidth;//应用运行的设备屏幕宽度
    public int screenHeight;//应用运行的设备屏幕高度
    public int staBarHeight;//应用运行的设备状态栏高度
    public int homeToolbarTopHeight=0;

    public String city;
    public String nation;
    public String district;
    public String ip;
    public String province;

    public String pnvsAndroidEncryptNew;//行为验证
    public String pnvsStatus;//行为验证status
    public String createDeclare;//创建公告
    public String publishDeclare;//发布公告
    public HashMap<String, Boolean> advMap = new HashMap<String, Boolean>();
    public List<AlertDialog> AdvalertDialog = new ArrayList<>();
    public List<Integer> AdvalertDialogCid = new ArrayList<>();

    public LocationHelper locationUtil;
    public AudioService.LocalBinder audioBinder;

    public boolean isMoblink = false;
    public boolean isInitSuccessMob = false;
    public int isMoblinkSplash=0;
    public boolean isOpenWebView = false;
    public int thisColumnID = 0;//列表页当前columnID
    /**
     * Cleared after the first onForeground call and never set again, so only that first call skips
     * the foreground report.
     */
    private boolean isFirstResume = true;
    public String configUrl;
    public volatile boolean isDarkMode = false;//是否深色模式
    public String mallUrl;//商城的url
    public String memberCenterServer;
    public HomeActivityNew homeActivityNew;
    public BaseWebview mWebView;
    public boolean isUpdate;
    public boolean isZoom;
    public volatile boolean isMonitorTimerFinished = false;
    public volatile boolean isMonitorTimerFronmBackground = false;//是否监测前后台计时切换
    public volatile boolean isExistsHome = false;
    public volatile boolean isExistsSportNavigationPage = false;//是否已经打开赛事导航页
    public volatile boolean isExistsSportHomePage = false;
    public volatile boolean is_downloading_newversion = false;//是否正在下载新版本文件
    public boolean isSavedInstanceStateData = false;//是否保留应用数据
    public static boolean isManualFlush;//是否手动刷新
    public boolean isFirstOpen = false;//应用是否第一次打开

    //是否第一次打开applink
    public boolean isFirstapplinkOpen = false;
    /**
     * Overwritten in onCreate from OverallSetting.isAllTextBold; the value "0" selects the bold
     * default typeface.
     */
    private String allTextBold = "1";
    public boolean permissionDetailsIsDestory = true;//App权限详细窗口是否销毁
    public HashMap<String, String> audioMapData = null;//音频播放相关信息
    public boolean isInPictureInPictureMode ;//是否是画中画模式

    public boolean isRegisterNetworkFlag = false;//是否已经注册过网络监听器

    /**
     * Loaded in onCreate from the cached consent entry; several init methods check it before
     * starting SDKs that collect device data.
     */
    public boolean isAgreePrivacy = false;//是否同意过个人信息保护说明
    public boolean isInitedSDK = false;//是否已经初始化过sdk

    /**
     * Set only after push initialize ran and the package meta-data bundle was found;
     * parseManifests checks it to avoid a second initialization.
     */
    public boolean isInitedSDK_GeTui = false;//是否已经初始化过个推sdk

    public volatile boolean isFoldScreen = false;//折叠屏Fold
    public volatile boolean olderVersion = false;
    /**
     * These display defaults are not updated anywhere in this class.
     */
    public volatile float screenDensity = 2.0f;
    public volatile int screenDensityDpi = 450;
    public volatile float systemFontScale = 1.0f;

    public String inviteOriginCode;
    public String inviteCode;

    public String theParentColumnName;//当前父栏目名称

    public Fragment linkColumnFragment = null;
    public boolean hasRecColumn = false;

    public HashMap<String, Integer> fllowBannerBgColorMap = new HashMap<>();
    public int bannerBottomOnScreenY = 1;
    public int bannerHeight = 1;
    public boolean userNewHome = true;
    public interface FollowBannerScrollListener {
        void onBannerScroll(String categoryName ,  int alpha, int translateY, boolean isToNewColumn);
    }
    public interface BannerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
    /**
     * Static, so the setter on any instance replaces the one shared listener.
     */
    public static FollowBannerScrollListener followBannerScroll;
    public void setFollowBannerScroll(FollowBannerScrollListener followBannerScroll) {
        ReaderApplication.followBannerScroll = followBannerScroll;
    }
    public void setBanneronWindowVisibilityChangedListener(BannerVisibilityListener banneronWindowVisibilityChangedListener) {
        ReaderApplication.banneronWindowVisibilityChangedListener = banneronWindowVisibilityChangedListener;
    }
    public int followBannerScrollIndex = -1;
    public boolean bannerInWindowsVisiable = false;//headbanner 是否在窗口内
    public String continueToTheAiPage = "";//是否跳转到AI页面
    public int continueToTheAiLv1ColumnID = -1;
    public int dialogColor = 0;
    public int iconColor = 0;
    public boolean isOneKeyGray = false;//设置一键灰色
    public boolean isAgreeWifiLoadPic = true;

    /**
     * Chosen once in onCreate from the font config and the bold flag; getTypeface returns null
     * before that step.
     */
    private Typeface fontTypeface;

    public boolean fromMaileJiFenLoginLoad;
    public String preparLoadMaileJifenUrl;

    public boolean isNeedLoginIntoApp = false;//是否进入应用先登录
    public int unReadSystemCount = 0;
    public int unReadAllCount = 0;
    public int unReadCommentCount = 0;
    public String deviceIDSource;
    public String isPprove;//是否已经同意过隐私协议

    public String soCialAuditType;
    public String closeAppTitle;//app 关闭标题
    public String closeAppContent;//app关闭内容
    public String privateText;
    public String privateTitle;
    public String privateUpdateVersion;

    public volatile boolean downloadedTemplate;
    public DownloadManager downloadManager;

    /**
     * Loaded from LibLibrary in onCreate; while it is blank, initAliTigerTally does nothing.
     */
    public String appJNIStr = "";
    public String socialModuleName = "";
    public int currentPlayingAudioType=-1;
    /**
     * Counts failed TigerTally init attempts; retries go on while it is 3 or less, so at most four
     * retries follow the first try.
     */
    private int  tigerTallyRetryCount=0;
    public boolean initedAlitiger = false;//防止initAliTigerTally 反复调用
    public volatile boolean initedShuwenSDK = false;//shuwen SDK

    /**
     * Null until initTracker runs; submitScreenEvent dereferences it.
     */
    public TrackerDispatcher trackerManager = null;

    /**
     * Written by each MobLink restore callback, so it holds the most recent scene.
     */
    public Scene mobSceneData = null;

    public volatile boolean currentIsLoginPage = false;//当前是否在登录页

    public static int siteid = 1;

    public CacheManager mAcacheAudioDownloadArgs;

    /**
     * Each flag is set before its UMeng calls, so a second call does nothing even if the first one
     * threw.
     */
    private volatile boolean umengInited = false;
    private volatile boolean umengPreInited = false;

    /**
     * Registers login and share credentials for each platform with ShareSDK from
     * configBean.thirdParam, skipping any platform whose section is null. It relies on
     * initConfigBean having filled thirdParam and FenceSetting.
     */
    public void initMobSDK() {
        MobSDK.init(this);
        if (configBean.thirdParam.wechat != null) {//微信登录
            HashMap<String, Object> wechatInfo = new HashMap<>();
            wechatInfo.put("Id", "4");
            wechatInfo.put("SortId", "1");
            wechatInfo.put("AppId", configBean.thirdParam.wechat.appId);
            wechatInfo.put("AppSecret", configBean.thirdParam.wechat.appSecret);
            wechatInfo.put("CallbackUri", configBean.thirdParam.wechat.callbackUri);
            wechatInfo.put("BypassApproval", "false");
            wechatInfo.put("Enable", "true");
            // The map keys are ShareSDK's dev-info field names; Wechat and Moments use the same
            // app id, secret and callback.
            ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatInfo);

            HashMap<String, Object> momentsInfo = new HashMap<>();
            momentsInfo.put("Id", "5");
            momentsInfo.put("SortId", "2");
            momentsInfo.put("AppId", configBean.thirdParam.wechat.appId);
            momentsInfo.put("AppSecret", configBean.thirdParam.wechat.appSecret);
            momentsInfo.put("CallbackUri", configBean.thirdParam.wechat.callbackUri);
            momentsInfo.put("BypassApproval", "false");
            momentsInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(WechatMoments.NAME, momentsInfo);
        }

        if (configBean.thirdParam.weibo != null) {//微博登录
            HashMap<String, Object> weiboInfo = new HashMap<>();
            weiboInfo.put("Id", "1");
            weiboInfo.put("SortId", "6");
            weiboInfo.put("AppKey", configBean.thirdParam.weibo.appKey);
            weiboInfo.put("AppSecret", configBean.thirdParam.weibo.appSecret);
            weiboInfo.put("RedirectUrl", configBean.thirdParam.weibo.callbackUri);
            weiboInfo.put("ShareByAppClient", "true");
            weiboInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, weiboInfo);
        }

        if (configBean.thirdParam.qq != null) {//QQ登录
            // A non-empty QQ id or key from FenceSetting overwrites the one in thirdParam,
            // changing configBean itself, so later readers see the overridden value.
            if(!"".equals(configBean.FenceSetting.share_sdk_qq_id)){
                configBean.thirdParam.qq.appId=configBean.FenceSetting.share_sdk_qq_id;// 后台配置信息
            }
            if(!"".equals(configBean.FenceSetting.share_sdk_qq_key)){
                configBean.thirdParam.qq.appKey=configBean.FenceSetting.share_sdk_qq_key;// 后台配置信息
            }

            HashMap<String, Object> qzoneInfo = new HashMap<>();
            qzoneInfo.put("Id", "3");
            qzoneInfo.put("SortId", "5");
            qzoneInfo.put("AppId", configBean.thirdParam.qq.appId);
            qzoneInfo.put("AppKey", configBean.thirdParam.qq.appKey);
            qzoneInfo.put("BypassApproval", "false");
            qzoneInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QZone.NAME, qzoneInfo);

            HashMap<String, Object> qqInfo = new HashMap<>();
            qqInfo.put("Id", "7");
            qqInfo.put("SortId", "4");
            qqInfo.put("AppId", configBean.thirdParam.qq.appId);
            qqInfo.put("AppKey", configBean.thirdParam.qq.appKey);
            qqInfo.put("ShareByAppClient", "true");
            qqInfo.put("BypassApproval", "false");
            qqInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, qqInfo);
        }

        // Scenes opened through MobLink links are delivered to the listener defined below.
        MobLink.setRestoreSceneListener(new MobLinkRestoreListener());
    }
    /**
     * Stores every scene it receives in mobSceneData for later screens to read; only
     * willRestoreScene picks a target screen, and it always returns SplashActivity.
     */
    class MobLinkRestoreListener implements RestoreSceneListener {
        @Override
        public Class willRestoreScene(Scene data) {
            Logger.debug("MobLinkScheme", "=========SplashonReturnSceneData===========>" + data.getPath());
            mobSceneData = data;
            return SplashActivity.class;
        }

        @Override
        public void notFoundScene(Scene data) {
            mobSceneData = data;
            Logger.debug("MobLinkScheme", "willRestoreScene ----application----> " + data.getParams().toString());
            Logger.debug("MobLinkScheme", "=========notFoundScenenotFoundScene===========>" + data.getPath());

        }

        @Override
        public void completeRestore(Scene data) {
            mobSceneData = data;
            Logger.debug("MobLinkScheme", "willRestoreScene ----application----> " + data.getParams().toString());
            Logger.debug("MobLinkScheme", "=========completeRestorecompleteRestore===========>" + data.getPath());
        }
    }

    public Typeface getTypeface() {
        return fontTypeface;
    }

    /**
     * 在用户同意隐私政策后，再调用UMConfigure.init接口去初始化SDK；
     * 未同意时只做预初始化
     */
    public void initUMengSDK() {
        // With consent, the full init runs at most once; without consent, only the pre-init runs,
        // and it also runs once.
        if (isAgreePrivacy) {
            try {
                if(!umengInited){
                    umengInited = true;
                    // 关闭 imsi、iccid、imei 和 Mac 地址的采集
                    UMConfigure.enableImsiCollection(false);
                    UMConfigure.enableIccidCollection(false);
                    UMConfigure.enableImeiCollection(false);
                    UMConfigure.enableWiFiMacCollection(false);
                    UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            preInitUMeng();
        }
    }

    public void initBaiDuSDK() {
        boolean openLocationPermission = configBean.OverallSetting.open_location_permission;
    }

    public void initAdvSDK() {
    }

    /**
     * Reads the app key and channel from the manifest meta-data, using empty strings when absent.
     * It turns off collection of the listed device identifiers and then pre-initializes UMeng.
     */
    private void preInitUMeng() {
        try {
            if(!umengPreInited){
                umengPreInited = true;
                ApplicationInfo appInfo = this.getPackageManager()
                        .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                String UMENG_APPKEY = appInfo.metaData.getString("UMENG_APPKEY", "");
                String UMENG_CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL", "");

                UMConfigure.enableImsiCollection(false);
                UMConfigure.enableIccidCollection(false);
                UMConfigure.enableImeiCollection(false);
                UMConfigure.enableWiFiMacCollection(false);
                UMConfigure.preInit(this, UMENG_APPKEY, UMENG_CHANNEL);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理 WebView 数据目录的锁文件
     * @param context
     */
    private void clearWebViewDataLock(Context context, String processName) {
        // getDataDir needs API 24, and the only caller runs on API 28 and up. Example: suffix "_p"
        // gives <dataDir>/app_webview_p/webview_data.lock, and an empty suffix gives
        // <dataDir>/app_webview/webview_data.lock.
        String lockFilePath = context.getDataDir().getAbsolutePath() + "/app_webview" + processName + "/webview_data.lock";
        File lockFile = new File(lockFilePath);
        if (lockFile.exists()) {
            FileLock fileLock = null;
            FileChannel channel = null;
            try {
                channel = new RandomAccessFile(lockFile, "rw").getChannel();
                // tryLock returns null at once, without waiting, when another program holds the
                // lock; that is the case that deletes the file.
                fileLock = channel.tryLock(); // 尝试锁定文件
                if (fileLock != null) { // 锁定成功，说明没有其他进程占用
                    // Released at once, because the lock was taken only as a test.
                    fileLock.close(); // 关闭文件锁
                } else { // 锁定失败，说明有其他进程占用
                    boolean delete =  lockFile.delete();
                    AppPaths.logDeleteResult(lockFile, delete);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while opening or locking is handled like a held lock: the file is
                // deleted if it still exists and the result is logged.
                boolean delete = lockFile.exists() ? lockFile.delete() : false; // 删除锁文件
                AppPaths.logDeleteResult(lockFile, delete);
                e.printStackTrace();
            } finally {
                // Runs on every path, so the channel opened above does not stay open.
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * 为非主进程设置独立的 WebView 数据目录
     * @param context
     */
    public void initWebViewDataDirectory(Context context){
        // setDataDirectorySuffix exists only from API 28; without consent nothing is set and the
        // lock file is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isAgreePrivacy) {
            try {
                String processName = getProcessName(context);
                String suffixName = "";
                // A null or empty process name also differs from the package name, so it enters
                // this branch and then uses the package name as the suffix.
                if (!TextUtils.equals(context.getPackageName(), processName)) {//判断不等于默认进程名称
                    if (TextUtils.isEmpty(processName)) {
                        processName = context.getPackageName();
                    }
                    if (!StringUtils.isBlank(processName)) {
                        suffixName = processName;
                        // Android requires this before the process creates its first WebView and
                        // throws otherwise; that exception is caught below.
                        WebView.setDataDirectorySuffix(suffixName);
                        // The directory on disk gets an underscore before the suffix, so process
                        // "pkg:web" checks app_webview_pkg:web for its lock.
                        suffixName = "_" + suffixName;
                    }
                }
                // The main process passes an empty suffix and so checks the default app_webview
                // lock.
                clearWebViewDataLock(context, suffixName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds configBean from assets/config.json, decrypting the text when plain JSON is not
     * detected. It then replaces any null sub-setting with a default object. It needs
     * applicationContext and mCache set first.
     */
    public void initConfigBean() {
        //1、先从asset目录加载config配置
        String configurl = FileUtils.readAsset(applicationContext, "config.json");
        // Plain config is recognized by the quoted package name appearing in the text; any other
        // content is treated as encrypted.
        boolean parseIfHasNormalConfig = configurl.indexOf("\"com.raltetix.news.yuanherb\"") != -1;
        if (!parseIfHasNormalConfig) {
            try {
                // If decryption throws, the text is parsed below as it was read.
                configurl = ConfigDecryptor.decrypt(configurl, "YOUR_CONFIG_DECRYPT_KEY");
                Logger.debug("config","启动位置，解密config配置项成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //2、初始化基础的configBean配置，并存到缓存中
        String configCacheKey = "";
        // configCacheKey is a blank literal, so this first branch runs and the asset text is
        // parsed.
        if (StringUtils.isBlank(configCacheKey)) {
            configBean = ConfigBean.objectFromData(configurl);
        } else {
            configBean = ConfigBean.objectFromData(configCacheKey);
        }
        // The text is cached under "configCacheKey" only when it parsed; a failed parse gets a
        // default bean and writes nothing to the cache.
        if (configBean == null) {//解析出错，手动新建一个configBean
            configBean = ConfigBean.createConfigBean();
        }else{
            mCache.put("configCacheKey", configurl);
        }
        // app_name_en is made to mirror postSid for code that reads app_name_en.
        configBean.app_name_en = configBean.postSid;
        // Each block below gives a null section a default object, because initMobSDK, onCreate and
        // the other init methods dereference these sections directly.
        if (configBean.OverallSetting == null) {
            configBean.OverallSetting = new ConfigBean.OverallSettingBean();
        }
        if (configBean.OverallSetting.OthersSDK == null) {
            configBean.OverallSetting.OthersSDK = new ConfigBean.OthersSDKBean();
        }
        if (configBean.OverallSetting.XunfeiSDK == null) {
            configBean.OverallSetting.XunfeiSDK = new ConfigBean.XunfeiSDKBean();
        }
        if (configBean.thirdParam == null) {
            configBean.thirdParam = new ConfigBean.thirdParamBean();
        }
        if (configBean.ListFunctionSetting == null) {
            configBean.ListFunctionSetting = new ConfigBean.ListFunctionSettingBean();
        }
        if (configBean.DetailsSetting == null) {
            configBean.DetailsSetting = new ConfigBean.DetailsSettingBean();
        }
        if (configBean.TopOldSetting == null) {
            configBean.TopOldSetting = new ConfigBean.TopOldSettingBean();
        }
        if (configBean.TopNewSetting == null) {
            configBean.TopNewSetting = new ConfigBean.TopNewSettingBean();
        }
        if (configBean.NewsListSetting == null) {
            configBean.NewsListSetting = new ConfigBean.NewsListSettingBean();
        }
        if (configBean.BannerSetting == null) {
            configBean.BannerSetting = new ConfigBean.BannerSettingBean();
        }
        if (configBean.ShareSetting == null) {
            configBean.ShareSetting = new ConfigBean.ShareSettingBean();
        }
        if (configBean.UserCenterSetting == null) {
            configBean.UserCenterSetting = new ConfigBean.UserCenterSettingBean();
        }
        if (configBean.EpaperSetting == null) {
            configBean.EpaperSetting = new ConfigBean.EpaperSettingBean();
        }
        if (configBean.EngineerSetting == null) {
            configBean.EngineerSetting = new ConfigBean.EngineerSettingBean();
        }
        if (configBean.LeakSetting == null) {
            configBean.LeakSetting = new ConfigBean.LeakSettingBean();
        }
        if (configBean.FenceSetting == null) {
            configBean.FenceSetting = new ConfigBean.FenceSettingBean();
        }
        // These engineer values are fixed here and override whatever the config file held.
        configBean.EngineerSetting.app_token_version = "4.0";
        configBean.EngineerSetting.addWebviewRefererHeader = true;
        configBean.EngineerSetting.appVersion = "20250916";
        configBean.EngineerSetting.version = "15";
        configBean.EngineerSetting.app_source = "4";
    }

    /**
     * Initializes the analytics SDK once, only when both MaidianSDK switches are on. The flag is
     * set before init, so a thrown error is swallowed and not retried.
     */
    public void initShuWenSDK() {
        if(!initedShuwenSDK){
            // MaidianSDK is not among the sections defaulted in initConfigBean, so the config file
            // has to provide it.
            ConfigBean.MaidianSDKBean enginnerSetting = configBean.OverallSetting.MaidianSDK;
            if(enginnerSetting.news_analytics_upload_immediately && enginnerSetting.use_news_analytics) {
                try {
                    initedShuwenSDK = true;
                    SHWAnalytics.init(applicationContext);
                } catch (Exception ex) {
                }
            }
        }
    }

    public void initXiaoETongSDK() {
        // Init needs consent, the FenceSetting switch and a XiaoE block in configresponse; if any
        // one is missing, sensitive APIs are only disabled.
        if(!isAgreePrivacy || !configBean.FenceSetting.open_xiaoetong_sdk || configresponse == null || configresponse.getXiaoe() == null) {
            XiaoEWeb.disableSensitiveApi();
        } else {
            XiaoEWeb.init(this, configresponse.getXiaoe().getApp_id(), configresponse.getXiaoe().getSdk_app_id(), XiaoEWeb.WebViewType.X5);
            XiaoEWeb.isOpenLog(false);// 设置是否打印日志
        }
    }

    public void initXunfeiSDK() {
        // Runs only with consent and when either TTS switch equals "1", ignoring case; the Xunfei
        // app id is passed after the "appid=" prefix.
        if (isAgreePrivacy && ("1".equalsIgnoreCase(configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(configBean.DetailsSetting.isShowSpeechTSS)) && configBean.OverallSetting.XunfeiSDK != null) {
            SpeechUtility.createUtility(this, "appid=" + configBean.OverallSetting.XunfeiSDK.xunfeiAppID);
        }
    }

    public void initYouzanSDK() {
        // A null OthersSDK or a false youzan_sdk_init_switch skips init.
        ConfigBean.OthersSDKBean othersSDKBean = configBean.OverallSetting.OthersSDK;
        if (othersSDKBean != null && othersSDKBean.youzan_sdk_init_switch) {
            YouzanSDK.init(this, othersSDKBean.youzanClientId, new YouZanSDKX5Adapter());
        }
    }
    /**
     * Needs appJNIStr from onCreate. Without consent it only logs -1. A non-zero init result makes
     * it call itself again until tigerTallyRetryCount passes 3.
     */
    public void initAliTigerTally(){
        try {
            if(!StringUtils.isBlank(appJNIStr) && !initedAlitiger){
                if(isAgreePrivacy){
                    int ret = TigerTallyAPI.init(getApplicationContext(), appJNIStr, TigerTallyAPI.CollectType.DEFAULT);
                    Logger.info("AliSDK","ret:" + ret);
                    if(ret == 0){
                        // After init returns 0, the cached account's uid is bound as a string, and
                        // initedAlitiger then blocks later calls.
                        if(getAccountInfo() != null){
                            TigerTallyAPI.setAccount(getAccountInfo().getUid() + "");
                        }
                        initedAlitiger = true;
                    }else{
                        // 初始化失败时重试
                        if(tigerTallyRetryCount <= 3){
                            tigerTallyRetryCount += 1;
                            initAliTigerTally();
                        }
                    }
                }else{
                    Logger.info("AliSDK","ret:" + -1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports the process end to UMeng only with consent, finishes all tracked activities, then
     * ends the JVM with status 0; nothing after System.exit runs.
     */
    public void exitApp() {
        try {
            if(isAgreePrivacy) {
                MobclickAgent.onKillProcess(applicationContext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ActivityStack.getInstance().finishAll();
        System.exit(0);
    }

    /**
     * Parses the cached "login" JSON; a missing or blank entry gives null, and any exception also
     * returns null.
     */
    public Account getAccountInfo() {
        try {
            String userCacheString = mCache.getAsString("login");
            Account account = null;
            if (userCacheString == null || userCacheString.trim().equals("")) {
            } else {
                account = Account.objectFromData(userCacheString);
            }
            // 缓存中的账号既无 Sid 也无 Uid 时视为无效，清除登录缓存
            if (account == null || account.getSid() != null || account.getUid() != 0) {
                return account;
            } else {
                mCache.remove("login");
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }
    /**
     * Builds the config lazily, which needs mCache already set by onCreate.
     */
    public ConfigBean getConfigBean() {
        if (configBean == null)
            initConfigBean();
        return configBean;
    }

    /**
     * Builds the tracker from loaded settings, then sends a session end with an empty summary
     * item; exceptions are printed and ignored.
     */
    public void initTracker() {
        try {
            TrackerSettings settings = new TrackerSettings(this);
            settings.loadConfig();
            trackerManager = new TrackerDispatcher(settings);
            SummaryItem summaryItem = new SummaryItem();
            trackerManager.notifySessionEnd(summaryItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the X5 loading options first. It starts the X5 environment only when canLoadX5 reports
     * false; otherwise it stops any pending core download.
     */
    public void initTbsSdk() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Logger.debug("X5Log", "X5加载内核是否成功：" + isX5Core);
            }
            @Override
            public void onCoreInitFinished() {
                Logger.debug("X5Log", "X5加载内核完成");
            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Logger.info("X5Log", "X5内核下载完成，onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.info("X5Log","X5内核安装完成，onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Logger.info("X5Log","onDownloadProgress:"+progress);
            }
        });
        boolean canLoadX5 =  QbSdk.canLoadX5(ReaderApplication.getInstace());
        Logger.info("X5Log", "canLoadX5:" + canLoadX5);
        if (canLoadX5) {//如果可以加载X5，那么就不需要再次初始化了
            TbsDownloader.stopDownload();
            Logger.debug("X5Log","返回可以加载x5，所以不用重复初始化");
        } else {
            QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
        }
    }

    /**
     * Stores the raw user info string that getAccountInfo later parses.
     */
    public void updateAccountInfo(String userinfo) {
        mCache.put("login", userinfo);
    }


    /**
     * Resolution order: one-key grey when gray mode is on and ifIsThemeColor is false; then
     * themeColor in light mode or darkThemeColor in dark mode; otherwise the configured
     * theme_color. Color.parseColor throws on a malformed string.
     */
    public int getThemeColor(boolean ifIsThemeColor) {
        if (getInstace().isOneKeyGray && !ifIsThemeColor) {
            return getResources().getColor(R.color.one_key_grey);
        }
        ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
        if (themeData != null && !StringUtils.isBlank(themeData.themeColor)) {
            if (!getInstace().isDarkMode) {
                return Color.parseColor(themeData.themeColor);
            } else {
                // In dark mode with a blank darkThemeColor, themeColor is skipped and the config
                // theme_color below is used.
                if (!StringUtils.isBlank(themeData.darkThemeColor)) {// 未设置深色主题色时，用全局主题色
                    return Color.parseColor(themeData.darkThemeColor);
                }
            }
        }
        return Color.parseColor(configBean.OverallSetting.theme_color);
    }

    public boolean isThemeColor(String ifIsThemeColor) {
        // True when the string equals the configured theme_color, or parses to the same ARGB int
        // as the theme_color resource. The parse runs only if the string check fails, and it
        // throws on a malformed colour.
        return (!StringUtils.isBlank(ifIsThemeColor) && (ifIsThemeColor.equals(configBean.OverallSetting.theme_color) || getResources().getColor(R.color.theme_color) == Color.parseColor(ifIsThemeColor)));
    }


    /**
     * Fills in a default server when empty and appends "/api/" if missing, storing the result
     * back. Example: "host/uc" becomes "host/uc/api/", and later calls return it unchanged.
     */
    public String getUcUrl() {
        if (StringUtils.isEmpty(memberCenterServer)) {
            memberCenterServer = "https://h5-uc-api.example/api/";
        }
        if (!memberCenterServer.contains("/api/")) {
            memberCenterServer += "/api/";
        }
        return memberCenterServer;
    }

    public void checkOpenMustLogin(Activity activity) {
        if (activity != null && (configBean != null && configBean.UserCenterSetting.is_need_login_into_app)) {
            // Posted on the decor view with a 1000 ms delay; when it runs, an activity that is
            // still alive is finished and the whole app exits.
            activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                        exitApp();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Clears the cached login and avatar, empties the stored WeChat openId and its binding, then
     * marks the user logged out.
     */
    public void LoginOutClearCacheData(Activity activity) {
        mCache.remove("login");
        mCache.remove("userphoto.png");
        WechatAuthHelper.getInstance().saveOpenId("");
        WechatAuthHelper.getInstance().bindThirdAccount(activity, "");//清空openID
        UserAccountManager.logout();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, so the base context exists when MultiDex loads the
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        Logger.warn(TAG, TAG + "-onLowMemory-");
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    public static ReaderApplication getInstace() {
        return applicationContext;
    }


    /**
     * With no activity, nothing happens and the callback is not called. Without consent, the
     * request is parked in a PrivacyAgreeListener and the privacy dialog is shown; the permission
     * dialog appears only after the user agrees. With consent, it shows the permission dialog at
     * once.
     */
    public void checkPrivacyAndStartPermissionRequest(BaseActivity activity, String permission, PermissionResultCallback callback, String... permissions) {
        if (activity == null) {
            return;
        }
        if (!getInstace().isAgreePrivacy) {
            activity.setmOnPrivacyClickListener(new PrivacyAgreeListener(this, activity, permission, callback, permissions));
            activity.showPrivacyDialog();
        } else {
            // Handled the same way as PermissionDialogCallback: success forwards the Boolean,
            // while failure opens settings for the permission and reports false.
            activity.showPermissionDialog(permission, new DataCallback() {
                         @Override
                         public void onStart() {}
                         @Override
                         public void onSuccess(Object data) {
                             onPermissionGranted((Boolean) data);
                         }
                         @Override
                         public void onFail(Object data) {
                             onPermissionDenied((Boolean) data);
                         }
                         public void onPermissionGranted(Boolean boolR) {
                             if (callback != null) {
                                 callback.onResult(boolR);
                             }
                         }
                         public void onPermissionDenied(Boolean boolR) {
                             activity.onPermissionsGoSetting(permission);
                             if (callback != null) {
                                 callback.onResult(false);
                             }
                         }
                     }
                    , permissions);
        }
    }

    public interface PermissionResultCallback {
        void onResult(boolean isGranted);
    }


    /**
     * Finds this process's name by matching its pid in the running-process list. It returns null
     * for a null context, for no match, or for any exception, such as a null list.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        try{
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Initializes Getui push only when the stored pushState, which defaults to true, and consent
     * both hold. ICCID, IP and advertising-id collection are switched off before initialize.
     */
    public void parseManifests() {

        SharedPreferences checkState = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        boolean pushState = checkState != null && checkState.getBoolean("pushState", true);
            if(pushState && isAgreePrivacy) {
                //个推只在同意协议后初始化一次
                if(!isInitedSDK_GeTui){
                    PushManager.getInstance().setIccIdEnable(this.getApplicationContext(), false);
                    PushManager.getInstance().setIpEnable(this.getApplicationContext(), false);
                    PushManager.getInstance().setAdvertisingIdEnable(this.getApplicationContext(), false);
                    PushManager.getInstance().initialize(this.getApplicationContext());
                    String pkgName = this.getApplicationContext().getPackageName();
                    if(!StringUtils.isEmpty(pkgName)){
                        try {
                            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                            Bundle bundle = appInfo.metaData;
                            // The done flag is set only when the meta-data bundle exists;
                            // otherwise a later call initializes push again.
                            if(bundle != null) {
                                isInitedSDK_GeTui = true;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
    }

    @Override
    public void onCreate() {

        // Set first, because initConfigBean below reads applicationContext and mCache.
        applicationContext = (ReaderApplication) this.getApplicationContext();
        mCache = CacheManager.get(this);
        // Consent counts only when the cached value is exactly "true"; anything else, including a
        // missing entry, means not agreed.
        isPprove = mCache.getAsString("cache_private_where_or_not_approve");
        if (!StringUtils.isEmpty(isPprove) && "true".equals(isPprove)) {
            isAgreePrivacy = true;
            isInitedSDK = true;
        } else {
            isAgreePrivacy = false;
            isInitedSDK = false;
        }

            super.onCreate();
            if(applicationContext == null){
                applicationContext = (ReaderApplication) this.getApplicationContext();
            }

            OSSLogToFileUtils.getInstance().setUseSdCard(false);
            // Pre-init runs whether or not consent exists; initUMengSDK does the full init later.
            preInitUMeng();
            initConfigBean();
            try {
                // appJNIStr has to be set before initAliTigerTally, which returns early while it
                // is blank.
                appJNIStr = new LibLibrary().getString();
                initAliTigerTally();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            olderVersion = "true".equals(mCache.getAsString("olderVersion"));
            // 获取设备的屏幕宽度和高度
            screenWidth = ScreenUtils.getScreenWidth(this);
            screenHeight = ScreenUtils.getScreenHeight(this);
            staBarHeight = ScreenUtils.getStatusBarHeight(this);
            flutterEngineGroup = new FlutterEngineGroup(this);
            ToastUtils.init(this);
            // The toast layout follows olderVersion, read just above from the cache.
            ToastUtils.setLayout(olderVersion ? R.layout.older_toast_layout : R.layout.normal_toast_layout);
            // Toasts sit 100 dp above the bottom edge, converted to pixels for this screen.
            ToastUtils.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(this, 100.0f));
            // Both SDKs receive the stored consent result before any of the feature calls below.
            MobSDK.submitPolicyGrantResult(new PrivacyDisabledController(), isAgreePrivacy);// 提交隐私授权结果
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), isAgreePrivacy);

            boolean openLocationPermission = configBean.OverallSetting.open_location_permission;

            if (isAgreePrivacy) {
                String processName = null;
                // Application.getProcessName exists from API 28; on older versions processName
                // stays null, the comparison fails and no SDK starts here.
                if (DeviceUtils.isAtLeastP()) {
                    processName = Application.getProcessName();
                }
                Logger.info(TAG, "onCreate() 当前进程: " + processName);
                String packageName = this.getPackageName();
                // Only the main process, whose name equals the package name, starts these SDKs;
                // other processes skip them.
                if (packageName.equals(processName)) {
                    Logger.info(TAG, "只在主进程初始化sdk：" + processName);
                    parseManifests();
                    initAdvSDK();
                    HybridManager.get().initHybridSDK();
                    initMobSDK();//初始化MobSDK
                    initBaiDuSDK();
                }
            }else {
                // Without consent, X5 receives the literal strings "model" and "serial" as its
                // identity data, not device values.
                Bundle myBundle = new Bundle();
                myBundle.putString("model", "model");
                myBundle.putString("serial", "serial");

                QbSdk.setUserID(applicationContext, myBundle); // 设置X5唯一标识

                QbSdk.disableSensitiveApi();// 未同意隐私协议时关闭敏感接口
                XiaoEWeb.disableSensitiveApi();
            }
            // Both blocks read openCrash: it enables crash recovery and also routes Getui debug
            // logs to Logger.
            if (configBean.FenceSetting.openCrash) {
                initCrashRecovery();
            }
            if (configBean.FenceSetting.openCrash) {//个推的日志收集
                PushManager.getInstance().setDebugLogger(applicationContext, new IUserLoggerInterface() {
                    @Override
                    public void log(String s) {
                        Logger.debug("push", s);
                    }
                });
            }

            allTextBold = configBean.OverallSetting.isAllTextBold;
            /*
            如果未配置字体或字体加载失败，则使用字体加粗设置：
                 "0" 使用 DEFAULT_BOLD，其余使用 DEFAULT
             */
            if (StringUtils.isEmpty(configBean.OverallSetting.font_name)) {
                if (allTextBold != null && allTextBold.equals("0")) {
                    fontTypeface = Typeface.DEFAULT_BOLD;
                } else {
                    fontTypeface = Typeface.DEFAULT;
                }
            } else {//当配置了自定义字体名称时，使用assets中的字体
                // Example: font_name "a.ttf" loads assets/fonts/a.ttf; if that throws, "0" gives
                // DEFAULT_BOLD and any other value, including null, gives DEFAULT.
                try {
                    fontTypeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/" + configBean.OverallSetting.font_name);
                } catch (Exception ex) {
                    if (allTextBold != null && allTextBold.equals("0")) {
                        fontTypeface = Typeface.DEFAULT_BOLD;
                    } else {
                        fontTypeface = Typeface.DEFAULT;
                    }
                }
            }
            // On background: reports a screen event, marks the location column ready and shows a
            // toast if the leak setting is on. On foreground, after the first time: clears that
            // flag and reports the screen event.
            ForegroundObserver fg = ForegroundObserver.get(this);
            fg.addListener(new ForegroundObserver.ForegroundListener() {
                @Override
                public void onBackground() {
                    Logger.info(TAG, "切换到后台");
                    submitScreenEvent(true);
                    LocationColumnHelper.getInstance().locationReady = true;
                    if(configBean.LeakSetting.openPreventDetector){
                        ToastUtils.show("示例应用进入后台运行");
                    }
                    // The upload sits in the else branch, so it runs only when isOpenForce is
                    // true; the foreground handler below follows the same pattern.
                    if(!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                    }else{
                        ClientInfoUploader sendTxt = new ClientInfoUploader();
                        String siteCode = "";
                        sendTxt.uploadIfAgreed("app_background", siteCode);
                    }
                }

                @Override
                public void onForeground() {
                    // 首次回到前台（应用启动）不上报
                    if(!isFirstResume){
                        Logger.info(TAG, "切换到前台");
                        LocationColumnHelper.getInstance().locationReady = false;
                        if(!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        }else{
                            ClientInfoUploader sendTxt = new ClientInfoUploader();
                            String siteCode = "";
                            sendTxt.uploadIfAgreed("app_foreground", siteCode);
                        }
                        submitScreenEvent(false);
                    }
                    isFirstResume = false;
                }
            });

            try {
                String pkgName = getPackageName();
                appVersionName = getPackageManager().getPackageInfo(pkgName, 0).versionName;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    public void computeUnReadCount(AccountBaseInfo.InteractionEntity interactionBeans) {
    }

    /**
     * Sets up crash recovery to restart into the new or old home screen, depending on userNewHome,
     * and to restore the activity stack. Crashes in the background are not recovered, and each
     * crash detail is logged under the "crash" tag.
     */
    private void initCrashRecovery() {
        Recovery.getInstance()
                // 调试模式，开启日志
                .debug(true)
                // 在后台时发生崩溃不进行恢复
                .recoverInBackground(false)
                // 恢复 Activity 栈
                .recoverStack(true)
                // 配置App发生崩溃时，将重新启动展示给用户的 Activity
                .mainPage(userNewHome ? HomeActivityNew.class : HomeActivity.class)
                .recoverEnabled(true)
                // 配置 App 崩溃的回调方法，可以获取到错误消息以及堆栈信息
                .callback(new CrashCallback() {
                    @Override
                    public void onThrowable(Throwable throwable) {
                        Logger.debug("crash","throwable:"+throwable.getMessage());
                    }
                    @Override
                    public void onStackTrace(String stackTrace) {
                        Logger.debug("crash","stackTrace:"+stackTrace);
                    }
                    @Override
                    public void onCause(String cause) {
                        Logger.debug("crash","cause:"+cause);
                    }
                    @Override
                    public void onException(String exception, String throwClassName, String throwMethodName, int throwCodeLink) {
                        Logger.debug("crash","exception:"+exception+"---throwClassName:"+throwClassName+"---throwMethodName:"+throwMethodName+"---throwLineNumber:"+throwCodeLink);
                    }
                })
                .silent(false, Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
                .init(this);
    }

    /**
     * Example: with ipSwitch "1", ip "X" gives "   IP：X". A blank ip with a non-blank second
     * argument gives "   IP：未知". Both blank, or the switch off, gives "".
     */
    public String getIpLocationStr(String ip, String isLocationSuccessIpStr) {
        String ipLocationStr = "";
        if (ReaderApplication.getInstace().showIPLocation()) {//无法获取地理位置的写未知
            if (StringUtils.isBlank(ip) && !StringUtils.isBlank(isLocationSuccessIpStr)) {
                ipLocationStr += "   " + "IP：未知";
            } else if (StringUtils.isBlank(ip) && StringUtils.isBlank(isLocationSuccessIpStr)) {
                ipLocationStr = "";
            } else if (!StringUtils.isBlank(ip)) {
                ipLocationStr += "   " + "IP：" + ip;
            }
        } else {
            ipLocationStr = "";
        }
        return ipLocationStr;
    }

    public boolean showIPLocation() {
        // True only for a loaded configresponse whose theme.ipSwitch is exactly "1".
        if (configresponse != null && configresponse.theme != null && "1".equals(configresponse.theme.ipSwitch)) {
            return true;
        }
        return false;
    }

    public void commitColumnJiFenBehavior(String columnid, String ipaddress) {
        // Submits behavior code "16" for the column only when logged in with a valid cached
        // account; ipaddress is only logged.
        if (UserAccountManager.loggedIn && getAccountInfo() != null) {
            Logger.warn(TAG, TAG + "-JifenBehaviorService-栏目积分," + ipaddress);
            UserBehaviorManager.getInstance().commitBehavior("16", columnid);
        }
    }

    /**
     * Sends a view-end event with enabled set to isSubmit only while some audio source is playing.
     * The background handler passes true and the foreground handler false. It needs trackerManager
     * from initTracker.
     */
    public void submitScreenEvent(boolean isSubmit) {
        // 仅在有音频播放时上报
        if((AudioContentManager.getInstance().active && AudioContentManager.getInstance().playing)
                || AudioNotificationManager.getInstance().playing
        || AudioPlayer.isPlaying()|| AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing){
            ColumnInfo columnInfo = new ColumnInfo();
            columnInfo.setEnabled(isSubmit);
            trackerManager.notifyViewEnd(columnInfo);
        }
    }


}
