package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Pages of article-list JSON kept on the device (an SQLite table), oldest first: a list can show
 * earlier pages when there is no more from the server. The presenter keeps about ten pages by
 * deleting the oldest.
 */
public class NewsListCache extends SQLiteOpenHelper {

    private static final String TABLE = "news_pages";

    public NewsListCache(Context context) {
        super(context.getApplicationContext(), "news_list_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_id INTEGER, time INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(int columnId, long time, String json) {
        ContentValues values = new ContentValues();
        values.put("column_id", columnId);
        values.put("time", time);
        values.put("json", json);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public int getCount() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public int getPageCount() {
        return getCount();
    }

    public void deleteOldest() {
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE _id IN (SELECT _id FROM " + TABLE
                + " ORDER BY time, _id LIMIT 1)");
    }

    /** The JSON of the page at index (0 = oldest), or null. */
    public String getJson(int index) {
        Cursor c = getReadableDatabase().rawQuery("SELECT json FROM " + TABLE + " ORDER BY time, _id LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(index)});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public String getCachedPage(int index) {
        return getJson(index);
    }
}
