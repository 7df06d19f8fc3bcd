/*
 * Gives insert and query access to the priselib SQLite table, opening a shared writable database
 * lazily once storage reports ready. Delete and update return 0 and getType returns null without
 * consulting the URI or the database.
 */
package com.raltetix.news.yuanherb.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.raltetix.news.yuanherb.util.StorageChecker;

import db.DatabaseHelper;

public class PriseProvider extends ContentProvider {
    /**
     * Null until storage is ready; insert and query return null while it stays null.
     */
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    public static final Uri CONTENT_URI = Uri.parse("content://com.raltetix.news.yuanherb.provider.priseprovider/priselib");
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        if(database == null){
            return null;
        }
        // The new row id is not checked: whenever the database is open, the passed URI is
        // returned, and no change notification is sent.
        database.insert("priselib", null, values);
        return uri;
    }

    @Override
    public boolean onCreate() {
        if(StorageChecker.isStorageReady(getContext()) == false){
            // Skips opening the database when storage is not ready; insert and query try again
            // later.
            return false;
        }
        databaseHelper = new DatabaseHelper(getContext());
        database = databaseHelper.getWritableDatabase();
        return (database == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if(StorageChecker.isStorageReady(getContext()) == true && database == null){
            this.databaseHelper = new DatabaseHelper(getContext());
            this.database = databaseHelper.getWritableDatabase();
        }
        // The URI is ignored, and no notification URI is set on the cursor.
        if(database == null){
            return null;
        }
        // Passes the caller's projection, selection, arguments and sort order straight to the
        // table, with no default ordering.
        Cursor cursor= database.query("priselib", projection, selection, selectionArgs, null, null, sortOrder);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
