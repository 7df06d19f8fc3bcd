/*
 * Creates the app's SQLite file with four tables, for read marks, favourites, likes and column
 * versions. The column names here must match the strings used by CollectColumns, NewsReadTable and
 * ColumnDao. Any schema version change drops every table and creates it again.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the read marks (newsreadlib), favourites (collectlib, columns as in
 * database.CollectColumns), likes (priselib) and the saved column versions (columnatt) that the providers
 * and ColumnDao use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Schema version 1. Raising it makes the helper call onUpgrade on devices that have an
        // older file.
        super(context, "hyrb_news_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE newsreadlib (_id INTEGER PRIMARY KEY AUTOINCREMENT, NEWS_READ_ID INTEGER, NEWS_READ_TIME TEXT)");
        // The favourites table also has a COLLECT_SOURCE column, which the CollectColumns
        // projection does not read.
        db.execSQL("CREATE TABLE collectlib (_id INTEGER PRIMARY KEY AUTOINCREMENT, COLLECT_TITLE TEXT, COLLECT_ABSTRACT TEXT,"
                + " COLLECT_ICON TEXT, COLLECT_MIDDLE TEXT, COLLECT_URL TEXT, COLLECT_TIME TEXT, COLLECT_NEWSID TEXT,"
                + " COLLECT_ATTID TEXT, COLLECT_SHARE_URL TEXT, COLLECT_SOURCE TEXT, COLLECT_COLUMNID TEXT,"
                + " COLLECT_ACTIVETIME TEXT, COLLECT_DATATYPE TEXT, COLLECT_EXTPROPERTY TEXT)");
        db.execSQL("CREATE TABLE priselib (_id INTEGER PRIMARY KEY AUTOINCREMENT, PRISED_NEWSID TEXT)");
        // The table name comes from ColumnDao.TABLE, so both classes refer to the same table.
        db.execSQL("CREATE TABLE " + ColumnDao.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, COLUMN_ATT_TYPE INTEGER,"
                + " COLUMN_ATT_VERSION INTEGER, COLUMN_SITE_ID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: all read marks, favourites, likes and saved column versions
        // are deleted before onCreate rebuilds empty tables.
        db.execSQL("DROP TABLE IF EXISTS newsreadlib");
        db.execSQL("DROP TABLE IF EXISTS collectlib");
        db.execSQL("DROP TABLE IF EXISTS priselib");
        db.execSQL("DROP TABLE IF EXISTS " + ColumnDao.TABLE);
        onCreate(db);
    }
}
