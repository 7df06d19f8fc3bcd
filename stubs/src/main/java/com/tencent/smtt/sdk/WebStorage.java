// Stand-in for Tencent X5 com.tencent.smtt.sdk.WebStorage: hands the work on to android.webkit.WebStorage.
package com.tencent.smtt.sdk;

public class WebStorage {
    private static final WebStorage INSTANCE = new WebStorage();

    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
