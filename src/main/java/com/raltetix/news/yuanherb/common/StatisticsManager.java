package com.raltetix.news.yuanherb.common;

/** Records what a logged-in user does (UserBehaviorManager.commitBehavior with type and id). */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String type, String id) {
        UserBehaviorManager.getInstance().commitBehavior(type, id);
    }
}
