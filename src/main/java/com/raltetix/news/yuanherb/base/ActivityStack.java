/*
 * Process-wide registry of live activities, kept in a static list behind a lazily created
 * singleton. Activities are pushed as they are created and removed as they end. finishAll closes
 * everything, and finishAllExcept closes all but the top entry and any named classes. The mutating
 * methods synchronize on the instance, while the list itself is static.
 */
package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.util.LinkedList;
import java.util.List;

import logging.DeviceUtils;

public class ActivityStack {
    /**
     * Raw list of Activity objects in push order; the last element is treated as the top.
     */
    private static List activities = new LinkedList(); // 所有ACTIVITY的LIST
    private static ActivityStack instance;  // 用于单例模式，得到实例

    /**
     * 私有构造函数
     */
    private ActivityStack() {
    }

    /**
     * 用于得到ActivityStack的实例
     *
     * @return
     */
    public static ActivityStack getInstance() {
        // 如果instance为空，创建ActivityStack实例
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (ActivityStack.class) {//判断实例是否存在，不存在则创建
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Attention:方法名后面表明是synchronized的，说明此方法是一个同步方法<br>
     * 工具方法，往管理ACTIVITY的LIST中添加ACTIVITY
     *
     * @param activity onCreate()的ACTIVITY
     */
    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Attention:方法名后面表明是synchronized的，说明此方法是一个同步方法<br>
     * *工具方法，遍历LIST，找到在LIST中的ACTIVITY，finish掉
     */
    public synchronized void finishAll() {

        // On Lollipop and later the app's tasks are finished through ActivityManager and the list
        // is simply cleared, without calling finish() on each activity.
        if (DeviceUtils.isAtLeastLollipop()) {//android5.0以上
            ActivityManager mActivityManager = (ActivityManager) ReaderApplication.getInstace().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // get all task of the application
            List<ActivityManager.AppTask> mAppTaskList = mActivityManager.getAppTasks();
            // finish all task
            for (ActivityManager.AppTask task : mAppTaskList) {
                task.finishAndRemoveTask();
            }
            ActivityStack.activities.clear();
        } else {
            // The index is recomputed from the size on each pass because removeActivity shrinks
            // the list. With three entries it visits index 2 each time, then stops when the size
            // reaches 0 and i becomes -1.
            for (int i = activities.size() - 1; i > -1; i = activities.size() - 1) {
                Activity activity = (Activity) activities.get(i);
                removeActivity(activity);
                activity.finish();
            }
        }

    }

    /**
     * Attention:方法名后面表明是synchronized的，说明此方法是一个同步方法<br>
     * *工具方法，遍历LIST，除栈顶及名称包含在activityName中的ACTIVITY外，全部finish掉
     */
    public synchronized void finishAllExcept(String activityName) {
        // Starting at size minus two leaves the top activity untouched. Removing index i does not
        // shift lower indexes, so counting down stays valid: with [A, B, C] it checks B, then A.
        for (int i = activities.size() - 2; i > -1; i--) {
            Activity activity = (Activity) activities.get(i);

            // This is a substring match, so activityName may hold several fully qualified class
            // names joined together.
            if (activityName.contains(activity.getClass().getName())) {
                continue;
            }

            removeActivity(activity);
            activity.finish();

        }

    }

    /**
     * Attention:方法名后面表明是synchronized的，说明此方法是一个同步方法<br>
     * 工具方法，判断存在于LIST中，就移除，表明activity生命周期结束
     *
     * @param activity 结束了的activity
     */
    public synchronized void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }

    }

    /**
     * Description：获取activity栈的长度
     *
     * @return int
     */
    public int getActivityCount() {
        return activities.size();
    }
}
