/*
 * Fans tracking events out to a list of TrackerListener implementations chosen once from
 * TrackerSettings. The constructor adds an EventTracker, an AnalyticsTracker or both, depending on
 * the two settings flags. Each notify method then calls one matching listener callback on every
 * registered listener, in the order they were added, on the caller's thread. With null settings
 * the list stays empty and every notify call does nothing.
 */
package app.tracker;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.EventTracker;

import app.bean.ArticleDetail;
import app.bean.ColumnInfo;
import app.bean.GalleryItem;
import app.bean.NewsItem;
import app.bean.SummaryItem;
import app.bean.VideoItem;

public class TrackerDispatcher {
    /**
     * Filled only in the constructor; no method adds or removes listeners later, so the set is
     * fixed for the object's lifetime.
     */
    private final List<TrackerListener> listeners = new ArrayList<>();

    /**
     * True once non-null settings were applied, even if neither flag enabled a listener.
     */
    public boolean ready = false;

    public TrackerDispatcher(TrackerSettings settings) {
        if (settings != null) {
            // After TrackerSettings.loadConfig has run, these two flags are never both true, so at
            // most one tracker is registered; before it runs both are false.
            if (settings.isBdStatusEnabled()) {
                listeners.add(new EventTracker(settings));
            }

            if (settings.isAnalyticsEnabled()) {
                listeners.add(new AnalyticsTracker(settings));
            }

            ready = true;
        }
    }

    public void notifyCustomStart(VideoItem viewId) {
        // Runs synchronously; an exception from one listener stops the callbacks for the listeners
        // after it.
        listeners.forEach(listener -> listener.onArticleComment(viewId));
    }

    public void notifySessionResume(SummaryItem data) {
        listeners.forEach(listener -> listener.onAppInstall(data));
    }

    public void notifyCustomEnd(VideoItem viewId) {
        listeners.forEach(listener -> listener.onSettingPage(viewId));
    }

    public void notifyCustomEvent(VideoItem viewId) {
        listeners.forEach(listener -> listener.onUserLogin(viewId));
    }

    public void notifyViewStart(ColumnInfo viewId) {
        listeners.forEach(listener -> listener.onMediaPlay(viewId));
    }

    public void notifyCustomError(VideoItem viewId) {
        listeners.forEach(listener -> listener.onUserRegister(viewId));
    }

    public void notifyViewEnd(ColumnInfo viewId) {
        listeners.forEach(listener -> listener.onScreenOff(viewId));
    }

    public void notifyCustomExtra(VideoItem viewId) {
        listeners.forEach(listener -> listener.onSearch(viewId));
    }

    public void notifyErrorEvent(GalleryItem viewId) {
        listeners.forEach(listener -> listener.onArticleShare(viewId));
    }


    public void notifyClickEvent(NewsItem data) {
        listeners.forEach(listener -> listener.onElementExposed(data));
    }

    public void notifySessionStart(SummaryItem data) {
        listeners.forEach(listener -> listener.onAppEnd(data));
    }

    public void notifySessionEnd(SummaryItem data) {
        listeners.forEach(listener -> listener.onAppStart(data));
    }

    public void notifyPageStart(ArticleDetail viewId) {
        listeners.forEach(listener -> listener.onArticleNoop(viewId));
    }

    public void notifyPageEnd(ArticleDetail viewId) {
        listeners.forEach(listener -> listener.onArticleFavorite(viewId));
    }

    public void notifyPageView(ArticleDetail data) {
        listeners.forEach(listener -> listener.onArticleLike(data));
    }

    public void notifyPageExit(ArticleDetail data) {
        listeners.forEach(listener -> listener.onArticleView(data));
    }

    public void notifyClickStart(NewsItem viewId) {
        listeners.forEach(listener -> listener.onElementClick(viewId));
    }

    public void notifyClickEnd(NewsItem viewId) {
        listeners.forEach(listener -> listener.onColumnExposed(viewId));
    }
}
