/*
 * Handles the Retrofit response of the live extra-parameters request sent by LiveExtParamsRequest.
 * A non-successful HTTP response, a body whose success flag is false or missing, or any exception
 * goes to the request's handleFailure, which sends null to the view and fails the caller's
 * callback. A true success flag parses the body into a LiveExtParamsBean, which goes first to the
 * caller's callback and then to the presenter's view. A message matched by ApiUrls.isTokenKey also
 * removes the cached app token before failing.
 */
package app.livedata;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;

import org.json.JSONObject;

import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveExtParamsCallback implements Callback {
    final LiveExtParamsRequest request;
    /**
     * The sign computed by the request, passed back into buildExtParamsUrl when the token message
     * is seen.
     */
    final String signature;

    LiveExtParamsCallback(LiveExtParamsRequest request, String signature) {
        this.request = request;
        this.signature = signature;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network errors and every internal failure path report an empty message.
        request.handleFailure("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }

        // The JSON text is the body's toString result. An empty body returns here without reaching
        // the callback, the view or handleFailure.
        String body = response.body().toString();
        if (StringUtils.isEmpty(body))
            return;

        try {
            JSONObject rh = new JSONObject(body);
            // Two shapes are accepted: success together with msg, where false means failure, or
            // success alone, which must be true; a body without success fails.
            if (rh.has("success") && rh.has("msg")) {
                if (!rh.optBoolean("success")) {
                    String msg = rh.optString("msg");
                    // When the token has expired, the cached app token is dropped and the
                    // request is reported as failed.
                    if (ApiUrls.isTokenKey(msg)) {
                        CacheManager cache = CacheManager.getInstance(
                                ReaderApplication.applicationContext);
                        cache.removeCache("app_token");
                        request.presenter.buildExtParamsUrl(request.liveId, request.aid, signature);
                        onFailure(null, null);
                    } else {
                        onFailure(null, null);
                    }
                } else {
                    // The callback receives the bean even when parsing gives null, and the view
                    // then receives null as well.
                    LiveExtParamsBean bean = LiveExtParamsBean.objectFromData(body);
                    if (request.callback != null) {
                        request.callback.onSuccess(bean);
                    }

                    if (bean != null) {
                        if (request.presenter.view != null) {
                            request.presenter.view.getLiveExtParamsData(bean);
                        }
                    } else {
                        if (request.presenter.view != null) {
                            request.presenter.view.getLiveExtParamsData(null);
                        }
                    }
                }
            } else if (rh.has("success") && rh.optBoolean("success")) {
                LiveExtParamsBean bean = LiveExtParamsBean.objectFromData(body);
                if (request.callback != null) {
                    request.callback.onSuccess(bean);
                }
                if (bean != null) {
                    if (request.presenter.view != null) {
                        request.presenter.view.getLiveExtParamsData(bean);
                    }
                } else {
                    if (request.presenter.view != null) {
                        request.presenter.view.getLiveExtParamsData(null);
                    }
                }
            } else {
                onFailure(null, null);
            }

        } catch (Exception ex) {
            // Exceptions thrown by the callback or the view are caught here too, so a success
            // already delivered can be followed by a failure report.
            Logger.debug("JSON", "JSON:" + ex.getMessage());
            onFailure(null, null);
        }
    }
}
