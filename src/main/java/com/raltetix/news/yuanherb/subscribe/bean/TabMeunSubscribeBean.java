/*
 * Reads a column reply: one parent column in column and its child columns in columns, all filled
 * from JSON by Gson. Gson writes even private fields directly by name, so the accessors serve only
 * other code. Logic put into a setter does not run during parsing. ColumnBean and ColumnsBean
 * declare the same fields, so a key added to one is not read into the other. Only ColumnBean has
 * its own static parse methods.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TabMeunSubscribeBean {

    /**
     * Null when the reply has no column key.
     */
    private ColumnBean column;
    /**
     * Null rather than an empty list when the columns key is absent.
     */
    private List<ColumnsBean> columns;

    /**
     * Parses a top-level JSON array of such replies. The anonymous TypeToken keeps the element
     * type at runtime, so Gson builds beans rather than maps. Null or empty input returns null,
     * while a JSON object or malformed text throws to the caller.
     */
    public static List<TabMeunSubscribeBean> arrayTabMeunSubscribeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TabMeunSubscribeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses a single reply object. Nothing catches Gson errors here, so malformed input throws;
     * null or empty input returns null.
     */
    public static TabMeunSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, TabMeunSubscribeBean.class);
    }

    public ColumnBean getColumn() {
        return column;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    /**
     * Stores the given list as is; later changes the caller makes to it show through getColumns.
     */
    public void setColumns(List<ColumnsBean> columns) {
        this.columns = columns;
    }

    /**
     * Parent column. Field names double as JSON keys, so renaming one without a matching change in
     * the reply leaves that field at its default.
     */
    public static class ColumnBean {
        /**
         * When a numeric key is absent the int field stays 0, so 0 cannot be told apart from a
         * missing value.
         */
        private int columnID;
        private String columnName;
        private String fullColumn;
        private String version;
        private String imgUrl;
        private String description;
        /**
         * Subscriber counts are held as text, not numbers; parse them before any arithmetic or
         * comparison.
         */
        private String colSubCount;
        private String colInitSubCount;
        private int topCount;
        private String columnStyle;
        private int hasSubColumn;
        private String keyword;
        private String channelType;
        /**
         * Public and without accessors, unlike their neighbours, so other code reads them as
         * fields; Gson fills them either way.
         */
        public String subscript;
        public String subscriptPic;
        /**
         * Held as an int with no mapping to a boolean here, so the raw number from the reply is
         * kept.
         */
        private int isHide;
        private String linkUrl;
        /**
         * The int fields from here through noticeType also default to 0 when their keys are
         * missing.
         */
        private int colNaviType;
        private String imgUrlUncheck;
        private String imgBigUrl;
        private int colPcWeb;
        private String colLifeBg;
        private int colSubRelID;
        private int showColRead;
        private int showColPubTime;
        private int noticeCount;
        private int noticeType;

        /**
         * Parses a bare array of parent columns with the same TypeToken approach; null or empty
         * input returns null and a non-array throws.
         */
        public static List<ColumnBean> arrayColumnBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ColumnBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Parses one parent column object; malformed input throws, since nothing here catches it.
         */
        public static ColumnBean objectFromData(String str) {

            return new Gson().fromJson(str, ColumnBean.class);
        }

        public int getColumnID() {
            return columnID;
        }

        /**
         * Setters only write the field. Gson never calls them, so checks added here would not
         * cover parsed data.
         */
        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        /**
         * Returns the field as Gson left it, or null when the key was absent.
         */
        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        /**
         * Takes the count as text; nothing here checks that it holds digits.
         */
        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }


        /**
         * The getter is named getIsHide, but the field it returns and the JSON key it came from
         * are both isHide.
         */
        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getColNaviType() {
            return colNaviType;
        }

        public void setColNaviType(int colNaviType) {
            this.colNaviType = colNaviType;
        }

        public String getImgUrlUncheck() {
            return imgUrlUncheck;
        }

        public void setImgUrlUncheck(String imgUrlUncheck) {
            this.imgUrlUncheck = imgUrlUncheck;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
        }

        public int getColPcWeb() {
            return colPcWeb;
        }

        public void setColPcWeb(int colPcWeb) {
            this.colPcWeb = colPcWeb;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public void setColLifeBg(String colLifeBg) {
            this.colLifeBg = colLifeBg;
        }

        public int getColSubRelID() {
            return colSubRelID;
        }

        public void setColSubRelID(int colSubRelID) {
            this.colSubRelID = colSubRelID;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public void setShowColRead(int showColRead) {
            this.showColRead = showColRead;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        public void setShowColPubTime(int showColPubTime) {
            this.showColPubTime = showColPubTime;
        }

        /**
         * Returns 0 both when the reply sent 0 and when it had no noticeCount key.
         */
        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }
    }

    /**
     * Child column with the same fields as ColumnBean but no static parse methods. Within this
     * class it is filled only as an element of the columns list.
     */
    public static class ColumnsBean {
        private int columnID;
        private String columnName;
        private String fullColumn;
        private String version;
        private String imgUrl;
        private String description;
        /**
         * Counts are text here too, exactly as in ColumnBean.
         */
        private String colSubCount;
        private String colInitSubCount;
        private int topCount;
        private String columnStyle;
        private int hasSubColumn;
        private String keyword;
        private String channelType;
        /**
         * Public and accessor-free, the same as in ColumnBean.
         */
        public String subscript;
        public String subscriptPic;
        /**
         * Raw int from the reply, 0 when absent.
         */
        private int isHide;
        private String linkUrl;
        private int colNaviType;
        private String imgUrlUncheck;
        private String imgBigUrl;
        private int colPcWeb;
        private String colLifeBg;
        private int colSubRelID;
        private int showColRead;
        private int showColPubTime;
        private int noticeCount;
        private int noticeType;

        /**
         * Getters return each field as stored; nothing here supplies defaults beyond what Gson
         * left.
         */
        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }


        /**
         * Like the parent's getter, reads the field isHide, which is bound to the JSON key isHide.
         */
        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getColNaviType() {
            return colNaviType;
        }

        public void setColNaviType(int colNaviType) {
            this.colNaviType = colNaviType;
        }

        public String getImgUrlUncheck() {
            return imgUrlUncheck;
        }

        public void setImgUrlUncheck(String imgUrlUncheck) {
            this.imgUrlUncheck = imgUrlUncheck;
        }

        /**
         * Null when the child entry had no imgBigUrl key; nothing falls back to imgUrl.
         */
        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
        }

        public int getColPcWeb() {
            return colPcWeb;
        }

        public void setColPcWeb(int colPcWeb) {
            this.colPcWeb = colPcWeb;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public void setColLifeBg(String colLifeBg) {
            this.colLifeBg = colLifeBg;
        }

        public int getColSubRelID() {
            return colSubRelID;
        }

        public void setColSubRelID(int colSubRelID) {
            this.colSubRelID = colSubRelID;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public void setShowColRead(int showColRead) {
            this.showColRead = showColRead;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        public void setShowColPubTime(int showColPubTime) {
            this.showColPubTime = showColPubTime;
        }

        /**
         * Returns 0 both for an explicit zero and for a missing key.
         */
        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public int getNoticeType() {
            return noticeType;
        }

        /**
         * Like every setter here, writes the field directly and is bypassed when Gson parses a
         * reply.
         */
        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }
    }
}
