// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.PermissionRequest: a page asking for a device resource.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface PermissionRequest {
    Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
