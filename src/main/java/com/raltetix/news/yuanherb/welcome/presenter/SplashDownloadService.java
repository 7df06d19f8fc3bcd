/*
 * Background worker that fetches the app configuration at splash time and reports the outcome to a
 * ResultReceiver passed in the start intent. With a network, it asks ColumnRepository to load the
 * config and, on success, copies the theme settings into the application and stores the server
 * URLs. Without a network, it restores a previously cached config JSON. Each outcome is sent with
 * result code 8344 and a DownloadProgress value of 202 (success, config attached), 207 (success,
 * app should close) or 206 (failure), which SplashPresenterImpl interprets.
 */
package com.raltetix.news.yuanherb.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.ConfigCallBackBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;

import app.api.ColumnRepository;
import cache.CacheManager;
import callback.DataCallback;
import logging.Logger;

public class SplashDownloadService extends IntentService {

    /**
     * Set in onCreate, and applyServerUrls writes the server settings onto it.
     */
    private ReaderApplication app = null;
    private ResultReceiver resultReceiver = null;
    private long startTime = 0;
    private long endTime = 0;

    public CacheManager cacheManager;
    private Context context;

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication is cast to ReaderApplication here and to ThemeData in applyConfig, so the
        // application object must be an instance of both.
        app = (ReaderApplication) getApplication();
        context = app.getApplicationContext();
        cacheManager = CacheManager.getInstance(context);
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        if (null != workIntent) {
            try {
                // The intent must carry the ResultReceiver under the key receiver. Every report in
                // this class, success or failure, goes through this field.
                resultReceiver = workIntent.getParcelableExtra("receiver");
                Logger.log("=======SplashDownloadService===", resultReceiver.toString());

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Resets the shared repository's counter to 0 so a count left from an earlier
                    // run does not carry into this load.
                    ColumnRepository.getInstance().retryCount=0;
                    ColumnRepository.getInstance().loadConfig(new DataCallback() {
                        @Override
                        public void onFail(Object result) {
                            // The result is cast to ConfigCallBackBean, so loadConfig must deliver
                            // that type on failure as well as on success.
                            ConfigCallBackBean bean = (ConfigCallBackBean) result;
                            sendDataError(bean);
                        }
                        // Reports failure 206 without reading the bean, so a null bean is
                        // acceptable here.
                        public void sendDataError(ConfigCallBackBean bean) {
                            Logger.d("SplashDownloadService", "SplashDownloadService-4");
                            Bundle bundle = new Bundle();
                            bundle.putInt("DownloadProgress", 206);//config failed
                            resultReceiver.send(8344, bundle);
                        }
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSuccess(Object result) {
                            ConfigCallBackBean bean = (ConfigCallBackBean) result;
                            handleConfig(bean);
                        }
                        // A null bean or configResponse is reported to the receiver as failure 206.
                        public void handleConfig(ConfigCallBackBean bean) {
                            if (null != bean && null != bean.configResponse) {
                                applyConfig(bean.configResponse);
                            } else {
                                sendDataError(bean);
                            }
                        }
                    });
                } else {
                    // With no connectivity, no request is made and the cached config is used
                    // instead.
                    loadOfflineConfig();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putInt("DownloadProgress", 206);//config failed
                resultReceiver.send(8344, bundle);
            }
        }
    }

    /**
     * A null config or a null theme reports 206. Otherwise it copies the server theme into the
     * ThemeData application and applies the server URLs. It then reports 207 if closeApp is 1, and
     * 202 with the config attached if not.
     */
    private void applyConfig(ConfigResponse config) {
        if (null != config && null != config.theme) {
            ThemeData theme = (ThemeData) getApplication();
            // An empty server theme colour falls back to theme_color from the app's own config
            // bean.
            if(StringUtils.isEmpty(config.theme.themeColor)){
                theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
            }else {
                theme.themeColor = config.theme.themeColor;
            }
            theme.themeGray = config.theme.themeGray;
            // Grey mode 0 with no server colour is forced to 2. For example, themeColor empty and
            // themeGray 0 gives themeGray 2, while a set themeColor keeps 0.
            if(theme.themeGray==0&&StringUtils.isEmpty(config.theme.themeColor)){
                theme.themeGray = 2;
            }
            theme.themTopBg = config.theme.themTopBg;
            theme.isHideAllReadCount = config.theme.isHideAllReadCount;
            theme.isHideAllPublishDate = config.theme.isHideAllPublishDate;
            theme.isHideArticleSource = config.theme.isHideArticleSource;
            theme.isHideContributeReadCount = config.theme.isHideContributeReadCount;
            theme.isHideContributeDisucssCount = config.theme.isHideContributeDisucssCount;
            theme.isHideContributePraiseCount = config.theme.isHideContributePraiseCount;
            theme.placeholderImg = config.theme.placeholderImg;
            theme.placeVoice = config.theme.placeVoice;
            theme.placeVideo = config.theme.placeVideo;
            theme.elderMode = config.theme.elderMode;
            theme.ipSwitch = config.theme.ipSwitch;
            theme.interestLabelCheck = config.theme.interestLabelCheck;
            theme.darkSwitch = config.theme.darkSwitch;
            theme.closeDiscuss=config.theme.closeDiscuss;
            theme.rememberAppShareLocation=config.theme.rememberAppShareLocation;
            theme.configResponse = config;
            // Only the value "0" turns elder mode off, in both the cache flag and the application
            // field. Any other value leaves both as they were.
            if ("0".equals(config.theme.elderMode)) {
                //关闭老人模式，将缓存中标识改为关闭
                cacheManager.put("olderVersion", "false");
                ReaderApplication.getInstace().olderVersion = false;
            }
            applyServerUrls(config);
            Bundle bundle = new Bundle();
            // closeApp is compared case-insensitively. The 207 bundle carries no config, so the
            // receiver gets nothing to show.
            if ("1".equalsIgnoreCase(config.closeApp)) {
                bundle.putInt("DownloadProgress", 207);//config successful and close App
                resultReceiver.send(8344, bundle);
            } else {
                bundle.putInt("DownloadProgress", 202);//get config successful
                bundle.putSerializable("configResponse",config);
                resultReceiver.send(8344, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("DownloadProgress", 206);//config failed
            resultReceiver.send(8344, bundle);
        }
    }
    /**
     * Rebuilds the config from the JSON cached under cache_config in the repository's prefs.
     * Unlike applyConfig, it sets only server URLs, not theme fields, and never reports 207 even
     * if the cached closeApp is 1.
     */
    public void loadOfflineConfig() {
        Logger.d("SplashDownloadService","离线模式");
        String strConfig = ColumnRepository.getInstance().prefs.getString("cache_config");
        ConfigResponse o = null;
        // A null or empty cached string skips parsing, and if no object results, failure 206 is
        // sent.
        if (strConfig != null && strConfig.length() > 0) {
            o= ConfigResponse.objectFromData(strConfig);
        }
        if (o != null) {
            applyServerUrls(o);
            Bundle bundle = new Bundle();
            bundle.putInt("DownloadProgress", 202);//get config successful
            bundle.putSerializable("configResponse",o);
            resultReceiver.send(8344, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("DownloadProgress", 206);//config failed
            resultReceiver.send(8344, bundle);
        }
    }


    /**
     * Overwrites the application's server URLs and its privacy and close-app texts with the
     * config's values, nulls included. The config passed in must not be null.
     */
    public void applyServerUrls(ConfigResponse configResponse){

        app.memberCenterServer = configResponse.getUcUrl();
        app.pnvsAndroidEncryptNew = configResponse.getPnvsAndroidEncrypt();
        app.pnvsStatus = configResponse.getPnvsStatus();
        app.mallUrl = configResponse.getMallUrl();
        app.configUrl = configResponse.getConfigUrl();
        app.privateTitle = configResponse.privateTitle;
        app.privateText = configResponse.privateText;
        app.privateUpdateVersion = configResponse.privateUpdateVersion;
        app.closeAppContent = configResponse.closeAppContent;
        app.closeAppTitle = configResponse.closeAppTitle;
    }
}
