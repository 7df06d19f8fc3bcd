package app.request;

import com.raltetix.news.yuanherb.common.AppPaths;

import java.io.File;

import logging.Logger;

import okhttp3.ResponseBody;

import retrofit2.Response;

// Writes the downloaded body to a file off the calling thread.
class DownloadRunnable implements Runnable {
    DownloadRunnable(DownloadCallback downloadCallback, Response response) {
        this.download = downloadCallback;
        this.response = response;
    }
    final DownloadCallback download;
    final Response response;

    /**
     * Runs on a worker thread, so onSuccess and onFail are called off the main thread. Success
     * passes the file path; a null or missing file reports "".
     */
    @Override
    public void run() {
        File file;
        if (this.download.useInternal) {
            file = AppPaths.saveStreamInternal(this.download.savePath, ((ResponseBody) this.response.body()).byteStream(), this.download.overwrite);
        } else {
            file = AppPaths.saveStream(this.download.savePath, ((ResponseBody) this.response.body()).byteStream(), this.download.overwrite);
        }
        if (file == null || !file.exists()) {
            Logger.d("downloadFile", "-downloadFile-1");
            this.download.callback.onFail("");
            return;
        }
        Logger.d("downloadFile", "-downloadFile-0" + file.getAbsolutePath());
        this.download.callback.onSuccess(file.getPath());
    }
}
