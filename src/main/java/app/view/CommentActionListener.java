package app.view;

import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioQuestionDetailBean;

/**
 * Receives an ask-bar question's detail from QuaneRioDetailPresenter: the question as a list entry
 * and as a detail bean, both null when loading failed.
 */
public interface CommentActionListener {

    void getQuaneRioPlusQuestionDetail(QuaneRioPlusQuestListResponse.ListEntity question, QuaneRioQuestionDetailBean detail);
}
