/*
 * Reports user actions to a score endpoint and refreshes the signed-in user's profile, publishing
 * the results as sticky EventBus events. commitBehavior starts a chain: CommitBehaviorCallback
 * receives the app token and signs and posts the request, then CommitResponseCallback decodes the
 * reply and, for a positive score, triggers fetchUserBaseInfo. fetchUserBaseInfo and loadUserInfo
 * both call /api/getUserBaseInfoDy through buildUserInfoUrl. The first updates the stored account
 * and may log the user out, while the second can also return other users' profiles to a callback.
 * The manager is a lazily created singleton, and every request goes through the ApiClient
 * singleton.
 */
package com.raltetix.news.yuanherb.common;

import com.raltetix.news.yuanherb.ReaderApplication;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.news.UserLogoutHelper;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import cache.CacheManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import toast.ToastUtils;

import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

/**
 * 用户行为管理器
 * 负责用户行为的积分上报和用户基础信息的获取
 */
public class UserBehaviorManager {
    public int loadCount = 0;

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile UserBehaviorManager instance;
    /**
     * Used by the response chain to set the score_mall_url_refresh flag after a successful award.
     */
    CacheManager cacheStore = null;

    private UserBehaviorManager() {
        cacheStore = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    /**
     * Created on the first call; the constructor fetches the CacheManager for the application.
     */
    public static UserBehaviorManager getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new UserBehaviorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the score request body with seven keys; sign is null when signing failed.
     */
    HashMap buildParams(String sid, String id, String uid, String uType, String deviceID, String source, String sign) {
        HashMap params = new HashMap();
        params.put("sid", sid);
        params.put("id", id);
        params.put("uid", uid);
        params.put("uType", uType);
        params.put("source", source);
        params.put("deviceID", deviceID);
        params.put("sign", sign);
        return params;
    }

    /**
     * The base is the application's user-center URL with getUserBaseInfoDy appended, so for the
     * own profile, uid 12 gives <base>getUserBaseInfoDy?uid=12.
     */
    public static String buildUserInfoUrl(String uid, String from_uid, boolean isOtherUser) {
        String url = ReaderApplication.getInstace().getUcUrl() ;
        if (isOtherUser) {
            url = url + "getUserBaseInfoDy?uid=" + uid + "&from_uid=" + uid + "&to_uid=" + from_uid;
        } else {
            url = url + "getUserBaseInfoDy?uid=" + uid;
        }
        return url;
    }


    /**
     * 上报用户行为以获取积分奖励
     * @param uType 行为类型
     * @param id 行为对象ID
     */
    public synchronized void commitBehavior(String uType, String id) {
        //获取token
        ApiClient.getInstance().fetchAppToken(new CommitBehaviorCallback(this,id,uType));
    }

    /**
     * 根据用户ID获取用户基础信息
     * @param uid 用户ID
     */
    public void fetchUserBaseInfo(final String uid) {
        // An empty uid or the value 0 skips the request, and no event is posted.
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        // Resets the shared ApiClient retry counter before issuing the request, as loadUserInfo
        // also does.
        ApiClient.getInstance().retryCount=0;
        String url = buildUserInfoUrl(uid,"",false);
        // The plain uid is the third argument here, while loadUserInfo passes its combined uidKey
        // in that position.
        ApiClient.getInstance().getSignedArticles("/api/getUserBaseInfoDy", url,uid,  new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                String responseStr = (String) data;
                handleSuccess(responseStr);
            }

            public void handleSuccess(String responseStr) {
                // A parsable response replaces the static account record before updateUserInfo,
                // and the event is built from the field read back afterward, with 0 as the second
                // UserProfileHolder argument.
                AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(responseStr);
                if (accountBaseInfo != null) {
                    UserAccountManager.accountInfo  = accountBaseInfo;
                    UserAccountManager.getInstance().updateUserInfo();
                    AccountBaseInfo info = UserAccountManager.accountInfo;
                    // 发布事件通知个人中心信息更新
                    EventBus.getDefault().postSticky(new CommonHolder.UserProfileHolder(info.getScores(), 0, info.getInviteNum(),
                            info.getInteraction(),info.getNickName(),info.getAddress(),info.getFaceUrl(),info.getUserDes(),
                            info.getUserCover(),info.getSex(), info.getUserReward(),info.getUserSubscribe()));
                } else {
                    // An unparsable response posts an AccountHolder with null; because the event
                    // is sticky, subscribers that register later still receive it.
                    EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(null));
                }
            }

            @Override
            public void onFail(Object data) {
                String responseStr = (String) data;
                handleFailure(responseStr);
            }

            public void handleFailure(String responseStr) {
                // 先判断是否app Token的过期
                if (ApiUrls.isTokenKey(responseStr) || StringUtils.isEmpty(responseStr)) {
                    // 本地用户信息
                    AccountBaseInfo info =UserAccountManager.accountInfo;
                    // Token-key or empty failures keep the user signed in and republish the last
                    // known profile, first from the in-memory record and otherwise from the
                    // application's Account, whose interaction value is sent as null.
                    if (info != null) {
                        // 发布事件通知个人中心信息更新
                        EventBus.getDefault().postSticky(new CommonHolder.UserProfileHolder(info.getScores(), 0, info.getInviteNum(), info.getInteraction(),
                                info.getNickName(),info.getAddress(),info.getFaceUrl(),info.getUserDes(),info.getUserCover(),
                                info.getSex(), info.getUserReward(),info.getUserSubscribe()));
                    } else {
                        Account account = ReaderApplication.getInstace().getAccountInfo();
                        if (account != null) {
                            // 发布事件通知个人中心信息更新
                            EventBus.getDefault().postSticky(new CommonHolder.UserProfileHolder(account.getScores(), 0, account.getInviteNum(), null,
                                    account.getNickName(),account.getAddress(),account.getFaceUrl(),account.getUserDes(),account.getUserCover(),
                                    account.getSex(), account.getUserReward(),account.getUserSubscribe()));
                        }
                    }
                }  else {
                    // 清除用户账户信息
                    UserLogoutHelper.logout(uid, null);
                    // Any other failure logs the user out and posts a sticky toggle event that
                    // carries the server text.
                    EventBus.getDefault().postSticky(new CommonHolder.ToggleHolder(false, responseStr));
                }
            }
        });
    }

    /**
     * 根据用户ID获取用户基础信息
     * @param uid 用户ID
     * @param from_uid 另一用户ID
     * @param callback 结果回调
     */
    public void loadUserInfo(final String uid, String from_uid, DataCallback callback) {

        // Reset before the request, matching fetchUserBaseInfo.
        ApiClient.getInstance().retryCount=0;

        HashMap commonParams = ApiUrls.buildCommonParams();

        String strSid;
        // Decides whether from_uid is someone other than the current user: uid 12, current user 34
        // and from_uid 56 give strSid 34, uidKey 123456 and isOtherUser true, while from_uid 34
        // empties both, giving uidKey 12 and the own-profile URL.
        if (!((String) commonParams.get("uid")).equals(from_uid)) {
            // 使用当前用户信息
            strSid = (String) commonParams.get("uid");
        } else {
            // 查看的是当前用户本身，不带from_uid
            from_uid = "";
            strSid = "";
        }
        // uidKey goes to getSignedArticles in place of the plain uid that fetchUserBaseInfo
        // passes.
        String uidKey = uid + strSid + from_uid;

        boolean isOtherUser = !StringUtils.isEmpty(from_uid);
        String url = buildUserInfoUrl(uid,from_uid,isOtherUser);


        ApiClient.getInstance().getSignedArticles("/api/getUserBaseInfoDy", url,uidKey,  new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                String responseStr = (String) data;
                handleSuccess(responseStr);
            }

            public void handleSuccess(String responseStr) {
                AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(responseStr);
                if (accountBaseInfo != null) {

                    // 不是其他用户的信息，则更新本地用户信息
                    if (("" + accountBaseInfo.getUid()).equals(uid)) {
                        UserAccountManager.accountInfo = accountBaseInfo;
                        UserAccountManager.getInstance().updateUserInfo();
                        AccountBaseInfo info = UserAccountManager.accountInfo;
                        // 发布事件通知个人中心信息更新
                        EventBus.getDefault().postSticky(new CommonHolder.UserProfileHolder(info.getScores(), 0, info.getInviteNum(),
                                info.getInteraction(),info.getNickName(),info.getAddress(),info.getFaceUrl(),info.getUserDes(),
                                info.getUserCover(),info.getSex(), info.getUserReward(),info.getUserSubscribe()));
                        // The callback receives the static account field as read back after
                        // updateUserInfo; for another user it receives the freshly parsed object,
                        // and local state is left alone.
                        if(callback != null) callback.onSuccess(info);
                    }else {
                        if(callback != null) callback.onSuccess(accountBaseInfo);
                    }

                } else {
                    // Failures reach the caller as onFail(null), without the response text.
                    if(callback != null) callback.onFail(null);
                }
            }



            @Override
            public void onFail(Object data) {
                String responseStr = (String) data;
                handleFailure(responseStr);
            }

            public void handleFailure(String responseStr) {
                // Unlike fetchUserBaseInfo, a failure here never logs out or posts events; it only
                // informs the caller.
                if(callback != null) callback.onFail(null);
            }
        });
    }

    

    /**
     * Links the token fetch to the score post and keeps the id and uType from commitBehavior, so a
     * retry can rebuild the same request.
     */
    class CommitBehaviorCallback implements DataCallback {

       private final String id;
        private final String uType;
        /**
         * Reference back to the manager, used to reach fetchUserBaseInfo and cacheStore from the
         * reply handler.
         */
        private final UserBehaviorManager outer;
        /**
         * False on the first attempt; only the instance created for the single retry sets it, so a
         * second token error is logged rather than retried.
         */
        private boolean retried;


        CommitBehaviorCallback(UserBehaviorManager outer, String id, String uType) {
            this.outer = outer;
            this.id = id;
            this.uType = uType;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object data) {
            String responseStr = (String) data;
            handleCommitResponse(responseStr);
        }

        public void handleCommitResponse(String responseStr) {
            // The common parameters are read once and reused for the signature, the body and the
            // reply decoding, which keeps nonce and deviceID consistent across all three.
            HashMap commonParams = ApiUrls.buildCommonParams();
            String sign;
            String nonce_key = (String) commonParams.get("nonce");
            String deviceId = (String) commonParams.get("deviceID");
            String respVersion = (String) commonParams.get("resVersion");



            try {
                // The signed text concatenates, in fixed order, tenant, nonce, timeStamp, version,
                // appVersion, resVersion, id, uType, uid, deviceID and source; changing the order
                // or any value changes the signature, and Java concatenation writes a null value
                // as the text null.
                String tempSign= ((String) commonParams.get("tenant")) + nonce_key + ((String) commonParams.get("timeStamp"))
                        + ((String) commonParams.get("version")) + ((String) commonParams.get("appVersion")) + respVersion
                        + id + uType + ((String) commonParams.get("uid")) + ((String) commonParams.get("deviceID"))
                        + ((String) commonParams.get("source"));

                // 生成签名
                sign = SignUtils.sign(StringUtils.buildUrl(responseStr, "/api/scoreEventPro"), tempSign);

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                sign = null;
            }

            String scoreEventUrl = ApiUrls.getScoreEventUrl();
            // 请求参数
            HashMap params = buildParams((String) commonParams.get("sid"), id, (String) commonParams.get("uid"), uType,
                    (String) commonParams.get("deviceID"), (String) commonParams.get("source"), sign);

             // The string delivered by fetchAppToken is passed on with the nonce, and the reply
             // handler gets the same nonce, deviceID and common parameters.
             ApiClient.getInstance().postSigned(scoreEventUrl, params,commonParams,nonce_key,responseStr,new CommitResponseCallback(this,nonce_key,deviceId,commonParams));
        }

        @Override
        public void onFail(Object data) {
            String responseStr = (String) data;
            // A failed token fetch is only logged: the behavior is not reported and no retry is
            // made.
            logFailure(responseStr);
        }

        public void logFailure(String responseStr) {
            Logger.debug("CommitJiFenUserBehavior","-CommitJiFenUserBehavior2-onFail:" + responseStr);
        }
    }

    class CommitResponseCallback implements DataCallback {

        /**
         * nonce and deviceId must be the values used when the request was signed, because
         * decodeResponse needs them to read the reply.
         */
        private final String nonce;
        private final String deviceId;
        private final HashMap commonParams;
        private final CommitBehaviorCallback parent;

        CommitResponseCallback(CommitBehaviorCallback parent, String nonce_key, String strDeviceId, HashMap commonParams) {
            this.parent = parent;
            this.nonce = nonce_key;
            this.deviceId = strDeviceId;
            this.commonParams = commonParams;
        }


        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object data) {
            String responseStr = (String) data;
            handleCommitResponse(responseStr);
        }

        public void handleCommitResponse(String responseStr) {
            Logger.debug("-CommitJiFenUserBehavior-","-CommitJiFenUserBehavior-onSuccess-" + responseStr);
            // A blank reply ends the chain without logging.
            if (!StringUtils.isBlank(responseStr)) {
                try {
                    responseStr = StringUtils.decodeResponse(nonce, deviceId, responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Replies without a success key, and any decode or JSON exception, are logged
                    // with an empty message.
                    if (jsonObject.has("success")) {
                        boolean success = jsonObject.optBoolean("success");
                        String msg = jsonObject.optString("msg", "");
                        if (success) {
                            JiFenResponse jiFen = JiFenResponse.objectFromData(responseStr);
                            // Only a successful reply with a score above 0 shows the server
                            // message, posts the score event with uType, refreshes the profile for
                            // the uid in the common parameters and sets the refresh flag; a score
                            // of 0 does nothing more.
                            if (jiFen != null && jiFen.isSuccess() && jiFen.getScore() > 0) {
                                ToastUtils.show(jiFen.getMsg());
                                //发布更新积分事件
                                EventBus.getDefault().postSticky(new CommonHolder.UserProfileHolder(0, jiFen.getScore(),0,parent.uType,null));

                                parent.outer.fetchUserBaseInfo((String) commonParams.get("uid"));

                                // 设置刷新为 true
                                parent.outer.cacheStore.put("score_mall_url_refresh","1",240);

                            }
                        } else {
                            // A failure whose message is a token key is the only case that
                            // retries; every other failure message is just logged.
                            if (ApiUrls.isTokenKey(msg)) {
                                // token过期，移除后使用递归方式重新获取token，提交行为
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                // A token-key message removes the cached token and reruns the
                                // whole commit once: token fetch, sign and post.
                                if (!parent.retried) {
                                    // The retry is a new callback with the same id and uType, so
                                    // it fetches a token again and rebuilds the common parameters,
                                    // signature and body.
                                    CommitBehaviorCallback retry = new CommitBehaviorCallback(parent.outer, parent.id, parent.uType);
                                    retry.retried = true;
                                    ApiClient.getInstance().fetchAppToken(retry);
                                } else {
                                    logFailure(msg);
                                }
                            } else {
                                logFailure(msg);
                            }
                        }
                    } else {
                        logFailure("");
                    }
                } catch (Exception e) {
                    Logger.debug("JSON","JSON:" + e.getMessage());
                    logFailure("");
                }
            }
            return;
        }

        @Override
        public void onFail(Object data) {
            String responseStr = (String) data;
            // Transport failures of the score post are only logged.
            logFailure(responseStr);
        }

        public void logFailure(String responseStr) {
            Logger.debug("CommitJiFenUserBehavior","-CommitJiFenUserBehavior1-onFail:" + responseStr);
        }
    }
}
