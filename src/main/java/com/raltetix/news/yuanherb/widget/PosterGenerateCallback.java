/*
 * Handles the text result of the poster request started by ShareRouteHorizotalList.generatePoster.
 * On failure it shows a retry toast and closes both the owner's loading dialog and the poster
 * dialog; on success it passes the text to PosterShowRunnable on the UI thread.
 */
package com.raltetix.news.yuanherb.widget;

import callback.DataCallback;
import toast.ToastUtils;

class PosterGenerateCallback implements DataCallback<String> {
    final ShareRouteHorizotalList owner;
    final PosterAlertDialog dialog;
    final String posterUrl;

    PosterGenerateCallback(ShareRouteHorizotalList owner, PosterAlertDialog dialog, String url) {
        this.owner = owner;
        this.dialog = dialog;
        this.posterUrl = url;
    }

    @Override
    public void onFail(String message) {
        handleFailure(message);
    }

    @Override
    public void onSuccess(String content) {
        handleSuccess(content);
    }

    @Override
    public void onStart() {
    }

    public void handleFailure(String message) {
        ToastUtils.show("海报生成失败，请重试");
        if (owner.loadingDialog != null) owner.loadingDialog.dismiss();
        if (dialog != null) dialog.dismiss();
    }

    public void handleSuccess(String content) {
        // If the owner has no context or no activity, the result is dropped and the poster dialog
        // is left as it is.
        if (owner.context == null || owner.activity == null) return;
        owner.activity.runOnUiThread(new PosterShowRunnable(this, content));
    }
}
