package tvview;

import com.raltetix.news.yuanherb.tvcast.bean.GetSubListBean;

import java.util.List;

/**
 * The sub-channel list as SubListPresenter fills it, or its empty state.
 */
public interface SubListView {

    void showSubList(List<GetSubListBean> list);

    void emptyData();
}
