/*
 * Reports the progress of a long task in two ways: through a dialog whose handler receives coded
 * messages, and through an ongoing status-bar notification with a progress bar. showNotification
 * stores a builder under the id it is given, while updateProgress and the finish methods look it
 * up by the notificationId field. The id passed to showNotification must therefore be the one last
 * returned by nextNotificationId. Finishing posts a ConfirmHolder event on the default EventBus
 * and clears the notified flag.
 */
package app.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.DeviceIdHelper;

import java.util.HashMap;

import app.compat.NotificationChannelFactory;

import logging.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 进度通知管理类
 */
public class ProgressNotifier {
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    public boolean notified = false;

    public AlertDialog dialog;

    private Context context = ReaderApplication.getInstace().getApplicationContext();
    private NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Builders keyed by the id they were posted under. Entries are added in showNotification and
     * never removed in this class, so each id can be shown only once.
     */
    private HashMap builders = new HashMap();
    private static volatile ProgressNotifier instance;
    private int notificationId;
    private int color;
    public Handler handler;

    public static ProgressNotifier getInstance() {
        if (instance == null) {
            synchronized (ProgressNotifier.class) {
                if (instance == null) {
                    instance = new ProgressNotifier();
                }
            }
        }
        return instance;
    }

    private ProgressNotifier() {
    }

    /**
     * Draws a random id, stores it as the current one and returns it, so a caller can pass it
     * straight to showNotification.
     */
    public int nextNotificationId() {
        return (notificationId = DeviceIdHelper.getRandomNumber());
    }

    public boolean isNotified() {
        return notified;
    }

    /**
     * Reaches the dialog's handler only while the dialog is showing, so handler must be set by
     * then. Progress is truncated into arg2, so 42.9 arrives as 42.
     */
    public void sendProgress(String msg, float progress) {
        if (dialog != null && dialog.isShowing()) {
            Message message = new Message();
            message.arg1 = 5;
            message.arg2 = (int) progress;
            message.obj = msg;
            getInstance().handler.sendMessage(message);
        }
    }

    /**
     * Closes a showing dialog and announces success with the fixed success string. Nothing happens
     * if no dialog is showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            notified = false;
            EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true, context.getResources().getString(R.string.ask_submint_success), true));
        }
    }

    /**
     * Redraws the current notification with a bar out of 100. For a progress of 42.5, the text is
     * the title plus "42.50%" and the bar sits at 42. Nothing happens when no builder exists for
     * notificationId.
     */
    public void updateProgress(String postTitle, float progress) {

        if (builders.containsKey(notificationId)) {

            NotificationCompat.Builder builder = ((NotificationCompat.Builder) builders.get(notificationId));

            String progressFormat = String.format("%.2f%%", progress);
            String msg2 = postTitle + " " + progressFormat;
            builder.setProgress(100, (int) progress, false);
            builder.setContentText(postTitle + " " + progressFormat);

            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Shows the final text as title and body, removes the notification and announces success. It
     * then draws a new id, so later updates no longer reach this builder. handler is cleared even
     * when no builder matched.
     */
    public void finishNotification(String string) {

        if (builders.containsKey(notificationId)) {

            NotificationCompat.Builder builder = ((NotificationCompat.Builder) builders.get(notificationId));
            builder.setContentTitle(string);
            builder.setContentText(string);
            notificationManager.notify(notificationId, builder.build());
            notificationManager.cancel(notificationId);
            EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true, context.getResources().getString(R.string.ask_submint_success), true));
            notified = false;
            nextNotificationId();
        }
        handler = null;
    }

    /**
     * Same as dismissDialog, but the event carries the caller's message instead of the fixed
     * string.
     */
    public void finishDialog(String msg2) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            notified = false;
            EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true, msg2, true));
        }
    }

    /**
     * Same sequence as finishNotification, except title goes into the event while msg becomes the
     * notification's title and text.
     */
    public void finishNotificationWithTitle(String title , String msg) {
        if (builders.containsKey(notificationId)) {
            NotificationCompat.Builder builder = ((NotificationCompat.Builder) builders.get(notificationId));
            builder.setContentTitle(msg);
            builder.setContentText(msg);
            notificationManager.notify(notificationId, builder.build());
            notificationManager.cancel(notificationId);
            EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true, title, true));
            notified = false;
            nextNotificationId();
        }
        handler = null;
    }

    /**
     * Forwards text to the dialog's handler, only while the dialog is showing.
     */
    public void sendDialogMessage(String string) {
        if (dialog != null && dialog.isShowing()) {
            Message message = new Message();
            message.arg1 = 4;
            message.obj = string;
            getInstance().handler.sendMessage(message);
        }
    }

    /**
     * Builds and posts a notification under id; a repeated id is ignored.
     */
    public void showNotification(int id,String postTitle, String progressStart) {
        if (!builders.containsKey(id)) {
            NotificationCompat.Builder builder = null;
            color = ReaderApplication.getInstace().dialogColor;

            // Where channels exist, the builder must name one, so the channel is created before
            // the builder.
            if (DeviceUtils.supportsNotificationChannels()) {
                NotificationChannel channel = NotificationChannelFactory.newChannel("hyrb","示例资讯",NotificationManager.IMPORTANCE_HIGH);//IMPORTANCE_HIGH:状态栏弹出提醒
                // 0 is Notification.VISIBILITY_PRIVATE, which hides the content on the lock
                // screen.
                channel.setLockscreenVisibility(0);
                notificationManager.createNotificationChannel(channel);

                builder = new NotificationCompat.Builder(context,"hyrb");
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setColor(color);
            } else if (DeviceUtils.supportsNotificationColor()) {
                 builder = new NotificationCompat.Builder(context);
                 builder.setSmallIcon(R.drawable.ic_notification);
                 builder.setColor(color);
            } else if (!DeviceUtils.supportsNotificationColor()) {
                 builder = new NotificationCompat.Builder(context);
                 builder.setSmallIcon(R.drawable.ic_notifi);
            }

            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi)).setContentTitle(postTitle);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);

            if (DeviceUtils.supportsNotificationPriority()) {
                    builder.setPriority(2);
                    builder.setVibrate(new long[0]);
                }


            builder.setContentText(progressStart);
            // Starts as an indeterminate bar until the first updateProgress call makes it
            // determinate.
            builder.setProgress(0, 0,true);
            builder.setDefaults(-1);
            builder.setDefaults(8);
            // Ongoing, so the user cannot swipe it away before a finish method cancels it.
            builder.setOngoing(true);

            builders.put(id, builder);
            notificationManager.notify(id, builder.build());
            notified = true;
        }
    }
}
