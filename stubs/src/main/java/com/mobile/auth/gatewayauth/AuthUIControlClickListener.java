// Stand-in for Aliyun one-key login's com.mobile.auth.gatewayauth.AuthUIControlClickListener: clicks on the login page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
