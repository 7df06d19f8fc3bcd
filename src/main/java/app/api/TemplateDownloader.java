/*
 * Retrofit callback for the template download. It checks that the response has a body stream, then
 * passes the response to TemplateSaveTask on a new thread, so writing and unpacking run outside
 * the callback. A missing response, body or stream and any network failure are reported as
 * onFail("").
 */
package app.api;

import callback.DataCallback;
import logging.Logger;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TemplateDownloader implements Callback {
    final ColumnRepository repository;
    final DataCallback callback;
    final String templateName;

    TemplateDownloader(ColumnRepository repository, DataCallback callback, String templateName) {
        this.repository = repository;
        this.callback = callback;
        this.templateName = templateName;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (callback != null)
            callback.onFail("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null
                || response.body() == null
                || ((ResponseBody) response.body()).byteStream() == null) {
            if (callback != null)
                callback.onFail("");
            return;
        }
        Logger.debug(
                "downloadTemplateFile",
                "downloadTemplateFile-onResponse-" + ((ResponseBody) response.body()).byteStream()
        );
        // Starts a new thread for each response. The caller's callback is later invoked from that
        // thread.
        new Thread(new TemplateSaveTask(this, response)).start();
    }
}
