/*
 * Turns a fired reminder alarm into a notification for a live broadcast. The alarm's JSON extra is
 * parsed back into a ReminderBean and its stored row is deleted. A SeeLiving built from the bean's
 * ids and title is packed into an intent for LivingListItemDetailActivity. The broadcast's fileID
 * is both the PendingIntent request code and the notification id, so a later alarm for the same
 * broadcast replaces its notification.
 */
package com.raltetix.news.yuanherb.common.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;

import app.compat.NotificationChannelFactory;
import app.reminder.ReminderDbHelper;

/**
 * Receives the alarm ReminderAlarms set for a booked live broadcast ("intent_alarm", the
 * ReminderBean as JSON): the booking is used up, so its row is deleted, and a notification with
 * the broadcast's title opens its live page.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "hyrb_live_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra("intent_alarm");
        // An intent without the extra is ignored, so nothing is deleted or shown.
        if (json == null) {
            return;
        }
        ReminderBean bean = JSON.parseObject(json, ReminderBean.class);
        ReminderDbHelper.getDefaultInstance().deleteReminder(bean);

        SeeLiving seeLiving = new SeeLiving();
        // SeeLiving holds the ids as text, so the bean's int ids are converted here.
        seeLiving.fileId = String.valueOf(bean.getFileID());
        seeLiving.linkID = String.valueOf(bean.getLinkID());
        seeLiving.title = bean.getTitle();
        Intent open = new Intent(context, LivingListItemDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("seeLiving", seeLiving);
        open.putExtras(extras);
        // A receiver has no activity task of its own, so an activity started from its context
        // needs NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 23 the PendingIntent is made immutable, and UPDATE_CURRENT puts the new extras
        // into an existing PendingIntent with the same request code.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent content = PendingIntent.getActivity(context, bean.getFileID(), open, flags);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification must name a channel, and creating a channel that
            // already exists keeps the settings it has.
            manager.createNotificationChannel(NotificationChannelFactory.newChannel(CHANNEL_ID, "直播提醒", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("直播提醒")
                .setContentText(bean.getTitle() + " 即将开始")
                .setContentIntent(content)
                .setAutoCancel(true);
        manager.notify(bean.getFileID(), builder.build());
    }
}
