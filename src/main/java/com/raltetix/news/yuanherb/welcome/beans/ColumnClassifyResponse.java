/*
 * Models a column-list response read from JSON by Gson: a list of channels (ColumnsBean) and one
 * column (ColumnBean), each able to nest more ColumnBean lists, with SvgInfo for the programme on
 * air. Most of the code is static conversion between these beans and the app's Column and
 * NewColumn types. Each converter with an object argument returns null for a null source, builds a
 * fresh target and copies a fixed set of fields, so any field not listed keeps the target's
 * default. The copies are shallow: lists and SvgInfo objects are shared by reference, not cloned.
 */
package com.raltetix.news.yuanherb.welcome.beans;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ColumnClassifyResponse implements Serializable {

    /**
     * Both fields are filled by Gson from JSON keys of the same names and stay null when the key
     * is absent.
     */
    public List<ColumnsBean> columns;
    public ColumnBean column;

    /**
     * Returns null instead of throwing on malformed JSON, after printing the stack trace, so
     * callers must handle null; Gson also gives null for a null or empty string.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnClassifyResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public ColumnBean getColumn() {
        return column;
    }

    /**
     * The NewColumn form of a column of this response.
     */
    public static NewColumn columnsBean2NewColumn(ColumnBean src) {
        // A null source gives null rather than an exception, as in the other converters here apart
        // from the id-only and delegating ones.
        if (src == null) {
            return null;
        }
        // nowSvgInfo, columns, homePoster, liveBackground, tvAllowShare and customBlankFragment
        // are not carried into the NewColumn.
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
        dst.colLifeBg = src.colLifeBg;
        dst.showColRead = src.showColRead;
        dst.topicDetailType = src.topicDetailType;
        dst.channelType = src.channelType;
        dst.colSubRelID = src.colSubRelID;
        dst.videoType = src.videoType;
        dst.columnShowStyle = src.columnShowStyle;
        // keyLeader is an int in ColumnBean but a String in NewColumn; String.valueOf turns an
        // unset 0 into "0", never null.
        dst.keyLeader = String.valueOf(src.keyLeader);
        dst.liveAddress = src.liveAddress;
        return dst;
    }

    /**
     * The Column form of a NewColumn; the same copy as Column.NewColumn2ColumnBean.
     */
    public static Column columnColumnsBean(NewColumn column) {
        // Has no null check of its own. It overloads columnColumnsBean(ColumnBean), so the
        // compiler picks the variant by the argument's declared type, and a bare null literal
        // would not compile as ambiguous.
        return Column.NewColumn2ColumnBean(column);
    }

    /**
     * The ColumnBean form of a TV or radio channel (ColumnsBean), for the TV screens.
     */
    public static ColumnBean columnsBean2TvColumnBean(ColumnsBean src) {
        if (src == null) {
            return null;
        }
        // columns and nowSvgInfo are assigned by reference, so the new ColumnBean and the channel
        // share the same list and SvgInfo object; customFlag is not carried over.
        ColumnBean dst = new ColumnBean();
        dst.columnStyle = src.columnStyle;
        dst.columnID = src.columnID;
        dst.columnName = src.columnName;
        dst.nowSvgInfo = src.nowSvgInfo;
        dst.imgUrl = src.imgUrl;
        dst.liveAddress = src.liveAddress;
        dst.columns = src.columns;
        dst.isHide = src.isHide;
        dst.homePoster = src.homePoster;
        return dst;
    }

    /**
     * The Column form of a column of this response.
     */
    public static Column columnColumnsBean(ColumnBean src) {
        if (src == null) {
            return null;
        }
        // Column names its id field columnId, not columnID; isHide, liveAddress, keyLeader and the
        // other TV fields are not copied.
        Column dst = new Column();
        dst.columnId = src.columnID;
        dst.columnStyle = src.columnStyle;
        dst.topCount = src.topCount;
        dst.keyword = src.keyword;
        dst.showColRead = src.showColRead;
        dst.columnName = src.columnName;
        dst.hasSubColumn = src.hasSubColumn;
        dst.colLifeBg = src.colLifeBg;
        dst.imgUrl = src.imgUrl;
        dst.linkUrl = src.linkUrl;
        dst.description = src.description;
        dst.fullColumn = src.fullColumn;
        return dst;
    }

    /**
     * The ColumnsBean (channel) form of a NewColumn, for a TV column shown without channels.
     */
    public static ColumnsBean columnColumnBean(NewColumn src) {
        if (src == null) {
            return null;
        }
        // Six fields are copied; nowSvgInfo, columns and homePoster stay null and customFlag stays
        // false.
        ColumnsBean dst = new ColumnsBean();
        dst.columnID = src.columnID;
        dst.columnName = src.columnName;
        dst.liveAddress = src.liveAddress;
        dst.imgUrl = src.imgUrl;
        dst.columnStyle = src.columnStyle;
        dst.isHide = src.isHide;
        return dst;
    }

    /**
     * A NewColumn that carries only the given column id, for screens that load the rest.
     */
    public static NewColumn columnsBean2NewColumn(int columnID) {
        // An int argument cannot be null, so there is no guard; every other field keeps
        // NewColumn's defaults.
        NewColumn column = new NewColumn();
        column.columnID = columnID;
        return column;
    }

    /**
     * The Column form of a column of this response; the same copy as columnColumnsBean.
     */
    public static Column columnColumnBean(ColumnBean src) {
        if (src == null) {
            return null;
        }
        // Same field set as columnColumnsBean(ColumnBean), so an edit to one copy needs the same
        // edit to the other for the two to stay interchangeable.
        Column dst = new Column();
        dst.columnId = src.columnID;
        dst.columnStyle = src.columnStyle;
        dst.topCount = src.topCount;
        dst.keyword = src.keyword;
        dst.showColRead = src.showColRead;
        dst.columnName = src.columnName;
        dst.hasSubColumn = src.hasSubColumn;
        dst.colLifeBg = src.colLifeBg;
        dst.imgUrl = src.imgUrl;
        dst.linkUrl = src.linkUrl;
        dst.description = src.description;
        dst.fullColumn = src.fullColumn;
        return dst;
    }

    /**
     * One channel of the columns list; its own columns field nests the channel's ColumnBean
     * entries.
     */
    public static class ColumnsBean implements Serializable {
        public int columnID;
        public SvgInfo nowSvgInfo;
        public String columnName;
        public String liveAddress;
        /**
         * Filled from JSON, but no converter here reads or copies it.
         */
        public boolean customFlag;
        public String imgUrl;
        public String columnStyle;
        /**
         * Null when the JSON has no nested list; getColumns hands it back as is.
         */
        public List<ColumnClassifyResponse.ColumnBean> columns;
        public int isHide;
        public String homePoster;

        public List<ColumnClassifyResponse.ColumnBean> getColumns() {
            return columns;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnID() {
            return columnID;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getHomePoster() {
            return homePoster;
        }

        /**
         * The NewColumn form of a channel (ColumnsBean).
         */
        public static NewColumn ColumnsBean2NewColumn(ColumnsBean src) {
            // Copies the same six fields as columnColumnBean(NewColumn) in the opposite direction,
            // so those six survive a round trip; nowSvgInfo, columns, homePoster and customFlag
            // are dropped.
            if (src == null) {
                return null;
            }
            NewColumn dst = new NewColumn();
            dst.columnStyle = src.columnStyle;
            dst.columnID = src.columnID;
            dst.columnName = src.columnName;
            dst.imgUrl = src.imgUrl;
            dst.isHide = src.isHide;
            dst.liveAddress = src.liveAddress;
            return dst;
        }

    }

    /**
     * A single column, used both as the response's top-level column and, through columns, as a
     * tree of sub-columns nested to any depth.
     */
    public static class ColumnBean implements Serializable {
        public String columnStyle;
        public int columnID;
        public String columnName;
        public SvgInfo nowSvgInfo;
        public int hasSubColumn;
        public String linkUrl;
        public int columnShowStyle;
        public String keyword;
        public String description;
        public String imgUrl;
        public String tvAllowShare;
        public String liveAddress;
        public String articleNewUpdateTime;
        public boolean customBlankFragment;
        public String colSubRelID;
        public int topicDetailType;
        public int videoType;
        public String channelType;
        public int topCount;
        public String fullColumn;
        public String showColRead;
        /**
         * Stored as an int here but as a String in NewColumn; the converters bridge it with
         * String.valueOf and StringUtils.parseInt.
         */
        public int keyLeader;
        public String columnHomeCover43;
        public String colLifeBg;
        public List<ColumnClassifyResponse.ColumnBean> columns;
        public int isHide;
        public String liveBackground;
        public String homePoster;

        public List<ColumnClassifyResponse.ColumnBean> getColumns() {
            return columns;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnID() {
            return columnID;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getLiveBackground() {
            return liveBackground;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public String getHomePoster() {
            return homePoster;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public int getTopCount() {
            return topCount;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The NewColumn form of a column of this response.
         */
        public static NewColumn ColumnBean2NewColumn(ColumnBean src) {
            // Field for field the same copy as the outer columnsBean2NewColumn(ColumnBean), so
            // either can be called and both need the same edits.
            if (src == null) {
                return null;
            }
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
            dst.colLifeBg = src.colLifeBg;
            dst.showColRead = src.showColRead;
            dst.topicDetailType = src.topicDetailType;
            dst.channelType = src.channelType;
            dst.colSubRelID = src.colSubRelID;
            dst.videoType = src.videoType;
            dst.columnShowStyle = src.columnShowStyle;
            dst.keyLeader = String.valueOf(src.keyLeader);
            dst.liveAddress = src.liveAddress;
            return dst;
        }

        /**
         * The ColumnBean form of a NewColumn, for the TV screens.
         */
        public static ColumnBean NewColumn2ColumnBean(NewColumn src) {
            if (src == null) {
                return null;
            }
            // A ColumnBean sent through ColumnBean2NewColumn and back here does not get back its
            // nowSvgInfo, columns, homePoster or liveBackground, since the first step does not
            // write them, and keyLeader goes int to String to int.
            ColumnBean dst = new ColumnBean();
            dst.columnStyle = src.columnStyle;
            dst.columnID = src.columnID;
            dst.columnName = src.columnName;
            dst.hasSubColumn = src.hasSubColumn;
            dst.linkUrl = src.linkUrl;
            dst.columnShowStyle = src.columnShowStyle;
            dst.keyword = src.keyword;
            dst.description = src.description;
            dst.imgUrl = src.imgUrl;
            dst.liveAddress = src.liveAddress;
            dst.colSubRelID = src.colSubRelID;
            dst.topicDetailType = src.topicDetailType;
            dst.videoType = src.videoType;
            dst.channelType = src.channelType;
            dst.topCount = src.topCount;
            dst.fullColumn = src.fullColumn;
            dst.showColRead = src.showColRead;
            dst.colLifeBg = src.colLifeBg;
            dst.isHide = src.isHide;
            // Reverses the String.valueOf step of ColumnBean2NewColumn; whatever
            // StringUtils.parseInt returns for a string it cannot read is stored as is.
            dst.keyLeader = com.raltetix.news.yuanherb.util.StringUtils.parseInt(src.keyLeader);
            dst.homePoster = src.homePoster;
            dst.liveBackground = src.liveBackground;
            return dst;
        }

        /**
         * The ColumnBean form of a column item of a list, for the TV screens.
         */
        public static ColumnBean NewColumn2ColumnBean(AudioArticleBean src) {
            if (src == null) {
                return null;
            }
            // Twelve fields are copied; showColRead, liveAddress, keyLeader and the TV-only fields
            // stay null or 0.
            ColumnBean dst = new ColumnBean();
            dst.columnStyle = src.columnStyle;
            dst.columnID = src.columnID;
            dst.columnName = src.columnName;
            dst.hasSubColumn = src.hasSubColumn;
            dst.linkUrl = src.linkUrl;
            dst.keyword = src.keyword;
            dst.description = src.description;
            dst.imgUrl = src.imgUrl;
            dst.topCount = src.topCount;
            dst.fullColumn = src.fullColumn;
            dst.colLifeBg = src.colLifeBg;
            dst.isHide = src.isHide;
            return dst;
        }

        /**
         * The ColumnBean form of a Column, for the TV screens.
         */
        public static ColumnBean NewColumn2ColumnBean(Column src) {
            if (src == null) {
                return null;
            }
            // The reverse of columnColumnsBean(ColumnBean): the same twelve fields, with the id
            // read from columnId; isHide is not copied and stays 0.
            ColumnBean dst = new ColumnBean();
            dst.columnStyle = src.columnStyle;
            dst.columnID = src.columnId;
            dst.columnName = src.columnName;
            dst.hasSubColumn = src.hasSubColumn;
            dst.linkUrl = src.linkUrl;
            dst.keyword = src.keyword;
            dst.description = src.description;
            dst.imgUrl = src.imgUrl;
            dst.topCount = src.topCount;
            dst.fullColumn = src.fullColumn;
            dst.showColRead = src.showColRead;
            dst.colLifeBg = src.colLifeBg;
            return dst;
        }

        /**
         * Declared after the methods but filled by Gson like any other field; none of the
         * converters copy accessType or allowUserGroupID.
         */
        public int accessType;
        public String allowUserGroupID;
    }

    /** The programme now on air of a live column. */
    public static class SvgInfo implements Serializable {
        /**
         * The times stay as the strings the JSON holds; nothing here parses or checks them.
         */
        public String title;
        public String createTime;
        public String startTime;
        public String endTime;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
