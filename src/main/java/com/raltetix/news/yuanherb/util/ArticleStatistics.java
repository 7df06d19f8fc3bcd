package com.raltetix.news.yuanherb.util;

import com.raltetix.news.yuanherb.common.UserBehaviorManager;

import app.account2.UserAccountManager;

/**
 * Article opens and reads from column lists: each is committed as a read behaviour (type "5",
 * like NavigationHelper's reads) for a logged-in user; nothing is sent for a guest.
 */
public class ArticleStatistics {
    private static final ArticleStatistics INSTANCE = new ArticleStatistics();

    public static ArticleStatistics getInstance() {
        return INSTANCE;
    }

    public void recordArticleClick(String id, String columnId, String tag, String columnName) {
        commitRead(id);
    }

    public void onArticleClick(String id, String columnId, String tag, String columnName) {
        commitRead(id);
    }

    public void recordArticleRead(String fileId, String columnId, String columnName, String title, String columnParam) {
        commitRead(fileId);
    }

    private void commitRead(String id) {
        if (UserAccountManager.loggedIn && !StringUtils.isBlank(id) && !"0".equals(id)) {
            UserBehaviorManager.getInstance().commitBehavior("5", id);
        }
    }
}
