/*
 * Handles the reply to the signed my-subscribe request that MySubscribeLoader sends. An HTTP
 * failure, an empty body, a parse error or a non-token error goes to onFailure, which hands an
 * empty string to the presenter's subscribeView, while a success reply is handed over as the
 * body's string form. A token error clears the cached app token and calls the presenter's
 * fetchMySubscribe again with the loader's saved arguments, which builds a fresh loader and
 * callback.
 */
package subscribe;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MySubscribeCallback implements Callback {
    final MySubscribeLoader loader;
    final String baseUrl;

    MySubscribeCallback(MySubscribeLoader loader, String baseUrl) {
        this.loader = loader;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Does nothing when the view is null; the call and throwable are never read, which is why
        // the other paths can pass null for both.
        if (loader.presenter.subscribeView != null) {
            Logger.log("======SubListPresenterImlK.getMySubscribeData==onFail", "" + baseUrl);
            loader.presenter.subscribeView.getMySubscribe("");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }

        JSONObject json;
        String result = response.body().toString();
        if (StringUtils.isEmpty(result)) {
            onFailure(null, null);
            return;
        }
        try {
            json = new JSONObject(result);
            // A body lacking either key is neither success nor failure: the call is cancelled and
            // the view is not told.
            if (json.has("success") && json.has("msg")) {
                if (!json.optBoolean("success")) {
                    String msg = json.optString("msg");
                    if (ApiUrls.isTokenKey(msg)) {
                        //清除缓存
                        loader.presenter.tokenStore.remove("app_token");
                        // The count is kept on the presenter and reset on success. After 3
                        // retries, a further token error reaches subscribeView as a failure.
                        if(loader.presenter.retryCount < 3) {
                            loader.presenter.fetchMySubscribe(loader.rowNumber, loader.lastFileId, loader.perPageNumber, loader.pageNum, loader.isShowAr, loader.cid);
                            loader.presenter.retryCount++;
                        } else {
                            loader.presenter.retryCount = 0;
                            onFailure(null, null);
                        }
                    }else {
                        onFailure(null,null);
                    }
                } else {
                    loader.presenter.retryCount = 0;
                    // Exceptions from the view's handler are only printed, so a throwing view does
                    // not also receive an empty-string failure.
                    try {
                        if (loader.presenter.subscribeView != null && !StringUtils.isEmpty(result)) {
                            Logger.log("======SubListPresenterImlK.getMySubscribeData==", "" + result);
                            loader.presenter.subscribeView.getMySubscribe(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                call.cancel();
            }

        } catch (Exception e) {
            onFailure(null, null);
            e.printStackTrace();
        }
    }

}
