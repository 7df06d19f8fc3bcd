// Stand-in for the Xiaoe shop web SDK's FileChooserHandler: lets the user pick a file for the page through the
// platform's chooser; the result comes back through XiaoEWeb.onActivityResult.
package com.xiaoe.shop.webcore.core.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import android.webkit.ValueCallback;
import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;

import permission.PermissionCallback;

public class FileChooserHandler {
    public static final int REQUEST_CODE = 0x5f;
    private static FileChooserParams pending;

    /** What the page asked for and where the answer goes (a platform or an X5 callback). */
    public static class FileChooserParams {
        public final ValueCallback callback;
        private final boolean multiple;
        private final String[] acceptTypes;

        public FileChooserParams(ValueCallback<Uri> single, ValueCallback<Uri[]> multiple, String[] acceptTypes) {
            this.callback = multiple != null ? multiple : single;
            this.multiple = multiple != null;
            this.acceptTypes = acceptTypes;
        }

        public FileChooserParams(ValueCallback<Uri> single, String acceptType) {
            this(single, null, new String[]{acceptType});
        }
    }

    private final FileChooserParams params;
    private final Context context;

    public FileChooserHandler(FileChooserParams params, Context context) {
        this.params = params;
        this.context = context;
    }

    /** Opens the chooser; option 1 also offers the camera. */
    public void open(int option) {
        String type = params.acceptTypes == null || params.acceptTypes.length == 0 || params.acceptTypes[0] == null
                || params.acceptTypes[0].isEmpty() ? "*/*" : params.acceptTypes[0];
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        Intent chooser = Intent.createChooser(pick, null);
        if (option == 1) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        if (!(context instanceof Activity)) {
            params.callback.onReceiveValue(null);
            return;
        }
        pending = params;
        ((Activity) context).startActivityForResult(chooser, REQUEST_CODE);
    }

    /** Asks for the storage and camera permissions first, then opens the chooser; refused, the page gets no file. */
    public void show(final PermissionCallback listener) {
        PermissionHelper.with(context).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List permissions, boolean allGranted) {
                        if (listener != null) listener.onGranted(permissions, allGranted);
                        open(allGranted ? 1 : 0);
                    }

                    @Override
                    public void onDenied(List permissions, boolean denyForever) {
                        if (listener != null) listener.onDenied(permissions, denyForever);
                        params.callback.onReceiveValue(null);
                    }
                });
    }

    /** Hands a chooser result to the page that asked; false when it was not ours. */
    @SuppressWarnings("unchecked")
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) return false;
        FileChooserParams p = pending;
        pending = null;
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (p.multiple) p.callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        else p.callback.onReceiveValue(uri);
        return true;
    }
}
