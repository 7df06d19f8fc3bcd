/*
 * Answers whether a news item is marked as collected, through a lazily created process-wide
 * instance. When storage is available it asks the collect content provider for a row matching the
 * id. Otherwise it reads a per-item string flag from the cache manager held in prefs. Errors are
 * swallowed and give false.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.provider.CollectProvider;
import com.raltetix.news.yuanherb.util.StorageChecker;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;
import database.CollectColumns;

public class CollectStatusHelper {

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile CollectStatusHelper instance = null;
    public   CacheManager prefs = CacheManager.getInstance(ReaderApplication.applicationContext);


    private CollectStatusHelper() {
    }


    public static CollectStatusHelper getInstance() {

        if (instance == null) {
            synchronized (CollectStatusHelper.class) {
                if (instance == null) {

                    instance = new CollectStatusHelper();
                }
            }
        }

        return instance;
    }


    public boolean isCollected(String newsId){
        boolean isCollect = false;
        try {
            boolean isStorageAvailable = false;

            // Without the application instance, storage counts as unavailable and the cache path
            // is used.
            if (ReaderApplication.getInstace() != null) {
                isStorageAvailable = StorageChecker.isStorageAvailable(ReaderApplication.getInstace());
            }
            if (isStorageAvailable) {
                ContentResolver cr = ReaderApplication.getInstace().getContentResolver();
                // sqlEscapeString quotes the id and doubles any inner quote, so an id of 12
                // becomes '12' in the clause.
                String selection = "COLLECT_NEWSID = " + DatabaseUtils.sqlEscapeString(newsId);
                Cursor cursor = cr.query(CollectProvider.CONTENT_URI, CollectColumns.PROJECTION,
                        selection, null, null);

                if (cursor != null) {
                    // Any matching row counts; the row contents are not read.
                    if (cursor.getCount() > 0) {
                        isCollect =true;
                    }
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } else {
                // without the local database the state is kept in the cache
                String savedPaper = prefs.getString("collect_save_news_" + newsId);

                // The key is per item, e.g. id 42 reads collect_save_news_42; a missing or empty
                // value gives false, and any text other than exactly true also gives false.
                if (StringUtils.isEmpty(savedPaper))
                    return false;
                else {
                    isCollect = "true".equals(savedPaper);
                }
            }
            return isCollect;
        } catch (Exception e) {
        }
        // Reached only after an exception, returning whatever was set before it, normally false.
        return isCollect;
    }


}
