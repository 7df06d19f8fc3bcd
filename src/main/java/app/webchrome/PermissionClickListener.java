package app.webchrome;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;

import java.lang.ref.WeakReference;

/**
 * 申请权限点击回调
 * Allow button of the location dialog, for VideoChromeClient (platform callback) and
 * FullscreenChromeClient (X5 callback). Its package-visible fields are read back by
 * PermissionResultCallback once the system request returns.
 */
class PermissionClickListener implements DialogInterface.OnClickListener{

    final VideoChromeClient videoClient;
    final FullscreenChromeClient fullscreenClient;
    final String[] permissions;
    final GeolocationPermissions.Callback callback;
    final GeolocationPermissionsCallback x5Callback;
    final String origin;

    PermissionClickListener(VideoChromeClient videoClient, String[] permissions, GeolocationPermissions.Callback callback, String origin) {

        this.videoClient = videoClient;
        this.fullscreenClient = null;
        this.permissions = permissions;
        this.callback = callback;
        this.x5Callback = null;
        this.origin = origin;
    }

    /**
     * When allow is tapped, the geolocation prompt turns into a runtime permission request, and
     * its result goes to PermissionResultCallback.
     */
    PermissionClickListener(FullscreenChromeClient fullscreenClient, String[] permissions, GeolocationPermissionsCallback callback, String origin) {
        this.videoClient = null;
        this.fullscreenClient = fullscreenClient;
        this.permissions = permissions;
        this.callback = null;
        this.x5Callback = callback;
        this.origin = origin;
    }

    // The context is read from the client's weak reference at call time.
    Context context() {
        WeakReference ref = videoClient != null ? videoClient.activityRef : fullscreenClient.contextRef;
        return (Context) ref.get();
    }

    // Answers the page through whichever callback this listener was made with.
    void invoke(boolean allow, boolean retain) {
        if (callback != null) {
            callback.invoke(origin, allow, retain);
        } else {
            x5Callback.invoke(origin, allow, retain);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is closed before the system request, and the outcome reaches callback only
        // through PermissionResultCallback.
        PermissionHelper.with(context()).permissions(permissions).request(new PermissionResultCallback(this));
    }
}
