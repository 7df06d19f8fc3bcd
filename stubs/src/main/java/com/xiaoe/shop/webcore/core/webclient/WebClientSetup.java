// Stand-in for the Xiaoe shop web SDK's com.xiaoe.shop.webcore.core.webclient.WebClientSetup (its WebClientConfig and ProgressListener).
package com.xiaoe.shop.webcore.core.webclient;

import android.app.Activity;

import permission.PermissionCallback;

public class WebClientSetup {
    /** Told the page's load progress (0-100) as the chrome client receives it. */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    /** Settings the shop's chrome clients read. */
    public static class WebClientConfig {
        public Activity activity;
        public ProgressListener progressListener;
        public boolean geolocationEnabled;
        public boolean locationFeatureOpen;
        public boolean fileChooserEnabled;
        public boolean fileFeatureOpen;
        /** FileChooserHandler.open option: 0 pick a file, 1 also offer the camera. */
        public int fileChooserOption;
        public PermissionCallback mediaPermissionListener;
    }
}
