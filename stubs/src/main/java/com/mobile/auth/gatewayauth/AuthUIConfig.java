// Stand-in for Aliyun one-key login's com.mobile.auth.gatewayauth.AuthUIConfig: how the login page looks (kept, never
// shown: the stand-in login page is never available).
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            return put("appPrivacyOne", new Object[]{v0, v1});
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            return put("appPrivacyTwo", new Object[]{v0, v1});
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            return put("appPrivacyColor", new Object[]{v0, v1});
        }

        public Builder setWebNavColor(int v0) {
            return put("webNavColor", v0);
        }

        public Builder setWebViewStatusBarColor(int v0) {
            return put("webViewStatusBarColor", v0);
        }

        public Builder setNavHidden(boolean v0) {
            return put("navHidden", v0);
        }

        public Builder setPrivacyTextSizeDp(int v0) {
            return put("privacyTextSizeDp", v0);
        }

        public Builder setSwitchAccTextSizeDp(int v0) {
            return put("switchAccTextSizeDp", v0);
        }

        public Builder setSwitchAccTextColor(int v0) {
            return put("switchAccTextColor", v0);
        }

        public Builder setSwitchOffsetY(int v0) {
            return put("switchOffsetY", v0);
        }

        public Builder setStatusBarUIFlag(int v0) {
            return put("statusBarUIFlag", v0);
        }

        public Builder setNavText(String v0) {
            return put("navText", v0);
        }

        public Builder setNavColor(int v0) {
            return put("navColor", v0);
        }

        public Builder setLogoHidden(boolean v0) {
            return put("logoHidden", v0);
        }

        public Builder setHiddenLoading(boolean v0) {
            return put("hiddenLoading", v0);
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            return put("logBtnToastHidden", v0);
        }

        public Builder setSloganHidden(boolean v0) {
            return put("sloganHidden", v0);
        }

        public Builder setPackageName(String v0) {
            return put("packageName", v0);
        }

        public Builder setSloganOffsetY(int v0) {
            return put("sloganOffsetY", v0);
        }

        public Builder setNumFieldOffsetY(int v0) {
            return put("numFieldOffsetY", v0);
        }

        public Builder setSwitchAccHidden(boolean v0) {
            return put("switchAccHidden", v0);
        }

        public Builder setSwitchAccText(String v0) {
            return put("switchAccText", v0);
        }

        public Builder setPrivacyState(boolean v0) {
            return put("privacyState", v0);
        }

        public Builder setUncheckedImgDrawable(Drawable v0) {
            return put("uncheckedImgDrawable", v0);
        }

        public Builder setCheckedImgDrawable(Drawable v0) {
            return put("checkedImgDrawable", v0);
        }

        public Builder setLightColor(boolean v0) {
            return put("lightColor", v0);
        }

        public Builder setStatusBarColor(int v0) {
            return put("statusBarColor", v0);
        }

        public Builder setStatusBarHidden(boolean v0) {
            return put("statusBarHidden", v0);
        }

        public Builder setNumberSizeDp(int v0) {
            return put("numberSizeDp", v0);
        }

        public Builder setNumberColor(int v0) {
            return put("numberColor", v0);
        }

        public Builder setAuthPageActIn(String v0, String v1) {
            return put("authPageActIn", new Object[]{v0, v1});
        }

        public Builder setAuthPageActOut(String v0, String v1) {
            return put("authPageActOut", new Object[]{v0, v1});
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            return put("vendorPrivacyPrefix", v0);
        }

        public Builder setVendorPrivacySuffix(String v0) {
            return put("vendorPrivacySuffix", v0);
        }

        public Builder setLogoImgPath(String v0) {
            return put("logoImgPath", v0);
        }

        public Builder setNavReturnImgDrawable(Drawable v0) {
            return put("navReturnImgDrawable", v0);
        }

        public Builder setLogBtnBackgroundDrawable(Drawable v0) {
            return put("logBtnBackgroundDrawable", v0);
        }

        public Builder setLogBtnText(String v0) {
            return put("logBtnText", v0);
        }

        public Builder setScreenOrientation(int v0) {
            return put("screenOrientation", v0);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
