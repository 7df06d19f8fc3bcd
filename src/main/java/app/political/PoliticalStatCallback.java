/*
 * Handles the statistics reply for one politicalId. It decrypts with the nonce and deviceID from
 * PoliticalStatTask and requires the success and msg keys. It then retries through loadStat after
 * a token failure, reports an error, or parses the info field for the view. Retries count against
 * the presenter's tokenRetryCount, which the catalog, details and my-list requests share.
 */
package app.political;

import cache.CacheManager;
import logging.Logger;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.political.model.PoliticalStatResponse;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PoliticalStatCallback implements Callback {
    final PoliticalStatTask task;
    final String nonce;
    final String deviceID;

    PoliticalStatCallback(PoliticalStatTask task, String nonce, String deviceID) {
        this.task = task;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Common failure exit; onResponse calls it with null arguments, and with no view it does
        // nothing.
        if (task.presenter.view != null) {
            task.presenter.view.showError("");
            task.presenter.view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }

        String resultStr = response.body().toString();
        // An empty body is reported to the view as a failure.
        if (StringUtils.isEmptyString(resultStr)) {
            onFailure(null, null);
            return;
        }

        String retdata;
        try {
            retdata = StringUtils.decryptResponse(nonce, deviceID, resultStr);
            JSONObject object = new JSONObject(retdata);
            // A missing key is handled the same way as a transport error.
            if (!object.has("success") || !object.has("msg")) {
                onFailure(null, null);
                return;
            }
            if (!object.optBoolean("success")) {
                if (CommonUtils.isTokenKey(object.optString("msg")) && task.presenter.tokenRetryCount < 3) {
                    task.presenter.tokenRetryCount++;
                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                    // The token retry is limited by a counter and repeats the same politicalId.
                    task.presenter.loadStat(task.politicalId);
                } else {
                    // Example: with tokenRetryCount at 3, another token failure resets the count
                    // to 0 and shows the error instead of starting a fourth reload.
                    task.presenter.tokenRetryCount = 0;
                    onFailure(null, null);
                }
            } else {
                task.presenter.tokenRetryCount = 0;
                // A success without an info field resets the count but makes no view call at all,
                // not even hideLoading.
                if (task.presenter.view != null && object.has("info")) {
                    PoliticalStatResponse args = PoliticalStatResponse.PoliticalStatFromData(object.optString("info"));
                    task.presenter.view.getPoliticalStat(args);
                    task.presenter.view.hideLoading();
                }
            }
        } catch (Exception ex) {
            // Decryption, parsing and view calls all sit in the try, so any throw from them
            // becomes onFailure after a debug log.
            Logger.logDebug("JSON", "JSON:" + ex.getMessage());
            onFailure(null, null);
        }
    }
}
