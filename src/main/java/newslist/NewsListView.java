package newslist;

import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;

import java.util.ArrayList;
import java.util.List;

import base.BaseView;

/**
 * A TV/radio channel screen as ProgrammePresenter fills it: the programme list, the playback
 * (replay) list with its page size, or the empty state, besides loading and errors.
 */
public interface NewsListView extends BaseView {

    void initTvcastProData(ArrayList<TvcastProgrammeBean> programmes);

    void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> list, int pageSize);

    void emptyData();
}
