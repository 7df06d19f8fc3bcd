// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.ConsoleMessage: one JavaScript console line.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    enum MessageLevel { TIP, LOG, WARNING, ERROR, DEBUG }

    String message();

    String sourceId();

    int lineNumber();

    MessageLevel messageLevel();
}
