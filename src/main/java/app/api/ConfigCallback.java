/*
 * Processes the config response. It decrypts the body, parses it into a ConfigResponse and passes
 * codes 404 and 405 straight to the caller. A successful config has its raw JSON and theme color
 * saved in prefs and becomes the application's configresponse. Every failure falls back to the
 * JSON saved under cache_config, so a config fetched earlier is still delivered when the network,
 * decryption or parsing fails. Invalid tokens clear app_token and reload the config, up to the
 * repository's shared retryCount limit.
 */
package app.api;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ConfigCallBackBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConfigCallback implements Callback {
    final ConfigLoader loader;
    final String nonce;
    final String deviceId;
    /**
     * ConfigLoader passes false, so the failure fallback and success delivery below are active.
     */
    final boolean silent;

    ConfigCallback(ConfigLoader loader, String nonce, String deviceId, boolean silent) {
        this.loader = loader;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.silent = silent;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The literal text "null" counts as no cache, as does an empty or absent value. If the
        // cached JSON cannot be parsed, the exception is printed and the caller gets no callback.
        if (!silent && loader.callback != null) {
            String cachedConfig = loader.repository.prefs.getString("cache_config");
            boolean hasCache = cachedConfig != null &&
                    !"null".equalsIgnoreCase(cachedConfig) &&
                    cachedConfig.length() > 0;
            if (hasCache) {
                try {
                    ConfigResponse configResponse = ConfigResponse.objectFromData(cachedConfig);
                    ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                    configCallBackBean.configResponse = configResponse;
                    configCallBackBean.code = configResponse.code;
                    loader.callback.onSuccess(configCallBackBean);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                loader.callback.onFail(null);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        String responseBodyStr = response.body().toString();
        if (StringUtils.isEmpty(responseBodyStr)) {
            onFailure(null, null);
            return;
        }
        try {
            String decry = StringUtils.decrypt(nonce, deviceId, responseBodyStr);
            ConfigResponse configResponse = ConfigResponse.objectFromData(decry);
            // A body that parses to null is handled like a network failure and falls back to the
            // cache.
            if (configResponse == null) {
                onFailure(null, null);
                return;
            }

            // Codes 404 and 405 go to the caller without being cached and regardless of silent.
            if ("404".equals(configResponse.code) || "405".equals(configResponse.code)) {
                ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                configCallBackBean.configResponse = configResponse;
                configCallBackBean.code = configResponse.code;
                loader.callback.onSuccess(configCallBackBean);
                return;
            }

            String msg = configResponse.msg;
            // A response counts as valid when success is true or msg is empty. A response with
            // success false and an empty msg is therefore saved too.
            if (configResponse.success || StringUtils.isEmpty(msg)) {
                // 保存配置 Json;
                loader.repository.prefs.putString("cache_config", decry);
                if (configResponse.theme != null && !StringUtils.isEmpty(configResponse.theme.themeColor)) {
                    String themeColor = configResponse.theme.themeColor;
                    loader.repository.prefs.putString("cache_config_theme_color", themeColor);
                }
                // 保存配置实例;
                ReaderApplication.getInstace().configresponse = configResponse;
                if (!silent && loader.callback != null) {
                    ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                    configCallBackBean.configResponse = configResponse;
                    configCallBackBean.code = configResponse.code;
                    loader.callback.onSuccess(configCallBackBean);
                }
                return;
            }

            // Only reached when success is false and msg is non-empty.
            if (!configResponse.success) {
                /**
                 *  app_token 过期或无效，删除本地保存的值;
                 *  即将重新获取 app_token 并重试请求配置.
                 */
                if (CommonUtils.isTokenInvalid(msg)) {
                    loader.repository.prefs.remove("app_token");
                    // Once retryCount reaches 3, an invalid token ends the request without any
                    // callback. Example: with retryCount at 2, one more reload runs and the count
                    // becomes 3; the next invalid token does nothing.
                    if (loader.repository.retryCount < 3) {
                        Logger.info("log", "第一次失败，再次请求一次.");
                        loader.repository.loadConfig(loader.callback);
                        loader.repository.retryCount++;
                    }
                } else {
                    onFailure(null, null);
                }
            } else {
                onFailure(null, null);
            }
        } catch (Exception ex) {
            // Decrypt or parse errors fall back to the cached config before the stack trace is
            // printed.
            onFailure(null, null);
            ex.printStackTrace();
        }
    }
}
