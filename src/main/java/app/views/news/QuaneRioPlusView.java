/*
 * View contract for the QuaneRioPlus screen. It covers base info, a question list page tagged with
 * a refresh flag and a parent type and id, an answer-commit success signal, and a follow result
 * carrying a type and a parent id.
 */
package app.views.news;

import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusMainInfoResponse;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;

import base.BaseView;

public interface QuaneRioPlusView extends BaseView {

    void getQuaneRioPlusBaseInfo(QuaneRioPlusMainInfoResponse quaneRioPlusMainInfoResponse);

    void getQuaneRioPlusQuestionListData(boolean isRefresh, int parentType, int parentId, QuaneRioPlusQuestListResponse quaneRioPlusQuestListResponse);

    void commitAnswerSucess();

    void followResult(String type, int parentId);
}
