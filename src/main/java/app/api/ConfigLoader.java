/*
 * DataCallback that ColumnRepository.loadConfig passes to the app token step. On success it signs
 * and sends the config request and gives the response to ConfigCallback. On failure it calls
 * loadConfig again while the repository's retryCount is below 3. The caller sees onStart before
 * signing, and a signing error ends in onFail(null).
 */
package app.api;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import logging.Logger;

class ConfigLoader implements DataCallback {
    final ColumnRepository repository;
    final DataCallback callback;

    ConfigLoader(ColumnRepository repository, DataCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(Object data) {
        // The token step passes the server URL as data; any non-String value throws
        // ClassCastException.
        String serverUrl = (String) data;
        retryConfig(serverUrl);
    }

    @Override
    public void onSuccess(Object data) {
        String serverUrl = (String) data;
        requestConfig(serverUrl);
    }

    /**
     * Ignores serverUrl and starts over from the token step. Each retry raises the shared counter,
     * so after three retries a failed token step ends with no callback.
     */
    public void retryConfig(String serverUrl) {
        if (repository.retryCount < 3) {
            Logger.info("log", "第一次失败，再次请求一次.");
            repository.loadConfig(callback);
            repository.retryCount++;
        }
    }

    public void requestConfig(String serverUrl) {
        if (callback != null)
            callback.onStart();

        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String userAgent = params.get("UserAgent");
        String nonce = params.get("nonce");
        String timeStamp = params.get("timeStamp");
        String deviceId = params.get("deviceID");
        String resVersion = params.get("resVersion");
        String sourceId = params.get("source");
        String userId = params.get("uid");
        String sId = params.get("sid");
        String version = params.get("version");
        String appVersion = params.get("appVersion");
        String tenant = params.get("tenant");
        try {
            // 签名
            String signUrl = StringUtils.joinUrl(serverUrl, "/api/getConfigDy");
            // The signature covers tenant, nonce, timestamp, version, app version, resource
            // version, device id and source, joined in that order with no separator. Unlike the
            // column request, it has no column id.
            String plainText = tenant + nonce + timeStamp
                    + version + appVersion + resVersion + deviceId + sourceId;
            String sign = SignUtils.sign(signUrl, plainText);

            // Recreates the Retrofit service for each config request, replacing the repository's
            // instance.
            repository.api = ServiceCreator.createService(ApiService.class);
            String configUrl = ApiRepository.getInstance().getConfigUrl(sId, userId, deviceId, sourceId, sign);
            String flowlessConfigUrl = StringUtils.formatUrl(configUrl, null);
            // Sends the formatted and full config URLs together with the tenant, server URL,
            // timestamp, nonce, version and user agent values.
            repository.configCall = repository.api.getWithAuthHeaders(
                    flowlessConfigUrl, configUrl,
                    tenant, serverUrl, timeStamp, nonce, version, userAgent
            );
            // silent is false, so ConfigCallback always answers the caller, falling back to the
            // cached config on failure.
            repository.configCall.enqueue(new ConfigCallback(this, nonce, deviceId, false));
        } catch (GeneralSecurityException e) {
            // Logged and reported to the callback, whose onStart has already fired.
            e.printStackTrace();
            if (callback != null)
                callback.onFail(null);
        }
    }
}
