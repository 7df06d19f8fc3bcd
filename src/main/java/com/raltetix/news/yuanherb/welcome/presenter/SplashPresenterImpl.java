/*
 * Drives the splash screen through the config download. startSplashDownload shows loading and
 * launches SplashDownloadService with a ResultReceiver, and the receiver turns DownloadProgress
 * codes into flag updates and view calls. Once the config has arrived and no data error is
 * flagged, the view is given the downloaded config. release detaches the view, so later results
 * make no view calls.
 */
package com.raltetix.news.yuanherb.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;

import logging.Logger;
import splash.SplashView;

public class SplashPresenterImpl implements SplashPresenter {
    private Context context;
    private static final String TAG = "SplashPresenterImpl";
    private boolean isConfigDownloaded = false;//是否下载完成 config
    /**
     * Starts true and is only written and logged. The ready check does not read it.
     */
    private boolean isColumnDownloaded = true;//是否下载完成 column list
    private boolean isNetError = false;
    private boolean isDataError = false;
    private SplashDownloadReceiver downloadReceiver;
    private SplashView view;

    private ConfigResponse splashConfig;

    public SplashPresenterImpl(Context context, SplashView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void startSplashDownload() {
        view.showLoading();
        // The Handler binds to the calling thread's looper, so the service's results are delivered
        // on that thread.
        downloadReceiver = new SplashDownloadReceiver(new Handler());

        Intent workIntent = new Intent(
                ReaderApplication.getInstace().getApplicationContext(),
                SplashDownloadService.class);
        // The key receiver must match the extra that SplashDownloadService reads.
        workIntent.putExtra("receiver", downloadReceiver);
        context.startService(workIntent);

    }

    private void onConfigReady() {
        if (null != view) {
            view.hideLoading();
            // If the 202 bundle carried no config, loading is still hidden but no splash data is
            // loaded.
            if(splashConfig!=null){
                if (view != null) {
                    view.loadSplashData(splashConfig);
                }
            }

        }
    }

    /**
     * Sends result code 0, which matches no branch in onReceiveResult, then drops the view so
     * later results cannot reach it.
     */
    public void release() {
        if (downloadReceiver != null) {
            downloadReceiver.send(0, new Bundle());
        }

        if (null != view) {
            view = null;
        }
    }

    @SuppressLint("ParcelCreator")
    private class SplashDownloadReceiver extends ResultReceiver {
        private SplashDownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only code 8344 changes flags. Any other code goes straight to the log and the ready
            // check with the flags unchanged.
            if (resultCode == 8344) {
                int downloadProgress = resultData
                        .getInt("DownloadProgress");
                if (downloadProgress == 207) {
                    //config asks to close app
                    isDataError = true;
                    if (null != view) view.showCloseApp();
                }
                else if (downloadProgress == 202) {
                    //config successful
                    isConfigDownloaded = true;
                    // A success clears an earlier data error, so a 206 followed by a 202 still
                    // reaches onConfigReady.
                    isDataError = false;
                    splashConfig= (ConfigResponse) resultData.getSerializable("configResponse") ;
                }
                else if (downloadProgress == 204) {
                    //column successful
                    isColumnDownloaded = true;
                } else if (downloadProgress == 205) {
                    //net failure
                    isNetError = true;
                    if (null != view) view.showNetError();
                } else if (downloadProgress == 206) {
                    //config failure
                    isDataError = true;
                    if (null != view) view.showError(context.getString(R.string.loading_error));
                }
            }

            String state = "isConfigDownload=" + isConfigDownloaded +
                    ", isTemplateDownload=" + ", isColumnDownload=" + isColumnDownloaded +
                    ", isDataError=" + isDataError + ", isNetError=" + isNetError;
            Logger.d(TAG, TAG + ", " + state);
            // Rechecked on every result, so once config is ready, any later result that does not
            // set a data error, such as 204, calls onConfigReady again.
            if (isConfigDownloaded && !isDataError) {
                onConfigReady();
            }
        }
    }
}
