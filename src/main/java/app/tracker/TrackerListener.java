/*
 * Defines the callback contract for trackers: each method takes a single bean from app.bean, and
 * SummaryItem, NewsItem, ArticleDetail and VideoItem are each shared by several callbacks.
 */
package app.tracker;

import app.bean.ArticleDetail;
import app.bean.ColumnInfo;
import app.bean.GalleryItem;
import app.bean.NewsItem;
import app.bean.SummaryItem;
import app.bean.VideoItem;

// Receives the tracking events forwarded by TrackerDispatcher.
public interface TrackerListener {
    void onAppStart(SummaryItem data);

    void onAppEnd(SummaryItem data);

    void onMediaPlay(ColumnInfo viewId);

    void onScreenOff(ColumnInfo viewId);

    void onElementExposed(NewsItem data);

    void onElementClick(NewsItem data);

    void onColumnExposed(NewsItem data);

    void onArticleLike(ArticleDetail data);

    void onArticleShare(GalleryItem data);

    void onArticleNoop(ArticleDetail data);

    void onArticleView(ArticleDetail data);

    void onArticleFavorite(ArticleDetail data);

    /**
     * These five VideoItem callbacks are reached from the dispatcher's notifyCustom methods.
     */
    void onArticleComment(VideoItem data);
    void onUserLogin(VideoItem data);
    void onUserRegister(VideoItem data);
    void onSearch(VideoItem data);
    void onSettingPage(VideoItem data);

    void onAppInstall(SummaryItem object);
}
