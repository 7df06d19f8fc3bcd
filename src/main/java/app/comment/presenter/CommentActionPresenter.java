/*
 * Sends comment delete and submit requests to the server, each only after an app token has been
 * fetched through ApiClient's fetchAppToken. Both actions take the same path. They copy deviceID
 * and source from the common parameter map into the caller's params and compute a sign over a
 * fixed concatenation of header and request values. They then post the form through an ApiService
 * from ServiceCreator with enqueue. Replies are decrypted with that request's nonce and deviceID
 * before the JSON is parsed. The latest Call is kept in the call field so onDestroy can cancel it,
 * and each new request replaces it.
 */
package app.comment.presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.comment.bean.CommentDeleteMsg;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.comment.view.CommitCommentView;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Deletes and submits comments. Delete results are published as CommentDeleteMsg through
 * EventBus.getDefault().post, while submit results go to the view.
 */
public class CommentActionPresenter implements BasePresenter {
    /**
     * Receives submit results and hideLoading calls; the delete path never reads it.
     */
    private CommitCommentView view;
    /**
     * Holds the msg from the last parsed reply and is shared by both actions.
     */
    String message;
    private Context context;
    /**
     * Recreated through ServiceCreator on every request rather than once at construction.
     */
    private ApiService api;
    /**
     * Holds only the most recent request, because each deleteComment or submitComment overwrites
     * it, so onDestroy cancels just that one.
     */
    Call call;

    /**
     * Leaves context null; the request paths in this class do not read context.
     */
    public CommentActionPresenter(CommitCommentView v) {
        this.view=v;

    }
    @Override
    public void onDestroy() {
        // Null until the first request has been enqueued, since call is assigned only after the
        // app token arrives.
        if (call != null) {
            call.cancel();
        }
    }

    public CommentActionPresenter(Context context, CommitCommentView v) {
        this.view=v;
        this.context=context;
    }

