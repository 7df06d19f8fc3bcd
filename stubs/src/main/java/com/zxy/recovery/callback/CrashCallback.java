// Stand-in for Recovery's crash callback (com.zxy.recovery.callback), named as the app calls it.
package com.zxy.recovery.callback;

public interface CrashCallback {
    void onStackTrace(String stackTrace);

    void onCause(String cause);

    void onException(String exception, String throwClassName, String throwMethodName, int throwCodeLink);

    void onThrowable(Throwable throwable);
}
