/*
 * Schedules, checks and cancels reminder alarms that fire a broadcast to AlarmReceiver. Each alarm
 * is a PendingIntent whose request code is the reminder's fileID. One fileID therefore maps to one
 * pending alarm, and the same code rebuilds a matching PendingIntent later. Reminder rows live in
 * ReminderDbHelper, which hasReminder reads and cancelAlarm deletes from.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.raltetix.news.yuanherb.common.reminder.AlarmReceiver;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.alibaba.fastjson.JSON;

import java.util.List;

import logging.DeviceUtils;

import toast.ToastUtils;

public abstract class ReminderAlarms {
    
    /**
     * An alarm time of zero or below means no reminder, so nothing is scheduled.
     */
    public static void scheduleAlarm(Context context, ReminderBean note) {
        if (note.getAlarm() > 0) {
            setAlarm(context, note, note.getAlarm());
        }
    }

    public static void setAlarm(Context context, ReminderBean note, long time) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        // The whole reminder travels as JSON under "intent_alarm". FLAG_UPDATE_CURRENT makes a
        // second call for the same fileID replace these extras.
        bundle.putString("intent_alarm", JSON.toJSONString(note));
        intent.putExtras(bundle);
        final PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, note.getFileID(), intent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, note.getFileID(), intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without exact-alarm permission, the user is told and sent to the system screen that
        // grants it. Scheduling still goes ahead below.
        if (DeviceUtils.isExactAlarmPermissionNeeded()){
            if (!alarmManager.canScheduleExactAlarms()){
                ToastUtils.show("若想开启闹钟提醒，请手动跳转权限模块，开启闹钟相关权限");
                if (alarmManager != null && !alarmManager.canScheduleExactAlarms()){
                    Intent settingsIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM").setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(settingsIntent);
                }
            }
        }

        // Branches are tried in order. Without the permission an inexact alarm is set. Otherwise
        // the first device capability that holds picks setExact or setExactAndAllowWhileIdle, and
        // plain set is the last resort. RTC_WAKEUP means time is wall-clock milliseconds and the
        // device wakes for it.
        if (DeviceUtils.isExactAlarmPermissionNeeded() && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }else if (DeviceUtils.prefersSetExact()) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }else if (DeviceUtils.supportsAllowWhileIdle()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,time,pendingIntent);
        }else if (DeviceUtils.supportsExactAlarm()) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }


    }

    /**
     * Matching uses requestCode and the AlarmReceiver component. Extras are not part of intent
     * equality. FLAG_NO_CREATE answers null when no such alarm is pending.
     */
    public static boolean isAlarmSet(Context context, int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class);

        final PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,  PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(context, AlarmReceiver.class),  PendingIntent.FLAG_NO_CREATE);
        }
        return pendingIntent != null;
    }

    /**
     * Scans every stored reminder for one matching both fileId and linkId. Rows with fileId 0 or
     * no title never match, because getAllReminders filters them out.
     */
    public static boolean hasReminder(Context context,int fileId,int linkId) {
        List<ReminderBean> list = ReminderDbHelper.getDefaultInstance().getAllReminders();
        for (ReminderBean reminderBean : list) {
            if (reminderBean.getFileID() == fileId&&reminderBean.getLinkID() == linkId) {
                return true;
            }
        }
        return false;
    }


    /**
     * The row is deleted first. Then a PendingIntent with the same request code and component is
     * rebuilt, which matches the scheduled one. Cancelling it in AlarmManager stops delivery, and
     * cancelling the PendingIntent itself makes isAlarmSet report false afterwards.
     */
    public static void cancelAlarm(Context context, ReminderBean note) {
        ReminderDbHelper.getDefaultInstance().deleteReminder(note);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);

        final PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, note.getFileID(), intent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, note.getFileID(), intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        }

        alarmManager.cancel(pendingIntent);

        pendingIntent.cancel();
    }
}
