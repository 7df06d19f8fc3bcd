package database;

import android.content.Context;

import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;

import cache.CacheManager;

/**
 * The ask-bar questions this user has praised, kept in the app cache by question id: a question
 * found here shows as praised, with its last known praise count.
 */
public class AskBarDataManager {
    private static final String KEY_PREFIX = "askbar_praise_";
    private final CacheManager cache;

    public AskBarDataManager(Context context) {
        cache = CacheManager.get(context.getApplicationContext());
    }

    /** Marks the question as praised by this user (replacing what was stored for it). */
    public void savePraise(QuaneRioPlusQuestListResponse.ListEntity entity) {
        if (entity != null) {
            cache.putObject(KEY_PREFIX + entity.getQid(), entity);
        }
    }

    /** The stored question if this user praised it, else null. */
    public QuaneRioPlusQuestListResponse.ListEntity getPraise(int qid) {
        Object o = cache.getAsObject(KEY_PREFIX + qid);
        return o instanceof QuaneRioPlusQuestListResponse.ListEntity ? (QuaneRioPlusQuestListResponse.ListEntity) o : null;
    }

    public QuaneRioPlusQuestListResponse.ListEntity findPraise(int qid) {
        return getPraise(qid);
    }

    /** Sets the stored praise count of a praised question; nothing happens for one not stored. */
    public void updatePraiseCount(int qid, int praiseCount) {
        QuaneRioPlusQuestListResponse.ListEntity entity = getPraise(qid);
        if (entity != null) {
            entity.setPraiseCount(praiseCount);
            savePraise(entity);
        }
    }
}
