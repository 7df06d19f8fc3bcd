// Stand-in for Tencent X5 com.tencent.smtt.sdk.ValueCallback: also a platform ValueCallback, so it is handed on as is.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
