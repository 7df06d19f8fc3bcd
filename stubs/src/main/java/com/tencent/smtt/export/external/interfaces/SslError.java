// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
