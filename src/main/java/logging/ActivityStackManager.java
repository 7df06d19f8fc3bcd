package logging;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Which activities are open and which one is in front. The app's base activity sets
 * currentActivity when it is created and resumed; once the application exists, the manager also
 * follows every activity's lifecycle to keep the list of open activities.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStackManager instance;

    public Activity currentActivity;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
            Application app = ReaderApplication.applicationContext;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The front activity's class name, or "" when there is none. */
    public String getTopActivityName() {
        return currentActivity == null ? "" : currentActivity.getClass().getName();
    }

    /** The front activity's simple class name, or "" when there is none. */
    public String getCurrentName() {
        return currentActivity == null ? "" : currentActivity.getClass().getSimpleName();
    }

    public String getTopPackageName() {
        return currentActivity == null ? null : currentActivity.getPackageName();
    }

    /** Simple class names of the open activities, oldest first. */
    public synchronized List<String> getActivityNames() {
        List<String> names = new ArrayList<String>();
        for (Activity activity : activities) {
            names.add(activity.getClass().getSimpleName());
        }
        return names;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
