package database;

import android.provider.BaseColumns;

/**
 * The columns of the favourites table (collectlib, CollectProvider), and the projection the favourites
 * list reads by position: 0 id, 1 title, 2 abstract, 3 icon, 4 middle picture, 5 url, 6 time, 7 news id,
 * 8 share url, 9 parent column id, 10 column id, 11 active time, 12 data type, 13 extra properties.
 */
public final class CollectColumns implements BaseColumns {

    public static final String TITLE = "COLLECT_TITLE";
    public static final String ABSTRACT = "COLLECT_ABSTRACT";
    public static final String ICON = "COLLECT_ICON";
    public static final String MIDDLE = "COLLECT_MIDDLE";
    public static final String URL = "COLLECT_URL";
    public static final String TIME = "COLLECT_TIME";
    public static final String NEWS_ID = "COLLECT_NEWSID";
    public static final String SHARE_URL = "COLLECT_SHARE_URL";
    public static final String ATT_ID = "COLLECT_ATTID";
    public static final String COLUMN_ID = "COLLECT_COLUMNID";
    public static final String ACTIVE_TIME = "COLLECT_ACTIVETIME";
    public static final String DATA_TYPE = "COLLECT_DATATYPE";
    public static final String EXT_PROPERTY = "COLLECT_EXTPROPERTY";

    public static final String[] PROJECTION = {
            _ID, TITLE, ABSTRACT, ICON, MIDDLE, URL, TIME, NEWS_ID, SHARE_URL, ATT_ID,
            COLUMN_ID, ACTIVE_TIME, DATA_TYPE, EXT_PROPERTY
    };

    private CollectColumns() {
    }
}
