// Stand-in for the permission callback of the Xiaoe shop web SDK's PermissionHelper (permission.PermissionCallback).
package permission;

import java.util.List;

public interface PermissionCallback {
    void onGranted(List permissions, boolean allGranted);

    void onDenied(List permissions, boolean denyForever);
}
