package ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * The app's advert dialogs and which columns have a floating advert. One AdDialog per activity is
 * kept, so a column switch reuses the dialog already shown there.
 */
public class AdvManager {

    /** Column key -> true once the column's advert list held a floating advert. */
    public static final HashMap<String, Boolean> advFlags = new HashMap<String, Boolean>();

    private static AdDialog dialog;
    private static Activity dialogActivity;

    public static synchronized AdDialog getAdDialog(Context context, Activity activity) {
        if (dialog == null || dialogActivity != activity) {
            dialog = new AdDialog(context, activity);
            dialogActivity = activity;
        }
        return dialog;
    }

    public static AdDialog get(Context context, Activity activity) {
        return getAdDialog(context, activity);
    }

    public static AdDialog create(Context context, Activity activity) {
        return getAdDialog(context, activity);
    }

    /** True when the column has no floating advert. */
    public static boolean isEmpty(String columnKey) {
        return !Boolean.TRUE.equals(advFlags.get(columnKey));
    }
}
