/*
 * Builds request URLs for the app's HTTP API as plain strings, builds the common request parameter
 * maps, and resolves the device identifier that requests carry. Most builders join a fixed host, a
 * path and a query string from their arguments with no URL encoding, so a null argument shows up
 * as the text null and reserved characters pass through unchanged. Several builders read shared
 * state at call time: config settings and the account through the ReaderApplication singleton, and
 * the static UserAccountManager.loggedIn flag. buildCommonParams, buildActiveParams and some URL
 * builders depend on getDeviceId, getDeviceIdUnicode and loadDeviceUnicode, which cache
 * identifiers in the device_id.xml shared preferences file.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.Md5Util;
import com.raltetix.news.yuanherb.util.NonceUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.igexin.sdk.PushManager;

import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * api接口
 */
public abstract class ApiUrls {

    /**
     * Paging works through rowNumber and lastFileID, which are appended as decimal ints. The
     * string arguments are inserted verbatim, so callers must pass values that are already safe
     * inside a query string.
     */
    public static String getContributeArticleUrl(String sid, String uid, String cid, int rowNumber, int lastFileID) {
        return "https://h5.newsapp.example/api/getContributeArticle"
                + "?sid=" + sid
                + "&rowNumber=" + rowNumber
                + "&cid=" + cid
                + "&lastFileID=" + lastFileID
                + "&uid=" + uid;
    }

    /**
     * Builds a two-parameter query in a fixed order, uid then sid, with no paging or signing.
     */
    public static String getTipOffMsgUrl(String uid, String sid) {
        return "https://h5.newsapp.example/api/getTipOffMsgDy?uid=" + uid + "&sid=" + sid;
    }

