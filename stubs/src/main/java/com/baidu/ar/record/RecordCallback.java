// Stand-in for Baidu DuMix AR's com.baidu.ar.record.RecordCallback.
package com.baidu.ar.record;

public interface RecordCallback {
    void onRecorderStart(boolean success);

    void onRecorderProcess(int progress);

    void onRecorderComplete(boolean success, String result);
}
