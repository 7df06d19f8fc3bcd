/*
 * Handles the reply to a hot-search request. A failed or blank reply, a parse error or a false
 * success flag ends in task.notifyFailure, which passes null to the view and fails the callback.
 * The body is decrypted with the nonce and device ID sent in the request, then parsed as JSON. Its
 * info object yields word and topic lists, plus articles when the reply carries success and msg,
 * packed into a SearchHotBean. The bean goes to the task's callback if there is one, and otherwise
 * to the presenter's view.
 */
package app.search;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import cache.CacheManager;

class HotSearchResponseCallback implements Callback {



    final HotSearchTask task;
    /**
     * Nonce used when signing this request; decrypting the reply needs the same value together
     * with the device ID.
     */
    final String nonce;

    final String deviceId;

    HotSearchResponseCallback(HotSearchTask task, String nonce, String deviceId) {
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
            // The null arguments are unused by onFailure, so every failure path ends in
            // task.notifyFailure.
            this.onFailure(null,null);
            return;
        }

        // The body's string form is the encrypted payload handed to decrypt below.
        String result = response.body().toString();
        if (!StringUtils.isBlank(result)) {
            try {
                String returnStr = StringUtils.decrypt(nonce, deviceId, result);
                JSONObject responseJson = new JSONObject(returnStr);

                // A reply that has both success and msg is a status envelope. Any other JSON is
                // read directly as a bare payload in the else branch.
                if (responseJson.has("success") && responseJson.has("msg")) {
                    boolean ret = responseJson.optBoolean("success");
                    String msg = responseJson.optString("msg");

                    if (ret) {
                        // A good reply ends any expired-token retry chain, so the counter starts
                        // again at 0.
                        task.presenter.retryCount = 0;
                        // Parsing is skipped when there is neither a view nor a callback to
                        // receive the result.
                        if (task.presenter.view != null || task.callback != null) {

                            // info holds a JSON object as a string. When it is absent, optString
                            // yields an empty string, new JSONObject throws, and the catch below
                            // reports a failure.
                            String info = responseJson.optString("info");

                            JSONObject jsonObject = new JSONObject(info);

                            String wordList =  jsonObject.optString("wordList");
                            String topicList = jsonObject.optString("topicList");
                            String articleList = jsonObject.optString("articleList");

                            List<SearchHotBean.WordListBean> wordInfo = SearchHotBean.jsonObjDataWordList(wordList);
                            List<SearchHotBean.TopicListBean> topicInfo = SearchHotBean.jsonObjDataTopicList(topicList);

                            ArrayList<AudioArticleBean> articleInfo = AudioArticleBean.jsonDataArticleList(articleList);
                            SearchHotBean hotBean = new SearchHotBean();
                            hotBean.setWordList(wordInfo);
                            hotBean.setTopicList(topicInfo);
                            hotBean.setArticleList(articleInfo);
                            // The callback takes priority; the view is used only when no callback
                            // was given.
                            if(task.callback != null){
                                task.callback.onSuccess(hotBean);
                            }else{
                                if (task.presenter.view != null)
                                    task.presenter.view.loadHotSearchData(hotBean);
                            }

                        }
                    } else {
                        // On an expired token, the cached token is dropped and the data reloaded,
                        // at most 3 times. After that the load is reported as failed.
                        if (CommonUtils.isTokenInvalid(msg)) {
                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                            if (task.presenter.retryCount < 3) {
                                // Counts 0, 1 and 2 each trigger a reload with the same callback.
                                // The fourth expired-token reply finds 3, resets the counter and
                                // fails.
                                task.presenter.loadHotSearch(task.callback);
                                task.presenter.retryCount++;
                            } else {
                                task.presenter.retryCount = 0;
                                this.onFailure(null,null);
                            }
                        } else {
                            // Any other false-success message is a plain failure with no retry.
                            this.onFailure(null,null);
                        }
                    }
                }else{
                    // In the bare payload, only words and topics are read (no articles), and the
                    // callback, or else the view, receives the result.
                    if (task.presenter.view != null || task.callback != null) {


                        String info = responseJson.optString("info");

                        JSONObject jsonObject = new JSONObject(info);

                        String wordList =  jsonObject.optString("wordList");
                        String topicList = jsonObject.optString("topicList");

                        List<SearchHotBean.WordListBean> wordInfo = SearchHotBean.jsonObjDataWordList(wordList);
                        List<SearchHotBean.TopicListBean> topicInfo = SearchHotBean.jsonObjDataTopicList(topicList);

                        SearchHotBean hotBean = new SearchHotBean();
                        hotBean.setWordList(wordInfo);
                        hotBean.setTopicList(topicInfo);
                        if (task.callback != null) {
                            task.callback.onSuccess(hotBean);
                        } else {
                            // No view check is needed here. The outer test lets a null view
                            // through only when a callback exists, and a callback takes the first
                            // branch.
                            task.presenter.view.loadHotSearchData(hotBean);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any decrypt or JSON error is logged and reported as a failure.
                Logger.debug("JSON", "JSON:" + ex.getMessage());

                this.onFailure(null,null);
            }
        } else {
            Logger.info("search:", "result is blank!");
            this.onFailure(null,null);
        }
    }


}
