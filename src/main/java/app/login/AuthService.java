/*
 * Runs the account flows over signed form posts: password reset, two SMS-code senders, two
 * third-party logins, password login and registration. AuthService is a lazily created singleton.
 * Each public method asks ApiClient.fetchAppToken for an app token and hands it a task object,
 * sometimes after first encrypting the mobile number. The task's onSuccess receives the token and
 * builds a signature over the common params plus flow fields. It writes deviceID, source and sign
 * into the caller's own map and enqueues a Retrofit post. A per-request callback decrypts the body
 * with that request's nonce and deviceID and parses JSON. On a token message it drops the cached
 * "app_token" and restarts the flow with the same map, bounded by the shared retryCount.
 */
package app.login;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.account.WechatAuthHelper;
import cache.CacheManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;
import callback.EPaperRepository;
import callback.FlaggedCallback;
import logging.Logger;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户登录相关接口服务
 */
public class AuthService {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object rather than a half-initialised one.
     */
    private static volatile AuthService instance;
    /**
     * Shared cache for every flow: token errors remove "app_token" here, forgetPassword may remove
     * "login", and register may store the raw response body under "login".
     */
    public CacheManager prefs;
    /**
     * Static and shared by every task; each execute() replaces it with a fresh service right
     * before its own post, so a post always uses the service created just above it.
     */
    static ApiService apiService;
    /**
     * Every flow in this class shares this counter. Token-expiry retries in forgetPassword,
     * sendVerifyCode, loginByOther, loginByOtherNew, login and register each compare it with 3 and
     * then add one, so retries from different flows count toward the same limit. A flow that finds
     * it at the limit sets it back to 0 and reports failure.
     */
    public int retryCount = 0;

