/*
 * Holds every setting the server sends for one news column, plus two nested beans for its tags and
 * paper entries, filled from JSON by Gson. Gson matches JSON keys to the field names as written,
 * so renaming a field silently drops that value on parse. objectFromData parses one column and
 * gives null on bad JSON. Column.NewColumn2ColumnBean later copies the shared subset into a Column
 * for screens that take that type. getMyTags creates its list on first use, and
 * columnIsTwoLineStyle turns subColumnAlign into a layout choice.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewColumn implements Serializable {

    public String columnStyle;
    /**
     * Spelled columnID here; the conversion to Column writes it to columnId.
     */
    public int columnID;
    public String columnName;
    public String imgUrl;
    public String linkUrl;
    public String keyword;
    public int accessType;
    public String description;
    public String allowUserGroupID;
    public int isHide;
    public int topCount;
    public String fullColumn;
    public int hasSubColumn;
    public String recommendedPic;
    public String colLifeBg;
    public String colNaviType;
    public int defaultSwitchPostion;
    public int defaultShow;
    /**
     * Each entry holds only a String id; showPaperBean.arrayListFromData parses a JSON array of
     * them separately.
     */
    public ArrayList<showPaperBean> showPaper;
    public String version;
    public String imgUrlUncheck;
    public String subColumnAlign;
    public int labelID;
    public int fixedPosition;
    public int tipOffType;
    public int colSubType;
    public String showColRead;
    public String linkmpUserName;
    public int topicDetailType;
    public int politicsType;
    public String channelType;
    public int isShowRaw;
    public String colSubRelID;
    public String showColPubTime;
    public String customBlankFragment;
    public int lifeColumnRowNum;
    public String customColumnName;
    public int columnProperty;
    public int parentID;
    public String politicalColumnType;
    public int videoType;
    public int columnShowStyle;
    public String leftSlideFixed;
    public String contributeJumpType;
    public String contributeJumpValue;
    public String imgBigUrl;
    public int linkAppType;
    public String linkmpPath;
    public String linkappAndroidpkg;
    public String reporterID;
    public int bulShowMore;
    public String switchStyle;
    public String keyLeader;
    public String politicalListType;
    public String importantPeNum;
    public ArrayList<myTagsBean> myTags;
    public boolean columnUnfoldStyle;
    public String contributeStyle;
    /**
     * The JSON key must be isHideContributeReadCount itself, since Gson uses the field name; the
     * getters keep the is prefix after get.
     */
    public boolean isHideContributeReadCount;
    public boolean isHideContributeDisucssCount;
    public boolean isHideContributePraiseCount;
    public String liveAddress;
    public String homePoster;
    public String liveBackground;
    public int showCityPlace;

    /**
     * A null string also gives null from Gson, so callers must check the result either way.
     */
    public static NewColumn objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewColumn.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getColumnID() {
        return columnID;
    }

    /** The column's followed tags; a column the server sends without them has none. */
    public ArrayList<myTagsBean> getMyTags() {
        if (myTags == null) {
            // The new list is stored, not just returned, so items a caller adds stay on the
            // column; after setMyTags(null) the next call makes a fresh empty list.
            myTags = new ArrayList<myTagsBean>();
        }
        return myTags;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isColumnUnfoldStyle() {
        return columnUnfoldStyle;
    }

    public String getContributeStyle() {
        return contributeStyle;
    }

    public String getColSubRelID() {
        return colSubRelID;
    }

    public int getTipOffType() {
        return tipOffType;
    }

    public int getTopicDetailType() {
        return topicDetailType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public String getFullColumn() {
        return fullColumn;
    }

    public void setMyTags(ArrayList<myTagsBean> myTags) {
        this.myTags = myTags;
    }

    public String getLinkmpPath() {
        return linkmpPath;
    }

    public String getLinkmpUserName() {
        return linkmpUserName;
    }

    public boolean getIsHideContributeReadCount() {
        return isHideContributeReadCount;
    }

    public boolean getIsHideContributeDisucssCount() {
        return isHideContributeDisucssCount;
    }

    public boolean getIsHideContributePraiseCount() {
        return isHideContributePraiseCount;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    /**
     * Whether the sub-column tabs of this column are laid out in two lines: subColumnAlign "2"
     * ("1" centres them on one line, anything else left-aligns them on one line).
     */
    public boolean columnIsTwoLineStyle() {
        // The constant goes first, so a null subColumnAlign gives false instead of throwing.
        return "2".equals(subColumnAlign);
    }

    /**
     * One followed tag: its label and parent ids, name, picture and creation time as sent.
     */
    public static class myTagsBean implements Serializable {
        public int labelID;
        public String tagName;
        public int cid;
        public String tagPic;
        public int tagParentID;
        public String createTime;

    }

    public static class showPaperBean implements Serializable {
        public String id;

        /**
         * The declared return is List<?>, so callers must cast elements to showPaperBean; bad JSON
         * is printed and gives an empty list.
         */
        public static List<?> arrayListFromData(String str) {
            try {
                return new Gson().fromJson(str, new TypeToken<ArrayList<showPaperBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
    }
}
