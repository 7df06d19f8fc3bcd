/*
 * Holds one article, audio or column item as Gson maps it from the server's JSON, with public
 * fields that Gson and callers set directly and getters and setters beside them. The static
 * parsers turn a JSON string into one bean or a list of beans or labels, and each prints and
 * swallows a parse failure, giving an empty list or null instead. recSubColumn2NewColumn lets an
 * item that stands for a column be opened as a NewColumn by copying the column fields across. The
 * class and labelsBean are Serializable, as putSerializable in a Bundle requires.
 */
package com.raltetix.news.yuanherb.audio.bean;

import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.videoPlayer.bean.VideoDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudioArticleBean implements Serializable {

    public String columnStyle;
    public String recommendedPic;
    /**
     * Number fields such as fileID are ints: a JSON value Gson can't read as a whole number makes
     * the whole parse throw, and the static parsers catch that.
     */
    public int fileID;
    public String columnName;
    public int articleType;
    public int columnID;
    /**
     * These time fields carry no SerializedName, so Gson fills them only from JSON keys spelled
     * exactly as the field names; they stay raw strings with no date parsing here.
     */
    public String 投票开始时间;
    public String 投票结束时间;
    public String 活动开始时间;
    public String 活动结束时间;
    public String title;
    public int specialSubArticlsDisplayRule;
    public String sharePic;
    public String 提问开始时间;
    public String 提问结束时间;
    public String 音频文件;
    public String columnImgUrl;
    public String 直播开始时间;
    public String 直播结束时间;
    public int linkID;
    public String pic1;
    public String linkUrl;
    public int titleImageType;
    public int videoTime;
    public String imgUrl;
    /**
     * hasSubColumn, isHide, topCount and parentID are among the fields recSubColumn2NewColumn
     * carries over to NewColumn.
     */
    public int hasSubColumn;
    public String isUserSubscribe;
    public String realPublishTime;
    public String isCopyright;
    public String publishTime;
    public int countClick;
    /**
     * keywords and keyword are separate JSON keys; recSubColumn2NewColumn copies only keyword.
     */
    public String keywords;
    public int linkAppType;
    public String linkmpUserName;
    public String linkmpPath;
    public String linkappAndroidpkg;
    public int parentID;
    public int topCount;
    public String keyword;
    public int isHide;
    public String imgBigUrl;
    public String imgUrlUncheck;
    public String colLifeBg;
    public int status;
    public int countDiscuss;
    public String contentUrl;
    /**
     * abstract is a Java keyword, so the JSON key "abstract" lands in abstractX through this
     * annotation; renaming the field keeps working, dropping the annotation does not.
     */
    @SerializedName("abstract")
    public String abstractX;
    public int discussClosed;
    public String pic2;
    public String pic3;
    public int bigPic;
    public int countPraise;
    public String version;
    /**
     * isIsSubscribed and isSubscribed both read this one boolean; Gson fills it from the key
     * isSubscribed, and a missing key leaves false.
     */
    public boolean isSubscribed;
    public String tag;
    public String content;
    /**
     * Filled from a JSON array of objects with labelID and labelName; stays null when the key is
     * absent.
     */
    public List<labelsBean> labels;
    public String startTime;
    public String endTime;
    public int isTripleGraph;
    public int shareClosed;
    public String topicName;
    /**
     * Counters such as countWxLiteClick, countShare and total are Strings, unlike the int
     * countClick, countDiscuss and countPraise; Gson writes a JSON number into a String field as
     * its text.
     */
    public String countWxLiteClick;
    public String countRatio;
    public String countShare;
    public String countShareClick;
    public String position;
    public String extGroupID;
    public String isTop;
    public String description;
    public DynamicSocialListBean.userInfoBean userInfo;
    public String videoImgUrl;
    public String videoUrl;
    public int isThreeArticleImg;
    public String videoUrlLocalPath;
    public String auditResult;
    public String editor;
    public String reporter;
    public String audioTime;
    public int thumbsClosed;
    public String subDegree;
    public String videoImgUrlLocalPath;
    public String audioUrl;
    public String author;
    public String audioPoster;
    public String praiseDescription;
    public String total;
    public String fullColumn;
    public String liveSetDisplayOrder;
    /**
     * Each element is a VideoDetailResponse.VideoEntity, built in the same Gson pass as the
     * article.
     */
    public List<VideoDetailResponse.VideoEntity> videos;

    public int getFileID() {
        return fileID;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getTitle() {
        return title;
    }

    public String getPic1() {
        return pic1;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getCountClick() {
        return countClick;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getStatus() {
        return status;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public int getBigPic() {
        return bigPic;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public String getVersion() {
        return version;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public List<labelsBean> getLabels() {
        return labels;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the same value as isSubscribed(); both accessor names exist.
     */
    public boolean isIsSubscribed() {
        return isSubscribed;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRealPublishTime() {
        return realPublishTime;
    }

    public int getIsTripleGraph() {
        return isTripleGraph;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getCountWxLiteClick() {
        return countWxLiteClick;
    }

    public String getCountRatio() {
        return countRatio;
    }

    public String getCountShare() {
        return countShare;
    }

    public String getCountShareClick() {
        return countShareClick;
    }

    public String getPosition() {
        return position;
    }

    public String getExtGroupID() {
        return extGroupID;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getDescription() {
        return description;
    }

    public DynamicSocialListBean.userInfoBean getUserInfo() {
        return userInfo;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIsThreeArticleImg() {
        return isThreeArticleImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public void setVideoUrlLocalPath(String videoUrlLocalPath) {
        this.videoUrlLocalPath = videoUrlLocalPath;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public String getEditor() {
        return editor;
    }

    public String getReporter() {
        return reporter;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public int getThumbsClosed() {
        return thumbsClosed;
    }

    public String getSubDegree() {
        return subDegree;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public String getVideoImgUrlLocalPath() {
        return videoImgUrlLocalPath;
    }

    public String getVideoUrlLocalPath() {
        return videoUrlLocalPath;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setUserInfo(DynamicSocialListBean.userInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getAudioPoster() {
        return audioPoster;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getPraiseDescription() {
        return praiseDescription;
    }

    public String getTotal() {
        return total;
    }

    public String getFullColumn() {
        return fullColumn;
    }

    public String getLiveSetDisplayOrder() {
        return liveSetDisplayOrder;
    }

    public void setVideoImgUrlLocalPath(String videoImgUrlLocalPath) {
        this.videoImgUrlLocalPath = videoImgUrlLocalPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setLabels(List<labelsBean> labels) {
        this.labels = labels;
    }

    public void setIsThreeArticleImg(int isThreeArticleImg) {
        this.isThreeArticleImg = isThreeArticleImg;
    }

    public List<VideoDetailResponse.VideoEntity> getVideos() {
        return videos;
    }

    /**
     * Parses a JSON array into beans; the anonymous TypeToken keeps the
     * ArrayList<AudioArticleBean> type at run time so Gson builds beans rather than maps.
     * Malformed JSON or a type mismatch is printed and yields an empty list, while a null string
     * gives null from Gson, so callers still need a null check.
     */
    public static List<AudioArticleBean> arrayRecSubsBeanFromData(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<AudioArticleBean>>() {
            }.getType());
        } catch (Exception e) {
            // The stack trace goes to standard error and nothing is rethrown, so to the caller a
            // failure looks like an empty result.
            e.printStackTrace();
            // A new ArrayList on each failure, so callers may add to it.
            return new ArrayList<>();
        }
    }

    /**
     * The NewColumn form of a recommended column item (an AudioArticleBean that stands for a column).
     */
    public static NewColumn recSubColumn2NewColumn(AudioArticleBean src) {
        // Null in gives null out, so a caller needs no separate check before converting.
        if (src == null) {
            return null;
        }
        // Only the 21 column fields below are copied; any other NewColumn field keeps whatever the
        // NewColumn constructor sets.
        NewColumn dst = new NewColumn();
        dst.columnStyle = src.columnStyle;
        dst.columnID = src.columnID;
        dst.columnName = src.columnName;
        dst.imgUrl = src.imgUrl;
        dst.linkUrl = src.linkUrl;
        dst.keyword = src.keyword;
        dst.description = src.description;
        dst.isHide = src.isHide;
        dst.topCount = src.topCount;
        dst.fullColumn = src.fullColumn;
        dst.hasSubColumn = src.hasSubColumn;
        dst.recommendedPic = src.recommendedPic;
        dst.colLifeBg = src.colLifeBg;
        dst.version = src.version;
        dst.imgUrlUncheck = src.imgUrlUncheck;
        dst.linkmpUserName = src.linkmpUserName;
        dst.parentID = src.parentID;
        dst.imgBigUrl = src.imgBigUrl;
        dst.linkAppType = src.linkAppType;
        dst.linkmpPath = src.linkmpPath;
        dst.linkappAndroidpkg = src.linkappAndroidpkg;
        return dst;
    }

    /**
     * Same parse as arrayRecSubsBeanFromData, with the same empty list on failure.
     */
    public static List<AudioArticleBean> arrayBeanFromData(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<AudioArticleBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same parse again, but typed as ArrayList for callers that need that class.
     */
    public static ArrayList<AudioArticleBean> jsonDataArticleList(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<AudioArticleBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Parses a bare labels array into labelsBean items; failure gives an empty list.
     */
    public static List<labelsBean> labelsArrayBeanFromData(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<labelsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Unlike the list parsers, failure here returns null, so callers must check before reading
     * fields.
     */
    public static AudioArticleBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, AudioArticleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A label as given in labels: Gson reads its labelID and labelName.
     */
    public static class labelsBean implements Serializable {
        public int labelID;
        public String labelName;

    }
}
