package askbarview;

import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioQuestionBean;

import java.util.List;

/**
 * Receives the user's own ask-bar questions from MyQuaneRioPresenter (an empty list on failure).
 */
public interface MyQuaneRioView {

    void getMyQuaneRioQuestionList(List<MyQuaneRioQuestionBean.ListEntity> list);
}
