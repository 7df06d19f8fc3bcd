package com.raltetix.news.yuanherb.common;

import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.account2.UserAccountManager;

/** Records what a user does: behaviours (UserBehaviorManager.commitBehavior with type and id) and video plays. */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String type, String id) {
        UserBehaviorManager.getInstance().commitBehavior(type, id);
    }

    /** A click on an article of a column (nodeName): a read behaviour (type "5") for a logged-in user. */
    public void reportArticleClick(String nodeName, String fileId) {
        if (UserAccountManager.loggedIn && !StringUtils.isBlank(fileId)) {
            UserBehaviorManager.getInstance().commitBehavior("5", fileId);
        }
    }

    /**
     * A list video played from the start to playedSeconds of durationSeconds: sent as play history
     * "[[0,played]]" like VideoPlayStatistics does (event type "12").
     */
    public void reportVideoPlay(String columnId, String columnName, String file, String suffix, String fileId,
                                String publishTimestamp, String url, String playedSeconds, String durationSeconds) {
        if (StringUtils.isBlank(fileId)) {
            return;
        }
        EventReporter.getInstance().reportVideoProgress(fileId, StringUtils.isBlank(columnId) ? "0" : columnId, "12", "0",
                "[[0," + playedSeconds + "]]", durationSeconds, null);
    }
}
