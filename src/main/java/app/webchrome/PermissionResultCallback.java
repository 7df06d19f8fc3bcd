package app.webchrome;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;
import toast.ToastHelper;
import permission.PermissionCallback;

/**
 * Turns the runtime permission result into the page's geolocation answer. Every path invokes
 * callback once, with retain false.
 */
class PermissionResultCallback implements PermissionCallback{

    private final PermissionClickListener clickListener;

    PermissionResultCallback(PermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDenied(List permissions, boolean denyForever) {
        // The page is denied before any toast. A permanent denial also opens the settings screen,
        // since the system dialog will not appear again.
        clickListener.callback.invoke(clickListener.origin, false, false);
        if (denyForever) {
            ToastHelper.show("被永久拒绝授权，请手动授予权限", (Context) clickListener.videoClient.activityRef.get());
            PermissionHelper.openPermissionSettings((Activity) clickListener.videoClient.activityRef.get(), clickListener.permissions);
        } else {
            ToastHelper.show("没有权限无法选择视频呦", (Context) clickListener.videoClient.activityRef.get());
        }
    }

    @Override
    public void onGranted(List permissions, boolean allGranted) {
        // Partial grants count as a denial for the page.
        if (allGranted) {
            clickListener.callback.invoke(clickListener.origin, true, false);
        } else {
            clickListener.callback.invoke(clickListener.origin, false, false);
            ToastHelper.show("获取权限成功，部分权限未正常授予", (Context) clickListener.videoClient.activityRef.get());
        }
    }
}
