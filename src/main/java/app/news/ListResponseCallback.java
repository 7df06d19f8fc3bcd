/*
 * Handles the reporter list HTTP response. It decrypts the body with the request's nonce and
 * device id, parses the JSON and delivers reporter beans to the presenter's view. Results go to
 * getNextData only when the presenter is loading more and not refreshing; every other case goes to
 * getNewData. Transport errors, HTTP errors, empty bodies and parse failures all deliver an empty
 * list the same way. A token error instead clears the cached token and reloads the list.
 */
package app.news;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;
import logging.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ListResponseCallback implements Callback {
    final ListLoader loader;
    final String nonce;
    final String deviceId;

    ListResponseCallback(ListLoader loader, String nonce, String deviceId) {
        this.loader = loader;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (loader.presenter.view != null) {
            // For example, isRefresh=false with isLoadMore=true appends. After refresh() isRefresh
            // is true, so results go to getNewData even if isLoadMore is still set.
            if (!loader.presenter.isRefresh && loader.presenter.isLoadMore) {
                loader.presenter.view.getNextData(new ArrayList<>());
            } else {
                loader.presenter.view.getNewData(new ArrayList<>());
            }

        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            // onFailure ignores its arguments, so passing nulls is enough to report an empty
            // result.
            onFailure(null, null);
            return;
        }
        // A null body returns without telling the view, unlike the empty-body case below.
        if (response.body() == null || response.body().toString() == null) return;
        String responseBody = response.body().toString();
        if (StringUtils.isEmpty(responseBody)) {
            onFailure(null, null);
            return;
        }

        try {
            String newsStr = null;
            newsStr = StringUtils.decrypt(nonce, deviceId, responseBody);
            JSONObject responseJson = new JSONObject(newsStr);
            // Both keys must be present; a response missing either one cancels the call and gives
            // the view no callback.
            if (responseJson.has("success") && responseJson.has("msg")) {
                Boolean success = responseJson.optBoolean("success");
                String msg = responseJson.optString("msg");
                if (success) {
                    // A failure while building the beans is only printed; the view is not told.
                    try {
                        ArrayList<BaoLiaoReporterBean> newsArrayList = BaoLiaoReporterBean.arrayListFromData(responseJson.optString("list"));
                        if (loader.presenter.view != null) {
                            if (!loader.presenter.isRefresh && loader.presenter.isLoadMore) {
                                loader.presenter.view.getNextData(newsArrayList);
                            } else {
                                loader.presenter.view.getNewData(newsArrayList);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (ApiUrls.isTokenKey(msg)) {
                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");//app_token 失效
                        // At most three reloads are made for token errors; refresh and loadMore
                        // reset the count to zero. After that, the view gets no callback.
                        if (loader.presenter.retryCount < 3) {//重新取到appToken后再来一次
                            loader.presenter.loadList(loader.pageIndex, loader.presenter.offset);//重新调用一次当前方法-再试一次
                            loader.presenter.retryCount++;//计数
                        }

                    } else {
                        onFailure(null, null);
                    }
                }

            } else {
                call.cancel();
                return;
            }
        } catch (Exception e) {
            Logger.debug("JSON", "JSON:" + e.getMessage());
            onFailure(null, null);
        }


    }
}
