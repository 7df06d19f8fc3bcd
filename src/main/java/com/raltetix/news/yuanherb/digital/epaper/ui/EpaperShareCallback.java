/*
 * Takes the poster text fetched for a share and, on success, hands it with the request URL to the
 * host's poster dialog on the UI thread, as long as the fragment is still attached and the dialog
 * is still open. A failure goes to onResult, which does nothing.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui;

import androidx.fragment.app.FragmentActivity;

import com.raltetix.news.yuanherb.base.BaseActivity;

import callback.DataCallback;

class EpaperShareCallback implements DataCallback {
    final EpaperFragment fragment;
    final FragmentActivity activity;
    final String requestUrl;

    EpaperShareCallback(EpaperFragment fragment, FragmentActivity activity, String requestUrl) {
        this.fragment = fragment;
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object o) {
        updatePosterOnUi((String) o);
    }

    @Override
    public void onFail(Object errorMessage) {
        onResult((String) errorMessage);
    }

    public void onResult(String result) {
    }

    public void updatePosterOnUi(String str) {
        // The fragment check runs on the calling thread and the dialog check later on the UI
        // thread, so a dialog closed in between receives nothing.
        if (fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (((BaseActivity) activity).posterAlertDialog != null && ((BaseActivity) activity).posterAlertDialog.isShowing()) {
                        ((BaseActivity) activity).posterAlertDialog.showPoster(requestUrl, str);
                    }
                }
            });
        }
    }
}
