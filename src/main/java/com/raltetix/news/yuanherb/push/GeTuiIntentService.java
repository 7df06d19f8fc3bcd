/*
 * Receives pass-through push messages from the Getui SDK, parses their JSON payload and posts a
 * system notification; tapping it starts ReceiveGeTuiData as a service. onReceiveMessageData fills
 * the instance fields and a Bundle, then either posts at once or first downloads an image through
 * downloadPushImage, whose success callback calls showNotification with the saved path.
 * showNotification also runs the notification-permission flow through the static
 * checkNotificationPermission, requestNotificationPermission and openNotificationSettings, which
 * share the cache key firstRequestNotificationPermission. It then uses isNightTime with a cached
 * quiet-hours switch to choose sound and vibration. The remaining SDK callbacks only log or do
 * nothing.
 */
package com.raltetix.news.yuanherb.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cache.CacheManager;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.compat.NotificationChannelFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import logging.ActivityStackManager;
import logging.DeviceUtils;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.ApiClient;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * These fields hold state from the most recent message and are never reset; a later payload
     * that fails to parse is dropped, so the previous message's values are not posted again.
     */
    private boolean isFromGeTui = false;
    private Drawable drawable = null;
    private Bitmap bitmap = null;
    String title = null;
    int notificationId = -1;
    String imageUrl = null;
    int userId = 0;

    String payload = null;

    private Bundle pushBundle = null;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        msg.getAppid();
        msg.getTaskId();
        msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();

        if (payload != null) {
            // The payload bytes are decoded with the platform default charset; a null payload is
            // ignored entirely.
            this.payload = new String(payload);
            Logger.verbose("GeTuiIntentService", "有消息推送===" + this.payload);
            Logger.info("GexinSdkDemo", "Got Payload:" + this.payload);
            if (!StringUtils.isEmpty(this.payload)) {
                isFromGeTui = true;
                try {
                    // Keys read are ti for the title, id for the notification id, uid for the
                    // target user and img for the image URL; optInt and optString give 0 and an
                    // empty string for a missing key, so a payload without id reads as id 0.
                    JSONObject jsonObject = new JSONObject(this.payload);
                    title = jsonObject.optString("ti");
                    notificationId = jsonObject.optInt("id");
                    userId = jsonObject.optInt("uid", 0);
                    imageUrl = jsonObject.optString("img");

                    Logger.debug("====GeTui====", "" + imageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // An empty or blank title falls back to a fixed default title, so the notification
                // text is not left empty.
                if (title == null || title.trim().equals("")) {
                    title = "示例新闻";
                }
                // With no signed-in account, accountUid stays -1, so any push that carries a
                // positive uid is suppressed.
                Account account = ReaderApplication.getInstace().getAccountInfo();
                int accountUid = -1;
                if (account != null) {
                    accountUid = account.getUid();
                }

                boolean pushToAccount = true;
                // Example: uid 0 is shown to everyone; uid 42 is shown while account 42 is signed
                // in, and skipped for account 7 or when signed out.
                if (userId > 0 && userId != accountUid) {
                    pushToAccount = false;
                    //当推送的用户id，不等于当前账号id，消息不提示
                }
                // Only id -1 or a push for another user stops here. The Bundle built below
                // supplies the id and ti keys that showNotification reads back, and all of its
                // keys become the extras of the tap intent; getuiData carries the raw JSON for the
                // reward event.
                if (notificationId != -1 && pushToAccount) {

                    pushBundle = new Bundle();
                    pushBundle.putBoolean("isFromGeTui", isFromGeTui);
                    pushBundle.putInt("id", notificationId);
                    pushBundle.putString("ti", title);
                    pushBundle.putInt("uid", userId);
                    pushBundle.putString("getuiData", this.payload);

                    if (!StringUtils.isEmpty(imageUrl)) {
                        // The image file is keyed by notification id, and a stale file from an
                        // earlier push with the same id is deleted before the new download.
                        String filePath = AppPaths.cacheDir + "/getui_img_" + notificationId + ".png";
                        File saveFile = new File(filePath);
                        if (saveFile.exists()) {
                            File deleteFile = new File(filePath);
                            deleteFile.delete();
                        }
                        // With an image, posting waits for the download callback; if the download
                        // fails, no notification is posted for this push.
                        downloadPushImage(imageUrl, "/getui_img_" + notificationId + ".png", pushBundle);
                    } else {
                        // An empty path makes showNotification use the bundled large icon instead
                        // of a downloaded one.
                        showNotification("", pushBundle);
                    }
                }
            }
        }
    }

    /**
     * 推送图片下载
     *
     * @param url
     * @param fileName /getui_img_xxx.png
     */
    private void downloadPushImage(String url, final String fileName, Bundle bundle) {

        // An empty URL does nothing. Otherwise the result string from fetchText is handed to
        // showNotification as the local image path, which that method loads and then deletes.
        if (!StringUtils.isEmpty(url)) {

            // This may be null when no activity is in the foreground; the service itself is then
            // the context the download is saved with.
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();

            ApiClient.getInstance().fetchText(activity != null ? activity : this, url, new DataCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    onDownloadSuccess((String) result);
                }

                public void onDownloadSuccess(String result) {
                    Logger.verbose("GeTuiIntentService", "GeTuiIntentService-downLoadBitmap-onSuccess:" + result);

                    showNotification(result, bundle);
                }

                @Override
                public void onFail(Object result) {
                    onDownloadFailed((String) result);
                }

                public void onDownloadFailed(String errorStr) {
                    Logger.verbose("GeTuiIntentService", "GeTuiIntentService-downLoadBitmap-onFail:" + errorStr);
                }
            });
        }
    }

    /**
     * 检查通知权限，未开启时请求权限；出错时按已开启处理
     */
    public static boolean checkNotificationPermission(final BaseActivity activity, final boolean openSettings, final DataCallback cb) {
        // When DeviceUtils.isOreoOrAbove() is true, the return value is the state before any
        // request. If notifications are off, an asynchronous request starts, false is returned at
        // once, and the final answer reaches cb later. On other devices it returns
        // isNotificationEnabled and never calls cb.
        try {
            if (DeviceUtils.isOreoOrAbove()) {
                boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
                if (enabled) {
                    // The cache flag marks the permission as already requested; showNotification
                    // treats a missing or empty flag as a first request.
                    ReaderApplication.getInstace().mCache.put("firstRequestNotificationPermission", "已申请");
                    if (cb != null) {
                        cb.onSuccess(Boolean.TRUE);
                    }
                } else {
                    // requestNotificationPermission answers only through onSuccess, and only on
                    // Android 13 and above; its dialog path below that never answers, so cb is
                    // then left uncalled.
                    requestNotificationPermission(activity, new DataCallback() {
                        @Override
                        public void onFail(Object result) {
                            onDenied((Boolean) result);
                        }

                        public void onDenied(Boolean result) {
                            if (cb != null) {
                                cb.onSuccess(Boolean.FALSE);
                            }
                        }

                        public void onGranted(Boolean granted) {
                            if (cb != null) {
                                cb.onSuccess(granted);
                            }
                            ReaderApplication.getInstace().mCache.put("firstRequestNotificationPermission",
                                    granted.booleanValue() ? "已申请" : "");
                            // After a denial with openSettings set, the user is sent to the system
                            // page for this app's notification settings.
                            if (!granted && openSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openNotificationSettings(activity);
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            onGranted((Boolean) result);
                        }
                    });
                }
                return enabled;
            }
            return isNotificationEnabled(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is read as notifications enabled, so callers carry on without
            // prompting.
            return true;
        }
    }

    /**
     * 是否打开了通知栏的总开关
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 弹窗 权限请求
     */
    public static void requestNotificationPermission(final BaseActivity activity, final DataCallback cb) {
        // From Android 13 the runtime POST_NOTIFICATIONS permission is requested through the
        // application's privacy-checked flow. Below that there is no runtime permission, so a
        // dialog offers the settings page instead and cb is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String message = "请授予通知权限，才能显示状态栏通知消息，如推送、音频播放器等";
            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(activity, message, new ReaderApplication.PermissionResultCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (cb != null) {
                        cb.onSuccess(granted);
                    }
                }
            }, "android.permission.POST_NOTIFICATIONS");
        } else {
            new AlertDialog.Builder(activity).setTitle("权限请求")
                    .setMessage("请授予通知权限，才能显示状态栏通知消息，如推送、音频播放器等")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openNotificationSettings(activity);
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 跳转到通知设置页面
     */
    public static void openNotificationSettings(BaseActivity activity) {
        try {
            // 跳转到应用的通知管理页面
            Intent intent = new Intent();
            // The extras name the package, the hyrb channel that showNotification creates, and the
            // app uid; the result returns under request code 10021.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, ReaderApplication.getInstace().getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", "hyrb");
            intent.putExtra("app_package", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("app_uid", ReaderApplication.getInstace().getApplicationInfo().uid);
            activity.startActivityForResult(intent, 10021);

        } catch (Exception e) {
            // If the notification settings screen cannot be started, the app details page opens
            // instead with the same request code.
            e.printStackTrace();
            // 其他情况跳转到应用详细设置页面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", ReaderApplication.getInstace().getPackageName(), null));
            activity.startActivityForResult(intent, 10021);
        }
    }

    /**
     * The permission check runs only when a live foreground BaseActivity exists (not, for one, the
     * article editor). The notification is posted afterwards regardless of the check's outcome.
     */
    private void showNotification(String imagePath, Bundle bundle) {

        Activity current = ActivityStackManager.getInstance().getCurrentActivity();
        BaseActivity activity = current instanceof BaseActivity ? (BaseActivity) current : null;

        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
            //判断是否有消息推送权限
            boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            //是否首次请求权限
            String cached = ReaderApplication.getInstace().mCache.getAsString("firstRequestNotificationPermission");
            // Both values are read before the check so the callback can detect a fresh grant: the
            // event fires only when notifications were off, the flag was empty and the answer is
            // true.
            final boolean firstRequested = StringUtils.isNullOrEmpty(cached);
            checkNotificationPermission(activity, true, new DataCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    onGranted((Boolean) result);
                }

                public void onGranted(Boolean changedGranted) {
                    if (changedGranted && (!enabled) && firstRequested) {
                        // The UrlHolder event carries the raw payload of the push that triggered
                        // the prompt.
                        EventBus.getDefault().post(new CommonHolder.UrlHolder(payload));
                    }
                }

                @Override
                public void onFail(Object result) {
                    onDenied((Boolean) result);
                }

                public void onDenied(Boolean result) {
                }
            });
        }

        // The id serves as both the PendingIntent request code and the notification id, so a later
        // push with the same id replaces the earlier notification and its tap intent.
        int id = bundle.getInt("id");
        String title = bundle.getString("ti");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (DeviceUtils.isOreoOrAbove()) {
            // The hyrb channel is created on every post; creating an existing channel id again
            // does not reset the user's settings for it.
            NotificationChannel notificationChannel = NotificationChannelFactory.newChannel("hyrb", "示例新闻", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Tapping starts ReceiveGeTuiData as a service, with every bundle key passed as an extra.
        Intent intent = new Intent(getApplicationContext(), ReceiveGeTuiData.class);

        intent.putExtras(bundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 创建PendingIntent对象,将该对象传入Notification中
        PendingIntent pendingIntent;

        // Android 12 and above require an explicit mutability flag, hence FLAG_IMMUTABLE;
        // FLAG_CANCEL_CURRENT discards any pending intent with the same request code so the extras
        // are current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//android 12
            pendingIntent = PendingIntent.getService(getApplicationContext(), id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getService(getApplicationContext(), id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        //LargeIcon 用来大图标
        //SmallIcon 用来显示小图标
        //Ticker 用来显示应用名称的
        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "hyrb").setContentTitle("示例新闻");

        builder.setContentText(title);

        if (!StringUtils.isEmpty(imagePath)) {
            // The downloaded file is needed only to build the large icon, so it is deleted right
            // after loading.
            Bitmap bitmap = BitmapUtils.loadBitmap(imagePath);
            builder.setLargeIcon(bitmap);
            File deleteFile = new File(imagePath);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        } else {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notifi);
            builder.setLargeIcon(bm);
        }

        // A package-based group key bundles these notifications together when
        // DeviceUtils.shouldGroupNotifications() returns true.
        if (DeviceUtils.shouldGroupNotifications()) {
            builder.setGroupSummary(false);
            builder.setGroup(getPackageName() + "notification_type");
        }
        if (DeviceUtils.supportsNotificationColor()) {
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            builder.setSmallIcon(R.drawable.ic_notifi);
        }

        builder.setTicker("示例新闻");

        builder.setWhen(System.currentTimeMillis());

        builder.setAutoCancel(true);

        builder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle textstyle = new NotificationCompat.BigTextStyle();
        textstyle.setBigContentTitle("示例新闻");
        textstyle.bigText(title);
        builder.setStyle(textstyle);
        textstyle.setBuilder(builder);

        // Priority 2 is NotificationCompat.PRIORITY_MAX. The empty pattern, together with leaving
        // out DEFAULT_VIBRATE below, keeps the notification silent to the touch.
        if (DeviceUtils.isVibrationDisabled()) {
            builder.setPriority(2);
            builder.setVibrate(new long[]{});
        }

        //夜间免打扰开关
        String pushcache = CacheManager.get(ReaderApplication.getInstace()).getAsString("quitepush_cache_");

        //夜间免打扰时只保留指示灯
        if (isNightTime() && "true".equals(pushcache)) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else {
            // Outside quiet hours, or when the switch is not stored as the string true, sound and
            // lights play, plus vibration unless DeviceUtils.isVibrationDisabled() is true.
            builder.setDefaults(Notification.DEFAULT_SOUND | (DeviceUtils.isVibrationDisabled() ? 0 : Notification.DEFAULT_VIBRATE) | Notification.DEFAULT_LIGHTS);
        }

        notification = builder.build();

        // 通过通知管理器将通知显示出来
        notificationManager.notify(id, notification);
        //执行获得积分代码
        if (ReaderApplication.getInstace().configBean.FenceSetting.open_remuneration) {
            // The event carries the raw push JSON from the bundle's getuiData key.
            EventBus.getDefault().post(new CommonHolder.StatusHolder(true, bundle.getString("getuiData")));
        }
    }

    /**
     * 判断当前时间段
     */
    public static boolean isNightTime() {
        // Formats the current local time as HH:mm and parses it back: for example, 03:15 gives
        // hour 3 and minute 15. Any parsing error yields false.
        try {
            //获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String format = formatter.format(new Date());
            System.out.println("当前时间为：" + format);
            int hour = Integer.parseInt(format.substring(0, 2));
            int i = Integer.parseInt(format.substring(3, 5));
            if (hour >= 0 && hour <= 6) {
                return (hour > 0 && hour < 6) || (hour == 0 && i >= 0 && i <= 0) || (hour == 0 && i == 0) || (hour >= 0 && hour == 6 && i <= 0) || (hour >= 0 && hour == 6 && i == 0);
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The client id is only logged; this code neither stores it nor sends it anywhere.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.debug("GeTuiIntentService", "GeTuiIntentService-onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.verbose("GeTuiIntentService", "GeTuiIntentService--pid-->" + pid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.info("GeTuiIntentService", "GeTuiIntentService-onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Notification messages displayed by the SDK itself are only logged; this class posts
     * notifications itself only for pass-through messages.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Logger.info("GeTuiIntentService", "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Logger.info("GeTuiIntentService", "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());

    }

}
