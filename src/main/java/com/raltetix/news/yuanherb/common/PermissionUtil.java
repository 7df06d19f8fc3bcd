/*
 * Handles runtime permissions. hasPermissions is true only when every permission is granted.
 * requestPermissions asks the system, first showing the caller's rationale in a dialog when the
 * system says one is due. onRequestPermissionsResult is fed the activity's result and splits it
 * into granted and denied for a PermissionListener. Cancelling the rationale dialog reports a
 * denial only to an activity that implements PermissionListener itself.
 */
package com.raltetix.news.yuanherb.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks, requests (with the caller's rationale shown first when the system
 * says the user should see why), and the sorting of a request's result into granted and denied
 * for a PermissionListener.
 */
public class PermissionUtil {

    /**
     * For one result, onPermissionsGranted comes first (only if anything was granted), then
     * exactly one of onPermissionsAllGranted or onPermissionsDenied.
     */
    public interface PermissionListener {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsAllGranted();

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * Stops at the first missing permission; with no permissions the loop never runs and the
     * result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... permissions) {
        // A rationale is due if the system wants one for at least one permission, so the flags are
        // OR-ed over all of them.
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // If no rationale is due, or the rationale text is null or empty, the system request is
        // made at once with no dialog.
        if (!explain || rationale == null || rationale.length() == 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }
        // setCancelable(false) forces a button press, so the user either goes on to the system
        // request or the permissions are reported as denied.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On cancel, all requested permissions are reported as denied, but only if
                        // the activity is a PermissionListener; otherwise no callback happens.
                        if (activity instanceof PermissionListener) {
                            ((PermissionListener) activity).onPermissionsDenied(requestCode, Arrays.asList(permissions));
                        }
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // Example: permissions [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] gives granted
        // [CAMERA] and denied [RECORD_AUDIO]. A permission with no matching entry in a shorter
        // grantResults counts as denied.
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        // An empty permissions array leaves both lists empty, so it is reported as all granted
        // with no other callback.
        if (denied.isEmpty()) {
            listener.onPermissionsAllGranted();
        } else {
            listener.onPermissionsDenied(requestCode, denied);
        }
    }
}
