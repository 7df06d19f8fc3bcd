/*
 * Handles the response to the request sent by ColumnsLoader. It decrypts and parses the body and
 * compares it with the cached columns JSON. The result is a serverColumnChange_ flag for the
 * column id, set to "1" or "0". It then stores the new JSON and reports it. When ColumnsLoader has
 * already delivered the cached JSON, the response only refreshes the cache and the flag, and the
 * callback is not called again, not even on failure. Error envelopes get the same expired-tenant
 * and invalid-token handling as the fetch path, but the retry restarts loadColumns.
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

class ColumnsLoadCallback implements Callback {
    final ColumnsLoader loader;
    final String nonce;
    final String deviceId;
    /**
     * True when the caller already received cached JSON from ColumnsLoader; that delivery counts
     * as the request's only result.
     */
    final boolean cacheDelivered;

    ColumnsLoadCallback(ColumnsLoader loader, String nonce, String deviceId, boolean cacheDelivered) {
        this.loader = loader;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.cacheDelivered = cacheDelivered;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Reports an empty string, not null as the fetch path does.
        if (!cacheDelivered && loader.callback != null)
            loader.callback.onFail("");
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
            String responseJson = StringUtils.decrypt(nonce, deviceId, responseBodyStr);
            JSONObject jsonObject = new JSONObject(responseJson);
            if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                ColumnRepository repo = loader.repository;
                // 取出本地缓存的栏目 Json 数据;
                String localResponse = repo.getCachedColumnsJson(loader.columnId);
                // With no cached JSON the flag is left unchanged, but the server JSON is still
                // saved.
                if (!StringUtils.isEmpty(localResponse)) {
                    ColumnsResponse column = ColumnsResponse.objectFromData(localResponse);
                    // 服务器返回的 Json 数据;
                    ColumnsResponse responseColumn = ColumnsResponse.objectFromData(responseJson);

                    // If either side fails to parse or has no column list, the flag is left
                    // unchanged.
                    if (column != null && responseColumn != null
                            && column.columns != null && responseColumn.columns != null) {
                        if (column.columns.size() == responseColumn.columns.size()) {
                            int i = 0;
                            // 最后一个对比完的下标，用于日志;
                            int lastIndex = 0;
                            // Versions decide only when both are non-empty and differ. Equal or
                            // missing versions fall through to comparing name (ignoring case), id,
                            // defaultSwitchPostion, fixedPosition and keyword. Example: a local
                            // keyword "a" against an empty server keyword marks a change. The
                            // first difference writes "1" and stops the loop.
                            for (; i < column.columns.size(); i++) {
                                // 本地缓存的栏目;
                                NewColumn localColumn = column.columns.get(i);
                                // 服务器返回的栏目
                                NewColumn serviceColumn = responseColumn.columns.get(i);
                                // 首先对比两者 version;
                                if (!StringUtils.isEmpty(localColumn.version)
                                        && !StringUtils.isEmpty(serviceColumn.version)
                                        && !localColumn.version.equals(serviceColumn.version)) {
                                    // version 不同，表示栏目有更新;
                                    repo.cache.putString("serverColumnChange_" + loader.columnId, "1");
                                    break;
                                }
                                // 否则继续对比栏目相关信息;
                                else if (!localColumn.columnName.equalsIgnoreCase(serviceColumn.columnName)
                                        || localColumn.columnID != serviceColumn.columnID
                                        || localColumn.defaultSwitchPostion != serviceColumn.defaultSwitchPostion
                                        || localColumn.fixedPosition != serviceColumn.fixedPosition
                                        || (!StringUtils.isEmpty(localColumn.keyword) && StringUtils.isEmpty(serviceColumn.keyword))
                                        || (StringUtils.isEmpty(localColumn.keyword) && !StringUtils.isEmpty(serviceColumn.keyword))
                                        || (!StringUtils.isEmpty(localColumn.keyword) && !StringUtils.isEmpty(serviceColumn.keyword)
                                        && !localColumn.keyword.equals(serviceColumn.keyword))) {
                                    repo.cache.putString("serverColumnChange_" + loader.columnId, "1");
                                    break;
                                }
                                lastIndex = i;
                            }
                            // Only the log line uses i. After a full pass over 5 equal columns i
                            // is 5 and is clamped to 4, so the log reads "4 : 5"; a break at index
                            // 2 logs "2 : 5".
                            if (i >= column.columns.size()) {
                                i = lastIndex;
                            }
                            Logger.info("onResponse", i + " : " + column.columns.size());
                            String scc = ColumnRepository.getInstance().cache.getString("serverColumnChange_" + loader.columnId);
                            // Writes "0" only when no "1" is stored. This method never turns a
                            // stored "1" back into "0", even when this comparison finds no
                            // difference.
                            if (!"1".equals(scc)) {
                                repo.cache.putString("serverColumnChange_" + loader.columnId, "0");
                            }
                        } else {
                            // 原栏目数量发生了变化
                            repo.cache.putString("serverColumnChange_" + loader.columnId, "1");
                        }
                    }
                } else {
                    Logger.debug("loadColumns", "没有本地栏目缓存 " + loader.columnId);
                }
                // The server JSON always replaces the cache on this path, whatever the comparison
                // found.
                repo.saveColumnsJson(loader.columnId, responseJson);
                if (!cacheDelivered && loader.callback != null) {
                    // The caller receives the decrypted JSON string, not a parsed object.
                    loader.callback.onSuccess(responseJson);
                }
                return;
            }

            if (!jsonObject.optBoolean("success")) {
                String msg = jsonObject.optString("msg");
                if ("租户已到期".equals(msg) && loader.activity != null && loader.activity instanceof BaseActivity) {
                    ((BaseActivity) loader.activity).showTenantExpireDialog("404");
                    return;
                }
                /**
                 *  app_token 过期或无效，删除本地保存的值;
                 *  即将重新通过 config 获取 app_token 并重试请求栏目数据.
                 */
                if (CommonUtils.isTokenInvalid(msg)) {
                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                    // Restarts loadColumns with the same arguments, including the silent flag.
                    loader.repository.loadColumns(loader.activity, loader.silent, loader.columnId, loader.callback);
                } else {
                    onFailure(null, null);
                }
            } else {
                // An envelope with success true is treated as a failure, because it carries no
                // column data.
                onFailure(null, null);
            }
        } catch (Exception ex) {
            Logger.debug("JSON", "JSON:" + ex.getMessage());
            onFailure(null, null);
        }
    }
}
