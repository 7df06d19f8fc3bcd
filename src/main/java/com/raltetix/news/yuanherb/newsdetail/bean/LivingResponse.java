/*
 * Gson data model for a live-item detail response. A top-level object holds a not-found flag, an
 * advert entity, a main entity and a list of further main entities, and each main entity nests
 * attachments, article statistics, one live stream and an array of stream lines. Every class
 * carries static factories that build instances from JSON text, either directly or from the text
 * stored under a named key of an outer object read with org.json. The factories differ on failure.
 * One-argument object factories return null on any exception. Keyed object factories return null
 * only for org.json errors. Keyed array factories return an empty list for those errors, and
 * one-argument array factories let Gson's exceptions reach the caller. A static converter copies a
 * separately modelled stream bean into the nested LiveStream type, and every class is Serializable
 * so a parsed tree can go through Java serialization as a whole.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播response。
 */

public class LivingResponse implements Serializable {
    /**
     * Gson binds fields by name through reflection, not through the accessors below, so this reads
     * the JSON key notFind and stays false when the key is absent.
     */
    private boolean notFind;

    /**
     * AdvEntity declares no fields, so any object under this key yields an empty instance with all
     * its keys dropped; an absent key leaves this null.
     */
    private AdvEntity adv;

    /**
     * The single entity here and the list below share the MainEntity shape, and each stays null
     * when its key is absent, so callers must check before use.
     */
    private MainEntity main;

    private List<MainEntity> list;


    /**
     * Builds a fresh LiveStream field by field from the bean's getters and its public disabled
     * field. A null argument is replaced by a newly constructed bean, so the result is never null
     * and carries that bean's defaults. flvUrl and isPlayBack have no source here and stay null
     * and 0.
     */
    public static MainEntity.LiveStream LiveStreamBean2LiveStream(LiveExtParamsBean.LiveStreamBean liveStreamBean) {
        MainEntity.LiveStream liveStream = new MainEntity.LiveStream();
        if (liveStreamBean == null) {
            liveStreamBean = new LiveExtParamsBean.LiveStreamBean();
        }
        liveStream.disabled = liveStreamBean.disabled;
        liveStream.rtmpUrl = liveStreamBean.getRtmpUrl();
        liveStream.hlsUrl = liveStreamBean.getHlsUrl();
        liveStream.playbackUrl = liveStreamBean.getPlaybackUrl();
        liveStream.playStatus = liveStreamBean.getPlayStatus();
        liveStream.streamID = liveStreamBean.getStreamID();
        liveStream.title = liveStreamBean.getTitle();
        liveStream.pushUrl = liveStreamBean.getPushUrl();
        liveStream.liveLineImage = liveStreamBean.getLiveLineImage();
        liveStream.liveLineStatus = liveStreamBean.getLiveLineStatus();
        return liveStream;
    }

    /**
     * Has no try block, so malformed text reaches the caller as Gson's unchecked exception, unlike
     * objectFromData just below, which turns it into null.
     */
    public static List<LivingResponse> arrayLivingResponseFromData(String json) {
        // The anonymous TypeToken subclass keeps the ArrayList element type that erasure would
        // lose, so Gson builds LivingResponse objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<LivingResponse>>() {
        }.getType();

