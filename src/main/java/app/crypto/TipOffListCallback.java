/*
 * Turns the response to an enqueued tip-off list request into one setListData call on the
 * fragment, or into another scheduleListLoad. A failure passes row and file IDs of -1, haveMore
 * false and a null bean, with the server's msg when one can be read. A token error clears the
 * cached app token and reloads the same page, counted by the presenter's retryCount. An empty page
 * that still reports haveMore is skipped by loading the next cursor, counted by pageRetryCount.
 * Both counters live on the presenter, so they carry across the callbacks of successive requests.
 */
package app.crypto;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.home.model.TipOffListBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the tip-off list response, retrying on token errors and on empty pages
class TipOffListCallback implements Callback {
    /**
     * Supplies the presenter, and the cursor and classify ID this request was sent with, which
     * retries reuse.
     */
    final TipOffListTask task;
    /**
     * Must be the nonce the request was signed with, because the body is decoded with it together
     * with deviceID.
     */
    final String nonce;
    final String deviceID;
    /**
     * Used only as a fallback source of msg when the response is unsuccessful.
     */
    final String appToken;

    TipOffListCallback(TipOffListTask task, String nonce, String deviceID, String appToken) {
        this.task = task;
        this.nonce = nonce;
        this.deviceID = deviceID;
        this.appToken = appToken;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (task.presenter.listFragment != null) {
            // A transport failure gets the plain failure result, and neither retry counter is
            // changed.
            task.presenter.listFragment.setListData(-1, -1, false, null, "");
            Logger.d("MemberCenterMsg:", "result is failure!");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            // For the raw Response type, the body is read through toString.
            String dataStr = response.body().toString();
            if (!StringUtils.isEmpty(dataStr)) {
                try {
                    // Decode the response with the request's nonce and device ID
                    dataStr = StringUtils.decodeResponse(nonce, deviceID, dataStr);
                    JSONObject dataObj = new JSONObject(dataStr);
                    // Missing fields default to false and -1. These fail the empty-page checks
                    // below, so such a page is delivered and not retried.
                    boolean haveMore = dataObj.optBoolean("haveMore");
                    int rowNumber = dataObj.optInt("rowNumber", -1);
                    int lastFileID = dataObj.optInt("lastFileID", -1);
                    // Only a response that carries both success and msg is checked for an error.
                    // One lacking either is handled as a normal page in the else branch.
                    if (dataObj.has("success") && dataObj.has("msg")) {
                        if (!dataObj.optBoolean("success")) {
                            // Any error response ends a chain of empty-page reloads.
                            task.presenter.pageRetryCount = 0;
                            if (CommonUtils.isTokenKey(dataObj.optString("msg"))) {
                                task.presenter.tokenCache.remove("app_token");
                                // Reloads from the original cursor without the cached token while
                                // retryCount is below 3. Otherwise the fragment gets a failure result
                                // for this load.
                                if (task.presenter.retryCount < 3) {
                                    // The counter is raised after scheduling, so three reloads
                                    // run, at counts 0, 1 and 2. The fourth token error in a row
                                    // reaches the fragment as a failure.
                                    task.presenter.scheduleListLoad(task.classifyId, task.lastFileId, task.rowNumber);
                                    task.presenter.retryCount++;
                                } else if (task.presenter.listFragment != null) {
                                    task.presenter.listFragment.setListData(-1, -1, false, null, "");
                                }
                            } else {
                                try {
                                    if (task.presenter.listFragment != null) {
                                        // A non-token error passes the server's msg to the
                                        // fragment, together with whatever cursor and haveMore the
                                        // body carried.
                                        if (dataObj.has("msg"))
                                            task.presenter.listFragment.setListData(rowNumber, lastFileID, haveMore, null, dataObj.get("msg").toString());
                                        else
                                            task.presenter.listFragment.setListData(rowNumber, lastFileID, haveMore, null, "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (task.presenter.listFragment != null) {
                                // Parsed from the decoded text, the same string the fields above
                                // were read from.
                                TipOffListBean objectBean = TipOffListBean.objectFromData(dataStr);
                                // If data is empty, retry up to 3 times
                                if (task.presenter.pageRetryCount < 3 && haveMore && rowNumber > 0 && lastFileID > 0
                                        && objectBean.getList() != null && objectBean.getList().size() == 0) {
                                    // Moves on to the cursor the empty page returned, not the one
                                    // this request used. For example, rowNumber 20 and lastFileID
                                    // 512 are sent back as "512" and "20". A fourth consecutive
                                    // empty page is delivered as it is.
                                    task.presenter.scheduleListLoad(task.classifyId, lastFileID + "", rowNumber + "");
                                    task.presenter.pageRetryCount++;
                                } else {
                                    // Reset so the next chain of empty pages starts counting from
                                    // zero.
                                    task.presenter.pageRetryCount = 0;
                                    task.presenter.listFragment.setListData(rowNumber, lastFileID, haveMore, objectBean, "");
                                }
                                Logger.d("MemberCenterMsg:", "result is successful!");
                            }
                        }
                    } else {
                        // Same page handling as the success branch above.
                        if (task.presenter.listFragment != null) {
                            TipOffListBean objectBean = TipOffListBean.objectFromData(dataStr);
                            // If data is empty, retry up to 3 times
                            if (task.presenter.pageRetryCount < 3 && haveMore && rowNumber > 0 && lastFileID > 0
                                    && objectBean.getList() != null && objectBean.getList().size() == 0) {
                                task.presenter.scheduleListLoad(task.classifyId, lastFileID + "", rowNumber + "");
                                task.presenter.pageRetryCount++;
                            } else {
                                task.presenter.pageRetryCount = 0;
                                task.presenter.listFragment.setListData(rowNumber, lastFileID, haveMore, objectBean, "");
                            }
                            Logger.d("MemberCenterMsg:", "result is successful!");
                        }
                    }
                } catch (Exception e) {
                    if (task.presenter.listFragment != null) {
                        try {
                            task.presenter.pageRetryCount = 0;
                            // dataStr holds the decoded text if decoding succeeded and the raw
                            // body otherwise, so msg can be recovered only when that text is JSON.
                            JSONObject dataObj = new JSONObject(dataStr);
                            if (dataObj.has("msg")) {
                                task.presenter.listFragment.setListData(-1, -1, false, null, dataObj.get("msg").toString());
                            } else {
                                task.presenter.listFragment.setListData(-1, -1, false, null, "");
                            }
                        } catch (JSONException e1) {
                            task.presenter.listFragment.setListData(-1, -1, false, null, "");
                            e1.printStackTrace();
                        }
                        Logger.d("MemberCenterMsg:", "result is failure!");
                    }
                    e.printStackTrace();
                }
            } else {
                if (task.presenter.listFragment != null) {
                    try {
                        // An empty body fails to parse here and gets the plain failure result.
                        JSONObject dataObj = new JSONObject(dataStr);
                        if (dataObj.has("msg")) {
                            task.presenter.listFragment.setListData(-1, -1, false, null, dataObj.get("msg").toString());
                        } else {
                            task.presenter.listFragment.setListData(-1, -1, false, null, "");
                        }
                    } catch (JSONException e) {
                        task.presenter.listFragment.setListData(-1, -1, false, null, "");
                        e.printStackTrace();
                    }
                    Logger.d("MemberCenterMsg:", "result is failure!");
                }
            }
        } else {
            if (task.presenter.listFragment != null) {
                try {
                    // For an unsuccessful or null response, msg is read from appToken if it parses
                    // as JSON. Otherwise the fragment gets the plain failure result.
                    JSONObject dataObj = new JSONObject(appToken);
                    if (dataObj.has("msg")) {
                        task.presenter.listFragment.setListData(-1, -1, false, null, dataObj.get("msg").toString());
                    } else {
                        task.presenter.listFragment.setListData(-1, -1, false, null, "");
                    }
                } catch (JSONException e) {
                    task.presenter.listFragment.setListData(-1, -1, false, null, "");
                    e.printStackTrace();
                }
                Logger.d("MemberCenterMsg:", "result is failure!");
            }
        }
    }
}
