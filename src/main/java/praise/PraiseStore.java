package praise;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The discussions this device has praised, kept locally by discuss id: the praise count saved when
 * the user praised (at least 1). A value above 0 means praised; 0 means not.
 */
public class PraiseStore {

    private final SharedPreferences prefs;

    public PraiseStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("topic_discuss_praise", Context.MODE_PRIVATE);
    }

    public void savePraise(int discussId, int praiseCount) {
        prefs.edit().putInt(String.valueOf(discussId), Math.max(praiseCount, 1)).apply();
    }

    public void removePraise(int discussId) {
        prefs.edit().remove(String.valueOf(discussId)).apply();
    }

    public void savePraiseCount(int discussId, int praiseCount) {
        savePraise(discussId, praiseCount);
    }

    public int queryPraise(int discussId) {
        return prefs.getInt(String.valueOf(discussId), 0);
    }

    public int getPraiseCount(int discussId) {
        return queryPraise(discussId);
    }

    public int getPraiseState(int discussId) {
        return queryPraise(discussId);
    }
}
