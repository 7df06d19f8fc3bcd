package app.webchrome;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;

/**
 * 申请权限点击回调
 */
class PermissionClickListener implements DialogInterface.OnClickListener {
    /**
     * When allow is tapped, the geolocation prompt turns into a runtime permission request, and
     * its result goes to PermissionResultCallback.
     */
    final FullscreenChromeClient fullscreenClient;
    final String[] permissions;
    final GeolocationPermissionsCallback callback;
    final String origin;

    PermissionClickListener(FullscreenChromeClient fullscreenClient, String[] permissions, GeolocationPermissionsCallback callback, String origin) {
        this.fullscreenClient = fullscreenClient;
        this.permissions = permissions;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The context is read from the client's weak reference at click time.
        PermissionHelper.with((Context) fullscreenClient.contextRef.get())
                .permission(permissions)
                .request(new PermissionResultCallback(this));
    }
}
