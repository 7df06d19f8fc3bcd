/*
 * DataCallback that ColumnRepository.fetchColumns passes to the app token step. When that step
 * succeeds with a server URL, it signs and sends the column request and hands the response to
 * ColumnsFetchCallback. The cached ColumnsResponse is read before the request goes out, so the
 * callback compares the server data against the cache as it was at request time.
 * ColumnsFetchCallback reads its fields back for the comparison, the retry and the tenant dialog.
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
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;

class ColumnsFetcher implements DataCallback {
    final ColumnRepository repository;
    final String columnId;
    /**
     * The caller's callback. It gets onStart just before the request and later onSuccess with a
     * ColumnsResponse or onFail(null).
     */
    final DataCallback callback;
    final Activity activity;
    /**
     * Enables the cache comparison in ColumnsFetchCallback.
     */
    final boolean silent;

    ColumnsFetcher(ColumnRepository repository, String columnId, DataCallback callback, Activity activity, boolean silent) {
        this.repository = repository;
        this.columnId = columnId;
        this.callback = callback;
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onFail(Object data) {
        // The token step passes the server URL as data; any non-String value throws
        // ClassCastException.
        String serverUrl = (String) data;
        retryFetch(serverUrl);
    }

    @Override
    public void onSuccess(Object data) {
        String serverUrl = (String) data;
        requestFetch(serverUrl);
    }

    @Override
    public void onStart() {
    }

    public void retryFetch(String serverUrl) {

    }

    /**
     * Signs and sends the column request. The signature covers tenant, nonce, timestamp, version,
     * app version, resource version, column id, device id and source, joined in that fixed order
     * with no separator. Changing the order or any value changes the signature. A missing header
     * value is appended as the text "null".
     */
    public void requestFetch(String serverUrl) {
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
            // A GeneralSecurityException here is only printed. onStart has not run yet, so the
            // caller hears nothing at all.
            String sign = SignUtils.sign(signUrl, plainText);

            String url = ApiUrls.getColumnsVersionUrl(
                    header.get("sid"),
                    columnId,
                    header.get("deviceID"),
                    ReaderApplication.getInstace().configBean.EngineerSetting.version,
                    userId, sourceId, sign);

            if (callback != null)
                callback.onStart();

            // 获取缓存的栏目数据.
            ColumnsResponse bean = repository.getCachedColumns(columnId);
            String flowlessUrl = StringUtils.formatUrl(url, null);
            // Stored on the shared repository so cancelRequests can abort it. Both the formatted
            // URL and the full URL go to ApiRepository.
            repository.columnsCall = ApiRepository.getInstance().getAllColumns(flowlessUrl, url, header, nonce, serverUrl);
            repository.columnsCall.enqueue(new ColumnsFetchCallback(this, nonce, deviceId, bean, false));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
