package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.Toast;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Checks that the installed app is signed with the expected certificate: the SHA-1 of each
 * signing certificate (hex, case and ":" separators ignored) is compared with the configured
 * SignSHA1. A repackaged app fails the check, is told so and closes.
 */
public class SignatureChecker {

    private final Activity activity;
    private final String expectedSha1;

    public SignatureChecker(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1 == null ? "" : expectedSha1.replace(":", "").trim().toUpperCase(Locale.ROOT);
    }

    public boolean isSignatureValid() {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format(Locale.ROOT, "%02X", b));
                }
                if (hex.toString().equals(expectedSha1)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** Tells the user the app is not the genuine one and closes it. */
    public void handleInvalidSignature() {
        Toast.makeText(activity, "应用签名校验失败，请从官方渠道下载安装", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
