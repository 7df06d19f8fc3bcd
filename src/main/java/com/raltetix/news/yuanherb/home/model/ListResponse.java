/*
 * Gson binds the JSON into a three-level tree. A ListResponse carries a column, a version and a
 * list of ColumnList groups, and each group carries its own column and a list of ListArticles.
 * Both objectFromData methods catch every exception and return null. As a result, one field whose
 * JSON type does not match its Java type discards the whole parse, not just that field. Fields
 * absent from the JSON keep Java defaults: 0 for numbers and null for objects.
 */
package com.raltetix.news.yuanherb.home.model;

import com.raltetix.news.yuanherb.bean.NewColumn;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页列表数据实体
 * */
public class ListResponse implements Serializable {

    /**
     * 当前栏目信息实体
     * **/
    public NewColumn column;
    /**
     * Held as a long, unlike the int version in ListArticles, so values above the int range still
     * parse.
     */
    public long version;


    /**
     * Groups one set of articles. Its column field is bound independently of the outer one, and
     * list is null when the JSON omits it.
     */
    public static class ColumnList implements Serializable{
        /**
         * The NewColumn for this group, bound by Gson from the nested object. It is null when
         * absent.
         */
        public NewColumn column;
        public ArrayList<ListArticles> list;


        public static ColumnList objectFromData(String json) {

            try {
                // Returns null on any exception. Null input also yields null, because Gson returns
                // null for it.
                return new Gson().fromJson(json, ColumnList.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * The groups in JSON order. This is null, not empty, when the key is missing.
     */
    public ArrayList<ColumnList> list;

    public static ListResponse objectFromData(String json) {
        try {
            // A JSON boolean where an int field is expected, or a count beyond the int range, ends
            // here as null.
            return new Gson().fromJson(json, ListResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Describes one article entry. Flags such as bigPic, isTop, isExclusive, isCopyright and
     * discussClosed are ints, not booleans, so the JSON must send numbers for them.
     */
    public static class ListArticles implements Serializable {

        /**
         * abstract is a Java keyword and cannot name a field. The annotation maps the JSON key
         * abstract onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private int bigPic;
        /**
         * pic1 to pic3 are held as plain strings and stay null when absent.
         */
        private String pic1;
        private String pic2;
        private String pic3;
        /**
         * fileID, columnID and linkID are ints, so an absent key leaves 0.
         */
        private int fileID;
        private int columnID;
        private int isTop;
        private int isExclusive;
        private String title;
        private String source;
        /**
         * Times are kept as the text the JSON sends; no date parsing happens here.
         */
        private String publishTime;
        private String tag;
        private int articleType;
        private int position;
        private int linkID;
        private String contentUrl;
        private String realPublishTime;
        /**
         * This per-article version is an int, so a value above 2147483647 fails the parse, unlike
         * the outer long.
         */
        private int version;
        private int isCopyright;
        /**
         * Counters are ints. A JSON count over 2147483647 fails the int conversion and, through
         * objectFromData, nulls the whole response.
         */
        private int countPraise;
        private int countDiscuss;
        private int countShare;
        private int countClick;
        private int discussClosed;
        private int countClickInit;
        private int extGroupID;
        private int countWxLiteClick;
        private int countShareClick;
        /**
         * The only float field. It accepts decimal JSON numbers such as 0.35.
         */
        private float countRatio;

        /**
         * Getters and setters read and write the fields directly with no checks, so setters accept
         * null for String fields.
         */
        public String getAbstractX() {
            return abstractX;
        }

        /**
         * Setting abstractX changes what a later Gson serialization writes under the key abstract.
         */
        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public int getBigPic() {
            return bigPic;
        }

        public void setBigPic(int bigPic) {
            this.bigPic = bigPic;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        public int getFileID() {
            return fileID;
        }

        public void setFileID(int fileID) {
            this.fileID = fileID;
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getIsExclusive() {
            return isExclusive;
        }

        public void setIsExclusive(int isExclusive) {
            this.isExclusive = isExclusive;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getLinkID() {
            return linkID;
        }

        public void setLinkID(int linkID) {
            this.linkID = linkID;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getRealPublishTime() {
            return realPublishTime;
        }

        public void setRealPublishTime(String realPublishTime) {
            this.realPublishTime = realPublishTime;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getIsCopyright() {
            return isCopyright;
        }

        public void setIsCopyright(int isCopyright) {
            this.isCopyright = isCopyright;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public void setCountDiscuss(int countDiscuss) {
            this.countDiscuss = countDiscuss;
        }

        public int getCountShare() {
            return countShare;
        }

        public void setCountShare(int countShare) {
            this.countShare = countShare;
        }

        public int getCountClick() {
            return countClick;
        }

        public void setCountClick(int countClick) {
            this.countClick = countClick;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public void setDiscussClosed(int discussClosed) {
            this.discussClosed = discussClosed;
        }

        public int getCountClickInit() {
            return countClickInit;
        }

        public void setCountClickInit(int countClickInit) {
            this.countClickInit = countClickInit;
        }

        public int getExtGroupID() {
            return extGroupID;
        }

        public void setExtGroupID(int extGroupID) {
            this.extGroupID = extGroupID;
        }

        public int getCountWxLiteClick() {
            return countWxLiteClick;
        }

        public void setCountWxLiteClick(int countWxLiteClick) {
            this.countWxLiteClick = countWxLiteClick;
        }

        public int getCountShareClick() {
            return countShareClick;
        }

        public void setCountShareClick(int countShareClick) {
            this.countShareClick = countShareClick;
        }

        /**
         * Returns the float as parsed, or 0.0 when the JSON has no countRatio key.
         */
        public float getCountRatio() {
            return countRatio;
        }

        public void setCountRatio(float countRatio) {
            this.countRatio = countRatio;
        }
    }


}
