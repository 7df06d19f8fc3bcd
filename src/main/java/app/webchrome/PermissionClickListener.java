package app.webchrome;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;

/**
 * Allow button of the location dialog. Its package-visible fields are read back by
 * PermissionResultCallback once the system request returns.
 */
class PermissionClickListener implements DialogInterface.OnClickListener{

    final VideoChromeClient videoClient;
    final String[] permissions;
    final GeolocationPermissions.Callback callback;
    final String origin;

    PermissionClickListener(VideoChromeClient videoClient, String[] permissions, GeolocationPermissions.Callback callback, String origin) {

        this.videoClient = videoClient;
        this.permissions = permissions;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is closed before the system request, and the outcome reaches callback only
        // through PermissionResultCallback.
        PermissionHelper.with((Context) videoClient.activityRef.get()).permissions(permissions).request(new PermissionResultCallback(this));
    }
}
