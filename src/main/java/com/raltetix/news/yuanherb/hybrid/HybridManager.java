/*
 * Keeps one process-wide manager for the hybrid SDK. get creates it lazily, reads the
 * openHybridSDK switch from the application config and starts asynchronous checks that record
 * whether the WeChat, QQ and Weibo clients are installed. getAppToken returns the cached token,
 * fetches one when the cache is empty, and falls back to the device ID when the fetch throws.
 * initHybridSDK, openHybridPage and updateLoginState are gated by the config switch, and
 * openHybridPage requests initialization before anything else.
 */
package com.raltetix.news.yuanherb.hybrid;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import app.request.ApiClient;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import logging.Logger;

import cache.CacheManager;

public class HybridManager {
    /**
     * Tag passed to every Logger call in this class.
     */
    public static String HybridTag = "heracles_applets——app";

    /**
     * Volatile so that the unlocked null check in get sees a fully published instance under
     * double-checked locking.
     */
    private static volatile HybridManager mInstance;
    /**
     * Written from the ShareSDK callbacks started in get; each flag stays false until its callback
     * delivers a result.
     */
    public boolean isInstallSina;
    public boolean isInstallQQ;
    public boolean isInstallWechat;
    /**
     * Copied from config in get; it is false when reading the config throws.
     */
    private boolean openHybridSDK;
    private boolean isInitialized = false;
    // 主线程Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 检查分享是否安装
     */
    private void checkIsInstallThridApp() {
        // For each platform, the instance registered with ShareSDK is used when present; otherwise
        // a new platform object runs the same client check.
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        if (wx != null) {
            wx.isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    isInstallWechat = aBoolean;
                }
            });
        } else {
            new Wechat().isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    isInstallWechat = aBoolean;
                }
            });
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq != null) {
            qq.isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    isInstallQQ = aBoolean;
                }
            });
        } else {
            new QQ().isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    isInstallQQ = aBoolean;
                }
            });
        }

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sina != null) {
            sina.isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    isInstallSina = aBoolean;
                }
            });
        } else {
            new SinaWeibo().isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    isInstallSina = aBoolean;
                }
            });
        }
    }

    public static HybridManager get() {
        if (mInstance == null) {
            synchronized (HybridManager.class) {
                if (mInstance == null) {
                    try {
                        mInstance = new HybridManager();
                        // Any exception along this config chain, such as a null configBean or
                        // FenceSetting, lands in the catch and turns the switch off.
                        boolean openHybridSDK = ReaderApplication.getInstace().configBean.FenceSetting.openHybridSDK;
                        // The lock is reentrant and mInstance is already set, so this get call
                        // returns the new instance rather than creating another.
                        HybridManager.get().openHybridSDK = openHybridSDK;
                    } catch (Exception e) {
                        HybridManager.get().openHybridSDK = false;
                    }
                    // Runs once, on first creation only, after the switch has been set.
                    mInstance.checkIsInstallThridApp();
                }
            }
        }
        return mInstance;
    }

    public String getAppToken() {
        // Reads the app_token entry from CacheManager. A token fetched below is returned but not
        // written back here, so while the cache is empty every call fetches again.
        String appToken = CacheManager.get(ReaderApplication.applicationContext).getString("app_token");
        if (StringUtils.isEmpty(appToken)) {
            try {
                Logger.debug(HybridManager.HybridTag, "开始请求");
                // Runs on the calling thread; an exception of any kind switches to the device ID
                // below.
                appToken = ApiClient.getInstance().fetchAppTokenSync();
                Logger.debug(HybridManager.HybridTag, "token请求成功：" + appToken);
            } catch (Exception e) {
                // deviceID comes from the common request parameters, so on failure the caller gets
                // that identifier instead of an exception.
                String deviceId = CommonUtils.buildCommonParams().get("deviceID");
                Logger.error(HybridManager.HybridTag, "appToken请求失败，备用DeviceID：" + deviceId);
                appToken = deviceId;
            }
        } else {
            Logger.debug(HybridManager.HybridTag, "本地appToken存在：" + appToken);
        }
        return appToken;
    }

    public void initHybridSDK() {
        // The flag is read through get(), the singleton, not through this object.
        if (get().openHybridSDK) {
            Logger.error(HybridTag, "----------------手动调用SDK初始化----------------");
            // Repeat calls return here once isInitialized is true.
            if (isInitialized) {
                Logger.error(HybridTag, "SDK 已经初始化");
                return;
            }
            // 确保在主线程执行
            mainHandler.post(() -> {
            });
        }
    }

    public void openHybridPage(String pagePath) {
        // A path that StringUtils.isEmpty reports as empty does nothing. Otherwise initialization
        // is requested, and that request is itself skipped when the switch is off.
        if (!StringUtils.isEmpty(pagePath)) {
            initHybridSDK();
        }
    }

    /**
     * 更新登录状态
     */
    public void updateLoginState(boolean isLogin) {
        if (get().openHybridSDK) {
        }
    }
}
