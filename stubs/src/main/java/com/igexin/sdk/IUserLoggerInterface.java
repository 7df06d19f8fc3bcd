// Stand-in for Getui's com.igexin.sdk.IUserLoggerInterface: receives the push SDK's log lines.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}
