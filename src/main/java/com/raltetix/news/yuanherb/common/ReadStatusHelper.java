/*
 * Records and checks whether a news item has been read, using one of two stores chosen by
 * StorageChecker.isDatabaseEnabled. The database store holds one NewsReadProvider row per read
 * item, keyed by NEWS_READ_ID. The cache store puts the string "true" under "read_save_news_" plus
 * the id. markNewsRead calls isNewsRead first so an item is written only once.
 */
package com.raltetix.news.yuanherb.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.provider.NewsReadProvider;
import com.raltetix.news.yuanherb.util.StorageChecker;
import com.raltetix.news.yuanherb.util.StringUtils;

import db.NewsReadTable;
import logging.Logger;
import cache.CacheManager;

/**
 * DESC：已读判断辅助类，根据实际存储方式判断
 */
public abstract class ReadStatusHelper
{
    /**
     * One cache instance, bound to the application context, is shared by every static method.
     */
    static CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * 判断newsID是否已经被阅读过了 优化后新增判断开关
     * @param con 运行环境上下文
     * @param newsID 待判定新闻ID
     */
    public static boolean isNewsRead(Context con, int newsID)
    {
        Intent intent;
        Uri uri;
        boolean result = false;

        // A null context gives false, and so does turning the read-status setting off, whichever
        // store is in use.
        if (con != null) {
            if (!ReaderApplication.getInstace().configBean.NewsListSetting.news_list_read_status) {
                return false;
            }

            if (StorageChecker.isDatabaseEnabled(con)) {
                // The database path needs an Activity and overwrites that Activity's intent data
                // and action; the URI read back is just CONTENT_URI.
                intent = ((Activity) con).getIntent();
                intent.setData(NewsReadProvider.CONTENT_URI);
                intent.setAction(Intent.ACTION_PICK);
                uri = intent.getData();
                Cursor cur = null;

                try {
                    // Any matching row means read; query errors are swallowed and leave the result
                    // false.
                    cur = con.getContentResolver().query(uri, NewsReadTable.PROJECTION,
                            "NEWS_READ_ID = " + newsID, null, null);
                    if (cur != null && cur.getCount() > 0) {
                        cur.close();
                        return true;
                    }

                } catch (Exception ex) {
                } finally {
                    if (cur != null) {
                        cur.close();
                        cur = null;
                    }
                }
            } else {
                // Only the exact cached value "true" counts as read.
                String url = "read_save_news_" + newsID;

                String encodeData = cache.getAsString(url);
                if (StringUtils.isEmpty(encodeData))
                    return false;

                if (encodeData != null) {
                    if (encodeData.equals("true")) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }
    /**
     * 数据库存储时返回已读状态开关；缓存存储时仅在无记录时返回true
     * @param con 运行环境上下文
     * @param newsID 待判定新闻ID
     */
    public static boolean isNewsReadById(Context con, String newsID)
    {
        boolean result = false;

        if(con!=null){
            if(!StorageChecker.isDatabaseEnabled(con)){
                String encodeData = cache.getAsString("read_save_news_" + newsID);
                if(StringUtils.isEmpty(encodeData)){
                    return true;
                }
                if(encodeData!=null){
                    encodeData.equals("true");
                }

            }else{
                // The database path here returns the setting itself and does not look up the id.
                return ReaderApplication.getInstace().configBean.NewsListSetting.news_list_read_status;
            }
        }

        return result;
    }

    public static void markNewsRead(Context con, int newsID)
    {
        // Because isNewsRead returns false when the setting is off, read marks are still written
        // then.
        if (isNewsRead(con, newsID))
            return;

        if (!StorageChecker.isDatabaseEnabled(con)) {
            cache.put("read_save_news_" + newsID,"true");
        } else {
            Intent intent = ((Activity) con).getIntent();
            intent.setData(NewsReadProvider.CONTENT_URI);
            intent.setAction(Intent.ACTION_INSERT);

            Uri uri = intent.getData();

            ContentValues values = new ContentValues();
            // The row holds only the news id; the database path also needs the context to be an
            // Activity.
            values.put("NEWS_READ_ID", newsID);
            con.getContentResolver().insert(uri, values);
            Logger.debug("newsRead", "-ReadStatusHelper-newsRead-");
        }
    }
}
