// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener: the engine's start-up result (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
