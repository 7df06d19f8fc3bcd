package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltetix.news.yuanherb.bean.NewsColumnAttBean;

/**
 * Keeps the version of each downloaded column list: one row per site and parent column, replaced on
 * every save. Call open before and close after.
 */
public class ColumnDao {
    static final String TABLE = "columnatt";

    private final DatabaseHelper helper;
    private SQLiteDatabase database;

    public ColumnDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
        database = null;
    }

    public void saveColumnAtt(NewsColumnAttBean columnAtt, long version) {
        String[] key = {String.valueOf(columnAtt.newsSiteId), String.valueOf(columnAtt.newsColumnAttType)};
        database.delete(TABLE, "COLUMN_SITE_ID = ? AND COLUMN_ATT_TYPE = ?", key);
        ContentValues values = new ContentValues();
        values.put("COLUMN_SITE_ID", columnAtt.newsSiteId);
        values.put("COLUMN_ATT_TYPE", columnAtt.newsColumnAttType);
        values.put("COLUMN_ATT_VERSION", version);
        database.insert(TABLE, null, values);
    }
}
