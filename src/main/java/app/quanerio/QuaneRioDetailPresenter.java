/*
 * Loads one question's detail by id and reports it to a CommentActionListener. loadDetail sends a
 * GET to a full detail URL and keeps the call in a field. On success it parses the same body into
 * both a list-entry bean and a detail bean and passes both to the view. On failure it passes two
 * nulls. release() drops the view so that later results are ignored.
 */
package app.quanerio;

import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioQuestionDetailBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.request.ApiClient;
import app.view.CommentActionListener;
import callback.DataCallback;
import logging.Logger;
import retrofit2.Call;

public class QuaneRioDetailPresenter implements BasePresenter {

    private Call call;
    private CommentActionListener detailView;

    public QuaneRioDetailPresenter(CommentActionListener detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 释放引用
     */
    public void release() {
        if (detailView != null) {
            detailView = null;
        }

        // The call is only dereferenced, not cancelled, so a request in flight still finishes and
        // its handler then finds no view.
        if (call != null) {
            call = null;
        }
    }

    private String buildDetailUrl(String questionId) {
        String uri =  "https://h5.newsapp.example/api/getQuaneRioPlusQuestionDetail?sid=hyrb";

        // The qid parameter is added only for a non-empty id, e.g. "42" appends "&qid=42". A null
        // or empty id sends the base URL alone.
        if (!StringUtils.isEmpty(questionId)) {
            String qidParam = !StringUtils.isEmpty(questionId) ? "&qid=" + questionId : "";
            uri = uri + qidParam ;
        }

        Logger.info("====getAskBarQuestionDetailUrl====", uri + "");

        return uri;
    }

    public void loadDetail(String questionId) {

        // Unlike MyQuaneRioPresenter, this passes a complete URL to getRequest instead of a path
        // plus query.
        call = ApiClient.getInstance().getRequest(buildDetailUrl(questionId), new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object model) {

                handleSuccess((String) model);
            }

            private void handleSuccess(String s) {
                Logger.info("=========", "===success==" + s);
                // An empty body sends nothing to the view, so it gets no callback at all in that
                // case.
                if (detailView != null && !StringUtils.isEmpty(s)) {
                    QuaneRioPlusQuestListResponse.ListEntity objectFromData = QuaneRioPlusQuestListResponse.ListEntity.objectFromData(s);
                    QuaneRioQuestionDetailBean bean = QuaneRioQuestionDetailBean.objectFromData(s);
                    detailView.getQuaneRioPlusQuestionDetail(objectFromData, bean);
                }

            }

            @Override
            public void onFail(Object failureData) {
                String message = (String) failureData;
                handleFailure(message);
            }

            private void handleFailure(String message) {
                Logger.info("=========", "===fail==" + message);
                if (detailView != null) {
                    // Both arguments are null on failure, so the view must treat null as the
                    // failure signal.
                    detailView.getQuaneRioPlusQuestionDetail(null,null);
                }
            }
        });
    }
}
