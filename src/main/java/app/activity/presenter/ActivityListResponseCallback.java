package app.activity.presenter;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.ActivitesListBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import cache.CacheManager;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Decrypts and parses the list response of ActivityListPresenter (ListRequestCallback) and passes
 * the items to the presenter's view. ListResponseCallback does the same for ActivityPresenter.
 */
class ActivityListResponseCallback implements Callback {
    final ListRequestCallback requestCallback;
    final String nonce;
    final String ip;

    ActivityListResponseCallback(ListRequestCallback listRequestCallback, String nonce, String ip) {
        requestCallback = listRequestCallback;
        this.nonce = nonce;
        this.ip = ip;
    }

    /**
     * Also called directly with null arguments for every server or parse failure, so call and t
     * must not be used here.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        if(requestCallback.presenter.listView!=null) {
            // An empty list is appended only during load-more; otherwise it replaces the shown
            // data, the same routing as on success.
            if (!requestCallback.presenter.replaceData && requestCallback.presenter.loadingMore) {
                requestCallback.presenter.listView.getNextData(new ArrayList());
            } else {
                requestCallback.presenter.listView.getNewData(new ArrayList());
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            if (response.isSuccessful()) {//连接成功
                if (response.body() != null && response.body().toString() != null) {
                    String reslut = response.body().toString();
                    if (!StringUtils.isBlank(reslut)) {
                        try {
                            // The body is decrypted with the nonce and device ID that were used
                            // for the request.
                            String root = StringUtils.decrypt(nonce,ip,reslut);
                            JSONObject dataJson;
                            dataJson = new JSONObject(root);
                            // A reply lacking "success" or "msg" cancels the call, and the view
                            // gets nothing.
                            if (dataJson.has("success") && dataJson.has("msg")) {
                                if (!dataJson.optBoolean("success")) {//token
                                    // On a token error the cached token is removed so that
                                    // requestList fetches a new one. With retryCount at 0, 1 and 2
                                    // this allows three retries. After that nothing reaches the
                                    // view.
                                    if (ApiUrls.isTokenKey(dataJson.optString("msg"))) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        if (requestCallback.presenter.retryCount < 3) {
                                            requestCallback.presenter.requestList(requestCallback.listType, requestCallback.page, requestCallback.presenter.pageSize);
                                            requestCallback.presenter.retryCount++;
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                }else{
                                    try {
                                        // A parse error in "list" is printed and the view gets
                                        // an empty list for this load.
                                        ArrayList<ActivitesListBean> lists = ActivitesListBean.arrayListFromData(dataJson.optString("list"));
                                        if(requestCallback.presenter.listView!=null){
                                            if (!requestCallback.presenter.replaceData && requestCallback.presenter.loadingMore) {
                                                requestCallback.presenter.listView.getNextData(lists);
                                            } else {
                                                requestCallback.presenter.listView.getNewData(lists);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onFailure(null, null);
                                    }

                                }
                            } else {
                                call.cancel();
                            }

                        } catch (Exception e) {
                            Logger.error("JSON", "JSON:"+e.getMessage());
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } else {
                    onFailure(null, null);
                }
            } else {
                onFailure(null, null);
            }

        } else {
            onFailure(null, null);
        }
    }
}
