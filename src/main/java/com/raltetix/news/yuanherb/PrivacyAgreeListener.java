/*
 * Carries a pending permission request across the privacy dialog. When the user agrees, it runs
 * the activity's SDK setup and phone-state check, then shows the permission dialog for the saved
 * permission. That dialog's outcome returns through PermissionDialogCallback.
 */
package com.raltetix.news.yuanherb;

import com.raltetix.news.yuanherb.base.BaseActivity;

class PrivacyAgreeListener implements BaseActivity.OnPrivacyClickListener {
    final ReaderApplication application;
    final BaseActivity activity;
    final String permission;
    final ReaderApplication.PermissionResultCallback callback;
    final String[] permissions;

    PrivacyAgreeListener(ReaderApplication application, BaseActivity activity, String permission, ReaderApplication.PermissionResultCallback callback, String[] permissions) {
        this.application = application;
        this.activity = activity;
        this.permission = permission;
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public void onPrivacyResult(boolean isAgree) {
        // A refusal skips all three steps, so the permission dialog never appears and the caller's
        // callback is not called.
        if (isAgree) {
            activity.initSDKMethod();
            activity.checkReadPhoneStatusPermissions();
            activity.showPermissionDialog(permission, new PermissionDialogCallback(this), permissions);
        }
        // Runs on both answers, so the activity's reference to the privacy dialog is cleared
        // either way.
        activity.materialPrivacyDialog = null;
    }
}