    public static String getTopicAdvUrl(String uid, String sid, String cid) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "topicApi/getTopicAdv"
                + "?uid=" + uid
                + "&cid=" + cid
                + "&sid=" + sid;
    }

    /**
     * The sign value is taken as given and only appended. It has to be computed by the caller over
     * whatever the server expects, because nothing in this method derives it.
     */
    public static String getAppSysMsgUnReadUrl(String sid, String userID, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/" +
                "getAppSysMsgUnRead"
                + "?sid=" + sid
                + "&userID=" + userID
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;

    }

    /**
     * Returns only the endpoint, with no query string, so any request data has to be supplied by
     * the caller when it sends the request.
     */
    public static String getDiscussPraiseUrl() {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "topicApi/discussPraiseDy";
    }

    /**
     * Returns only the endpoint under topicApi at the host root, with no query parameters
     * attached.
     */
    public static String getModifyDiscussUrl() {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "topicApi/modifyDiscussDy";
    }

    /**
     * Same signed pattern as the unread-count URL, with msgID and msgType added so that a single
     * message is addressed.
     */
    public static String getAppSysMsgInfoUrl(String sid, String msgID, String deviceID, String source, String msgType, String sign) {
        return "https://h5.newsapp.example/api/" +
                "getAppSysMsgInfo"
                + "?sid=" + sid
                + "&msgID=" + msgID
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&msgType=" + msgType
                + "&sign=" + sign;

    }

    //退出登录接口
    public static String getXiaoeLogoutUrl() {
        return "https://h5.newsapp.example/api/".replace("api/", "") + "xiaoe/xiaoeLogout";
    }

    /**
     * Only sid is sent. There is no device, source or sign parameter for this endpoint.
     */
    public static String getPapersUrl(String sid) {
        return "https://h5.newsapp.example/api/" +
                "getPapersDy"
                + "?sid=" + sid;
    }

    //登录接口
    public static String getXiaoeLoginUrl() {
        return "https://h5.newsapp.example/api/".replace("api/", "") + "xiaoe/xiaoeLogin";
    }

    /**
     * Signed request for the politics catalog at the host root. deviceID, source and sign are
     * appended verbatim, in that order.
     */
    public static String getCatalogListUrl(String sid, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "politics/getCatalogList"
                + "?sid=" + sid
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    //获取用户发布的社团信息
    public static String getNorreDorListUrl(String sid, String uid, int rowNumber, int lastFileID, int pageSize, int isMine, int isMyfollow) {
        // isMine and isMyfollow are ints written as numbers. The second one goes out under the key
        // isMyFollow, with a capital F, whatever the parameter name says.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getNorreDorList"
                + "?sid=" + sid
                + "&uid=" + uid
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&pageSize=" + pageSize
                + "&isMine=" + isMine
                + "&isMyFollow=" + isMyfollow;
    }

    //获取我发布的文章
    public static String getMyArticlesStatUrl(String sid, int cid, int lastFileID, int rowNumber, String deviceID, String historyType, String reqType, int rid, String uid, String source, String sign, String version) {
        // The branch flag is read from the application singleton's configBean on every call, so
        // configBean and its nested FenceSetting and jrnshSetting objects must already be loaded
        // or this line throws.
        boolean ios = ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config;
        String base = "https://h5.newsapp.example/api/getMyArticlesStat";
        // When the flag is true, the query also carries historyType. Otherwise historyType is left
        // out. In both branches the version argument is sent under the key dataVersion, and the
        // rid argument does not appear in the URL.
        if (ios) {
            return base
                    + "?sid=" + sid
                    + "&cid=" + cid
                    + "&lastFileID=" + lastFileID
                    + "&rowNumber=" + rowNumber
                    + "&deviceID=" + deviceID
                    + "&historyType=" + historyType
                    + "&reqType=" + reqType
                    + "&dataVersion=" + version
                    + "&uid=" + uid
                    + "&source=" + source
                    + "&sign=" + sign;
        } else {
            // This branch matches the one above except that historyType is not sent.
            return base
                    + "?sid=" + sid
                    + "&cid=" + cid
                    + "&lastFileID=" + lastFileID
                    + "&rowNumber=" + rowNumber
                    + "&deviceID=" + deviceID
                    + "&reqType=" + reqType
                    + "&dataVersion=" + version
                    + "&uid=" + uid
                    + "&source=" + source
                    + "&sign=" + sign;
        }
    }

    //用户投稿状态查询
    public static String getUserContributeStatUrl(String uid, String sid) {
        // Query with uid and sid only, in that order, for the contribution status endpoint.
        return "https://h5.newsapp.example/api/getUserContributeStat?uid=" + uid + "&sid=" + sid;
    }


    /**
     * The query's sid value is a fixed literal, and the sid argument is sent as id instead.
     * isFormatAbstract is always 0, ctype is always 1, and isRealTime goes out under the key
     * isRelTime.
     */
    public static String getLiveListUrl(String sid, int lastFileID, int rowNumber, String aid, int isAsc, int isRealTime, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/getLiveListDy?sid=hyrb"
                + "&id=" + sid
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&aid=" + aid + "&isAsc=" + isAsc
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&isRelTime=" + isRealTime
                + "&isFormatAbstract=" + 0
                + "&ctype=1"
                + "&sign=" + sign;
    }

    /**
     * StringUtils.isEmpty on cid picks the query shape. A non-empty cid gives a query with
     * columnID and no replyType. An empty or null cid gives a query with replyType and no
     * columnID. For example, cid "12" adds columnID=12, and cid "" adds replyType instead.
     */
    public static String getPoliticalListByColumnUrl(String cid, String uid, String mine, String replyType, String sid, int lastFileId, int rowNumber, String deviceId, String source, String sign) {
        if (!StringUtils.isEmpty(cid)) {
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "politics/getPoliticalList"
                    + "?sid=" + sid
                    + "&uid=" + uid
                    + "&rowNumber=" + rowNumber
                    + "&lastFileID=" + lastFileId
                    + "&mine=" + mine
                    + "&columnID=" + cid
                    + "&deviceID=" + deviceId
                    + "&source=" + source
                    + "&sign=" + sign;
        } else {
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "politics/getPoliticalList"
                    + "?sid=" + sid
                    + "&replyType=" + replyType
                    + "&lastFileID=" + lastFileId
                    + "&rowNumber=" + rowNumber
                    + "&uid=" + uid
                    + "&mine=" + mine
                    + "&deviceID=" + deviceId
                    + "&source=" + source
                    + "&sign=" + sign;
        }
    }

    /**
     * publishStatus is sent under the key isTipoff. The query string starts with "?&", so the
     * first pair is preceded by an empty one.
     */
    public static String getUserReportListUrl(String sid, String uid, int lastFileID, int rowNumber, String publishStatus, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "userReport/getUserReportList"
                + "?&sid=" + sid
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&isTipoff=" + publishStatus
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    //获取投稿配置参数
    public static String getContributeConfigUrl(String uid, String sid) {
        // Query with uid then sid, and no signing, for the contribution config endpoint.
        return "https://h5.newsapp.example/api/getContributeConfig"
                + "?uid=" + uid
                + "&sid=" + sid;
    }

    /**
     * The argument named verison is sent as version. reporterID leads the query and sid comes near
     * the end, so callers should match by name rather than position.
     */
    public static String getUserReportArticleListUrl(String reporterID, String sid, int lastFileID, int rowNumber, String deviceID, String verison, String uid, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "userReport/getUserReportArticleList"
                + "?reporterID=" + reporterID
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&version=" + verison
                + "&uid=" + uid
                + "&sid=" + sid
                + "&source=" + source
                + "&sign=" + sign;
    }

    //提交投稿文章信息
    public static String getSubmitContributeArticleUrl() {
        // Bare endpoint. The article data is not placed in the URL and has to travel with the
        // request itself.
        return "https://h5.newsapp.example/api/submitContributeArticle";
    }

    //获取文稿内容信息
    public static String getContributeArticleInfoUrl(String uid, String sid, String aid) {
        return "https://h5.newsapp.example/api/getContributeArticleInfo"
                + "?uid=" + uid
                + "&aid=" + aid
                + "&sid=" + sid;
    }

    //操作用户投稿
    public static String getOperateUserContributeUrl() {
        // Bare endpoint for contribution operations. Any operation parameters go with the request,
        // not in this string.
        return "https://h5.newsapp.example/api/operateUserContribute";
    }

    /**
     * Bare logout endpoint under /api/, unlike the xiaoe logout builder, which targets the host
     * root.
     */
    public static String getLogoutUrl() {
        return "https://h5.newsapp.example/api/logout";
    }

    /**
     * Identifies a reporter by reporterID and adds the viewing user's uid.
     */
    public static String getUserReporterInfoUrl(String sid, String reporterID, String uid) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "userReport/getUserReporterInfo"
                + "?sid=" + sid
                + "&reporterID=" + reporterID
                + "&uid=" + uid;
    }

    /**
     * to_uid is the user whose contributions are listed, and uid is the requester. status and
     * articleChannel filter the list and are inserted verbatim.
     */
    public static String getUserContributeArticleListUrl(String sid, String uid, String to_uid, String status, int rowNumber, int lastFileID, String articleChannel) {
        return "https://h5.newsapp.example/api/"
                + "getUserContributeArticleList"
                + "?sid=" + sid
                + "&status=" + status
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&articleChannel=" + articleChannel
                + "&uid=" + uid
                + "&to_uid=" + to_uid;
    }

    //获取系统通知列表
    public static String getAppSysMsgListUrl(String sid, int rowNumber, int lastFileID, String userID, String deviceID, String source, String sign) {
        // userID leads the query and sid comes near the end. The sign argument is appended
        // unchanged.
        return "https://h5.newsapp.example/api/" +
                "getAppSysMsgList"
                + "?userID=" + userID
                + "&deviceID=" + deviceID
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&source=" + source
                + "&sid=" + sid
                + "&sign=" + sign;
    }

    public static String getArticlesByCountUrl(int recommendCountState, int recLastID, String sid, String cid, int lastFileID, int rowNumber, String deviceID, String uid, String source, String sign) {
        // 0和1都映射为0，2映射为1，其余取值原样传递
        if (recommendCountState <= 1)
            recommendCountState = 0;
        else if (recommendCountState == 2)
            recommendCountState = 1;
        // sortRule is read from the global OverallSetting at call time, so a change to that
        // setting affects URLs built afterwards. After the mapping above, 3 is sent as
        // articleCountSort=3, while 2 becomes articleCountSort=1.
        return "https://h5.newsapp.example/api/getArticlesDy?sid=" + sid
                + "&cid=" + cid
                + "&sortRule=" + ReaderApplication.getInstace().configBean.OverallSetting.sortRule
                + "&articleCountSort=" + recommendCountState
                + "&recLastID=" + recLastID
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * The argument named recommendCountState is sent as recLastID, the one named sign is sent as
     * version, and signStr is sent as sign. isRecommendColumn is a boolean, so it appears as
     * isRec=true or isRec=false.
     */
    public static String getArticlesUrl(int recommendCountState, String sid, int cid, int lastFileID, int rowNumber, int rid, String deviceID, String sign, int adLastID, String uid, boolean isRecommendColumn, String source, String signStr) {

        return "https://h5.newsapp.example/api/" + "getArticlesDy"
                + "?sid=" + sid
                + "&cid=" + cid
                + "&sortRule=" + ReaderApplication.getInstace().configBean.OverallSetting.sortRule
                + "&recLastID=" + recommendCountState
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&version=" + sign
                + "&adLastID=" + adLastID
                + "&uid=" + uid
                + "&isRec=" + isRecommendColumn
                + "&source=" + source
                + "&sign=" + signStr;
    }

    /**
     * The arguments map to keys by position rather than by name: dateTime goes to linkId, adLastID
     * to cid, and cid to datetime. Callers must pass values in the order the server keys expect.
     */
    public static String getSvaListUrl(String sid, String dateTime, int adLastID, String cid, String deviceID, String uid, String source, String sign) {

        return "https://h5.newsapp.example/api/" + "getSvaListDy"
                + "?" + "&sid=" + sid
                + "&linkId=" + dateTime
                + "&cid=" + adLastID
                + "&datetime=" + cid
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * Query string starts with "?&" and carries sid, cid, device, uid, source and sign, in that
     * order.
     */
    public static String getSvaProListUrl(String sid, String cid, String deviceID, String uid, String source, String sign) {
        return "https://h5.newsapp.example/api/" + "getSvaProListDy"
                + "?" + "&sid=" + sid
                + "&cid=" + cid
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * apiVersion is fixed at 2. The userID argument is sent under the key uid.
     */
    public static String getSunColumnsDyUrl(String sid, String cid, String deviceID, String userID, String source, String sign) {
        return "https://h5.newsapp.example/api/getSunColumnsDy"
                + "?sid=" + sid
                + "&cid=" + cid
                + "&apiVersion=" + 2
                + "&deviceID=" + deviceID
                + "&uid=" + userID
                + "&source=" + source
                + "&sign=" + sign;
    }

    //获取所有标签
    public static String getAllColumnTagUrl(String uid, String sid, int deviceUnicode) {
        // deviceUnicode in the query is empty when a user is logged in and comes from
        // getDeviceIdUnicode otherwise. The int parameter named deviceUnicode is sent as cid. A
        // logged-in call therefore yields ...&deviceUnicode=&cid=5.
        return "https://h5.newsapp.example/api/" + "getAllColumnTag"
                + "?uid=" + uid + "&sid=" + sid + "&deviceUnicode=" + (UserAccountManager.loggedIn ? "" : getDeviceIdUnicode()) + "&cid=" + deviceUnicode;
    }



    //获取用户所有标签
    public static String getMyColumnTagsUrl(String uid, String sid, int deviceUnicode) {
        // Same login-dependent deviceUnicode rule as getAllColumnTagUrl. The int argument again
        // fills cid.
        return "https://h5.newsapp.example/api/" + "getMyColumnTags"
                + "?uid=" + uid + "&sid=" + sid + "&deviceUnicode=" + (UserAccountManager.loggedIn ? "" : getDeviceIdUnicode()) + "&cid=" + deviceUnicode;
    }

    //设置用户标签
    public static String getSetMyColumnTagUrl(String uid, String sid, int cid, String tags) {
        // tags is inserted without encoding, so a list joined with commas or other separators
        // reaches the server exactly as passed. deviceUnicode follows the same login rule as the
        // other tag URLs.
        return "https://h5.newsapp.example/api/" + "setMyColumnTag"
                + "?uid=" + uid + "&sid=" + sid + "&tags=" + tags + "&deviceUnicode=" + (UserAccountManager.loggedIn ? "" : getDeviceIdUnicode()) + "&cid=" + cid;
    }

    //获取文章详情
    public static String getArticleUrl(int articleID, int uID, String sid) {
        // A positive uID is added as cid, and zero or a negative value leaves cid out. For
        // example, (100, 5, "s") yields ?aid=100&cid=5&sid=s, while (100, 0, "s") yields
        // ?aid=100&sid=s.
        if (uID > 0)
            return "https://h5.newsapp.example/api/getArticle"
                    + "?aid=" + articleID
                    + "&cid=" + uID
                    + "&sid=" + sid;
        else
            return "https://h5.newsapp.example/api/getArticle"
                    + "?aid=" + articleID
                    + "&sid=" + sid;
    }

    //移除互动状态
    public static String removeInteractionStatusUrl(String dataIdentity, String signStr) {
        // sid, uid, deviceID and source come from a freshly built common parameter map rather than
        // from arguments. uid is therefore "0" when no account is loaded, and deviceID follows the
        // privacy-consent rules of getDeviceId.
        try {
            HashMap<String, String> headMap = buildCommonParams();
            String uid = headMap.get("uid");
            String sid = headMap.get("sid");
            String deviceId = headMap.get("deviceID");
            String source = headMap.get("source");
            // The dataIdentity argument is sent under the key key. signStr is appended as sign
            // without change.
            return "https://h5.newsapp.example/api/removeInteractionStatusDy"
                    + "?sid=" + sid
                    + "&uid=" + uid
                    + "&key=" + dataIdentity
                    + "&deviceID=" + deviceId
                    + "&source=" + source
                    + "&sign=" + signStr;
        } catch (Exception e) {
            // Any exception while building, including one thrown from buildCommonParams, is
            // swallowed and null is returned. Callers must check for null before they issue a
            // request.
            return null;
        }
    }

    /**
     * Circle settings lookup at the host root, with sid and uid only.
     */
    public static String getCircleSettingUrl(String sid, String uid) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getCircleSetting"
                + "?sid=" + sid
                + "&uid=" + uid;
    }

    /**
     * Bare endpoint under audio at the host root. Event data is not part of the URL.
     */
    public static String getColumnStatEventUrl() {
        return "https://h5.newsapp.example/api/".replace("api/", "") + "audio/columnStatEvent";
    }


    /**
     * Only sid, deviceID, source and sign are placed in the query. The str argument does not
     * appear in the URL.
     */
    public static String getHotSearchUrl(String sid, String deviceID, String str, String source, String sign) {
        return "https://h5.newsapp.example/api/getHotSearch"
                + "?sid=" + sid
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * Columns info is requested with sid alone, under the politics path at the host root.
     */
    public static String getColumnsInfoUrl(String sid) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "politics/getColumnsInfo"
                + "?sid=" + sid;
    }

    /**
     * Path segment cancleActive is spelled as the server path requires, so correcting it would
     * change the endpoint.
     */
    public static String getCancelActiveUrl(String sid, String aid, String userID, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "activity/cancleActive"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&userID=" + userID
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * Path segment getActiveSata is used exactly as written. aid selects the activity, and userID
     * identifies the requester.
     */
    public static String getActiveDataUrl(String sid, String aid, String userID, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "activity/getActiveSata"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&userID=" + userID
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * Same parameter set and order as the cancel and data URLs. Only the path segment differs.
     */
    public static String getActiveInfoUrl(String sid, String aid, String userID, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "activity/getActiveInfo"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&userID=" + userID
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getActiveListUrl(String sid, int rowNumber, int mine, String userID, int cid, int lastFileID, String deviceID, String source, String sign) {
        // A negative cid leaves columnID out, and zero or above includes it. For example, cid -1
        // gives no columnID, and cid 0 gives columnID=0. Apart from that, the two queries have the
        // same keys in the same order.
        if (cid < 0)
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "activity/getActiveList"
                    + "?rowNumber=" + rowNumber
                    + "&mine=" + mine
                    + "&userID=" + userID
                    + "&lastFileID=" + lastFileID
                    + "&deviceID=" + deviceID
                    + "&source=" + source
                    + "&sid=" + sid
                    + "&sign=" + sign;
        else
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "activity/getActiveList"
                    + "?rowNumber=" + rowNumber
                    + "&mine=" + mine
                    + "&userID=" + userID
                    + "&columnID=" + cid
                    + "&lastFileID=" + lastFileID
                    + "&deviceID=" + deviceID
                    + "&source=" + source
                    + "&sid=" + sid
                    + "&sign=" + sign;
    }

    /**
     * The value passed as cid is sent under the key lastFileID, so it serves as the paging cursor
     * for the collect list.
     */
    public static String getCollectListUrl(String sid, int rowNumber, int cid, String userID, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "activity/getCollectList"
                + "?userID=" + userID
                + "&deviceID=" + deviceID
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + cid
                + "&source=" + source
                + "&sid=" + sid
                + "&sign=" + sign;
    }

    /**
     * Signed request with no user identifier. Only device, source and sid accompany the sign.
     */
    public static String getActiveGroupUrl(String deviceID, String source, String sid, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "activity/getGroup"
                + "?deviceID=" + deviceID
                + "&source=" + source
                + "&sid=" + sid
                + "&sign=" + sign;
    }

    /**
     * Signed politics stat lookup for one aid, at the host root under politics.
     */
    public static String getPoliticalStatUrl(String sid, String aid, String deviceID, String uid, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "politics/getPoliticalStatDy"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    //发表圈子留言
    public static String getInsertDiscussUrl() {
        // Bare endpoint for posting a discussion. Content goes with the request rather than in the
        // URL.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "topicApi/insertDiscussDy";
    }

    //发布圈子
    public static String getCreateNorreDorUrl() {
        // Unlike most builders here, the base comes from ReaderApplication.getUcUrl().
        // String.replace removes every "api/" occurrence in that value before the path is
        // appended.
        return ReaderApplication.getInstace().getUcUrl().replace("api/", "")
                + "norreDor/creatNorreDor";
    }

    /**
     * Same base handling as getCreateNorreDorUrl, with the creatSocialPost path appended.
     */
    public static String getCreateSocialPostUrl() {
        return ReaderApplication.getInstace().getUcUrl().replace("api/", "")
                + "norreDor/creatSocialPost";
    }

    public static String getPoliticalColumnsAllUrl(String sid, String deviceUnicode, String source, int rowNumber, String userID, String mine, String sign) {
        // Arguments are sent under other keys: rowNumber as cid, deviceUnicode as deviceID, userID
        // as uid, and mine as type.
        return "https://h5.newsapp.example/api/getPoliticalColumnsAllDy"
                + "?sid=" + sid
                + "&cid=" + rowNumber
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&uid=" + userID
                + "&type=" + mine
                + "&sign=" + sign;
    }
    /**
     * Bare search endpoint at the host root. Search terms are not encoded into this string.
     */
    public static String getPoliticsSearchUrl() {
        return "https://h5.newsapp.example/api/".replace("api/", "") + "politics/search";
    }

    /**
     * Signed single-item politics lookup keyed by aid.
     */
    public static String getPoliticsInfoUrl(String sid, String aid, String deviceID, String source, String sign) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "politics/getPoliticsInfo"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    //获取上传签名接口
    public static String getOssUploadSignUrl(String userID, String fileSize, String fileName, String deviceID, String source, String sid, String sign) {
        // fileName and fileSize are inserted without encoding, so a file name that contains
        // spaces, '&' or '=' changes the query. Callers should pass names that are safe in a URL.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "ossApi/getOSSUploadSignUrl"
                + "?uid=" + userID
                + "&fileSize=" + fileSize
                + "&sid=" + sid
                + "&fileName=" + fileName
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * theisfollow is sent as status. aid comes last in the query.
     */
    public static String getSocialFollowUrl(String sid, String aid, String theisfollow, String uid) {
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/follow"
                + "?sid=" + sid
                + "&status=" + theisfollow
                + "&uid=" + uid
                + "&aid=" + aid;
    }

    /**
     * The content argument is placed directly into the image parameter. Large or binary-derived
     * content must already be in a form that fits in a query string.
     */
    public static String getCheckQrCodeUrl(String sid, String content, String image_type) {
        return "https://h5.newsapp.example/api/checkQRCodeDy"
                + "?sid=" + sid
                + "&image=" + content
                + "&image_type=" + image_type;
    }

    public static String getSharePosterUrl(String sid, String toUid, String aid, String articleType, String layoutIndex, String paperId, String paperDate) {
        String url = "https://h5.newsapp.example/api/sharePoster"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&articleType=" + articleType
                + "&layoutIndex=" + layoutIndex
                + "&paperId=" + paperId
                + "&paperDate=" + paperDate;
        // to_uid is appended only when toUid is not blank. For example, a null or whitespace-only
        // toUid returns the URL ending at paperDate.
        return StringUtils.isBlank(toUid) ? url : url + "&to_uid=" + toUid;
    }

    public static String getInviteCodeUrl(String email, int ccId) {
        // Login state decides which device identifier is both signed and sent. A logged-in user
        // gets the deviceID from buildCommonParams, and a logged-out user gets the persisted
        // device_id_unicode value from loadDeviceUnicode.
        boolean bLogin = UserAccountManager.loggedIn;

        // sid and uid come from a fresh common parameter map. uid is "0" when no account is
        // loaded, and that value is part of the signed string.
        HashMap<String, String> headMap = buildCommonParams();
        String sid = headMap.get("sid");
        String uid = headMap.get("uid");
        String deviceID = bLogin ? headMap.get("deviceID") : loadDeviceUnicode();
        String signStr = "";
        try {
            // The signed text is sid, uid, email, ccId and deviceID joined in that order with no
            // separators. For example, sid "s", uid "7", email "abc", ccId 2 and deviceID "d" give
            // "s7abc2d". Changing the order or the members changes the signature.
            signStr = SignUtils.sign("SIGN_KEY_PLACEHOLDER",
                    sid + uid + email + ccId + deviceID);
        } catch (GeneralSecurityException e) {
            // If signing throws, the stack trace is printed and signStr stays empty, so a URL with
            // an empty sign value is still returned.
            e.printStackTrace();
        }
        String baseUrl = "https://h5.newsapp.example/api/".replace("/api/", "");
        // The email argument is sent under the key code, and ccId under inviteNum.
        return baseUrl + "/invitecodeDy"
                + "?sid=" + sid
                + "&uid=" + uid
                + "&code=" + email
                + "&inviteNum=" + ccId
                + "&deviceID=" + deviceID
                + "&sign=" + signStr;
    }


    //操作圈子通知
    public static String getNorreDorNoticeOperateUrl() {
        // Uses the getUcUrl base with every "api/" removed, the same as the other norreDor
        // creation endpoints.
        return ReaderApplication.getInstace().getUcUrl().replace("api/", "")
                + "norreDor/operateNorreDorNotice";
    }

    public static String getNorreDorNoticeListUrl(String sid, String aid, String type, String userID, int rowNumber, int lastfileid, int pageSize) {
        // aid selects the circle, and type is inserted verbatim. userID goes out as uid at the end
        // of the query.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getNorreDorNoticeList"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastfileid
                + "&pageSize=" + pageSize
                + "&type=" + type
                + "&uid=" + userID;
    }

    public static String getNorreDorNoticeInfoUrl(String sid, String id, String uid) {
        // The id argument is sent as noticeID.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getNorreDorNoticeInfo"
                + "?sid=" + sid
                + "&noticeID=" + id
                + "&uid=" + uid;
    }

    public static String getUserFollowUrl() {
        // Bare follow endpoint under /api/. The follow target is not in the URL.
        return "https://h5.newsapp.example/api/userFollow";
    }

    //**********用户中心-start
    public static String getUserReporterFollowUrl() {
        // Reporter follow endpoint at the host root under userReport, without a query.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "userReport/userReporterFollow";
    }

    public static String getUserRelationListUrl(String sid, String uid, String follow, String type, int rowNumber, int lastFileID, int pageSize) {
        // userType is added only when follow is not blank. For example, follow "" omits it, and
        // follow "1" adds &userType=1 between uid and rowNumber.
        return "https://h5.newsapp.example/api/getUserRelationList"
                + "?sid=" + sid
                + "&type=" + type
                + "&uid=" + uid
                + (StringUtils.isBlank(follow) ? "" : ("&userType=" + follow))
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&pageSize=" + pageSize;
    }

    public static String getReadAppSysMsgUrl(String sid, String userID, String msgID, String deviceID, String source, String msgType, String sign) {
        // Marks a message as read. msgID and msgType identify the message, and the sign is
        // appended unchanged.
        return "https://h5.newsapp.example/api/" +
                "readAppSysMsg"
                + "?sid=" + sid
                + "&userID=" + userID
                + "&msgID=" + msgID
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&msgType=" + msgType
                + "&sign=" + sign;

    }

    public static String getUserBlockListUrl(String sid, String uid, int lastfileid, int rowcount, String deviceid, String source, String sign) {
        // Everything is built in one concatenation whose query begins with "?&". The rowcount
        // argument is sent as rowNumber.
        return "https://h5.newsapp.example/api/" +
                "getUserBlockList?&sid=" + sid + "&lastFileID=" + lastfileid + "&rowNumber=" + rowcount + "&deviceID=" + deviceid + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
    }

    public static String getUserBlockUrl() {
        // Bare block endpoint. The user to block is not part of this string.
        return "https://h5.newsapp.example/api/userBlock";
    }

    //**********用户中心-end

    public static String getMyFollowTagArticlesUrl(String sid, int cid, int labelID, int currentFollowRowNumber, int lastFileID, int rowNumber, String deviceID, String version, String uid, String source, String signStr) {
        // labelID is included only when it is above zero. deviceUnicode is empty for logged-in
        // users and comes from getDeviceIdUnicode otherwise. For example, labelID 0 while logged
        // in yields no labelID and deviceUnicode=.
        return "https://h5.newsapp.example/api/getMyFollowTagArticles"
                + "?sid=" + sid
                + "&cid=" + cid
                + (labelID > 0 ? ("&labelID=" + labelID) : "")
                + "&currentFollowRowNumber=" + currentFollowRowNumber
                + "&deviceUnicode=" + (UserAccountManager.loggedIn ? "" : getDeviceIdUnicode())
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&version=" + version
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + signStr;
    }

    //参与我的圈子接口
    public static String getMyDiscussCommentsListUrl(String sid, String uid, int rowNumber, int lastfileid) {
        // Pages the user's discussion comments with rowNumber and lastFileID at the host root
        // under topicApi.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "topicApi/getMyDiscussCommentsList"
                + "?sid=" + sid
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastfileid
                + "&uid=" + uid;
    }

    public static String getMyDiscussCommentPraiseListUrl(String sid, String uid, int rowNumber, int lastfileid) {
        // Same paging parameters as the comments list, for the praise list.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "topicApi/getMyDiscussCommentPraiseList"
                + "?sid=" + sid
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastfileid
                + "&uid=" + uid;
    }

    //删除圈子
    public static String getDeleteNorreDorUrl(String sid, String aid, String uid) {
        // Deletes a circle identified by aid for the given uid.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/deleteNorreDor"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&uid=" + uid;
    }

    //推荐圈子列表
    public static String getRecommendCircleUrl(String sid, String uid) {
        // Recommended circles are requested with sid and uid only.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getRecommendCircle"
                + "?sid=" + sid
                + "&uid=" + uid;
    }

    //删除圈子信息
    public static String getDeleteNorreDorPostUrl(String sid, String id, String uid) {
        // Here the post identifier goes under the key id, not aid.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/deleteNorreDorPost"
                + "?sid=" + sid
                + "&id=" + id
                + "&uid=" + uid;
    }

    public static String getPushHistoryListUrl(String sid, int rowNumber, int lastFileID, String uid, String deviceID, String source, String sign) {
        // uid leads the query and sid comes near the end. Paging uses rowNumber and lastFileID.
        return "https://h5.newsapp.example/api/getPushHistoryList"
                + "?uid=" + uid
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sid=" + sid
                + "&sign=" + sign;
    }

    public static String getPostInfoUrl(String sid, String id, String isPrev, String uid) {
        // isPrev is added only when it is not blank, and it goes at the very end. For example,
        // isPrev "1" yields ...&id=9&isPrev=1.
        String strPrev = StringUtils.isBlank(isPrev) ? "" : ("&isPrev=" + isPrev);
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getPostInfo"
                + "?sid=" + sid
                + "&uid=" + uid
                + "&id=" + id
                + strPrev;
    }

    //获取社团信息
    public static String getSocialInfoUrl(String sid, String aid, String uid) {
        // Circle info lookup by aid with the viewer's uid.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getSocialInfo"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&uid=" + uid;
    }

    //获取分类
    public static String getCategoryUrl(String sid, String aid, int showPosition) {
        // showPosition is an int written as a number. aid comes first in the query.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getCategory"
                + "?aid=" + aid
                + "&showPosition=" + showPosition
                + "&sid=" + sid;
    }

    public static String getSocialAreaListUrl(String sid, String id) {
        // The id argument is sent as aid.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "norreDor/getAreaList"
                + "?aid=" + id
                + "&sid=" + sid;
    }

    public static String getRecSubRankListUrl(String sid, int aid, String uid, String subRecType, String deviceID, String source, String sign) {
        // The int aid argument is sent under the key cid.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "subscribe/getRecSubRankList"
                + "?sid=" + sid
                + "&cid=" + aid
                + "&uid=" + uid
                + "&subRecType=" + subRecType
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getSubRankListUrl(String sid, String type, String yeareId, String uid, String deviceID, String source, String sign) {
        // yeareId is sent as rankID and type as rankType, so the argument order does not match the
        // query order.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "subscribe/getSubRankList"
                + "?sid=" + sid
                + "&rankID=" + yeareId
                + "&rankType=" + type
                + "&uid=" + uid
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getSubRankPhaseListUrl(String sid, String uid, String yeareId, String type, String deviceID, String source, String sign) {
        // yeareId is sent as rankRange. The type argument does not appear in the URL.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "subscribe/getSubRankPhaseList"
                + "?sid=" + sid
                + "&uid=" + uid
                + "&rankRange=" + yeareId
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getColumnDyUrl(String sid, int id, String uid) {
        // Query string starts with "?&". The int id is sent as cid.
        return "https://h5.newsapp.example/api/getColumnDy"
                + "?" + "&sid=" + sid
                + "&cid=" + id
                + "&uid=" + uid;
    }

    public static String getColumnsDyUrl(String sid, String columnId, String deviceID, String uid, String source, String signStr) {
        // Column list request without a version parameter. Compare getColumnsVersionUrl, which
        // uses the same endpoint.
        return "https://h5.newsapp.example/api/getColumnsDy"
                + "?sid=" + sid
                + "&cid=" + columnId
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + signStr;
    }

    public static String getColumnsVersionUrl(String sid, String columnId, String deviceID, String version, String uid, String source, String signStr) {
        // Same endpoint and parameters as getColumnsDyUrl, with version inserted after deviceID.
        return "https://h5.newsapp.example/api/getColumnsDy"
                + "?sid=" + sid
                + "&cid=" + columnId
                + "&deviceID=" + deviceID
                + "&version=" + version
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + signStr;
    }

    //获取问政队列
    public static String getPoliticalListUrl(String mine, String sid, String uid, int lastfileid, int rowcount, String deviceid, String source, String sign) {
        // rowcount is sent as rowNumber and lastfileid as lastFileID. mine is inserted verbatim.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "politics/getPoliticalList"
                + "?sid=" + sid
                + "&rowNumber=" + rowcount
                + "&lastFileID=" + lastfileid
                + "&mine=" + mine
                + "&uid=" + uid
                + "&deviceID=" + deviceid
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getMyTipOffsUrl(String sid, String userID, int lastFileID, int rowNumber, String deviceID, String source, String sign, int replyType) {
        // replyType is an int written as a number, and userID is sent as uid.
        return "https://h5.newsapp.example/api/getMyTipOffsDy"
                + "?sid=" + sid
                + "&uid=" + userID
                + "&replyType=" + replyType
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&source=" + source
                + "&sign=" + sign;
    }

    //获取Tag对应的文章
    public static String getTagsArticlesUrl(String sid, int lastFileID, int rowNumber, int cid, String deviceID, String uid, String source, String sign) {
        // The int cid argument is sent as labelID, so this call selects a tag, not a column.
        return "https://h5.newsapp.example/api/getTagsArticles"
                + "?sid=" + sid
                + "&labelID=" + cid
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getSubmitPoliticalUrl() {
        // Bare submit endpoint under politics at the host root.
        return "https://h5.newsapp.example/api/".replace("api/", "")
                + "politics/submitPolitical";
    }

    /**
     * Gathers the values sent with API requests into a new map keyed UserAgent, sid, tenant,
     * timeStamp, nonce, version, source, resVersion, deviceID, uid and appVersion. Every call
     * makes a new timestamp and nonce, so a map built earlier still carries the earlier values.
     * The config reads require configBean and EngineerSetting to be loaded.
     */
    public static HashMap<String, String> buildCommonParams() {
        String ua = WebViewUtils.buildUserAgent();
        // tenant is MD5 applied twice to the same literal that is stored under sid, so it is the
        // same on every call.
        String tenantMd5 = Md5Util.md5(Md5Util.md5("hyrb"));
        // Timestamp from getUtcTimestamp, in UTC with one-second precision.
        String dt = getUtcTimestamp();

        String nonce = NonceUtils.generate(false);

        // The version key carries app_token_version. The app build version goes separately under
        // appVersion.
        String bizVersion = ReaderApplication.getInstace().configBean.EngineerSetting.app_token_version;
        String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        String source = ReaderApplication.getInstace().configBean.EngineerSetting.app_source;
        // resVersion is always the constant "1".
        String resVersion = "1";
        // The device identifier depends on privacy consent through getDeviceId, so it can differ
        // before and after the user agrees.
        String deviceID = getDeviceId();
        Account acc = ReaderApplication.getInstace().getAccountInfo();
        // uid falls back to "0" when no account is loaded, so requests without a login still carry
        // a uid value.
        String uid = acc != null ? String.valueOf(acc.getUid()) : "0";

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("UserAgent", ua);
        headerMap.put("sid", "hyrb");
        headerMap.put("tenant", tenantMd5);
        headerMap.put("timeStamp", dt);
        headerMap.put("nonce", nonce);
        headerMap.put("version", bizVersion);
        headerMap.put("source", source);
        headerMap.put("resVersion", resVersion);
        headerMap.put("deviceID", deviceID);
        headerMap.put("uid", uid);
        headerMap.put("appVersion", appVersion);

        return headerMap;

    }

    /**
     * Same values and keys as buildCommonParams, plus aid. The two maps are built independently,
     * so a key added to one must also be added to the other. A null aid is stored as a null value,
     * which HashMap permits.
     */
    public static HashMap<String, String> buildActiveParams(String aid) {
        String ua = WebViewUtils.buildUserAgent();
        String tenantMd5 = Md5Util.md5(Md5Util.md5("hyrb"));
        String dt = getUtcTimestamp();

        String nonce = NonceUtils.generate(false);

        String bizVersion = ReaderApplication.getInstace().configBean.EngineerSetting.app_token_version;
        String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        String source = ReaderApplication.getInstace().configBean.EngineerSetting.app_source;
        String resVersion = "1";
        String deviceID = getDeviceId();
        Account acc = ReaderApplication.getInstace().getAccountInfo();
        String uid = acc != null ? String.valueOf(acc.getUid()) : "0";

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("UserAgent", ua);
        headerMap.put("sid", "hyrb");
        headerMap.put("aid", aid);
        headerMap.put("tenant", tenantMd5);
        headerMap.put("timeStamp", dt);
        headerMap.put("nonce", nonce);
        headerMap.put("version", bizVersion);
        headerMap.put("source", source);
        headerMap.put("resVersion", resVersion);
        headerMap.put("deviceID", deviceID);
        headerMap.put("uid", uid);
        headerMap.put("appVersion", appVersion);

        return headerMap;

    }

    /**
     * Returns true for a non-blank key that contains "token" or "Token", or the longer form
     * "appToken", anywhere in it. For example, "accessToken" and "token_v2" are true, while
     * "TOKEN" and a null or blank key are false.
     */
    public static boolean isTokenKey(String key) {
        return !StringUtils.isBlank(key)
                && (key.contains("token") || key.contains("appToken") || key.contains("Token"));
    }

    /**
     * The saved device_id value is returned as is once it exists and consent has been given.
     * Otherwise the value comes from the push client id, a generated id, or the unicode id, as
     * traced below.
     */
    public static String getDeviceId() {
        // The device_id.xml preferences file is shared with getDeviceIdUnicode and
        // loadDeviceUnicode, which use the keys device_id and device_id_unicode.
        SharedPreferences sharedPreferences = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String deviceID = sharedPreferences.getString("device_id", null);
        // The privacy consent flag gates the use of the push client id. Without consent, the
        // stored device_id is never returned.
        if (ReaderApplication.getInstace().isAgreePrivacy == true) {
            if (StringUtils.isEmpty(deviceID)) {
                // With consent and no stored id, the push SDK's client id is used first.
                deviceID = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                // A non-empty client id is saved under device_id for later calls. If it is empty,
                // a DeviceIdHelper id is returned without being saved, so the lookup repeats on
                // the next call.
                if (StringUtils.isEmpty(deviceID))
                    deviceID = new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId();
                else
                    sharedPreferences.edit().putString("device_id", deviceID).apply();
            }
        } else {
            // Without consent, the persisted device_id_unicode value is returned instead, and it
            // is created on first use.
            deviceID = loadDeviceUnicode();
        }
        return deviceID;
    }

    /**
     * Reads the device_id_unicode key rather than device_id. Apart from that, it follows the same
     * consent rules as getDeviceId.
     */
    public static String getDeviceIdUnicode() {
        SharedPreferences sharedPreferences = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String deviceID = sharedPreferences.getString("device_id_unicode", null);
        if (ReaderApplication.getInstace().isAgreePrivacy == true) {
            if (StringUtils.isEmpty(deviceID)) {
                // With consent and no stored unicode id, the push client id is tried first.
                deviceID = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                // A non-empty client id is written under the device_id key, the one getDeviceId
                // reads. The device_id_unicode entry that this method reads is not updated here.
                if (StringUtils.isEmpty(deviceID))
                    deviceID = new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId();
                else
                    sharedPreferences.edit().putString("device_id", deviceID).apply();
            }
        } else {
            // Without consent, the result matches loadDeviceUnicode, which creates and persists
            // the unicode id if needed.
            deviceID = loadDeviceUnicode();
        }

        return deviceID;
    }

    /**
     * Returns a stable identifier. The first call generates it with DeviceIdHelper and saves it
     * under device_id_unicode, and later calls read the saved value back.
     */
    public static String loadDeviceUnicode() {
        SharedPreferences sharedPreferences = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("device_id_unicode", null);
        if (StringUtils.isEmpty(id)) {
            id = new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId();
            // apply() writes asynchronously. The in-memory preferences already hold the new value,
            // so a call right after this one sees it.
            sharedPreferences.edit().putString("device_id_unicode", id).apply();
        }
        return id;
    }

    public static String getEventProUrl() {
        // The path is appended directly to getUcUrl() with no separator added and no "api/"
        // removed, unlike the norreDor builders that also use that base.
        return ReaderApplication.getInstace().getUcUrl() + "eventPro";
    }

    public static String getScoreEventUrl() {
        // Same direct concatenation onto getUcUrl() as getEventProUrl.
        return ReaderApplication.getInstace().getUcUrl() + "scoreEventPro";
    }

    /**
     * utc+0 now
     */
    public static String getUtcTimestamp() {
        // The locale argument does not set the time zone. The calendar uses the device's default
        // zone.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        // Subtracting the zone and daylight offsets shifts local time so that formatting in the
        // local zone shows the UTC wall clock. For example, 10:30:00 in a UTC+8 zone becomes
        // 02:30:00.
        instance.add(Calendar.MILLISECOND, -(instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET)));
        // The quoted pieces are literal text, so the output looks like 2000-01-01T02:30:00Z. The
        // trailing Z is a literal and is not computed from the zone.
        return android.text.format.DateFormat.format("yyyy'-'MM'-'dd'T'kk':'mm':'ss'Z'", instance).toString();
    }

    public static String getPostListUrl(String sid, String uid, String userid, String aid,
                                        int rowNumber, int lastfileid, int type, int pageSize,
                                        int isMine, int isMyfollow, int categoryID) {
        // isMine 0 sends to_uid, isMyFollow and categoryID with the given values. Any other value
        // sends to_uid and isMyFollow as empty strings and adds the fixed isMine=1. The pageSize
        // argument does not appear in either query.
        if (isMine == 0) {
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "norreDor/getPostList"
                    + "?sid=" + sid
                    + "&to_uid=" + userid
                    + "&uid=" + uid
                    + "&aid=" + aid
                    + "&rowNumber=" + rowNumber
                    + "&lastFileID=" + lastfileid
                    + "&type=" + type
                    + "&categoryID=" + categoryID
                    + "&isMyFollow=" + isMyfollow;
        } else {
            // The empty to_uid= and isMyFollow= pairs are written into the same literal as aid, so
            // the order is uid, to_uid, isMyFollow, aid.
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "norreDor/getPostList"
                    + "?sid=" + sid
                    + "&uid=" + uid
                    + "&to_uid=&isMyFollow=&aid=" + aid
                    + "&rowNumber=" + rowNumber
                    + "&lastFileID=" + lastfileid
                    + "&type=" + type + "&isMine=1"
                    + "&categoryID=" + categoryID;
        }
    }

    public static String getAudiosUrl(String sid, String cid, int pagesize, int lastfileID, int rowNumber, String devid, String source, String sign) {

        // The base keeps its api/ segment, so the path is /api/audio/getAudios. pagesize is sent
        // as pageSize.
        return "https://h5.newsapp.example/api/" + "audio/getAudios"
                + "?sid=" + sid
                + "&cid=" + cid
                + "&lastFileID=" + lastfileID
                + "&pageSize=" + pagesize
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + devid
                + "&source=" + source
                + "&sign=" + sign;

    }

    public static String getAudioListUrl(int pagesize, String sid, String cid, int isAsc, int lastfileID
            , int rowNumber, String devid, String source, String sign) {
        // The path segment getAudoList is used as written, and pagesize goes out as perPageNumber.
        // isAsc is an int written as a number.
        return "https://h5.newsapp.example/api/" + "audio/getAudoList"
                + "?perPageNumber=" + pagesize
                + "&sid=" + sid
                + "&cid=" + cid
                + "&lastFileID=" + lastfileID
                + "&rowNumber=" + rowNumber
                + "&isAsc=" + isAsc
                + "&deviceID=" + devid
                + "&source=" + source
                + "&sign=" + sign;
    }

}
