// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.HttpAuthHandler.
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    void cancel();
}
