package socialview;

import com.raltetix.news.yuanherb.socialHub.bean.SocialUserListBean;

import java.util.ArrayList;

/**
 * A user list (followers or followed) as UserRelationPresenter fills it: the first page or a
 * further page (an empty list on failure).
 */
public interface OnUserRelationListener {

    void getNewData(ArrayList<SocialUserListBean.listBean> users);

    void getNextData(ArrayList<SocialUserListBean.listBean> users);
}
