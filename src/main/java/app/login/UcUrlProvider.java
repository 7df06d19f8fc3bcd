/*
 * Lazily created singleton that builds user-center endpoint URLs. Most getters append a fixed
 * method name to the base from ReaderApplication's getUcUrl at call time, so a changed base
 * applies on the next call. getMyCommentUrl instead uses a fixed host and builds its whole query
 * string. The apiService field is created together with the instance.
 */
package app.login;

import app.network.ApiService;
import app.network.ServiceCreator;

import com.raltetix.news.yuanherb.ReaderApplication;

import logging.Logger;

public class UcUrlProvider {

    private static final String LOG_TAG = "a";
    private static volatile UcUrlProvider instance;
    private static ApiService apiService;

    private UcUrlProvider() {}

    /**
     * Double-checked locking on a volatile field, so only one instance is built even when several
     * threads call at once.
     */
    public static UcUrlProvider getInstance() {
        if (instance == null) {
            synchronized (UcUrlProvider.class) {
                if (instance == null) {
                    instance = new UcUrlProvider();
                    apiService = ServiceCreator.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public String getForgetPasswordUrl() {
        // The name is appended with no separator, so any slash must already end the base. For
        // example, a base of ".../uc/" gives ".../uc/forgetPasswordDy".
        return ReaderApplication.getInstace().getUcUrl() + "forgetPasswordDy";
    }

    public String getLoginByOtherNewUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "loginByOtherNewDy";
    }

    public String getLoginByOtherUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "loginByOtherDy";
    }

    public String getLoginUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "loginDy";
    }

    public String getModifyUserInfoUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "modifyUserInfoDy";
    }

    public String getMyCommentUrl(int type, String uid, int row, String lastId, String deviceId, String source, String sign) {
        // Type 0 selects getMyCommentDy, and any other value selects getMyCommentReply.
        String apiMethod = type == 0 ? "getMyCommentDy" : "getMyCommentReply";
        String baseUrl = "https://h5.newsapp.example/api/";
        // Values are concatenated without URL encoding, and a null string argument appears as the
        // text null.
        String url = baseUrl + apiMethod + "?" +
                "sid=YOUR_SITE_ID" +
                "&userID=" + uid +
                "&rowNumber=" + row +
                "&lastFileID=" + lastId +
                "&deviceID=" + deviceId +
                "&source=" + source +
                "&sign=" + sign;
        Logger.d(LOG_TAG, LOG_TAG + "-loadingData-" + url);
        return url;
    }

    public String getRegisterUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "registerDy";
    }

    public String getSendSmsCodeUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "sendSMSVerifyCode";
    }
}
