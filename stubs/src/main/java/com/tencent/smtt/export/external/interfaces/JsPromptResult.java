// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.JsPromptResult: answers a JavaScript prompt.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
