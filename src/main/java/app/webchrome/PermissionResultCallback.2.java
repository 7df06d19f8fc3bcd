package app.webchrome;

import android.app.Activity;
import android.content.Context;

import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;
import toast.ToastHelper;
import permission.PermissionCallback;

import java.util.List;

/**
 * 申请权限回调
 */
class PermissionResultCallback implements PermissionCallback {
    final PermissionClickListener clickListener;

    PermissionResultCallback(PermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionDenied(List list, boolean isDeny) {
        // A denial always refuses the origin first and then explains. When isDeny is true, the
        // user is sent to the system settings.
        clickListener.callback.invoke(clickListener.origin, false, false);
        if (isDeny) {
            ToastHelper.show("被永久拒绝授权，请手动授予权限", (Context) clickListener.fullscreenClient.contextRef.get());
            PermissionHelper.startPermissionSettings((Activity) clickListener.fullscreenClient.contextRef.get(), clickListener.permissions);
        } else {
            ToastHelper.show("没有权限无法选择视频呦", (Context) clickListener.fullscreenClient.contextRef.get());
        }
    }

    @Override
    public void onPermissionGranted(List list, boolean isGranted) {
        // Only a full grant allows the origin. A partial grant refuses and says so, and the final
        // false keeps either answer from being remembered.
        if (isGranted) {
            clickListener.callback.invoke(clickListener.origin, true, false);
        } else {
            clickListener.callback.invoke(clickListener.origin, false, false);
            ToastHelper.show("获取权限成功，部分权限未正常授予", (Context) clickListener.fullscreenClient.contextRef.get());
        }
    }
}
