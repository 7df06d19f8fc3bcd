/*
 * Serves the newsreadlib SQLite table through a content URI, where match code 1 is the whole table
 * and code 2 is one row selected by a numeric id. Delete, getType, insert, query and update each
 * open the shared writable database lazily if storage is ready and no handle exists yet. Insert
 * takes only the table URI and fills in NEWS_READ_ID and NEWS_READ_TIME when they are absent.
 * Writes notify the content resolver, and query registers its cursor on the requested URI so
 * observers reload after those writes.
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

public class NewsReadProvider extends ContentProvider {
    /**
     * Stays null while storage is not ready; insert and query then return null.
     */
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;

    public NewsReadProvider() {
        super();
    }

    /**
     * Base that insert appends the new row id to, e.g. id 3 gives .../newsreadlib/3.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.raltetix.news.yuanherb.provider.newsreadprovider/newsreadlib");
    private static final UriMatcher uriMatcher =
            new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.raltetix.news.yuanherb.provider.newsreadprovider", "newsreadlib", 1);
        // "#" only matches digits, so for code 2 the id segment put into the where clause is
        // numeric.
        uriMatcher.addURI("com.raltetix.news.yuanherb.provider.newsreadprovider", "newsreadlib/#", 2);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Opens the database here if onCreate skipped it; an existing handle is kept and reused.
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }

        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = database.delete("newsreadlib", selection,
                        selectionArgs);
                break;

            case 2:
                // Path segment 1 holds the row id, e.g. "5" for newsreadlib/5.
                String segment = uri.getPathSegments().get(1);
                // The id and the caller's selection are ANDed, with the selection in parentheses,
                // e.g. "_id=5 AND (NEWS_READ_ID=?)".
                count = database.delete("newsreadlib", BaseColumns._ID
                        + "=" + segment
                        + (!TextUtils.isEmpty(selection) ?
                        " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported URI: " + uri);
        }
        getContext().getContentResolver().
                notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        // Returns the directory MIME type for code 1 and the single-item type for code 2.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.founder.newsreadlib";
            case 2:
                return "vnd.android.cursor.item/vnd.founder.newsreadlib";
            default:
                throw new IllegalArgumentException(
                        "Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if(StorageChecker.isStorageReady(getContext()) == true && this.database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        // Item URIs are rejected; the row id comes from the database.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException(
                    "Unknown URI " + uri);
        }

        ContentValues contentvalues1;
        // Copies the values so that adding defaults never changes the caller's object.
        if (values != null) {
            contentvalues1 = new ContentValues(values);
        } else {
            contentvalues1 = new ContentValues();
        }

        // A missing NEWS_READ_ID defaults to 0, while a key present with a null value stays null.
        if (!contentvalues1.containsKey("NEWS_READ_ID")) {
            contentvalues1.put("NEWS_READ_ID", 0);
        }

        Long time_now = Long.valueOf(System.currentTimeMillis());
        // The read time defaults to the current wall-clock milliseconds when the caller supplies
        // none.
        if (!contentvalues1.containsKey("NEWS_READ_TIME")) {
            contentvalues1.put("NEWS_READ_TIME", time_now);
        }

        if (database == null) {
            return null;
        }
        long rowId = database.insert("newsreadlib", null,
                contentvalues1);
        // A failed insert returns -1, so only real row ids produce a returned URI and a
        // notification.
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
            // When storage is not ready the provider reports failure without opening the database;
            // later calls open it lazily.
            return false;
        }
        databaseHelper = new DatabaseHelper(getContext());
        database = databaseHelper.getWritableDatabase();
        return (database == null) ? false : true;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("newsreadlib");
        if (uriMatcher.match(uri) == 2) {
            // The builder ANDs this id restriction with any selection the caller passes.
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        }

        if (TextUtils.isEmpty(sortOrder)) {
            // An empty sort order falls back to ascending _id.
            sortOrder = "_id";
        }

        if (database == null) {
            return null;
        }
        Cursor c = qb.query(database, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Ties the cursor to the requested URI so notifications from insert, update and delete
        // reach its observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        // The cursor is returned positioned on its first row; an empty result leaves it with no
        // current row.
        c.moveToFirst();
        return c;
    }

    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = database.update("newsreadlib",
                        values, selection,
                        selectionArgs);
                break;

            case 2:
                // Item updates are restricted to the row whose _id is the numeric URI segment,
                // combined with any selection.
                String segment = uri.getPathSegments().get(1);
                count = database.update("newsreadlib",
                        values, BaseColumns._ID
                                + "=" + segment
                                + (!TextUtils.isEmpty(selection) ?
                                " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported URI: " + uri);
        }
        // The notification is sent even when no row changed.
        getContext().getContentResolver().
                notifyChange(uri, null);
        return count;
    }
}