    private AuthService() {
        // Reads ReaderApplication.applicationContext, so that context must already be set when
        // getInstance is first called.
        prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
        apiService = ServiceCreator.createService(ApiService.class);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops a second thread that waited on the lock from building another copy. The
     * lock is taken on EPaperRepository.class, not on this class.
     */
    public static AuthService getInstance() {
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null) {
                    instance = new AuthService();
                }
            }
        }
        return instance;
    }

    /**
     * 找回密码
     */
    public void forgetPassword(HashMap params, final FlaggedCallback callback) {
        // The request itself runs only when the token arrives in ForgetPasswordTask.onSuccess.
        // ForgetPasswordTask.execute also calls callback.onStart, so one forgetPassword call can
        // report onStart twice.
        ApiClient.getInstance().fetchAppToken(new ForgetPasswordTask(this, callback, params));

        if (callback != null) {
            callback.onStart();
        }
    }
    /**
     * Token-wait task for password reset. In this flow and the other FlaggedCallback flows,
     * failures come back as callback.onSuccess(false, ...) and accepted results mostly as
     * callback.onError(true, ...). The one exception here is a body with success true, which is
     * sent as onSuccess(true, res).
     */
    class ForgetPasswordTask implements DataCallback {
        final AuthService authService;
        final FlaggedCallback callback;
        final HashMap params;

        ForgetPasswordTask(AuthService authService, FlaggedCallback callback, HashMap params) {
            this.authService = authService;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onFail(Object data) {
            String str_data = (String) data;
            handleResult(str_data);
        }

        public void handleResult(String str_data) {

        }

        @Override
        public void onStart() {

        }

        /**
         * The token arrives as an Object and is cast to String; any other type would throw
         * ClassCastException before a request is built.
         */
        @Override
        public void onSuccess(Object data) {
            String apptoken = (String) data;
            execute(apptoken);
        }


        /**
         * Builds and sends the reset request for one token. Mutates the caller's params map by
         * adding deviceID, source and sign, and the same map is reused if the flow retries.
         */
        public void execute(String apptoken) {
            if (callback != null) {
                callback.onStart();
            }

            // Fresh common values for this request. Its nonce and deviceID must also reach the
            // callback, because the response can only be decrypted with the pair used to send it.
            HashMap resMap = ApiUrls.buildCommonParams();
            String tenant = (String) resMap.get("tenant");
            String nonce = (String) resMap.get("nonce");
            String deviceID = (String) resMap.get("deviceID");
            String timestamp = (String) resMap.get("timeStamp");
            String version = (String) resMap.get("version");
            String appVersion = (String) resMap.get("appVersion");
            String resVersion = (String) resMap.get("resVersion");
            String mobile = (String) params.get("mobile");
            String password = (String) params.get("password");
            String encryptMode = (String) params.get("encryptMode");
            String countryCode = (String) params.get("countryCode");
            String verifyCode = (String) params.get("verifyCode");
            String source = (String) resMap.get("source");
            String userAgent = (String) resMap.get("UserAgent");
            String url = "/api/forgetPasswordDy";

            // The signing key is derived from both the token and the endpoint path. Signing under
            // a different path than the one posted to would produce a sign that does not match the
            // request.
            String url_forget = StringUtils.buildSignKey(apptoken, url);
            try {
                // Field order is part of the signature and must not change. Java string
                // concatenation turns a missing field into the text "null". For example, tenant
                // "T", nonce "N" and no verifyCode give "TN...null..." in that position.
                String signStr = tenant + nonce + timestamp + version + appVersion + resVersion + mobile + password + encryptMode + countryCode + verifyCode + deviceID + source;
                final String sign = SignUtils.encrypt(url_forget, signStr);
                // These keys are added only after signing. deviceID and source still enter the
                // signature because they are already part of signStr; the sign itself is not.
                params.put("deviceID", deviceID);
                params.put("source", source);
                params.put("sign", sign);
                apiService = ServiceCreator.createService(ApiService.class);
                // The form string is built after sign was put into params, so the posted form
                // carries the signature.
                String str_params = StringUtils.buildParamString(null, params);

                // Asynchronous; the callback keeps this request's nonce and deviceID for
                // decryption. The token is sent as a header argument alongside tenant, timestamp,
                // nonce, version and user agent.
                apiService.postFormWithAuthHeaders(str_params, UcUrlProvider.getInstance().getForgetPasswordUrl(), params, tenant, apptoken, timestamp, nonce, version, userAgent).enqueue(new ForgetPasswordCallback(ForgetPasswordTask.this, nonce, deviceID));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        /**
         * Handles the reset response and holds the nonce and deviceID of the request it belongs
         * to.
         */
        class ForgetPasswordCallback implements Callback {
            final ForgetPasswordTask forgetPasswordTask;
            final String nonce;
            final String deviceID;

            ForgetPasswordCallback(ForgetPasswordTask forgetPasswordTask, String nonce, String deviceID) {
                this.forgetPasswordTask = forgetPasswordTask;
                this.nonce = nonce;
                this.deviceID = deviceID;
            }

            /**
             * Transport failure (no HTTP response) is reported as onSuccess(false, "") with no
             * message.
             */
            @Override
            public void onFailure(Call call, Throwable e) {
                Logger.d("forgetPwdService", "forgetPwdService,onResponse:" + e.getMessage());
                if (forgetPasswordTask.callback != null) {
                    forgetPasswordTask.callback.onSuccess(false,"");
                    Logger.d("MemberCenterMsg:", "result is failure!");
                }
            }

            @Override
            public void onResponse(Call call, Response response1) {
                Logger.d("registService", "registService,onResponse:" + response1.toString());
                // A non-2xx status skips decryption and goes straight to onSuccess(false, "").
                if (response1.isSuccessful()) {
                    // The body is turned into text with toString(); what that text looks like
                    // depends on the converter configured in ServiceCreator.
                    String response = response1.body().toString();
                    if (StringUtils.isBlank(response)) {
                        if (forgetPasswordTask.callback != null) {
                            forgetPasswordTask.callback.onSuccess(false,"");
                            Logger.d("forgetPwdService:", "result is failure!");
                        }
                    } else {
                        try {

                            // Decrypts with the same nonce and deviceID that went out with the
                            // request, then parses the result as a JSON object.
                            String res = StringUtils.decryptResponse(nonce, deviceID, response);
                            JSONObject result = new JSONObject( res);
                            // Only a body holding both success and msg is checked for failure. A
                            // body missing either key drops to the else branch below, which
                            // reports it through onError(true, ...).
                            if (result.has("success") && result.has("msg")) {
                                boolean success = result.optBoolean("success");
                                if (success) {
                                    if (forgetPasswordTask.callback != null) {
                                        // Success here goes through onSuccess(true, res), not
                                        // onError as in the other branches, and the full decrypted
                                        // text is passed.
                                        forgetPasswordTask.callback.onSuccess(success,res);
                                        Logger.d("forgetPwdService:", "result is failure!");
                                    }
                                } else {
                                    String msg = result.optString("msg");
                                    // A msg that isTokenKey accepts is handled as a token problem.
                                    // The cached "app_token" entry is removed and the whole flow
                                    // is started again with the same params and callback. Once
                                    // retryCount has reached 3, it is set back to 0 and failure is
                                    // reported to the callback for this response.
                                    if (ApiUrls.isTokenKey(msg)) {
                                        forgetPasswordTask.authService.prefs.remove("app_token");
                                        // retryCount is compared before the new call and increased
                                        // after it, so with the counter at 0 three retries run (0,
                                        // 1, 2) and the fourth token error reports failure.
                                        if (authService.retryCount < 3) {
                                            forgetPasswordTask.authService.forgetPassword(forgetPasswordTask.params, forgetPasswordTask.callback);
                                            forgetPasswordTask.authService.retryCount++;
                                        } else {
                                            forgetPasswordTask.authService.retryCount = 0;
                                            if (forgetPasswordTask.callback != null) {
                                                forgetPasswordTask.callback.onSuccess(false, res);
                                            }
                                        }
                                    } else if (!StringUtils.isBlank(msg)) {//msg非空时直接抛出
                                        if (forgetPasswordTask.callback != null) {
                                            Logger.d("forgetPwdService", "forgetPwdService msg not null -onFailure:" + response1.toString());
                                            forgetPasswordTask.callback.onSuccess(false, res);
                                        }
                                        return;
                                    } else {
                                        if (forgetPasswordTask.callback != null) {
                                            forgetPasswordTask.callback.onSuccess(false,res);
                                            Logger.d("forgetPwdService:", "result is failure!");
                                        }
                                    }
                                }
                            } else {
                                // isForgetOrRegist comes from the caller's map. "login" survives
                                // only when it equals "3" and success is true. Example: value "3"
                                // and body {"success":true} keeps "login"; value "3" and body
                                // {"msg":"x"} gives optBoolean false and removes it.
                                String isForgetOrRegist = (String) forgetPasswordTask.params.get("isForgetOrRegist");
                                boolean success = result.optBoolean("success");
                                if (!"3".equals(isForgetOrRegist) || success != true) {
                                    forgetPasswordTask.authService.prefs.remove("login");
                                }
                                if (forgetPasswordTask.callback != null) {
                                    // Reached when the body lacks success or msg; the decrypted
                                    // text is handed over as the accepted result.
                                    forgetPasswordTask.callback.onError(true, res);
                                    Logger.d("forgetPwdService:", "result is successful!");
                                }
                            }
                        } catch (Exception e) {
                            if (forgetPasswordTask.callback != null) {
                                forgetPasswordTask.callback.onSuccess(false,"");
                                Logger.d("forgetPwdService:", "result is failure!");
                            }
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (forgetPasswordTask.callback != null) {
                        forgetPasswordTask.callback.onSuccess(false,"");
                        Logger.d("forgetPwdService:", "result is failure!");
                    }
                }
            }

        }

    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(HashMap params, final FlaggedCallback callback) {
        // Unlike forgetPassword, no onStart is sent here; VerifyCodeTask.execute sends it once the
        // token arrives.
        ApiClient.getInstance().fetchAppToken(new VerifyCodeTask(this, callback, params));

    }
    /**
     * Token-wait task for the SMS verify code. It encrypts the mobile inside execute, after the
     * token is fetched, rather than before as sendSmsCode does.
     */
    class VerifyCodeTask implements DataCallback {
        final AuthService authService;
        final FlaggedCallback callback;
        final HashMap params;

        VerifyCodeTask(AuthService authService, FlaggedCallback callback, HashMap params) {
            this.authService = authService;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onFail(Object data) {
            String str_data = (String) data;
            handleResult(str_data);
        }

        public void handleResult(String str_data) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            String apptoken = (String) data;
            execute(apptoken);
        }


        /**
         * baseUrl holds the string passed from onSuccess, the app token. It is used both to derive
         * the signing key and as the token header argument, and it is kept for the callback.
         */
        public void execute(String baseUrl) {
            if (callback != null) {
                callback.onStart();
            }

            HashMap resMap = ApiUrls.buildCommonParams();
            try {
                String tenant = (String) resMap.get("tenant");
                String nonce = (String) resMap.get("nonce");
                String deviceID = (String) resMap.get("deviceID");
                String timeStamp = (String) resMap.get("timeStamp");
                String version = (String) resMap.get("version");
                String appVersion = (String) resMap.get("appVersion");
                String resVersion = (String) resMap.get("resVersion");
                String mobile = (String) params.get("mobile");
                // Only a value isMobile accepts is encrypted with the fixed key and written back.
                // The encrypted form is what gets signed and posted, so on a retry the map already
                // holds the encrypted value.
                if (StringUtils.isMobile(mobile)) {
                    mobile = SignUtils.encrypt("SIGN_KEY_PLACEHOLDER", mobile);
                    params.put("mobile", mobile);
                }

                String appName = (String) params.get("appName");
                String source = (String) resMap.get("source");
                String userAgent = (String) resMap.get("UserAgent");
                String url = "/api/sendSMSVerifyCode";
                //签名所需字段
                String signStr = tenant + nonce + timeStamp + version + appVersion + resVersion + mobile + appName + mobile + deviceID + source;

                // Key for the "/api/sendSMSVerifyCode" path combined with the token.
                String url_sms_code = StringUtils.buildSignKey(baseUrl, url);
                String sign = SignUtils.encrypt(url_sms_code, signStr);
                params.put("deviceID", deviceID);
                params.put("source", source);
                params.put("sign", sign);
                apiService = ServiceCreator.createService(ApiService.class);
                final String str_params = StringUtils.buildParamString(null, params);
                // The callback also receives the token string, which its error paths try to parse
                // as JSON for a msg.
                apiService.postFormWithAuthHeaders(str_params, UcUrlProvider.getInstance().getSendSmsCodeUrl(), params, tenant, baseUrl, timeStamp, nonce, version, userAgent).enqueue(new VerifyCodeCallback(this, nonce, deviceID, baseUrl));

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }


        /**
         * Handles the verify-code response. The message given to onSuccess(false, ...) is the msg
         * value read from whichever text could be parsed.
         */
        class VerifyCodeCallback implements Callback{
            final VerifyCodeTask verifyCodeTask;
            final String nonce;
            final String deviceID;
            final String apptoken;

            VerifyCodeCallback(VerifyCodeTask verifyCodeTask, String nonce, String deviceID, String apptoken){
                this.verifyCodeTask = verifyCodeTask;
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.apptoken = apptoken;
            }
            @Override
            public void onFailure(Call call, Throwable e) {
                if (verifyCodeTask.callback != null) {
                    verifyCodeTask.callback.onSuccess(false,"");
                    Logger.d("MemberCenterMsg:", "result is failure!");
                }
            }

            @Override
            public void onResponse(Call call, Response response1) {
                // A null or non-2xx response skips to the else branch, which looks for msg in the
                // token string.
                if (response1 != null && response1.isSuccessful()) {
                    String response = response1.body().toString();
                    // A blank body still goes through a JSON parse. When that parse fails, the
                    // catch reports onSuccess(false, "").
                    if (StringUtils.isBlank(response)) {
                        if (verifyCodeTask.callback != null) {
                            try {
                                JSONObject result = new JSONObject( response);
                                if(result.has("msg")){
                                    verifyCodeTask.callback.onSuccess(false,result.get("msg"));
                                }else {
                                    verifyCodeTask.callback.onSuccess(false,"");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                verifyCodeTask.callback.onSuccess(false,"");
                            }
                            Logger.d("MemberCenterMsg:", "result is failure!");
                        }
                    } else {
                        try {
                            response = StringUtils.decryptResponse(nonce, deviceID, response);
                            JSONObject result = new JSONObject( response);
                            if (result.has("success") && result.has("msg")) {
                                // success true is delivered as onError(true, response) with the
                                // decrypted text.
                                if (result.optBoolean("success")) {
                                    try {
                                        if (verifyCodeTask.callback != null) {
                                            verifyCodeTask.callback.onError(true, response);
                                            Logger.d("MemberCenterMsg:", "result is successful!");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String msg = result.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        verifyCodeTask.authService.prefs.remove("app_token");
                                        // retryCount resolves to the outer AuthService instance,
                                        // the same counter the other flows use.
                                        if (retryCount < 3) {
                                            verifyCodeTask.authService.sendVerifyCode(verifyCodeTask.params, verifyCodeTask.callback);
                                            verifyCodeTask.authService.retryCount++;
                                        } else {
                                            verifyCodeTask.authService.retryCount = 0;
                                            if (verifyCodeTask.callback != null) {
                                                // At the limit, failure carries msg itself rather
                                                // than the whole decrypted text.
                                                verifyCodeTask.callback.onSuccess(false, msg);
                                            }
                                        }
                                    }else {
                                        // A non-token failure parses the decrypted text again and
                                        // forwards msg as the raw object from get("msg").
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if(jsonObject.has("msg")){
                                                verifyCodeTask.callback.onSuccess(false,jsonObject.get("msg"));
                                            }else {
                                                verifyCodeTask.callback.onSuccess(false,"");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // A body missing success or msg counts as accepted and is passed
                                // through onError(true, ...).
                                if (verifyCodeTask.callback != null) {
                                    verifyCodeTask.callback.onError(true, response);
                                    Logger.d("MemberCenterMsg:", "result is successful!");
                                }
                            }
                        } catch (Exception e) {
                            // response holds the decrypted text if decryption finished before the
                            // exception, otherwise the raw body. If neither parses as JSON, only
                            // the stack trace is logged and no result reaches the caller.
                            if (verifyCodeTask.callback != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if(jsonObject.has("msg")){
                                        verifyCodeTask.callback.onSuccess(false,jsonObject.get("msg"));
                                    }else {
                                        verifyCodeTask.callback.onSuccess(false,"");
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                Logger.d("MemberCenterMsg:", "result is failure!");
                            }
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (verifyCodeTask.callback != null) {
                        try {
                            // The token string is parsed for a msg. If it is not JSON, the catch
                            // falls back to onSuccess(false, "").
                            JSONObject result = new JSONObject(apptoken);
                            if(result.has("msg")){
                                verifyCodeTask.callback.onSuccess(false,result.get("msg"));
                            }else {
                                verifyCodeTask.callback.onSuccess(false,"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            verifyCodeTask.callback.onSuccess(false,"");
                        }
                        Logger.d("MemberCenterMsg:", "result is failure!");
                    }
                }
            }
        }

    }

    /**
     * 短信验证码
     */
    public void sendSmsCode(HashMap params, FlaggedCallback callback) {
        // The mobile is encrypted before the token is fetched. If encryption throws, the plain
        // value stays in params and the flow continues with it.
        String mobile = (String) params.get("mobile");
        if (!StringUtils.isEmpty(mobile) && StringUtils.isMobile(mobile))  {
            try {
                mobile = SignUtils.encrypt("SIGN_KEY_PLACEHOLDER", mobile);
                params.put("mobile", mobile);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        ApiClient.getInstance().fetchAppToken(new SmsCodeTask(this, callback, params));
    }
    /**
     * Token-wait task for the second SMS-code sender. It posts to the same send-SMS URL and signs
     * with the same path and field order as VerifyCodeTask.
     */
    class SmsCodeTask implements DataCallback {
        final AuthService authService;
        final FlaggedCallback callback;
        final HashMap params;

        SmsCodeTask(AuthService authService, FlaggedCallback callback, HashMap params) {
            this.authService = authService;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onFail(Object data) {
            String str_data = (String) data;
            handleResult(str_data);
        }

        public void handleResult(String str_data) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            String apptoken = (String) data;
            execute(apptoken);
        }


        /**
         * baseUrl is the token string from onSuccess, used for the signing key and as the token
         * header. The mobile read here is whatever sendSmsCode left in params, possibly already
         * encrypted.
         */
        public void execute(String baseUrl) {
            if (callback != null) {
                callback.onStart();
            }

            HashMap resMap = ApiUrls.buildCommonParams();

            try {
                String nonce = (String) resMap.get("nonce");
                String tenant = (String) resMap.get("tenant");
                String deviceID = (String) resMap.get("deviceID");
                String timeStamp = (String) resMap.get("timeStamp");
                String version = (String) resMap.get("version");
                String appVersion = (String) resMap.get("appVersion");
                String resVersion = (String) resMap.get("resVersion");
                String mobile = (String) params.get("mobile");
                String appName = (String) params.get("appName");
                String source = (String) resMap.get("source");
                String userAgent = (String) resMap.get("UserAgent");

                String sign_url = StringUtils.buildSignKey(baseUrl, "/api/sendSMSVerifyCode");


                // mobile appears twice in this order. For example, tenant "T", nonce "N",
                // timeStamp "1", version "v", appVersion "a", resVersion "r", mobile "M", appName
                // "P", deviceID "D" and source "S" give "TN1varMPMDS".
                String signStr = tenant + nonce + timeStamp + version + appVersion + resVersion + mobile + appName + mobile + deviceID + source;
                String sign = SignUtils.encrypt(sign_url, signStr);
                params.put("deviceID", deviceID);
                params.put("source", source);
                params.put("sign", sign);
                apiService = ServiceCreator.createService(ApiService.class);

                String str_params = StringUtils.buildParamString(null, params);

                // The callback keeps nonce and deviceID for decryption and the token for its error
                // paths.
                apiService.postFormWithAuthHeaders(str_params, UcUrlProvider.getInstance().getSendSmsCodeUrl(), params, tenant, baseUrl, timeStamp, nonce, version, userAgent).enqueue(new SmsCodeCallback(this,nonce, deviceID,baseUrl));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        /**
         * Handles the SMS-code response. Most outcomes, including a success flag of true, reach
         * the caller as onSuccess(false, msg-or-"").
         */
        class SmsCodeCallback implements Callback{

            final  SmsCodeTask smsCodeTask;
            final String nonce;
            final String deviceID;
            final String apptoken;
            SmsCodeCallback(SmsCodeTask smsCodeTask, String nonce, String deviceID, String apptoken){
                this.smsCodeTask = smsCodeTask;
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.apptoken = apptoken;
            }
            /**
             * On transport failure the token string is parsed for msg. If that parse fails, only
             * the stack trace is logged and the caller gets no result.
             */
            @Override
            public void onFailure(Call call, Throwable e) {
                if (smsCodeTask.callback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(apptoken);
                        if(jsonObject.has("msg")){
                            smsCodeTask.callback.onSuccess(false,jsonObject.get("msg"));
                        }else {
                            smsCodeTask.callback.onSuccess(false,"");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Logger.d("MemberCenterMsg:", "result is failure!");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    String result = response.body().toString();
                    if (!StringUtils.isBlank(result)) {
                        try {
                            result = StringUtils.decryptResponse(nonce, deviceID, result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("success") && jsonObject.has("msg")) {
                                // For a token message the cached token is removed and
                                // sendVerifyCode, not sendSmsCode, is started with the same
                                // params. retryCount is neither checked nor changed on this path.
                                if (jsonObject.optBoolean("success") == false) {
                                    String msg = jsonObject.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        smsCodeTask.authService.prefs.remove("app_token");
                                        smsCodeTask.authService.sendVerifyCode(smsCodeTask.params, smsCodeTask.callback);
                                    }else if (jsonObject.has("msg")) {
                                        smsCodeTask.callback.onSuccess(false, jsonObject.get("msg"));
                                    } else {
                                        smsCodeTask.callback.onSuccess(false, "");
                                    }
                                }else {
                                    if (jsonObject.has("msg")) {
                                        smsCodeTask.callback.onSuccess(false, jsonObject.get("msg"));
                                    } else {
                                        smsCodeTask.callback.onSuccess(false, "");
                                    }
                                }
                            } else {
                                if (smsCodeTask.callback != null) {
                                    smsCodeTask.callback.onError(true, result);
                                    Logger.d("MemberCenterMsg:", "result is successful!");
                                }
                            }
                        } catch (Exception e) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if(jsonObject.has("msg")){
                                    smsCodeTask.callback.onSuccess(false,jsonObject.get("msg"));
                                }else {
                                    smsCodeTask.callback.onSuccess(false,"");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.has("msg")){
                                smsCodeTask.callback.onSuccess(false,jsonObject.get("msg"));
                            }else {
                                smsCodeTask.callback.onSuccess(false,"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Non-2xx or null response: looks for msg in the token string and falls back
                    // to onSuccess(false, "") if that string is not JSON.
                    try {
                        JSONObject jsonObject = new JSONObject(apptoken);
                        if(jsonObject.has("msg")){
                            smsCodeTask.callback.onSuccess(false,jsonObject.get("msg"));
                        }else {
                            smsCodeTask.callback.onSuccess(false,"");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        smsCodeTask.callback.onSuccess(false,"");
                    }
                }
            }
        }
    }

    /**
     * 第三方登录
     */
    public void loginByOther(HashMap params, DataCallback callback) {
        // Starts third-party login; the caller's DataCallback receives onStart, then onSuccess or
        // onFail.
        ApiClient.getInstance().fetchAppToken(new OtherLoginTask(this, callback, params));

    }
    /**
     * This task waits for fetchAppToken, then signs and sends the third-party login. Results
     * arrive as DataCallback onSuccess with the decrypted data, or as onFail.
     */
    class OtherLoginTask implements DataCallback {

        final AuthService authService;
        final DataCallback callback;
        final HashMap params;

        OtherLoginTask(AuthService authService, DataCallback callback, HashMap params) {
            this.authService = authService;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onFail(Object data) {
            String str_data = (String) data;
            handleResult(str_data);
        }

        public void handleResult(String str_data) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            String apptoken = (String) data;
            execute(apptoken);
        }


        /**
         * baseUrl is the token string from onSuccess. faceUrl and nickName are URL-encoded into
         * params only after signing, so the signature covers the raw nickName while the form
         * carries the encoded one.
         */
        public void execute(String baseUrl) {
            if (callback != null) {
                callback.onStart();
            }

            HashMap resMap = ApiUrls.buildCommonParams();
            try {
                String tenant = (String) resMap.get("tenant");
                String nonce = (String) resMap.get("nonce");
                String deviceID = (String) resMap.get("deviceID");
                String timeStamp = (String) resMap.get("timeStamp");
                String version = (String) resMap.get("version");
                String appVersion = (String) resMap.get("appVersion");
                String resVersion = (String) resMap.get("resVersion");
                String faceUrl = (String) params.get("faceUrl");
                String nickName = (String) params.get("nickName");
                String uType = (String) params.get("uType");
                String code = (String) params.get("code");
                String source = (String) resMap.get("source");
                String userAgent = (String) resMap.get("UserAgent");
                String sign_url = StringUtils.buildSignKey(baseUrl, "/api/loginByOtherDy");
                // faceUrl is not part of this signature, and unionid is not either. Order: common
                // fields, then code, uType, nickName, then deviceID and source.
                String signStr = tenant + nonce + timeStamp + version + appVersion + resVersion + code + uType + nickName + deviceID + source;
                String sign = SignUtils.encrypt(sign_url, signStr);
                params.put("deviceID", deviceID);
                params.put("source", source);
                params.put("sign", sign);
                // URLEncoder.encode throws NullPointerException for a missing faceUrl or nickName.
                // The broad catch below logs it, and no request is sent.
                String tempUrl = URLEncoder.encode(faceUrl, "utf-8");
                params.put("faceUrl", tempUrl);
                tempUrl = URLEncoder.encode(nickName, "utf-8");
                params.put("nickName", tempUrl);
                // When isWxAuthEnabled() returns false, any unionid is dropped from the posted
                // form. It is not in the signature either way.
                if(WechatAuthHelper.getInstance().isWxAuthEnabled()==false) {
                    params.remove("unionid");
                }
                apiService = ServiceCreator.createService(ApiService.class);
                String str_params = StringUtils.buildParamString(null, params);

                apiService.postFormWithAuthHeaders(str_params, UcUrlProvider.getInstance().getLoginByOtherUrl(), params, tenant, baseUrl, timeStamp, nonce, version, userAgent).enqueue(new OtherLoginCallback(this,nonce, deviceID,resMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Handles the third-party login response. It calls its own onFailure(null, null) for most
         * failures, so those reach the caller as onFail with the fixed retry-later message.
         */
        class OtherLoginCallback implements Callback{

            final  OtherLoginTask loginTask;
            final String nonce;
            final String deviceID;
            final HashMap resMap;

            OtherLoginCallback(OtherLoginTask loginTask, String nonce, String deviceID,  HashMap resMap){
                this.loginTask = loginTask;
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.resMap = resMap;
            }
            /**
             * throwable is null only on the internal calls from onResponse. A real Retrofit
             * failure forwards its message instead.
             */
            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (loginTask.callback != null) {
                    if (throwable != null) {
                        Logger.d("loginOthersService", "loginOthersService-onFailure:" + throwable.getMessage());
                        loginTask.callback.onFail(throwable.getMessage());
                    } else {
                        loginTask.callback.onFail("请求失败，请稍后重试。");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    String resout = response.body().toString();
                    if (!StringUtils.isBlank(resout)) {
                        try {
                            resout = StringUtils.decryptResponse(nonce, deviceID, resout);
                            JSONObject result = new JSONObject(resout);
                            if (result.has("success") && result.has("msg")) {
                                if (result.optBoolean("success") == false) {
                                    String msg = result.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        loginTask.authService.prefs.remove("app_token");
                                        // Token error: same shared counter and limit as the other
                                        // flows. At the limit the caller gets the fixed message
                                        // rather than msg.
                                        if (authService.retryCount < 3) {
                                            authService.loginByOther(loginTask.params, loginTask.callback);
                                            loginTask.authService.retryCount++;
                                        } else {
                                            loginTask.authService.retryCount = 0;
                                            onFailure(null, null);
                                        }
                                    } else {
                                        // Any other failure also ends as onFail with the fixed
                                        // message, so the server's msg is not passed on.
                                        onFailure(null, null);
                                    }
                                } else {
                                    try {
                                        // deviceIDSource on the application becomes the fixed
                                        // prefix plus this request's nonce and deviceID; with
                                        // nonce "n1" and deviceID "d1" the suffix is "n1d1". It is
                                        // stored application-wide and later used as the decryption
                                        // key, and LoginCallback reads it again.
                                        ReaderApplication.getInstace().deviceIDSource = "SIGN_KEY_PLACEHOLDER" + (String) resMap.get("nonce") + (String) resMap.get("deviceID");
                                        String signStr = result.optString("signStr");
                                        if (!StringUtils.isEmpty(signStr)) {
                                            // Every space becomes '+' before decryption, so "ab
                                            // c=" is decrypted as "ab+c=".
                                            signStr = signStr.replaceAll(" ", "+");
                                            String deviceIDResout = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, signStr);
                                            if (loginTask.callback != null) {
                                                // When signStr is present, the caller gets the
                                                // decrypted signStr instead of the full response.
                                                loginTask.callback.onSuccess(deviceIDResout);
                                            }
                                        } else {
                                            if (loginTask.callback != null) {
                                                loginTask.callback.onSuccess(resout);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onFailure(null, null);
                                    }
                                }
                            } else {
                                // A body without both success and msg is passed to the caller as a
                                // successful login.
                                Logger.d("loginOthersService", "loginOthersService-onResponse:" + response.toString());
                                if (loginTask.callback != null) {
                                    loginTask.callback.onSuccess(resout);
                                }
                            }
                        } catch (Exception e) {
                            // Decrypt or JSON errors end as onFail with the fixed retry-later
                            // message.
                            onFailure(null, null);
                            e.printStackTrace();
                        }
                    } else {
                        onFailure(null, null);
                    }
                } else if (loginTask.callback != null) {
                    // A non-2xx or null response hands the response's toString() text, or "" for
                    // null, to onFail.
                    if (response != null) {
                        Logger.d("loginOthersService", "loginOthersService-onFailure:" + response.toString());
                    }
                    loginTask.callback.onFail(response != null ? response.toString() : "");
                }
            }
        }

    }

    public void loginByOtherNew(HashMap params, DataCallback callback) {
        // Variant of third-party login that signs more fields (unionid, mobile, countryCode,
        // verifyCode, bindDataCode) against a different path and URL.
        ApiClient.getInstance().fetchAppToken(new OtherLoginNewTask(this, callback, params));
    }
    /**
     * Token-wait task for the newer third-party login. Its callback differs from
     * OtherLoginCallback only in how non-token failures are reported.
     */
    class OtherLoginNewTask implements DataCallback {

        final AuthService authService;
        final DataCallback callback;
        final HashMap params;

        OtherLoginNewTask(AuthService authService, DataCallback callback, HashMap params) {
            this.authService = authService;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onFail(Object data) {
            String str_data = (String) data;
            handleResult(str_data);
        }

        public void handleResult(String str_data) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            String apptoken = (String) data;
            execute(apptoken);
        }


        /**
         * baseUrl is the token string from onSuccess. Missing optional fields are normalised to ""
         * before signing, so they sign as empty text rather than "null".
         */
        public void execute(String baseUrl) {
            if (callback != null) {
                callback.onStart();
            }

            HashMap resMap = ApiUrls.buildCommonParams();
            try {
                String tenant = (String) resMap.get("tenant");
                String nonce = (String) resMap.get("nonce");
                String deviceID = (String) resMap.get("deviceID");
                String timeStamp = (String) resMap.get("timeStamp");
                String version = (String) resMap.get("version");
                String appVersion = (String) resMap.get("appVersion");
                String resVersion = (String) resMap.get("resVersion");
                String faceUrl = (String) params.get("faceUrl");
                String nickName = (String) params.get("nickName");
                String uType = (String) params.get("uType");
                String unionid = (String) params.get("unionid");
                String code = (String) params.get("code");
                String bindDataCode = (String) params.get("bindDataCode");
                String mobile = (String) params.get("mobile");
                // The fixed countryCode is written into params only when a mobile is given.
                // Without a mobile both are signed as "".
                String countryCode = "0086";
                String verifyCode = (String) params.get("verifyCode");
                String source = (String) resMap.get("source");
                String userAgent = (String) resMap.get("UserAgent");

                if (StringUtils.isEmpty(bindDataCode)) {
                    bindDataCode = "";
                }
                if (StringUtils.isEmpty(mobile)) {
                    mobile = "";
                    countryCode = "";
                } else {
                    params.put("countryCode", countryCode);
                }
                // Example: with no verifyCode, bindDataCode or unionid, those three slots add
                // nothing to signStr, so the string goes straight from nickName through mobile and
                // countryCode to deviceID.
                if (StringUtils.isEmpty(verifyCode)) {
                    verifyCode = "";
                }
                // unionid is read again from params here, so the value signed is either "" or the
                // map's current entry.
                if (StringUtils.isEmpty((String) params.get("unionid"))) {
                    unionid = "";
                } else {
                    unionid = (String) params.get("unionid");
                }
                String sign_url = StringUtils.buildSignKey(baseUrl, "/api/loginByOtherNewDy");
                // Signature order: common fields, then code, unionid, uType, nickName, mobile,
                // countryCode, verifyCode, bindDataCode, then deviceID and source.
                String signStr = tenant + nonce + timeStamp + version + appVersion + resVersion + code + unionid + uType + nickName + mobile + countryCode + verifyCode + bindDataCode + deviceID + source;
                String sign = SignUtils.encrypt(sign_url, signStr);
                params.put("deviceID", deviceID);
                params.put("source", source);
                params.put("sign", sign);
                // As in loginByOther, the URL-encoded faceUrl and nickName replace the raw values
                // in the map after signing. Here unionid is kept in the form regardless of
                // isWxAuthEnabled.
                String tempUrl = URLEncoder.encode(faceUrl, "utf-8");
                params.put("faceUrl", tempUrl);
                tempUrl = URLEncoder.encode(nickName, "utf-8");
                params.put("nickName", tempUrl);
                apiService = ServiceCreator.createService(ApiService.class);
                String str_params = StringUtils.buildParamString(null, params);

                apiService.postFormWithAuthHeaders(str_params, UcUrlProvider.getInstance().getLoginByOtherNewUrl(), params, tenant, baseUrl, timeStamp, nonce, version, userAgent).enqueue(new OtherLoginNewCallback(this,nonce, deviceID,resMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Handles the newer third-party login response; its success, token and transport paths
         * match OtherLoginCallback.
         */
        class OtherLoginNewCallback implements Callback{

            final  OtherLoginNewTask loginTask;
            final String nonce;
            final String deviceID;
            final HashMap resMap;

            OtherLoginNewCallback(OtherLoginNewTask loginTask, String nonce, String deviceID,  HashMap resMap){
                this.loginTask = loginTask;
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.resMap = resMap;
            }
            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (loginTask.callback != null) {
                    if (throwable != null) {
                        Logger.d("loginOthersService", "loginOthersService-onFailure:" + throwable.getMessage());
                        loginTask.callback.onFail(throwable.getMessage());
                    }else {
                        loginTask.callback.onFail("请求失败，请稍后重试。");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    String resout = response.body().toString();
                    if (!StringUtils.isBlank(resout)) {
                        try {
                            resout = StringUtils.decryptResponse(nonce, deviceID, resout);
                            JSONObject result = new JSONObject(resout);
                            if (result.has("success") && result.has("msg")) {
                                if (result.optBoolean("success") == false) {
                                    String msg = result.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        loginTask.authService.prefs.remove("app_token");
                                        // Shares retryCount with every other flow. At the limit
                                        // the caller gets the fixed retry-later message.
                                        if (authService.retryCount < 3) {
                                            authService.loginByOtherNew(loginTask.params, loginTask.callback);
                                            loginTask.authService.retryCount++;
                                        } else {
                                            loginTask.authService.retryCount = 0;
                                            onFailure(null, null);
                                        }
                                    } else {
                                        // Non-token failures pass the whole decrypted body to
                                        // onFail, not just msg.
                                        loginTask.callback.onFail(resout);
                                    }
                                } else {
                                    try {
                                        // Overwrites the application-wide deviceIDSource with the
                                        // fixed prefix plus this request's nonce and deviceID
                                        // before decrypting signStr.
                                        ReaderApplication.getInstace().deviceIDSource = "SIGN_KEY_PLACEHOLDER" + (String) resMap.get("nonce") + (String) resMap.get("deviceID");
                                        String signStr = result.optString("signStr");
                                        if (!StringUtils.isEmpty(signStr)) {
                                            // Spaces become '+' before decryption, as in
                                            // OtherLoginCallback.
                                            signStr = signStr.replaceAll(" ", "+");
                                            String deviceIDResout = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, signStr);
                                            if (loginTask.callback != null) {
                                                loginTask.callback.onSuccess(deviceIDResout);
                                            }
                                        } else {
                                            if (loginTask.callback != null) {
                                                loginTask.callback.onSuccess(resout);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onFailure(null, null);
                                    }
                                }
                            } else {
                                // A body without both success and msg is delivered as a successful
                                // login with the full decrypted text.
                                Logger.d("loginOthersService", "loginOthersService-onResponse:" + response.toString());
                                if (loginTask.callback != null) {
                                    loginTask.callback.onSuccess(resout);
                                }
                            }
                        } catch (Exception e) {
                            onFailure(null, null);
                            e.printStackTrace();
                        }
                    } else {
                        // A blank body is treated as a failure and reported with the fixed
                        // retry-later message.
                        onFailure(null, null);
                    }
                } else if (loginTask.callback != null) {
                    // Non-2xx or null response: onFail gets the response's toString() text, or ""
                    // when the response is null.
                    if (response != null) {
                        Logger.d("loginOthersService", "loginOthersService-onFailure:" + response.toString());
                    }
                    loginTask.callback.onFail(response != null ? response.toString() : "");
                }
            }
        }
    }

    /**
     * 登录
     */
    public void login(HashMap params, DataCallback callback) {
        // The mobile is encrypted with the fixed key before the token fetch. On a retry the map
        // passed back in holds this encrypted value.
        String mobile = (String) params.get("mobile");
        if (!StringUtils.isEmpty(mobile) && StringUtils.isMobile(mobile))  {
            try {
                mobile = SignUtils.encrypt("SIGN_KEY_PLACEHOLDER", mobile);
                params.put("mobile", mobile);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        // LoginTask.execute runs only once fetchAppToken delivers a token to its onSuccess.
        ApiClient.getInstance().fetchAppToken(new LoginTask(this, callback, params));
    }

    /**
     * This task waits for fetchAppToken, then signs and sends the password login. Failures arrive
     * as onFail with msg or "".
     */
    class LoginTask implements DataCallback {
        final AuthService authService;
        final DataCallback callback;
        final HashMap params;

        LoginTask(AuthService authService, DataCallback callback, HashMap params) {
            this.authService = authService;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onFail(Object data) {
            String str_data = (String) data;
            handleResult(str_data);
        }

        public void handleResult(String str_data) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            String apptoken = (String) data;
            execute(apptoken);
        }


        /**
         * baseUrl is the token string from onSuccess. This flow takes its user agent from
         * WebViewUtils.getUserAgent() rather than from the common params map.
         */
        public void execute(String baseUrl) {
            if (callback != null) {
                callback.onStart();
            }

            HashMap resMap = ApiUrls.buildCommonParams();

            try {
                // encryptMode is always "1" for password login. It is put into params and also
                // signed, overriding any value the caller supplied.
                String encryptMode = "1";
                params.put("encryptMode", encryptMode);
                String nonce = (String) resMap.get("nonce");
                String tenant = (String) resMap.get("tenant");
                String deviceID = (String) resMap.get("deviceID");
                String timeStamp = (String) resMap.get("timeStamp");
                String version = (String) resMap.get("version");
                String appVersion = (String) resMap.get("appVersion");
                String resVersion = (String) resMap.get("resVersion");
                String mobile = (String) params.get("mobile");
                String password = (String) params.get("password");
                String source = (String) resMap.get("source");
                String sign_url = StringUtils.buildSignKey(baseUrl, "/api/loginDy");
                // Signature order: common fields, then mobile, password, encryptMode "1", deviceID
                // and source.
                String signStr = tenant + nonce + timeStamp + version + appVersion + resVersion + mobile + password + encryptMode + deviceID + source;
                String sign = SignUtils.encrypt(sign_url, signStr);
                params.put("deviceID", deviceID);
                params.put("source", source);
                params.put("sign", sign);
                apiService = ServiceCreator.createService(ApiService.class);
                String str_params = StringUtils.buildParamString(null, params);

                apiService.postFormWithAuthHeaders(str_params, UcUrlProvider.getInstance().getLoginUrl(), params, tenant, baseUrl, timeStamp, nonce, version, WebViewUtils.getUserAgent()).enqueue(new LoginCallback(this, nonce, deviceID, resMap));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }


        /**
         * Handles the password-login response. Failures reach the caller as onFail with msg or "",
         * and success as onSuccess with decrypted data.
         */
        class LoginCallback implements Callback{
            final  LoginTask loginTask;
            final String nonce, deviceID;
            final HashMap resMap;
            LoginCallback(LoginTask loginTask, String nonce, String deviceID,  HashMap resMap){
                this.loginTask = loginTask;
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.resMap = resMap;
            }
            /**
             * Only Retrofit calls this method, so throwable is dereferenced for logging. The
             * caller always gets onFail("").
             */
            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (loginTask.callback != null) {
                    Logger.d("loginService", "loginService-onFailure:" + throwable.getMessage());
                    loginTask.callback.onFail("");
                }
            }

            @Override
            public void onResponse(Call call, Response response1) {
                if (response1 != null && response1.isSuccessful()) {
                    String resout = response1.body().toString();
                    // A blank body counts as a failed login and reaches the caller as onFail("").
                    if (StringUtils.isBlank(resout)) {
                        //登录失败
                        if (loginTask.callback != null) {
                            Logger.d("loginService", "loginService-onFailure:" + response1.toString());
                            loginTask.callback.onFail("");
                        }
                    } else {
                        try {
                            String res = StringUtils.decryptResponse(nonce, deviceID, resout);
                            JSONObject result = new JSONObject(res);
                            if (result.has("success") && result.has("msg")) {
                                if (result.optBoolean("success") == false) {
                                    String msg = result.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        loginTask.authService.prefs.remove("app_token");
                                        // Token error: same shared counter and limit. At the limit
                                        // the caller gets onFail(msg).
                                        if (authService.retryCount < 3) {
                                            authService.login(loginTask.params, loginTask.callback);
                                            loginTask.authService.retryCount++;
                                        } else {
                                            loginTask.authService.retryCount = 0;
                                            if (loginTask.callback != null) {
                                                loginTask.callback.onFail(msg);
                                            }
                                        }
                                    } else if (!StringUtils.isBlank(msg)) {//msg非空时直接抛出
                                        if (loginTask.callback != null) {
                                            Logger.d("loginService", "loginService msg not null -onFailure:" + response1.toString());
                                            // A non-token failure hands only msg to onFail; a
                                            // blank msg is sent as "".
                                            loginTask.callback.onFail(msg);
                                        }
                                    } else {
                                        if (loginTask.callback != null) {
                                            Logger.d("loginService", "loginService-onFailure:" + response1.toString());
                                            loginTask.callback.onFail("");
                                        }
                                    }
                                } else {
                                    // Sets the application-wide deviceIDSource from this request's
                                    // nonce and deviceID. The branch below for bodies without
                                    // success or msg relies on the value left here by an earlier
                                    // success.
                                    ReaderApplication.getInstace().deviceIDSource = "SIGN_KEY_PLACEHOLDER" + (String) resMap.get("nonce") + (String) resMap.get("deviceID");
                                    Logger.d("loginService", "loginService-onResponse:" + response1.toString());
                                    String signStr = result.optString("signStr");
                                    if (!StringUtils.isEmpty(signStr)) {
                                        // Spaces become '+' before decryption. The caller gets the
                                        // decrypted signStr when present, otherwise the full
                                        // decrypted text.
                                        signStr = signStr.replaceAll(" ", "+");
                                        String deviceIDResout = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, signStr);
                                        if (loginTask.callback != null) {
                                            loginTask.callback.onSuccess(deviceIDResout);
                                        }
                                    } else {
                                        if (loginTask.callback != null) {
                                            loginTask.callback.onSuccess(res);
                                        }
                                    }

                                }
                            } else {
                                Logger.d("loginService", "loginService-onResponse:" + response1.toString());
                                // userInfo is encrypted and then decrypted with the current
                                // deviceIDSource, and the decrypt output goes to onSuccess.
                                // deviceIDSource is not set in this branch, so it still holds
                                // whatever an earlier login or registration stored.
                                String userInfo = result.optString("userInfo");
                                if(!StringUtils.isEmpty(userInfo)){
                                    String deivceID_enc = SignUtils.encrypt(ReaderApplication.getInstace().deviceIDSource, userInfo);
                                    String deviceIDResout = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, deivceID_enc);
                                    if (loginTask.callback != null) {
                                        loginTask.callback.onSuccess(deviceIDResout);
                                    }
                                }else {
                                    if (loginTask.callback != null) {
                                        loginTask.callback.onSuccess(res);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Decrypt, JSON or crypto errors all end as onFail(""), so no message
                            // reaches the caller.
                            if (loginTask.callback != null) {
                                Logger.d("loginService", "loginService-onFailure:" + response1.toString());
                                loginTask.callback.onFail("");
                            }
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Non-2xx or null response: logged when present, then onFail("").
                    if (loginTask.callback != null) {
                        if (response1 != null) {
                            Logger.d("loginService", "loginService-onFailure:" + response1.toString());
                        }
                        loginTask.callback.onFail("");
                    }
                }

            }
        }
    }


    /**
     * 注册
     */
    public void register(HashMap params, final FlaggedCallback callback) {
        // The mobile is encrypted before the token fetch, as in login. If encryption throws, the
        // plain value is signed and sent.
        String mobile = (String) params.get("mobile");
        if (!StringUtils.isEmpty(mobile) && StringUtils.isMobile(mobile))  {
            try {
                mobile = SignUtils.encrypt("SIGN_KEY_PLACEHOLDER", mobile);
                params.put("mobile", mobile);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        ApiClient.getInstance().fetchAppToken(new RegisterTask(this, callback, params));
    }


    /**
     * Token-wait task for registration. Failures come back through
     * FlaggedCallback.onSuccess(false, ...) and accepted results through onError(true, ...).
     */
    class RegisterTask implements DataCallback {
        final AuthService authService;
        final FlaggedCallback callback;
        final HashMap params;

        RegisterTask(AuthService authService, FlaggedCallback callback, HashMap params) {
            this.authService = authService;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onFail(Object data) {
            String str_data = (String) data;
            handleResult(str_data);
        }

        public void handleResult(String str_data) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            String apptoken = (String) data;
            execute(apptoken);
        }


        /**
         * baseUrl is the token string from onSuccess. Unlike login, encryptMode is taken from the
         * caller's params, not fixed.
         */
        public void execute(String baseUrl) {
            if (callback != null) {
                callback.onStart();
            }

            HashMap resMap = ApiUrls.buildCommonParams();
            try {
                String nonce = (String) resMap.get("nonce");
                String tenant = (String) resMap.get("tenant");
                String deviceID = (String) resMap.get("deviceID");
                String timeStamp = (String) resMap.get("timeStamp");
                String version = (String) resMap.get("version");
                String appVersion = (String) resMap.get("appVersion");
                String resVersion = (String) resMap.get("resVersion");
                String mobile = (String) params.get("mobile");
                String nickName = (String) params.get("nickName");
                String password = (String) params.get("password");
                String encryptMode = (String) params.get("encryptMode");
                String source = (String) resMap.get("source");
                String userAgent = (String) resMap.get("UserAgent");
                String verifyCode = (String) params.get("verifyCode");

                String sign_url = StringUtils.buildSignKey(baseUrl, "/api/registerDy");
                // Signature order: common fields, then mobile, nickName, password, encryptMode,
                // verifyCode, deviceID and source. A missing entry is concatenated as "null".
                String signStr = tenant + nonce + timeStamp + version + appVersion + resVersion + mobile + nickName + password + encryptMode + verifyCode + deviceID + source;
                String sign = SignUtils.encrypt(sign_url, signStr);
                params.put("deviceID", deviceID);
                params.put("source", source);
                params.put("sign", sign);
                apiService = ServiceCreator.createService(ApiService.class);
                String str_params = StringUtils.buildParamString(null, params);

                apiService.postFormWithAuthHeaders(str_params, UcUrlProvider.getInstance().getRegisterUrl(), params, tenant, baseUrl, timeStamp, nonce, version, userAgent).enqueue(new RegisterCallback(this, nonce, deviceID, resMap));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }


        /**
         * Handles the registration response and keeps the request's nonce, deviceID and common
         * params for decryption and for setting deviceIDSource.
         */
        class RegisterCallback implements Callback{
            final  RegisterTask registerTask;
            final String nonce;
            final String deviceID;
            final HashMap resMap;

            RegisterCallback(RegisterTask registerTask, String nonce, String deviceID,  HashMap resMap){
                this.registerTask = registerTask;
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.resMap = resMap;
            }
            @Override
            public void onFailure(Call call, Throwable e) {
                // Transport failure: logged and reported as onSuccess(false, "").
                Logger.d("registService", "registService,onResponse:" + e.getMessage());
                if (registerTask.callback != null) {
                    registerTask.callback.onSuccess(false, "");
                    Logger.d("MemberCenterMsg:", "result is failure!");
                }
            }

            @Override
            public void onResponse(Call call, Response response1) {
                // response1 is dereferenced before the isSuccessful check, so this path expects
                // Retrofit to pass a non-null response.
                Logger.d("registService", "registService,onResponse:" + response1.toString());
                if (response1.isSuccessful()) {
                    String response = response1.body().toString();
                    if (StringUtils.isBlank(response)) {
                        if (registerTask.callback != null) {
                            registerTask.callback.onSuccess(false, "");
                            Logger.d("MemberCenterMsg:", "result is failure!");
                        }
                    } else {
                        try {

                            String res = StringUtils.decryptResponse(nonce, deviceID, response);
                            JSONObject result = new JSONObject( res);
                            if (result.has("success") && result.has("msg")) {
                                if (result.optBoolean("success") == false) {
                                    String msg = result.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        registerTask.authService.prefs.remove("app_token");
                                        // retryCount resolves to the outer AuthService's shared
                                        // counter. At the limit failure carries msg.
                                        if (retryCount < 3) {
                                            registerTask.authService.register(registerTask.params, registerTask.callback);
                                            registerTask.authService.retryCount++;
                                        } else {
                                            registerTask.authService.retryCount = 0;
                                            if (registerTask.callback != null) {
                                                registerTask.callback.onSuccess(false, msg);
                                            }
                                        }
                                    } else if (!StringUtils.isBlank(msg)) {//msg非空时直接抛出
                                        // A non-token failure with a message forwards msg alone,
                                        // unlike forgetPassword, which forwards the whole
                                        // decrypted text.
                                        if (registerTask.callback != null) {
                                            Logger.d("loginService", "loginService msg not null -onFailure:" + response1.toString());
                                            registerTask.callback.onSuccess(false, msg);
                                        }
                                    } else {
                                        if (registerTask.callback != null) {
                                            registerTask.callback.onSuccess(false, "");
                                            Logger.d("MemberCenterMsg:", "result is failure!");
                                        }
                                    }
                                } else {

                                    // The application-wide deviceIDSource is set from this
                                    // request's nonce and deviceID before signStr is decrypted.
                                    ReaderApplication.getInstace().deviceIDSource = "SIGN_KEY_PLACEHOLDER" + (String) resMap.get("nonce") + (String) resMap.get("deviceID");
                                    Logger.d("loginService", "loginService-onResponse:" + response1.toString());
                                    String signStr = result.optString("signStr");
                                    if (!StringUtils.isEmpty(signStr)) {
                                        // Only a signStr ending in "=" is decrypted. For example,
                                        // "ab c=" becomes "ab+c=" and is decrypted, while "abc"
                                        // makes the caller receive the full decrypted text
                                        // instead.
                                        if(signStr.endsWith("=")){
                                            signStr = signStr.replaceAll(" ", "+");
                                            String deviceIDResout = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, signStr);
                                            if (registerTask.callback != null) {
                                                registerTask.callback.onError(true, deviceIDResout);
                                            }
                                        }else {//无签名
                                            if (registerTask.callback != null) {
                                                registerTask.callback.onError(true, res);
                                            }
                                        }

                                    } else {
                                        if (registerTask.callback != null) {
                                            registerTask.callback.onError(true, res);
                                        }
                                    }

                                }
                            } else {
                                // When success or msg is missing, the raw response body text is
                                // stored under "login", not the decrypted text, and the decrypted
                                // text is then reported as accepted.
                                registerTask.authService.prefs.put("login", response1.body().toString());
                                if (registerTask.callback != null) {
                                    registerTask.callback.onError(true, res);
                                    Logger.d("MemberCenterMsg:", "result is successful!");
                                }
                            }
                        } catch (Exception e) {
                            // Any decrypt, JSON or crypto error is reported as onSuccess(false,
                            // "").
                            if (registerTask.callback != null) {
                                registerTask.callback.onSuccess(false, "");
                            }
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-2xx status is reported as onSuccess(false, "") without reading the
                    // body.
                    if (registerTask.callback != null) {
                        registerTask.callback.onSuccess(false, "");
                        Logger.d("MemberCenterMsg:", "result is failure!");
                    }
                }
            }

        }

    }

}
