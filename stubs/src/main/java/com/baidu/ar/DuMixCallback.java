// Stand-in for Baidu DuMix AR's com.baidu.ar.DuMixCallback: the AR engine's life cycle.
package com.baidu.ar;

public interface DuMixCallback {
    void onSetup(boolean success, DuMixInput input, DuMixOutput output);

    void onRelease();

    void onCaseCreate(boolean success, String caseDir, String iniPath);

    void onCaseDestroy();

    void onError(DuMixErrorType errorType, String errorMsg, String errorInfo);
}
