/*
 * Reports a column-stat event for an audio article and fetches one audio article for an
 * AudioArticleCallback. startColumnStat first asks ApiClient for an app token, and
 * ColumnStatRequest receives the resulting base URL. It then signs and posts the event, and
 * ColumnStatCallback decrypts and checks the reply. On a token-error message the callback removes
 * the cached "app_token" and runs startColumnStat again, bounded by the presenter-wide retryCount.
 * fetchArticle sends an unsigned GET and reports every outcome its DataCallback sees through
 * callback.onSuccess, with a flag telling whether an article was parsed.
 */
package audio.presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import audiocallback.AudioArticleCallback;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioArticlePresenter implements BasePresenter {
    /**
     * Counts token-error re-runs of the stat request; it lives on the presenter, so every stat
     * request sent by this instance shares it.
     */
    public int retryCount = 0;
    /**
     * Holds the most recently enqueued stat call; each sendColumnStat overwrites it.
     */
    Call articleCall;
    private Context context;
    /**
     * Cache obtained with the application context; the stat callback removes "app_token" from it
     * on a token error.
     */
    public CacheManager preferenceStore;

    public AudioArticlePresenter(Context context) {
        this.context = context;
        preferenceStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }


    /**
     * cid and aid are captured in the request object so that a token-error retry can resend the
     * same event.
     */
    public void startColumnStat(String cid, String aid) {
        ColumnStatRequest callback = new ColumnStatRequest(this, cid, aid);
        ApiClient.getInstance().fetchAppToken(callback);
    }

    /**
     * Static nested class, so it reaches the presenter only through its own field, which the retry
     * logic uses.
     */
    private static class ColumnStatRequest implements DataCallback {
        final AudioArticlePresenter presenter;
        final String cid;
        final String aid;

        ColumnStatRequest(AudioArticlePresenter presenter, String cid, String aid) {
            this.presenter = presenter;
            this.cid = cid;
            this.aid = aid;
        }

        @Override
        public void onFail(Object o) {
            // Casts the failure payload to String, so a non-String argument throws
            // ClassCastException; handleFailure is empty, so a failed token fetch sends no stat.
            handleFailure((String) o);
        }

        public void handleFailure(String error) {
        }

        public void sendColumnStat(String baseUrl) {
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            try {
                // The nonce is both a signed field and, with deviceID, the key pair later used to
                // decrypt this request's reply.
                String signKey = params.get("nonce");
                String decryptKey = params.get("deviceID");
                String signResVersion = params.get("resVersion");
                String path = StringUtils.joinPath(baseUrl, "/audio/columnStatEvent");
                StringBuilder prefix = new StringBuilder();
                // The signed string is these values concatenated in this fixed order, with cid and
                // aid placed between resVersion and deviceID; reordering or adding a field changes
                // the sign, and a missing param is appended as the text "null".
                prefix.append(params.get("tenant"))
                        .append(signKey)
                        .append(params.get("timeStamp"))
                        .append(params.get("version"))
                        .append(params.get("appVersion"))
                        .append(signResVersion)
                        .append(cid)
                        .append(aid)
                        .append(params.get("deviceID"))
                        .append(params.get("source"));
                // Signing may throw GeneralSecurityException, in which case nothing is posted.
                String sign = SignUtils.sign(path, prefix.toString());
                ApiService apiService = ServiceCreator.createService(ApiService.class);

                // Build parameter map
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("sid", params.get("sid"));
                paramsMap.put("deviceID", params.get("deviceID"));
                paramsMap.put("source", params.get("source"));
                paramsMap.put("cid", cid);
                paramsMap.put("aid", aid);
                paramsMap.put("sign", sign);

                // The form body and the map passed next come from the same paramsMap, so they
                // carry identical fields, including the sign.
                String bodyString = StringUtils.buildQueryString(null, paramsMap);
                // Tenant, timestamp, nonce and version come from the same params snapshot that was
                // signed, so the request carries the values that produced the sign.
                presenter.articleCall = apiService.postFormWithAuthHeaders(
                        bodyString,
                        ApiUrls.getColumnStatEventUrl(),
                        paramsMap,
                        params.get("tenant"),
                        baseUrl,
                        params.get("timeStamp"),
                        signKey,
                        params.get("version"),
                        params.get("UserAgent")
                );
                // The callback gets this request's nonce and deviceID so that the reply is
                // decrypted with the pair that matches it.
                presenter.articleCall.enqueue(new ColumnStatCallback(this, signKey, decryptKey));
            } catch (GeneralSecurityException e) {
                // A signing failure is only printed; it does not count toward retryCount and is
                // not retried.
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object o) {
            // The token-fetch result is used as the base URL for both the signed path and the
            // post.
            sendColumnStat((String) o);
        }

        private class ColumnStatCallback implements Callback {
            private final ColumnStatRequest request;
            private final String signKey;
            private final String decryptKey;

            ColumnStatCallback(ColumnStatRequest request, String signKey, String decryptKey) {
                this.request = request;
                this.signKey = signKey;
                this.decryptKey = decryptKey;
            }

            /**
             * Empty, so every failure path in onResponse ends without retrying or notifying
             * anyone.
             */
            @Override
            public void onFailure(Call call, Throwable t) {
                // Request failed
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null response or a non-2xx status is treated as a failure.
                if (response == null || !response.isSuccessful()) {
                    onFailure(null, null);
                    return;
                }

                String result = response.body().toString();
                if (StringUtils.isEmpty(result)) {
                    onFailure(null, null);
                    return;
                }

                try {
                    String data = StringUtils.decrypt(signKey, decryptKey, result);
                    JSONObject object = new JSONObject(data);
                    // A reply that lacks "success" or "msg" cancels the call and stops, without a
                    // retry.
                    if (!object.has("success") || !object.has("msg")) {
                        call.cancel();
                        return;
                    }

                    if (!object.optBoolean("success")) {
                        String msg = object.optString("msg");
                        // Token error: drop the cached app token and retry
                        if (ApiUrls.isTokenKey(msg)) {
                            request.presenter.preferenceStore.remove("app_token");
                            // At most three retries
                            if (request.presenter.retryCount < 3) {
                                request.presenter.startColumnStat(request.cid, request.aid);
                                request.presenter.retryCount++;
                            }
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        try {
                            // A successful event is only logged; nothing is returned to the
                            // caller.
                            Logger.info("columnStatEvent", "" + object.optBoolean("success", false));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // A decryption or JSON error also ends in the empty onFailure.
                    onFailure(null, null);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the article URL from newsID, articleID and sid and sends it unsigned, unlike the stat
     * request.
     */
    public void fetchArticle(int newsID, int articleID, AudioArticleCallback callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String url = ApiUrls.getArticleUrl(newsID, articleID, params.get("sid"));
        ApiClient.getInstance().getRequest(url, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A present but false "success" yields an empty bean. When the key is absent,
                    // the whole body is parsed as an article.
                    if (object.has("success")) {
                        if (!object.optBoolean("success")) {
                            if (callback != null) {
                                callback.onSuccess(new AudioArticleParentBean(null, false));
                            }
                        } else {
                            // objectFromData receives the whole response text; a null result is
                            // reported with flag false.
                            AudioArticleBean audioArticleBean = AudioArticleParentBean.objectFromData(data);
                            if (audioArticleBean != null) {
                                if (callback != null) {
                                    callback.onSuccess(new AudioArticleParentBean(audioArticleBean, true));
                                }
                            } else if (callback != null) {
                                // Here audioArticleBean is null, so this passes a null article
                                // with flag false.
                                callback.onSuccess(new AudioArticleParentBean(audioArticleBean, false));
                            }
                        }
                    } else {
                        AudioArticleBean audioArticleBean = AudioArticleParentBean.objectFromData(data);
                        if (audioArticleBean != null) {
                            if (callback != null) {
                                callback.onSuccess(new AudioArticleParentBean(audioArticleBean, true));
                            }
                        } else if (callback != null) {
                            callback.onSuccess(new AudioArticleParentBean(audioArticleBean, false));
                        }
                    }
                } catch (Exception e) {
                    // A parse error is also delivered through onSuccess with flag false, so
                    // callers tell success from failure only by the flag.
                    if (callback != null) {
                        callback.onSuccess(new AudioArticleParentBean(null, false));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            // Request failures are reported through callback.onSuccess as well, so the callback
            // never receives a separate failure signal from this method.
            public void handleFailure(String error) {
                if (callback != null) {
                    callback.onSuccess(new AudioArticleParentBean(null, false));
                }
            }

            @Override
            public void onStart() {

            }
        });
    }
}
