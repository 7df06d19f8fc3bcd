/*
 * Holds one user account record parsed from JSON, with nested beans for subscription, reward,
 * group, mute and interaction data. The static factories turn a JSON string into one instance or a
 * list using Gson. The keyed overloads first parse the outer text with org.json and then hand the
 * string stored under the given key to Gson. objectFromData(String) retries with fastjson when
 * Gson throws. Some getters fill defaults lazily: getInteraction and getShutUpInfo create an empty
 * nested bean instead of returning null, and the reward getters write fallback strings back into
 * their fields.
 */
package com.raltetix.news.yuanherb.memberCenter.beans;

import com.raltetix.news.yuanherb.bean.AuditBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBaseInfo implements Serializable {

    private String relateType;
    private boolean success;
    private int uid;
    private String faceUrl;   //头像
    private String nickName;   //昵称
    private String unionid;
    /**
     * Read by both getUType and getuType and written by both setUType and setuType, so either pair
     * sees the same value.
     */
    private int uType;//用户类型
    private String address;//地理位置
    private String applecode;
    private String blockType;
    private String inviteCode;//邀请码
    private int scores;//积分
    private String applename;
    public int inviteNum;//已邀请数
    private String qqcode;
    private String hwname;
    private String wbname;
    private String qqname;
    private String userDes;//个人简介
    private int sex;//性别
    private String userCover;//个人封面
    private String wxcode;
    private int invite_uid;
    private InteractionEntity interaction;//互动信息
    private String hwcode;
    /**
     * Gson builds the object through the implicit no-arg constructor, so this stays "" when the
     * JSON has no countryCode key.
     */
    private String countryCode ="";//国际区号
    private ArrayList<UserGroupInfoEntity> userGroupInfo;       //用户所属群组
    private String wbcode;
    private shutUpInfoBean shutUpInfo;//禁言信息
    private String mobile;//手机号
    private String sid;//登录信息
    private String loginTime;//登录时间
    private String email;//邮箱
    private ArrayList<AuditBean> auditStatusList;//审核状态
    private String wxname;//微信名称
    private userSubscribeBean userSubscribe;//专栏信息
    private userRewardBean userReward;//用户奖励
    private String nac_h5_cookie;
    private relateTotalNumBean relateTotalNum;//相关数量

    /**
     * Subscription column data nested under userSubscribe; every field is public and is filled by
     * field name during parsing.
     */
    public class userSubscribeBean implements Serializable{
        public String id;//栏目id
        public String name;//栏目名称
        public int status; //栏目状态
        public String faceUrl;//栏目封面
    }
    /**
     * Every count arrives as a String, so callers must parse it before doing arithmetic.
     */
    public class relateTotalNumBean implements Serializable{

        public String postNum;//发布
        public String getPraiseNum;//获赞
        public String fansNum;//粉丝
        public String followNum;//关注
        public String contributeNum;//爆料
    }

    /**
     * Amounts and limits are kept as strings exactly as received; only the two getters below apply
     * defaults.
     */
    public static class userRewardBean implements Serializable {
        public String userRewardUrl;//打赏链接
        public String maxDayApplyCount;//1天申请提现次数
        public String rewardCount;//打赏总金额
        public String usedRewardCount;//已提现金额
        public String minApplyReward;//最小申请提现金额
        public String maxApplyReward;//最大申请提现金额
        public String offlineContactDetail;//线下服务联系方式
        private String canApplyRewardCount;//可申请提现金额
        /**
         * When StringUtils.isEmpty reports the value empty, "0" is stored in the field and
         * returned, so the first call changes the bean and later reads see "0" as well.
         */
        public String getCanApplyRewardCount() {
            if (StringUtils.isEmpty(canApplyRewardCount)) canApplyRewardCount = "0";
            return canApplyRewardCount;
        }
        private String rewardUnit;//单位

        /**
         * Same write-back pattern as getCanApplyRewardCount, with "金币" as the fallback unit.
         */
        public String getRewardUnit() {
            if (StringUtils.isEmpty(rewardUnit)) rewardUnit = "金币";
            return rewardUnit;
        }
    }


    public static class UserGroupInfoEntity implements Serializable{

        private String id;
        private String name;

        /**
         * Gson exceptions reach the caller here; unlike the list helper below, nothing is caught.
         */
        public static UserGroupInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, UserGroupInfoEntity.class);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Returns an empty list when StringUtils.isBlank reports the input blank, or when parsing
     * throws (after printing the stack trace). Otherwise it returns the list Gson built.
     */
    public static List<UserGroupInfoEntity> arrayUserGroupInfoBeanFromData(String str) {

        try {
            if (!StringUtils.isBlank(str)) {
                // The anonymous TypeToken subclass captures the generic
                // ArrayList<UserGroupInfoEntity> type, which a class literal cannot express, so
                // Gson creates UserGroupInfoEntity elements.
                Type listType = new TypeToken<ArrayList<UserGroupInfoEntity>>() {
                }.getType();
                return new Gson().fromJson(str, listType);
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * No catch here: malformed JSON surfaces as a Gson exception to the caller.
     */
    public static List<AccountBaseInfo> arrayAccountBaseInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<AccountBaseInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses exactly as arrayAccountBaseInfoFromData(String) does, with the same TypeToken and no
     * exception handling.
     */
    public static List<AccountBaseInfo> arrayrtFromData(String str) {

        Type listType = new TypeToken<ArrayList<AccountBaseInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Tries Gson first. On any exception it parses the same string again with fastjson, and any
     * exception from that second attempt propagates to the caller.
     */
    public static AccountBaseInfo objectFromData(String str) {

        try {
            return new Gson().fromJson(str, AccountBaseInfo.class);
        } catch (Exception e) {
            return JSON.parseObject(str, AccountBaseInfo.class);
        }
    }

    public String getAddress() {
        return address;
    }

    public String getApplecode() {
        return applecode;
    }

    public String getApplename() {
        return applename;
    }

    public ArrayList<AuditBean> getAuditStatusList() {
        return auditStatusList;
    }

    public String getBlockType() {
        return blockType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getHwCode() {
        return hwcode;
    }

    public String getHwName() {
        return hwname;
    }

    /**
     * Creates and stores an empty InteractionEntity when none was parsed, so callers can read
     * counts without a null check; every count in that default bean is zero.
     */
    public InteractionEntity getInteraction() {
        if (interaction == null)
            interaction = new InteractionEntity();
        return interaction;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public int getInvite_uid() {
        return invite_uid;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNac_h5_cookie() {
        return nac_h5_cookie;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQqcode() {
        return qqcode;
    }

    public String getQqname() {
        return qqname;
    }

    /**
     * Unlike getInteraction and getShutUpInfo, returns null when the JSON had no relateTotalNum.
     */
    public relateTotalNumBean getRelateTotalNum() {
        return relateTotalNum;
    }

    public String getRelateType() {
        return relateType;
    }

    public int getScores() {
        return scores;
    }

    public int getSex() {
        return sex;
    }

    /**
     * The default bean created here has all four fields null, so callers still need to check
     * shutUpStatus and the time strings.
     */
    public shutUpInfoBean getShutUpInfo() {
        //保证shutUpInfo对象永远不为null
        if (shutUpInfo == null)
            shutUpInfo = new shutUpInfoBean();
        return shutUpInfo;
    }

    public String getSid() {
        return sid;
    }

    public int getUType() {
        return uType;
    }

    public int getUid() {
        return uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserCover() {
        return userCover;
    }

    public String getUserDes() {
        return userDes;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this account; null when
     * the JSON had no userGroupInfo.
     */
    public ArrayList<UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    /**
     * No default is created: null when the JSON had no userReward.
     */
    public userRewardBean getUserReward() {
        return userReward;
    }

    /**
     * No default is created: null when the JSON had no userSubscribe.
     */
    public userSubscribeBean getUserSubscribe() {
        return userSubscribe;
    }

    public String getWbcode() {
        return wbcode;
    }

    public String getWbname() {
        return wbname;
    }

    public String getWxcode() {
        return wxcode;
    }

    public String getWxname() {
        return wxname;
    }

    public int getuType() {
        return uType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplecode(String applecode) {
        this.applecode = applecode;
    }

    public void setApplename(String applename) {
        this.applename = applename;
    }

    public void setAuditStatusList(ArrayList<AuditBean> auditStatusList) {
        this.auditStatusList = auditStatusList;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setHwCode(String hwCode) {
        this.hwcode = hwCode;
    }

    public void setHwName(String hwName) {
        this.hwname = hwName;
    }

    public void setInteraction(InteractionEntity interaction) {
        this.interaction = interaction;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setInvite_uid(int invite_uid) {
        this.invite_uid = invite_uid;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNac_h5_cookie(String nac_h5_cookie) {
        this.nac_h5_cookie = nac_h5_cookie;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQqcode(String qqcode) {
        this.qqcode = qqcode;
    }

    public void setQqname(String qqname) {
        this.qqname = qqname;
    }

    public void setRelateTotalNum(relateTotalNumBean relateTotalNum) {
        this.relateTotalNum = relateTotalNum;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShutUpInfo(shutUpInfoBean shutUpInfo) {
        this.shutUpInfo = shutUpInfo;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUType(int uType) {
        this.uType = uType;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public void setUserGroupInfo(ArrayList<UserGroupInfoEntity> userGroupInfo) {
        this.userGroupInfo = userGroupInfo;
    }

    public void setUserReward(userRewardBean userReward) {
        this.userReward = userReward;
    }

    public void setUserSubscribe(userSubscribeBean userSubscribe) {
        this.userSubscribe = userSubscribe;
    }

    public void setWbcode(String wbcode) {
        this.wbcode = wbcode;
    }

    public void setWbname(String wbname) {
        this.wbname = wbname;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    /**
     * Mute details kept as raw strings; neither the status nor the times are parsed here.
     */
    public static class shutUpInfoBean implements Serializable {

        public String shutUpReason;
        public String shutUpStatus;
        public String startTime;
        public String endTime;

    }

    /**
     * Per-category counters filled from JSON; primitive fields stay zero when a key is missing.
     */
    public static class InteractionEntity implements Serializable {

        private int couponReply;
        private int topicPlusReply;
        private int askPlusReply;
        private int commentReply;
        private int activityReply;
        private int tipOffReply;
        private int politicsReply;
        private int unRedMsg;                //未读消息数量
        public static List<InteractionEntity> arrayInteractionEntityFromData(String str) {
            Type listType = new TypeToken<ArrayList<InteractionEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static InteractionEntity objectFromData(String str) {

            return new Gson().fromJson(str, InteractionEntity.class);
        }

        public int getActivityReply() {
            return activityReply;
        }

        public int getAskPlusReply() {
            return askPlusReply;
        }

        public int getCommentReply() {
            return commentReply;
        }

        public int getCouponReply() {
            return couponReply;
        }

        public int getPoliticsReply() {
            return politicsReply;
        }

        public int getTipOffReply() {
            return tipOffReply;
        }

        /**
         * Reads the same tipOffReply field as getTipOffReply; getTotalCount goes through this
         * spelling.
         */
        public int getTipoffReply() {
            return tipOffReply;
        }

        public int getTopicPlusReply() {
            return topicPlusReply;
        }

        /**
         * Sums all eight counter fields, unread messages included. For example, commentReply 3,
         * tipOffReply 2 and unRedMsg 5 with the rest zero gives 10. The int sum wraps around only
         * if the counters together pass Integer.MAX_VALUE.
         */
        public int getTotalCount(){
            return getTopicPlusReply() + getAskPlusReply() + getCommentReply() + getActivityReply() + getCouponReply() + getTipoffReply() + getPoliticsReply()+ getUnRedMsgReply();
        }

        /**
         * Gson maps JSON keys to field names, so this value comes from the key unRedMsg, not from
         * this getter's name.
         */
        public int getUnRedMsgReply() {
            return unRedMsg;
        }

        public void setActivityReply(int activityReply) {
            this.activityReply = activityReply;
        }

        public void setAskPlusReply(int askPlusReply) {
            this.askPlusReply = askPlusReply;
        }

        public void setCommentReply(int commentReply) {
            this.commentReply = commentReply;
        }

        public void setCouponReply(int couponReply) {
            this.couponReply = couponReply;
        }

        public void setPoliticsReply(int politicsReply) {
            this.politicsReply = politicsReply;
        }

        public void setTipOffReply(int tipOffReply) {
            this.tipOffReply = tipOffReply;
        }

        public void setTipoffReply(int tipOffReply) {
            this.tipOffReply = tipOffReply;
        }

        public void setTopicPlusReply(int topicPlusReply) {
            this.topicPlusReply = topicPlusReply;
        }

        public void setUnRedMsgReply(int unRedMsg) {
            this.unRedMsg = unRedMsg;
        }

        /**
         * Parses str as a JSON object and passes the string getString returns for key to Gson. A
         * missing key or malformed outer text raises JSONException, which is printed and yields
         * null. Gson errors in the inner text are not caught.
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
         * Same two-stage parse as the keyed objectFromData, but a JSONException yields an empty
         * list instead of null.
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
    }

    /**
     * Parses str with org.json and passes the string under key to Gson. A JSONException is printed
     * and gives null; a Gson error in the inner text propagates.
     */
    public static AccountBaseInfo objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AccountBaseInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keyed list variant: a JSONException from a malformed outer object or a missing key is
     * printed and gives an empty list.
     */
    public static List<AccountBaseInfo> arrayAccountBaseInfoFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AccountBaseInfo>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Behaves the same as arrayAccountBaseInfoFromData(String, String), including the empty list
     * on JSONException.
     */
    public static List<AccountBaseInfo> arrayrtFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AccountBaseInfo>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
