/*
 * Handles the reply to a search request. The body is decrypted with the nonce and device ID used
 * for signing, parsed as JSON and turned into rows by parseList, whether the rows sit inside a
 * success/msg envelope or arrive as a bare payload. The rows go to the view with a flag that says
 * whether a full page of 20 arrived. An expired-token reply repeats the same search up to three
 * times. Every other failure ends in SearchTask.notifyFailure, which shows an empty list.
 */
package app.search;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import cache.CacheManager;

class SearchResponseCallback implements Callback {



    final SearchTask task;
    final String nonce;

    final String deviceId;

    SearchResponseCallback(SearchTask task, String nonce, String deviceId) {
        this.task = task;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.info("search:", "result is failure!");
        task.notifyFailure("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if ((response == null) || !response.isSuccessful()) {
            Logger.info("search:", "result is failure!");
            // The null arguments are unused by onFailure; this funnels every failure into
            // task.notifyFailure.
            this.onFailure(null,null);
            return;
        }

        String result = response.body().toString();
        if (!StringUtils.isBlank(result)) {
            try {
                String returnStr = StringUtils.decrypt(nonce, deviceId, result);
                JSONObject responseJson = new JSONObject(returnStr);

                if (responseJson.has("success") && responseJson.has("msg")) {
                    boolean ret = responseJson.optBoolean("success");
                    String msg = responseJson.optString("msg");

                    if (ret) {
                        //解析
                        ArrayList<Map<String, Object>> list = task.presenter.parseList(responseJson);
                        // Exactly 20 rows marks a full page: 20 rows gives true, while 19 or 21
                        // give false. The list is never null, because parseList always returns
                        // one.
                        boolean isLoaded = list != null && list.size() == 20;
                        task.presenter.retryCount = 0;
                        if (task.presenter.view != null) {
                            // Clearing requesting lets SearchTask send the next search.
                            task.presenter.requesting = false;
                            task.presenter.view.hideLoading();
                            task.presenter.view.loadSearchData(list, isLoaded);
                        }
                    } else {
                        // On an expired token, the cached token is dropped and the same search is
                        // repeated, at most 3 times. After that the search is reported as failed.
                        if (CommonUtils.isTokenInvalid(msg)) {
                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                            if (task.presenter.retryCount < 3) {
                                // the pending request is over, so the retry must not be blocked
                                task.presenter.requesting = false;
                                task.presenter.search(task.keyword, task.colId, task.rowNumber, task.hasPaper, task.colStyle, task.sortMethod, task.isSearchSubColumn);
                                // Counts 0, 1 and 2 each lead to a new search. The fourth
                                // expired-token reply finds 3, resets the counter and fails.
                                task.presenter.retryCount++;
                            } else {
                                task.presenter.retryCount = 0;
                                this.onFailure(null,null);
                            }
                        } else {
                            // Other false-success messages fail without retry.
                            this.onFailure(null,null);
                        }
                    }
                }else{
                    // A payload without success and msg is read directly as a list, with the same
                    // page test and view update as a good envelope.
                    ArrayList<Map<String, Object>> list = task.presenter.parseList(responseJson);

                    boolean isLoaded = list != null && list.size() == 20;
                    task.presenter.retryCount = 0;

                    if (task.presenter.view != null) {

                        task.presenter.requesting = false;
                        task.presenter.view.hideLoading();
                        task.presenter.view.loadSearchData(list, isLoaded);
                    }
                }
            } catch (Exception ex) {
                Logger.debug("JSON", "JSON:" + ex.getMessage());

                // Decrypt and JSON errors are logged and then reported as a failure.
                this.onFailure(null,null);
            }
        } else {
            Logger.info("search:", "result is blank!");
            this.onFailure(null,null);
        }
    }

}