    /**
     * 删除评论
     */
    public void deleteComment(final HashMap params) {
        // Fetch app token
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {
            }

            // The token arrives as the callback's data object and is cast to String; the whole
            // delete request is built only after this point.
            @Override
            public void onSuccess(Object data) {
                String appToken = (String) data;
                requestDeleteComment(appToken);
            }

            @Override
            public void onFail(Object data) {
                // A failed token fetch goes to an empty handleFailure, so no CommentDeleteMsg is
                // posted and listeners receive no event.
                String wordHash = (String) data;
                this.handleFailure(wordHash);
            }

            public void handleFailure(String wordHash) {
            }

            // Changes the caller's params map in place by adding deviceID, source and sign, so
            // passing the same map to another call overwrites these keys.
            public void requestDeleteComment(String appToken) {

                // The nonce, timeStamp and deviceID read from this one map feed the sign, the
                // headers and later the reply decryption, so all three uses see the same values.
                HashMap common = ApiUrls.buildActiveParams("");

                try {
                    // Append request parameters
                    params.put("deviceID", common.get("deviceID"));
                    params.put("source", common.get("source"));

                    // Calculate sign
                    String nonce = (String) common.get("nonce");
                    String tenant = (String) common.get("tenant");
                    String timestamp = (String) common.get("timeStamp");
                    String version = (String) common.get("version");
                    String resVersion = (String) common.get("resVersion");
                    String deviceId = (String) common.get("deviceID");
                    String agent = (String) common.get("source");
                    // The sign input joins, in this order, tenant, nonce, timestamp, version,
                    // appVersion, resVersion, userID, commentID, deviceID and source.
                    // String.valueOf turns a missing userID or commentID into the text null
                    // instead of throwing. The key is built from the app token and the endpoint
                    // path.
                    String sign = SignUtils.sign(
                            StringUtils.buildSignKey(appToken,"/api/delMyCommentDy"),
                            tenant + nonce + timestamp + version + common.get("appVersion") + resVersion + String.valueOf(params.get("userID")) + String.valueOf(params.get("commentID")) + deviceId + agent
                    );
                    params.put("sign",sign);

                    api= ServiceCreator.createService(ApiService.class);
                    String UserUrl = getDeleteUrl();
                    // The request token is built from params alone, with no URL, after sign has
                    // been added, so it covers the signed map.
                    String strRandom = StringUtils.buildRequestToken(null, params);

                    // Tenant, app token, timestamp, nonce and version sent here as headers are the
                    // same values that went into the sign.
                    call = api.postFormWithAuthHeaders(strRandom,
                            UserUrl, params, tenant,
                            appToken, timestamp, nonce, version, (String) common.get("UserAgent"));
                    call.enqueue(new Callback() {



                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // A network failure posts an empty message with commentID -1; unlike
                            // submit, a cancelled call still posts this event.
                            EventBus.getDefault().post(new CommentDeleteMsg(
                                    "",
                                    -1,
                                    false
                                    )
                            );
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // A non-2xx reply publishes a failed CommentDeleteMsg with commentID -1.
                            if (response != null && response.isSuccessful()) {
                                // This body text is decrypted with the nonce and deviceID captured
                                // from the common map when the request was built.
                                String responseString = response.body().toString();
                                String strRandom = StringUtils.decryptResponse(nonce, deviceId,responseString);

                                try {
                                    // Parse JSON
                                    JSONObject object = new JSONObject(strRandom);
                                    boolean success = object.getBoolean("success");
                                    message = object.optString("msg","");
                                    // getString throws JSONException when commentID is absent,
                                    // which sends control to the catch. A non-numeric value makes
                                    // Integer.parseInt throw NumberFormatException, which that
                                    // catch does not handle.
                                    String commentID = object.getString("commentID");

                                    // Example: a reply with success true and commentID "42" posts
                                    // CommentDeleteMsg(msg, 42, true); with success false and the
                                    // same ID it posts (msg, 42, false).
                                    if (success) {
                                        EventBus.getDefault().post(new CommentDeleteMsg(
                                                        message,
                                                        Integer.parseInt(commentID),
                                                        true
                                                )
                                        );
                                    } else {
                                        EventBus.getDefault().post(new CommentDeleteMsg(
                                                        message,
                                                        Integer.parseInt(commentID),
                                                        false
                                                )
                                        );
                                    }
                                } catch (JSONException e) {
                                    // A parse error still forwards message, which may hold this
                                    // reply's msg or an earlier reply's, since the field is set
                                    // only when parsing reaches it.
                                    EventBus.getDefault().post(new CommentDeleteMsg(
                                                    message,
                                                    -1,
                                                    false
                                            )
                                    );
                                }
                            } else {
                                EventBus.getDefault().post(new CommentDeleteMsg("", -1, false));
                            }
                        }
                    });

                } catch (GeneralSecurityException e) {
                    // A GeneralSecurityException from signing ends the request before any call is
                    // built, so no event is posted and call keeps its previous value.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 提交评论
     */
    public void submitComment(final HashMap params) {
        // Fetch app token
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                String appToken = (String) data;
                requestSubmitComment(appToken);
            }

            @Override
            public void onFail(Object data) {
                String wordHash = (String) data;
                // As with delete, the empty handleFailure means a failed token fetch leaves the
                // view's loading state untouched.
                this.handleFailure(wordHash);
            }

            public void handleFailure(String wordHash) {
            }

            public void requestSubmitComment(String appToken) {

                HashMap common = ApiUrls.buildActiveParams("");

                try {
                    // Append request parameters
                    params.put("deviceID", common.get("deviceID"));
                    params.put("source", common.get("source"));
                    String userName = (String) params.get("userName");
                    // The encoded userName is used only in the sign string; the params map keeps
                    // the raw value that is sent in the form.
                    userName = StringUtils.encodeUserName(userName);

                    // Calculate sign
                    String nonce = (String) common.get("nonce");
                    String timestamp = (String) common.get("timeStamp");
                    String version = (String) common.get("version");
                    String resVersion = (String) common.get("resVersion");
                    String deviceId = (String) common.get("deviceID");
                    String agent = (String) common.get("source");
                    // The sign order is tenant, nonce, timestamp, version, appVersion, resVersion,
                    // userID, encoded userName, rootID, parentID, sourceType, topic, articleType,
                    // deviceID, source. topic is cast to String, so a non-String topic throws
                    // ClassCastException, which the catch below does not handle.
                    String sign = SignUtils.sign(
                            StringUtils.buildSignKey(appToken,"/api/submitCommentPro"),
                            common.get("tenant") + nonce + timestamp + version + common.get("appVersion") + resVersion + String.valueOf(params.get("userID")) + userName + String.valueOf(params.get("rootID")) + String.valueOf(params.get("parentID")) + String.valueOf(params.get("sourceType")) + (String) params.get("topic") + String.valueOf(params.get("articleType")) + deviceId + agent
                    );
                    params.put("sign",sign);

                    api= ServiceCreator.createService(ApiService.class);
                    String UserUrl = getSubmitUrl();
                    String strRandom = StringUtils.buildRequestToken(null, params);
                    call = api.postFormWithAuthHeaders(strRandom,
                            UserUrl, params, (String) common.get("tenant"),
                            appToken, timestamp, nonce, version, (String) common.get("UserAgent"));
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // A cancelled call, such as one stopped by onDestroy, returns without
                            // touching the view.
                            if (call.isCanceled()) {
                                return;
                            }
                            // Failure reports the submitted content with an empty message, false
                            // and noAudit -1.
                            view.isCommitCommentSucess(params.get("content")+"","",false,-1);
                            view.hideLoading();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                // noAudit stays -1 when parsing fails before the noAudit field is
                                // read; getInt throws if that field is missing.
                                int noAudit=-1;
                                String responseString = response.body().toString();
                                String strRandom =null;
                                try {
                                    // Decryption sits inside the try, but only JSONException is
                                    // caught, so other exceptions from it leave onResponse.
                                    strRandom = StringUtils.decryptResponse(nonce, deviceId,responseString);

                                    // Parse JSON
                                    JSONObject object = new JSONObject(strRandom);
                                    boolean success = object.getBoolean("success");
                                    message = object.optString("msg","");
                                     noAudit = object.getInt("noAudit");
                                    view.isCommitCommentSucess(params.get("content")+"",message,success,noAudit);


                                } catch (JSONException e) {
                                    view.isCommitCommentSucess(params.get("content")+"",message,false,noAudit);
                                }
                                // hideLoading runs after both the success report and the
                                // parse-error report.
                                view.hideLoading();
                            }
                            else {
                                view.isCommitCommentSucess(params.get("content")+"","",false,-1);
                                view.hideLoading();
                            }
                        }
                    });

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getSubmitUrl() {
        // The submit URL is getUcUrl's base with submitCommentPro appended, so it depends on
        // ReaderApplication state at call time.
        String url = ReaderApplication.getInstace().getUcUrl() + "submitCommentPro";
        return url;
    }

    public String getDeleteUrl() {
        // Its path matches the one passed to buildSignKey in requestDeleteComment.
        String url = "https://h5.portal.example/api/delMyCommentDy";
        return url;
    }


}
