/*
 * Handles replies to the column list request and decides whether to show the page, fetch again or
 * report an error. After decryption and the success/msg check, a token-related failure drops the
 * cached token and reloads the same cursor, counted by listRetryCount. A page that comes back
 * empty while the server still reports more rows triggers a follow-up load from the cursor the
 * server returned, counted by moreRetryCount. The success branch and the non-token failure branch
 * share that rule.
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

class PoliticalListCallback implements Callback {
    final PoliticalListTask task;
    final String nonce;
    final String deviceID;

    PoliticalListCallback(final PoliticalListTask task, final String nonce, final String deviceID) {
        this.task = task;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // onResponse calls this with null arguments; only the view is touched.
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
        // An empty body is reported as a failure, which also hides the loading indicator.
        if (StringUtils.isEmptyString(resultStr)) {
            onFailure(null, null);
            return;
        }
        String retdata;
        try {
            retdata = StringUtils.decryptResponse(nonce, deviceID, resultStr);
            JSONObject object = new JSONObject(retdata);
            if (!object.has("success") || !object.has("msg")) {
                onFailure(null, null);
                return;
            }

            boolean success = object.optBoolean("success");
            // These defaults decide the refetch test below: a missing haveMore reads as true,
            // while a missing rowNumber or lastFileID reads as -1 and can never pass the
            // greater-than-zero checks.
            boolean haveMore = object.optBoolean("haveMore", true);
            int rowNumber = object.optInt("rowNumber", -1);
            int lastFileID = object.optInt("lastFileID", -1);

            if (!success) {
                if (CommonUtils.isTokenKey(object.optString("msg"))) {
                    // The cached token is removed before the retry check, so it is dropped even
                    // when no retry follows.
                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                    // listRetryCount is a separate limit from tokenRetryCount; once it reaches 3,
                    // a token failure is shown as an error.
                    if (task.presenter.listRetryCount < 3) {
                        task.presenter.loadPoliticalList(task.categoryId, task.lastFileId, task.rowNumber);
                        task.presenter.listRetryCount++;
                    } else {
                        onFailure(null, null);
                    }
                    return;
                }

                // A failed reply that still carries a list is rendered; without a list or a view
                // it is an error.
                if (!object.has("list") || task.presenter.view == null) {
                    onFailure(null, null);
                    return;
                }

                String list = object.optString("list");
                PoliticalBean politicalBean = PoliticalBean.objectFromData(retdata);
                ArrayList<PoliticalBean.PoliticalListchildBean> politicalLists = (ArrayList) politicalBean.getList();
                // Example: haveMore true, rowNumber 20, lastFileID 512 and an empty list with
                // moreRetryCount 0 reloads from 512 and 20 and sets the count to 1. After three
                // such refetches the count is 3, so the next empty page is shown and the count
                // returns to 0.
                if (task.presenter.moreRetryCount < 3 && haveMore && rowNumber > 0 && lastFileID > 0 && politicalLists != null && politicalLists.size() == 0) {
                    //retry to fetch data.
                    task.presenter.loadPoliticalList(task.categoryId, lastFileID, rowNumber);
                    task.presenter.moreRetryCount++;
                } else {
                    // Any page handed to the view, empty or not, resets the count, so the next
                    // page load gets three refetches again.
                    task.presenter.moreRetryCount = 0;
                    task.presenter.view.getPoliticalList(haveMore, lastFileID, rowNumber, politicalLists);
                    task.presenter.view.hideLoading();
                }
            } else {
                // Success touches neither listRetryCount nor tokenRetryCount; with no view the
                // page is dropped.
                if (task.presenter.view != null) {
                    PoliticalBean politicalBean = PoliticalBean.objectFromData(retdata);
                    ArrayList<PoliticalBean.PoliticalListchildBean> politicalLists = (ArrayList) politicalBean.getList();
                    if (task.presenter.moreRetryCount < 3 && haveMore && rowNumber > 0 && lastFileID > 0 && politicalLists != null && politicalLists.size() == 0) {
                        //retry to fetch data.
                        task.presenter.loadPoliticalList(task.categoryId, lastFileID, rowNumber);
                        task.presenter.moreRetryCount++;
                    } else {
                        task.presenter.moreRetryCount = 0;
                        task.presenter.view.getPoliticalList(haveMore, lastFileID, rowNumber, politicalLists);
                        task.presenter.view.hideLoading();
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logDebug("JSON", "JSON:" + ex.getMessage());
            onFailure(null, null);
        }
    }
}
