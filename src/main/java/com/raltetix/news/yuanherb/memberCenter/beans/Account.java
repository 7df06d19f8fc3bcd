/*
 * Account is a Gson-mapped user profile bean with static helpers. The helpers parse it from JSON
 * (the whole string or the value under one key), serialize it back, and build the JSON bodies for
 * login/registration and logout. The login body also draws on shared singletons: the login time
 * from UserAccountManager, the openID and unionid from WechatAuthHelper, and the device ID from
 * CommonUtils. getAesToMd5Pwd reads the saved password from the "user_info" preferences, decrypts
 * it with SignUtils and hashes it with MD5. Several getters replace a null field with "" or a new
 * object and store it, so reading one of them changes the bean.
 */
package com.raltetix.news.yuanherb.memberCenter.beans;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.Md5Util;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson fills and writes these fields by reflection using their exact names as JSON keys, since no
 * annotations are present, so renaming a field changes which key it maps to. Serializable allows
 * instances to go through Java serialization.
 */
public class Account implements Serializable {


    public String code;

    private boolean firstRegister;
    public String userID;
    private String address;
    private String bindDataCode;
    /**
     * Gson builds objects through the implicit no-argument constructor, so this stays "" when the
     * JSON has no countryCode key.
     */
    private String countryCode = "";
    private String faceUrl;
    private String fullName;
    private InteractionEntity interaction;
    public String inviteCode;
    private int inviteNum;
    private boolean isThirdPartyLogin;
    private String mobile;
    private String msg;
    private String nickName;
    private int scores;
    private int sex;
    private String sid;
    private boolean success;
    private int uType;
    private int uid;
    private String userCover;
    private String userDes;
    private ArrayList<AccountBaseInfo.UserGroupInfoEntity> userGroupInfo;
    private AccountBaseInfo.userRewardBean userReward;
    private AccountBaseInfo.userSubscribeBean userSubscribe;

