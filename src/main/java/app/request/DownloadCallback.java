/*
 * Receives the download response from downloadUrl and reports onFail("") at once when the
 * response, its body or the byte stream is missing. Otherwise a new DownloadRunnable thread writes
 * the stream to savePath, using AppPaths.saveStreamInternal or saveStream as useInternal selects,
 * with the overwrite flag. The DataCallback is called without null checks here, so downloadUrl
 * must be given a non-null one.
 */
package app.request;

import callback.DataCallback;

import logging.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Callback object passed to apiService.download(...) in ApiClient.downloadUrl.
class DownloadCallback implements Callback {
    DownloadCallback(ApiClient apiClient, boolean useInternal, String savePath, boolean overwrite, DataCallback dataCallback) {
        this.apiClient = apiClient;
        this.useInternal = useInternal;
        this.savePath = savePath;
        this.overwrite = overwrite;
        this.callback = dataCallback;
    }
    final ApiClient apiClient;
    final DataCallback callback;
    final boolean overwrite;
    final String savePath;
    final boolean useInternal;

    @Override
    public void onFailure(final Call call, final Throwable th) {
        this.callback.onFail("");
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (response == null || response.body() == null || ((ResponseBody) response.body()).byteStream() == null) {
            this.callback.onFail("");
            return;
        }
        Logger.d("downloadFile", "downloadFile-onResponse-" + ((ResponseBody) response.body()).byteStream());
        new Thread(new DownloadRunnable(this, response)).start();
    }
}
