/*
 * Turns the outcome of the runtime permission request into the page's geolocation answer, using
 * the dialog listener's callback, context and permission list.
 */
package app.webchrome;

import android.app.Activity;

import java.util.List;

import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;
import toast.ToastHelper;
import permission.PermissionCallback;

/**
 * 申请权限回调
 * Turns the runtime permission result into the page's geolocation answer. Every path invokes
 * callback once, with retain false.
 */
class PermissionResultCallback implements PermissionCallback{

    /**
     * Supplies the answer callback, the context for toasts and the permission list used for the
     * settings screen.
     */
    private final PermissionClickListener clickListener;

    PermissionResultCallback(PermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDenied(List permissions, boolean denyForever) {
        // The page is answered first, so the denial reaches it even if showing the toast or
        // opening settings fails.
        clickListener.invoke(false, false);
        if (denyForever) {
            ToastHelper.show("被永久拒绝授权，请手动授予权限", clickListener.context());
            // The listener's context is cast to Activity here, so this path requires an Activity
            // context.
            PermissionHelper.openPermissionSettings((Activity) clickListener.context(), clickListener.permissions);
        } else {
            ToastHelper.show("没有权限无法选择视频呦", clickListener.context());
        }
    }

    @Override
    public void onGranted(List permissions, boolean allGranted) {
        // A partial grant counts as a denial: the page receives false even though some permissions
        // were granted.
        if (allGranted) {
            clickListener.invoke(true, false);
        } else {
            clickListener.invoke(false, false);
            ToastHelper.show("获取权限成功，部分权限未正常授予", clickListener.context());
        }
    }
}