        // A new Gson is built on every call, and these factories share no state between calls.
        return new Gson().fromJson(json, listType);
    }

    /**
     * Catches every Exception. Malformed text, a JSON array where an object is expected, or a
     * string where an int field sits all give null instead of an error.
     */
    public static LivingResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, LivingResponse.class);
        } catch (Exception e) {
            return null;
        }
    }


    public AdvEntity getAdv() {
        return adv;
    }

    public List<MainEntity> getList() {
        return list;
    }

    public MainEntity getMain() {
        return main;
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setAdv(AdvEntity adv) {
        this.adv = adv;
    }

    public void setList(List<MainEntity> list) {
        this.list = list;
    }

    public void setMain(MainEntity main) {
        this.main = main;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    /**
     * Parses in two stages: org.json reads the outer object, the value under key is fetched as
     * text, and Gson parses that text. For json {"data":"{\"notFind\":true}"} and key "data", the
     * inner text is {"notFind":true} and the result has notFind true. Only JSONException is
     * caught, which covers malformed outer text and a missing key. A Gson failure on the inner
     * text is unchecked and propagates.
     */
    public static LivingResponse objectFromData(String json, String key){
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new Gson().fromJson(jsonObject.getString(key), LivingResponse.class);

        } catch (JSONException e) {
            // The trace goes to standard error and null is returned, so a caller cannot tell a
            // missing key from malformed outer text.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same two-stage parse as the keyed objectFromData. An org.json failure gives an
     * empty list rather than null, while a Gson failure on the inner text still throws.
     */
    public static List<LivingResponse> arrayLivingResponseFromData(String json, String key){
        try {
            JSONObject jsonObject = new JSONObject(json);
            Type listType = new TypeToken<ArrayList<LivingResponse>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
            // A new mutable list is returned on each failure, so callers can add to it without
            // affecting any other result.
            return new ArrayList();
        }
    }


    /**
     * Holds one live item: private scalar metadata with accessors, plus public nested structures
     * that Gson fills by field name just like the private ones.
     */
    public static class MainEntity implements Serializable{
        /**
         * content : <p>日本“王者突击”特种部队，四人驻藏20年秘密培养金庸，就等金庸一身绝学后，自己独吞。</p><p>120个日·U十分钟后击杀日本122个日·U，其中2个是大日本皇军。</p><p>冲天炮齐放，血流成河，白骨如山。</p><p>最终金庸生吞王者突击四人，机身遁内功，并创出“逍遥游”绝世武学，最强驾驭者，金庸也！</p>
         * createTime : 2015-12-08 03:44:38
         * customizeLiveSource : <script>ReadNewsFromAppSub('NewsTitle','NTG5NTU1LDIwMTUtMTItMDggMTE6NDQ6MzgsMzIwLDUw','News');</script>
         * fileID : 595555
         * liveStatus : 1
         * title : 夺面首丨金庸现身王者突击内部，当初帮忙补外挂的，正是当年的“内鬼”
         * userType : 3
         */

        private AttachmentsEntity attachments;
        private String content;
        private String createTime;
        private String customizeLiveSource;
        private int fileID;
        private int liveStatus;
        private String title;
        private String userName;
        private int userType;
        /**
         * Public and also reachable through a getter and setter. Values of this type also come
         * from the converter in the enclosing class rather than only from JSON.
         */
        public LiveStream liveStream;

        /**
         * articleInfo : {"fileID":533,"countClick":0,"countDiscuss":0,"countPraise":0,"countShare":0,"countShareClick":0,"countClickInit":0,"praiseStatus":0,"praiseAmount":0,"praiseDescription":"","直播开始时间":"2017-07-13 13:34:00","直播结束时间":"2017-07-13 15:34:00"}
         * topImgType : 169
         * reportType : 0
         * liveDateStyle : 1
         * liveJoinCountShow : 1
         * faceUrl :
         * liveOverReportType : 1
         */

        public ArticleInfo articleInfo;
        public String topImgType;
        public int reportType;
        public int liveDateStyle;
        public int liveJoinCountShow;
        public String faceUrl;
        public int liveOverReportType;
        /**
         * The element class is named in lower case like this field. Gson resolves elements from
         * the declared generic type, so only the field name has to match the JSON key.
         */
        public ArrayList<liveStreamArray> liveStreamArray;
        /**
         * 16:9 top image
         */
        public String topImg169;

        /**
         * 9:16 top image
         */
        public String topImg916;


        /**
         * Mirrors the outer array factory: Gson exceptions propagate, and null input text gives
         * null rather than a list.
         */
        public static List<MainEntity> arrayMainEntityFromData(String json) {
            Type listType = new TypeToken<ArrayList<MainEntity>>() {
            }.getType();

            return new Gson().fromJson(json, listType);
        }

        /**
         * Returns null on any exception, the same contract as LivingResponse.objectFromData.
         */
        public static MainEntity objectFromData(String json) {
            try {
                return new Gson().fromJson(json, MainEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        public AttachmentsEntity getAttachments() {
            return attachments;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomizeLiveSource() {
            return customizeLiveSource;
        }

        public int getFileID() {
            return fileID;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public LiveStream getLiveStream() {
            return liveStream;
        }

        public void setLiveStream(LiveStream liveStream) {
            this.liveStream = liveStream;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setAttachments(AttachmentsEntity attachments) {
            this.attachments = attachments;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomizeLiveSource(String customizeLiveSource) {
            this.customizeLiveSource = customizeLiveSource;
        }

        public void setFileID(int fileID) {
            this.fileID = fileID;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Keyed factory for a MainEntity payload. It reads the text under key with org.json and
         * hands it to Gson. A missing key or malformed outer JSON gives null, while a Gson error
         * on the inner text propagates.
         */
        public static MainEntity objectFromData(String json, String key){
            try {
                JSONObject jsonObject = new JSONObject(json);
                return new Gson().fromJson(jsonObject.getString(key), MainEntity.class);

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An org.json failure here gives an empty list, matching the keyed array factory of the
         * outer class.
         */
        public static List<MainEntity> arrayMainEntityFromData(String json, String key){
            try {
                JSONObject jsonObject = new JSONObject(json);
                Type listType = new TypeToken<ArrayList<MainEntity>>(){}.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);

            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList();
            }
        }

        /**
         * Holds the endpoint addresses and status values of one stream. The fields are public,
         * which lets the outer converter assign them directly; only liveLineImage also has an
         * accessor pair.
         */
        public static class LiveStream implements Serializable {

            /**
             * flvUrl :
             * playbackUrl :
             * playStatus : 0
             */

            public String rtmpUrl;
            public String hlsUrl;
            public String flvUrl;
            public String playbackUrl;
            public int playStatus;
            public String streamID;
            /**
             * Set only when parsed from JSON; the outer converter never assigns it, so converted
             * streams keep 0.
             */
            public int isPlayBack;
            public String title;
            public String pushUrl;
            /**
             * Absent from the JSON, it stays false; the converter copies it straight from the
             * bean's public field.
             */
            public boolean disabled;
            // 直播线路图
            public String liveLineImage;
            // 直播线路状态
            public int liveLineStatus;

            public static List<LiveStream> arrayLiveStreamFromData(String json) {
                Type listType = new TypeToken<ArrayList<LiveStream>>() {
                }.getType();

                return new Gson().fromJson(json, listType);
            }

            /**
             * Any exception gives null, so an absent stream and unparsable stream text look the
             * same to a caller.
             */
            public static LiveStream objectFromData(String json) {
                try {
                    return new Gson().fromJson(json, LiveStream.class);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public String toString() {
                // Prints only the three stream addresses, the playback address and playStatus.
                // Stream ID, title, push address, line image, line status and the flags do not
                // appear in logs from this method.
                return "LiveStream{" +
                        "rtmpUrl='" + rtmpUrl + '\'' +
                        ", hlsUrl='" + hlsUrl + '\'' +
                        ", flvUrl='" + flvUrl + '\'' +
                        ", playbackUrl='" + playbackUrl + '\'' +
                        ", playStatus=" + playStatus +
                        '}';
            }

            /**
             * An org.json failure yields null; a Gson failure on the text under key propagates.
             */
            public static LiveStream objectFromData(String json, String key){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    return new Gson().fromJson(jsonObject.getString(key), LiveStream.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            /**
             * An org.json failure yields an empty list instead of null.
             */
            public static List<LiveStream> arrayLiveStreamFromData(String json, String key){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Type listType = new TypeToken<ArrayList<LiveStream>>(){}.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return new ArrayList();
                }
            }

            public String getLiveLineImage() {
                return liveLineImage;
            }

            public void setLiveLineImage(String liveLineImage) {
                this.liveLineImage = liveLineImage;
            }
        }

        /**
         * Holds the first picture's size and the media lists of an item. The four lists stay null,
         * not empty, when their keys are absent, so check before iterating.
         */
        public static class AttachmentsEntity implements Serializable{
            /**
             * pic1width : 62
             * picLinks : []
             * pic1height : 167
             * videoPics : []
             * videos : []
             */

            private int pic1height;
            /**
             * Both size values default to 0 when missing, so a 0 can mean either a missing key or
             * a real zero.
             */
            private int pic1width;
            private List<String> picLinks;
            private List<String> pics;
            private List<String> videoPics;
            private List<String> videos;

            public static List<AttachmentsEntity> arrayAttachmentsEntityFromData(String json) {
                Type listType = new TypeToken<ArrayList<AttachmentsEntity>>() {
                }.getType();

                return new Gson().fromJson(json, listType);
            }

            /**
             * Any exception gives null, following the pattern of the other one-argument object
             * factories.
             */
            public static AttachmentsEntity objectFromData(String json) {
                try {
                    return new Gson().fromJson(json, AttachmentsEntity.class);
                } catch (Exception e) {
                    return null;
                }
            }

            public int getPic1height() {
                return pic1height;
            }

            public int getPic1width() {
                return pic1width;
            }

            public List<String> getPicLinks() {
                return picLinks;
            }

            public List<String> getPics() {
                return pics;
            }

            public List<String> getVideoPics() {
                return videoPics;
            }

            public List<String> getVideos() {
                return videos;
            }

            public void setPic1height(int pic1height) {
                this.pic1height = pic1height;
            }

            public void setPic1width(int pic1width) {
                this.pic1width = pic1width;
            }

            public void setPicLinks(List<String> picLinks) {
                this.picLinks = picLinks;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public void setVideoPics(List<String> videoPics) {
                this.videoPics = videoPics;
            }

            public void setVideos(List<String> videos) {
                this.videos = videos;
            }

            /**
             * An org.json failure yields null; a Gson failure on the inner text propagates.
             */
            public static AttachmentsEntity objectFromData(String json, String key){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    return new Gson().fromJson(jsonObject.getString(key), AttachmentsEntity.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            /**
             * An org.json failure yields an empty list instead of null.
             */
            public static List<AttachmentsEntity> arrayAttachmentsEntityFromData(String json, String key){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Type listType = new TypeToken<ArrayList<AttachmentsEntity>>(){}.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return new ArrayList();
                }
            }
        }

        /**
         * Holds the counters and settings of the article behind a live item, all as public fields
         * bound by name.
         */
        public static class ArticleInfo implements Serializable{

            public int fileID;
            public int countClick;
            public int countDiscuss;
            public int countPraise;
            public int countShare;
            public int countShareClick;
            public int countClickInit;
            public int praiseStatus;
            /**
             * Declared double, so a fractional amount such as 1.5 parses. The int counters above
             * would fail on the same value and make the whole parse throw.
             */
            public double praiseAmount;
            public String praiseDescription;
            /**
             * These identifiers are themselves the JSON keys. Gson binds them only while the names
             * match the keys exactly, so renaming one needs a SerializedName annotation like the
             * one on abstractX below.
             */
            public String 直播开始时间;
            public String 直播结束时间;
            public String liveLineStyle;
            public String liveSetDisplayOrder;
            /**
             * abstract is a reserved word in Java, so the field takes another name and this
             * annotation maps it back to the JSON key.
             */
            @SerializedName("abstract")
            public String abstractX;
            public String title;
            public int shareClosed;
            public int realTimeRefresh;

            public static List<ArticleInfo> arrayArticleInfoFromData(String json) {
                Type listType = new TypeToken<ArrayList<ArticleInfo>>() {
                }.getType();

                return new Gson().fromJson(json, listType);
            }

            public static ArticleInfo objectFromData(String json) {
                try {
                    return new Gson().fromJson(json, ArticleInfo.class);
                } catch (Exception e) {
                    return null;
                }
            }

            public String getLiveLineStyle() {
                return liveLineStyle;
            }

            public String getLiveSetDisplayOrder() {
                return liveSetDisplayOrder;
            }

            public void setLiveLineStyle(String liveLineStyle) {
                this.liveLineStyle = liveLineStyle;
            }

            public void setLiveSetDisplayOrder(String liveSetDisplayOrder) {
                this.liveSetDisplayOrder = liveSetDisplayOrder;
            }

            @Override
            public String toString() {
                // Prints the counters, the praise values and the two time strings. The line style,
                // display order, abstract, title, share and refresh flags are not included.
                return "ArticleInfo{" +
                        "fileID=" + fileID +
                        ", countClick=" + countClick +
                        ", countDiscuss=" + countDiscuss +
                        ", countPraise=" + countPraise +
                        ", countShare=" + countShare +
                        ", countShareClick=" + countShareClick +
                        ", countClickInit=" + countClickInit +
                        ", praiseStatus=" + praiseStatus +
                        ", praiseAmount=" + praiseAmount +
                        ", praiseDescription=" + praiseDescription +
                        ", 直播开始时间='" + 直播开始时间 + '\'' +
                        ", 直播结束时间='" + 直播结束时间 + '\'' +
                        '}';
            }

            /**
             * An org.json failure yields null; a Gson failure on the inner text propagates.
             */
            public static ArticleInfo objectFromData(String json, String key){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    return new Gson().fromJson(jsonObject.getString(key), ArticleInfo.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            /**
             * An org.json failure yields an empty list instead of null.
             */
            public static List<ArticleInfo> arrayArticleInfoFromData(String json, String key){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Type listType = new TypeToken<ArrayList<ArticleInfo>>(){}.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return new ArrayList();
                }
            }
        }

        /**
         * Holds one selectable stream line with its own addresses, conversion settings and status.
         * Because Gson writes the public fields directly, the accessor pair below is optional for
         * parsing.
         */
        public static class liveStreamArray implements Serializable {
            public String liveLineID;
            public int liveLineSort;
            public String liveLineName;
            public int playStatus;
            public String rtmpUrl;
            public String hlsUrl;
            public String playbackUrl;
            public String snapshotUrl;
            public boolean disabled;
            public String converts;
            public String defaultConvert;
            /**
             * 线路状态
             */
            public int liveLineStatus;
            /**
             * Gson builds this class through its implicit no-argument constructor, so this
             * initializer runs and a response without the key keeps a non-null value. An explicit
             * JSON null still overwrites it with null.
             */
            public String liveLineImage = "";

            public String getConverts() {
                return this.converts;
            }

            public String getDefaultConvert() {
                return this.defaultConvert;
            }

            public String getHlsUrl() {
                return this.hlsUrl;
            }

            public String getLiveLineID() {
                return this.liveLineID;
            }

            public String getLiveLineImage() {
                return this.liveLineImage;
            }

            public String getLiveLineName() {
                return this.liveLineName;
            }

            public int getLiveLineSort() {
                return this.liveLineSort;
            }

            public int getLiveLineStatus() {
                return this.liveLineStatus;
            }

            public int getPlayStatus() {
                return this.playStatus;
            }

            public String getPlaybackUrl() {
                return this.playbackUrl;
            }

            public String getRtmpUrl() {
                return this.rtmpUrl;
            }

            public String getSnapshotUrl() {
                return this.snapshotUrl;
            }

            public boolean isDisabled() {
                return this.disabled;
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

            public void setPlaybackUrl(String playbackUrl) {
                this.playbackUrl = playbackUrl;
            }

            public void setRtmpUrl(String rtmpUrl) {
                this.rtmpUrl = rtmpUrl;
            }

            public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
            }

            @Override
            public String toString() {
                // Lists every field of the line, unlike the shorter LiveStream form.
                return "liveStreamArray{" +
                        "liveLineID='" + liveLineID + '\'' +
                        ", liveLineSort=" + liveLineSort +
                        ", liveLineName='" + liveLineName + '\'' +
                        ", playStatus=" + playStatus +
                        ", rtmpUrl='" + rtmpUrl + '\'' +
                        ", hlsUrl='" + hlsUrl + '\'' +
                        ", playbackUrl='" + playbackUrl + '\'' +
                        ", snapshotUrl='" + snapshotUrl + '\'' +
                        ", disabled=" + disabled +
                        ", converts='" + converts + '\'' +
                        ", defaultConvert='" + defaultConvert + '\'' +
                        ", liveLineStatus=" + liveLineStatus +
                        ", liveLineImage='" + liveLineImage + '\'' +
                        '}';
            }
        }
    }

    /**
     * Declares no fields, so every instance is empty. Its factories still parse the text, and Gson
     * skips every key it finds.
     */
    public static class AdvEntity implements Serializable{


        /**
         * Gson exceptions propagate here, as in the other one-argument array factories.
         */
        public static List<AdvEntity> arrayAdvEntityFromData(String json) {
            Type listType = new TypeToken<ArrayList<AdvEntity>>() {
            }.getType();

            return new Gson().fromJson(json, listType);
        }

        public static AdvEntity objectFromData(String json) {
            try {
                return new Gson().fromJson(json, AdvEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * An org.json failure yields null; a Gson failure on the inner text propagates.
         */
        public static AdvEntity objectFromData(String json, String key){
            try {
                JSONObject jsonObject = new JSONObject(json);
                return new Gson().fromJson(jsonObject.getString(key), AdvEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An org.json failure yields an empty list instead of null.
         */
        public static List<AdvEntity> arrayAdvEntityFromData(String json, String key){
            try {
                JSONObject jsonObject = new JSONObject(json);
                Type listType = new TypeToken<ArrayList<AdvEntity>>(){}.getType();
                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList();
            }
        }
    }
}
