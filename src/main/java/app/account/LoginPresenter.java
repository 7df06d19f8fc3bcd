/*
 * Drives login for a screen through LoginView. Phone login passes the parameter map straight to
 * AuthService. Third-party login either logs in at once, or first downloads the remote avatar,
 * uploads it to OSS and sends the uploaded URL as faceUrl. The isOtherLogin flag, set by the two
 * entry points, chooses how every login result is handled. extraParams carries the third-party
 * fields from loginOthers through the upload to the bind-phone step. When the open_single_phone
 * setting is on, a third-party result with a bind code can open phone binding instead of
 * completing; outcomes otherwise reach the view as loginComplete, where null means no account.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

import org.json.JSONObject;

import app.auth.OneKeyLoginHelper2;
import app.login.AuthService;
import app.request.ApiClient;
import cache.CacheManager;
import oss.upload.OssUploader;
import oss.upload.UploadListener;
import callback.DataCallback;
import logging.Logger;
import register.view.LoginView;

import java.util.HashMap;
import java.util.Iterator;

public class LoginPresenter implements BasePresenter, DataCallback {
    private static final String TAG = "a";
    private LoginView view;
    private Activity activity;
    /**
     * True from loginOthers until the next loginByPhone; every result handler reads it to pick
     * third-party or phone handling and passes it on to loginComplete.
     */
    private boolean isOtherLogin = false;
    /**
     * loginOthers replaces this with the caller's own map object, so the faceUrl put after an
     * upload lands in that same map.
     */
    private HashMap extraParams = new HashMap();
    /**
     * Compared against 3 in retryOrComplete; start and each successfully downloaded photo reset it
     * to 0.
     */
    private int retryCount = 0;
    /**
     * Allows a single fallback download of the default avatar; nothing sets it back to true, so a
     * later download failure ends the login.
     */
    private boolean firstAttempt = true;

    public LoginPresenter(Activity activity, LoginView view) {
        this.activity = activity;
        this.view = view;
    }

    /** Begins a screen's use of the presenter: the avatar retry count starts again from 0. */
    public void start() {
        retryCount = 0;
    }

    /**
     * Resets the AuthService retry count and passes this presenter as the callback, so results
     * arrive through onSuccess or onFail and are handled with isOtherLogin false.
     */
    public void loginByPhone(HashMap paramMap) {
        isOtherLogin = false;
        AuthService.getInstance().retryCount = 0;
        AuthService.getInstance().login(paramMap, this);
    }

    /**
     * Downloads the avatar to a local file named userphoto.png, then continues through
     * retryOrComplete with the local path.
     */
    public void downloadUserPhoto(String photoUrl) {
        ApiClient.getInstance().downloadUrl(false, photoUrl, "userphoto.png", true, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                this.onSuccessResult((String) o);
            }

            @Override
            public void onFail(Object o) {
                this.onFailureResult((String) o);
            }

            @Override
            public void onStart() {

            }


            public void onSuccessResult(String path) {
                // An empty or null path counts as no avatar and ends the login with no account
                // instead of uploading.
                if (path == null || path.equals("")) {
                    view.loginComplete(null, isOtherLogin);
                } else {
                    Logger.d(TAG, TAG + "-userPhotoFile-path-" + path);
                    retryCount = 0;
                    retryOrComplete(path);
                }
            }


            public void onFailureResult(String errorMsg) {
                Logger.d(TAG, TAG + "-downloadLoginOthersUserPhoto-onFail-" + errorMsg);
                // The first failure retries with a fixed default avatar URL; if that download also
                // fails, the login completes with no account.
                if (firstAttempt) {
                    firstAttempt = false;
                    downloadUserPhoto("https://cdn.example/global/app/v1/common/img/default_user_head_icon.png");
                } else {
                    view.loginComplete(null, isOtherLogin);
                }
            }
        });
    }

    /**
     * Proceeds to the upload while retryCount is below 3; otherwise completes with null, skipping
     * the call when the view is gone.
     */
    private void retryOrComplete(String photoPath) {
        if (retryCount < 3) {
            loginWithAvatar(photoPath);
        } else {
            if (view != null) view.loginComplete(null, isOtherLogin);
        }
    }

    /**
     * Uploads the local avatar and then logs in with its URL as faceUrl; the work is posted to the
     * activity's UI thread.
     */
    private void loginWithAvatar(String photoPath) {
        Logger.d(TAG, TAG + "start loging other:result-0:" + photoPath);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Paths shorter than 4 characters are not uploaded.
                if (photoPath.length() >= 4) {
                    OssUploader.getInstance().upload(ReaderApplication.applicationContext, photoPath, photoPath, "pic", new UploadListener() {
                        @Override
                        public void onSuccess(Context context, String localPath, String bucketName, String resultJsonUrl, String objectKey) {

                            // The same map is then sent to the login call and later read by
                            // bindThirdPartyAccount.
                            extraParams.put("faceUrl", resultJsonUrl);
                            AuthService.getInstance().retryCount = 0;

                            // The setting is read at upload time, so it picks loginByOtherNew or
                            // loginByOther for this particular request.
                            if (ReaderApplication.getInstace().configBean.FenceSetting.open_single_phone) {
                                AuthService.getInstance().loginByOtherNew(extraParams, new DataCallback() {

                                    public void onSuccessResult(String result) {
                                        Account userInfo = Account.objectFromData(result);

                                        if (isOtherLogin) {

                                            // This branch accepts any parsed account without an
                                            // isSuccess check; a bind code starts binding,
                                            // otherwise the account completes as third-party.
                                            if (userInfo != null && ReaderApplication.getInstace().configBean.FenceSetting.open_single_phone) {
                                                if (bindThirdPartyAccount(userInfo.getBindDataCode())) {
                                                    // Once binding has started the screen closes, unless
                                                    // it is the home activity, which stays open.
                                                    if (activity != null && !(activity instanceof HomeActivityNew)) {
                                                        activity.finish();
                                                    }
                                                } else {
                                                    userInfo.setIsThirdPartyLogin(true);
                                                    view.loginComplete(userInfo, isOtherLogin);
                                                }
                                            } else {
                                                view.loginComplete(null, isOtherLogin);
                                            }
                                        } else {
                                            if (userInfo != null) {
                                                userInfo.setIsThirdPartyLogin(false);
                                                view.loginComplete(userInfo, isOtherLogin);
                                            }
                                        }

                                        // Runs after every parsed result, whichever branch
                                        // completed.
                                        view.hideLoading();
                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        this.onSuccessResult((String) o);
                                    }

                                    @Override
                                    public void onFail(Object o) {
                                        this.onFailureResult((String) o);
                                    }


                                    public void onFailureResult(String erroStr) {
                                        view.loginComplete(null, isOtherLogin);
                                    }
                                });
                            } else {
                                AuthService.getInstance().loginByOther(extraParams, new DataCallback() {

                                    public void onSuccessResult(String result) {
                                        Account userInfo = Account.objectFromData(result);

                                        if (isOtherLogin) {

                                            // Here the account must also report isSuccess before
                                            // it completes as a third-party login.
                                            if (userInfo != null && userInfo.isSuccess()) {
                                                userInfo.setIsThirdPartyLogin(true);
                                                view.loginComplete(userInfo, isOtherLogin);
                                            } else {
                                                view.loginComplete(null, isOtherLogin);
                                            }
                                        } else {
                                            if (userInfo != null) {
                                                userInfo.setIsThirdPartyLogin(false);
                                                view.loginComplete(userInfo, isOtherLogin);
                                            }
                                        }

                                        view.hideLoading();
                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        this.onSuccessResult((String) o);
                                    }

                                    @Override
                                    public void onFail(Object o) {
                                        this.onFailureResult((String) o);
                                    }

                                    public void onFailureResult(String erroStr) {
                                        view.loginComplete(null, isOtherLogin);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Context context, String s, Exception e) {
                            // Runs the interface's default handling first, then ends the login
                            // with no account.
                            UploadListener.super.onFailure(context, s, e);
                            view.loginComplete(null, isOtherLogin);
                        }
                    });
                }
            }
        });


    }

    /**
     * Returns true only when bindDataCode is non-blank and the bind helper was created without an
     * exception; false tells the caller to complete normally. Besides three fixed flags and the
     * code, every String or Integer entry of extraParams goes in as a string, e.g.
     * {"nick":"ab","gender":1} adds nick="ab" and gender="1"; other value types are skipped.
     */
    private boolean bindThirdPartyAccount(String bindDataCode) {

        try {
            if (!StringUtils.isBlank(bindDataCode)) {
                Bundle paramBundle = new Bundle();
                paramBundle.putBoolean("isBingPhone", true);
                paramBundle.putBoolean("isChangePhone", false);
                paramBundle.putBoolean("fromThirdLogin", true);
                paramBundle.putString("bindDataCode", bindDataCode);
                // Entries are added after the fixed keys, so an extraParams key with the same name
                // replaces that flag's value.
                Iterator it = extraParams.keySet().iterator();

                while (it.hasNext()) {
                    Object key = it.next();
                    Object value = extraParams.get(key);
                    if (value instanceof String) {
                        paramBundle.putString(key.toString(), (String) value);
                    } else if (value instanceof Integer) {
                        paramBundle.putString(key.toString(), "" + ((Integer) value).intValue());
                    }
                }

                new OneKeyLoginHelper2(activity, activity, paramBundle, true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Without a usable avatar URL (empty, or failing isValidUrl) it logs in directly with this
     * presenter as the callback; otherwise the avatar is downloaded and uploaded first, and the
     * login runs from the upload callback.
     */
    public void loginOthers(HashMap extraParams, String otherFaceUrl) {
        isOtherLogin = true;
        this.extraParams = extraParams;
        if (StringUtils.isEmpty(otherFaceUrl) || !StringUtils.isValidUrl(otherFaceUrl)) {
            Logger.d(TAG, TAG + "-loginOthers-1-");
            AuthService.getInstance().retryCount = 0;

            if (ReaderApplication.getInstace().configBean.FenceSetting.open_single_phone) {
                AuthService.getInstance().loginByOtherNew(this.extraParams, this);
            } else {
                AuthService.getInstance().loginByOther(this.extraParams, this);
            }

        } else {
            Logger.d(TAG, TAG + "-loginOthers-0-");
            downloadUserPhoto(otherFaceUrl);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Shows loading when a request reports its start through this presenter; the avatar path's
     * inner callbacks have empty onStart methods.
     */
    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onSuccess(Object o) {
        onLoginSuccess((String) o);
    }

    @Override
    public void onFail(Object o) {
        onLoginFail((String) o);
    }

    /**
     * Shows the message, or a localized fallback when it is empty, hides loading, then reports the
     * failure when forced analytics upload is on.
     */
    public void onLoginFail(String errorInfo) {
        Logger.d(TAG, TAG + "-login-onFail-" + errorInfo);
        view.showError(!StringUtils.isEmpty(errorInfo) ? errorInfo : activity.getString(R.string.login_fail_try_again));
        view.hideLoading();
        // The same fallback is applied to the local value, so the reported event never carries an
        // empty reason.
        if (StringUtils.isEmpty(errorInfo)) {
            errorInfo = activity.getString(R.string.login_fail_try_again);
        }

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            // JSONObject.quote escapes and wraps the reason, so a message like bad "pw" is
            // embedded as "bad \"pw\"".
            new ClientInfoUploader().uploadIfAgreed("login_app", "{\"login_type\":\"手机号密码登录\",\"fail_reason\":" + JSONObject.quote(errorInfo) + "}");
        }

    }

    /**
     * Handles results of loginByPhone and of direct third-party logins; the cached app_token is
     * removed first, whatever the outcome.
     */
    public void onLoginSuccess(String result) {
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
        Account userInfo = Account.objectFromData(result);

        if (isOtherLogin) {

            if (userInfo != null && userInfo.isSuccess()) {

                // With the setting on, a successful third-party account carrying a bind code
                // closes the screen once binding starts; without a code it completes normally.
                if (ReaderApplication.getInstace().configBean.FenceSetting.open_single_phone) {
                    if (bindThirdPartyAccount(userInfo.getBindDataCode())) {
                        if (activity != null) activity.finish();
                    } else {
                        userInfo.setIsThirdPartyLogin(true);
                        view.loginComplete(userInfo, isOtherLogin);
                    }
                } else {
                    userInfo.setIsThirdPartyLogin(true);
                    view.loginComplete(userInfo, isOtherLogin);
                }
            } else {
                view.loginComplete(null, isOtherLogin);
            }
        } else {
            // Phone login completes only with a parsed account; when parsing yields null, only the
            // loading indicator is hidden.
            if (userInfo != null) {
                userInfo.setIsThirdPartyLogin(false);
                view.loginComplete(userInfo, isOtherLogin);
            }
        }

        view.hideLoading();
    }
}
