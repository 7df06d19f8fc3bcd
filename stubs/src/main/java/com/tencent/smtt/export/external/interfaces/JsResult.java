// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.JsResult: answers a JavaScript dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
