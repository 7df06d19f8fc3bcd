/*
 * Presenter that sends account requests (registration, verification code, password reset, voice
 * code) through AuthService and routes each reply to the matching RegisterView method, plus an
 * invite-code activation flow. Each request method sets requestType before its call, and the
 * shared handleSuccess/handleFailure switch reads it when the reply arrives. A later request
 * therefore overwrites the type of an earlier one still in flight. Invite activation first fetches
 * an app token via ApiClient. InviteCallback then signs and sends a GET, and its nested
 * ResponseCallback parses the JSON reply, re-running activation when the token is rejected.
 */
package app.account;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import org.json.JSONObject;

import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.login.AuthService;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import callback.FlaggedCallback;
import logging.Logger;
import register.view.RegisterView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistPresenter implements BasePresenter, FlaggedCallback {

    RegisterView view;
    /**
     * The invite call currently in flight; requestInvite cancels it before replacing it, so at
     * most one invite request from this presenter is live at a time.
     */
    Call request;
    /**
     * Counts invite re-activations after token rejections; ResponseCallback stops re-activating
     * once it reaches 3, and nothing in this class resets it, so the limit spans all invite
     * attempts of one presenter.
     */
    int retryCount;
    // 0 register, 1 validate code, 2 forget password, 3 voice code
    private int requestType = 0;

    @Override
    public void onError(boolean asyncCallback, Object obj) {
        handleSuccess(asyncCallback, (String) obj);
    }

    /**
     * Cache from which ResponseCallback removes the app_token entry on a token rejection; it is
     * assigned in onDestroy, not in the constructor.
     */
    public CacheManager tokenStore;

    @Override
    public void onDestroy() {
        tokenStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onSuccess(boolean asyncCallback, Object obj) {
        handleFailure(asyncCallback, (String) obj);
    }

    @Override
    public void onStart() {

    }

    /**
     * The view receives every result of this presenter, including invite results reached through
     * InviteCallback.presenter.
     */
    public RegistPresenter(RegisterView view) {
        this.view = view;
    }

    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Resets AuthService's own retry counter, not this presenter's, before starting; only the key
     * set of params is logged, so values such as a password stay out of the log.
     */
    public void register(HashMap params) {

        Logger.debug(TAG, "regist: " + (params != null ? params.keySet() : null));
        requestType = 0;
        AuthService.getInstance().retryCount = 0;
        AuthService.getInstance().register(params, this);

    }

    /**
     * requestType 2 has no case of its own, so both handlers reach view.forgetPwd through their
     * default branch.
     */
    public void forgetPwd(HashMap params) {

        requestType = 2;
        AuthService.getInstance().retryCount = 0;
        AuthService.getInstance().forgetPassword(params, this);

        Logger.debug(TAG, "forgetPwd: " + (params != null ? params.keySet() : null));

    }

    /**
     * Starts invite activation: ApiClient fetches an app token and hands it to a new
     * InviteCallback holding the code, which then builds, signs and sends the request.
     */
    public void activateInvite(String uid, String code) {
        ApiClient.getInstance().fetchAppToken(new InviteCallback(this, code));
    }

    /**
     * Local names do not match their keys: nonce holds deviceID, bizCode holds uid and uidFixed
     * holds source. Values are appended as they are, so an absent param shows up as the literal
     * text null in the URL.
     */
    public String buildInviteUrl(String code, String signCode) {
        HashMap params = CommonUtils.buildCommonParams();
        String nonce = (String) params.get("deviceID");
        String bizCode = (String) params.get("uid");
        String uidFixed = (String) params.get("source");
        String request = "https://h5.newsapp.example/api/activateInviteDy?sid=" + ((String) params.get("sid")) + "&uid=" + bizCode + "&code=" + code + "&deviceID=" + nonce + "&source=" + uidFixed + "&sign=" + signCode;
        return request;
    }

    private String signSecret = "YOUR_SIGN_SECRET";

    /**
     * requestType 1 routes either outcome to view.loadvalidateCode.
     */
    public void sendValidateCode(HashMap params) {

        requestType = 1;
        AuthService.getInstance().retryCount = 0;
        AuthService.getInstance().sendVerifyCode(params, this);

    }

    /**
     * requestType 3 routes either outcome to view.loadVoiceCode; unlike the other request methods
     * it leaves AuthService.retryCount as it is.
     */
    public void sendVoiceCode(HashMap params) {

        requestType = 3;

        AuthService.getInstance().sendSmsCode(params, this);

    }

    /**
     * Dispatches a reply by requestType: 0 parses msg into an Account for registComplete with an
     * empty error text, 1 and 3 pass the raw text on, and any other value goes to forgetPwd.
     */
    public void handleSuccess(boolean asyncCallback, String msg) {

        Logger.log(TAG, TAG + "-regist-onSuccess-" + msg);
        switch (requestType) {
            case 0:
                Account cont = Account.objectFromData(msg);
                Logger.log(TAG, TAG + "-regist-onSuccess-0-" + msg);
                this.view.registComplete(asyncCallback, cont, "");
                break;
            case 1:
                this.view.loadvalidateCode(asyncCallback, msg);
                break;

            case 3:
                this.view.loadVoiceCode(asyncCallback, msg);
                break;
            default:
                this.view.forgetPwd(asyncCallback, msg);
                break;
        }

    }

    /**
     * Same dispatch as handleSuccess, except that registration passes a null Account with msg as
     * the error text; types 1, 2 and 3 call the same view methods as on success, so those views
     * receive both outcomes through one method.
     */
    public void handleFailure(boolean asyncCallback, String msg) {

        Logger.log(TAG, TAG + "-regist-onFail-" + msg);
        switch (requestType) {
            case 0:
                Logger.log(TAG, TAG + "-regist-onFail-" + msg);
                this.view.registComplete(asyncCallback, null, msg);
                break;
            case 1:
                this.view.loadvalidateCode(asyncCallback, msg);
                break;
            case 3:
                this.view.loadVoiceCode(asyncCallback, msg);
                break;
            default:
                this.view.forgetPwd(asyncCallback, msg);
                break;
        }

    }

    /**
     * Token callback for one invite activation: onSuccess receives the app token and sends the
     * signed request, while onFail reports failure to the view with the given message.
     */
    class InviteCallback implements DataCallback {
        final RegistPresenter presenter;
        final String inviteCode;

        InviteCallback(RegistPresenter presenter, String code) {
            this.presenter = presenter;
            this.inviteCode = code;
        }

        @Override
        public void onFail(Object msg) {
            notifyInviteResult((String) msg);
        }

        /**
         * The parameter is a message, not the invite code; the null check makes this a no-op once
         * the presenter has no view.
         */
        public void notifyInviteResult(String code) {
            if (presenter.view != null) {
                presenter.view.registInvitedCode(false, code);
            }
        }

        /**
         * The signature input concatenates, in this fixed order, tenant, nonce, timeStamp,
         * version, appVersion, resVersion, uid, the invite code, deviceID and source. It is then
         * signed with a key derived from the app token and the endpoint path. The local appVersion
         * actually holds the nonce param and appVersionFixed holds resVersion.
         */
        public void requestInvite(String appToken) {
            HashMap params = CommonUtils.buildCommonParams();
            try {
                String userId = (String) params.get("uid");
                String appVersion = (String) params.get("nonce");
                String deviceID = (String) params.get("deviceID");
                String appVersionFixed = (String) params.get("resVersion");
                String code = "";

                try {
                    code = (String) params.get("tenant") + appVersion + (String) params.get("timeStamp") + (String) params.get("version") + (String) params.get("appVersion") + appVersionFixed + userId + inviteCode + deviceID + (String) params.get("source");
                    code = SignUtils.sign(StringUtils.buildSignKey(appToken, "/api/activateInviteDy"), code);
                } catch (Exception e) {

                    // If signing throws, the request still goes out with an empty sign value.
                    e.printStackTrace();
                    code = "";
                }

                ApiService apiService = ServiceCreator.createService(ApiService.class);
                // Cancelling the earlier pending call keeps its reply from reaching the view after
                // this newer one starts.
                if (presenter.request != null && !presenter.request.isCanceled()) {
                    presenter.request.cancel();
                }

                String request = presenter.buildInviteUrl(inviteCode, code);

                String requestFixed = StringUtils.formatUrl(request, null);

                // The formatted and raw URL are both passed, and the token and header values come
                // from the same params map used for signing, so headers and signature agree.
                presenter.request = apiService.getWithAuthHeaders(requestFixed, request, (String) params.get("tenant"), appToken, (String) params.get("timeStamp"), appVersion, (String) params.get("version"), (String) params.get("UserAgent"));
                presenter.request.enqueue(new ResponseCallback(this, userId));

            } catch (Exception e) {
                // Any exception while building or sending reports failure with an empty message.
                e.printStackTrace();
                notifyInviteResult("");
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object appToken) {
            requestInvite((String) appToken);
        }

        /**
         * Parses the invite reply. A body lacking either success or msg cancels the call and
         * reports nothing to the view.
         */
        class ResponseCallback implements Callback {

            final InviteCallback inviteCallback;

            final String uid;

            ResponseCallback(InviteCallback callback, String uid) {
                this.inviteCallback = callback;
                this.uid = uid;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                inviteCallback.notifyInviteResult("");
            }

            @Override
            public void onResponse(Call call, Response retrofitResponse) {
                // Transport failure, a non-2xx status or a null body all go through onFailure,
                // which reports an empty message.
                if (retrofitResponse == null || !retrofitResponse.isSuccessful() || retrofitResponse.body() == null) {
                    onFailure(null, null);
                    return;
                }
                String response = retrofitResponse.body().toString();
                if (StringUtils.isEmpty(response)) {
                    onFailure(null, null);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                        call.cancel();
                    } else {
                        if (!jsonObject.optBoolean("success")) {

                            // token rejected: drop the cached app token and retry up to three times, then report the failure
                            if (CommonUtils.isTokenKey(jsonObject.optString("msg"))) {
                                // Removing app_token lets activateInvite fetch a fresh token. For
                                // example, the first rejection at retryCount 0 re-runs activation
                                // and raises it to 1, and a rejection seen at 3 reports failure
                                // instead.
                                inviteCallback.presenter.tokenStore.remove("app_token");

                                if (inviteCallback.presenter.retryCount < 3) {
                                    inviteCallback.presenter.activateInvite(uid, inviteCallback.inviteCode);
                                    inviteCallback.presenter.retryCount++;
                                } else {
                                    // Retries exhausted: the view gets the same empty failure
                                    // message as any other error.
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {

                            try {

                                // The response was already checked as non-empty above, so this
                                // branch always passes the text on.
                                if (!StringUtils.isEmpty(response)) {

                                    // The whole JSON reply string, not a parsed field, goes to
                                    // registInvitedCode with true.
                                    inviteCallback.presenter.view.registInvitedCode(true, response);
                                } else {
                                    inviteCallback.notifyInviteResult("");
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                                // An exception thrown by the view on success is turned into a
                                // failure report.
                                inviteCallback.notifyInviteResult("");
                            }
                        }

                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON ends here and is reported as a failure.
                    onFailure(null, null);
                    e.printStackTrace();
                }
            }
        }
    }

}
