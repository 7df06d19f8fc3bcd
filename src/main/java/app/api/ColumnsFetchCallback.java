/*
 * Retrofit callback for the column request sent by ColumnsFetcher. It decrypts the body with the
 * nonce and device id used for that request and parses the result. It then chooses between the
 * cached ColumnsResponse and the server's one, saves the chosen one and reports it. A body without
 * both "success" and "msg" is treated as column data; one with both is an error envelope.
 * Invalid-token errors clear the stored app_token and start fetchColumns again, which first gets a
 * new token. The expired-tenant message opens a dialog when the activity is a BaseActivity.
 */
package app.api;

import org.json.JSONObject;

import cache.CacheManager;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ColumnsFetchCallback implements Callback {
    final ColumnsFetcher fetcher;
    /**
     * Must match the values sent with the request, because decrypt uses them to recover the body.
     */
    final String nonce;
    final String deviceId;
    /**
     * The object read from the cache just before the request was sent; null when nothing was
     * cached.
     */
    final ColumnsResponse cached;
    /**
     * When true, the result only updates the cache and the callback is not called. ColumnsFetcher
     * always passes false.
     */
    final boolean fromCache;

    ColumnsFetchCallback(ColumnsFetcher fetcher, String nonce, String deviceId, ColumnsResponse cached, boolean fromCache) {
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.cached = cached;
        this.fromCache = fromCache;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (fetcher.callback != null)
            fetcher.callback.onFail(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        if (response.body() == null || response.body().toString() == null) {
            return;
        }
        String responseBodyStr = response.body().toString();
        if (StringUtils.isEmpty(responseBodyStr)) {
            onFailure(null, null);
            return;
        }

        try {
            // Decrypt or JSON errors throw and are caught below, where they are reported as a
            // failure.
            String responseJson = StringUtils.decrypt(nonce, deviceId, responseBodyStr);
            JSONObject jsonObject = new JSONObject(responseJson);
            if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                ColumnsResponse column = ColumnsResponse.objectFromData(responseJson);

                // 默认视为有差异，只有逐个对比完全一致时才使用本地数据;
                boolean isDeffrent = true;
                // The comparison runs only in silent mode with equal column counts; otherwise the
                // server data wins. Pairs where either entry is null are skipped, so they count as
                // equal. Example: the cache and the server both have 3 columns, and every pair has
                // the same version and the same number of tags. The loop reaches i == 3, clears
                // isDeffrent and the cached object is reused.
                if (cached != null) {
                    if (column != null && cached.columns != null && column.columns != null
                            && cached.columns.size() == column.columns.size() && fetcher.silent) {
                        // 原栏目数量相同，继续对比每个栏目里面的数据;
                        int i = 0;
                        while (true) {
                            if (i >= cached.columns.size()) {
                                isDeffrent = false;
                                break;
                            }
                            NewColumn cachedColumn = cached.columns.get(i);
                            NewColumn fetchedColumn = column.columns.get(i);
                            if (cachedColumn != null && fetchedColumn != null) {
                                if (!cachedColumn.version.equals(fetchedColumn.version) ||
                                        cachedColumn.getMyTags().size() != fetchedColumn.getMyTags().size()) {
                                    break;
                                }
                            }
                            i++;
                        }
                    }
                } else {
                    Logger.debug("loadColumns", "没有本地栏目缓存 " + fetcher.columnId);
                }

                // The chosen object is labelled with its source and saved again as an object,
                // replacing any JSON string under that key.
                if (!isDeffrent && cached != null) {
                    // 与缓存一致，使用本地数据;
                    cached.serviceOrLocalData = "localData";
                    ColumnRepository.saveColumnsCache(fetcher.columnId, cached);
                    column = cached;
                } else {
                    // 否则使用服务器数据;
                    column = ColumnsResponse.objectFromData(responseJson);
                    if (column != null) {
                        column.serviceOrLocalData = "serviceData";
                        ColumnRepository.saveColumnsCache(fetcher.columnId, column);
                    }
                }
                // The callback receives a ColumnsResponse, or null if the server JSON could not be
                // parsed.
                if (!fromCache && fetcher.callback != null) {
                    fetcher.callback.onSuccess(column);
                }
                return;
            }

            if (!jsonObject.optBoolean("success")) {
                String msg = jsonObject.optString("msg");
                // Ends without calling the callback once the dialog is shown.
                if ("租户已到期".equals(msg) && fetcher.activity != null &&  fetcher.activity instanceof BaseActivity) {
                    ((BaseActivity) fetcher.activity).showTenantExpireDialog("404");
                    return;
                }
                /**
                 *  app_token 过期或无效，删除本地保存的值;
                 *  即将重新通过 config 获取 app_token 并重试请求栏目数据.
                 */
                if (CommonUtils.isTokenInvalid(msg)) {
                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                    // Starts the whole fetch again with the same arguments, including a new token
                    // step.
                    fetcher.repository.fetchColumns(fetcher.activity, fetcher.silent, fetcher.columnId, fetcher.callback);
                } else {
                    onFailure(null, null);
                }
            } else {
                // An envelope with success true is still treated as a failure here, because it
                // carries no column data.
                onFailure(null, null);
            }
        } catch (Exception ex) {
            Logger.debug("JSON", "JSON:" + ex.getMessage());
            onFailure(null, null);
        }
    }
}
