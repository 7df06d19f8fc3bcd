/*
 * Holds one news column's settings as public serializable fields, with getters and setters for
 * some of them, and builds a Column from a NewColumn. NewColumn2ColumnBean copies the fields the
 * two types share into a fresh Column, and every field it does not copy keeps Java's default of 0,
 * false or null. Because the fields are public, callers can read or set any of them directly, so
 * the accessors do not guard the values.
 */
package com.raltetix.news.yuanherb.bean;

import java.io.Serializable;

public class Column implements Serializable {

    /**
     * An int, so a column never given an id reads 0; NewColumn2ColumnBean fills it from
     * NewColumn's columnID.
     */
    public int columnId;
    public String columnStyle;
    public int accessType;
    public String allowUserGroupID;
    public int topCount;
    public String keyword;
    public String showColRead;
    public String columnName;
    public String showColPubTime;
    public int hasSubColumn;
    public String colLifeBg;
    public int relationid;
    public String imgUrl;
    public String linkUrl;
    public String hideArticleSource;
    public String reporterID;
    public String description;
    public boolean customFlagNotSeekPlayPosition;
    public int tipOffType;
    public String switchStyle;
    public int showCityPlace;
    public int labelID;
    public int columnTopNum;
    public String fullNodeName;
    /**
     * Read by isChosencolumn and written by setChosenColumn; the conversion from NewColumn never
     * sets it.
     */
    public boolean chosenColumn;
    public String fileID;
    public String colRelType;
    public String colRelInitPosition;
    public String fullColumn;
    public String columnImgUrl;
    public String highColumnImgUrl;
    public String columnType;
    public String columnValue;
    public boolean showcolumn;
    public boolean forbidden;

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * A Column built by NewColumn2ColumnBean reads false here until setChosenColumn(true) is
     * called.
     */
    public boolean isChosencolumn() {
        return chosenColumn;
    }

    /**
     * columnTopNum is separate from topCount; NewColumn2ColumnBean sets only topCount, so a
     * converted column reads 0 here.
     */
    public int getColumnTopNum() {
        return columnTopNum;
    }

    /**
     * Null for a Column built from a NewColumn, because fullNodeName is not copied.
     */
    public String getFullNodeName() {
        return fullNodeName;
    }

    public void setChosenColumn(boolean chosenColumn) {
        this.chosenColumn = chosenColumn;
    }

    public int getTopCount() {
        return topCount;
    }

    /**
     * Null for a Column built from a NewColumn, because NewColumn has no fileID field.
     */
    public String getFileID() {
        return fileID;
    }

    public String getColRelType() {
        return colRelType;
    }

    public String getColRelInitPosition() {
        return colRelInitPosition;
    }

    public String getFullColumn() {
        return fullColumn;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    public void setHighColumnImgUrl(String highColumnImgUrl) {
        this.highColumnImgUrl = highColumnImgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setColumnTopNum(int columnTopNum) {
        this.columnTopNum = columnTopNum;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    public void setShowcolumn(boolean showcolumn) {
        this.showcolumn = showcolumn;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Copies the fields a Column shares with a NewColumn (columnID becomes columnId). Null gives null.
     */
    public static Column NewColumn2ColumnBean(NewColumn src) {
        if (src == null) {
            return null;
        }
        // A fresh object: relationid, hideArticleSource, customFlagNotSeekPlayPosition,
        // columnTopNum, fullNodeName, chosenColumn, fileID, colRelType, colRelInitPosition,
        // columnImgUrl, highColumnImgUrl, columnType, columnValue, showcolumn and forbidden stay
        // at 0, false or null.
        Column dst = new Column();
        dst.columnId = src.columnID;
        dst.columnStyle = src.columnStyle;
        dst.accessType = src.accessType;
        dst.allowUserGroupID = src.allowUserGroupID;
        dst.topCount = src.topCount;
        dst.keyword = src.keyword;
        dst.showColRead = src.showColRead;
        dst.columnName = src.columnName;
        dst.showColPubTime = src.showColPubTime;
        dst.hasSubColumn = src.hasSubColumn;
        dst.colLifeBg = src.colLifeBg;
        // Only imgUrl is taken; NewColumn's imgBigUrl, imgUrlUncheck and recommendedPic have no
        // field in Column.
        dst.imgUrl = src.imgUrl;
        dst.linkUrl = src.linkUrl;
        dst.reporterID = src.reporterID;
        dst.description = src.description;
        dst.tipOffType = src.tipOffType;
        dst.switchStyle = src.switchStyle;
        dst.showCityPlace = src.showCityPlace;
        dst.labelID = src.labelID;
        // String references are shared with src, but Strings cannot change, so neither object can
        // alter the other through these fields.
        dst.fullColumn = src.fullColumn;
        return dst;
    }
}
