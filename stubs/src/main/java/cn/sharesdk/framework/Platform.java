// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one share/sign-in platform. With no platform SDK behind it,
// every share and every sign-in reports (on the main thread) that the user cancelled.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What to share. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int type) { params.put("shareType", type); }

        public void setTitle(String title) { params.put("title", title); }

        public void setTitleUrl(String url) { params.put("titleUrl", url); }

        public void setText(String text) { params.put("text", text); }

        public void setUrl(String url) { params.put("url", url); }

        public void setImageUrl(String url) { params.put("imageUrl", url); }

        public void setImagePath(String path) { params.put("imagePath", path); }

        public void setImageData(Bitmap bitmap) { params.put("imageData", bitmap); }

        public void setSite(String site) { params.put("site", site); }

        public void setSiteUrl(String url) { params.put("siteUrl", url); }

        public void setWxUserName(String name) { params.put("wxUserName", name); }

        public void setWxPath(String path) { params.put("wxPath", path); }

        public void setWxMiniProgramType(int type) { params.put("wxMiniProgramType", type); }

        public void setWxWithShareTicket(boolean with) { params.put("wxWithShareTicket", with); }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    public abstract String getName();

    /** Package of the platform's own app, used to tell whether it is installed. */
    protected abstract String clientPackage();

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored, but nothing in this stub reads it; in ShareSDK, turning SSO off makes
     * sign-in use the web page instead of the platform's installed app.
     */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    private void cancelled(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(Platform.this, action);
            }
        });
    }

    /** Never: the stand-in signs no one in. */
    public boolean isAuthValid() {
        return false;
    }

    /** Authorisation: reported as cancelled. */
    public void authorize() {
        cancelled(ACTION_AUTHORIZING);
    }

    /** Sign-in: reported as cancelled. */
    public void showUser(String account) {
        cancelled(ACTION_USER_INFOR);
    }

    /** Share: reported as cancelled. */
    public void share(ShareParams params) {
        cancelled(ACTION_SHARE);
    }

    /**
     * removeCookie is ignored here, and only the stored user values are cleared; ShareSDK also
     * clears the platform's web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Whether the platform's app is installed on the device. */
    public void isClientValid(final ShareSDKCallback<Boolean> callback) {
        final boolean installed = isInstalled();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(installed);
            }
        });
    }

    private boolean isInstalled() {
        String pkg = clientPackage();
        if (pkg == null || MobSDK.getContext() == null) return false;
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
