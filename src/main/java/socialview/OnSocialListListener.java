package socialview;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.MemberGroupBean;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;

import java.util.ArrayList;

/**
 * A post list as PostListPresenter fills it: the first page or a further page, with whether more
 * follow, the paging cursor (row number, last id), the posts, the recommended articles and the
 * member groups (empty lists on failure).
 */
public interface OnSocialListListener {

    void getNewData(boolean haveMore, int rowNumber, int lastId, ArrayList<DynamicSocialListBean> posts,
                    ArrayList<AudioArticleBean> articles, ArrayList<MemberGroupBean> groups);

    void getNextData(boolean haveMore, int rowNumber, int lastId, ArrayList<DynamicSocialListBean> posts,
                     ArrayList<AudioArticleBean> articles, ArrayList<MemberGroupBean> groups);
}
