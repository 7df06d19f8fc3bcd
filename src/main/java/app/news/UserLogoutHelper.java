/*
 * Manages a cached login session with a remote service and signs the matching logout. `login`
 * returns the cached login bean when it can, and otherwise runs a chain: fetch an app token, then
 * `LoginRequest` signs and posts the login, then `LoginResultCallback` decrypts the reply, caches
 * it and reports it. `logout` takes the token from the cached login and runs the same kind of
 * chain through `LogoutRequest` and `LogoutResultCallback`. State is shared through the
 * `CacheManager` entries `loginCacheKey` and "app_token". When a reply's msg is recognised by
 * `ApiUrls.isTokenKey`, both chains drop the cached app token and start over.
 */
package app.news;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.ui.XiaoELoginBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

public class UserLogoutHelper implements BasePresenter {

    private String loginTag ="";

    /**
     * Key for the decrypted login reply JSON. `login` reads and writes it, `logout` reads it, and
     * `LogoutResultCallback` removes it.
     */
    public static String loginCacheKey = "xiaoeLoginCacheKey";

    /**
     * Per-instance handle to the cache. `LoginResultCallback` reaches it through `request.outer`
     * to store or clear the login.
     */
    public  CacheManager cache;

    public UserLogoutHelper(){
      cache =  CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns without calling `callback` in three cases: the feature flag is off, no login is
     * cached, or the cached JSON cannot be parsed. The token sent to the server is the cached
     * login's `loginInfo.data.token_value`.
     */
    public  static void logout(String uid, DataCallback callback) {
        if(!ReaderApplication.getInstace().configBean.FenceSetting.open_xiaoetong_sdk){
            return;
        }
        String loginCache = CacheManager.getInstance(ReaderApplication.applicationContext).get(loginCacheKey);
        if(!StringUtils.isEmpty(loginCache)){
            String token_value = "";
            try {
                XiaoELoginBean bean = XiaoELoginBean.objectFromData(loginCache);
                token_value = bean.loginInfo.data.token_value;
            }catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // `ApiClient` is used as a singleton, so `retryCount` is shared with every other
            // caller. It is zeroed before each new chain starts.
            ApiClient.getInstance().retryCount=0;
            ApiClient.getInstance().fetchAppToken(new LogoutRequest(uid,token_value,callback));
            return;
        }

    }

    /**
     * A cache hit with a non-null callback is answered at once, and no request is made. A parse
     * failure falls through to the network. With a null callback it always goes to the network,
     * and the reply is then neither cached nor reported.
     */
    public void login(DataCallback callback){
        String loginCache =  cache.get(loginCacheKey);
        if(!StringUtils.isEmpty(loginCache)&&callback!=null){
            try {
                XiaoELoginBean bean = XiaoELoginBean.objectFromData(loginCache);
                callback.onSuccess(bean);
                return;

            }catch (Exception e) {
               e.printStackTrace();
            }
        }
        ApiClient.getInstance().retryCount=0;
        ApiClient.getInstance().fetchAppToken(new LoginRequest(this,callback));
    }

    /**
     * Receives the app token and starts the signed login post. It keeps `outer` so the result
     * callback can reach the cache and call `login` again.
     */
    class LoginRequest implements DataCallback<String> {


        final DataCallback callback;
        final UserLogoutHelper outer;


        LoginRequest(UserLogoutHelper outer, DataCallback callback){
            this.outer=outer;
            this.callback=callback;
        }

        @Override
        public void onStart() {

        }


        @Override
        public void onFail(String errorMsg) {
            notifyFailure(errorMsg);
        }

        /**
         * Callers always receive `onFail(null)`; `errorMsg` is not passed on.
         */
        public void notifyFailure( String errorMsg) {
            if(callback!=null){
                callback.onFail(null);
            }
        }

        @Override
        public void onSuccess(String appToken) {
            sendLoginRequest(appToken);
        }

        /**
         * The `nonce` and `deviceID` read here are handed to the result callback, because the
         * reply is decrypted with them. `app_id` stays "" when the app config or its login section
         * is null.
         */
        public void sendLoginRequest(String appToken){
              HashMap<String, String> common = ApiUrls.buildCommonParams();
              String nonce = common.get("nonce");
              String deviceID = common.get("deviceID");
              String resVersion = common.get("resVersion");

              String msg = "";
              String sign = null;
              String app_id = "";
              if(ReaderApplication.getInstace().configresponse!=null&&
                      ReaderApplication.getInstace().configresponse.getXiaoe()!=null){
                  app_id =ReaderApplication.getInstace().configresponse.getXiaoe().getApp_id();
              }
              try {
                  if (false) throw new GeneralSecurityException();

                  // This URL is only an input to the signature; the post itself goes to
                  // `ApiUrls.getXiaoeLoginUrl()`.
                  String url = StringUtils.buildUrl(appToken, "/xiaoe/xiaoeLogin");
                  // Plain concatenation with no separators, so the order is part of what is
                  // signed: tenant, nonce, timeStamp, version, appVersion, resVersion, app_id,
                  // uid, deviceID, source. A missing common value is appended as the text "null".
                  msg = common.get("tenant") + nonce
                          + common.get("timeStamp")
                          + common.get("version")
                          + common.get("appVersion")
                          + resVersion
                          + app_id
                          + common.get("uid")
                          + common.get("deviceID")
                          + common.get("source");

                  sign = SignUtils.signRequest(url,msg);
              } catch (GeneralSecurityException e) {
                  e.printStackTrace();
              }

              String url = ApiUrls.getXiaoeLoginUrl();
              HashMap<String, String> params = new HashMap<>();
              params.put("sid", common.get("sid"));
              params.put("uid", common.get("uid"));
              params.put("app_id",app_id );
              params.put("deviceID", common.get("deviceID"));
              params.put("source", common.get("source"));
              params.put("sign", sign);
              // `common`, `nonce` and `appToken` go to `postSigned` besides the form params. The
              // result callback keeps this request so it can reach the caller's callback and the
              // outer helper.
              ApiClient.getInstance().postSigned(url, params, common, nonce, appToken, new LoginResultCallback(this,nonce,deviceID));
        }
    }

    /**
     * Handles the login post result, decrypting with the nonce and deviceID captured when the
     * request was built.
     */
    class LoginResultCallback implements DataCallback<String> {
        public String nonce;
        public String deviceID;
        final LoginRequest request;


        LoginResultCallback(LoginRequest request,String nonce,String deviceID){
            this.nonce=nonce;
            this.deviceID=deviceID;
            this.request=request;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            handleLoginResponse(response);
        }

        @Override
        public void onFail(String errorMsg) {
            notifyFailure(errorMsg);
        }

        public void notifyFailure(String errorMsg) {
                if(request.callback!=null){
                    request.callback.onFail(null);
                }
        }

        /**
         * An empty response calls nothing. Otherwise there are four outcomes. A reply without a
         * "success" field fails with its msg. A "success" false with a token message triggers a
         * relogin. Any other false fails. A true is cached and reported.
         */
        public void handleLoginResponse(String response) {
            if(!StringUtils.isEmptyResponse(response)){
                        try {
                            String data = response;
                            data = StringUtils.decrypt(nonce,deviceID,response);
                            JSONObject json = new JSONObject(data);
                            String msg = json.optString("msg","");
                            if(json.has("success")){
                                if(!json.optBoolean("success")){
                                    // The cached login and the "app_token" entry are both removed,
                                    // so the `login` call below misses the cache and fetches a
                                    // fresh token. This path sets no limit on how often it
                                    // repeats.
                                    if(ApiUrls.isTokenKey(msg)){
                                        request.outer.cache.remove(loginCacheKey);
                                        String appToken = "app_token";
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove(appToken);
                                        request.outer.login(request.callback);
                                    }else{
                                        notifyFailure(msg);
                                    }
                                }else{
                                    // Caching happens only when a callback exists. A null bean
                                    // results in no callback at all.
                                    if(request.callback!=null){
                                        XiaoELoginBean bean = XiaoELoginBean.objectFromData(data);
                                        if(bean!=null){
                                            // The decrypted JSON is stored with the bean's
                                            // `loginInfo.data.expires` as its lifetime, so later
                                            // `login` calls are served from the cache until then.
                                            request.outer.cache.put(loginCacheKey,data,bean.loginInfo.data.expires);
                                            request.callback.onSuccess(bean);
                                        }


                                    }
                                }
                            }else{
                                notifyFailure(msg);
                            }
                        } catch (Exception e) {
                            Logger.debug("JSON","JSON:"+e.getMessage());
                            notifyFailure(e.getMessage());
                        }
                    }
                }
    }

    /**
     * Static because it needs no outer instance. It carries `uid` and `token` so a token-error
     * retry can rebuild an identical request.
     */
    static class LogoutRequest implements DataCallback<String>{

        final String uid;
        final String token;
        final DataCallback callback;

        LogoutRequest(String uid, String token,DataCallback callback){
           this.uid=uid;
           this.token=token;
           this.callback=callback;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String appToken) {
            sendLogoutRequest(appToken);
        }

        @Override
        public void onFail(String errorMsg) {
            notifyFailure(errorMsg);
        }

        public void notifyFailure( String errorMsg) {
            if(callback!=null){
                callback.onFail(null);
            }
        }

        /**
         * The uid from the common params wins, and the uid passed to `logout` is used only when
         * the common one is empty.
         */
        public void  sendLogoutRequest(String appToken) {
            HashMap<String, String> common = ApiUrls.buildCommonParams();
            String nonce = common.get("nonce");
            String deviceID = common.get("deviceID");
            String resVersion = common.get("resVersion");
            String uid = common.get("uid");

            if(StringUtils.isEmpty(uid)){
                uid = this.uid;
            }

            String app_id = "";
            if(ReaderApplication.getInstace().configresponse!=null&&
                    ReaderApplication.getInstace().configresponse.getXiaoe()!=null){
                app_id = ReaderApplication.getInstace().configresponse.getXiaoe().getApp_id();
            }
            String sign = null;
            try {
                if (false) throw new GeneralSecurityException();
                String url = StringUtils.buildUrl(appToken, "/xiaoe/xiaoeLogout");
                // Same field order as the login signature, with the cached `token` inserted
                // between uid and deviceID.
                String msg = common.get("tenant") + nonce
                        + common.get("timeStamp")
                        + common.get("version")
                        + common.get("appVersion")
                        + resVersion
                        + app_id
                        + uid
                        + token
                        + common.get("deviceID")
                        + common.get("source");

                sign = SignUtils.signRequest(url, msg);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            String url = ApiUrls.getXiaoeLogoutUrl();
            HashMap<String, String> params = new HashMap<>();
            params.put("sid", common.get("sid"));
            params.put("uid", uid);
            params.put("app_id",app_id );
            params.put("token",token);
            params.put("deviceID", common.get("deviceID"));
            params.put("source", common.get("source"));
            params.put("sign", sign);
            // The result callback keeps this request so a retry can reuse its `uid`, `token` and
            // `callback`.
            ApiClient.getInstance().postSigned(url, params, common, nonce, appToken, new LogoutResultCallback(this,nonce,deviceID));
        }
    }


    static class LogoutResultCallback implements DataCallback<String> {
        public String nonce;
        public String deviceID;
        final LogoutRequest request;


        LogoutResultCallback(LogoutRequest request,String nonce,String deviceID){
            this.nonce=nonce;
            this.deviceID=deviceID;
            this.request=request;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            handleLogoutResponse(response);
        }

        @Override
        public void onFail(String errorMsg) {
            notifyFailure(errorMsg);
        }

        public void notifyFailure(String errorMsg) {
                if(request.callback!=null){
                    request.callback.onFail(null);
                }
        }

        /**
         * The login cache is cleared as soon as any non-empty reply arrives, before decryption.
         * Even an undecryptable or failed logout reply therefore leaves the user logged out
         * locally.
         */
        public void handleLogoutResponse(String response) {
            if(!StringUtils.isEmptyResponse(response)){
                try {
                    //清空登录缓存
                    CacheManager.getInstance(ReaderApplication.applicationContext).remove(loginCacheKey);

                    String data = response;
                    data = StringUtils.decrypt(nonce,deviceID,response);

                    JSONObject json = new JSONObject(data);
                    String msg = json.optString("msg","");
                    if(json.has("success")){
                            if(!json.optBoolean("success")){
                                // Only "app_token" needs removing here, because the login entry is
                                // already gone. A new `LogoutRequest` with the same `uid`, `token`
                                // and `callback` restarts the chain, and this can repeat with no
                                // limit set here.
                                if(ApiUrls.isTokenKey(msg)){
                                    String appToken = "app_token";
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove(appToken);
                                    ApiClient.getInstance().retryCount=0;
                                    ApiClient.getInstance().fetchAppToken(new LogoutRequest(request.uid,request.token,request.callback));
                                }else{
                                    notifyFailure(msg);
                                }
                            }else{
                                if(request.callback!=null){

                                    // A successful logout reply is parsed as a login bean. If
                                    // parsing yields null, the callback is never called.
                                    XiaoELoginBean bean = XiaoELoginBean.objectFromData(data);
                                    if(bean!=null){

                                        request.callback.onSuccess(bean);
                                    }

                                }
                            }
                    }else{
                        notifyFailure(msg);
                    }
                } catch (Exception e) {
                    Logger.debug("JSON","JSON:"+e.getMessage());
                    notifyFailure(e.getMessage());

                }
            }
        }
    }
}
