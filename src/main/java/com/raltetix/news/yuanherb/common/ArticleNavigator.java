/*
 * Sends each kind of list item to the NavigationHelper method that opens its screen, so list code
 * can call the name it expects. Every method only forwards its arguments, and several names lead
 * to the same target. An item arrives as the article's HashMap plus a column id or a Column
 * object, and NavigationHelper reads them. Nothing is kept between calls.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Context;

import com.raltetix.news.yuanherb.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * NavigationHelper's ways of opening an article, under the names the list screens use; each
 * opens the screen NavigationHelper opens for that kind of article.
 */
public abstract class ArticleNavigator extends NavigationHelper {

    /**
     * No three-argument openNewsDetail is declared in this class, so this resolves to the
     * NavigationHelper method and does not call itself.
     */
    public static void openArticleDetail(Context context, HashMap map, int columnId) {
        openNewsDetail(context, map, columnId);
    }

    /**
     * Goes to the cached detail path, passing audioListOpen on unchanged.
     */
    public static void openNewsDetail(Context context, HashMap map, int columnId, boolean audioListOpen) {
        openCachedNewsDetail(context, map, columnId, audioListOpen);
    }

    /** From a banner of a column: the article opens with that column; the banner's list and layout are not needed. */
    public static void openNewsDetail(Context context, HashMap map, int columnId, boolean isCompact, ArrayList articleList, Column column) {
        openNewsDetailWithColumn(context, map, columnId, column);
    }

    /**
     * This and openLinkArticle both call openNewsLink with the caller's articleType, so they open
     * the same screen.
     */
    public static void openLinkDetail(Context context, HashMap map, String articleType, Column column) {
        openNewsLink(context, map, articleType, column);
    }

    public static void openLinkArticle(Context context, HashMap map, String articleType, Column column) {
        openNewsLink(context, map, articleType, column);
    }

    /**
     * Vote and animation items carry their type in the map, so articleType is read from the
     * "articleType" key instead of being passed in.
     */
    public static void openVoteDetail(Context context, HashMap map, Column column) {
        openNewsLink(context, map, JsonHelper.getStringValue(map, "articleType"), column);
    }

    public static void openAnimationDetail(Context context, HashMap map, Column column) {
        openNewsLink(context, map, JsonHelper.getStringValue(map, "articleType"), column);
    }

    public static void openVideoDetail(Context context, HashMap map, Column column) {
        openVideoItem(context, map, column);
    }

    /**
     * Short videos go to openSmallVideo, a different target from the openVideoItem used for
     * ordinary videos above.
     */
    public static void openShortVideoDetail(Context context, HashMap map, Column column) {
        openSmallVideo(context, map, column);
    }

    /**
     * openImageArticle, openImagesDetail and the two-argument openImageDetail all reach
     * openImageView by column id; only the Column overload uses openImageViewWithColumn.
     */
    public static void openImageArticle(Context context, HashMap map, int columnId) {
        openImageView(context, map, columnId);
    }

    public static void openImagesDetail(Context context, HashMap map, int columnId) {
        openImageView(context, map, columnId);
    }

    public static void openImageDetail(Context context, HashMap map, int columnId, Column column) {
        openImageViewWithColumn(context, map, columnId, column);
    }

    public static void openImageDetail(Context context, HashMap map, int columnId) {
        openImageView(context, map, columnId);
    }

    /**
     * Without a column, null is passed as the Column to openLivingItem.
     */
    public static void openLiveDetail(Context context, HashMap map) {
        openLivingItem(context, map, null);
    }

    public static void openLiveDetail(Context context, HashMap map, Column column) {
        openLivingItem(context, map, column);
    }

    /**
     * No time value is passed on; this forwards exactly like the Column overload of
     * openLiveDetail.
     */
    public static void openLiveDetailWithTime(Context context, HashMap map, Column column) {
        openLivingItem(context, map, column);
    }

    /**
     * Without a Column, special items go to openSpecialNews; the Column overload of
     * openSpecialDetail uses openSpecialWithColumn instead.
     */
    public static void openSubjectDetail(Context context, HashMap map) {
        openSpecialNews(context, map);
    }

    public static void openSpecialDetail(Context context, HashMap map, Column column) {
        openSpecialWithColumn(context, map, column);
    }

    public static void openSpecialDetail(Context context, HashMap map) {
        openSpecialNews(context, map);
    }

    /** Article type 7 opens as a news article, as in the other list adapters. */
    public static void openSubjectDetail(Context context, HashMap map, int columnId) {
        openNewsDetail(context, map, columnId);
    }

    public static void openAskStartLink(Context context, HashMap map) {
        openAskItem(context, map);
    }

    /**
     * openContentDetail, openTemplateDetail and openShareArticle all pass the same eight arguments
     * in the same order to openPoliticalDetail, so keep that order matched if any signature
     * changes.
     */
    public static void openContentDetail(Context context, String shareImageUrl, int newsId, int discussClosed,
                                         String title, String content, int columnId, boolean isMine) {
        openPoliticalDetail(context, shareImageUrl, newsId, discussClosed, title, content, columnId, isMine);
    }

    public static void openTemplateDetail(Context context, String shareImageUrl, int newsId, int discussClosed,
                                          String title, String content, int columnId, boolean isMine) {
        openPoliticalDetail(context, shareImageUrl, newsId, discussClosed, title, content, columnId, isMine);
    }

    public static void openShareArticle(Context context, String shareImageUrl, int newsId, int discussClosed,
                                        String title, String content, int columnId, boolean isMine) {
        openPoliticalDetail(context, shareImageUrl, newsId, discussClosed, title, content, columnId, isMine);
    }
}
