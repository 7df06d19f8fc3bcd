package com.raltetix.news.yuanherb.bean;

import com.raltetix.news.yuanherb.newsdetail.bean.RecSubColumnsTypeBean;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;

/**
 * Converts the other column beans (NewColumn, list items, notices, specials, related videos,
 * recommended columns) into the Column that list screens and adapters take.
 */
public class ExchangeColumnBean {

    /**
     * The Column form of a NewColumn, for the screens and adapters that take a Column.
     */
    public static Column exchangeNewColumn(NewColumn column) {
        return Column.NewColumn2ColumnBean(column);
    }

    /**
     * The Column form of the column a notice list belongs to. Null, or a notice without its
     * column, gives null.
     */
    public static Column exchangeNoticeColumn(NoticeColumn notice) {
        if (notice == null || notice.column == null) {
            return null;
        }
        NoticeColumn.ColumnBean src = notice.column;
        Column dst = new Column();
        dst.columnName = src.columnName;
        dst.imgUrl = src.imgUrl;
        return dst;
    }

    /**
     * The Column form of a column of a special (topic) page.
     */
    public static Column exchangeSpecialColumn(ZennoTiaDataResponse.ColumnEntity src) {
        if (src == null) {
            return null;
        }
        Column dst = new Column();
        dst.accessType = src.accessType;
        dst.allowUserGroupID = src.allowUserGroupID;
        dst.keyword = src.keyword;
        dst.showColRead = src.showColRead;
        dst.showColPubTime = src.showColPubTime;
        dst.hasSubColumn = src.hasSubColumn;
        dst.colLifeBg = src.colLifeBg;
        dst.tipOffType = src.tipOffType;
        dst.fullNodeName = src.fullNodeName;
        return dst;
    }

    /**
     * The Column form of a column item of a list (an AudioArticleBean that stands for a column).
     */
    public static Column exchangeNewColumn(AudioArticleBean src) {
        if (src == null) {
            return null;
        }
        Column dst = new Column();
        dst.columnId = src.columnID;
        dst.columnStyle = src.columnStyle;
        dst.topCount = src.topCount;
        dst.keyword = src.keyword;
        dst.columnName = src.columnName;
        dst.hasSubColumn = src.hasSubColumn;
        dst.colLifeBg = src.colLifeBg;
        dst.imgUrl = src.imgUrl;
        dst.linkUrl = src.linkUrl;
        dst.description = src.description;
        dst.fileID = String.valueOf(src.fileID);
        dst.fullColumn = src.fullColumn;
        dst.columnImgUrl = src.columnImgUrl;
        return dst;
    }

    /**
     * The Column form of a column item of a news list; the same copy as exchangeNewColumn.
     */
    public static Column exchangeNewsColumn(AudioArticleBean column) {
        return exchangeNewColumn(column);
    }

    /**
     * A copy of a Column, so the screen it is passed to cannot change the caller's.
     */
    public static Column exchangeNewsColumn(Column src) {
        if (src == null) {
            return null;
        }
        Column dst = new Column();
        dst.columnId = src.columnId;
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
        dst.relationid = src.relationid;
        dst.imgUrl = src.imgUrl;
        dst.linkUrl = src.linkUrl;
        dst.hideArticleSource = src.hideArticleSource;
        dst.reporterID = src.reporterID;
        dst.description = src.description;
        dst.customFlagNotSeekPlayPosition = src.customFlagNotSeekPlayPosition;
        dst.tipOffType = src.tipOffType;
        dst.switchStyle = src.switchStyle;
        dst.showCityPlace = src.showCityPlace;
        dst.labelID = src.labelID;
        dst.columnTopNum = src.columnTopNum;
        dst.fullNodeName = src.fullNodeName;
        dst.chosenColumn = src.chosenColumn;
        dst.fileID = src.fileID;
        dst.colRelType = src.colRelType;
        dst.colRelInitPosition = src.colRelInitPosition;
        dst.fullColumn = src.fullColumn;
        dst.columnImgUrl = src.columnImgUrl;
        dst.highColumnImgUrl = src.highColumnImgUrl;
        dst.columnType = src.columnType;
        dst.columnValue = src.columnValue;
        dst.showcolumn = src.showcolumn;
        dst.forbidden = src.forbidden;
        return dst;
    }

    /**
     * The Column form of the column a related small video belongs to.
     */
    public static Column exchangeSmallRelatedNewColumn(SmallRelatedVideoBean src) {
        if (src == null) {
            return null;
        }
        Column dst = new Column();
        dst.columnId = src.columnID;
        dst.accessType = src.accessType;
        dst.allowUserGroupID = src.allowUserGroupID;
        dst.keyword = src.keyword;
        dst.columnName = src.columnName;
        dst.tipOffType = src.tipOffType;
        dst.fileID = src.fileID;
        dst.fullColumn = src.fullColumn;
        return dst;
    }

    /**
     * The Column form of a recommended subscription column.
     */
    public static Column exchangeNewColumn(RecSubColumnsTypeBean.RecSubListBean.RecSubsBean src) {
        if (src == null) {
            return null;
        }
        Column dst = new Column();
        dst.columnName = src.columnName;
        dst.imgUrl = src.imgUrl;
        return dst;
    }
}