    /**
     * Parses a top-level JSON array. The anonymous TypeToken subclass keeps the generic element
     * type, so Gson creates Account objects rather than maps. Nothing is caught here, so a parse
     * error reaches the caller.
     */
    public static List<Account> arrayAccountFromData(String str) {

        Type listType = new TypeToken<ArrayList<Account>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * @return Md5 加密后的密码,如果没有密码,返回 ""
     */
    public static String getAesToMd5Pwd(Context context) {
        // Starting from "" means that a missing or empty saved password is returned as "" without
        // calling decrypt.
        String aesPwd = "";
        try {
            SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            aesPwd = sp.getString("password", "");
            if (!StringUtils.isEmpty(aesPwd)) {
                // 先解密本地保存的密码, 再做 MD5
                aesPwd = SignUtils.decrypt("YOUR_AES_KEY", aesPwd);
                aesPwd = Md5Util.md5(aesPwd);
            }

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            aesPwd = "";
        }
        return aesPwd;
    }

    /**
     * 用户注册登录等
     */
    public static String getPostUserInfo(Account user, String password) {
        // The userID key takes the numeric uid field, not the public userID string. Any exception
        // while building the body makes the method return null instead of a partial body.
        JSONObject json = new JSONObject();
        try {
            json.put("sid", "your_site_id");
            json.put("userID", user.getUid());
            json.put("password", password);
            // Android's JSONObject.put removes the key when the value is null. A null nickName,
            // faceUrl or deviceID therefore leaves that key out of the body, while getMobile
            // always supplies at least "".
            json.put("nickName", user.getNickName());
            json.put("userPhone", user.getMobile());
            json.put("loginName", user.getMobile());
            json.put("faceUrl", user.getFaceUrl());
            json.put("uType", user.getuType());
            json.put("deviceID", CommonUtils.buildCommonParams().get("deviceID"));
            String loginTime = UserAccountManager.getInstance().getLoginTime();
            // loginTime is added only when UserAccountManager has a non-empty value, so a first
            // login sends no loginTime key.
            if (!StringUtils.isNullOrEmpty(loginTime))
                json.put("loginTime", loginTime);
            // Any non-zero uType adds openID, including negative values. isNeedBindPhone, by
            // contrast, counts only uType > 0 as a third-party login.
            if (user.getuType() != 0)
                json.put("openID", WechatAuthHelper.getInstance().getOpenId());
            // unionid is checked separately from uType, so a uType 0 user still sends it if
            // WechatAuthHelper holds one.
            String unionid = WechatAuthHelper.getInstance().getUnionId();
            if (!StringUtils.isNullOrEmpty(unionid))
                json.put("unionid", unionid);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Catches every exception and returns null, so callers must check for null.
     */
    public static Account objectFromData(String str) {

        try {
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Default Gson leaves null fields out, so fields never set are missing from the output and
     * come back as defaults when objectFromData reads it.
     */
    public static String objectToString(Account account) {
        Gson gson = new Gson();
        return gson.toJson(account);
    }

    /**
     * 退出登录
     */
    public static String userLogout(String userId) {

        // An empty id is sent as the literal text "null", so the logout body always contains a
        // userID key.
        if (StringUtils.isEmpty(userId))
            userId = "null";

        JSONObject json = new JSONObject();
        try {
            json.put("userID", userId);
            return json.toString();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Replaces a null address with "" and stores it, so this getter never returns null.
     */
    public String getAddress() {

        if (address == null)
            address = "";
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBindDataCode() {
        return bindDataCode;
    }

    public void setBindDataCode(String bindDataCode) {
        this.bindDataCode = bindDataCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isFirstRegister() {
        return firstRegister;
    }

    public void setFirstRegister(boolean firstRegister) {
        this.firstRegister = firstRegister;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public InteractionEntity getInteraction() {
        return interaction;
    }

    public void setInteraction(InteractionEntity interaction) {
        this.interaction = interaction;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public void setIsThirdPartyLogin(boolean isThirdPartyLogin) {
        this.isThirdPartyLogin = isThirdPartyLogin;
    }

    /**
     * Normalizes a null or empty mobile to "" and stores it. isNeedBindPhone relies on this by
     * testing the returned value for emptiness.
     */
    public String getMobile() {
        if (StringUtils.isNullOrEmpty(mobile))
            mobile = "";
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Like getMobile, this always returns a non-null string.
     */
    public String getUserCover() {
        if (StringUtils.isNullOrEmpty(userCover))
            userCover = "";
        return userCover;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public ArrayList<AccountBaseInfo.UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    public void setUserGroupInfo(ArrayList<AccountBaseInfo.UserGroupInfoEntity> userGroupInfo) {
        this.userGroupInfo = userGroupInfo;
    }

    /**
     * Never returns null. The first read of a missing reward creates an empty userRewardBean and
     * keeps it, so later reads see that same instance.
     */
    public AccountBaseInfo.userRewardBean getUserReward() {
        if (userReward == null)
            userReward = new AccountBaseInfo.userRewardBean();
        return userReward;
    }

    public void setUserReward(AccountBaseInfo.userRewardBean userReward) {
        this.userReward = userReward;
    }

    public AccountBaseInfo.userSubscribeBean getUserSubscribe() {
        return userSubscribe;
    }

    public void setUserSubscribe(AccountBaseInfo.userSubscribeBean userSubscribe) {
        this.userSubscribe = userSubscribe;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    /**
     * 是否设置手机号码 .
     *
     * @return 是否需要设置手机号码之后,再使用功能 true 表示需要, false 表示不用
     */
    public boolean isNeedBindPhone() {
        // All three conditions must hold. For example, uType 1 with an empty mobile and
        // isMustBingPhone true gives true. uType 0 gives false whatever the phone or config.
        boolean isNeed = false;
        boolean isExternal = getuType() > 0;// 是否有第三方登录

        boolean isNullPhone = StringUtils.isNullOrEmpty(getMobile()); // 是否已经设置手机
        // Reads app-wide config through the ReaderApplication singleton. configBean and its
        // UserCenterSetting must be non-null before this is called, or it throws
        // NullPointerException.
        boolean isStatementEntrance = ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone;//是否强制绑定手机

        if (isExternal && isNullPhone && isStatementEntrance) {
            isNeed = true;
        }

        return isNeed;
    }

    /**
     * Holds the user's interaction records as a list of ListEntity items. It follows the same
     * parse helpers as Account.
     */
    public static class InteractionEntity implements Serializable {


        private List<ListEntity> list;

        /**
         * Parses a top-level JSON array without catching errors, like
         * Account.arrayAccountFromData(String).
         */
        public static List<InteractionEntity> arrayInteractionEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<InteractionEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static InteractionEntity objectFromData(String str) {

            return new Gson().fromJson(str, InteractionEntity.class);
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * str must be a JSON object. getString throws JSONException when key is missing, and the
         * method then returns null. Gson errors in the nested text are not caught.
         */
        public static InteractionEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), InteractionEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * On a missing key or invalid outer JSON this returns an empty list, whereas the
         * single-object variant returns null.
         */
        public static List<InteractionEntity> arrayInteractionEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<InteractionEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        /**
         * Each field holds its JSON value as a String, even when the value is numeric. Callers
         * must convert count, qid and type themselves.
         */
        public static class ListEntity implements Serializable {
            /**
             * qid : 18
             * count : 1
             * type : 0
             */

            private String count;
            private String qid;
            private String type;

            public static List<ListEntity> arrayListEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ListEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static ListEntity objectFromData(String str) {

                return new Gson().fromJson(str, ListEntity.class);
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getQid() {
                return qid;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


            /**
             * Same key lookup as InteractionEntity.objectFromData(String, String): a missing key
             * logs the error and returns null.
             */
            public static ListEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ListEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }


            /**
             * Returns an empty list rather than null when the key is missing or the outer JSON is
             * invalid.
             */
            public static List<ListEntity> arrayListEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<ListEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

        }

    }

    /**
     * Unwraps one level. For str {"data":{"uid":5}} and key "data", getString returns the nested
     * object's text, and Gson parses it into an Account with uid 5. A missing key returns null.
     */
    public static Account objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), Account.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same unwrapping for an array value under key. It returns an empty list instead of null when
     * the outer JSON or the key is invalid, so callers can iterate without a null check.
     */
    public static List<Account> arrayAccountFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Account>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();


    }


}
