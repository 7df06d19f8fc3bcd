/*
 * Holds one shared instance per process that exposes a public dialog and handler for other code to
 * set and read, plus a flag read through isActive. Its context and notification manager come from
 * the application object, so getInstance must run only after that object exists.
 */
package app.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import java.util.HashMap;

public class NotifyHolder {
    private boolean active = false;
    public MaterialDialog dialog;
    public Handler handler;

    private Context context = ReaderApplication.getInstace().getApplicationContext();
    private NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
    private HashMap notifications = new HashMap();
    /**
     * Volatile so the unlocked check in getInstance never sees a partly built object.
     */
    private static volatile NotifyHolder instance;

    public static NotifyHolder getInstance() {
            if (instance == null) {
                synchronized (NotifyHolder.class) {
                    if (instance == null) {
                        instance = new NotifyHolder();
                    }
                }
            }
        return instance;
    }

    private NotifyHolder() {
    }

    public boolean isActive(){
        return active;
    }

}
