/*
 * Holds a live-stream parameter response decoded by Gson: a message, a success flag, one main
 * stream and a list of further stream entries. objectFromData is the entry point and returns null
 * on any parse error. Otherwise every field binds by its exact Java name, and absent keys leave
 * numbers 0, booleans false and objects null. The two nested types share the same field names but
 * are separate classes, so moving data from one to the other means copying field by field.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also writes the nested beans, so each nested type must stay
 * Serializable or writing fails.
 */
public class LiveExtParamsBean implements Serializable {

    public String msg;
    /**
     * Private but still filled by Gson, which sets fields directly; read it through isSuccess.
     */
    private boolean success;
    public LiveStreamBean liveStream;
    /**
     * Gson fills this with an ArrayList; it is null when the key is missing and empty for an empty
     * JSON array.
     */
    public List<LiveStreamArrayBean> liveStreamArray;

    /**
     * Parses the whole text as one response object; null or empty input gives null from Gson.
     */
    public static LiveExtParamsBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, LiveExtParamsBean.class);
        } catch (Exception e) {
            // Any failure, malformed text included, is logged and turned into null, so callers
            // must check before use.
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Null when the response had no liveStream object.
     */
    public LiveStreamBean getLiveStream() {
        return liveStream;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean.
     */
    public List<LiveStreamArrayBean> getLiveStreamArray() {
        return liveStreamArray;
    }

    public boolean isSuccess() {
        // False both when the response says false and when the key is absent, since the field is
        // primitive.
        return success;
    }

    public void setLiveStream(LiveStreamBean liveStream) {
        // Stores the reference as given; passing null clears the main stream.
        this.liveStream = liveStream;
    }

    public void setLiveStreamArray(List<LiveStreamArrayBean> liveStreamArray) {
        // Keeps the caller's list itself, so later changes to it show through this bean.
        this.liveStreamArray = liveStreamArray;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Main stream record; it has no field initialisers, so every absent string key comes back
     * null.
     */
    public static class LiveStreamBean implements Serializable {

        /**
         * These three int flags are public as well as exposed by getters, so code may read them
         * either way; an absent key leaves 0.
         */
        public int isStartLive;
        public int isPlayBack;
        public int isPhotoLive;
        private int applyAudit;
        /**
         * An int field like this one makes Gson fail on a number outside the int range, and
         * objectFromData then returns null for the whole response.
         */
        private int applyUid;
        private String applyUser;
        /**
         * converts and defaultConvert are kept as plain strings; this class does not parse them
         * further.
         */
        private String converts;
        private String defaultConvert;
        private String hlsUrl;

        /**
         * The field name keeps the capital ID, so the JSON key must match it exactly.
         */
        private String liveLineID;
        public String liveLineImage;
        private String liveLineName;
        private int liveLineSort;
        private int liveLineStatus;
        private int playStatus;
        private int playUid;
        private String playUser;
        private String playbackUrl;
        private String pushUrl;
        private String rtmpUrl;
        private boolean showPbUrl;
        /**
         * Held as long, so a number beyond the int range still parses instead of failing the whole
         * decode.
         */
        private long startTime;
        private String streamID;
        private String title;
        /**
         * Public, unlike most fields here; false when absent.
         */
        public boolean disabled;

        public int getApplyAudit() {
            return applyAudit;
        }

        public int getApplyUid() {
            return applyUid;
        }

        public String getApplyUser() {
            return applyUser;
        }

        public String getConverts() {
            return converts;
        }

        public String getDefaultConvert() {
            return defaultConvert;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public int getIsPhotoLive() {
            return isPhotoLive;
        }

        public int getIsPlayBack() {
            return isPlayBack;
        }

        public int getIsStartLive() {
            return isStartLive;
        }

        public String getLiveLineID() {
            return liveLineID;
        }

        public String getLiveLineImage() {
            return liveLineImage;
        }

        public String getLiveLineName() {
            return liveLineName;
        }

        public int getLiveLineSort() {
            return liveLineSort;
        }

        public int getLiveLineStatus() {
            return liveLineStatus;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public int getPlayUid() {
            return playUid;
        }

        public String getPlayUser() {
            return playUser;
        }

        /**
         * Null, not empty, when the key is absent, unlike the same getter in LiveStreamArrayBean.
         */
        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        /**
         * Follows the same null-when-absent rule as getPlaybackUrl.
         */
        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public boolean isShowPbUrl() {
            return showPbUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStreamID() {
            return streamID;
        }

        public String getTitle() {
            return title;
        }

        public void setApplyAudit(int applyAudit) {
            this.applyAudit = applyAudit;
        }

        public void setApplyUid(int applyUid) {
            this.applyUid = applyUid;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }

        public void setConverts(String converts) {
            this.converts = converts;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public void setDefaultConvert(String defaultConvert) {
            this.defaultConvert = defaultConvert;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public void setIsPhotoLive(int isPhotoLive) {
            this.isPhotoLive = isPhotoLive;
        }

        public void setIsPlayBack(int isPlayBack) {
            this.isPlayBack = isPlayBack;
        }

        public void setIsStartLive(int isStartLive) {
            this.isStartLive = isStartLive;
        }

        public void setLiveLineID(String liveLineID) {
            this.liveLineID = liveLineID;
        }

        public void setLiveLineImage(String liveLineImage) {
            this.liveLineImage = liveLineImage;
        }

        public void setLiveLineName(String liveLineName) {
            this.liveLineName = liveLineName;
        }

        public void setLiveLineSort(int liveLineSort) {
            this.liveLineSort = liveLineSort;
        }

        public void setLiveLineStatus(int liveLineStatus) {
            this.liveLineStatus = liveLineStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public void setPlayUid(int playUid) {
            this.playUid = playUid;
        }

        public void setPlayUser(String playUser) {
            this.playUser = playUser;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public void setShowPbUrl(boolean showPbUrl) {
            this.showPbUrl = showPbUrl;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStreamID(String streamID) {
            this.streamID = streamID;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * List element record with the same field names as LiveStreamBean; here only liveLineImage and
     * playStatus are public, while the three int flags are private.
     */
    public static class LiveStreamArrayBean implements Serializable {

        private int isStartLive;
        private int isPlayBack;
        private int isPhotoLive;
        private int applyAudit;
        private int applyUid;
        private String applyUser;
        private String converts;
        private String defaultConvert;
        private String hlsUrl;
        /**
         * Private here but public in LiveStreamBean; read it through isDisabled.
         */
        private boolean disabled;

        private String liveLineID;
        public String liveLineImage;
        private String liveLineName;
        private int liveLineSort;
        private int liveLineStatus;
        /**
         * Public, so it can be read directly as well as through getPlayStatus.
         */
        public int playStatus;
        private int playUid;
        private String playUser;
        /**
         * Initialised to empty. Gson builds the object with the implicit no-argument constructor,
         * so this default survives when the key is absent, but an explicit null in the JSON still
         * sets null.
         */
        private String playbackUrl = "";
        private String pushUrl;
        /**
         * Has the same empty default and explicit-null rule as playbackUrl.
         */
        private String rtmpUrl = "";
        private boolean showPbUrl;
        /**
         * Long, as in LiveStreamBean, so values beyond the int range parse.
         */
        private long startTime;
        private String streamID;
        private String title;

        public int getApplyAudit() {
            return applyAudit;
        }

        public int getApplyUid() {
            return applyUid;
        }

        public String getApplyUser() {
            return applyUser;
        }

        public String getConverts() {
            return converts;
        }

        public String getDefaultConvert() {
            return defaultConvert;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setLiveLineImage(String liveLineImage) {
            this.liveLineImage = liveLineImage;
        }

        public int getIsPhotoLive() {
            return isPhotoLive;
        }

        public int getIsPlayBack() {
            return isPlayBack;
        }

        public int getIsStartLive() {
            return isStartLive;
        }

        public String getLiveLineID() {
            return liveLineID;
        }

        public String getLiveLineImage() {
            return liveLineImage;
        }

        public String getLiveLineName() {
            return liveLineName;
        }

        public int getLiveLineSort() {
            return liveLineSort;
        }

        public int getLiveLineStatus() {
            return liveLineStatus;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public int getPlayUid() {
            return playUid;
        }

        public String getPlayUser() {
            return playUser;
        }

        /**
         * Returns an empty string rather than null when the key was missing, but null if the JSON
         * held an explicit null or setPlaybackUrl was given null.
         */
        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public boolean isShowPbUrl() {
            return showPbUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStreamID() {
            return streamID;
        }

        public String getTitle() {
            return title;
        }

        public void setApplyAudit(int applyAudit) {
            this.applyAudit = applyAudit;
        }

        public void setApplyUid(int applyUid) {
            this.applyUid = applyUid;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }

        public void setConverts(String converts) {
            this.converts = converts;
        }

        public void setDefaultConvert(String defaultConvert) {
            this.defaultConvert = defaultConvert;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public void setIsPhotoLive(int isPhotoLive) {
            this.isPhotoLive = isPhotoLive;
        }

        public void setIsPlayBack(int isPlayBack) {
            this.isPlayBack = isPlayBack;
        }

        public void setIsStartLive(int isStartLive) {
            this.isStartLive = isStartLive;
        }

        public void setLiveLineID(String liveLineID) {
            this.liveLineID = liveLineID;
        }

        public void setLiveLineName(String liveLineName) {
            this.liveLineName = liveLineName;
        }

        public void setLiveLineSort(int liveLineSort) {
            this.liveLineSort = liveLineSort;
        }

        public void setLiveLineStatus(int liveLineStatus) {
            this.liveLineStatus = liveLineStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public void setPlayUid(int playUid) {
            this.playUid = playUid;
        }

        public void setPlayUser(String playUser) {
            this.playUser = playUser;
        }

        public void setPlaybackUrl(String playbackUrl) {
            // Passing null here overrides the empty default.
            this.playbackUrl = playbackUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            // As with setPlaybackUrl, null overrides the empty default.
            this.rtmpUrl = rtmpUrl;
        }

        public void setShowPbUrl(boolean showPbUrl) {
            this.showPbUrl = showPbUrl;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStreamID(String streamID) {
            this.streamID = streamID;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
