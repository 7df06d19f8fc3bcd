/*
 * Records and checks likes per news id. With storage available, a like is a PriseProvider row,
 * inserted and queried by news id through the content resolver. Without storage, the like is the
 * cache entry prise_save_news_<id> set to "true". The two stores are not merged, so a like saved
 * in one is not seen by a check that reads the other.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.provider.PriseProvider;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.StorageChecker;

import cache.CacheManager;

/**
 * 点赞
 */

public class PriseManager {

    private static volatile PriseManager instance;
    public CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);

    private PriseManager() {
    }

    public static PriseManager getInstance() {
        if (instance == null) {
            synchronized (PriseManager.class) {
                if (instance == null) {
                    instance = new PriseManager();
                }
            }
        }
        return instance;
    }

    public boolean savePrise(Context context, String newsId) {
        boolean save = true;
        // A null context also takes the cache path even when storage is available, while isPrised
        // picks its store from the application context alone.
        if (context == null || !StorageChecker.isAvailable(context)) {
            cache.put("prise_save_news_" + newsId, "true");
            return save;
        }
        Uri uri = PriseProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("PRISED_NEWSID", newsId);
        ReaderApplication.getInstace().getContentResolver().insert(uri, values);
        save = uri != null;
        return save;
    }

    public boolean isPrised(String newsId) {
        boolean hasPrised = false;
        Cursor cursor = null;
        try {
            if (ReaderApplication.getInstace() == null || !StorageChecker.isAvailable(ReaderApplication.getInstace())) {
                String curr = cache.getAsString("prise_save_news_"+newsId);
                if (StringUtils.isEmpty(curr)){
                    return false;
                }
                // Only the exact text "true" counts as liked.
                return curr != null&&curr.equals("true");
            }

            cursor = ReaderApplication.getInstace().getContentResolver().query(PriseProvider.CONTENT_URI,
                    new String[]{"PRISED_NEWSID"}, "PRISED_NEWSID = ?", new String[]{newsId}, null);
            if (cursor == null) {
                Log.w("PriseManager", "isPrised query returned null cursor");
            } else if (cursor.getCount() > 0) {
                hasPrised = true;
            }
        } catch (Exception exception) {
            // Query errors are logged and answered as not liked; the finally block still closes
            // the cursor.
            Log.e("PriseManager", "isPrised query failed", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return hasPrised;
    }
}
