// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.ClientCertRequest.
package com.tencent.smtt.export.external.interfaces;

public interface ClientCertRequest {
    void cancel();
}
