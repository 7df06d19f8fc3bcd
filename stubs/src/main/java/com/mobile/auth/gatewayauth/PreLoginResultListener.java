// Stand-in for Aliyun one-key login's com.mobile.auth.gatewayauth.PreLoginResultListener.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
