/*
 * Turns the reply to a request for the user's own list into view updates. MyPoliticalListTask
 * enqueues this callback with the nonce and deviceID it sent, and onResponse uses them to decrypt
 * the body before reading it as JSON. A token-related failure removes the cached app token and
 * asks the presenter to restart the same load, counting attempts in the presenter's shared
 * tokenRetryCount. Every other outcome either hands the page to the view or ends in onFailure.
 */
package app.political;

import cache.CacheManager;
import logging.Logger;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the user's own list. There is no empty-page refetch, and token retries are limited by
 * a counter.
 */
class MyPoliticalListCallback implements Callback {
    /**
     * The task that sent the request; its cursor and category feed the retry, and its presenter
     * holds the view and the counters.
     */
    final MyPoliticalListTask task;
    final String nonce;
    final String deviceID;

    MyPoliticalListCallback(MyPoliticalListTask task, String nonce, String deviceID) {
        this.task = task;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // onResponse calls this with null arguments, so it reads neither; with no view attached it
        // does nothing.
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
        // Decryption sits before the try below, so an exception thrown here is not handled by that
        // catch.
        String retdata = StringUtils.decryptResponse(nonce, deviceID, resultStr);
        // An empty decrypted payload is treated as a failure.
        if (StringUtils.isEmptyString(retdata)) {
            onFailure(null, null);
            return;
        }

        try {
            JSONObject object = new JSONObject(retdata);
            if (!object.has("success") || !object.has("msg")) {
                onFailure(null, null);
                return;
            }

            boolean success = object.optBoolean("success");
            // A missing haveMore reads as true; a missing rowNumber or lastFileID becomes -1 and
            // reaches the view unchanged.
            boolean haveMore = object.optBoolean("haveMore", true);
            int rowNumber = object.optInt("rowNumber", -1);
            int lastFileID = object.optInt("lastFileID", -1);
            if (!success) {
                if (CommonUtils.isTokenKey(object.optString("msg")) && task.presenter.tokenRetryCount < 3) {
                    task.presenter.tokenRetryCount++;
                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                    // The token retry reuses the original cursor, limited by a counter.
                    task.presenter.loadMyPoliticalList(task.categoryId, task.lastFileId, task.rowNumber);
                    return;
                }
                // A failure that is not retried resets the shared count, so later token failures
                // on the catalog, details, statistics or this list get three fresh attempts.
                task.presenter.tokenRetryCount = 0;

                // A failed response that still carries a list is shown like a successful one;
                // without a list, or once the view is gone, it becomes an error.
                if (!object.has("list") || task.presenter.view == null) {
                    onFailure(null, null);
                    return;
                }

                PoliticalBean politicalBean = PoliticalBean.objectFromData(retdata);
                ArrayList<PoliticalBean.PoliticalListchildBean> politicalLists = (ArrayList) politicalBean.getList();
                task.presenter.view.getMyPoliticalList(haveMore, lastFileID, rowNumber, politicalLists);
                task.presenter.view.hideLoading();
            } else {
                // Success also resets the shared count, and this path parses the body whether or
                // not it has a list key.
                task.presenter.tokenRetryCount = 0;
                if (task.presenter.view != null) {
                    String list = object.optString("list");

                    PoliticalBean politicalBean = PoliticalBean.objectFromData(retdata);
                    ArrayList<PoliticalBean.PoliticalListchildBean> politicalLists = (ArrayList) politicalBean.getList();

                    task.presenter.view.getMyPoliticalList(haveMore, lastFileID, rowNumber, politicalLists);
                    task.presenter.view.hideLoading();
                }
            }
        } catch (Exception excp) {
            // Parse errors, the list cast and view calls all sit in the try, so any throw from
            // them ends as a debug log plus onFailure.
            Logger.logDebug("JSON", "JSON:" + excp.getMessage());
            onFailure(null, null);
        }
    }
}
