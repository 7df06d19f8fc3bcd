/*
 * Exposes the collectlib SQLite table through a content URI, where match code 1 means the whole
 * table and code 2 means one row picked by a numeric id segment. Before doing anything else,
 * delete, getType, insert, query and update each open the shared writable database if the storage
 * check passes and no handle is held yet. Insert accepts only the table URI and fills defaults for
 * missing columns. Insert, update and delete notify the content resolver, and query registers its
 * cursor on the requested URI, so cursor observers hear about those changes.
 */
package com.raltetix.news.yuanherb.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.raltetix.news.yuanherb.util.StorageChecker;

import db.DatabaseHelper;

public class CollectProvider extends ContentProvider {
    /**
     * Shared by all operations; it stays null while storage is not ready, and then insert and
     * query return null instead of touching the table.
     */
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    /**
     * Base for the row URIs that insert returns, e.g. row id 7 becomes .../collectlib/7.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.raltetix.news.yuanherb.provider.collectprovider/collectlib");
    private static final UriMatcher uriMatcher =
            new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.raltetix.news.yuanherb.provider.collectprovider", "collectlib", 1);
        // The "#" wildcard matches only a numeric segment, so code 2 guarantees the id later
        // concatenated into SQL is digits.
        uriMatcher.addURI("com.raltetix.news.yuanherb.provider.collectprovider", "collectlib/#", 2);
    }

    public int delete(Uri uri, String where, String[] whereArgs) {
        // Opens the database lazily when onCreate skipped it because storage was not ready; once
        // set, the same handle is reused by later calls.
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = database.delete("collectlib", where,
                        whereArgs);
                break;
            case 2:
                // Segment 0 is "collectlib" and segment 1 is the id, e.g. collectlib/12 gives
                // "12".
                String segment = uri.getPathSegments().get(1);
                // With id 12 and where "COLLECT_SOURCE=?", the clause becomes "_id=12 AND
                // (COLLECT_SOURCE=?)"; the parentheses stop an OR in the caller's clause from
                // escaping the id filter.
                count = database.delete("collectlib", BaseColumns._ID
                        + "=" + segment
                        + (!TextUtils.isEmpty(where) ?
                        " AND (" + where + ')' : ""), whereArgs);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported URI: " + uri);
        }
        // Notifies even when count is 0; cursors registered on this URI or its descendants are
        // told to reload.
        getContext().getContentResolver().
                notifyChange(uri, null);
        return count;
    }

    public String getType(Uri uri) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        // Returns the dir type for the table URI and the item type for a single-row URI.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.founder.collect";
            case 2:
                return "vnd.android.cursor.item/vnd.founder.collect";
            default:
                throw new IllegalArgumentException(
                        "Unsupported URI: " + uri);
        }
    }

    public Uri insert(Uri uri, ContentValues contentvalues) {
        if(StorageChecker.isStorageReady(getContext()) == true && this.database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        // Only the table URI is accepted, since the row id is assigned by the database and cannot
        // come from the URI.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException(
                    "Unknown URI " + uri);
        }
        ContentValues contentvalues1;
        // Working on a copy leaves the caller's ContentValues untouched by the defaults added
        // below.
        if (contentvalues != null) {
            contentvalues1 = new ContentValues(contentvalues);
        } else {
            contentvalues1 = new ContentValues();
        }
        // Read once, and used only when the caller gave no COLLECT_TIME.
        Long time_now = Long.valueOf(System.currentTimeMillis());

        // Each missing column gets a default: an empty string for text columns, 0 for the numeric
        // ones. A key that is present with a null value is kept as null, because containsKey is
        // true.
        if (!contentvalues1.containsKey("COLLECT_TITLE")) {
            contentvalues1.put("COLLECT_TITLE", "");
        }

        if (!contentvalues1.containsKey("COLLECT_ABSTRACT")) {
            contentvalues1.put("COLLECT_ABSTRACT", "");
        }

        if (!contentvalues1.containsKey("COLLECT_ICON")) {
            contentvalues1.put("COLLECT_ICON", "");
        }

        if (!contentvalues1.containsKey("COLLECT_MIDDLE")) {
            contentvalues1.put("COLLECT_MIDDLE", "");
        }

        if (!contentvalues1.containsKey("COLLECT_URL")) {
            contentvalues1.put("COLLECT_URL", "");
        }

        if (!contentvalues1.containsKey("COLLECT_TIME")) {
            contentvalues1.put("COLLECT_TIME", time_now);
        }

        if (!contentvalues1.containsKey("COLLECT_NEWSID")) {
            contentvalues1.put("COLLECT_NEWSID", 0);
        }

        if (!contentvalues1.containsKey("COLLECT_SHARE_URL")) {
            contentvalues1.put("COLLECT_SHARE_URL", "");
        }

        if (!contentvalues1.containsKey("COLLECT_ATTID")) {
            contentvalues1.put("COLLECT_ATTID", 0);
        }

        if (!contentvalues1.containsKey("COLLECT_SOURCE")) {
            contentvalues1.put("COLLECT_SOURCE", 0);
        }


        if (database == null) {
            return null;
        }
        long rowId = database.insert("collectlib", null,
                contentvalues1);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id yields a URI and
        // a change notification.
        if (rowId > 0) {
            Uri returnUri =
                    ContentUris.withAppendedId(CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(returnUri, null);
            return returnUri;
        }
        return null;
    }

    public boolean onCreate() {
        if(StorageChecker.isStorageReady(getContext()) == false){
            // Returning false leaves the database unopened; the other methods retry opening it on
            // their next call.
            return false;
        }
        databaseHelper = new DatabaseHelper(getContext());
        database = databaseHelper.getWritableDatabase();
        // getWritableDatabase throws rather than returning null on failure, so the null check is
        // the only case reported here as false.
        return (database == null) ? false : true;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("collectlib");
        if (uriMatcher.match(uri) == 2) {
            // For an item URI the id filter is added through the builder, which ANDs it with the
            // caller's selection.
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        }

        if (TextUtils.isEmpty(sortOrder)) {
            // With no sort order given, rows come back in ascending _id order.
            sortOrder = "_id";
        }

        if (database == null) {
            return null;
        }
        Cursor c = qb.query(database, projection, selection,
                selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        // The cursor is handed back already on its first row; on an empty result moveToFirst
        // returns false, which is ignored.
        c.moveToFirst();
        return c;
    }

    public int update(Uri uri, ContentValues contentvalues,
                      String where, String[] whereArgs) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = database.update("collectlib",
                        contentvalues, where,
                        whereArgs);
                break;

            case 2:
                // Builds the same id-plus-selection clause as delete, so an item update touches at
                // most the row with that id.
                String segment = uri.getPathSegments().get(1);
                count = database.update("collectlib",
                        contentvalues, BaseColumns._ID
                                + "=" + segment
                                + (!TextUtils.isEmpty(where) ?
                                " AND (" + where + ')' : ""), whereArgs);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported URI: " + uri);
        }
        getContext().getContentResolver().
                notifyChange(uri, null);
        return count;
    }
}
