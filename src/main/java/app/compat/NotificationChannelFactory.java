/*
 * Creates a NotificationChannel from the given id, user-visible name and importance through one
 * static factory method that passes them straight to the platform constructor.
 */
package app.compat;

import android.app.NotificationChannel;

/**
 * 通知渠道兼容工厂
 */
public abstract class NotificationChannelFactory {

    /**
     * 获取 新的通知渠道实例
     */
    public static NotificationChannel newChannel(String id,
                                                 CharSequence name,
                                                 int importance) {
        return new NotificationChannel(id, name, importance);
    }

}
