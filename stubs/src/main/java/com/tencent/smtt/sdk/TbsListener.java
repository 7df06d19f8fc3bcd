// Stand-in for Tencent X5 com.tencent.smtt.sdk.TbsListener: X5 core download/install events.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
