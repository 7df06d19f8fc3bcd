package socialview;

import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;

import java.util.ArrayList;

/**
 * A circle list as NorreDorPresenter fills it: the recommended circles, then the first page or a
 * further page with whether more follow and the paging cursor (last id, row number).
 */
public interface OnDynamicListListener {

    void getRecSocialListData(ArrayList<RecSocialListBean> list);

    void getNewData(ArrayList<RecSocialListBean> list, String message, boolean haveMore, int lastId, int rowNumber);

    void getNextData(ArrayList<RecSocialListBean> list, String message, boolean haveMore, int lastId, int rowNumber);
}
