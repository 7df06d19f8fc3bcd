/*
 * Binds a payload made of one column description and a list of article entries, using Gson and
 * org.json. The outer and nested classes share the same family of static helpers. They parse one
 * object or a list, or first pull the text under a named key with org.json and then parse that
 * with Gson. The unkeyed single-object helpers and the outer unkeyed list helper catch every
 * exception. The keyed helpers catch only org.json errors, and the nested unkeyed list helpers
 * catch none. Gson fills private and public fields alike by field name.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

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
 * 新闻详情专题下数据对象
 *
 */
public class  ZennoTiaDataResponse implements Serializable{

    /**
     * Left null when the parsed JSON has no "column" key.
     */
    private ColumnEntity column;
    /**
     * Left null, not empty, when the JSON has no "list" key.
     */
    private List<ListEntity> list;

    /**
     * Any exception, malformed text included, yields a fresh empty list, so a bad payload and an
     * empty JSON array look the same to callers.
     */
    public static ArrayList<ZennoTiaDataResponse> arrayZennoTiaDataResponseFromData(String json){
        try{

            Type listType = new TypeToken<ArrayList<ZennoTiaDataResponse>>(){}.getType();

            return new Gson().fromJson(json,listType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Any exception during Gson parsing becomes a null return.
     */
    public static ZennoTiaDataResponse objectFromData(String json) {

        try {
            return new Gson().fromJson(json,
                    ZennoTiaDataResponse.class);
        }catch (Exception mException){
            return null;
        }
    }

    public ColumnEntity getColumn() {
        return column;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setColumn(ColumnEntity column) {
        this.column = column;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     *
     * @param jsonData  接口返回的json数据
     * @param jsonName  json名称
     * @return 解析出的实例; 如果发生异常则返回null
     */
    public static ZennoTiaDataResponse objectFromData(String jsonData, String jsonName) {

        // Bad outer text or a missing jsonName key makes org.json throw JSONException, which leads
        // to null. Otherwise the text under that key goes to Gson, and Gson errors propagate.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            return new Gson().fromJson(jsonObject.getString(jsonName), ZennoTiaDataResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * @param jsonData  接口返回的json数据
     * @param jsonName  json名称
     * @return 解析出的列表; 如果发生异常则返回空列表
     */
    public static List<ZennoTiaDataResponse> arrayZennoTiaDataResponseFromData(String jsonData, String jsonName) {

        // Same key lookup as the keyed single-object form, but an org.json failure gives a new
        // empty list instead of null.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            Type listType = new TypeToken<ArrayList<ZennoTiaDataResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(jsonName), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<ZennoTiaDataResponse>();
    }




    /**
     * Column settings. The private fields have accessors, the public ones are read directly, and
     * Gson populates both kinds by field name, so the JSON keys must match these spellings.
     */
    public static class ColumnEntity implements Serializable{

        private int    columnID; 		 //	栏目id	不为null
        private String columnName; 		 //	栏目标题	不为null
        private String description; 		 //	栏目描述	可能为null
        private int    isHide;    		 //	是否隐藏：0：显示，1：隐藏，2：先上墙 3: 准备
        private String columnStyle;   		 //	栏目样式	不为null
        private String imgUrl; 		 //	栏目图片路径	可能为null
        private String channelType; 		 //	栏目类型
        private int    topCount;  		 //	top值	不为null
        private String linkUrl; 		 //	链接地址	可能为null
        public String  imgBigUrl;
        public String  colLifeBg;
        public String  colSubRelID;
        public String  allowUserGroupID;
        public String  subscript;
        public String  subscriptPic;
        public String  showColPubTime;
        public String  showColRead;
        public String  importantPeNum;
        public String  keyword;
        public String  keyLeader;
        public String  fullNodeName;
        public String  politicalColumnType;//互动栏目风格样式
        public String  politicalListType;  //互动列表默认风格样式
        /**
         * The initializer takes effect because Gson builds the object through its implicit
         * no-argument constructor, so an absent "hasMore" key leaves it false.
         */
        public boolean hasMore = false;
        public int     colSubType;               //  是否显示订阅类型  1--查看 2--查看和跳转
        public int     hasSubColumn;             //  是否显示订阅购物车，0  不显示 1 显示；默认0
        public int     accessType;
        public int     tipOffType;             // 1 非紧急 2 紧急(施工现场及治安类) 3 寻亲
        public int     bulShowMore;
        public int     topicDetailType;

        /**
         * There is no catch, so a malformed string makes Gson throw to the caller.
         */
        public static List<ColumnEntity> arrayColumnEntityFromData(String json) {

            Type listType = new TypeToken<ArrayList<ColumnEntity>>() {}.getType();

            return new Gson().fromJson(json, listType);
        }

        /**
         * Any exception becomes a null return.
         */
        public static ColumnEntity objectFromData(String json) {

            try {
                return new Gson().fromJson(json, ColumnEntity.class);
            }catch (Exception mException){
                return null;
            }
        }

        public String getChannelType() {
            return channelType;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }


        /**
         * A missing key or bad outer text returns null through the JSONException catch, while a
         * malformed value under the key still throws from Gson.
         */
        public static ColumnEntity objectFromData(String json, String jsonName) {

            try {
                JSONObject jsonObject = new JSONObject(json);

                return new Gson().fromJson(jsonObject.getString(jsonName), ColumnEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * An org.json failure returns a new empty list; Gson errors on the inner text propagate.
         */
        public static List<ColumnEntity> arrayColumnEntityFromData(String json, String jsonName) {

            try {
                JSONObject jsonObject = new JSONObject(json);

                Type listType = new TypeToken<ArrayList<ColumnEntity>>() {}.getType();

                return new Gson().fromJson(jsonObject.getString(jsonName), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }
    }

    /**
     * One article in the column's list. Only some private fields have accessors, but Gson fills
     * every declared field whether or not it has one.
     */
    public static class ListEntity implements Serializable{

        private int    articleType;  	 //	文章的类型	不为null
        private String title; 		 //	新闻标题	不为null
        /**
         * Gson reads the JSON key "abstract" into this field, since that word cannot name a Java
         * field.
         */
        @SerializedName("abstract")
        private String abstractX;       //	新闻摘要	可能为null
        private String pic1;     		 //	大图
        private String pic2;   		 //	中图
        private String pic3; 		 //	小图
        private int    bigPic;
        private String tag;            //	返回频道标签（1: 本地 2：个人 3: 其它）	不为null
        private String publishTime; 		 //	发布时间	不为null
        private int    linkID;     //	0：普通，1：跳外部链接，2：内嵌链接，3：视频文章	不为null
        private int    countClick;   	 //	点击数	不为null
        private int    countDiscuss;  //	评论人数	不为null
        private int    countShare;    //	分享的人数	不为null
        private int    countPraise;    //	点赞数
        private int    countShareClick;
        private int    discussClosed;    //	是否允许评论	0：允许评论 1：关闭评论	不为null
        private String contentUrl;        //	新闻地址	可能为null
        private int    fileID; 	 //		不为null
        /**
         * These time and audio fields bind only to JSON keys spelled exactly as the field names.
         */
        private String 活动开始时间;
        private String 活动结束时间;
        private String 投票开始时间;
        private String 投票结束时间;
        private String 提问开始时间;
        private String 提问结束时间;
        private String 直播开始时间;
        private String 直播结束时间;
        private String 音频文件;
        private String isHidTitle;
        private int    version;
        private String sharePic;
        /**
         * As a String, it accepts either a JSON string or a JSON number from Gson, which reads a
         * number as its text.
         */
        private String isCopyright;//文章版权状态 0: 无版权 1：原创 2：转载
        private String isTripleGraph;//是否为三图文章 0：不显示三图文章样式 1：显示三图文章 样式  平板俩图
        /**
         * Public, with a getter and setter as well, so callers can read it either way.
         */
        public  int    originColumnID;
        public  String customizeRatio;

        /**
         * There is no catch, so a Gson parse error reaches the caller.
         */
        public static List<ListEntity> arrayListEntityFromData(String json) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {}.getType();

            return new Gson().fromJson(json, listType);
        }

        /**
         * Any exception becomes a null return.
         */
        public static ListEntity objectFromData(String json){

            try {
                return new Gson().fromJson(json, ListEntity.class);
            }catch (Exception e){
                return null;
            }
        }

        /**
         * Returns the value Gson bound from the "abstract" key.
         */
        public String getAbstractX() {
            return abstractX;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getBigPic() {
            return bigPic;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getCountClick() {
            return countClick;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getCountShare() {
            return countShare;
        }

        public int getCountShareClick() {
            return countShareClick;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public int getFileID() {
            return fileID;
        }

        public String getIsCopyright() {
            return isCopyright;
        }

        public String getIsHidTitle() {
            return isHidTitle;
        }

        public String getIsTripleGraph() {
            return isTripleGraph;
        }

        public int getLinkID() {
            return linkID;
        }

        public int getOriginColumnID() {
            return originColumnID;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getVersion() {
            return version;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setBigPic(int bigPic) {
            this.bigPic = bigPic;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setCountClick(int countClick) {
            this.countClick = countClick;
        }

        public void setCountDiscuss(int countDiscuss) {
            this.countDiscuss = countDiscuss;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public void setCountShare(int countShare) {
            this.countShare = countShare;
        }

        public void setCountShareClick(int countShareClick) {
            this.countShareClick = countShareClick;
        }

        public void setDiscussClosed(int discussClosed) {
            this.discussClosed = discussClosed;
        }

        public void setFileID(int fileID) {
            this.fileID = fileID;
        }

        public void setIsCopyright(String isCopyright) {
            this.isCopyright = isCopyright;
        }

        public void setIsHidTitle(String isHidTitle) {
            this.isHidTitle = isHidTitle;
        }

        public void setIsTripleGraph(String isTripleGraph) {
            this.isTripleGraph = isTripleGraph;
        }

        public void setLinkID(int linkID) {
            this.linkID = linkID;
        }

        public void setOriginColumnID(int originColumnID) {
            this.originColumnID = originColumnID;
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

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersion(int version) {
            this.version = version;
        }


        /**
         * Returns null when org.json cannot read the outer text or find jsonName; a Gson error on
         * the inner value propagates.
         */
        public static ListEntity objectFromData(String json, String jsonName) {

            try {
                JSONObject jsonObject = new JSONObject(json);

                return new Gson().fromJson(jsonObject.getString(jsonName), ListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * An org.json failure gives a new empty list, matching the other keyed list helpers in
         * this file.
         */
        public static List<ListEntity> arrayListEntityFromData(String json, String jsonName) {

            try {
                JSONObject jsonObject = new JSONObject(json);

                Type listType = new TypeToken<ArrayList<ListEntity>>() {}.getType();

                return new Gson().fromJson(jsonObject.getString(jsonName), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }
    }
}
