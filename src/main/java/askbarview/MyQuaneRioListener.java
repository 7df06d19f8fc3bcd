package askbarview;

import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioFollowsBean;

import java.util.List;

/**
 * Receives the ask-bars the user follows from MyQuaneRioPresenter (an empty list on failure).
 */
public interface MyQuaneRioListener {

    void getMyQuaneRioFollowsList(List<MyQuaneRioFollowsBean.ListEntity> list);
}
