/*
 * DataCallback that ColumnRepository.loadColumns passes to the app token step. Once that step
 * yields a server URL, it signs the column request and may give the cached columns JSON to the
 * caller at once. It then sends the request with ColumnsLoadCallback. In silent mode with a
 * non-empty cache, the caller gets the cached JSON first and the network result only refreshes the
 * cache. Otherwise the caller waits for the server. All results are JSON strings.
 */
package app.api;

import android.app.Activity;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

class ColumnsLoader implements DataCallback {
    final ColumnRepository repository;
    final String columnId;
    final DataCallback callback;
    /**
     * Allows the cached JSON to be delivered before the network answer.
     */
    final boolean silent;
    final Activity activity;

    ColumnsLoader(ColumnRepository repository, String columnId, DataCallback callback, boolean silent, Activity activity) {
        this.repository = repository;
        this.columnId = columnId;
        this.callback = callback;
        this.silent = silent;
        this.activity = activity;
    }

    @Override
    public void onFail(Object data) {
        // The token step passes the server URL as data; any non-String value throws
        // ClassCastException.
        String serverUrl = (String) data;
        retryColumns(serverUrl);
    }

    @Override
    public void onSuccess(Object data) {
        String serverUrl = (String) data;
        requestColumns(serverUrl);
    }

    @Override
    public void onStart() {
    }

    public void retryColumns(String serverUrl) {

    }

    /**
     * The signing follows the same field order as ColumnsFetcher, so both paths send the same
     * signature for the same inputs.
     */
    public void requestColumns(String serverUrl) {
        HashMap<String, String> header = ApiUrls.buildCommonParams();
        try {
            String nonce = header.get("nonce");
            String deviceId = header.get("deviceID");
            String timeStamp = header.get("timeStamp");
            String resVersion = header.get("resVersion");
            String sourceId = header.get("source");
            String version = header.get("version");
            String tenant = header.get("tenant");
            String appVersion = header.get("appVersion");
            String userId = header.get("uid");

            // 列表请求签名处理;
            String signUrl = StringUtils.joinUrl(serverUrl, "/api/getColumnsDy");
            String plainText = tenant + nonce
                    + timeStamp + version + appVersion
                    + resVersion + columnId + deviceId + sourceId;
            // A GeneralSecurityException is only printed, before onStart, so the caller receives
            // no callback at all.
            String sign = SignUtils.sign(signUrl, plainText);

            String url = ApiUrls.getColumnsVersionUrl(
                    header.get("sid"),
                    columnId,
                    header.get("deviceID"),
                    ReaderApplication.getInstace().configBean.EngineerSetting.version,
                    userId, sourceId, sign);

            if (callback != null)
                callback.onStart();

            // 读取缓存数据.
            String columnsJson = repository.getCachedColumnsJson(columnId);
            // 默认没有投递缓存;
            boolean cacheDelivered = false;
            // Example: silent is true and a JSON string is cached. The caller gets onStart, then
            // onSuccess with that JSON, and the request is queued with cacheDelivered true. When
            // silent is false or the cache is empty, the caller waits for the server.
            if (columnsJson != null && columnsJson.length() > 0 && silent) {
                // 请求成功之前先投递缓存 Json 数据给回调;
                cacheDelivered = true;
                if (callback != null) {
                    callback.onSuccess(columnsJson);
                }
            }

            // 此时投递过缓存，使服务器返回的数据只更新缓存，不再给回调;
            // 而没有投递缓存，等待服务器返回数据再给回调;
            boolean forCache = cacheDelivered;
            String flowlessUrl = StringUtils.formatUrl(url, null);
            // Shares columnsCall with the fetch path, so a load and a fetch running together
            // overwrite each other's handle.
            repository.columnsCall = ApiRepository.getInstance().getAllColumns(flowlessUrl, url, header, nonce, serverUrl);
            repository.columnsCall.enqueue(new ColumnsLoadCallback(this, nonce, deviceId, forCache));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
