/*
 * Handles the HTTP answer for one question-list page and either delivers it to the view or
 * requests it again. An empty page marked as having more data, with positive rowNumber and
 * lastFileID, triggers another loadQuestionList with the same inputs while the presenter's
 * retryCount is below 3.
 */
package app.quanerio;

import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QuestionPageCallback implements  Callback {

    final QuestionListCallback listCallback;

    QuestionPageCallback(QuestionListCallback listCallback) {
        this.listCallback = listCallback;
    }


    @Override
    public void onFailure(Call call, Throwable t) {
        listCallback.showError("");

    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response != null && response.isSuccessful()) {
                Object dataString = response.body();
                // An empty body is ignored: nothing is delivered and nothing is retried.
                if (!StringUtils.isEmpty(dataString.toString()) && dataString.toString() != null && dataString.toString().length() > 0) {
                    JSONObject pageJson = new JSONObject(dataString.toString());
                    // Missing keys default to haveMore true and -1 for rowNumber and lastFileID; a
                    // -1 rules out the retry.
                    boolean haveMore = pageJson.optBoolean("haveMore", true);
                    int rowNumber = pageJson.optInt("rowNumber", -1);
                    int lastFileId = pageJson.optInt("lastFileID", -1);

                    // With no view, the page is dropped and retryCount keeps its value.
                    if (listCallback .presenter.view != null) {
                        // Example: retryCount 0, 1 and 2 each trigger a retry. A fourth empty
                        // page, seen with retryCount 3, is delivered and the count returns to 0. A
                        // null list from getList() throws and ends in showError("").
                        QuaneRioPlusQuestListResponse quaneRioListResponse = QuaneRioPlusQuestListResponse.objectFromData(dataString.toString());
                        // 服务端声明还有数据却返回空列表时，最多重试3次
                        if (listCallback.presenter.retryCount < 3
                          && haveMore
                          && rowNumber > 0
                          && lastFileId > 0
                          && quaneRioListResponse != null
                          && quaneRioListResponse.getList().size() == 0) {
                            listCallback.presenter.loadQuestionList(listCallback.askId, listCallback.uid, listCallback.pageNum);
                            listCallback.presenter.retryCount++;
                        } else {
                           listCallback.presenter.retryCount = 0;
                           listCallback.presenter.view.getQuaneRioPlusQuestionListData(haveMore, rowNumber, lastFileId, quaneRioListResponse);
                        }

                    }
                }
            } else {
                // A non-2xx response takes the failure path with an empty error.
                onFailure(null, null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            listCallback.showError("");
        }


    }


}
