/*
 * Adapts a permission dialog's generic callback to the listener's result callback. Success passes
 * the dialog's Boolean on. Failure first sends the user to settings for that permission and then
 * reports false.
 */
package com.raltetix.news.yuanherb;

import callback.DataCallback;

class PermissionDialogCallback implements DataCallback {
    final PrivacyAgreeListener listener;

    PermissionDialogCallback(PrivacyAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    /**
     * The cast assumes the dialog delivers a Boolean as its data.
     */
    @Override
    public void onSuccess(Object data) {
        onPermissionGranted((Boolean) data);
    }

    @Override
    public void onFail(Object data) {
        onPermissionDenied((Boolean) data);
    }

    public void onPermissionGranted(Boolean boolR) {
        if (listener.callback != null) {
            listener.callback.onResult(boolR);
        }
    }

    public void onPermissionDenied(Boolean boolR) {
        listener.activity.onPermissionsGoSetting(listener.permission);
        if (listener.callback != null) {
            listener.callback.onResult(false);
        }
    }
}
